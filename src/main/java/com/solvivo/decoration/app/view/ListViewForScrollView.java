package com.solvivo.decoration.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.*;

public class ListViewForScrollView extends ListView {
    public ListViewForScrollView(Context context) { super(context); }
    public ListViewForScrollView(Context context, AttributeSet attrs) { super(context, attrs); }
}
