/*
 * Attaches a touch listener to each view given to setTouchView. It calls FinishCallback when a
 * press ends far enough to the right and mostly horizontal.
 */
package com.solvivo.decoration.app.mvp.picture.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/** Layout that closes its screen (FinishCallback) on a swipe to the right over any of the watched views. */
public class YouLikeRelativeLayout extends RelativeLayout {
    private FinishCallback finishCallback;

    public YouLikeRelativeLayout(Context context) { super(context); }

    public YouLikeRelativeLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setonFinishCallback(FinishCallback callback) { finishCallback = callback; }

    /** Watches v for a right swipe; v keeps its own touch handling. */
    public void setTouchView(View v) {
        v.setOnTouchListener(new OnTouchListener() {
            // Raw screen coordinates of the last press, kept separately for each watched view.
            float downX, downY;

            @Override
            public boolean onTouch(View view, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = e.getRawX();
                    downY = e.getRawY();
                } else if (e.getAction() == MotionEvent.ACTION_UP) {
                    float dx = e.getRawX() - downX, dy = Math.abs(e.getRawY() - downY);
                    // With a layout 800 wide the threshold is 200: dx 250 with dy 100 finishes,
                    // since 250 > 200 and 250 > 200, while dy 130 does not, since 250 < 260.
                    // Leftward moves give a negative dx and never finish. getWidth here is this
                    // layout's width, not v's.
                    if (dx > getWidth() / 4f && dx > 2 * dy && finishCallback != null) finishCallback.onfinishiCallBack();
                }
                return false;
            }
        });
    }

    public interface FinishCallback {
        void onfinishiCallBack();
    }
}
