/*
 * A style sample rather than working logic: it holds one public intent action constant, three
 * private integer codes for authorization callback states (none, success, failed), five object
 * fields and three empty doSomething methods.
 */
package com.solvivo.decoration.app.third.codestyle;

/**
 * 项目的Java文件代码样例,此外关于类结构建议和其他Java编码建议.
 * <p>
 * 本地变量最小化 <li>本地变量的作用域应该最小化<li>使得与一个类或者方法不得不出现的代码包含在一个整体中 <li>对于变量使用的太频繁的方法可以使用懒加载(延迟加载)机制
 * <p>
 */
public class SampleCode {
	// 用于startActivity的intent中标识Action字段
	public static final String ACTION_MAIN = "android.intent.action.MAIN";

	// 授权操作回调的标识常量
	// 未进行认证
	private static final int MSG_AUTH_NONE = 0;
	// 认证完毕
	private static final int MSG_AUTH_SUCCESS = 1;
	// 认证失败
	private static final int MSG_AUTH_FAILED = 2;

	// 成员
	protected Object mObject0;
	/**
	 * Like mObject0, these fields are never assigned or read inside this class.
	 */
	private Object mObject1;
	private Object mObject2;
	private Object mObject3;
	private Object mObject4;

	public void doSomething(int param1, float param2, String param3) {
	}

	protected void doSomething() {
	}

	private void doSomethingInternal(int param1, float param2) {
	}
}
