/*
 * Binds a video chat message through MM_VideoImageView.setImage, whose callback handles two cases.
 * For an incoming video it handles the download: it stores the local path, shows a thumbnail, and
 * parses videoInfo for the duration and distance labels. For an outgoing video it handles the
 * upload: it saves the uploaded path, sends the message and registers a ChatMsgFilter listener.
 * That listener posts to mHandler, which toggles the spinner and failure icon and sets falg. The
 * videoChat field holds the last bound chat and is shared by the click handler and mHandler. The
 * failure flags make a click retry; otherwise a click opens ChatVideoPlayActivity with the local
 * file.
 */
package com.solvivo.decoration.app.other.im.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.other.im.ChatMsgAdapter;
import com.solvivo.decoration.app.other.im.ChatMsgFilter;
import com.solvivo.decoration.app.other.im.ChatService;
import com.solvivo.decoration.app.other.im.ChatVideoPlayActivity;
import com.solvivo.decoration.app.other.im.db.DB;
import com.solvivo.decoration.app.other.im.entity.Chat;
import com.solvivo.decoration.app.other.im.tools.ChatFileCacheManager;
import com.solvivo.decoration.app.other.im.tools.Distance;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsVar;
import com.solvivo.interfaces.FileBackDataI;

public class ChatMsgItemVideo implements ChatMsgItemInterface {
	private final int MSG_FAIL = 0;
	private final int MSG_SUCCESS = 1;
	Context mContext;
	View videoView;
	MM_VideoImageView mm_viv_video;
	ProgressWheel ll_chat_video_pb;
	TextView tv_video_desrinfo;
	TextView tv_video_time;
	View pb_send;
	View iv_fail;
	private ChatMsgAdapter.ColumnsMap mColumnsMap;
	private DB mDb;
	/**
	 * Set by the setImage callback; while either flag is true, a click re-binds instead of
	 * playing.
	 */
	boolean isUploadFail = false;
	boolean isDownLoadFail = false;
	/**
	 * The last chat passed to setContent. executeOnClick reads dataname and videoInfo from it, not
	 * from its own argument, and mHandler writes falg to it.
	 */
	Chat videoChat;

	@Override
	public void onFinishInflate(Context context, View itemView, ChatMsgAdapter.ColumnsMap colmaps) {
		mContext = context;
		videoView = itemView.findViewById(R.id.rl_mm_video);
		mm_viv_video = (MM_VideoImageView) itemView.findViewById(R.id.mm_viv_video);
		ll_chat_video_pb = (ProgressWheel) itemView.findViewById(R.id.ll_chat_video_pb);
		tv_video_desrinfo = (TextView) itemView.findViewById(R.id.tv_video_desrinfo);
		tv_video_time = (TextView) itemView.findViewById(R.id.tv_video_time);
		pb_send = itemView.findViewById(R.id.pb_send);
		iv_fail = itemView.findViewById(R.id.iv_fail);
		mDb = SolvivoApp.getSelf().getDb();
		mColumnsMap = colmaps;
	}

