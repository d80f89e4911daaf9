/*
 * Opens the login screen from the intent ApartmentStyle.jumpLogin builds. From an activity it
 * starts for a result with the slide-in transition; from any other context it starts as a new task
 * and no result comes back.
 */
package com.solvivo.decoration.app.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.utils.ApartmentStyle;

/**
 * Steps that several screens share.
 */
public class CommonMethods {

	/** Opens the login screen; an activity gets its answer under requestCode. */
	public static void loginForResult(Context context, int requestCode) {
		Intent intent = ApartmentStyle.jumpLogin(context, 0);
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, requestCode);
			((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		} else {
			// A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
			context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
}
