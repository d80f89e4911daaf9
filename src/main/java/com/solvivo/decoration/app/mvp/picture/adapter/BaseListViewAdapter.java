/*
 * Adds nothing to BaseListAdapter: it only passes context and values up, giving the picture
 * adapters one shared base type.
 */
package com.solvivo.decoration.app.mvp.picture.adapter;

import android.content.Context;

import com.solvivo.decoration.app.mvp.homepage.adapter.BaseListAdapter;

import java.util.List;

/**
 * ListView adapter over a list (mContext, mValues, getItemView), as BaseListAdapter.
 */
public abstract class BaseListViewAdapter<T> extends BaseListAdapter<T> {
    public BaseListViewAdapter(Context context, List<T> values) {
        super(context, values);
    }
}
