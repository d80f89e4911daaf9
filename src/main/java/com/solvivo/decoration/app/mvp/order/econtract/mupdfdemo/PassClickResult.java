package com.solvivo.decoration.app.mvp.order.econtract.mupdfdemo;

/**
 * changed is fixed at construction; the base visitor hook does nothing.
 */
class PassClickResult {
	public final boolean changed;

	public PassClickResult(boolean _changed) {
		changed = _changed;
	}

	public void acceptVisitor(PassClickResultVisitor v) {
		// Override in subclasses to call the correct visitor method
	}
}
