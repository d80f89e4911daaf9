/*
 * Manages the chat media cache on external storage. When the single shared instance is built, it
 * fixes the directory paths for images, large images, video, voice and splash ads. It then hands
 * out those paths and timestamp- or URL-based file names, deletes cached files, lists cached
 * thumbnails and works out a BitmapFactory sample size. The create*File methods return bare names,
 * so callers join them to a directory getter themselves.
 */
package com.solvivo.decoration.app.other.im.tools;

import android.graphics.BitmapFactory;
import android.os.Environment;

import com.solvivo.decoration.app.utils.SolvivoConstants;
import com.solvivo.decoration.app.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatFileCacheManager {
	/**
	 * Built lazily by the synchronized getInstance, so the path prefixing in createCachePath runs
	 * once.
	 */
	private static ChatFileCacheManager chatImgCache = null;

	/**
	 * Relative suffixes until createCachePath prefixes them with SD_PATH.
	 */
	private String imgCacheDir = "/solvivo_decoration/res/cache/mm_pic_cache";
	private String largeImgCacheDir = "/solvivo_decoration/res/cache/mm_pic_cache/large";
	private String videoCacheDir = "/solvivo_decoration/res/cache/mm_video_cache";
	private String voiceCacheDir = "/solvivo_decoration/res/cache/mm_voice_cache";
	private String adCacheDir = "/solvivo_decoration/res/cache/splash_ads";
	public static final int VOICE_PATH = 0;
	public static final int PIC_PATH = 1;
	public static final int VIDEO_PATH = 2;

	private ChatFileCacheManager() {
		createCachePath();
	}

	public static synchronized ChatFileCacheManager getInstance() {
		if (chatImgCache == null) {
			chatImgCache = new ChatFileCacheManager();
		}
		return chatImgCache;
	}

	public boolean hasSdcard() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	private void createCachePath() {
		// When external storage is not mounted, the fields keep their relative values and no
		// directories are made.
		if (hasSdcard()) {
			imgCacheDir = SolvivoConstants.SD_PATH + imgCacheDir;
			largeImgCacheDir = SolvivoConstants.SD_PATH + largeImgCacheDir;
			videoCacheDir = SolvivoConstants.SD_PATH + videoCacheDir;
			voiceCacheDir = SolvivoConstants.SD_PATH + voiceCacheDir;
			adCacheDir = SolvivoConstants.SD_PATH + adCacheDir;
			createPath(imgCacheDir);
			createPath(largeImgCacheDir);
			createPath(videoCacheDir);
			createPath(voiceCacheDir);
			createPath(adCacheDir);
		}
	}

	/**
	 * mkdirs creates any missing parent directories as well. The large-image directory is still
	 * created after its parent image directory.
	 */
	private void createPath(String path) {
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	/**
	 * 获得大图的目录
	 * 
	 * @return
	 */
	public String getLargeImgPath() {
		return largeImgCacheDir;
	}

	/**
	 * 获得缩略图路径
	 * 
	 * @return
	 */
	public String getSmallImgPath() {
		return imgCacheDir;
	}

	/**
	 * 获得视频路径
	 * 
	 * @return
	 */
	public String getVideoPath() {
		return videoCacheDir;
	}

	/**
	 * 获得语音
	 * 
	 * @return
	 */
	public String getVoicePath() {
		return voiceCacheDir;
	}

	/**
	 * 获得闪屏广告
	 * 
	 * @return
	 */
	public String getSplashAdPath() {
		return adCacheDir;
	}

	/**
	 * 生成图片文件名称
	 * 
	 * @return
	 */
	public String createImgFile() {

		if (StringUtils.isNullOrEmpty(imgCacheDir)) {
			return null;
		}
		// Names come from the current millisecond, so two calls in the same millisecond return the
		// same name.
		return "img" + System.currentTimeMillis() + ".jpg";
	}

	/**
	 * 生成视频文件名称
	 * 
	 * @return
	 */
	public String createVideoFile() {

		if (StringUtils.isNullOrEmpty(imgCacheDir)) {
			return null;
		}
		return "video" + System.currentTimeMillis() + ".mp4";
	}

	/**
	 * 生成语音文件名称
	 * 
	 * @return
	 */
	public String createVoiceFile() {

		if (StringUtils.isNullOrEmpty(voiceCacheDir)) {
			return null;
		}
		return "voice" + System.currentTimeMillis() + ".amr";
	}

	public String createSplashAdFile(String httpPath) {
		if (StringUtils.isNullOrEmpty(adCacheDir)
				|| StringUtils.isNullOrEmpty(httpPath)) {
			return null;
		}
		// String.hashCode gives the same value for the same text, so one ad URL always maps to one
		// file name and a cached ad can be found again. The hash may be negative, giving names
		// such as ad-42.jpg.
		return "ad" + httpPath.hashCode() + ".jpg";
	}

	public boolean deleteFile(String dataPath) {
		boolean flag = false;
		if (!StringUtils.isNullOrEmpty(dataPath)) {
			File deleteFile = new File(dataPath);
			// Returns true whenever the file existed at the check, since the result of File.delete
			// is not consulted. An empty path or a missing file returns false.
			if (deleteFile.exists()) {
				deleteFile.delete();
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * 删除缓存文件
	 */
	public boolean deleteCacheFile(String fileName, int fileClass) {

		boolean flag = false;
		if (!StringUtils.isNullOrEmpty(fileName)) {
			// A bare name is placed in the directory for fileClass, while a name containing a
			// separator is taken as a full path. For example, voice1.amr with VOICE_PATH becomes
			// the voice directory plus /voice1.amr. An unknown fileClass uses fileName as given.
			String dataPath = fileName;
			switch (fileClass) {
			case VOICE_PATH:
				if (!fileName.contains(File.separator)) {
					dataPath = voiceCacheDir + File.separator + fileName;
				} else {
					dataPath = fileName;
				}
				break;
			case PIC_PATH:
				if (!fileName.contains(File.separator)) {
					dataPath = imgCacheDir + File.separator + fileName;
				} else {
					dataPath = fileName;
				}
				break;
			case VIDEO_PATH:
				if (!fileName.contains(File.separator)) {
					dataPath = videoCacheDir + File.separator + fileName;
				} else {
					dataPath = fileName;
				}
				break;
			default:
				break;
			}
			File deleteFile = new File(dataPath);
			if (deleteFile.exists()) {
				deleteFile.delete();
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * 获取文件存储的图片名称
	 */
	public List<String> getImageNameFromSD() {
		List<String> picList = new ArrayList<String>();
		String imgPath = getSmallImgPath();
		// Returns null only when the thumbnail path is empty. A missing or unreadable directory
		// makes listFiles return null and gives an empty list.
		if (StringUtils.isNullOrEmpty(imgPath)) {
			picList = null;
		} else {
			File mfile = new File(imgPath);
			File[] files = mfile.listFiles();
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
				
					File file = files[i];
					// Matches .jpg anywhere in the name, so the large subdirectory itself is
					// skipped and only top-level thumbnails are listed.
					if (file.getName().contains(".jpg"))
						picList.add(file.getName());

				}
			}
		}
		return picList;
	}
	
	public int computeSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		int initialSize = computeInitialSampleSize(options, minSideLength,
				maxNumOfPixels);

		int roundedSize;
		// Estimates up to 8 round up to a power of two, so 3 becomes 4 and 5 becomes 8. Larger
		// estimates round up to a multiple of 8, so 10 gives (10 + 7) / 8 * 8 = 16.
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}

		return roundedSize;
	}

	// Picks a sample size from the pixel-count bound and the minimum side bound.
	private int computeInitialSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;

		// A value of -1 disables a bound. lowerBound is the smallest factor that keeps the decoded
		// pixel count within maxNumOfPixels: a 1000x800 image with a limit of 200000 gives
		// ceil(sqrt(4)) = 2.
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
				.sqrt(w * h / maxNumOfPixels));
		// upperBound is the largest factor that leaves both sides at least minSideLength: with
		// 300, the same image gives min(3, 2) = 2. With no side limit it is capped at 128.
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math
				.floor(w / minSideLength), Math.floor(h / minSideLength));

		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}

		// The pixel bound is returned only when no side bound is given; otherwise the side-based
		// upperBound wins.
		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}

}
