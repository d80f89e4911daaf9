/*
 * Lets the user enter up to six digits and paints them as filled dots in a row of equal boxes
 * instead of showing text, since onDraw never calls the parent's drawing. The constructor sets
 * number-password input, a length filter of six, a hidden cursor and no long click;
 * onSelectionChanged keeps the caret at the end, and onDraw paints the boxes plus one dot per
 * entered character.
 */
package com.solvivo.decoration.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/** Six-digit pay password field drawn as a row of six boxes, a dot in each box typed. */
public class InputPasswordView extends EditText {
    private static final int LENGTH = 6;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public InputPasswordView(Context context) { this(context, null); }

    public InputPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setLongClickable(false);
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // Any caret or selection away from the end is moved back to the end, so characters are
        // only appended or deleted on the right, which matches dots filling the boxes from the
        // left.
        if (getText() != null && (selStart != getText().length() || selEnd != selStart)) setSelection(getText().length());
        else super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Splits the width into six equal cells; for example 600 by 100 px gives w = 100, so the
        // first dot is centred at (50, 50) with radius 100 / 8 = 12.5.
        float w = getWidth() / (float) LENGTH, h = getHeight();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(0xffcccccc);
        // The border is inset by 1 px, half the 2 px stroke, so its outer edge is not cut off at
        // the view bounds.
        canvas.drawRect(1, 1, getWidth() - 1, h - 1, paint);
        for (int i = 1; i < LENGTH; i++) canvas.drawLine(w * i, 0, w * i, h, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xff333333);
        for (int i = 0; i < getText().length(); i++) canvas.drawCircle(w * i + w / 2, h / 2, Math.min(w, h) / 8, paint);
    }
}
