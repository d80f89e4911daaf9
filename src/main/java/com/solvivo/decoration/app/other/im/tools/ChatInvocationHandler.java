/*
 * Proxy handler that forwards each call to the wrapped object only while getUser_2 returns a user.
 * Otherwise the call is skipped and returns null.
 */
package com.solvivo.decoration.app.other.im.tools;

import com.solvivo.decoration.app.mvp.SolvivoApp;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class ChatInvocationHandler implements InvocationHandler {

	Object mObject;

	public ChatInvocationHandler() {

	}

	public ChatInvocationHandler(Object ob) {
		mObject = ob;
	}

	/**
	 * 判断用户是否登陆
	 * 
	 * @return
	 */
	private boolean isUserLogin() {
		if (SolvivoApp.getSelf().getUser_2() != null) {
			return true;
		}
		return false;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		return isUserLogin() ? method.invoke(mObject, args) : null;
	}
}
