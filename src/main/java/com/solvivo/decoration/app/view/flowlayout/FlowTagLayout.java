package com.solvivo.decoration.app.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class FlowTagLayout extends ViewGroup {
    public FlowTagLayout(Context context) { super(context); }
    public FlowTagLayout(Context context, AttributeSet attrs) { super(context, attrs); }
}
