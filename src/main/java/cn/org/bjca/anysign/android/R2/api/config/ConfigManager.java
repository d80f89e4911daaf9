/*
 * Process-wide settings holder, rebuilt whenever a different application context is given. It
 * serves display metrics for size conversion, the server certificate guarded by a channel check,
 * permission checks, a shared bitmap slot and drawn button images. checkNeedReConfig must run
 * after a display change, or every size method keeps using the old metrics.
 */
package cn.org.bjca.anysign.android.R2.api.config;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;

import java.util.ArrayList;

import cn.org.bjca.anysign.android.R2.api.exceptions.ConfigNotFoundException;

/** Settings of the SDK for one channel: screen sizes, button look, seal type, server certificate. */
public final class ConfigManager {
	/** Certificate of the signing server whose key wraps the datagram key (X.509, Base64 DER). */
	private static final String SERVER_CERT =
			"MIICTjCCAbegAwIBAgIUBb5C8KSa5bElbL9DkU8S/mMs9GMwDQYJKoZIhvcNAQELBQAwOTELMAkGA1UEBhMCQ04xEDAOBgNV"
			+ "BAoMB0FueVNpZ24xGDAWBgNVBAMMD2FueXNpZ24uZXhhbXBsZTAeFw0yNjEyMTQwMzU3NDRaFw00NjEyMDkwMzU3NDRaMDkx"
			+ "CzAJBgNVBAYTAkNOMRAwDgYDVQQKDAdBbnlTaWduMRgwFgYDVQQDDA9hbnlzaWduLmV4YW1wbGUwgZ8wDQYJKoZIhvcNAQEB"
			+ "BQADgY0AMIGJAoGBAMaVXzrxx5Q/V58LQ9eqY906Xy5JmSFj7M08gC3ls0NiFWUYhh3GZwOXn2tc3YhXQ5NmMdtIDpmmdFXF"
			+ "rrJ9fMvHT6XaL8upOHIegbJZQ28NRbKZn4AtCfJqf0wE2/BEYXizaGe5zXoKrEnzSV1ipup6kxdRqbKqMt/c6Y63dz5XAgMB"
			+ "AAGjUzBRMB0GA1UdDgQWBBTpGF6TT9Ou1WwYeUj/NwLL+AIMHzAfBgNVHSMEGDAWgBTpGF6TT9Ou1WwYeUj/NwLL+AIMHzAP"
			+ "BgNVHRMBAf8EBTADAQH/MA0GCSqGSIb3DQEBCwUAA4GBAIy703l1HNuB53gfiImnzhU48hAKUDckagv+3P3e3/N+cNEHr2Hq"
			+ "quZJ5f98BGsfE3u9w+u47rAZkv/mkUidc79R4fl4UcVPTYXh/PXkAVDfqFKqcvFzXlZoghUE3QBnRDJSG0CuHNPNRbZJngfs"
			+ "FE0USv3SQFl50WHWI+Hr6HBP";
	/**
	 * Checked by getUnsupportedPermissions. PermissionChecker fails only on INTERNET, so the rest
	 * are optional.
	 */
	private static final String[] PERMISSIONS = {Manifest.permission.INTERNET, Manifest.permission.CAMERA,
			Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.WRITE_EXTERNAL_STORAGE};
	/**
	 * Reference width that getFitPxSize scales from.
	 */
	private static final int DESIGN_WIDTH = 720;
	private static ConfigManager instance;

	private final Context context;
	private String channel;
	private DisplayMetrics metrics;
	/**
	 * Shared slot written by SignatureCanvasView.commit with a copy of the drawing, and read back
	 * with getBitmapBuffer.
	 */
	private Bitmap bitmapBuffer;

	private ConfigManager(Context context, String channel) {
		this.context = context;
		this.channel = channel;
		// Loads metrics at construction so the size methods work right away.
		checkNeedReConfig();
	}

