/*
 * Shows the thumbnail, duration and distance text for a chat video message, and starts the
 * transfer the message still needs. setImage is the entry point: for a sent message it thumbnails
 * the local file and, when no status flag is set, marks the row as uploading and starts an upload.
 * For a received message it thumbnails an already saved file or starts a download to a new cache
 * path. DisplayImage builds thumbnails off the UI thread, while UploadVideoTask and DownFileTask
 * are self-contained transfer tasks that report through the IBackUrl callback. Touch handling
 * keeps a long press from being followed by a click.
 */
package com.solvivo.decoration.app.other.im.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.net.Apn;
import com.solvivo.decoration.app.net.NetConstants;
import com.solvivo.decoration.app.other.im.db.DB;
import com.solvivo.decoration.app.other.im.entity.Chat;
import com.solvivo.decoration.app.other.im.tools.ChatFileCacheManager;
import com.solvivo.decoration.app.other.im.tools.Distance;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.utils.UtilsVar;
import com.solvivo.fileoption.FilePostDown;
import com.solvivo.fileoption.FilePostUpload;
import com.solvivo.interfaces.FileBackDataI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

//录制好的视频播放视图
public class MM_VideoImageView extends ImageView{

	private Context mContext;
	/**
	 * Set by a long press and cleared on the next ACTION_DOWN; while it is set, touch events skip
	 * the normal click handling.
	 */
	private boolean stopUrlClick = false;
	private final String TAGS = "MM_VideoImageView";
	/**
	 * Receives a transfer result: the server response or the saved path, and whether it came from
	 * an upload (true) or a download (false).
	 */
	public interface IBackUrl{
		public  void onBackRecult(String url, boolean isUpload);
	}
	
	private IBackUrl mbackUrl; 
	private View mll_chat_video_pb;
	Bitmap thumbnailImg;
	ProgressWheel loadingView;
	TextView tv_video_desrinfo;
	private TextView mTv_video_time;
	private TextView mTv_video_desrinfo;
	TextView tv_video_time;
	private String mVideoInfo;
	private DB chatDbManager;

	public MM_VideoImageView(Context context) {
		super(context);
		mContext = context;
	}
	
	public MM_VideoImageView(Context context, AttributeSet attrs){
		super(context, attrs);
		mContext = context;
	}
	
