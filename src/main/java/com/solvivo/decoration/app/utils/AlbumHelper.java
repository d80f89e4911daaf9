/*
 * Reads every image row from MediaStore, newest modified first, and groups the rows into buckets
 * by folder name, keeping the buckets in first-seen order. The singleton caches the result until a
 * refresh is asked for. init must run before the first read, because the query uses the stored
 * context.
 */
package com.solvivo.decoration.app.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.solvivo.decoration.app.mvp.diary.newdiary.bean.ImageBucket;
import com.solvivo.decoration.app.mvp.diary.newdiary.bean.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** 按相册（文件夹）列出手机里的图片 */
public class AlbumHelper {
	private static AlbumHelper instance;
	private Context context;
	private final LinkedHashMap<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
	private boolean loaded;

	public static synchronized AlbumHelper getHelper() {
		if (instance == null) instance = new AlbumHelper();
		return instance;
	}

	public void init(Context context) {
		// Keeps the application context, so the long-lived singleton holds no activity.
		this.context = context.getApplicationContext();
	}

	/** refresh 为 false 时用已读到的结果 */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		if (refresh || !loaded) {
			buckets.clear();
			String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
			Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
					MediaStore.Images.Media.DATE_MODIFIED + " DESC");
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String name = cursor.getString(2);
					// A null folder name is a map key of its own and shows as an empty bucket
					// name.
					ImageBucket bucket = buckets.get(name);
					if (bucket == null) {
						bucket = new ImageBucket();
						bucket.bucketName = name == null ? "" : name;
						bucket.imageList = new ArrayList<ImageItem>();
						buckets.put(name, bucket);
					}
					ImageItem item = new ImageItem();
					item.imageId = cursor.getString(0);
					item.path = cursor.getString(1);
					bucket.imageList.add(item);
					bucket.count++;
				}
				cursor.close();
			}
			loaded = true;
		}
		// A new list is returned on each call, but the buckets inside it are the cached objects.
		return new ArrayList<ImageBucket>(buckets.values());
	}
}
