package com.solvivo.decoration.app.view.staggeredview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.*;

public class XListView extends ListView {
    public XListView(Context context) { super(context); }
    public XListView(Context context, AttributeSet attrs) { super(context, attrs); }
}
