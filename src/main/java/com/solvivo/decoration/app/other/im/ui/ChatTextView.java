/*
 * TextView that handles a touch only when it lands on a ClickableSpan and declines every other
 * touch. A declined touch goes back to the parent, so the bubble keeps its own press handling.
 */
package com.solvivo.decoration.app.other.im.ui;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/** Message text whose links take taps; other touches go to the bubble (its long press menu). */
public class ChatTextView extends TextView {
    public ChatTextView(Context context) { super(context); }

    public ChatTextView(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        Layout layout = getLayout();
        if (getText() instanceof Spanned && layout != null) {
            // Touch coordinates are moved into layout space by removing padding and adding scroll,
            // and the line is found from y.
            int line = layout.getLineForVertical((int) e.getY() - getTotalPaddingTop() + getScrollY());
            int off = layout.getOffsetForHorizontal(line, e.getX() - getTotalPaddingLeft() + getScrollX());
            // The character offset under the finger is looked up for spans; only there does
            // TextView's own handling, which follows links, run.
            if (((Spanned) getText()).getSpans(off, off, ClickableSpan.class).length > 0) return super.onTouchEvent(e);
        }
        // Returning false for a plain-text touch passes the event, and the rest of that gesture,
        // to the parent view.
        return false;
    }
}
