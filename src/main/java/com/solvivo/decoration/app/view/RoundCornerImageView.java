package com.solvivo.decoration.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.*;

public class RoundCornerImageView extends ImageView {
    public RoundCornerImageView(Context context) { super(context); }
    public RoundCornerImageView(Context context, AttributeSet attrs) { super(context, attrs); }
}
