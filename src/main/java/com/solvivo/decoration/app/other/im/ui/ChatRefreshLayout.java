package com.solvivo.decoration.app.other.im.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.*;

public class ChatRefreshLayout extends LinearLayout {
    public ChatRefreshLayout(Context context) { super(context); }
    public ChatRefreshLayout(Context context, AttributeSet attrs) { super(context, attrs); }
}
