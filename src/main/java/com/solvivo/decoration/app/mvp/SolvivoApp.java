package com.solvivo.decoration.app.mvp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solvivo.decoration.app.manager.CitySwitchManager;
import com.solvivo.decoration.app.manager.SolvivoLocationManager;
import com.solvivo.decoration.app.other.entity.User;
import com.solvivo.decoration.app.other.im.db.DB;
import com.solvivo.decoration.app.other.im.tools.SolvivoDBManager;
import com.solvivo.decoration.app.other.update.AppUpdateActivity;
import com.solvivo.decoration.app.other.update.UpdateManager;
import com.solvivo.decoration.app.other.update.Upgrade;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The Application: holds the signed-in user, the current city, the location, update and
 * database managers, and the activities pushed by tab screens.
 */
public class SolvivoApp extends Application {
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

	public static SolvivoApp getSelf() {
		return self;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		self = this;
		toastMgr = new ToastMgr(this);
		UpdateAppHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Intent intent = new Intent(self, AppUpdateActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if (msg.what == 202) {
					toastMgr.builder.display(msg.getData().getString("msg"), Toast.LENGTH_LONG);
				} else if (msg.obj instanceof Upgrade && !downloading) {
					Upgrade up = (Upgrade) msg.obj;
					intent.putExtra("force_update", msg.what == 1002).putExtra("update_url", up.url)
							.putExtra("app_name", getApplicationInfo().loadLabel(getPackageManager()).toString())
							.putExtra("app_version", up.newversion).putExtra("app_old_version", UtilsLog.version)
							.putExtra("update_describe", up.describe == null ? "" : up.describe);
					startActivity(intent);
				}
			}
		};
		String json = getSharedPreferences("userinfo", 0).getString("user", null);
		if (json != null) user = new Gson().fromJson(json, User.class);
	}

	/** The signed-in user, or null. */
	public User getUser_2() {
		return user;
	}

	/** Keeps the signed-in user across starts; null signs out. */
	public void saveUser(User user) {
		this.user = user;
		getSharedPreferences("userinfo", 0).edit().putString("user", user == null ? null : new Gson().toJson(user)).commit();
	}

	public synchronized CitySwitchManager getCitySwitchManager() {
		if (citySwitchManager == null) citySwitchManager = new CitySwitchManager(this);
		return citySwitchManager;
	}

	public synchronized SolvivoLocationManager getSolvivoLocationManager() {
		if (locationManager == null) locationManager = new SolvivoLocationManager(this, UpdateAppHandler);
		return locationManager;
	}

	public synchronized UpdateManager getUpdateManager() {
		if (updateManager == null) updateManager = new UpdateManager(UpdateAppHandler);
		return updateManager;
	}

	public synchronized SolvivoDBManager getSolvivoDBManager() {
		if (solvivoDBManager == null) solvivoDBManager = new SolvivoDBManager(this);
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
		if (!activities.contains(activity)) activities.add(activity);
	}

	public void pull(Activity activity) {
		activities.remove(activity);
	}

	/** Closes every screen: the pushed ones directly, the others through the exit broadcast. */
	public void exit() {
		for (Activity a : new ArrayList<Activity>(activities)) a.finish();
		activities.clear();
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
				if (text == null || text.length() == 0) return;
				if (toast != null) toast.cancel();
				toast = Toast.makeText(context, text, duration);
				toast.show();
			}
		}
	}
}
