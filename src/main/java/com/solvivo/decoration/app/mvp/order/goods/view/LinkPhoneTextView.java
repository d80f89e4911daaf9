/*
 * Turns plain text into a SpannableString whose phone-like digit runs are clickable, drawn without
 * underline, and reported to a LinkClickListener. getLinksForText runs gatherLinks once per
 * pattern to collect match positions, then attaches one MyURLSpan to each match. It only builds
 * and returns the text and never calls setText. Clicks reach the listener given through
 * setLinkOnClickListener.
 */
package com.solvivo.decoration.app.mvp.order.goods.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.solvivo.decoration.app.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用于分析TextView中能够直接拨打电话的电话号码,并设置为链接形式.
 * 
 */
public class LinkPhoneTextView extends TextView {

	private ArrayList<InternalHyperlink> listOfLinks;
	private LinkClickListener mLinkClickListener;
	private SpannableString linkableText;

	public LinkPhoneTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		listOfLinks = new ArrayList<InternalHyperlink>();

	}

	public SpannableString getLinksForText(String baseString) {
		// The list is a field reused across calls, so it is cleared first; offsets left from
		// earlier text could exceed the new string's length.
		listOfLinks.clear();
		linkableText = new SpannableString(baseString);
		gatherLinks(listOfLinks, linkableText, phonePattern);
		// Matches are not deduplicated: for "010-12345678" the first pass spans 0–12 and this pass
		// adds 4–12 for the digits after the dash.
		gatherLinks(listOfLinks, linkableText, telPattern);
		for (int i = 0; i < listOfLinks.size(); i++) {
			InternalHyperlink linkSpec = listOfLinks.get(i);
			linkableText.setSpan(linkSpec.span, linkSpec.start, linkSpec.end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return linkableText;
	}

	/**
	 * @方法描述： 自定义的TelephoneNumber规则
	 */
	private static final Pattern phonePattern = Pattern
			.compile("0\\d{2,3}-\\d{7,}");
	
	/**
	 * Matches any run of six or more digits, so it also hits digits inside longer numbers.
	 */
	private static final Pattern telPattern = Pattern
			.compile("\\d{6,}");

	private final void gatherLinks(ArrayList<InternalHyperlink> links,
			Spannable s, Pattern pattern) {
		Matcher m = pattern.matcher(s);
		while (m.find()) {
			int start = m.start();
			int end = m.end();
			InternalHyperlink spec = new InternalHyperlink();
			spec.textSpan = s.subSequence(start, end);
			spec.span = new MyURLSpan(spec.textSpan.toString());
			spec.start = start;
			spec.end = end;

			links.add(spec);
		}
	}

	class InternalHyperlink {
		int start, end;
		CharSequence textSpan;
		MyURLSpan span;
	}

	private class MyURLSpan extends ClickableSpan {
		private String mUrl;

		MyURLSpan(String url) {
			this.mUrl = url;
		}

		/**
		 * Does nothing while no listener is set; after dispatching, it sets this view's highlight
		 * colour to transparent.
		 */
		@Override
		public void onClick(View widget) {
			if (mLinkClickListener != null) {
				mLinkClickListener.linkOnClick(mUrl);
				setHighlightColor(getResources().getColor(
						android.R.color.transparent));
			}
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(getResources().getColor(R.color.color_00a8ff));
			ds.clearShadowLayer();
			ds.setUnderlineText(false);
		}
	}

	public void setLinkOnClickListener(LinkClickListener linkClickListener) {
		this.mLinkClickListener = linkClickListener;
	}
}
