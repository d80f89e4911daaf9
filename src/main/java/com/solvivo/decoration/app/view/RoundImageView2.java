/*
 * Adds nothing to RoundCornerImageView but a class name, keeping its 5 dp default corner radius
 * and both inflation constructors.
 */
package com.solvivo.decoration.app.view;

import android.content.Context;
import android.util.AttributeSet;

/** The rounded-corner image of RoundCornerImageView under the name list rows use. */
public class RoundImageView2 extends RoundCornerImageView {
    public RoundImageView2(Context context) { super(context); }

    public RoundImageView2(Context context, AttributeSet attrs) { super(context, attrs); }
}
