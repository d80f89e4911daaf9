/*
 * Visitor with one callback per link kind, internal, external and remote; subclasses implement all
 * three.
 */
package com.solvivo.decoration.app.mvp.order.econtract.mupdfdemo;

public abstract class LinkInfoVisitor {
	abstract public void visitInternal(LinkInfoInternal li);
	abstract public void visitExternal(LinkInfoExternal li);
	abstract public void visitRemote(LinkInfoRemote li);
}
