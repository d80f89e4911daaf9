package com.solvivo.decoration.app.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.other.update.AppUpdateActivity;
import com.solvivo.standin.StandInServer;
import com.solvivo.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** A newer version on the stand-in makes the update check open the update prompt with its description. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SolvivoApp.class)
public class UpdateTest {
	@Test
	public void newerVersionOpensTheUpdatePrompt() throws Exception {
		StandInServer.start();
		Map<String, Object> v = Store.one("versions");
		v.put("NewVersionID", "99.0");
		v.put("NewVersionState", "1");
		v.put("NewVersionMessage", "修复若干问题");
		try {
			SolvivoApp.getSelf().getUpdateManager().checkForUpDate(false);
			final Intent[] next = new Intent[1];
			assertTrue(Wait.until(() -> (next[0] = shadowOf(SolvivoApp.getSelf()).getNextStartedActivity()) != null));
			assertEquals(AppUpdateActivity.class.getName(), next[0].getComponent().getClassName());
			Robolectric.buildActivity(AppUpdateActivity.class, next[0]).setup();
			Dialog prompt = ShadowDialog.getLatestDialog();
			assertEquals("修复若干问题", ((TextView) prompt.findViewById(R.id.tv_content)).getText().toString());
		} finally {
			v.put("NewVersionID", "1.0");
			v.put("NewVersionState", "0");
			v.put("NewVersionMessage", "已是最新版本");
		}
	}
}
