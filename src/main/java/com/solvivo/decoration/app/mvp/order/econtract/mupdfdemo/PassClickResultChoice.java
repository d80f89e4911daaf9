/*
 * Result of a click on a choice field, which calls visitChoice with itself.
 */
package com.solvivo.decoration.app.mvp.order.econtract.mupdfdemo;

/** A click on a choice form field: its options and the selected ones. */
class PassClickResultChoice extends PassClickResult {
	public final String[] options;
	/**
	 * The options chosen so far, out of options.
	 */
	public final String[] selected;

	public PassClickResultChoice(boolean _changed, String[] _options, String[] _selected) {
		super(_changed);
		options = _options;
		selected = _selected;
	}

	public void acceptVisitor(PassClickResultVisitor visitor) {
		visitor.visitChoice(this);
	}
}
