package com.solvivo.decoration.app.view.faceshow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.*;

public class GifWrapContentGridView extends GridView {
    public GifWrapContentGridView(Context context) { super(context); }
    public GifWrapContentGridView(Context context, AttributeSet attrs) { super(context, attrs); }
}
