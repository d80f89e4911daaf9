/*
 * Builds a screen's root as a vertical LinearLayout: an optional header bar (type 1 or 3), then a
 * FrameLayout body that takes the remaining height and holds the page layout, with an optional
 * progress and error cover on top of it (type 2 or 3). The constructor stores the header and cover
 * views in public fields so that screens can reach them directly. The helper methods then set
 * titles, buttons and icons on those views.
 */
package com.solvivo.decoration.app.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;

/**
 * A screen's frame: the page layout under an optional header bar (type 1 or 3), with an optional
 * loading/error/no-data cover over the page (type 2 or 3).
 */
public class BaseLayout extends LinearLayout {
	/**
	 * Header fields stay null for type 2, and cover fields stay null for type 1; with any other
	 * type, all of them stay null.
	 */
	public LinearLayout ll_header_bar, ll_header_right;
	public Button btn_back, btn_right1, btn_right2, btn_cankao_left, btn_refresh;
	public ImageView img_right1, img_right2;
	public TextView tv_header, tv_city_header, tv_load_error, tv_des1, tv_des2;
	public View progressbg, v_header_line;
	public PageLoadingView40 plv_loading;

	public BaseLayout(Context context, int layoutResId, int type) {
		super(context);
		setOrientation(VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(context);
		if (type == 1 || type == 3) {
			// Inflating the header into this layout first places it above the body.
			inflater.inflate(R.layout.base_header_bar, this);
			ll_header_bar = (LinearLayout) findViewById(R.id.ll_header_bar);
			ll_header_right = (LinearLayout) findViewById(R.id.ll_header_right);
			btn_back = (Button) findViewById(R.id.btn_back);
			btn_right1 = (Button) findViewById(R.id.btn_right1);
			btn_right2 = (Button) findViewById(R.id.btn_right2);
			btn_cankao_left = (Button) findViewById(R.id.btn_cankao_left);
			img_right1 = (ImageView) findViewById(R.id.img_right1);
			img_right2 = (ImageView) findViewById(R.id.img_right2);
			tv_header = (TextView) findViewById(R.id.tv_header);
			tv_city_header = (TextView) findViewById(R.id.tv_city_header);
			v_header_line = findViewById(R.id.v_header_line);
		}
		FrameLayout body = new FrameLayout(context);
		// Height 0 with weight 1 makes the body fill whatever space the header leaves.
		addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		inflater.inflate(layoutResId, body);
		if (type == 2 || type == 3) {
			// The cover is inflated after the page, so inside the FrameLayout it is drawn over the
			// page.
			inflater.inflate(R.layout.base_progress, body);
			progressbg = body.findViewById(R.id.progressbg);
			// These are looked up under progressbg, so the page's own views with the same ids are
			// not found by mistake.
			plv_loading = (PageLoadingView40) progressbg.findViewById(R.id.plv_loading);
			tv_load_error = (TextView) progressbg.findViewById(R.id.tv_load_error);
			tv_des1 = (TextView) progressbg.findViewById(R.id.tv_des1);
			tv_des2 = (TextView) progressbg.findViewById(R.id.tv_des2);
			btn_refresh = (Button) progressbg.findViewById(R.id.btn_refresh);
		}
	}

	/**
	 * The title methods need a header type (1 or 3), because without one tv_header and the buttons
	 * are null.
	 */
	public void setTitleAndButton(String title) {
		tv_header.setText(title);
	}

	/** Title, and the right button's text (hidden when empty). */
	public void setTitleAndButton(String title, String right) {
		tv_header.setText(title);
		showText(btn_right1, right);
	}

	/** Title, the back button's text and the right button's text. */
	public void setTitleAndButton(String title, String left, String right) {
		setTitleAndButton(title, right);
		// A null left text keeps the back button's current text, while the right text is always
		// applied.
		if (left != null) btn_back.setText(left);
	}

	/** Title and the right icons (0 hides one). */
	public void setHeaderBarStyle(String title, int resRight1, int resRight2) {
		tv_header.setText(title);
		// The text button is hidden so that the icons take its place.
		btn_right1.setVisibility(GONE);
		showIcon(img_right1, resRight1);
		showIcon(img_right2, resRight2);
	}

	public void setHeaderBarVisibility(int visibility) {
		// This is the only header method that works for every type, because it checks for the
		// missing bar.
		if (ll_header_bar != null) ll_header_bar.setVisibility(visibility);
	}

	public void setLineGone() {
		v_header_line.setVisibility(GONE);
	}

	public void setHeadBackGroud() {
		// The header layout must contain rl_header, otherwise findViewById returns null.
		findViewById(R.id.rl_header).setBackgroundColor(0xfff5f5f5);
	}

	private static void showText(TextView view, String text) {
		view.setText(text);
		// A null or empty text hides the view, so passing "" removes the button.
		view.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
	}

	private static void showIcon(ImageView view, int res) {
		// The image is replaced only for a non-zero id; a zero id hides the icon and leaves its
		// image unchanged.
		if (res != 0) view.setImageResource(res);
		view.setVisibility(res == 0 ? GONE : VISIBLE);
	}
}
