package com.solvivo.decoration.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.*;

public class AutoBackListView extends ListView {
    public AutoBackListView(Context context) { super(context); }
    public AutoBackListView(Context context, AttributeSet attrs) { super(context, attrs); }
}
