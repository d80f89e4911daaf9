/*
 * An ImageView for a chat image message. setImage branches on chat.isComMsg: any value other than
 * 1 shows the local file and may start an upload depending on falg, while 1 shows a cached file or
 * downloads chat.message into a new cache path. Upload and download results go to the caller's
 * FileBackDataI. Touch handling makes a long click suppress the rest of that gesture.
 */
package com.solvivo.decoration.app.other.im;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.net.Apn;
import com.solvivo.decoration.app.net.NetConstants;
import com.solvivo.decoration.app.other.im.db.DB;
import com.solvivo.decoration.app.other.im.entity.Chat;
import com.solvivo.decoration.app.other.im.tools.ChatFileCacheManager;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.utils.UtilsVar;
import com.solvivo.fileoption.FilePostDown;
import com.solvivo.fileoption.FilePostUpload;
import com.solvivo.interfaces.FileBackDataI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class MM_ImageView extends ImageView {

	/**
	 * Fetched lazily from SolvivoApp the first time an upload stores falg.
	 */
	private DB chatDbManager;
	private final String TAGS = "MM_ImageView";
	private Context mContext;
	private boolean stopUrlClick = false;

	public MM_ImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public MM_ImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public MM_ImageView(Context context) {
		super(context);
		mContext = context;
	}
	public void setImage(final Chat chat, boolean isComMsg, final View loadingView, final FileBackDataI backData) {
		loadingView.setVisibility(View.GONE);

		if (chat.isComMsg.intValue() != 1) {
			if (!StringUtils.isNullOrEmpty(chat.dataname)) {
				File imgFile = new File(chat.dataname);
				// Files under 10 bytes are deleted and nothing is drawn.
				if (imgFile.exists() && imgFile.length() >= 10) {
					try {
						setImageBitmap(BitmapFactory.decodeStream(new FileInputStream(imgFile)));
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					// For falg "0" the loading view is only shown. For "100" the upload is
					// restarted with isFirst set. Any other non-empty value hides the loading
					// view. An empty falg falls through to the first upload below.
					if (!StringUtils.isNullOrEmpty(chat.falg)) {
						if ("0".equals(chat.falg) || "100".equals(chat.falg)) {
							if("100".equals(chat.falg)){
								loadingView.setVisibility(View.VISIBLE);
								UtilsLog.e(TAGS, "正在通过httppost发送图片");
								chat.falg = "100";
								chat.isFirst = true;
								if (chatDbManager == null) {
									chatDbManager = SolvivoApp.getSelf().getDb();
								}
								// Stores "100" in the database before posting the file to HTTP_URL
								// + "ChatPhoto".
								chatDbManager.updateColum(chat._id, "falg", chat.falg);
								FilePostUpload fpu = new FilePostUpload(backData, Apn.getHeadsNoZip(), loadingView, null);
								fpu.execute(NetConstants.HTTP_URL + "ChatPhoto", chat.dataname);							
							}else{
								loadingView.setVisibility(View.VISIBLE);
							}
						}else{
							loadingView.setVisibility(View.GONE);
						}
					}else{
						loadingView.setVisibility(View.VISIBLE);
						UtilsLog.e(TAGS, "正在通过httppost发送图片");
						chat.falg = "100";
						if (chatDbManager == null) {
							chatDbManager = SolvivoApp.getSelf().getDb();
						}
						chatDbManager.updateColum(chat._id, "falg", chat.falg);
						FilePostUpload fpu = new FilePostUpload(backData, Apn.getHeadsNoZip(), loadingView, null);
						fpu.execute(NetConstants.HTTP_URL + "ChatPhoto", chat.dataname);
					}
				} else {
					imgFile.delete();
				}
			}

		} else {
			// The placeholder is set first, so something is shown even when no branch below draws
			// a bitmap.
			setImageResource(R.drawable.detail_loading_bg);
			if(UtilsVar.hasSDcard){
				if (!StringUtils.isNullOrEmpty(chat.dataname)) {
					loadingView.setVisibility(View.GONE);
					// A dataname of "fail" keeps the placeholder instead of decoding a file.
					if("fail".equals(chat.dataname)){
						setImageResource(R.drawable.detail_loading_bg);
					}else{
						setImageBitmap(BitmapFactory.decodeFile(chat.dataname));
					}
					
				} else if (!StringUtils.isNullOrEmpty(chat.message)) {
						// A fresh cache path is assigned to chat.dataname in memory here, and
						// FilePostDown downloads the URL in chat.message to it.
						chat.dataname = ChatFileCacheManager.getInstance().getSmallImgPath()+File.separator+ChatFileCacheManager.getInstance().createImgFile();
						loadingView.setVisibility(View.VISIBLE);
						FilePostDown mTask = new FilePostDown(backData, loadingView, null);
						mTask.execute(chat.message, chat.dataname);
				} else {
					UtilsLog.e("chat_image", "接收图片url为空");
				}
			}else{
				// Without an SD card, only a toast is shown and the placeholder remains.
				Utils.toast(mContext, "手机无SD卡,该功能无法使用");
			}
			
		}
	}
	@Override
	public boolean performLongClick() {
		// Flags the current gesture so onTouchEvent swallows its remaining events.
		stopUrlClick = true;
		return super.performLongClick();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Each new press clears the flag. While it is set, events never reach super.onTouchEvent,
		// so the release after a long press does not also fire a click.
		if(event.getAction() == MotionEvent.ACTION_DOWN)
			stopUrlClick = false;
		if(stopUrlClick)
			return true;
		else
			return super.onTouchEvent(event);
	}
}
