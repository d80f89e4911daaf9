/*
 * Plays a voice clip from a file path while running its AnimationDrawable, and a Timer task stops
 * both after the given number of seconds. startPlay must run before stopPlay, because stopPlay
 * posts the animation reset through the Context saved there, which must be a ChatActivity. The
 * current path is kept so callers can tell whether a tap is on the clip already playing.
 */
package com.solvivo.decoration.app.other.im.tools;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;

import com.solvivo.decoration.app.other.im.ChatActivity;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class ChatMediaPlayer extends MediaPlayer {
	String path;
	AnimationDrawable mAnim;
	Timer timer = new Timer();
	TimerTask timerTask;
	private Context mContext;

	public void setTag(String path, AnimationDrawable anim) {
		this.path = path;
	}

	public boolean isEquals(String path) {
		if (this.path == null) {
			return false;
		}
		return this.path.equals(path);
	}

	@Override
	public void start() throws IllegalStateException {
		super.start();
	}

	@Override
	public void stop() throws IllegalStateException {
		super.stop();
	}

	public boolean resetPlay(String path) {
		if (!isPlaying()) {
			return false;
		}
		// Cancelling the pending task keeps the timer from calling stopPlay again later. The
		// result tells the caller whether the clip just stopped was the one at path.
		if (timerTask != null) {
			timerTask.cancel();
		}
		timer.purge();
		stopPlay();
		return isEquals(path);
	}

	public void startPlay(Context context, final AnimationDrawable anim,
			String path, int seconds) {
	
		this.mContext = context;
		mAnim = anim;
		this.path = path;
		try {
			reset();
			setDataSource(path);
			prepare();
			start();
			startAnim(seconds);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void stopPlay() {
	
		if (isPlaying()) {
	
			stop();
		}

		(((ChatActivity) mContext)).runOnUiThread(new Runnable() {

			@Override
			public void run() {
		
				if (mAnim != null) {
					if (mAnim.isRunning()) {
			
						mAnim.stop();
						mAnim.selectDrawable(0);
					}
				}
			}
		});
	}

	private void startAnim(int seconds) {
	
		mAnim.start();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				stopPlay();
			}
		};
		timer.schedule(timerTask, seconds * 1000);
	}
}
