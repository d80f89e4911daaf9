/*
 * Runs the app's database setup on a background thread and reports the outcome as one message to a
 * Handler. initFile copies the bundled solvivo.db from assets only when no database file exists
 * yet, then opens SolvivoDB and the app's db. It sends INITFILE_END_MSG on success or DB_MSG on
 * any failure. clearHandler lets the waiting screen drop out before the thread finishes.
 */
package com.solvivo.decoration.app.other.im.tools;

import android.content.Context;
import android.os.Handler;

import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.other.im.IntroductActivity;
import com.solvivo.decoration.app.other.im.db.SolvivoDB;
import com.solvivo.decoration.app.other.im.db.SolvivoDBHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Prepares the app's database files once per start and tells the waiting screen when done. */
public class SolvivoDBManager {
	/**
	 * Written on the caller's thread and read by the worker thread; once null, the result is not
	 * sent.
	 */
	private Handler handler;

	public void initFile(Handler h) {
		handler = h;
		// Disk copy and database opening run off the caller's thread; the result reaches the
		// screen only through the Handler.
		new Thread() {
			public void run() {
				int what = IntroductActivity.INITFILE_END_MSG;
				try {
					Context c = SolvivoApp.getSelf();
					// The copy runs only when the file is absent, so a database already on disk is
					// never overwritten.
					if (!c.getDatabasePath(SolvivoDBHelper.DB_NAME).exists()) copyDB();
					SolvivoDB.getInstance(c);
					SolvivoApp.getSelf().getDb();
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure, including the RuntimeException from a broken copy, is reported
					// as DB_MSG instead of the end message.
					what = IntroductActivity.DB_MSG;
				}
				// Read once into a local, so a clearHandler call after this line cannot leave a
				// null between the check and the send.
				Handler target = handler;
				if (target != null) target.sendEmptyMessage(what);
			}
		}.start();
	}

	public void clearHandler() {
		handler = null;
	}

	/** Restores the bundled database (assets/DB_NAME) into the databases folder, if the app ships one. */
	public static synchronized void copyDB() {
		Context c = SolvivoApp.getSelf();
		File out = c.getDatabasePath(SolvivoDBHelper.DB_NAME);
		InputStream in = null;
		OutputStream os = null;
		try {
			in = c.getAssets().open(SolvivoDBHelper.DB_NAME);
			// Creates the databases folder if needed, because FileOutputStream cannot create
			// missing parent folders.
			out.getParentFile().mkdirs();
			os = new FileOutputStream(out);
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
		} catch (Exception e) {
			// no bundled copy: SolvivoDBHelper creates an empty database on open
			if (os != null) {
				// writing had started: drop the partial file so the next start copies again
				try { os.close(); } catch (Exception ignored) { }
				// Cleared so that the finally block does not close the stream a second time.
				os = null;
				out.delete();
				// Rethrown so that initFile reports the failure; a missing asset, by contrast,
				// fails before os is set and returns quietly.
				throw new RuntimeException(e);
			}
		} finally {
			// Close errors are ignored; the copy is either complete by now or was already handled
			// in the catch.
			try { if (in != null) in.close(); if (os != null) os.close(); } catch (Exception e) { }
		}
	}
}
