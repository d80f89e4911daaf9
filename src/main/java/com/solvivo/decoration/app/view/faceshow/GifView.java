package com.solvivo.decoration.app.view.faceshow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GifView extends View {
    public GifView(Context context) { super(context); }
    public GifView(Context context, AttributeSet attrs) { super(context, attrs); }
}
