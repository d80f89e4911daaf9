/*
 * Supports the photo flow: temp files for camera shots and copied streams, the system crop intent,
 * compression in place before upload, and converting gallery uris to file paths. getAlbumPath
 * handles file uris, then the media, downloads and external-storage document providers, and
 * finally falls back to query.
 */
package com.solvivo.decoration.app.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** 相册选图、拍照、裁剪与上传前压缩 */
public class AlbumAndComera {
	/** 裁剪结果的 requestCode */
	public static final int CLIP_IMAGE = 1006;

	/** 拍照用的临时文件；存储不可用时为 null */
	public static File getTempPath() {
		if (!Utils.checkSDCardPresent()) return null;
		File dir = new File(Environment.getExternalStorageDirectory(), "solvivo/temp");
		if (!dir.exists() && !dir.mkdirs()) return null;
		// Names come from the current time in milliseconds, so each call gives a new file name.
		return new File(dir, System.currentTimeMillis() + ".jpg");
	}

	/** 上传返回的地址是否是图片 */
	public static boolean isImage(String path) {
		if (StringUtils.isNullOrEmpty(path)) return false;
		// Only the extension is checked, after lowercasing and trimming; " A.PNG " counts as an
		// image.
		String p = path.toLowerCase().trim();
		return p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".png") || p.endsWith(".gif") || p.endsWith(".bmp")
				|| p.endsWith(".webp");
	}

	/** 把图片缩到长边 1280 以内、JPEG 质量 80，覆盖原文件 */
	public static void compressForupload(String path) throws IOException {
		// getImage halves the decode until the long side fits 1280, then the file is overwritten
		// as JPEG even if it was a PNG. An unreadable file is left unchanged.
		Bitmap bitmap = ImageUtils.getImage(path);
		if (bitmap == null) return;
		FileOutputStream out = new FileOutputStream(path);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		out.close();
		bitmap.recycle();
	}

	public static String convertStream2File(InputStream in) throws IOException {
		File file = getTempPath();
		if (file == null) throw new IOException("no storage");
		FileOutputStream out = new FileOutputStream(file);
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		out.close();
		in.close();
		return file.getAbsolutePath();
	}

	/** 启动系统裁剪（结果回到 CLIP_IMAGE）；kitkat 为 true 时裁剪结果以 data 返回 */
	public static void getImageClipIntent(Uri uri, Activity activity, boolean kitkat) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra("crop", "true");
		// Asks for a 640x400 output; no aspect-ratio extras are set.
		intent.putExtra("outputX", 640);
		intent.putExtra("outputY", 400);
		intent.putExtra("return-data", kitkat);
		// Without kitkat, EXTRA_OUTPUT points back at the source uri, so the crop overwrites the
		// picked image there.
		if (!kitkat) intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		activity.startActivityForResult(intent, CLIP_IMAGE);
	}

	public static String getAlbumPath(Context context, Intent data) {
		return data == null ? null : getAlbumPath(context, data.getData());
	}

	/** 相册返回的 Uri 转文件路径（4.4 起含 DocumentProvider） */
	public static String getAlbumPath(Context context, Uri uri) {
		if (uri == null) return null;
		if ("file".equals(uri.getScheme())) return uri.getPath();
		if (DocumentsContract.isDocumentUri(context, uri)) {
			String id = DocumentsContract.getDocumentId(uri);
			if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
				// Media document ids look like type:number, such as image:42, and the part after
				// the colon is the MediaStore row id.
				return query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID + "=?", id.split(":")[1]);
			}
			if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
				// raw: ids already carry a file path after the prefix. All-digit ids are download
				// rows, looked up under public downloads.
				if (id.startsWith("raw:")) return id.substring(4);
				if (id.matches("\\d+")) {
					return query(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id)), null, null);
				}
			}
			if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
				// Prepends the primary external storage root to the path part of the id, whatever
				// volume name comes before the colon.
				return Environment.getExternalStorageDirectory() + "/" + id.split(":")[1];
			}
		}
		// Other uris, and documents that matched no branch, fall back to reading the provider's
		// DATA column.
		return query(context, uri, null, null);
	}

	public static String getAlbumPathInKitkat(Context context, Intent data) {
		// Skips the document-provider handling and reads the DATA column of the returned uri
		// directly.
		return data == null ? null : query(context, data.getData(), null, null);
	}

	/** The picked video's content uri (the album's result intent). */
	public static Uri getVideoUriAboveKitKat(Context context, Intent data) {
		return data == null ? null : data.getData();
	}

	private static String query(Context context, Uri uri, String selection, String arg) {
		// Returns the first row's DATA value, or null when the cursor is null or empty. arg fills
		// the single ? in selection.
		Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, selection,
				arg == null ? null : new String[]{arg}, null);
		String path = null;
		if (cursor != null) {
			if (cursor.moveToFirst()) path = cursor.getString(0);
			cursor.close();
		}
		return path;
	}
}
