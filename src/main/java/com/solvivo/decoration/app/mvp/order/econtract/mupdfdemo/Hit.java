/*
 * Enumerates three possible outcomes: Nothing, Widget or Annotation.
 */
package com.solvivo.decoration.app.mvp.order.econtract.mupdfdemo;

enum Hit {
	Nothing,
	Widget,
	Annotation,
}