	@Override
	public void setContent(final Chat chat) {
		videoChat = chat;
		// isNative is true for an incoming message (isComMsg 1) and is passed to setImage together
		// with the video container.
		boolean isNative = (videoChat.isComMsg == 1) ? true : false;
		mm_viv_video.setImage(videoChat, isNative, videoView, new FileBackDataI() {

			@Override
			public void onPostBack(String fpath, boolean success, Object data) {
				// The local copy captures the chat bound by this call, so a later bind that
				// replaces the field does not redirect this callback's writes.
				final Chat videoChat = chat;
				switch (videoChat.isComMsg) {
				case 1:
					if (success) {
						isDownLoadFail = false;
						// dataname becomes the downloaded local path, which a click later hands to
						// the player.
						videoChat.dataname = fpath;

						// The thumbnail is taken from the local file; a null result falls back to
						// the loading drawable.
						Bitmap thumbnailImg = ThumbnailUtils.createVideoThumbnail(fpath, MediaStore.Video.Thumbnails.MINI_KIND);
						if (thumbnailImg != null) {
							mm_viv_video.setImageBitmap(thumbnailImg);
						} else {
							mm_viv_video.setImageResource(R.drawable.detail_loading_bg);
						}
						// videoInfo is split on ";". Index 1 is the duration in seconds, 2 and 3
						// are the values passed to Distance. At least four fields are needed; a
						// value that is not a number hides the distance text instead.
						if (!StringUtils.isNullOrEmpty(videoChat.videoInfo) && videoChat.videoInfo.contains(";")) {
							String[] tempVideoInfo = videoChat.videoInfo.split(";");
							if (tempVideoInfo.length > 3) {
								try {
								// 视频时长
								int videoTime = Integer.valueOf(tempVideoInfo[1]);
								tv_video_time.setVisibility(View.VISIBLE);
								// Worked values: 7 shows "00:07", 42 shows "00:42", and 60 or more
								// hides the time label.
								if (videoTime >= 10 && videoTime < 60) {
									tv_video_time.setText("00:" + videoTime);
								} else if (videoTime < 10) {
									tv_video_time.setText("00:0" + videoTime);
								} else {
									tv_video_time.setVisibility(View.INVISIBLE);
								}

								// Both fields must be non-empty and at least 0; Distance receives
								// index 3 first, then index 2.
								if (!StringUtils.isNullOrEmpty(tempVideoInfo[3])
										&& !StringUtils.isNullOrEmpty(tempVideoInfo[2])
										&& Double.valueOf(tempVideoInfo[3]) >= 0
										&& Double.valueOf(tempVideoInfo[2]) >= 0) {
									// 经纬度
									tv_video_desrinfo.setText(Distance.distance(tempVideoInfo[3], tempVideoInfo[2]));
								} else {
									tv_video_desrinfo.setVisibility(View.GONE);
								}
								} catch (NumberFormatException e) {
									// A duration that is not a number throws before the time label
									// is touched, so only the distance text is hidden.
									tv_video_desrinfo.setVisibility(View.GONE);
								}
							}
						}
					} else {
						isDownLoadFail = true;
						// On a failed download the container holding the description is hidden.
						View parent = (View) tv_video_desrinfo.getParent();
						if (parent != null) {
							parent.setVisibility(View.GONE);
						}
						videoChat.dataname = "fail";
					}
					// Saves the local path or "fail" to the dataname column for both outcomes.
					mDb.updateColum(videoChat._id, "dataname", videoChat.dataname);
					break;

				case 0:
					if (success) {
						isUploadFail = false;
						// The database stores only the uploaded path, but the message that is sent
						// carries "path;videoInfo"; for example, path u and videoInfo a;b;c;d are
						// sent as "u;a;b;c;d".
						mDb.updateColum(videoChat._id, "message", fpath);
						videoChat.message = fpath + ";" + videoChat.videoInfo;
						// Every successful upload callback sends the message and registers a
						// listener keyed by messagekey.
						ChatService.sendMessage(videoChat);
						ChatMsgFilter.getInstance().register(videoChat.messagekey, new ChatMsgFilter.ChatSendStateListener() {

							@Override
							public void onSuccess(String... response_key) {
								mHandler.sendEmptyMessage(MSG_SUCCESS);
							}

							@Override
							public void onFail(String reason) {
								mHandler.sendEmptyMessage(MSG_FAIL);
								mDb.updateSendFail(videoChat.messagekey);
							}
						});
					} else {
						isUploadFail = true;
						// "fail" in the message column records the failed upload.
						videoChat.message = "fail";
						mDb.updateColum(videoChat._id, "message", videoChat.message);
					}
					break;

				default:
					break;
				}
			}
		});
	}

	@Override
	public void deleteContent(Chat chat) {
		mDb.deleteAndUpdateTable(chat);
		// Kind 2 is passed for video cache files, while image rows pass 1.
		ChatFileCacheManager.getInstance().deleteCacheFile(chat.dataname, 2);
	}

	@Override
	public void copyContent(Chat chat) {

	}

	@Override
	public void executeOnClick(Chat chat) {
		// Retry binds the clicked chat again and clears both flags after setContent returns.
		if (isUploadFail || isDownLoadFail) {
			setContent(chat);
			isUploadFail = false;
			isDownLoadFail = false;
		} else {
			if (UtilsVar.hasSDcard) {
				Intent videoIntent = new Intent(mContext, ChatVideoPlayActivity.class);
				// The player opens only when dataname holds a path; an empty value or "fail" makes
				// the click do nothing.
				if (!StringUtils.isNullOrEmpty(videoChat.dataname) && !"fail".equals(videoChat.dataname)) {
					videoIntent.putExtra("videoFileName", videoChat.dataname);
					videoIntent.putExtra("videoInfo", videoChat.videoInfo);
					mContext.startActivity(videoIntent);
				}
			} else {
				Utils.toast(mContext, "手机无SD卡,该功能无法使用");
			}
		}
	}

	/**
	 * Besides switching the icons, the handler records the send result in videoChat.falg: "2" for
	 * failure and "1" for success.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case MSG_FAIL:
				pb_send.setVisibility(View.GONE);
				iv_fail.setVisibility(View.VISIBLE);
				if (videoChat != null) {
					videoChat.falg = "2";
				}
				break;

			case MSG_SUCCESS:
				pb_send.setVisibility(View.GONE);
				iv_fail.setVisibility(View.GONE);
				if (videoChat != null) {
					videoChat.falg = "1";
				}
				break;

			default:
				break;
			}
		};
	};
}
