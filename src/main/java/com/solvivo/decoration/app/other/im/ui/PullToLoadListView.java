package com.solvivo.decoration.app.other.im.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.*;

public class PullToLoadListView extends ListView {
    public PullToLoadListView(Context context) { super(context); }
    public PullToLoadListView(Context context, AttributeSet attrs) { super(context, attrs); }
}
