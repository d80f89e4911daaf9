/*
 * A ScrollView that reports scrolling through the onScroll callback. On every dispatchDraw it
 * passes half of the current vertical scroll offset to the listener set by setScroll, then draws
 * its children as usual.
 */
package com.solvivo.decoration.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 有滚动事件的ScrollView
 * 
 */
public class SolvivoScrollView extends ScrollView {

    onScroll scroll;

    public SolvivoScrollView(Context context) {
        super(context);
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
    	if(scroll!=null){
    		// Fires on every redraw, not only when the offset changes. Integer division comes
    		// first, so a scrollY of 301 reports 150.
    		scroll.scrollY(this.getScrollY()/2);
    	}
    	super.dispatchDraw(canvas);
    }

    public SolvivoScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SolvivoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface onScroll {
    	void scrollY(float dx);
    }
    public void setScroll(onScroll scroll){
    	this.scroll=scroll;
    }
}
