/*
 * Binds an image chat message to a list row. Incoming images are loaded from chat.message through
 * GlideUtils. Outgoing ones go through MM_ImageView.setImage, whose callback records the upload
 * result in the database, sends the message once and registers a ChatMsgFilter listener. That
 * listener posts to mHandler, which toggles the sending spinner and the failure icon.
 * onFinishInflate must run before setContent because it caches the views and the DB. The failure
 * flags make a click retry by binding again; otherwise a click opens ChatPicAlbumActivity.
 */
package com.solvivo.decoration.app.other.im.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.other.im.ChatMsgAdapter;
import com.solvivo.decoration.app.other.im.ChatMsgFilter;
import com.solvivo.decoration.app.other.im.ChatPicAlbumActivity;
import com.solvivo.decoration.app.other.im.ChatService;
import com.solvivo.decoration.app.other.im.MM_ImageView;
import com.solvivo.decoration.app.other.im.db.DB;
import com.solvivo.decoration.app.other.im.entity.Chat;
import com.solvivo.decoration.app.other.im.tools.ChatFileCacheManager;
import com.solvivo.decoration.app.utils.GlideUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsVar;
import com.solvivo.interfaces.FileBackDataI;

public class ChatMsgItemImage implements ChatMsgItemInterface {
	/**
	 * MSG_FAIL and MSG_SUCCESS are the what codes that mHandler switches on.
	 */
	private final int MSG_FAIL = 0;
	private final int MSG_SUCCESS = 1;
	Context mContext;
	Chat chat;
	DB mDb;
	ProgressWheel progressView;
	MM_ImageView mmiv_img;
	View iv_fail;
	View pb_send;
	ChatMsgAdapter.ColumnsMap mColumnsMap;
	/**
	 * While either flag is true, a click re-binds the row instead of opening the album;
	 * executeOnClick clears both flags after it retries.
	 */
	boolean isImgUpLoadFail = false;
	boolean isImgDownLoadFail = false;
	@Override
	public void onFinishInflate(Context context, View itemView, ChatMsgAdapter.ColumnsMap colmaps) {
		mContext = context;
		mmiv_img = (MM_ImageView) itemView.findViewById(R.id.mmiv_img);
		progressView = (ProgressWheel) itemView.findViewById(R.id.ll_chat_img_pb);
		iv_fail = itemView.findViewById(R.id.iv_fail);
		pb_send = itemView.findViewById(R.id.pb_send);
		mDb = SolvivoApp.getSelf().getDb();
		mColumnsMap = colmaps;
	}

	@Override
	public void setContent(final Chat chat) {
		
		// isComMsg 1 means an incoming message whose message field holds the image location; any
		// other value goes through MM_ImageView, but its callback acts only on 0.
		if (chat.isComMsg == 1) {
			GlideUtils.loadImageView(mContext, chat.message, mmiv_img);
		} else {
			mmiv_img.setImage(chat, false, progressView, new FileBackDataI() {
				@Override
				public void onPostBack(String fpath, boolean success, Object data) {
					switch (chat.isComMsg) {
					case 0:
						if (!success) {
							// "fail" replaces the path and is written to the message column at the
							// end of this case.
							chat.message = "fail";
							isImgUpLoadFail = true;
							Utils.toast(mContext, "图片上传失败，请点击重新上传");
						}else{
							isImgUpLoadFail = false;
							chat.message = fpath;
							// falg "1" is stored before the send result arrives; the listener
							// keeps "1" on success or sets "2" on failure.
							chat.falg = "1";
							mDb.updateColum(chat._id, "falg", chat.falg);
							
							// isFirst is cleared after the send, so binding again after a
							// successful upload does not send the same message twice.
							if (chat.isFirst) {
								ChatService.sendMessage(chat);
								chat.isFirst  = false;
							}
							
							// The listener is keyed by messagekey and reaches the views only
							// through mHandler, which runs on the thread that created this item.
							ChatMsgFilter.getInstance().register(chat.messagekey, new ChatMsgFilter.ChatSendStateListener() {

								@Override
								public void onSuccess(String... response_key) {
									mHandler.sendEmptyMessage(MSG_SUCCESS);
									chat.falg = "1";
								}

								@Override
								public void onFail(String reason) {
									mHandler.sendEmptyMessage(MSG_FAIL);
									// A failure is recorded in the database by messagekey as well
									// as in the in-memory falg.
									mDb.updateSendFail(chat.messagekey);
									chat.falg = "2";
								}
							});
						}
						// Runs for both outcomes and saves either the uploaded path or "fail".
						mDb.updateColum(chat._id, "message", chat.message);
						break;

					default:
						break;
					}
				}
			});
		}
	}

	@Override
	public void deleteContent(Chat chat) {
		// The row is deleted first, then the cached file named by dataname is removed; images pass
		// kind 1, while video rows pass 2.
		mDb.deleteAndUpdateTable(chat);
		ChatFileCacheManager.getInstance().deleteCacheFile(chat.dataname, 1);
	}

	@Override
	public void copyContent(Chat chat) {

	}

	@Override
	public void executeOnClick(Chat chat) {
		// Retry calls setContent with the clicked chat; both flags are cleared after that call
		// returns.
		if(isImgDownLoadFail || isImgUpLoadFail){
			setContent(chat);
			isImgDownLoadFail = false;
			isImgUpLoadFail = false;
		}else{
			// The album viewer opens only when UtilsVar.hasSDcard is set; otherwise only a toast
			// is shown.
			if (UtilsVar.hasSDcard) {
				Intent picIntent = new Intent(mContext, ChatPicAlbumActivity.class);
				picIntent.putExtra("_id", chat._id);
				picIntent.putExtra("chat", chat);
				mContext.startActivity(picIntent);
			} else {
				Utils.toast(mContext, "手机无SD卡,该功能无法使用");
			}
		}
	}
	
	/**
	 * A Handler built with no Looper is tied to the Looper of the thread that constructs this
	 * item.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			
			case MSG_FAIL:
				pb_send.setVisibility(View.GONE);
				iv_fail.setVisibility(View.VISIBLE);
				break;
				
			case MSG_SUCCESS:
				pb_send.setVisibility(View.GONE);
				iv_fail.setVisibility(View.GONE);
				break;
				
			default:
				break;
			}
		};
	};
}
