package com.solvivo.decoration.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.*;

public class PageLoadingView extends ImageView {
    public PageLoadingView(Context context) { super(context); }
    public PageLoadingView(Context context, AttributeSet attrs) { super(context, attrs); }
}
