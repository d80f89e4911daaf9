/*
 * Loads a remote picture into a rounded-corner image view through Glide, setting the corner radius
 * in pixels before the load starts.
 */
package com.solvivo.decoration.app.other.im.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.solvivo.decoration.app.view.RoundCornerImageView;

/** Rounded-corner image loaded from a url. */
public class RoundCornerRemoteImageView extends RoundCornerImageView {
    public RoundCornerRemoteImageView(Context context) { super(context); }

    public RoundCornerRemoteImageView(Context context, AttributeSet attrs) { super(context, attrs); }

    /** Shows the picture at url (defaultRes until it arrives or if it fails) with corners of radiusDp. */
    public void setImage(String url, int defaultRes, int radiusDp) {
        // Converts dp to pixels with the screen density; for example, 8 dp at density 3 gives 24
        // px. radius is a field of the superclass.
        radius = radiusDp * getResources().getDisplayMetrics().density;
        Glide.with(getContext()).load(url).placeholder(defaultRes).error(defaultRes).into(this);
    }
}
