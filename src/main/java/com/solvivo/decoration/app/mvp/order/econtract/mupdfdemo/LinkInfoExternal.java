/*
 * Visitor element for an external link, which calls visitExternal with itself.
 */
package com.solvivo.decoration.app.mvp.order.econtract.mupdfdemo;

/** A link to a web address. */
public class LinkInfoExternal {
	public final String url;

	public LinkInfoExternal(String url) {
		this.url = url;
	}

	public void acceptVisitor(LinkInfoVisitor visitor) {
		visitor.visitExternal(this);
	}
}
