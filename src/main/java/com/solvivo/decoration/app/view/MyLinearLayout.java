/*
 * A LinearLayout with only the two standard constructors, so it can be inflated from layouts and
 * behaves exactly like its parent class.
 */
package com.solvivo.decoration.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** LinearLayout of the post editor screen. */
public class MyLinearLayout extends LinearLayout {
    public MyLinearLayout(Context context) { super(context); }

    public MyLinearLayout(Context context, AttributeSet attrs) { super(context, attrs); }
}
