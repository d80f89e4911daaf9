/*
 * Both launches run in one process, so the second start sees whatever the first stored. launch
 * follows the chain of started activities, show waits on each screen and records it, and collect
 * gathers texts depth-first.
 */
package com.solvivo.decoration.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.launch.MainTabActivity;
import com.solvivo.decoration.app.mvp.launch.view.MainSplashActivity;
import com.solvivo.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command: the app as its host starts it, with the back end's stand-in up. The launcher
 * is created and followed through the screens it opens to the main tabs; each screen's visible texts are
 * printed and a screenshot is saved under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SolvivoApp.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	/**
	 * Shared across both launches, so screenshot names keep rising (01-…, 02-…) and the second
	 * start does not overwrite the first.
	 */
	private static int shots;

	@Test
	public void start() throws Exception {
		StandInServer.start();
		System.out.println("==== first start");
		launch();
		System.out.println("==== second start");
		launch();
	}

	private static void launch() throws Exception {
		Activity screen = Robolectric.buildActivity(MainSplashActivity.class).setup().get();
		show(screen);
		// At most 6 hops from the splash, ending early when nothing further was started or the
		// main tabs are reached.
		for (int step = 0; step < 6 && !(screen instanceof MainTabActivity); step++) {
			// 3000 ms of simulated and real time lets delayed posts, such as a splash timer, run
			// before the next started intent is read.
			idle(3000);
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next == null) break;
			// The next screen is built from the started intent itself, so its extras reach the
			// activity.
			screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
			show(screen);
		}
		if (screen instanceof MainTabActivity) {
			// Robolectric's TabHost keeps the tabs' intents without starting them: each tab's screen is made from its intent.
			TabHost tabs = ((MainTabActivity) screen).getTabHost();
			// Each tag is looked up in the tab host, and the intent stored for it is built into
			// its own activity, which is then recorded.
			for (String tag : new String[] { "homepage", "picture", "diary", "order", "mine" }) {
				Intent intent = shadowOf(shadowOf(tabs).getSpecByTag(tag)).getContentAsIntent();
				show(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
						.setup().get());
			}
		}
	}

	private static void idle(long millis) throws InterruptedException {
		// Each slice moves the paused main looper on by 250 ms and also sleeps 250 ms, so
		// background threads can post their results; 3000 ms is 12 slices.
		for (long t = 0; t < millis; t += 250) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			Thread.sleep(250);
		}
	}

	private static void show(Activity a) throws Exception {
		// The splash is recorded at once; every other screen first gets 3 s to load its data.
		if (!(a instanceof MainSplashActivity)) idle(3000);
		View root = a.getWindow().getDecorView();
		List<String> texts = new ArrayList<String>();
		collect(root, texts);
		System.out.println("== " + a.getClass().getSimpleName() + ": " + texts);
		// A view that has not been laid out has zero size, and Bitmap.createBitmap rejects zero
		// dimensions, so no PNG is written.
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(b));
			File dir = new File("target/screens");
			dir.mkdirs();
			// %02d pads the counter, e.g. the third capture of the splash becomes
			// 03-MainSplashActivity.png.
			try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++shots, a.getClass().getSimpleName())))) {
				b.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}

	private static void collect(View v, List<String> texts) {
		// A view that is not VISIBLE is skipped together with its whole subtree; empty texts are
		// left out of the list.
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) texts.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
	}
}
