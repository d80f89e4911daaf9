/*
 * The Application object, published through getSelf once onCreate runs, so static users such as
 * DatabaseLoader and BaseActivity's field initializer rely on onCreate having run. onCreate sets
 * up the shared toast, the image loader and a main-thread handler for update messages, then
 * restores the saved user. The managers are created lazily under the app's lock. It also keeps
 * serialized answers as files under cache/data by key and tracks activities pushed by tab screens;
 * exit finishes those and broadcasts the action every BaseActivity listens for.
 */
package com.solvivo.decoration.app.mvp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.bumptech.glide.request.target.ViewTarget;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.third.umpush.PushUtils;
import com.solvivo.decoration.app.utils.ShareUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solvivo.decoration.app.manager.CitySwitchManager;
import com.solvivo.decoration.app.manager.SolvivoLocationManager;
import com.solvivo.decoration.app.other.Sift;
import com.solvivo.decoration.app.other.entity.User;
import com.solvivo.decoration.app.other.im.db.DB;
import com.solvivo.decoration.app.other.im.tools.SolvivoDBManager;
import com.solvivo.decoration.app.other.update.AppUpdateActivity;
import com.solvivo.decoration.app.other.update.UpdateManager;
import com.solvivo.decoration.app.other.update.Upgrade;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The Application: holds the signed-in user, the current city, the location, update and
 * database managers, and the activities pushed by tab screens.
 */
public class SolvivoApp extends Application {
	/**
	 * Every BaseActivity registers for this action and finishes itself when it arrives.
	 */
	public static final String EXIT_APP_ACTION = "com.fang.app.intent.action.EXIT_APP";
	private static SolvivoApp self;
	public static ToastMgr toastMgr;
	/** 202 with "msg": the server asks for an app update; 1001-1003 with an Upgrade from UpdateManager. */
	public static Handler UpdateAppHandler;

	private User user;
	private boolean downloading;
	private CitySwitchManager citySwitchManager;
	private SolvivoLocationManager locationManager;
	private UpdateManager updateManager;
	private SolvivoDBManager solvivoDBManager;
	private final List<Activity> activities = new ArrayList<Activity>();
	private final Sift sift = new Sift();
	/**
	 * Incremented by returnForeGround, decremented by goBackGround, never below zero.
	 */
	private int startedScreens;
	/** Whether the chat state was refreshed since the chat socket last connected. */
	public boolean imStateUpdated;

	public static SolvivoApp getSelf() {
		return self;
	}

	static {
		// Runs when the class loads, before any Glide ViewTarget tags a view.
		ViewTarget.setTagId(R.id.glide_tag);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		self = this;
		toastMgr = new ToastMgr(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		UpdateAppHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Intent intent = new Intent(self, AppUpdateActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if (msg.what == 202) {
					toastMgr.builder.display(msg.getData().getString("msg"), Toast.LENGTH_LONG);
				} else if (msg.obj instanceof Upgrade && !downloading) {
					Upgrade up = (Upgrade) msg.obj;
					// Only 1002 makes the update forced; 1001 and 1003 open the same screen
					// unforced.
					intent.putExtra("force_update", msg.what == 1002).putExtra("update_url", up.url)
							.putExtra("app_name", getApplicationInfo().loadLabel(getPackageManager()).toString())
							.putExtra("app_version", up.newversion).putExtra("app_old_version", UtilsLog.version)
							.putExtra("update_describe", up.describe == null ? "" : up.describe);
					startActivity(intent);
				}
			}
		};
		user = new ShareUtils(this).getEntryForShare("accountinfo", User.class);
		PushUtils.builder.init(this);
	}

	/** The signed-in user, or null. */
	public User getUser_2() {
		return user;
	}

	/** Keeps the signed-in user across starts; null signs out. */
	public void saveUser(User user) {
		this.user = user;
		// Passing null both signs out in memory and clears the stored account.
		if (user == null) new ShareUtils(this).clearShare("accountinfo");
		else new ShareUtils(this).setEntryForShare("accountinfo", user);
	}

	/** Keeps the account the user signed in with: its phone number. */
	public void setPhoneAccount(User user, HashMap<String, String> map) {
		putAccount(map, user.mobilephone);
	}

	/** Keeps the account the user signed in with: its user name. */
	public void setAccount(User user, HashMap<String, String> map) {
		putAccount(map, user.username);
	}

