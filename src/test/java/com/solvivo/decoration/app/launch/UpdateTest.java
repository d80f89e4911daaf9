package com.solvivo.decoration.app.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.homepage.home.JiaJuHomeActivity;
import com.solvivo.decoration.app.other.update.AppUpdateActivity;
import com.solvivo.decoration.app.other.update.InstallActivity;
import com.solvivo.standin.StandInServer;
import com.solvivo.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Map;

/** A newer version on the stand-in: the home screen's update check opens the prompt; upgrading downloads the package and offers its install. */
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
			Robolectric.buildActivity(JiaJuHomeActivity.class).setup();
			final Intent[] next = new Intent[1];
			// The prompt is recorded on the application's shadow, not on an activity's. Each poll
			// takes one intent and discards it unless it is for AppUpdateActivity.
			assertTrue(Wait.until(() -> (next[0] = shadowOf(SolvivoApp.getSelf()).getNextStartedActivity()) != null
					&& AppUpdateActivity.class.getName().equals(next[0].getComponent().getClassName())));
			AppUpdateActivity update = Robolectric.buildActivity(AppUpdateActivity.class, next[0]).setup().get();
			Dialog prompt = ShadowDialog.getLatestDialog();
			assertEquals("修复若干问题", ((TextView) prompt.findViewById(R.id.tv_content)).getText().toString());
			// btn_right takes the upgrade. The install screen starts only after the download, so
			// the test waits for it.
			prompt.findViewById(R.id.btn_right).performClick();
			assertTrue(Wait.until(() -> (next[0] = shadowOf(update).getNextStartedActivity()) != null));
			assertEquals(InstallActivity.class.getName(), next[0].getComponent().getClassName());
			InstallActivity install = Robolectric.buildActivity(InstallActivity.class, next[0]).setup().get();
			ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
			Intent view = shadowOf(install).getNextStartedActivity();
			assertEquals("application/vnd.android.package-archive", view.getType());
			// A non-empty file at the viewer intent's path shows that the download wrote the
			// package.
			assertTrue(new File(view.getData().getPath()).length() > 0);
		} finally {
			v.put("NewVersionID", "1.0");
			v.put("NewVersionState", "0");
			v.put("NewVersionMessage", "已是最新版本");
		}
	}
}
