/*
 * After each layout, if the text runs past maxLines, it keeps every line before the last allowed
 * one. The remainder becomes a single line ellipsized to the layout width, with its newlines
 * turned into spaces.
 */
package com.solvivo.decoration.app.view.wheel;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/** TextView that ends a text longer than its maxLines with "…" on the last shown line. */
public class EllipsizingTextView extends TextView {
    public EllipsizingTextView(Context context) { super(context); }

    public EllipsizingTextView(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Layout layout = getLayout();
        int max = getMaxLines();
        if (layout == null || max <= 0 || layout.getLineCount() <= max) return;
        String text = getText().toString();
        int start = layout.getLineStart(max - 1);
        // The text is rebuilt from a plain String, so any styling spans are dropped. setText also
        // starts a new layout pass.
        setText(text.substring(0, start) + TextUtils.ellipsize(text.substring(start).replace('\n', ' '), getPaint(),
                layout.getWidth(), TextUtils.TruncateAt.END));
    }
}
