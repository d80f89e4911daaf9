/*
 * Visitor base that subclasses extend to handle text and choice click results separately.
 */
package com.solvivo.decoration.app.mvp.order.econtract.mupdfdemo;

abstract class PassClickResultVisitor {
	public abstract void visitText(PassClickResultText result);
	public abstract void visitChoice(PassClickResultChoice result);
}
