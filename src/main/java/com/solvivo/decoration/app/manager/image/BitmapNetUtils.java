/*
 * Downloads images over HTTP with OkHttpUtils and hands each result to an optional listener.
 * Downloaded bitmaps are kept in a process-wide soft-reference cache keyed by URL.
 * saveImage2SDCard joins download to storage: it either decodes an already saved file into the
 * cache, or installs a Handler and then starts a download whose callback sends the bitmap to that
 * Handler as message 1. The Handler writes it as JPEG under the picture cache directory and, when
 * a type is given, registers it with MediaStore. The handler field belongs to one instance and is
 * replaced on each such call.
 */
package com.solvivo.decoration.app.manager.image;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class BitmapNetUtils {

	/**
	 * Null until saveImage2SDCard installs one.
	 */
	Handler handler;
	private ImageResultListener listener;
	
	/**
	 * Static, so all instances share it; a cleared soft reference stays as an entry and then reads
	 * as null.
	 */
	private static HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

	public interface ImageResultListener{
		public void downLoadSuccess(Object object);
	}

	public void setListener(ImageResultListener listener) {
		this.listener = listener;
	}

	public void downLoadImage(String url){
		downLoadImage(url, 0, 0);
	}
	
	public void downLoadImage(final String url,final int width,final int height){
		OkHttpUtils
		.get()
		.url(url)
		.tag(this)
		.build()
		.execute(new BitmapCallback() {
			
			@Override
			public void onError(Call call, Exception e, int id) {
			}
			
			@Override
			public void onResponse(Bitmap response, int id) {
				// Both sizes must be positive; the single-argument overload passes 0 and 0, so it
				// keeps the original size.
				if(width>0&&height>0){
					try {
						response = Bitmap.createScaledBitmap(response,width, height, true);
					} catch (OutOfMemoryError e) {
							// When scaling runs out of memory, the unscaled bitmap is passed on
							// unchanged.
							System.gc();
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				if (listener != null) {
					listener.downLoadSuccess(response);
				}
				
				// The cached bitmap is the scaled one when scaling succeeded.
				cache.put(url, new SoftReference<Bitmap>(response));
				
				if (handler != null) {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = response;
					handler.sendMessage(msg);
				}
			}
		});
	}
	
	/**
	 * Delivers the raw body without decoding, scaling, caching or messaging the handler.
	 */
	public void downLoadImageByte(final String url){
		OkHttpUtils
		.get()
		.url(url)
		.tag(this)
		.build()
		.execute(new Callback<byte[]>() {
			
			@Override
			public byte[] parseNetworkResponse(Response response, int id) throws IOException {
				// Runs before onResponse and reads the whole body into memory.
				return response.body().bytes();
			}
			
			@Override
			public void onError(Call call, Exception e, int id) {
			}
			
			@Override
			public void onResponse(byte[] response, int id) {
				if(response != null && response.length > 0 && listener != null){
					// The body's bytes as they came, so the image data reaches the listener intact.
					listener.downLoadSuccess(response);
				}
			}
		});
	}

	/**
	 * 
	 * @param url 图片链接
	 * @param width
	 * @param height
	 */
	public void saveImage2SDCard(final String url,final int width, final int height,final String type,final ContentResolver cr){
	    // 尝试从cache获取此bitmap
	    Bitmap bitmap = getBitmapFromCache(url);
	    //cache中没有或指定了类型时才处理
	    if(bitmap==null||!StringUtils.isNullOrEmpty(type)){
	    	
	    	// Reached when nothing is cached or a type is given. For example, a URL hash of 12345
	    	// with type ".jpg" gives the file name "12345.jpg".
	    	final String filename = getUrlHashCodeName(url)+type;
	    	final String filepath = getRootPath(false)+File.separator+filename;

    		File file = new File(filepath);

	    	// A saved file is decoded into the cache instead of downloading again; the listener is
	    	// not called on this path.
	    	if(file.exists()){
	    		Bitmap bmp = BitmapCacheUtils.getBitmapByPath(file);
	    		cache.put(url, new SoftReference<Bitmap>(bmp));
	    	}else{
	    		// The handler is assigned before downLoadImage starts, so onResponse finds it. The
	    		// no-argument Handler constructor binds to the calling thread's Looper.
	    		handler = new Handler(){
	    			@Override
					public void dispatchMessage(Message msg) {
	    				super.dispatchMessage(msg);
	    				switch (msg.what) {
						case 1:
			    			 try {
			    				 UtilsLog.log("save", "====save===");
			    				 // Recomputes the same directory and name as filepath.
			    				 BitmapCacheUtils.saveImage(getRootPath(false)
										, getUrlHashCodeName(url)+type, (Bitmap) msg.obj);
			    				 // Only a non-empty type adds a MediaStore entry.
			    				 if(!StringUtils.isNullOrEmpty(type)){
			    					 writeAlbum(url,filename,filepath,cr);
			    				 }
			    			 } catch (IOException e) {
			    				 e.printStackTrace();
			    			 }
			    			break;
			    		default:
			    			break;
						}
	    			}
	    		};
	    		downLoadImage(url,width,height);
	    	}
	    }
	}

	public Bitmap getBitmapFromCache(String url) {
		//SoftReference:当内存不足时，此类型所引用的对象将会被垃圾回收器回收。
        Bitmap bitmap = null;
        if (cache.containsKey(url))
        	bitmap = cache.get(url).get();
        return bitmap;
    }  
	
	//将传入的url的hashcode作为文件名，防止下载重复路径文件存入sd卡  
	public static String getUrlHashCodeName(String url) {  
	    // String.hashCode can be negative, so names may start with a minus sign, for example
	    // "-12345".
	    return StringUtils.isNullOrEmpty(url) ? "" : String.valueOf(url.hashCode());  
	}  
	
	/**
	 * The flag picks the pic_cache or store_pic_cache subdirectory, under external storage when it
	 * is mounted and otherwise under the app cache directory. The directory itself is not created
	 * here.
	 */
	protected final String getRootPath(boolean isStorePicDirc){
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String filePath = "";
			if(!isStorePicDirc)
				filePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/solvivo_decoration/res/cache/pic_cache";
			else
				filePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/solvivo_decoration/res/cache/store_pic_cache";
			return filePath;
		} else {
			// This first value is only logged and then replaced.
			String filePath = SolvivoApp.getSelf().getCacheDir().getAbsolutePath();
			UtilsLog.log("filePath", "==filePath=="+filePath);
			if(!isStorePicDirc)
				filePath = SolvivoApp.getSelf().getCacheDir().getAbsolutePath()+"/solvivo_decoration/res/cache/pic_cache";
			else 
				filePath = SolvivoApp.getSelf().getCacheDir().getAbsolutePath()+"/solvivo_decoration/res/cache/store_pic_cache";
			UtilsLog.log("filePath", "==filePath=="+filePath);
			return filePath;
		}
	}
	
	public void writeAlbum(String url,String filename,String filepath,ContentResolver cr){
		final ContentValues values = new ContentValues(7);							
		// Uses the URL hash string, the same value as the file name's stem.
		values.put(MediaStore.Images.Media.BUCKET_ID, getUrlHashCodeName(url));
		values.put(MediaStore.Images.Media.TITLE, filename);
		values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
		values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		// DATA points the media entry at the saved file's path.
		values.put(MediaStore.Images.ImageColumns.DATA, filepath);
		try {
			cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			// Logged only when the insert did not throw, and it always names the pic_cache
			// directory.
			UtilsLog.log("save", "图片已保存至"+getRootPath(false)+"文件夹");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