	/**
	 * obj must be the message's item view holding the progress wheel and the text views; they are
	 * looked up only on the first call, so later calls keep using those same views. backData is
	 * passed on to whichever transfer starts.
	 */
	public void setImage(final Chat chat, boolean iscommsg, Object obj, final FileBackDataI backData){
		 View parntView = (View) obj;
		if (loadingView==null) {
		  loadingView = (ProgressWheel) parntView.findViewById(R.id.ll_chat_video_pb);
		  tv_video_desrinfo = (TextView) parntView.findViewById(R.id.tv_video_desrinfo);
		  tv_video_time = (TextView) parntView.findViewById(R.id.tv_video_time);
		}
		loadingView.setVisibility(View.GONE);
		if (!iscommsg) {
			tv_video_desrinfo.setVisibility(View.GONE);
			String imgPath;
			// A dataname holding a path separator is used as a full path; a bare file name is
			// resolved inside the video cache directory.
			if (chat.dataname.contains(File.separator)) {
				imgPath = chat.dataname;
			}else{
				imgPath = ChatFileCacheManager.getInstance().getVideoPath() + File.separator + chat.dataname;
			}
			new DisplayImage().execute(imgPath);
			// videoInfo is separated by semicolons, with the length in seconds at field 1 shown as
			// 00:ss, so 7 gives 00:07 and 42 gives 00:42; a non-numeric field hides the time.
			if (!StringUtils.isNullOrEmpty(chat.videoInfo)&&chat.videoInfo.contains(";")) {
		    	String[] tempVideoInfo = chat.videoInfo.split(";");
		    	if (tempVideoInfo.length>1) {
		    		try {
		        		int videoTime = Integer.valueOf(tempVideoInfo[1]);
		        		if (videoTime>=10) {
		            		tv_video_time.setText("00:"+videoTime);
						}else{
		            		tv_video_time.setText("00:0"+videoTime);
						}
		    		} catch (Exception e) {
		    			tv_video_time.setVisibility(View.GONE);
					}
		    	}
		    }
			// The flag tracks upload state: "0" or "100" shows the progress wheel, and any other
			// value hides it.
			if (!StringUtils.isNullOrEmpty(chat.falg)) {
				if ("0".equals(chat.falg)||"100".equals(chat.falg)) {
					if ("200".equals(chat.falg)) {
						loadingView.setVisibility(View.GONE);
					}else{
						loadingView.setVisibility(View.VISIBLE);
					}
				}else{
					loadingView.setVisibility(View.GONE);
				}
			}else{
				// No flag means the message was never uploaded. It is marked "100" in memory and
				// in the database before the upload starts, so a later call with the same Chat
				// shows progress instead of uploading again.
				loadingView.setVisibility(View.VISIBLE);
				UtilsLog.e(TAGS,"正在通过httppost发送图片");
				chat.falg = "100";
				if (chatDbManager == null) {
					chatDbManager = SolvivoApp.getSelf().getDb();
				}
				chatDbManager.updateColum(chat._id, "falg", chat.falg);
				new FilePostUpload(backData, Apn.getHeadsNoZip(), loadingView, null).execute(NetConstants.HTTP_URL + "ChatVideo", imgPath);
			}
		}else{
		   setImageResource(R.drawable.detail_loading_bg);
		   // Received videos need external storage; without it only a toast is shown.
		   if (UtilsVar.hasSDcard) {
			   if (!StringUtils.isNullOrEmpty(chat.dataname)) {
				   loadingView.setVisibility(View.GONE);
				   // A dataname of "fail" marks a failed download: the placeholder stays and the
				   // time's container is hidden.
				   if ("fail".equals(chat.dataname)) {
					//下载失败，显示默认图并隐藏时长
						setImageResource(R.drawable.detail_loading_bg);
						((View) tv_video_time.getParent()).setVisibility(View.GONE);
				   }else{
						new DisplayImage().execute(chat.dataname);
					  if (!StringUtils.isNullOrEmpty(chat.videoInfo)&&chat.videoInfo.contains(";")) {
					    	String[] tempVideoInfo = chat.videoInfo.split(";");
					    	// Received videoInfo needs at least four fields. Fields 3 and 2 are
					    	// passed to Distance.distance only when both are non-negative numbers.
					    	// A value that is not a number hides the distance text instead.
					    	if (tempVideoInfo.length>3) {
					    		try {
				        		int videoTime = Integer.valueOf(tempVideoInfo[1]);
				        		if (videoTime>=10) {
				            		tv_video_time.setText("00:"+videoTime);
								}else{
				            		tv_video_time.setText("00:0"+videoTime);
								}
				        		if (!StringUtils.isNullOrEmpty(tempVideoInfo[3])
										&&!StringUtils.isNullOrEmpty(tempVideoInfo[2])
										&&Double.valueOf(tempVideoInfo[3])>=0&&Double.valueOf(tempVideoInfo[2])>=0) {
										tv_video_desrinfo.setText(Distance.distance(tempVideoInfo[3], tempVideoInfo[2]));
								}else{
									tv_video_desrinfo.setVisibility(View.GONE);
								}
					    		} catch (NumberFormatException e) {
					    			tv_video_desrinfo.setVisibility(View.GONE);
					    		}
					     		
					    	}
					    }
				   }
			   }else{
				   // With no saved file, chat.message is used as the download URL. A fresh cache
				   // path is written into chat.dataname before the download starts, so a later
				   // call takes the thumbnail branch instead of starting another download.
				   if (!StringUtils.isNullOrEmpty(chat.message)) {
					   chat.dataname = ChatFileCacheManager.getInstance().getVideoPath() + File.separator + ChatFileCacheManager.getInstance().createVideoFile();
					   new FilePostDown(backData, loadingView, null).execute(chat.message, chat.dataname);
				   }else{
					   UtilsLog.e("videolog", "接收视频url为空");
				   }
			   }
			}else{
				Utils.toast(mContext, "手机无SD卡,该功能无法使用");
			}
	    }
		
	}
	/**
	 * Builds the video thumbnail off the UI thread and sets it on the UI thread; a missing file
	 * yields null and the current image stays.
	 */
	public class DisplayImage extends AsyncTask<String, Void, Bitmap>{

