/*
 * AutoListView with load-more turned off, so only its pull-down refresh remains.
 */
package com.solvivo.decoration.app.other.im.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.solvivo.decoration.app.view.AutoListView;

/** Message list: pulling down at its top loads earlier messages (AutoListView's refresh, no load-more footer). */
public class PullToLoadListView extends AutoListView {
    public PullToLoadListView(Context context) { this(context, null); }

    public PullToLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Turned off in the constructor, so the load-more footer never works for this list.
        setLoadEnable(false);
    }
}
