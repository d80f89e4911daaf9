/*
 * Both constructors only pass through, so every measuring and layout rule comes from MyGridView.
 */
package com.solvivo.decoration.app.view.faceshow;

import android.content.Context;
import android.util.AttributeSet;

import com.solvivo.decoration.app.view.MyGridView;

/** Emoji page grid: the full-height MyGridView, so the pager can wrap to it. */
public class GifWrapContentGridView extends MyGridView {
    public GifWrapContentGridView(Context context) { super(context); }

    public GifWrapContentGridView(Context context, AttributeSet attrs) { super(context, attrs); }
}
