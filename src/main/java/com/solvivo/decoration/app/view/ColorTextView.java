package com.solvivo.decoration.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.*;

public class ColorTextView extends TextView {
    public ColorTextView(Context context) { super(context); }
    public ColorTextView(Context context, AttributeSet attrs) { super(context, attrs); }
}
