package com.solvivo.decoration.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.*;

public class MyGridView extends GridView {
    public MyGridView(Context context) { super(context); }
    public MyGridView(Context context, AttributeSet attrs) { super(context, attrs); }
}
