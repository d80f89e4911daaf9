/*
 * Builds a small fixed-size dialog from the dialog_content_view layout with up to two text
 * buttons, tv_ensure and tv_cancel, inside the ll_dialog row. The Builder stores labels,
 * listeners, cancelability, optional layout params and a dismiss callback; create() inflates the
 * layout, fills the buttons, attaches the callbacks and sizes the dialog. show() calls create()
 * and shows the result, so each call builds a new dialog.
 */
package com.solvivo.decoration.app.view.dialog;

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

	public ForumDeleteDialog(Context context, int theme) {
		super(context, theme);
	}

	public ForumDeleteDialog(Context context) {
		super(context);
	}

	public static class Builder {

		private Context mContext;
		private String mPositiveButtonText;
		private String mNegativeButtonText;
		/**
		 * The listeners are DialogInterface.OnClickListener and receive the built dialog plus the
		 * button constant.
		 */
		private android.content.DialogInterface.OnClickListener mNegativeButtonListener;
		private android.content.DialogInterface.OnClickListener mPositiveButtonListener;
		private ForumDeleteDialog mDialog;
		private View mContentView;
		private boolean mCancelable = true;
		/**
		 * When null, create() sizes the dialog from 220 by 120 passed through StringUtils.dip2px.
		 */
		private ViewGroup.LayoutParams lp;
		private OnForumDismissListener mDismissListener;

		public Builder(Context context) {
			mContext = context;
		}

		public ViewGroup.LayoutParams getLp() {
			return lp;
		}
		public Builder setLp(ViewGroup.LayoutParams lp) {
			this.lp = lp;
			return this;
		}
		
		/**
		 * Returns void, unlike the other setters, so it cannot be chained.
		 */
		public void setCancelable(boolean cancelable) {
			mCancelable = cancelable;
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
		public Builder setContentView(int contentViewId) {
			// Inflates right away with no parent, so the root layout params from the XML are not
			// applied.
			mContentView = LayoutInflater.from(mContext).inflate(contentViewId, null);
			return this;
		}
		public Builder setPositiveButton(String text, OnClickListener listener) {
			this.mPositiveButtonText = text;
			this.mPositiveButtonListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, OnClickListener listener) {
			this.mNegativeButtonText = text;
			this.mNegativeButtonListener = listener;
			return this;
		}
		
		public Builder setOnForumDissmiListener(OnForumDismissListener listener) {
			this.mDismissListener = listener;
			return this;
		}
		public ForumDeleteDialog create() {
			final LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final ForumDeleteDialog dialog = new ForumDeleteDialog(mContext,
					R.style.Theme_Light_Dialog);
			final View layout = inflater.inflate(R.layout.dialog_content_view,
					null);
			// With both labels set, the row is shown and each label and listener is wired to its
			// own view.
			if (mPositiveButtonText != null && mNegativeButtonText != null) {
				layout.findViewById(R.id.ll_dialog).setVisibility(View.VISIBLE);
				TextView tv_ensure = (TextView) layout
						.findViewById(R.id.tv_ensure);
				tv_ensure.setText(mPositiveButtonText);
				if (mPositiveButtonListener != null) {
					tv_ensure.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							mPositiveButtonListener.onClick(dialog,
									DialogInterface.BUTTON_POSITIVE);
						}
					});
				}
				TextView tv_cancel = (TextView) layout
						.findViewById(R.id.tv_cancel);
				tv_cancel.setText(mNegativeButtonText);
				if (mNegativeButtonListener != null) {
					tv_cancel.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							mNegativeButtonListener.onClick(dialog,
									DialogInterface.BUTTON_NEGATIVE);
						}
					});
				}
			} else {
				if (mPositiveButtonText == null && mNegativeButtonText == null) {
					// With no labels, the whole button row is hidden and any listeners are
					// ignored.
					layout.findViewById(R.id.ll_dialog).setVisibility(View.GONE);
				} else {
					layout.findViewById(R.id.ll_dialog).setVisibility(View.VISIBLE);
					TextView tv_ensure = (TextView) layout
							.findViewById(R.id.tv_ensure);
					TextView tv_cancel = (TextView) layout
							.findViewById(R.id.tv_cancel);
					// With one label, only that view's text is set; the other view keeps the
					// layout's own text.
					if (mPositiveButtonText != null) {
						tv_ensure.setText(mPositiveButtonText);
					}else if(mNegativeButtonText != null) {
						tv_cancel.setText(mNegativeButtonText);
					}
					// The else-if binds at most one listener: a positive listener is preferred,
					// and the negative one is bound only when no positive listener exists.
					if (mPositiveButtonListener != null) {
						tv_ensure.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								mPositiveButtonListener.onClick(dialog,
										DialogInterface.BUTTON_POSITIVE);
							}
						});
					}else if(mNegativeButtonListener != null) {
						tv_cancel.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								mNegativeButtonListener.onClick(dialog,
										DialogInterface.BUTTON_NEGATIVE);
							}
						});
					}
				}
			}
			if (mDismissListener != null) {
				// Wraps the platform callback so the custom listener receives the
				// ForumDeleteDialog built here.
				dialog.setOnDismissListener(new OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dia) {
						mDismissListener.onDismiss(dialog);
					}
				});
			}
			//未设置lp时使用默认大小
			if(lp != null){
				// Caller-supplied params replace the default size entirely.
				dialog.setContentView(layout,lp);
			}else{
				dialog.setContentView(layout,new ViewGroup.LayoutParams(StringUtils.dip2px(mContext, 220),StringUtils.dip2px(mContext, 120)));
			}
			dialog.setCancelable(mCancelable);
			// Touching outside cancels only when the dialog is cancelable.
			// Dialog.setCanceledOnTouchOutside(true) also turns cancelable back on.
			dialog.setCanceledOnTouchOutside(mCancelable);
			return dialog;
		}

		/**
		 * 对话框显示
		 * @return
		 */
		public ForumDeleteDialog show() {
			// Each call builds and shows a new dialog; earlier dialogs from this Builder are not
			// reused or dismissed.
			ForumDeleteDialog dialog = create();
			dialog.show();
			return dialog;
		}
	}

	public interface OnForumDismissListener{
		void onDismiss(ForumDeleteDialog dialog);
	}
}
