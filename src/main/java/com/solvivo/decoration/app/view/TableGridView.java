/*
 * After the cells are drawn, draws a 1 px line along the right and bottom edge of every child, so
 * neighbouring cells share one line and the outer left and top edges get none. It extends
 * MyGridView, so all rows are laid out as children and all of them get lines.
 */
package com.solvivo.decoration.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Full-height grid drawn as a table: a thin line right of and below every cell. */
public class TableGridView extends MyGridView {
    private final Paint line = new Paint();

    public TableGridView(Context context) { this(context, null); }

    public TableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        line.setColor(0xffe5e5e5);
        line.setStrokeWidth(1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            canvas.drawLine(c.getRight(), c.getTop(), c.getRight(), c.getBottom(), line);
            canvas.drawLine(c.getLeft(), c.getBottom(), c.getRight(), c.getBottom(), line);
        }
    }
}
