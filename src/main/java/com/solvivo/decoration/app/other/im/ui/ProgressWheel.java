/*
 * Subclass of PageLoadingView with the two usual view constructors and no changes.
 */
package com.solvivo.decoration.app.other.im.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.solvivo.decoration.app.view.PageLoadingView;

/** Chat picture/video loading wheel: the turning arc of PageLoadingView. */
public class ProgressWheel extends PageLoadingView {
    public ProgressWheel(Context context) { super(context); }

    public ProgressWheel(Context context, AttributeSet attrs) { super(context, attrs); }
}
