/*
 * Builds a custom-styled dialog from values collected by a fluent Builder. The setters only store
 * the title, message, icon, button texts and listeners; create() reads them all at once, inflates
 * a frame layout, fills it in and picks which button row to show. Because nothing reaches a view
 * until create() runs, setter order does not matter, and each create() call makes a new dialog
 * from the current values. Button listeners get the dialog and a DialogInterface button constant;
 * the buttons never dismiss the dialog themselves, so a listener that wants it closed must do so.
 */
package com.solvivo.decoration.app.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;

public class SolvivoDialog extends Dialog {

	/**
	 * The three constructors only forward to Dialog; the Builder always uses the theme
	 * constructor.
	 */
	public SolvivoDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public SolvivoDialog(Context context, int theme) {
		super(context, theme);
	}

	public SolvivoDialog(Context context) {
		super(context);
	}

	/**
	 * Holds the dialog's settings until create(); a Builder can be reused to make several dialogs.
	 */
	public static class Builder {
		private Context mContext;
		private String mTitle, mMessage;
		/**
		 * Boxed so that null means no icon was set, which keeps the icon view in its layout state.
		 */
		private Integer mIconId;
		private View mContentView;
		private OnClickListener mPositiveButtonListener,
				mNegativeButtonListener;
		private String mPositiveButtonText, mNegativeButtonText;
		/**
		 * Defaults to true, so back-press and outside taps cancel unless setCancelable(false) is
		 * called.
		 */
		private boolean mCancelable = true;

		public Builder(Context context) {
			this.mContext = context;
		}

		/**
		 * Unlike the other setters this returns nothing, so it cannot be chained.
		 */
		public void setCancelable(boolean cancelable) {
			mCancelable = cancelable;
		}

		public Builder setTitle(int titleId) {
			mTitle = (String) mContext.getText(titleId);
			return this;
		}

		public Builder setTitle(String title) {
			mTitle = title;
			return this;
		}

		public Builder setMessage(int messageId) {
			mMessage = (String) mContext.getText(messageId);
			return this;
		}

		public Builder setMessage(String message) {
			mMessage = message;
			return this;
		}

		public Builder setIcon(int iconId) {
			mIconId = iconId;
			return this;
		}

		public Builder setContentView(View v) {
			mContentView = v;
			return this;
		}

		/**
		 * Inflated with no parent, so layout params from the inflated root are not applied;
		 * create() supplies its own when it adds the view.
		 */
		public Builder setContentView(int contentViewId) {
			mContentView = LayoutInflater.from(mContext).inflate(
					contentViewId, null);
			return this;
		}

		public Builder setPositiveButton(int textId, OnClickListener listener) {
			mPositiveButtonText = (String) mContext.getText(textId);
			mPositiveButtonListener = listener;
			return this;
		}

		public Builder setPositiveButton(String text, OnClickListener listener) {
			mPositiveButtonText = text;
			mPositiveButtonListener = listener;
			return this;
		}

		public Builder setNegativeButton(int textId, OnClickListener listener) {
			mNegativeButtonText = (String) mContext.getText(textId);
			mNegativeButtonListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, OnClickListener listener) {
			mNegativeButtonText = text;
			mNegativeButtonListener = listener;
			return this;
		}

