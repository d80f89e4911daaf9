/*
 * Activity whose only content is a modal alert; it cannot be dismissed by back or outside taps and
 * closes itself when the button is pressed.
 */
package com.solvivo.decoration.app.other.im;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

/** Shown over the app when the chat server ends this login ("break"): the account was logged in elsewhere. */
public class AlertDialogActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With setCancelable(false), the positive button is the only way out, and pressing it
		// finishes this activity.
		new AlertDialog.Builder(this).setTitle("提示").setMessage("您的账号已在其他设备登录，请重新登录")
				.setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show();
	}
}
