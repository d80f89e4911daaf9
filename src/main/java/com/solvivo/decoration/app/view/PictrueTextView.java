/*
 * Prefixes a TextView's text with an image. Each setter builds a SpannableString whose first
 * character "1" is a placeholder, and initDrawable covers that character with an ImageSpan and may
 * colour the remaining characters. The drawable's bounds come from mLeft, mTop, mRight and
 * mBottom, which setDrableBound can set; it must be called before a setter for the new values to
 * apply.
 */
package com.solvivo.decoration.app.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.solvivo.decoration.app.utils.StringUtils;

public class PictrueTextView extends TextView {

    private SpannableString spanText;

    /**
     * Left and top offsets default to 5px. For example, a 40x40 drawable gets bounds (5,5,40,40)
     * and draws at 35x35.
     */
    private int mLeft = 5;
    private int mTop = 5;
    /**
     * When 0, filled from the first drawable's intrinsic size and kept, so later drawables reuse
     * that size unless setDrableBound is called.
     */
    private int mRight;
    private int mBottom;

    public PictrueTextView(Context context) {
        super(context);
    }

    public PictrueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置带图片的text
     * 
     * @param picText
     * @param text
     * @param id
     *            图片id
     */
    public void setPicText(String picText, String text, int color, int id) {
        // An id of 0 means no image, so only plain text is set.
        setText("");
        if (id == 0) {
            setText(text);
        } else {
            if (!StringUtils.isNullOrEmpty(picText) && !picText.equals("0")) {
                // Example: picText "3" gives "1 3  " (length 5); the image covers index 0 and any
                // colour covers "3  ". A picText of "0" or empty is dropped. The main text is
                // appended afterwards, outside the coloured span.
                spanText = new SpannableString("1 " + picText + "  ");
            } else {
                spanText = new SpannableString("1 ");
            }
            spanText = initDrawable(spanText, color, id);
            append(spanText);
            append(text);
        }
    }

    /**
     * 设置带图片的text
     * 
     * @param text
     * @param id
     *            图片id
     */
    public void setPicText(String text, int color, int id) {
        setText("");
        if (id == 0) {
            setText(text);
        } else {
            // Here the span is just the placeholder, so no colour span is added (initDrawable
            // colours from index 1 to the end, which is empty). The text follows with no
            // separator.
            spanText = new SpannableString("1");
            spanText = initDrawable(spanText, color, id);
            append(spanText);
            append(text);
        }
    }

    /**
     * 论坛发帖用的
     * 
     * @param text
     * @param id
     *            图片id
     */
    public void setForumPicText(String text, int color, int id) {
        setText("");
        if (id == 0) {
            setText(text);
        } else {
            spanText = new SpannableString("1");
            spanText = initDrawable(spanText, color, id);
            append(spanText);
            // Same as the three-argument setPicText, except a space separates the image from the
            // text.
            append(" " + text);
        }
    }

    /**
     * 设置带图片的text
     * 
     * @param text
     * @param id
     *            图片id
     */
    public void setRightPicText(String text, int id) {
        setText("");
        if (id == 0) {
            setText(text);
        } else {
            spanText = new SpannableString("1");
            // Text goes first and the image last. A color of 0 skips the colour span.
            append(text);
            spanText = initDrawable(spanText, 0, id);
            append(spanText);
        }
    }

    public void setDrableBound(int left, int top, int right, int bottom) {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
    }

    private SpannableString initDrawable(SpannableString spanString, int color,
            int id) {
        // id is a drawable resource id and color is a colour resource id, both resolved through
        // getResources.
        Drawable d = getResources().getDrawable(id);
        if (mRight == 0) {
            mRight = d.getIntrinsicWidth();
        }

        if (mBottom == 0) {
            mBottom = d.getIntrinsicHeight();
        }
        d.setBounds(mLeft, mTop, mRight, mBottom);

        // The span replaces placeholder index 0 and sits on the text baseline.
        ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
        spanString.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        if (color != 0) {
            ForegroundColorSpan foreSpan = new ForegroundColorSpan(
                    getResources().getColor(color));
            spanString.setSpan(foreSpan, 1, spanString.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return spanString;
    }
}
