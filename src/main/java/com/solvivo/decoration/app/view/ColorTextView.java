/*
 * Wraps the text in a SpannableString, adds colour or size spans over chosen ranges, and shows the
 * result. The colour methods search for substrings through the shared color helper, while the size
 * method takes explicit indexes.
 */
package com.solvivo.decoration.app.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/** TextView that shows a text with given parts in their own colour or size. */
public class ColorTextView extends TextView {
    public ColorTextView(Context context) { super(context); }

    public ColorTextView(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * When once is false, the search resumes after each match, so matches never overlap: coloring
     * "aa" in "aaaa" marks indexes 0 and 2, and in "aaa" it marks index 0 only. The empty-part
     * check matters, because indexOf("") would find the same index forever.
     */
    private static void color(SpannableString s, String part, int color, boolean once) {
        if (part == null || part.length() == 0) return;
        String text = s.toString();
        for (int i = text.indexOf(part); i >= 0; i = once ? -1 : text.indexOf(part, i + part.length())) {
            s.setSpan(new ForegroundColorSpan(color), i, i + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** Shows text with every occurrence of specified in color. */
    public void setSpecifiedTextsColor(String text, String specified, int color) {
        SpannableString s = new SpannableString(text);
        color(s, specified, color, false);
        setText(s);
    }

    public void setSpecifiedTextsColor(String text, String specified1, int color1, String specified2, int color2) {
        SpannableString s = new SpannableString(text);
        color(s, specified1, color1, false);
        // Both parts are searched in the original text, so the two sets of matches may overlap.
        color(s, specified2, color2, false);
        setText(s);
    }

    /** Shows text with only the first occurrence of specified in color. */
    public void setSpecifiedTextsColorOnce(String text, String specified, int color) {
        SpannableString s = new SpannableString(text);
        color(s, specified, color, true);
        setText(s);
    }

    /** Shows text with the characters from start to end in sizeDp. */
    public void setSpecifiedTextSize(String text, int start, int end, int sizeDp) {
        SpannableString s = new SpannableString(text);
        // The true flag makes the size a dp value. The start and end values must lie within the
        // text, otherwise setSpan throws.
        s.setSpan(new AbsoluteSizeSpan(sizeDp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(s);
    }
}
