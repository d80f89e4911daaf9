/*
 * Binds the forum screen's views into fields of a ForumMainActivity in the ButterKnife
 * generated-binding style. The constructor looks up each view by id in the source view, checks its
 * type and assigns it to the target field. unbind() nulls every one of those fields and then drops
 * the target, so the binding can be released only once.
 */
package com.solvivo.decoration.app.mvp.homepage.community.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.view.faceshow.GifGridView;
import com.solvivo.decoration.app.view.faceshow.GifView;
import com.solvivo.decoration.app.view.webview.MyWebViewClick;

/**
 * Generic over T so a subclass of ForumMainActivity can use the same binding.
 */
public class ForumMainActivity_ViewBinding<T extends ForumMainActivity> implements Unbinder {
	protected T target;

	/**
	 * Utils.findRequiredViewAsType throws IllegalStateException, quoting the description string,
	 * when the id is missing from source or the view has the wrong type; construction therefore
	 * fails on the first such view.
	 */
	@UiThread
	public ForumMainActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.mywebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mywebview'", MyWebViewClick.class);
		// Bound as a plain View, so no type is checked.
		target.outside = Utils.findRequiredView(source, R.id.outside, "field 'outside'");
		target.ll_input_answer = Utils.findRequiredViewAsType(source, R.id.ll_input_answer, "field 'll_input_answer'", LinearLayout.class);
		target.rl_select_page = Utils.findRequiredViewAsType(source, R.id.rl_select_page, "field 'rl_select_page'", RelativeLayout.class);
		target.iv_toleft = Utils.findRequiredViewAsType(source, R.id.iv_toleft, "field 'iv_toleft'", ImageView.class);
		target.tv_show_page = Utils.findRequiredViewAsType(source, R.id.tv_show_page, "field 'tv_show_page'", TextView.class);
		target.iv_toright = Utils.findRequiredViewAsType(source, R.id.iv_toright, "field 'iv_toright'", ImageView.class);
		target.btn_reply = Utils.findRequiredViewAsType(source, R.id.btn_reply, "field 'btn_reply'", Button.class);
		target.ll_common = Utils.findRequiredViewAsType(source, R.id.ll_common, "field 'll_common'", LinearLayout.class);
		target.iv_sendpic = Utils.findRequiredViewAsType(source, R.id.iv_sendpic, "field 'iv_sendpic'", ImageView.class);
		// Field and id names differ here, and also for et_content, mGifGridView and gifLayout; the
		// error string names the field, not the id.
		target.ll_selected_pic = Utils.findRequiredViewAsType(source, R.id.ll_pic_in_the_bottom, "field 'll_selected_pic'", LinearLayout.class);
		target.gv_pic = Utils.findRequiredViewAsType(source, R.id.gv_pic, "field 'gv_pic'", GridView.class);
		target.iv_sendface = Utils.findRequiredViewAsType(source, R.id.iv_sendface, "field 'iv_sendface'", ImageView.class);
		target.et_content = Utils.findRequiredViewAsType(source, R.id.et_input_answer, "field 'et_content'", EditText.class);
		target.btn_send = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btn_send'", Button.class);
		target.mGifGridView = Utils.findRequiredViewAsType(source, R.id.fgv, "field 'mGifGridView'", GifGridView.class);
		target.gifLayout = Utils.findRequiredViewAsType(source, R.id.animFace, "field 'gifLayout'", LinearLayout.class);
		target.gifanimview = Utils.findRequiredViewAsType(source, R.id.gifanimview, "field 'gifanimview'", GifView.class);
		target.mTxtDescriptor = Utils.findRequiredViewAsType(source, R.id.id_txt_descriptor, "field 'mTxtDescriptor'", TextView.class);
		target.tv_num_des = Utils.findRequiredViewAsType(source, R.id.tv_num_des, "field 'tv_num_des'", TextView.class);
		target.toTop = Utils.findRequiredViewAsType(source, R.id.toTop, "field 'toTop'", Button.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind fails loudly instead of silently nulling fields.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mywebview = null;
		target.outside = null;
		target.ll_input_answer = null;
		target.rl_select_page = null;
		target.iv_toleft = null;
		target.tv_show_page = null;
		target.iv_toright = null;
		target.btn_reply = null;
		target.ll_common = null;
		target.iv_sendpic = null;
		target.ll_selected_pic = null;
		target.gv_pic = null;
		target.iv_sendface = null;
		target.et_content = null;
		target.btn_send = null;
		target.mGifGridView = null;
		target.gifLayout = null;
		target.gifanimview = null;
		target.mTxtDescriptor = null;
		target.tv_num_des = null;
		target.toTop = null;

		// Clearing target arms the guard above and stops this binding holding the activity.
		this.target = null;
	}
}
