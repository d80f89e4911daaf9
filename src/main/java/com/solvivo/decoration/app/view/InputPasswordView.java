package com.solvivo.decoration.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.*;

public class InputPasswordView extends EditText {
    public InputPasswordView(Context context) { super(context); }
    public InputPasswordView(Context context, AttributeSet attrs) { super(context, attrs); }
}