	/**
	 * Uses the application context when there is one. A new context builds a new instance, keeping
	 * the old channel when the argument is null. The same context with a non-null channel only
	 * replaces the channel.
	 */
	public static synchronized ConfigManager getInstance(Context context, String channel) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance == null || instance.context != app)
			instance = new ConfigManager(app, channel != null || instance == null ? channel : instance.channel);
		else if (channel != null)
			instance.channel = channel;
		return instance;
	}

	/** Re-reads the display metrics, which change with the orientation. */
	public void checkNeedReConfig() {
		metrics = context.getResources().getDisplayMetrics();
	}

	/**
	 * Rounds to the nearest pixel. 3 dip at density 2.0 gives 6 px.
	 */
	public int dipToPixel(float dip) {
		return Math.round(dip * metrics.density);
	}

	/**
	 * Float division before rounding, so 7 px at density 2.0 gives 4, not 3.
	 */
	public int pixelToDip(int px) {
		return Math.round(px / metrics.density);
	}

	public int getFlexablePxSize(int dip) {
		return dipToPixel(dip);
	}

	/** Scales a size given for a 720 px wide screen to this screen's shorter side. */
	public int getFitPxSize(int px) {
		// px times the shorter side is an int product divided as float. 100 on a 1080x1920 screen
		// gives 100*1080/720 = 150.
		return Math.round(px * Math.min(metrics.widthPixels, metrics.heightPixels) / (float) DESIGN_WIDTH);
	}

	public int getScreenWidthPixals() {
		return metrics.widthPixels;
	}

	public int getScreenHeightPixals() {
		return metrics.heightPixels;
	}

	/**
	 * Looks the platform dimension up by name and returns 0 when it is not defined.
	 */
	public int getSystemBarHeight() {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	/**
	 * Only a channel is required. Every non-empty channel gets the same certificate.
	 */
	public String getServerCert() throws ConfigNotFoundException {
		if (channel == null || channel.length() == 0)
			throw new ConfigNotFoundException("no channel configured");
		return SERVER_CERT;
	}

	/** OTG: the seal image is made on the device; ONCE_CERT needs a one-time certificate first. */
	public String getSealType() {
		return "OTG";
	}

	public Bitmap getBitmapBuffer() {
		return bitmapBuffer;
	}

	public void setBitmapBuffer(Bitmap buffer) {
		bitmapBuffer = buffer;
	}

	/**
	 * Returns an empty list when all are granted. checkCallingOrSelfPermission also counts a
	 * permission held by the caller of an IPC.
	 */
	public ArrayList<String> getUnsupportedPermissions() {
		ArrayList<String> lack = new ArrayList<String>();
		for (String p : PERMISSIONS)
			if (context.checkCallingOrSelfPermission(p) != PackageManager.PERMISSION_GRANTED)
				lack.add(p);
		return lack;
	}

	/** The SDK shows its screens as dialogs, so it needs no activity in the manifest. */
	public ArrayList<String> getUndeclaredActivities() {
		return new ArrayList<String>();
	}

	/**
	 * White rounded rectangle with a 1 dip light grey border. A new drawable is made on each call.
	 */
	public Drawable getSingleBackground() {
		GradientDrawable d = new GradientDrawable();
		d.setColor(Color.WHITE);
		d.setCornerRadius(dipToPixel(8));
		d.setStroke(dipToPixel(1), Color.LTGRAY);
		return d;
	}

	/** A round pen tip, antialiased at the edge. */
	public Drawable getAARoundPenCap() {
		// Radius size/2 - 1 keeps the antialiased edge inside the 64 px bitmap.
		int size = 64;
		Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(Color.BLACK);
		new Canvas(b).drawCircle(size / 2f, size / 2f, size / 2f - 1, p);
		return new BitmapDrawable(context.getResources(), b);
	}

	/**
	 * Each pair shares a label and differs only in fill colour. The second colour of every pair
	 * has lower channel values. Each call builds a fresh drawable.
	 */
	public Drawable getOK() { return button("确定", 0xff4caf50); }
	public Drawable getOKP() { return button("确定", 0xff2e7d32); }
	public Drawable getClear() { return button("清除", 0xff2196f3); }
	public Drawable getClearP() { return button("清除", 0xff1565c0); }
	public Drawable getCancel() { return button("取消", 0xff9e9e9e); }
	public Drawable getCancelP() { return button("取消", 0xff616161); }
	public Drawable getDelete() { return button("删除", 0xffff9800); }
	public Drawable getDeleteP() { return button("删除", 0xffe65100); }
	public Drawable getPen() { return button("画笔", 0xff2196f3); }
	public Drawable getPenP() { return button("画笔", 0xff1565c0); }
	public Drawable getEraser() { return button("橡皮", 0xff795548); }
	public Drawable getEraserP() { return button("橡皮", 0xff4e342e); }

	/**
	 * Draws a rounded rectangle in the given colour over its current bounds, with the label in
	 * white centred on top. alpha and colour filter apply to the shared paint, so they affect fill
	 * and text alike.
	 */
	private Drawable button(final String label, final int color) {
		final float radius = dipToPixel(6);
		return new Drawable() {
			private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

			@Override
			public void draw(Canvas canvas) {
				RectF r = new RectF(getBounds());
				paint.setColor(color);
				canvas.drawRoundRect(r, radius, radius, paint);
				paint.setColor(Color.WHITE);
				// Text size follows the bound height: a 100 px tall button uses 40 px text.
				paint.setTextSize(r.height() / 2.5f);
				paint.setTextAlign(Paint.Align.CENTER);
				// ascent is negative, so subtracting half of ascent plus descent puts the text's
				// vertical middle on centerY.
				canvas.drawText(label, r.centerX(), r.centerY() - (paint.ascent() + paint.descent()) / 2, paint);
			}

			@Override
			public void setAlpha(int alpha) {
				paint.setAlpha(alpha);
			}

			@Override
			public void setColorFilter(ColorFilter cf) {
				paint.setColorFilter(cf);
			}

			@Override
			public int getOpacity() {
				return PixelFormat.TRANSLUCENT;
			}
		};
	}
}
