/*
 * Writes bitmaps to disk as JPEG and decodes image files back into bitmaps. Each save encodes the
 * whole bitmap into an in-memory buffer first, then writes that buffer to the target file in one
 * call. The overloads differ only in quality and in how the target is named.
 */
package com.solvivo.decoration.app.manager.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solvivo.decoration.app.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapCacheUtils  {
	
	/**
	 * Delegates with full quality 100; an OutOfMemoryError raised while encoding is caught here,
	 * so this overload then returns normally.
	 */
	public static void saveImage(String filePath,String fileName, Bitmap bitmap) throws IOException {
		try {
			//默认保存100%的原始质量
			saveImage(filePath, fileName, bitmap, 100);
		} catch (OutOfMemoryError e) {
		}

	}

	public static void saveImage(String filePath,String fileName, Bitmap bitmap, int quality) throws IOException {
		// A null bitmap or an empty directory or file name returns without touching the disk.
		if (bitmap == null||StringUtils.isNullOrEmpty(filePath)||StringUtils.isNullOrEmpty(fileName)) {
			return;
		}
		File dir = new File(filePath);
		// Creating the missing directory tree lets the FileOutputStream below open a new file in
		// it.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		
		File file = new File(filePath, fileName);
		FileOutputStream fOut =new FileOutputStream(file);

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Always JPEG, whatever extension the file name carries; Bitmap.compress takes quality in
		// the range 0 to 100.
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		byte[] byteArray = baos.toByteArray();
		fOut.write(byteArray);
		fOut.close();
	}
	
	public static void saveImageToSD(String url,Bitmap bitmap,int quality) throws IOException{
		if (bitmap != null) {
			
			// Here url is a full file path, and no directories are created for it.
			FileOutputStream fOut =new FileOutputStream(url);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
			byte[] byteArray = baos.toByteArray();
			fOut.write(byteArray);
			fOut.close();
		}
	}

	
	public static Bitmap getBitmapByPath(File file){
		FileInputStream fis = null;
		Bitmap bitmap = null;
		try {
			fis = new FileInputStream(file);
			bitmap = BitmapFactory.decodeStream(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}catch(OutOfMemoryError e){
			e.printStackTrace();
		} finally {
			try {
				fis.close();
			} catch (Exception e) {
			}
		}
		// Null when the file is missing, too large to decode in memory, or not decodable as an
		// image.
		return bitmap;
	}
	
}