	private void putAccount(HashMap<String, String> map, String account) {
		// The account goes both into the caller's map and into the userinfo preferences.
		map.put("account", account);
		getSharedPreferences("userinfo", MODE_PRIVATE).edit().putString("account", account).commit();
	}

	/** The search conditions the search bar shares between screens. */
	public Sift getSift() {
		return sift;
	}

	/** Screens showing full-screen pictures tell when they come to the front and leave it. */
	public void returnForeGround(Activity activity) {
		startedScreens++;
	}

	public void goBackGround(Activity activity) {
		if (startedScreens > 0) startedScreens--;
	}

	public String getCacheFileDir() {
		return getCacheDir().getAbsolutePath();
	}

	private File cacheFile(String key) {
		// Every key maps to cache/data/key inside the app's cache directory.
		return new File(new File(getCacheDir(), "data"), key);
	}

	/** Stores an answer under its key (HttpCache keys), for readObject. */
	public boolean saveObject(Serializable object, String key) {
		File file = cacheFile(key);
		// Creates the data folder on first save.
		file.getParentFile().mkdirs();
		try {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
			try {
				out.writeObject(object);
			} finally {
				out.close();
			}
			return true;
		} catch (Exception e) {
			// A failed write deletes the partial file, so readObject and isExistDataCache do not
			// see it.
			file.delete();
			return false;
		}
	}

	/** The stored answer under key, or null. */
	public Serializable readObject(String key) {
		if (!isExistDataCache(key)) return null;
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(cacheFile(key)));
			try {
				return (Serializable) in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// An unreadable file is deleted, so the next read is a plain miss.
			cacheFile(key).delete();
			return null;
		}
	}

	public boolean isExistDataCache(String key) {
		return cacheFile(key).exists();
	}

	/** Whether the stored answer is older than its lifetime in seconds. */
	public boolean isCacheDataFailure(String key, long seconds) {
		File file = cacheFile(key);
		// A missing file counts as expired; with seconds 60 and a file written 90 s ago, 90000 ms
		// exceeds 60000 ms, so the answer is expired.
		return !file.exists() || System.currentTimeMillis() - file.lastModified() > seconds * 1000;
	}

	public void deleteDataCache(String key) {
		cacheFile(key).delete();
	}

	public synchronized CitySwitchManager getCitySwitchManager() {
		if (citySwitchManager == null) citySwitchManager = new CitySwitchManager(this);
		return citySwitchManager;
	}

	public synchronized SolvivoLocationManager getSolvivoLocationManager() {
		// The location manager receives the same handler as update messages.
		if (locationManager == null) locationManager = new SolvivoLocationManager(this, UpdateAppHandler);
		return locationManager;
	}

	public synchronized UpdateManager getUpdateManager() {
		if (updateManager == null) updateManager = new UpdateManager(UpdateAppHandler);
		return updateManager;
	}

	public synchronized SolvivoDBManager getSolvivoDBManager() {
		if (solvivoDBManager == null) solvivoDBManager = new SolvivoDBManager();
		return solvivoDBManager;
	}

	public DB getDb() {
		return DB.getInstance(this);
	}

	public boolean isDownloading() {
		return downloading;
	}

	public void setDownloading(boolean downloading) {
		this.downloading = downloading;
	}

	public void push(Activity activity) {
		// Repeated pushes from onResume add the activity once.
		if (!activities.contains(activity)) activities.add(activity);
	}

	public void pull(Activity activity) {
		activities.remove(activity);
	}

	/** Closes every screen: the pushed ones directly, the others through the exit broadcast. */
	public void exit() {
		// Iterates a copy, so pull calls made while the screens finish cannot change the list
		// during the loop.
		for (Activity a : new ArrayList<Activity>(activities)) a.finish();
		activities.clear();
		// setPackage limits delivery to this app's own receivers.
		sendBroadcast(new Intent(EXIT_APP_ACTION).setPackage(getPackageName()));
	}

	/** App-wide toast that replaces the one still showing. */
	public static class ToastMgr {
		public final Builder builder;

		ToastMgr(Context context) {
			builder = new Builder(context);
		}

		public static class Builder {
			private final Context context;
			private Toast toast;

			Builder(Context context) {
				this.context = context;
			}

			public void display(String text, int duration) {
				// Null or empty text shows nothing; otherwise the toast still showing is cancelled
				// before the new one appears.
				if (text == null || text.length() == 0) return;
				if (toast != null) toast.cancel();
				toast = Toast.makeText(context, text, duration);
				toast.show();
			}
		}
	}
}
