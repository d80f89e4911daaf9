/*
 * An EditText that never raises the soft keyboard on focus and holds handwritten characters as
 * 4-character placeholders carrying SignImageSpan objects. appendSpan adds a character at the end,
 * insertSpan adds one at a given position, and deleteSpan removes the one before the cursor.
 * Inserting and deleting tell the SpanActionListener; appending does not.
 */
package cn.org.bjca.anysign.android.R2.api.widget;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;

/**
 * Text of handwritten characters: each is a 4 character placeholder carrying a SignImageSpan.
 */
public class SpanEditText extends android.widget.EditText {
	/** Told when the characters change other than by typing. */
	public interface SpanActionListener {
		void onSpanChanged();
	}

	private SpanActionListener listener;

	public SpanEditText(Context context) {
		super(context);
		setShowSoftInputOnFocus(false);
	}

	public void setSpanActionListener(SpanActionListener l) {
		listener = l;
	}

	public int getCursorPosition() {
		int s = getSelectionStart();
		// With no selection getSelectionStart is negative, so the end of the text stands in for
		// the cursor.
		return s < 0 ? length() : s;
	}

	public Editable getContent() {
		return getEditableText();
	}

	public void appendSpan(SpannableString span) {
		append(span);
		setSelection(length());
	}

	public void insertSpan(int position, SpannableString span) {
		getEditableText().insert(position, span);
		setSelection(position + span.length());
		if (listener != null)
			listener.onSpanChanged();
	}

	/** Removes the character before the cursor; false when there is none. */
	public boolean deleteSpan() {
		Editable e = getEditableText();
		// Rounds the cursor down to a placeholder boundary: a cursor at 10 gives end 8, so the
		// character at 4..8 is removed, and a cursor below 4 finds nothing to delete.
		int end = getCursorPosition() / 4 * 4;
		if (end < 4)
			return false;
		for (SignImageSpan s : e.getSpans(end - 4, end, SignImageSpan.class)) {
			e.removeSpan(s);
			// After a span goes, every span with a higher index moves down by one, so the indexes
			// stay contiguous; with spans 0, 1, 2 and span 1 removed, span 2 becomes 1.
			for (SignImageSpan o : e.getSpans(0, e.length(), SignImageSpan.class))
				if (o.index > s.index)
					o.index--;
		}
		e.delete(end - 4, end);
		if (listener != null)
			listener.onSpanChanged();
		return true;
	}
}
