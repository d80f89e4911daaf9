/*
 * Shows each tag name in tv_tag_item of the baike_tag_list_item row layout.
 */
package com.solvivo.decoration.app.mvp.homepage.community.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.solvivo.decoration.app.R;

/**
 * The strip of the user's followed tag names above the question list.
 */
public class TagListArrayAdapter extends ArrayAdapter<String> {

    /**
     * Built from an array, so ArrayAdapter's add and remove throw.
     */
    public TagListArrayAdapter(Context context, String[] tags) {
        super(context, R.layout.baike_tag_list_item, R.id.tv_tag_item, tags);
    }
}
