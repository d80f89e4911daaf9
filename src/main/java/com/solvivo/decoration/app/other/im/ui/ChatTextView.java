package com.solvivo.decoration.app.other.im.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.*;

public class ChatTextView extends TextView {
    public ChatTextView(Context context) { super(context); }
    public ChatTextView(Context context, AttributeSet attrs) { super(context, attrs); }
}
