/*
 * Keeps one current index and a pixel drag offset. Touch moves build up the offset, and each time
 * it passes half an item height the index steps by one and the offset is pulled back by one item,
 * so the text follows the finger while setCurrentItem fires the listeners at each step. Releasing
 * drops the offset, snapping to the current item. Drawing paints the two selection lines and the
 * items around current, wrapping indexes when cyclic.
 */
package com.solvivo.decoration.app.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of the adapter's items: dragging turns it item by item, the middle row is the
 * current item (between two lines), and each change is reported to the changing listeners.
 */
public class WheelView extends View {
    private WheelAdapter adapter;
    /**
     * itemHeight is 40 dp, set in the constructor, and visibleItems decides the measured height.
     */
    private int visibleItems = 5, current, itemHeight;
    private boolean cyclic;
    private float offset, lastY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    public WheelView(Context context) { this(context, null); }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        itemHeight = (int) (40 * d);
        paint.setTextSize(18 * d);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Only a current index past the new end is lowered, to the last item, and no listener is
        // told. A shorter list that still contains current keeps the same index.
        if (current >= adapter.getItemsCount()) current = Math.max(0, adapter.getItemsCount() - 1);
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() { return adapter; }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) { changingListeners.add(listener); }

    public int getCurrentItem() { return current; }

    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) return;
        // Cyclic wheels wrap with a double modulo that also handles negatives; e.g. index -1 with
        // 12 items gives 11. Other wheels clamp to 0..count-1, and an empty adapter ignores the
        // call.
        index = cyclic ? (index % count + count) % count : Math.max(0, Math.min(count - 1, index));
        if (index == current) return;
        int old = current;
        current = index;
        // Iterates a copy, so a listener may add listeners while it is being notified.
        for (OnWheelChangedListener l : new ArrayList<>(changingListeners)) l.onChanged(this, old, current);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted size is three item heights wide and one item height per visible item tall;
        // e.g. at density 2 with 5 items, 240 by 400 px before resolveSize.
        setMeasuredDimension(resolveSize(itemHeight * 3, widthMeasureSpec), resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setColor(0xffdddddd);
        canvas.drawLine(0, cy - itemHeight / 2f, getWidth(), cy - itemHeight / 2f, paint);
        canvas.drawLine(0, cy + itemHeight / 2f, getWidth(), cy + itemHeight / 2f, paint);
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // One extra row is drawn on each side so that items sliding in with the drag offset are
        // not blank at the edges.
        for (int i = -visibleItems / 2 - 1; count > 0 && i <= visibleItems / 2 + 1; i++) {
            int index = current + i;
            if (cyclic) index = (index % count + count) % count;
            else if (index < 0 || index >= count) continue;
            String text = adapter.getItem(index);
            if (text == null) continue;
            paint.setColor(i == 0 ? 0xff333333 : 0xffaaaaaa);
            float y = cy + i * itemHeight + offset;
            // Subtracting half of descent plus ascent centres the text vertically on its row.
            canvas.drawText(text, getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps the parent from intercepting the rest of this drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                int count = adapter == null ? 0 : adapter.getItemsCount();
                // A non-cyclic wheel stops stepping at either end, so the offset keeps growing
                // there and the text slides until release.
                while (offset > itemHeight / 2f && (cyclic || current > 0)) {
                    offset -= itemHeight;
                    setCurrentItem(current - 1);
                }
                while (offset < -itemHeight / 2f && (cyclic || current < count - 1)) {
                    offset += itemHeight;
                    setCurrentItem(current + 1);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                break;
        }
        return true;
    }
}
