/*
 * Visitor element for a link into another file, which calls visitRemote with itself.
 */
package com.solvivo.decoration.app.mvp.order.econtract.mupdfdemo;

/** A link to a page of another document. */
public class LinkInfoRemote {
	/**
	 * Names the other document; pageNumber is the page within it.
	 */
	public final String fileSpec;
	public final int pageNumber;

	public LinkInfoRemote(String fileSpec, int pageNumber) {
		this.fileSpec = fileSpec;
		this.pageNumber = pageNumber;
	}

	public void acceptVisitor(LinkInfoVisitor visitor) {
		visitor.visitRemote(this);
	}
}
