/*
 * Executor that runs every submitted task on its own new thread.
 */
package com.solvivo.decoration.app.mvp.order.econtract.mupdfdemo;

import java.util.concurrent.Executor;

class ThreadPerTaskExecutor implements Executor {
	public void execute(Runnable r) {
		new Thread(r).start();
	}
}
