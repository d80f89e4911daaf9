/*
 * Connects the views of a HistorySearchActivity layout to its fields and forwards their events to
 * its handler methods; unbind undoes all of it and may run only once per binding.
 */
package com.solvivo.decoration.app.mvp.picture.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;

public class HistorySearchActivity_ViewBinding<T extends HistorySearchActivity> implements Unbinder {
	/**
	 * Kept until unbind and checked there, so a second unbind throws instead of clearing twice.
	 */
	protected T target;

	/**
	 * These views are held only so unbind can remove the listeners set on them.
	 */
	private View editTextView;
	private View listViewView;
	private View cancelView;

	@UiThread
	public HistorySearchActivity_ViewBinding(final T target, View source) {
		this.target = target;

		// findRequiredView fails when the id is absent from the layout; the text names the field
		// and method for that error.
		View etView = Utils.findRequiredView(source, R.id.et_historySearch,
				"field 'etHistorySearch' and method 'OnEditorActionListener'");
		target.etHistorySearch = Utils.castView(etView, R.id.et_historySearch, "field 'etHistorySearch'",
				EditText.class);
		editTextView = etView;
		((TextView) etView).setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The activity's return value is passed straight back, so the activity decides
				// whether the editor action is consumed.
				return target.OnEditorActionListener(v, actionId, event);
			}
		});

		View lvView = Utils.findRequiredView(source, R.id.lv_historySearch,
				"field 'lvHistorySearch' and method 'onItemClick'");
		target.lvHistorySearch = Utils.castView(lvView, R.id.lv_historySearch, "field 'lvHistorySearch'",
				ListView.class);
		listViewView = lvView;
		((AdapterView) lvView).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the position is forwarded; parent, view and id are dropped.
				target.onItemClick(position);
			}
		});

		target.tvNoHistorySearch = Utils.findRequiredViewAsType(source, R.id.tv_no_historySearch,
				"field 'tvNoHistorySearch'", TextView.class);

		View cancelBtnView = Utils.findRequiredView(source, R.id.tv_historyCancel, "method 'CancleOnClick'");
		cancelView = cancelBtnView;
		// ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before calling
		// doClick.
		cancelBtnView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.CancleOnClick(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Fields are nulled and listeners removed, so neither the views nor the anonymous
		// listeners, which capture target, keep the activity reachable.
		target.etHistorySearch = null;
		target.lvHistorySearch = null;
		target.tvNoHistorySearch = null;

		((TextView) editTextView).setOnEditorActionListener(null);
		editTextView = null;
		((AdapterView) listViewView).setOnItemClickListener(null);
		listViewView = null;
		cancelView.setOnClickListener(null);
		cancelView = null;

		this.target = null;
	}
}
