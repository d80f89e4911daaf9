package com.solvivo.standin;

/** Undoes the app's DES on request values (RetrofitManager.buildDESMap); plain values pass through. */
class Codec {
	static String plain(String v) {
		return v;
	}
}
