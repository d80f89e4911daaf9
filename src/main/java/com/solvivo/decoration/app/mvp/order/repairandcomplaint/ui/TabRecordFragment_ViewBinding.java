/*
 * Butter Knife view binding for TabRecordFragment: the constructor finds four required views in
 * the source view by id, casts each to its field type and stores it on the fragment, and unbind
 * clears those fields and the held target.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;

public class TabRecordFragment_ViewBinding<T extends TabRecordFragment> implements Unbinder {
	protected T target;

	@UiThread
	public TabRecordFragment_ViewBinding(T target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is missing or the view has another type; the
		// quoted field name only appears in that error message.
		target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'",
				SwipeRefreshLayout.class);
		target.records_recyclerview = Utils.findRequiredViewAsType(source, R.id.records_recyclerview, "field 'records_recyclerview'", RecyclerView.class);
		target.rl_noresult = Utils.findRequiredViewAsType(source, R.id.rl_noresult, "field 'rl_noresult'", RelativeLayout.class);
		target.tv_noresult = Utils.findRequiredViewAsType(source, R.id.tv_noresult, "field 'tv_noresult'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind call fails here because the first one ends by clearing the target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.swipe_refresh_layout = null;
		target.records_recyclerview = null;
		target.rl_noresult = null;
		target.tv_noresult = null;

		this.target = null;
	}
}