		@Override
		protected Bitmap doInBackground(String... params) {
			File file = new File(params[0]);
			if (!file.exists()) {
				file.delete();
				return null;
			}
			 // Kind 1 is MediaStore's mini thumbnail kind; the result is also kept in the
			 // thumbnailImg field.
			 thumbnailImg = ThumbnailUtils.createVideoThumbnail(params[0], 1);
			
			return thumbnailImg;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			if (result!=null) {
				if (!result.isRecycled()) {
					setImageBitmap(result);
				}
			}
		}
		
	
	}

	/**
	 * Posts the file as multipart part "data" to the ChatVideo endpoint and returns the response
	 * body on status 200, or null on any other status or on an exception.
	 */
	protected class UploadVideoTask extends AsyncTask<String, Integer, String>{
		String filePath;
		TextView tv_updown_currentnum;
		TextView tv_video_updown_optionname;
		public UploadVideoTask(String videoFilePath) {
			filePath = videoFilePath;
		}
		@Override
		protected String doInBackground(String... params) {
			String serverResponse = null;
			HttpClient httpclient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			// Connect timeout is 20 s and read timeout 60 s.
			httpclient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
			httpclient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 60000);
			HttpPost httppost = new HttpPost(NetConstants.HTTP_URL + "ChatVideo");
			httppost.setHeader("ContentType","multipart/form-data");
			httppost.setHeader("enctype","multipart/form-data");
			// Each common header is copied with its value URL-encoded as UTF-8; empty values are
			// added unencoded.
			Set<Map.Entry<String, String>> set = Apn.getHeads().entrySet();
			for (Map.Entry<String, String> mapentry : set) {
				String mapValue = mapentry.getValue();
				if (!StringUtils.isNullOrEmpty(mapValue)) {
					try {
						mapValue = URLEncoder.encode(mapValue, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				httppost.addHeader(mapentry.getKey(), mapValue);
			}
			httppost.removeHeaders("Accept-Encoding");
	        UtilsLog.e(TAGS, "UPLOAD_URL="+NetConstants.HTTP_URL + "ChatVideo");
			try {
				MultipartEntity entity = new MultipartEntity();
		        File file = new File(filePath);
				ContentBody fb = null; 
				if (file.exists()) {
					fb = new FileBody(file);
				}else{
					file.delete();
				}
				entity.addPart("data", fb);
				httppost.setEntity(entity);
				HttpResponse response = httpclient.execute(httppost,
						localContext);
				UtilsLog.e("ChatRecordVideoActivity", "服务器返回码="+response.getStatusLine().getStatusCode());
				if (response.getStatusLine().getStatusCode() == 200) {
					serverResponse = EntityUtils.toString(response.getEntity());
				}
			} catch (Exception e) {
				UtilsLog.e(TAGS, "视频上传出现异常，错误为="+e.toString());
			}
			return serverResponse;
		}
		/**
		 * Runs on the UI thread; mll_chat_video_pb and mbackUrl must be set before the task
		 * finishes, and the result is reported with isUpload true.
		 */
		@Override
		protected void onPostExecute(String result) {
			mll_chat_video_pb.setVisibility(View.GONE);
			mbackUrl.onBackRecult(result, true);
			UtilsLog.e(TAGS, "视频的上传地址为："+result);
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Marks the gesture as a long press so onTouchEvent swallows the rest of it, including the
	 * ACTION_UP that would otherwise fire a click.
	 */
	@Override
	public boolean performLongClick() {
		stopUrlClick = true;
		return super.performLongClick();
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction()==MotionEvent.ACTION_DOWN) {
			stopUrlClick = false;
		}
		return stopUrlClick?true:super.onTouchEvent(event);
	}
	
	/**
	 * Downloads params[0] into a new file in the video cache directory and returns its full path.
	 * It returns null when the response is not 200, the body is 10 bytes or fewer, or anything
	 * throws, and in each of those cases an existing file is deleted.
	 */
	private class DownFileTask extends AsyncTask<String, Integer, String>{
		@Override
		protected String doInBackground(String... params) {
			String videoSavePath = ChatFileCacheManager.getInstance()
					.getVideoPath() + File.separator + ChatFileCacheManager.getInstance().createVideoFile();
			if (StringUtils.isNullOrEmpty(videoSavePath)) {
				videoSavePath = null; 
			}else{
				File file = null;
	    		try {
	    			file = new File(videoSavePath);
	    			FileOutputStream fos = new FileOutputStream(file);
	    			URL url = new URL(params[0]);
	    			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
	    			conn.setDoInput(true);
	    			conn.setUseCaches(false);
	    			conn.setConnectTimeout(8000);
	    			conn.setReadTimeout(30000);
	    			InputStream is = conn.getInputStream();
	    			if (conn.getResponseCode()==200) {
	    				 // The whole body is buffered in memory and written to the file in one
	    				 // call once the stream ends.
	    				 ByteArrayOutputStream outStream = new ByteArrayOutputStream();  
	    			        byte[] buffer = new byte[1024];  
	    			        int len = 0;  
	    			  int currentFileSize=0;
	    			  // 读取到的数据  
	    			  len = is.read(buffer);
	    			        while (len != -1) {  
	    			            outStream.write(buffer, 0, len);  
	    			            currentFileSize +=len;
	    			            len = is.read(buffer); 
	    			        }
	    			    fos.write(outStream.toByteArray());
				        outStream.close();
				        is.close();

	    			    fos.close();
	    			    // A body of 10 bytes or fewer is treated as no video.
	    			    if (currentFileSize<=10) {
	    			    	file.delete();
	    			    	videoSavePath = null;
		    			}
	    			}else{
	    				if (file != null && file.exists()) {
	    					file.delete();
	    		    	}
	    				videoSavePath = null;
	    			}
	    			
	    		} catch (Exception e) {
	    			if (file != null && file.exists()) {
	    				file.delete();
			    	}
	    			UtilsLog.e("videolog", "DownFileTask~~发生异常"+e.toString());
	    			videoSavePath = null;
				}
			}
			return videoSavePath;
		}
		
		/**
		 * On success it asks the media scanner to index the file, shows its thumbnail or the
		 * placeholder, and fills time and distance from mVideoInfo as setImage does. On failure it
		 * hides the distance container and reports the literal "fail", the same value setImage
		 * treats as a failed download in chat.dataname.
		 */
		@Override
		protected void onPostExecute(String result) {
			mll_chat_video_pb.setVisibility(View.GONE);
            if (!StringUtils.isNullOrEmpty(result)) {
            	String videoFilePath = ChatFileCacheManager.getInstance().getVideoPath() + File.separator + result; 
                if (!StringUtils.isNullOrEmpty(videoFilePath)) {
                	UtilsLog.e("ChatRecordVideoActivity", "开始扫描视频文件");
                	// 视频保存到本地，并加入到相册的file的Uri
    				Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
    				File f = new File(videoFilePath);
    				// When the file is absent, the scan intent goes out with no data Uri.
    				if (f.exists()) {
    					scanIntent.setData(Uri.fromFile(f));
					}else{
						f.delete();
					}
                   	mContext.sendBroadcast(scanIntent);
				}
	    		Bitmap thumbnailImg = ThumbnailUtils.createVideoThumbnail(videoFilePath, 1);
	    		if (thumbnailImg != null) {
	    			setImageBitmap(thumbnailImg);
	    		}else{
	    			setImageResource(R.drawable.detail_loading_bg);
	    		}
	    		if (!StringUtils.isNullOrEmpty(mVideoInfo)&&mVideoInfo.contains(";")) {
			    	String[] tempVideoInfo = mVideoInfo.split(";");
			    	if (tempVideoInfo.length>3) {
		        		int videoTime = Integer.valueOf(tempVideoInfo[1]);
		        		if (videoTime>=10) {
		            		mTv_video_time.setText("00:"+videoTime);
						}else{
		            		mTv_video_time.setText("00:0"+videoTime);
						}
						if (!StringUtils.isNullOrEmpty(tempVideoInfo[3])
								&&!StringUtils.isNullOrEmpty(tempVideoInfo[2])
								&&Double.valueOf(tempVideoInfo[3])>=0&&Double.valueOf(tempVideoInfo[2])>=0) {
							mTv_video_desrinfo.setText(Distance.distance(tempVideoInfo[3], tempVideoInfo[2]));
						}else{
							mTv_video_desrinfo.setVisibility(View.GONE);
						}
			     		
			    	}
			    }
			}else{
				((View) mTv_video_desrinfo.getParent()).setVisibility(View.GONE);
				result = "fail";
			}
			// Reported with isUpload false; mbackUrl must already be set.
			mbackUrl.onBackRecult(result, false);
			super.onPostExecute(result);
		}
	}
}
