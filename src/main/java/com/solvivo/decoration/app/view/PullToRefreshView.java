package com.solvivo.decoration.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.*;

public class PullToRefreshView extends LinearLayout {
    public PullToRefreshView(Context context) { super(context); }
    public PullToRefreshView(Context context, AttributeSet attrs) { super(context, attrs); }
}
