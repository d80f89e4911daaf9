package com.solvivo.decoration.app.view.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.*;

public class EllipsizingTextView extends TextView {
    public EllipsizingTextView(Context context) { super(context); }
    public EllipsizingTextView(Context context, AttributeSet attrs) { super(context, attrs); }
}
