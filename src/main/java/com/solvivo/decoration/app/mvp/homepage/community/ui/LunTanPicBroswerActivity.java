/*
 * Full-screen browser for a post's pictures, opened with a string "index" and a URL array
 * "allPic". It finishes at once when the array is absent or empty. AlbumPagerAdapter inflates one
 * zoomable page per URL on demand, caches it in arrays shared with the activity, loads the image
 * with Glide, and closes the screen on a tap. The download button runs DownLoadImageUtils on a new
 * thread for the visible URL. Its callbacks post what-codes to mHandler, which shows the result
 * toast, and the page listener keeps the "n/total" counter current.
 */
package com.solvivo.decoration.app.mvp.homepage.community.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.utils.DownLoadImageUtils;
import com.solvivo.decoration.app.view.ForumViewPager;
import com.solvivo.decoration.app.view.ImageViewAttacher;
import com.solvivo.decoration.app.view.LazyZoomImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 论坛图片浏览页面
 */
public class LunTanPicBroswerActivity extends Activity{
	
	/**
	 * Parsed with Integer.parseInt in onCreate, so a missing or non-numeric extra throws there.
	 */
	private String index;
	private String[] albumUrls;
	private ForumViewPager vp_album;
	private ProgressBar pb_loading;
	/**
	 * imageViews, views and pbs are parallel arrays with one slot per URL. They are sized in the
	 * AlbumPagerAdapter constructor and filled the first time each page is instantiated.
	 */
	private LazyZoomImageView[] imageViews;
	ImageLoader imageLoader;
	BitmapFactory.Options options = new BitmapFactory.Options();
	private RelativeLayout[] views;
	private TextView tv_img_count;
	private ProgressBar[] pbs;
	private ForumDeleteDialog dialog;
	private ImageView iv_download;
	private String url;
	private RelativeLayout rl_show_page;
	private String imageName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baike_pic_broswer);
		
		imageLoader = ImageLoader.getInstance();
		
		index = getIntent().getStringExtra("index");
		albumUrls = getIntent().getStringArrayExtra("allPic");
		if(albumUrls == null || albumUrls.length == 0){
			finish();
			// The return stops onCreate before the adapter and counter, which need a non-empty
			// array.
			return;
		}
		
		tv_img_count = (TextView) findViewById(R.id.tv_img_count);
		iv_download = (ImageView) findViewById(R.id.iv_download);
		iv_download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 下载当前显示的图片
				new Thread( new DownLoadImageUtils(getApplicationContext(), albumUrls[vp_album.getCurrentItem()], new DownLoadImageUtils.ImageDownLoadCallBack() {
		            @Override
		            public void onDownLoadSuccess(File file) {
		            }

		            @Override
		            public void onDownLoadSuccess(Bitmap bitmap) {
		                // A success toast is queued only for a non-null bitmap; the File callback
		                // shows nothing.
		                if (bitmap != null) {
		                	Message msg = Message.obtain();
							msg.what = 1;
							mHandler.sendMessage(msg);
		                } 
		            }

		            @Override
		            public void onDownLoadFailed() {
		            	Message msg = Message.obtain();
						msg.what = 2;
						mHandler.sendMessage(msg);
		            }
		        })).start();
			}
		});
		
		vp_album = (ForumViewPager) findViewById(R.id.vp_album);
		pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
		
		AlbumPagerAdapter adapter = new AlbumPagerAdapter(this,albumUrls);
		vp_album.setAdapter(adapter);
		vp_album.setOnPageChangeListener(listener);
		// With index "2" and five URLs, the pager opens on item 2 and the counter shows "3/5".
		vp_album.setCurrentItem(Integer.parseInt(index));
		tv_img_count.setText(Integer.parseInt(index)+1 + "/" + albumUrls.length);
		
	}
	
	private ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int arg0) {
			// arg0 is zero-based, hence the + 1 in the counter.
			if(albumUrls != null)
				tv_img_count.setText(arg0 + 1 + "/" + albumUrls.length);
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}
	};
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// what 1 means the save succeeded, 2 means it failed; other codes are ignored.
			switch (msg.what) {
				case 1:
					Toast.makeText(getApplicationContext(), "保存图片成功", Toast.LENGTH_SHORT).show();
					break;
				case 2:
					Toast.makeText(getApplicationContext(), "保存图片失败", Toast.LENGTH_SHORT).show();
					break;
	
				default:
					break;
			}
		}
	};
	
	
	class AlbumPagerAdapter extends PagerAdapter {
		private String[] urls;
		private Context context;
		
		public AlbumPagerAdapter(Context context, String[] urls) {
			this.context = context;
			this.urls = urls;
			// The shared arrays are created here, so the adapter must be built before any page is
			// requested. They take their length from the same urls the pager counts.
			imageViews = new LazyZoomImageView[urls.length];
			views = new RelativeLayout[urls.length];
			pbs = new ProgressBar[urls.length];
		}

		@Override
		public int getCount() {
			return urls != null ? urls.length : 0;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// url ends up holding the most recently instantiated page's URL. Because neighbouring
			// pages are created too, that may not be the one on screen.
			url = urls[position];
			// Each position is inflated once. Inflating with a null parent leaves the view
			// unattached until addView, and later instantiations reuse the cached view.
			if(views[position] == null){
				views[position] = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.forumalbum_viewpager_item,
						null);
				imageViews[position] = (LazyZoomImageView) views[position].findViewById(R.id.lz_img);
				pbs[position] = (ProgressBar) views[position].findViewById(R.id.pb_forumalbum);
			}
			container.addView(views[position]);
			
			// Glide reloads the picture every time the page is instantiated, showing the
			// placeholder until it arrives.
			Glide.with(getApplicationContext()).load(urls[position]).dontAnimate().dontTransform().placeholder(R.drawable.bg_picbrowse).into(imageViews[position]);
			imageViews[position].setOnViewTapListener(new ImageViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x,
                        float y) {
                	Log.i("", "tagclick");
                	finish();
                }
            });
			return views[position];
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view is only detached; it stays in views[] for reuse by instantiateItem.
			container.removeView(views[position]);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// Paired with goBackGround in onStop, so the app object sees this screen's visibility
		// changes.
		SolvivoApp.getSelf().returnForeGround(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		SolvivoApp.getSelf().goBackGround(this);
	}
	
	private void saveImage(String url){//保存图片到指定文件夹中
		ContentResolver localContentResolver = getApplicationContext().getContentResolver();
		String filename = getImageName(url);
		// Needs the image to already be in Universal Image Loader's disk cache. The MediaStore row
		// then points at that cached file's path.
		String filepath = imageLoader.getDiskCache().get(url).getAbsolutePath();
		Bitmap sizeBitmap = BitmapFactory.decodeFile(filepath);
		ContentValues localContentValues = new ContentValues(5);
		localContentValues.put(MediaStore.Images.ImageColumns.TITLE, filename);
		localContentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, filename);
		localContentValues.put(MediaStore.Images.ImageColumns.DATE_TAKEN, Long.valueOf(System.currentTimeMillis()));
		localContentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
		localContentValues.put(MediaStore.Images.ImageColumns.DATA, filepath);
		try{
			localContentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, localContentValues);
			saveBitmap(filepath, sizeBitmap);
		}catch(Exception e){
			Toast.makeText(this, "保存至相册失败！", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}
	
	/**
	 * Deletes any existing file, writes the bitmap as PNG at the path, then broadcasts a
	 * media-scan intent for it. I/O exceptions are only printed.
	 */
	public void saveBitmap(String path,Bitmap bm){//将Bitmap转为file格式保存到指定地址
		File f = new File(path);
		if(f.exists()){
			f.delete();
		}
		FileOutputStream out;
		try {
			out = new FileOutputStream(f);
			bm.compress(Bitmap.CompressFormat.PNG, 90, out);
			Toast.makeText(this, "保存至相册成功！", Toast.LENGTH_SHORT).show();
			Uri localUri = Uri.fromFile(f);
			Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri);
			this.sendBroadcast(localIntent);
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	public String getImageName(String url){//解析Url，得到图片的名字
		String[] spUrl = url.toString().split("/");
		int len = spUrl.length;
		String endUrl = spUrl[len -1];
		return endUrl;
	}
}
