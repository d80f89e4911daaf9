package com.solvivo.decoration.app.other.im.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.*;

public class RoundCornerRemoteImageView extends ImageView {
    public RoundCornerRemoteImageView(Context context) { super(context); }
    public RoundCornerRemoteImageView(Context context, AttributeSet attrs) { super(context, attrs); }
}
