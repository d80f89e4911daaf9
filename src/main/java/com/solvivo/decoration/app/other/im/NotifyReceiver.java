/*
 * Handles a broadcast by reading the NoifyEntity stored under the "fromnotify" extra and passing
 * it to NotifyUtils.judgeNoifyEntity.
 */
package com.solvivo.decoration.app.other.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solvivo.decoration.app.third.umpush.NoifyEntity;
import com.solvivo.decoration.app.utils.NotifyUtils;

public class NotifyReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra gives null, which is passed on as is.
		NoifyEntity order = (NoifyEntity) intent.getSerializableExtra("fromnotify");
		NotifyUtils.judgeNoifyEntity(context, order);
	}

}
