package com.solvivo.decoration.app.other.im.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.*;

public class MM_Album_ImageView extends ImageView {
    public MM_Album_ImageView(Context context) { super(context); }
    public MM_Album_ImageView(Context context, AttributeSet attrs) { super(context, attrs); }
}
