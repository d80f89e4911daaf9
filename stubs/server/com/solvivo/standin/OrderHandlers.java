package com.solvivo.standin;

/** Messages of orders, payment (answers unpaid), e-contract, goods, service and repairs (mvp/order). */
class OrderHandlers {
	static void register() {
	}
}
