/*
 * Result of a click on a text field, which calls visitText with itself.
 */
package com.solvivo.decoration.app.mvp.order.econtract.mupdfdemo;

/** A click on a text form field: the field's current text. */
class PassClickResultText extends PassClickResult {
	public final String text;

	public PassClickResultText(boolean _changed, String _text) {
		super(_changed);
		text = _text;
	}

	public void acceptVisitor(PassClickResultVisitor visitor) {
		visitor.visitText(this);
	}
}
