package com.solvivo.decoration.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.*;

public class CircularImage extends ImageView {
    public CircularImage(Context context) { super(context); }
    public CircularImage(Context context, AttributeSet attrs) { super(context, attrs); }
}
