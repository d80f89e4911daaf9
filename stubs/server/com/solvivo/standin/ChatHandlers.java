package com.solvivo.standin;

/** Messages of chat (other/im). */
class ChatHandlers {
	static void register() {
	}
}
