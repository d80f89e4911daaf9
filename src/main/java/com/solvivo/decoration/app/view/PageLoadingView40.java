package com.solvivo.decoration.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.*;

public class PageLoadingView40 extends ImageView {
    public PageLoadingView40(Context context) { super(context); }
    public PageLoadingView40(Context context, AttributeSet attrs) { super(context, attrs); }
}
