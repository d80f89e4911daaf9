package com.solvivo.decoration.app.view.StickyListHeadersListView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Rows whose getHeaderId values are equal share one section header.
 */
public interface StickyListHeadersAdapter extends ListAdapter {

	/**
	 * Similar to {@link android.widget.BaseAdapter#getView(int, android.view.View, android.view.ViewGroup)} but for the section headers.
	 */
	View getHeaderView(int position, View convertView, ViewGroup parent);

	/**
	 * Similar to {@link android.widget.BaseAdapter#getItemId(int)} but for the section headers.
	 */
	long getHeaderId(int position);

}
