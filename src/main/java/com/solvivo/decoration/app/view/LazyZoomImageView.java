package com.solvivo.decoration.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.*;

public class LazyZoomImageView extends ImageView {
    public LazyZoomImageView(Context context) { super(context); }
    public LazyZoomImageView(Context context, AttributeSet attrs) { super(context, attrs); }
}
