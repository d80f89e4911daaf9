/*
 * Binds the community screen's four tiles and its AutoListView into a
 * JiaJuDecorationCommunityActivity in the ButterKnife generated-binding style. The constructor
 * fails on the first missing or mistyped view. unbind() nulls those five fields and drops the
 * target.
 */
package com.solvivo.decoration.app.mvp.homepage.community.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.view.AutoListView;

public class JiaJuDecorationCommunityActivity_ViewBinding<T extends JiaJuDecorationCommunityActivity> implements Unbinder {
	protected T target;

	@UiThread
	public JiaJuDecorationCommunityActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.rl_communicate = Utils.findRequiredViewAsType(source, R.id.rl_communicate, "field 'rl_communicate'", RelativeLayout.class);
		target.rl_posts = Utils.findRequiredViewAsType(source, R.id.rl_posts, "field 'rl_posts'", RelativeLayout.class);
		target.rl_problem = Utils.findRequiredViewAsType(source, R.id.rl_problem, "field 'rl_problem'", RelativeLayout.class);
		target.rl_diary = Utils.findRequiredViewAsType(source, R.id.rl_diary, "field 'rl_diary'", RelativeLayout.class);
		target.lv_autolistview = Utils.findRequiredViewAsType(source, R.id.lv_autolistview, "field 'lv_autolistview'", AutoListView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind throws instead of silently nulling the fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.rl_communicate = null;
		target.rl_posts = null;
		target.rl_problem = null;
		target.rl_diary = null;
		target.lv_autolistview = null;

		// Clearing target arms the guard above and releases the activity.
		this.target = null;
	}
}
