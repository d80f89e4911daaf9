/*
 * Wraps one XmlParserManager call as a Callable so XML can be parsed off the calling thread: falg
 * 1 parses a list under root, and any other value parses a single bean; obj supplies only its
 * runtime class.
 */
package com.solvivo.decoration.app.other.im.net;

import com.solvivo.decoration.app.manager.XmlParserManager;

import java.util.concurrent.Callable;

/**
 * 解析 list 或 bean
 */
class GetList implements Callable {
	private String xml;
	private String root;
	private Object obj;
	private int falg;

	public GetList(String xml, String root, Object obj, int falg) {
		this.xml = xml;
		this.root = root;
		this.obj = obj;
		this.falg = falg;
	}

	@Override
	public Object call() throws Exception {
		return falg == 1 ? XmlParserManager.getBeanList(xml, root, obj.getClass()) : XmlParserManager.getBean(xml,root, obj.getClass());
	}

}