		/**
		 * Steps run in this order: frame and icon, title, shared content block, button row by how
		 * many button texts are set, then message or custom view, then cancelable.
		 */
		public SolvivoDialog create() {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The dialog is final so the click listeners below can pass it to the caller's
			// listener.
			final SolvivoDialog dialog = new SolvivoDialog(mContext, R.style.Theme_Light_Dialog);

			View layout = inflater.inflate(R.layout.dialog_frame, null);
			dialog.setContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			ImageView iv_icon = (ImageView) layout.findViewById(R.id.iv_icon);
			// The icon view is made visible only when an icon id was set.
			if (mIconId != null) {
				iv_icon.setImageResource(mIconId);
				iv_icon.setVisibility(View.VISIBLE);
			}
			((TextView) layout.findViewById(R.id.tv_title)).setText(mTitle);

			ViewGroup viewgroup = (ViewGroup) layout
					.findViewById(R.id.ll_viewgroup);
			// dialog_content is always added into ll_viewgroup, whether or not a message or custom
			// view is given.
			View content = inflater.inflate(R.layout.dialog_content, null);
			viewgroup.addView(content);

			// Both texts set: the two-button row is used, each button with its own listener and
			// button constant.
			if (mPositiveButtonText != null && mNegativeButtonText != null) {
				Button btn_ok = (Button) layout.findViewById(R.id.btn_ok);
				btn_ok.setText(mPositiveButtonText);
				// A button without a listener gets no click handler, so tapping it does nothing.
				if (mPositiveButtonListener != null) {
					btn_ok.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mPositiveButtonListener.onClick(dialog,
									DialogInterface.BUTTON_POSITIVE);
						}
					});
				}
				Button btn_cancel = (Button) layout
						.findViewById(R.id.btn_cancel);
				btn_cancel.setText(mNegativeButtonText);
				if (mNegativeButtonListener != null) {
					btn_cancel.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							mNegativeButtonListener.onClick(dialog,
									DialogInterface.BUTTON_NEGATIVE);
						}
					});
				}
			} else if (mPositiveButtonText == null
					&& mNegativeButtonText == null) {
				// No button texts at all: both button rows are hidden.
				layout.findViewById(R.id.ll_two_button).setVisibility(
						View.GONE);
				layout.findViewById(R.id.ll_one_button).setVisibility(View.GONE);
			} else {
				// Exactly one text set: only the single button is shown, labelled with whichever
				// text exists.
				layout.findViewById(R.id.ll_two_button).setVisibility(
						View.GONE);
				layout.findViewById(R.id.ll_one_button)
						.setVisibility(View.VISIBLE);
				Button btn_one = (Button) layout.findViewById(R.id.btn_one);
				if (mPositiveButtonText != null) {
					btn_one.setText(mPositiveButtonText);
				} else if (mNegativeButtonText != null) {
					btn_one.setText(mNegativeButtonText);
				}

				// The positive listener wins if both listeners are set, whatever text the button
				// shows; with only setNegativeButton("Close", l), the button reads Close and calls
				// l with BUTTON_NEGATIVE.
				if (mPositiveButtonListener != null) {
					btn_one.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mPositiveButtonListener.onClick(dialog,
									DialogInterface.BUTTON_POSITIVE);
						}
					});
				} else if (mNegativeButtonListener != null) {
					btn_one.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mNegativeButtonListener.onClick(dialog,
									DialogInterface.BUTTON_NEGATIVE);
						}
					});
				}
			}

			// A message takes precedence; the custom content view is used only when no message was
			// set.
			if (mMessage != null) {
				((TextView) layout.findViewById(R.id.tv_message))
						.setText(mMessage);
			} else if (mContentView != null) {
				LinearLayout body = (LinearLayout) layout.findViewById(R.id.ll_body);
				// Clearing ll_body removes whatever the frame placed there, so the custom view
				// replaces it rather than appearing beside it.
				body.removeAllViews();
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// The 10 is in pixels, not dp, so the gap shrinks visually on denser screens.
				layoutParams.setMargins(0, 10, 0, 0);
				body.addView(mContentView, layoutParams);
			}

			// Sets the same layout again, this time without the earlier fill-width layout params.
			dialog.setContentView(layout);
			dialog.setCancelable(mCancelable);
			return dialog;
		}

		/**
		 * Shortcut for create() followed by show(); the returned dialog can be kept to dismiss it
		 * later.
		 */
		public SolvivoDialog show() {
			SolvivoDialog dialog = create();
			dialog.show();
			return dialog;
		}
	}

}
