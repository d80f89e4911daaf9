package com.solvivo.decoration.app.other.im.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ProgressWheel extends View {
    public ProgressWheel(Context context) { super(context); }
    public ProgressWheel(Context context, AttributeSet attrs) { super(context, attrs); }
}
