package com.solvivo.decoration.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.*;

public class ImageCircleView extends ImageView {
    public ImageCircleView(Context context) { super(context); }
    public ImageCircleView(Context context, AttributeSet attrs) { super(context, attrs); }
}
