package com.solvivo.decoration.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.*;

public class TableGridView extends GridView {
    public TableGridView(Context context) { super(context); }
    public TableGridView(Context context, AttributeSet attrs) { super(context, attrs); }
}
