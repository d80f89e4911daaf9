package com.solvivo.decoration.app.view.StickyListHeadersListView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.*;

public class StickyListHeadersListView extends ListView {
    public StickyListHeadersListView(Context context) { super(context); }
    public StickyListHeadersListView(Context context, AttributeSet attrs) { super(context, attrs); }
}
