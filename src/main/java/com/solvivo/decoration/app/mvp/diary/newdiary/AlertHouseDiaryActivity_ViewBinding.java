/*
 * Binds the sixteen views of AlertHouseDiaryActivity's layout into the activity's fields and later
 * releases them. The constructor looks up each view by id in the given root view and assigns it
 * with its expected type. unbind() clears the same sixteen fields and then the stored target, so
 * the two must be kept in step when a field is added or removed.
 */
package com.solvivo.decoration.app.mvp.diary.newdiary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;

public class AlertHouseDiaryActivity_ViewBinding<T extends AlertHouseDiaryActivity> implements Unbinder {
	/**
	 * Holds the activity from construction until unbind(); null means the bindings were already
	 * cleared.
	 */
	protected T target;

	@UiThread
	public AlertHouseDiaryActivity_ViewBinding(T target, View source) {
		this.target = target;
		target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEtTitle'", EditText.class);
		target.mRlytTitle = Utils.findRequiredViewAsType(source, R.id.rlyt_title, "field 'mRlytTitle'", RelativeLayout.class);
		target.mTvPingfang = Utils.findRequiredViewAsType(source, R.id.tv_pingfang, "field 'mTvPingfang'", TextView.class);
		target.mEtArea = Utils.findRequiredViewAsType(source, R.id.et_area, "field 'mEtArea'", EditText.class);
		target.mRlytArea = Utils.findRequiredViewAsType(source, R.id.rlyt_area, "field 'mRlytArea'", RelativeLayout.class);
		target.mTvHouseSize = Utils.findRequiredViewAsType(source, R.id.tv_house_size, "field 'mTvHouseSize'", TextView.class);
		target.mRlytHouseSize = Utils.findRequiredViewAsType(source, R.id.rlyt_house_size, "field 'mRlytHouseSize'", RelativeLayout.class);
		target.mTvDecorationStyle = Utils.findRequiredViewAsType(source, R.id.tv_decoration_style, "field 'mTvDecorationStyle'", TextView.class);
		target.mRlytDecorationStyle = Utils.findRequiredViewAsType(source, R.id.rlyt_decoration_style, "field 'mRlytDecorationStyle'", RelativeLayout.class);
		target.mTvWanyuan = Utils.findRequiredViewAsType(source, R.id.tv_wanyuan, "field 'mTvWanyuan'", TextView.class);
		target.mEtBudget = Utils.findRequiredViewAsType(source, R.id.et_budget, "field 'mEtBudget'", EditText.class);
		target.mRlytBudget = Utils.findRequiredViewAsType(source, R.id.rlyt_budget, "field 'mRlytBudget'", RelativeLayout.class);
		target.mEtEstateName = Utils.findRequiredViewAsType(source, R.id.et_estate_name, "field 'mEtEstateName'", EditText.class);
		target.mRlytEstateName = Utils.findRequiredViewAsType(source, R.id.rlyt_estate_name, "field 'mRlytEstateName'", RelativeLayout.class);
		target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
		target.mRlytCity = Utils.findRequiredViewAsType(source, R.id.rlyt_city, "field 'mRlytCity'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind() fails instead of silently doing nothing, because target was nulled by
		// the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mEtTitle = null;
		target.mRlytTitle = null;
		target.mTvPingfang = null;
		target.mEtArea = null;
		target.mRlytArea = null;
		target.mTvHouseSize = null;
		target.mRlytHouseSize = null;
		target.mTvDecorationStyle = null;
		target.mRlytDecorationStyle = null;
		target.mTvWanyuan = null;
		target.mEtBudget = null;
		target.mRlytBudget = null;
		target.mEtEstateName = null;
		target.mRlytEstateName = null;
		target.mTvCity = null;
		target.mRlytCity = null;

		// Dropping the reference lets the activity be collected and makes any later unbind() hit
		// the check above.
		this.target = null;
	}
}
