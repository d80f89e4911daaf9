package com.solvivo.decoration.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.*;

public class RoundImageView2 extends ImageView {
    public RoundImageView2(Context context) { super(context); }
    public RoundImageView2(Context context, AttributeSet attrs) { super(context, attrs); }
}
