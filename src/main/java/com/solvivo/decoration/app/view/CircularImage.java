/*
 * Adds no behaviour: both constructors pass straight to ImageCircleView, so the view draws clipped
 * to a circle.
 */
package com.solvivo.decoration.app.view;

import android.content.Context;
import android.util.AttributeSet;

/** The round head image of ImageCircleView under the name some screens use. */
public class CircularImage extends ImageCircleView {
    public CircularImage(Context context) { super(context); }

    public CircularImage(Context context, AttributeSet attrs) { super(context, attrs); }
}
