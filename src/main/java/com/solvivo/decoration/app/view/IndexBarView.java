package com.solvivo.decoration.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class IndexBarView extends View {
    public IndexBarView(Context context) { super(context); }
    public IndexBarView(Context context, AttributeSet attrs) { super(context, attrs); }
}
