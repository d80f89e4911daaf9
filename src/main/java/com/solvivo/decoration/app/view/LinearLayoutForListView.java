package com.solvivo.decoration.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.*;

public class LinearLayoutForListView extends LinearLayout {
    public LinearLayoutForListView(Context context) { super(context); }
    public LinearLayoutForListView(Context context, AttributeSet attrs) { super(context, attrs); }
}
