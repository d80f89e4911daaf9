package com.solvivo.decoration.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v4.view.ViewPager;

public class SolvivoViewPage extends ViewPager {
    public SolvivoViewPage(Context context) { super(context); }
    public SolvivoViewPage(Context context, AttributeSet attrs) { super(context, attrs); }
}
