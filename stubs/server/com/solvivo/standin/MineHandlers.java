package com.solvivo.standin;

/** Messages of login, account, wallet, collections and the user's own lists (mvp/mine). */
class MineHandlers {
	static void register() {
	}
}
