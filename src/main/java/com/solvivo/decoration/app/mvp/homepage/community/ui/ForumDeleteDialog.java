/*
 * Builds a themed dialog from a fixed layout whose confirm and cancel text views act as its
 * buttons. The static Builder collects button texts, click listeners, a dismiss callback, layout
 * params and a cancelable flag; none of it touches a dialog until create() inflates the layout and
 * applies it all to a new ForumDeleteDialog. show() is create() followed by Dialog.show(), so
 * every call yields a fresh dialog.
 */
package com.solvivo.decoration.app.mvp.homepage.community.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.utils.StringUtils;

public class ForumDeleteDialog extends Dialog {

	public ForumDeleteDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * Used by Builder.create() with R.style.Theme_Light_Dialog.
	 */
	public ForumDeleteDialog(Context context, int theme) {
		super(context, theme);
	}

	public ForumDeleteDialog(Context context) {
		super(context);
	}

	/**
	 * Dismiss callback that receives the ForumDeleteDialog itself, so a listener needs no cast
	 * from DialogInterface.
	 */
	public interface OnForumDismissListener {
		public void onDismiss(ForumDeleteDialog dialog);
	}

	/**
	 * Setters return this for chaining, except setCancelable; values only take effect in create().
	 */
	public static class Builder {
		private Context mContext;
		private ForumDeleteDialog mDialog;

		private OnForumDismissListener mDismissListener;

		private String mPositiveButtonText;
		private OnClickListener mPositiveButtonListener;
		private String mNegativeButtonText;
		private OnClickListener mNegativeButtonListener;
		private View mContentView;
		/**
		 * create() feeds this one flag to both setCancelable and setCanceledOnTouchOutside.
		 */
		private boolean mCancelable = true;
		/**
		 * When null, create() sizes the content to 220 by 120 dp, converted to pixels by
		 * StringUtils.dip2px.
		 */
		private ViewGroup.LayoutParams lp;

		public ViewGroup.LayoutParams getLp() {
			return lp;
		}

		public Builder setLp(ViewGroup.LayoutParams lp) {
			this.lp = lp;
			return this;
		}

		public Builder(Context context) {
			this.mContext = context;
		}

		public void setCancelable(boolean cancelable) {
			this.mCancelable = cancelable;
		}

		public Builder setPositiveButtonText(String positiveButtonText) {
			this.mPositiveButtonText = positiveButtonText;
			return this;
		}

		public Builder setNegativeButtonText(String negativeButtonText) {
			this.mNegativeButtonText = negativeButtonText;
			return this;
		}

		public Builder setContentView(View v) {
			this.mContentView = v;
			return this;
		}

		/**
		 * Inflating with a null parent means the layout root's own layout_ attributes are not
		 * applied.
		 */
		public Builder setContentView(int contentViewId) {
			mContentView = LayoutInflater.from(mContext).inflate(contentViewId,
					null);
			return this;
		}

		/**
		 * Sets text and listener together; setPositiveButtonText alone leaves any earlier listener
		 * in place.
		 */
		public Builder setPositiveButton(String text,
				OnClickListener listener) {
			this.mPositiveButtonText = text;
			this.mPositiveButtonListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text,
				OnClickListener listener) {
			this.mNegativeButtonText = text;
			this.mNegativeButtonListener = listener;
			return this;
		}
		public Builder setOnForumDissmiListener(
				OnForumDismissListener listener) {
			this.mDismissListener = listener;
			return this;
		}

		public ForumDeleteDialog create() {
			final LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final ForumDeleteDialog dialog = new ForumDeleteDialog(mContext,
					R.style.Theme_Light_Dialog);

			View layout = inflater.inflate(R.layout.dialog_content_view, null);

			// 按钮处理
			if(mPositiveButtonText != null && mNegativeButtonText != null){
				(layout.findViewById(R.id.ll_dialog)).setVisibility(View.VISIBLE);
				// Both texts set: the button row is shown and each view gets its text; a view
				// whose listener is null gets no click handler. Clicks never dismiss the dialog by
				// themselves, so a listener must call dismiss.
				TextView tv_ensure = (TextView) layout.findViewById(R.id.tv_ensure);
				tv_ensure.setText(mPositiveButtonText);
				if(mPositiveButtonListener != null){
					tv_ensure.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Passes the dialog and BUTTON_POSITIVE so a standard
							// DialogInterface.OnClickListener can be reused unchanged.
							mPositiveButtonListener.onClick(dialog,
									DialogInterface.BUTTON_POSITIVE);
						}
					});
				}
				TextView tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);
				tv_cancel.setText(mNegativeButtonText);
				if(mNegativeButtonListener != null){
					tv_cancel.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							mNegativeButtonListener.onClick(dialog,
									DialogInterface.BUTTON_NEGATIVE);
						}
					});
				}
			}else if(mPositiveButtonText != null || mNegativeButtonText != null){
				(layout.findViewById(R.id.ll_dialog)).setVisibility(View.VISIBLE);
				// Exactly one text set. Text and listener are chosen separately: the positive
				// listener, when present, goes on tv_ensure even if only negative text was given,
				// and only one of the two views ever gets a listener here.
				TextView tv_ensure = (TextView) layout.findViewById(R.id.tv_ensure);
				TextView tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);
				if(mPositiveButtonText != null){
					tv_ensure.setText(mPositiveButtonText);
				}else if(mNegativeButtonText != null){
					tv_cancel.setText(mNegativeButtonText);
				}
				if(mPositiveButtonListener != null){
					tv_ensure.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							mPositiveButtonListener.onClick(dialog,
									DialogInterface.BUTTON_POSITIVE);
						}
					});
				}else if(mNegativeButtonListener!=null){
					tv_cancel.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							mNegativeButtonListener.onClick(dialog,
									DialogInterface.BUTTON_NEGATIVE);
						}
					});
				}
			}else{
				(layout.findViewById(R.id.ll_dialog)).setVisibility(View.GONE);
			}
			
			// Forwards the captured typed dialog rather than the DialogInterface argument.
			if (mDismissListener != null) {
				dialog.setOnDismissListener(new OnDismissListener() {

					@Override
					public void onDismiss(final DialogInterface dia) {
						mDismissListener.onDismiss(dialog);
					}
				});
			}
			// Caller-supplied params win over the default 220 by 120 dp size.
			if(lp != null){
				dialog.setContentView(layout, lp);
			}else{
				dialog.setContentView(layout, new ViewGroup.LayoutParams(
						StringUtils.dip2px(mContext,220), StringUtils.dip2px(mContext,120)));
			}
			
			dialog.setCancelable(mCancelable);
			// Touching outside cancels only when the dialog is cancelable.
			dialog.setCanceledOnTouchOutside(mCancelable);

			return dialog;
		}

		/**
		 * Builds a new dialog on every call and returns it already showing.
		 */
		public ForumDeleteDialog show() {
			final ForumDeleteDialog dialog = create();
			dialog.show();
			return dialog;
		}
	}
}
