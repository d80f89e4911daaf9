/*
 * Shows a grid of albums taken from DecorateInspirationDetailActivity's static guessList, and
 * opens that detail activity for a tapped album. The grid and four surrounding views are
 * registered with a YouLikeRelativeLayout container. That container's finish callback closes the
 * screen with a right-slide animation. Any key press sets result code 2 and finishes.
 */
package com.solvivo.decoration.app.mvp.picture.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.picture.adapter.GuessYouLikeAdappter;
import com.solvivo.decoration.app.mvp.picture.model.JiaJuAlbum;
import com.solvivo.decoration.app.mvp.picture.view.YouLikeRelativeLayout;
import com.solvivo.decoration.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GuessYouLikeActivity extends BaseActivity {
	private GridView guessyoulike_gv;
	private ArrayList<String> lists = new ArrayList<String>();
	GuessYouLikeAdappter adapter;
	GridView left, bottom_rl;
	GridView right;
	GridView top_view;
	private YouLikeRelativeLayout all;
	private List<JiaJuAlbum> youlikeList = new ArrayList<JiaJuAlbum>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initview();
		initListener();
		initData();
	}

	private void initview() {

		// youlikeList now refers to the same list object as the static field, not a copy.
		youlikeList = DecorateInspirationDetailActivity.guessList;
		setView(R.layout.activity_guess_you_like, 1);
		baseLayout.setLineGone();
		baseLayout.setHeadBackGroud();
		guessyoulike_gv = (GridView) findViewById(R.id.guessyoulike_gv);
		// With a null or empty list the adapter stays null, so the grid is given no adapter and
		// shows nothing.
		if (youlikeList != null && youlikeList.size() > 0) {
			adapter = new GuessYouLikeAdappter(GuessYouLikeActivity.this,
					youlikeList);
		}
		guessyoulike_gv.setAdapter(adapter);
		top_view = (GridView) findViewById(R.id.top_view);
		bottom_rl = (GridView) findViewById(R.id.bottom_rl);
		left = (GridView) findViewById(R.id.left);
		right = (GridView) findViewById(R.id.right);

		all = (YouLikeRelativeLayout) findViewById(R.id.all);
		all.setTouchView(guessyoulike_gv);
		all.setTouchView(top_view);
		all.setTouchView(bottom_rl);
		all.setTouchView(left);
		all.setTouchView(right);
	}

	private void initListener() {
		all.setonFinishCallback(new YouLikeRelativeLayout.FinishCallback() {

			@Override
			public void onfinishiCallBack() {
				finish();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		});
		guessyoulike_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent mIntent = new Intent();
				mIntent.setClass(GuessYouLikeActivity.this,
						DecorateInspirationDetailActivity.class);
				// position is sent as a String. commentNum is sent only when commentnum is
				// non-empty, and it must then be a decimal integer, because Integer.parseInt
				// throws otherwise.
				mIntent.putExtra("position", "" + position);
				mIntent.putExtra("currentId",
						youlikeList.get(position).specialid);
				if (!StringUtils.isNullOrEmpty(youlikeList.get(position).commentnum))
				mIntent.putExtra("commentNum",Integer.parseInt(youlikeList.get(position).commentnum));
				// With CLEAR_TOP, if a DecorateInspirationDetailActivity is already in the task,
				// the activities above it are finished and it receives this intent.
				mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForAnima(mIntent);

			}
		});

	}

	private void initData() {
		for (int i = 0; i < 4; i++) {
			lists.add("你好");
		}

	}

	/**
	 * Handles every key, not only back, and returns true so the key gets no further handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		setResult(2);
		this.finish();
		return true;
	}

}
