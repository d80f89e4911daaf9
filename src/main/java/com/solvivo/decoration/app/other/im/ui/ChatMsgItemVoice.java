/*
 * Binds a voice chat message to a list row: it shows the clip length, uploads an unsent outgoing
 * clip and sends the message once the upload returns a URL, and on tap plays the clip, downloading
 * an incoming one first. onFinishInflate must run before setContent, and executeOnClick relies on
 * the player and message that setContent stores. Send results come back through a ChatMsgFilter
 * listener into mHandler, which updates the row's spinner, failure icon and falg. Upload and
 * download outcomes are saved with updateColum.
 */
package com.solvivo.decoration.app.other.im.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.net.Apn;
import com.solvivo.decoration.app.net.NetConstants;
import com.solvivo.decoration.app.other.im.ChatActivity;
import com.solvivo.decoration.app.other.im.ChatMsgAdapter;
import com.solvivo.decoration.app.other.im.ChatMsgFilter;
import com.solvivo.decoration.app.other.im.ChatService;
import com.solvivo.decoration.app.other.im.db.DB;
import com.solvivo.decoration.app.other.im.entity.Chat;
import com.solvivo.decoration.app.other.im.tools.ChatFileCacheManager;
import com.solvivo.decoration.app.other.im.tools.ChatMediaPlayer;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsVar;
import com.solvivo.fileoption.FilePostDown;
import com.solvivo.fileoption.FilePostUpload;
import com.solvivo.interfaces.FileBackDataI;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class ChatMsgItemVoice implements ChatMsgItemInterface {
	
	private final int MSG_FAIL =0;
	private final int MSG_SUCCESS =1;
	
	Chat voiceChat;
	View  iv_fail, pb_send;
	ImageView iv_chat_list_voice;
	View ll_chat_list_voice_play;
	ProgressBar pb_chat_list_voice;
	TextView tv_chat_list_voice_time;
	ChatMediaPlayer voiceDecoder;
	Context mContext;
	DB mDb;
	private ChatMsgAdapter.ColumnsMap mColumnsMap;
	/**
	 * Set by the upload callback; while true, a tap retries the upload instead of playing.
	 */
	boolean isUpLoadFail =false ;
	Timer timer = new Timer();
	TimerTask timerTask;
	
	/**
	 * Turns ChatMsgFilter send results into view changes: MSG_FAIL shows the failure icon and sets
	 * falg "2", while MSG_SUCCESS hides both views and sets falg "1".
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_FAIL:
				pb_send.setVisibility(View.GONE);
				iv_fail.setVisibility(View.VISIBLE);
				if(voiceChat!=null){
					voiceChat.falg="2";
				}
				break;
			case MSG_SUCCESS:
				pb_send.setVisibility(View.GONE);
				iv_fail.setVisibility(View.GONE);
				if(voiceChat!=null){
					voiceChat.falg="1";
				}
				break;
			}
		};
	};
	
	/**
	 * Looks up the row's views once per inflated row and stores the context and DB that setContent
	 * and the callbacks use later.
	 */
	@Override
	public void onFinishInflate(Context context,View p,ChatMsgAdapter.ColumnsMap map) {
		ll_chat_list_voice_play =p.findViewById(R.id.ll_chat_list_voice_play);
		iv_chat_list_voice= (ImageView) p.findViewById(R.id.iv_chat_list_voice);
		tv_chat_list_voice_time= (TextView) p.findViewById(R.id.tv_chat_list_voice_time);
		pb_chat_list_voice=(ProgressBar) p.findViewById(R.id.pb_chat_list_voice);
		pb_send=(View) p.findViewById(R.id.pb_send);
		iv_fail=(View) p.findViewById(R.id.iv_fail);
		mDb=SolvivoApp.getSelf().getDb();
		this.mContext=context;
		this.mColumnsMap=map;
	}
	
	@Override
	public void setContent(Chat chats) {
		// mContext must be a ChatActivity, or this cast throws.
		this.voiceDecoder =((ChatActivity)mContext).getVoiceDecoder();
		voiceChat=chats;
		// Keeps the original content so the upload callback can restore it, because the next line
		// overwrites msgContent with videoInfo.
		final String msgContent= voiceChat.msgContent;
		this.voiceChat.msgContent=this.voiceChat.videoInfo;
		// Stops any animation still running on a reused row; the drawable must be an
		// AnimationDrawable.
		AnimationDrawable ad =(AnimationDrawable) iv_chat_list_voice.getDrawable();
		ad.stop();
		int tempTime;
		try {
			// Incoming clips, and outgoing ones whose content holds a URL, keep the seconds at
			// index 2; local outgoing clips keep them at index 1. For example, "x;y;7" shows "
			// 7''" for an incoming message.
			if(voiceChat.isComMsg.intValue()==1){
				tempTime=Integer.valueOf(this.voiceChat.msgContent.split(";")[2]);
				tv_chat_list_voice_time.setText(" "+tempTime+"''");
	        }else{
	            if(voiceChat.msgContent.contains("http")){
	            	tempTime=Integer.valueOf(this.voiceChat.msgContent.split(";")[2]);
					tv_chat_list_voice_time.setText(tempTime+"'' ");
	            }else{
	            	tempTime=Integer.valueOf(this.voiceChat.msgContent.split(";")[1]);
					tv_chat_list_voice_time.setText(tempTime+"'' ");
	            }
	        }
		}catch (Exception e) {
			e.printStackTrace();
			tv_chat_list_voice_time.setText("");
		}
			
		
		// Only outgoing messages with falg "0" upload; every other state just hides the spinner.
		if(voiceChat.isComMsg.intValue()==0){
			if("0".equals(voiceChat.falg)){
				pb_chat_list_voice.setVisibility(View.VISIBLE);
				FilePostUpload filePostUpload = new FilePostUpload(new FileBackDataI() {

					@Override
					public void onPostBack(String filename,boolean state,Object obj) {
						// the message this upload is for, even if the row now shows another
						final Chat voiceChat = chats;
						pb_chat_list_voice.setVisibility(View.GONE);
						// Success needs a non-empty name starting with "http:", so an "https:"
						// result counts as a failure.
						boolean isPost = !StringUtils.isNullOrEmpty(filename)&&filename.startsWith("http:");
						isUpLoadFail=!isPost;
						if(isPost){
							voiceChat.falg="1";
							voiceChat.message=filename+";"+voiceChat.videoInfo;
							mDb.updateColum(voiceChat._id,"falg", voiceChat.falg);
							// The stored message becomes "url;videoInfo;;".
							voiceChat.message=voiceChat.message+";;";
							voiceChat.msgContent=msgContent;
							// isFirst keeps a rebind or retry from sending the same message twice.
							if(voiceChat.isFirst){
								ChatService.sendMessage(voiceChat);
								voiceChat.isFirst=false;
							}
							// Registered under messagekey; results go through mHandler so the view
							// changes run on the handler's thread.
							ChatMsgFilter.getInstance().register(voiceChat.messagekey, new ChatMsgFilter.ChatSendStateListener() {
								
								@Override
								public void onSuccess(String... message) {
									mHandler.sendEmptyMessage(MSG_SUCCESS);
								}
								
								@Override
								public void onFail(String message) {
									mHandler.sendEmptyMessage(MSG_FAIL);
									mDb.updateSendFail(voiceChat.messagekey);
									
								}
							});
						}else{
							// The failure is saved, and since isUpLoadFail is now true, the next
							// tap restarts the upload.
							voiceChat.falg="2";
							voiceChat.message="fail";
							mDb.updateColum(voiceChat._id,"falg", voiceChat.falg);
							mDb.updateColum(voiceChat._id,"message", voiceChat.message);
						}						
						
					}
				},Apn.getHeadsNoZip());
				// Arguments are the upload URL and the local clip file.
				filePostUpload.execute(new String[] {NetConstants.HTTP_URL+"ChatVideo",voiceChat.dataname});
				
			}else{
				pb_chat_list_voice.setVisibility(View.GONE);
			}
		}else{
			pb_chat_list_voice.setVisibility(View.GONE);
		}
	}


	@Override
	public void deleteContent(Chat chats) {
		DB db=SolvivoApp.getSelf().getDb();
		// Deletes the message bound by setContent, not the argument, together with its cached file
		// named by dataname.
		db.deleteAndUpdateTable(voiceChat);
		ChatFileCacheManager.getInstance().deleteCacheFile(voiceChat.dataname, 0);
		
	}
	
	private AnimationDrawable mAnim;
	
	@Override
	public void copyContent(Chat chats) {
		
	}
	
	@Override
	public void executeOnClick(Chat chats) {
		if(isUpLoadFail){//如果是发送文件失败的那么就重新执行刚刚的发送流程
			// With falg back at "0", setContent takes the upload branch again.
			chats.falg="0";
			setContent(chats);
			isUpLoadFail=false;
		}else{
			try {
				// If the player returns true for this file, the tap ends here; the && means
				// voiceDecoder is non-null whenever the catch below runs.
				if (voiceDecoder!=null && voiceDecoder.resetPlay(voiceChat.dataname)) return;
			} catch (IllegalStateException e) {
				voiceDecoder.reset();
				return;
			}
			// Reapplied because the upload callback may have restored the original content.
			this.voiceChat.msgContent=this.voiceChat.videoInfo;		
			if(UtilsVar.hasSDcard){
				if(this.voiceChat.isComMsg.intValue()==0){
					try {
						mAnim = (AnimationDrawable) iv_chat_list_voice.getDrawable();
						// Outgoing clips read the seconds from index 1.
						voiceDecoder.startPlay(mContext,mAnim,voiceChat.dataname,Integer.valueOf(this.voiceChat.msgContent.split(";")[1]));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					// Incoming clips not yet marked "1" are downloaded into a new voice file and
					// then played.
					if(!"1".equals(voiceChat.falg)){
						FilePostDown filePostDown=new FilePostDown(new FileBackDataI() {
							
							@Override
							public void onPostBack(String filename,boolean isSuccess,Object obj) {
								final Chat voiceChat = chats;
								if(isSuccess){
									// Saving the local path and falg "1" lets later taps play
									// directly without downloading.
									voiceChat.dataname=filename;
									voiceChat.falg="1";
									mDb.updateColum(voiceChat._id,"falg", voiceChat.falg);
									mDb.updateColum(voiceChat._id,"dataname", voiceChat.dataname);
									int s;
									try {
										// A parse or playback error here is ignored.
										s = Integer.valueOf(voiceChat.msgContent.split(";")[2]);
										voiceDecoder.startPlay(mContext,mAnim, voiceChat.dataname,s);
									} catch (Exception e) {
									}
								}else{
									// falg "2" is not "1", so the next tap downloads again.
									voiceChat.falg="2";
									mDb.updateColum(voiceChat._id,"falg", voiceChat.falg);
								}
							}
						});
						String cVoiceName =ChatFileCacheManager.getInstance().createVoiceFile();
						String cVoiceFilePath=ChatFileCacheManager.getInstance().getVoicePath()+ File.separator+cVoiceName;
						// The first field of the content is the download URL.
						filePostDown.execute(new String[] {this.voiceChat.msgContent.split(";")[0],cVoiceFilePath});
					}else{
						try {
							mAnim = (AnimationDrawable) iv_chat_list_voice.getDrawable();
							int s = Integer.valueOf(this.voiceChat.msgContent.split(";")[2]);
							voiceDecoder.startPlay(mContext,mAnim, voiceChat.dataname,s);
						} catch (Exception e) {
							e.printStackTrace();
							// Reached when the length field is missing or not a number.
							Utils.toast(mContext, "格式错误，无法播放");
						}
						
					}
				}
			}else{
				Utils.toast(mContext, "手机无SD卡,该功能无法使用");
			}
		   }
	}
	
	/**
	 * Going back to frame 0 leaves the icon on its first frame rather than mid-animation.
	 */
	public void stopPlayAnim(){
		if(mAnim != null&& mAnim.isRunning()){
			mAnim.stop();
			mAnim.selectDrawable(0);
		}
	}
	

}
