/*
 * Visitor element for a link within the document, which calls visitInternal with itself.
 */
package com.solvivo.decoration.app.mvp.order.econtract.mupdfdemo;

/** A link to another page of the same document. */
public class LinkInfoInternal {
	/**
	 * The target page within the same document.
	 */
	public final int pageNumber;

	public LinkInfoInternal(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public void acceptVisitor(LinkInfoVisitor visitor) {
		visitor.visitInternal(this);
	}
}
