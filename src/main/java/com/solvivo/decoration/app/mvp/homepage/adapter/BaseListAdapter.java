/*
 * Keeps a reference to the caller's list plus a LayoutInflater for subclasses to use. It answers
 * count, item and id queries from that list and passes each row request on with the recycled view.
 */
package com.solvivo.decoration.app.mvp.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter over a list; subclasses build each row in getItemView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected List<T> mValues;
	protected LayoutInflater mInflater;

	public BaseListAdapter(Context context, List<T> values) {
		mContext = context;
		mValues = values;
		mInflater = LayoutInflater.from(context);
	}

	/** Shows values in place of the list it had. */
	public void update(List<T> values) {
		// The list is held by reference, not copied, so later edits to it by the caller also
		// change what the adapter shows once it is notified.
		mValues = values;
		notifyDataSetChanged();
	}

	protected abstract View getItemView(View convertView, int position);

	@Override
	public int getCount() {
		// A null list counts as empty, so update(null) empties the view; ListView only asks
		// getItem for positions below this count.
		return mValues == null ? 0 : mValues.size();
	}

	@Override
	public Object getItem(int position) {
		return mValues.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// parent is not passed on, so subclasses inflate rows without it and must handle a null
		// convertView themselves.
		return getItemView(convertView, position);
	}
}
