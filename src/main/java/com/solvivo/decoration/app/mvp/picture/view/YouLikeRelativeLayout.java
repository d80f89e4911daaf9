package com.solvivo.decoration.app.mvp.picture.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.*;

public class YouLikeRelativeLayout extends RelativeLayout {
    public YouLikeRelativeLayout(Context context) { super(context); }
    public YouLikeRelativeLayout(Context context, AttributeSet attrs) { super(context, attrs); }
}
