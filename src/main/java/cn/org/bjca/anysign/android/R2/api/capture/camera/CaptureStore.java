/*
 * Lazily created singleton mapping context ids to captured bitmaps. A static map of CaptureSource
 * per id sits beside it.
 */
package cn.org.bjca.anysign.android.R2.api.capture.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

/** Captured images by context id, with their sources. */
public final class CaptureStore {
	private static CaptureStore instance;
	/**
	 * Static, so getSource works without an instance. It is filled only through put.
	 */
	private static final SparseArray<CaptureSource> sources = new SparseArray<CaptureSource>();
	private final SparseArray<Bitmap> bitmaps = new SparseArray<Bitmap>();

	/**
	 * The context is not used. Every call returns the same instance.
	 */
	public static synchronized CaptureStore getInstance(Context context) {
		if (instance == null)
			instance = new CaptureStore();
		return instance;
	}

	public static CaptureSource getSource(int cid) {
		return sources.get(cid);
	}

	/**
	 * A second put for the same cid replaces both the bitmap and the source.
	 */
	public void put(int cid, Bitmap bitmap, CaptureSource source) {
		bitmaps.put(cid, bitmap);
		sources.put(cid, source);
	}

	/**
	 * Returns null for an id with no image.
	 */
	public Bitmap getBitmap(int cid) {
		return bitmaps.get(cid);
	}
}
