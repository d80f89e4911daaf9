/*
 * Builds configurable alert-style dialogs: the Builder only stores text, colors, drawable ids,
 * button labels, listeners and layout choices, and create() reads them all at once. create() picks
 * a root view (a supplied View, else an inflated custom layout id, else a built-in layout chosen
 * by dialogType), then looks up fixed child ids in it. It shows, hides, restyles or removes the
 * icon, title, message and button parts according to which fields are set, and can insert an extra
 * content view. The dialog is returned unshown. Setters may be called in any order, and a later
 * call to a setter overwrites the same fields.
 */
package com.solvivo.decoration.app.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Build;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.utils.StringUtils;

/**
 * The constructors only pass through to Dialog; all configuration is done by Builder.
 */
public class DecorationDialog extends Dialog {

	public DecorationDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	public DecorationDialog(Context context, int theme) {
		super(context, theme);
	}

	public DecorationDialog(Context context) {
		super(context);
	}

	public static class Builder {

		/**
		 * Default dialogType; it selects the description_decoration_dialog_layout and enables the
		 * title-divider and button-margin adjustments in create().
		 */
		private static final int DECARATION_APP_TWO = 0;
		/**
		 * Shared "not set" marker for resource ids, text colors, dialogType and the insertion
		 * index; as a dialogType it selects decoration_dialog_layout.
		 */
		private static final int DEFAULT = -1;
		private Context context;
		private String title;
		private boolean hasTitleDivider = false;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private View contentView;
		//确认取消文字颜色
		private int positiveButtonColor = -2;
		private int negativeButtonColor = -2;
		private ColorStateList positiveButtonColors;
		private ColorStateList negativeButtonColors;
		
		private OnClickListener positiveButtonClickListener;
		private OnClickListener negativeButtonClickListener;
		private View originalView;
		private int dialogType = DECARATION_APP_TWO;
		private int layoutResId = DEFAULT;
		private int icon = DEFAULT;
		/**
		 * Child index in ll_root at which contentView is inserted; the DEFAULT of -1 appends it at
		 * the end, because ViewGroup.addView treats a negative index as the end.
		 */
		private int where = DEFAULT;
		private int positiveButtonBg = DEFAULT;
		private int negativeButtonBg = DEFAULT;
		private boolean exchangePositiveAndNegative;
		/**
		 * Only shown when message is null, because create() applies message after spanMessage and
		 * so overwrites it.
		 */
		private SpannableString spanMessage;
		private int titleColor = DEFAULT;
		private int messageColor = DEFAULT;

		/**
		 * 确认和取消按钮的位置是否互换(default:false)
		 * @param exchangePositiveAndNegative
		 * @return
		 */
		public Builder setExchange(boolean exchangePositiveAndNegative){
			this.exchangePositiveAndNegative = exchangePositiveAndNegative;
			return this;
		}
		/**
		 * 提供dialog布局类型（可自定义，直接通过{@link setView}方法调用,default:DECORATION_APP_TWO）
		 * @param DECARATION_APP_TWO：四个主版块之一的定制化dialog
		 * @return
		 */
		public Builder setDialogType(int dialogType){
			this.dialogType = dialogType;
			return this;
		}
		/**
		 * 设置positiveButton 的背景（optional）
		 * @param id：drawable的id，eg：R.drawable.button_shape
		 * @return
		 */
		public Builder setPositiveButtonBg(int positiveButtonBg){
			this.positiveButtonBg = positiveButtonBg;
			return this;
		}
		/**
		 * 设置negativeButton 的背景（optional）
		 * @param id：drawable的id，eg：R.drawable.button_shape
		 * @return
		 */
		public Builder setNegativeButtonBg(int negativeButtonBg){
			this.negativeButtonBg = negativeButtonBg;
			return this;
		}
		/**
		 * 设置自定义布局（optional）
		 * @param id：布局文件id，eg：R.layout.dialog_custom_layout
		 * @return
		 */
		public Builder setView(int layoutResId){
			this.layoutResId = layoutResId;
			return this;
		}
		/**
		 * 设置自定义布局（optional）
		 * @param view：外部传入的可用View对象
		 * @return
		 */
		public Builder setView(View view){
			this.originalView = view;
			return this;
		}
		/**
		 * 设置内容布局，添加到外布局末尾（optional,default:不显示）
		 * @param view：内容布局对象
		 * @return
		 */
		public Builder setContentView(View view){
			return setContentView(view, DEFAULT);
		}
		/**
		 * 设置内容布局（optional,default:不显示）
		 * @param contentView：内容布局对象
		 * @param where:在外布局的基础上由第几个view开始覆盖（contentView）
		 * @return
		 */
		public Builder setContentView(View contentView, int where) {
			this.contentView = contentView;
			this.where = where;
			return this;
		}

		/**
		 * 设置提示图标（optional,default:不显示）
		 * @param icon：图标drawable的id，eg：R.drawable.dialog_alert_icon
		 * @return
		 */
		public Builder setIcon(int icon) {
			this.icon = icon;
			return this;
		}
		
		/**
		 * 设置标题（optional,default:不显示）
		 * @param text：标题文字
		 * @return
		 */
		public Builder setTitle(String title) {
			return setTitle(title, DEFAULT);
		}

		/**
		 * 显示title上下分割线
		 * @param hasTitleDivider  default false
		 * @return
		 */
		public Builder setHasTitleDivider(boolean hasTitleDivider) {
			this.hasTitleDivider = hasTitleDivider;
			return this;
		}
		
		/**
		 * 设置标题（optional,default:不显示）
		 * @param text：标题文字
		 * @param color：标题文字的color
		 * @return
		 */
		public Builder setTitle(String title, int titleColor) {
			this.title = title;
			this.titleColor = titleColor;
			return this;
		}

		public Builder setTitle(int title) {
			return setTitle(title, DEFAULT);
		}

		/**
		 * 设置标题（optional,default:不显示）
		 * @param text：title文字或id
		 * @param color：title颜色或id
		 * @return
		 */
		public Builder setTitle(int title, int titleColor) {
			// The resource is resolved now through the Builder's context, so the cast result is
			// stored and the id is not kept.
			this.title = (String) context.getText(title);
			this.titleColor = titleColor;
			return this;
		}
		/**
		 * 设置Dialog提示信息描述（optional,default:不显示）
		 * @param msgText：提示文字描述
		 * @return
		 */
		public Builder setMessage(String message) {
			return setMessage(message, DEFAULT);
		}

		/**
		 * 设置SpanableString Dialog提示信息描述（optional,default:不显示 优先级低于setMessage(message)））
		 * @param spanMessage：提示文字描述
		 * @return
		 */
		public Builder setMessage(SpannableString spanMessage) {
			this.spanMessage = spanMessage;
			return this;
		}
		
		/**
		 * 设置Dialog提示信息描述（optional,default:不显示）
		 * @param msgText：提示文字描述
		 * @param msgColor：提示文字描述颜色
		 * @return
		 */
		public Builder setMessage(String message, int messageColor) {
			this.message = message;
			this.messageColor = messageColor;
			return this;
		}

		public Builder setMessage(int message) {
			return setMessage(message, DEFAULT);
		}

		/**
		 * 设置Dialog提示信息描述（optional,default:不显示）
		 * @param msgId：提示文字描述或文字id
		 * @param msgColor：提示文字描述颜色或id
		 * @return
		 */
		public Builder setMessage(int message, int messageColor) {
			this.message = (String) context.getText(message);
			this.messageColor = messageColor;
			return this;
		}
		/**
		 * 设置确定按钮（optional, default:不显示）
		 * @param msgText：提示文字描述
		 * @return
		 */
		public Builder setPositiveButton(String positiveButtonText, OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * 设置确定按钮（optional, default:不显示）
		 * @param msgId：提示文字id
		 * @return
		 */
		public Builder setPositiveButton(int positiveButtonText, OnClickListener listener) {
			this.positiveButtonText = (String) context.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * 设置确定取消（optional,default:不显示）
		 * @param msgText：提示文字描述
		 * @return
		 */
		public Builder setNegativeButton(String negativeButtonText,
				OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * 设置确定取消（optional,default:不显示）
		 * @param msgId：提示文字id
		 * @return
		 */
		public Builder setNegativeButton(int negativeButtonText,
				OnClickListener listener) {
			this.negativeButtonText = (String) context.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}
		
		/**
		 * 设置确定字体颜色
		 * @param positiveButtonColor：字体颜色的color
		 * @return
		 */
		public Builder setPositiveTextColor(int positiveButtonColor) {
			this.positiveButtonColor = positiveButtonColor;
			return this;
		}
		
		/**
		 * 设置确定字体颜色
		 * @param positiveButtonColors：自定义颜色
		 * @return
		 */
		public Builder setPositiveTextColor(ColorStateList positiveButtonColors) {
			this.positiveButtonColors = positiveButtonColors;
			return this;
		}
		
		/**
		 * 设置取消字体颜色
		 * @param negativeButtonColor
		 * @return
		 */
		public Builder setNegativeTextColor(int negativeButtonColor) {
			this.negativeButtonColor = negativeButtonColor;
			return this;
		}
		
		/**
		 * 设置取消字体颜色
		 * @param negativeButtonColors
		 * @return
		 */
		public Builder setNegativeTextColor(ColorStateList negativeButtonColors) {
			this.negativeButtonColors = negativeButtonColors;
			return this;
		}
		
		/**
		 * 设置确定取消按钮字体颜色(default:null)
		 * @param buttonColors：字体颜色选择器
		 * @return
		 */
		public Builder setButtonColor(ColorStateList buttonColors) {
			// Sets both ColorStateList fields, replacing any set earlier by setPositiveTextColor
			// or setNegativeTextColor with a ColorStateList.
			this.negativeButtonColors = buttonColors;
			this.positiveButtonColors = buttonColors;
			return this;
		}

		public Builder(Context context) {
			this.context = context;
		}
		
		/**
		 * 创建dialog
		 * @return
		 */
		@SuppressWarnings("deprecation")
		public DecorationDialog create() {
			final LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final DecorationDialog dialog = new DecorationDialog(context,
					R.style.Theme_Light_Dialog);
			//默认设置可取消
			dialog.setCanceledOnTouchOutside(true);
			
			// A View given to setView wins over a layout id, and a layout id wins over the
			// built-in layouts; the built-in layout is chosen by dialogType.
			if(layoutResId != DEFAULT && originalView == null){
				originalView = inflater.inflate(layoutResId, null);
			}else if((DEFAULT == layoutResId) && originalView == null){
				switch (dialogType) {
				case DEFAULT:
					originalView = inflater.inflate(R.layout.decoration_dialog_layout, null);
					break;
				case DECARATION_APP_TWO:
					originalView = inflater.inflate(R.layout.description_decoration_dialog_layout, null);
					break;
				}
			}
			
			// Both known dialog types attach the root full-width with wrap-content height.
			switch (dialogType) {
			case DEFAULT:
				dialog.addContentView(originalView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				break;
			case DECARATION_APP_TWO:
				dialog.addContentView(originalView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				break;
			}
			
			// Every later step assumes these ids exist in the root view, so a custom layout must
			// provide them with these view types.
			final LinearLayout ll_root = (LinearLayout)originalView.findViewById(R.id.ll_root);
			final LinearLayout ll_title = (LinearLayout)originalView.findViewById(R.id.ll_title);
			final LinearLayout ll_content = (LinearLayout)originalView.findViewById(R.id.ll_content);
			final LinearLayout ll_buttons = (LinearLayout)originalView.findViewById(R.id.ll_buttons);
			
			final ImageView iv_alert = (ImageView)originalView.findViewById(R.id.iv_alert);
			final TextView tv_title = (TextView)originalView.findViewById(R.id.tv_title);
			final TextView tv_message = (TextView)originalView.findViewById(R.id.tv_message);
			final Button positiveButton = (Button)originalView.findViewById(R.id.positiveButton);
			final Button negativeButton = (Button)originalView.findViewById(R.id.negativeButton);
			
			switch (dialogType) {
			case DECARATION_APP_TWO:
				View view_title_divider = originalView.findViewById(R.id.view_title_divider);
				// With a divider the title sits flush at the top (topMargin 0); without one it
				// gets a top margin computed by StringUtils.dip2px from 13.
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_title.getLayoutParams();
				if (hasTitleDivider) {
					lp.topMargin = 0;
					ll_title.setLayoutParams(lp);
					view_title_divider.setVisibility(View.VISIBLE);
				} else {
					lp.topMargin = com.solvivo.decoration.app.utils.StringUtils.dip2px(context, 13);
					ll_title.setLayoutParams(lp);
					
					view_title_divider.setVisibility(View.GONE);
				}
				break;
			}
			
			//如果确认取消按钮位置要替换，就将按钮的位置互换，样式不用改变
			if(exchangePositiveAndNegative){
				// Re-adding negative then positive puts negative first; only the order changes,
				// each button keeps its own style.
				ll_buttons.removeAllViews();
				ll_buttons.addView(negativeButton);
				ll_buttons.addView(positiveButton);
			}
			
			if(icon != DEFAULT){
				iv_alert.setVisibility(View.VISIBLE);
				iv_alert.setImageResource(icon);
			}else{
				iv_alert.setVisibility(View.GONE);
			}
			
			// A null title leaves the layout's own text; the title row itself is removed further
			// down.
			if(title != null){
				tv_title.setText(title);
			}
			if(titleColor != DEFAULT){
				tv_title.setTextColor(titleColor);
			}
			
			if(spanMessage != null){
				tv_message.setText(spanMessage);
			}
			if(message != null){
				// Runs after the spanMessage branch, so when both are set the plain message is
				// what shows.
				tv_message.setText(message);
			}
			if(messageColor != DEFAULT){
				tv_message.setTextColor(messageColor);
			}
			
			if(positiveButtonColor != -2){
				positiveButton.setTextColor(positiveButtonColor);
			}
			
			if(negativeButtonColor != -2){
				negativeButton.setTextColor(negativeButtonColor);
			}
			//设置button的字体颜色选择器
			if(positiveButtonColors != null){
				// Applied after the int colors, so a ColorStateList overrides an int color set for
				// the same button.
				positiveButton.setTextColor(positiveButtonColors);
			}
			if(negativeButtonColors != null){
				negativeButton.setTextColor(negativeButtonColors);
			}
			
			
			// The button is shown only when it has text; a listener without text has no effect,
			// and text without a listener shows a button this code wires to nothing.
			if(positiveButtonText != null){
				positiveButton.setVisibility(View.VISIBLE);
				positiveButton.setText(positiveButtonText);
				if(positiveButtonBg != DEFAULT){
					
					// setBackground exists from API 16 (JELLY_BEAN); older versions fall back to
					// setBackgroundDrawable.
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
						positiveButton.setBackground(context.getResources().getDrawable(positiveButtonBg));
					}else{
						positiveButton.setBackgroundDrawable(context.getResources().getDrawable(positiveButtonBg));
					}
				}
				if(positiveButtonClickListener != null){
					positiveButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// The wrapper forwards the dialog and BUTTON_POSITIVE but does not
							// dismiss; the listener has to call dismiss itself.
							positiveButtonClickListener.onClick(dialog,
									DialogInterface.BUTTON_POSITIVE);
						}
					});
				}
			}else{
				positiveButton.setVisibility(View.GONE);
			}
			if(negativeButtonText != null){
				negativeButton.setVisibility(View.VISIBLE);
				negativeButton.setText(negativeButtonText);
				if(negativeButtonBg != DEFAULT){
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
						negativeButton.setBackground(context.getResources().getDrawable(negativeButtonBg));
					}else{
						negativeButton.setBackgroundDrawable(context.getResources().getDrawable(negativeButtonBg));
					}
				}
				if(negativeButtonClickListener != null){
					negativeButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							negativeButtonClickListener.onClick(dialog,
									DialogInterface.BUTTON_NEGATIVE);
						}
					});
				}
			}else{
				negativeButton.setVisibility(View.GONE);
			}
			
			LinearLayout.LayoutParams lp_positive_btn = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
			LinearLayout.LayoutParams lp_negative_btn = (LinearLayout.LayoutParams) negativeButton.getLayoutParams();
			LinearLayout.LayoutParams lp_ll_btns = (LinearLayout.LayoutParams) ll_buttons.getLayoutParams();
			// 改变按钮样式
			switch (dialogType) {
			case DECARATION_APP_TWO:
				// 如果只有确认按钮,居中显示
				if (negativeButtonText == null && positiveButtonText != null) {
					lp_ll_btns.leftMargin = com.solvivo.decoration.app.utils.StringUtils.dip2px(context, 60); 
					lp_ll_btns.rightMargin = com.solvivo.decoration.app.utils.StringUtils.dip2px(context, 60);
					ll_buttons.setLayoutParams(lp_ll_btns);
					lp_positive_btn.rightMargin = 0;
				} else if (negativeButtonText != null && positiveButtonText != null) {
					// With both buttons, the 15 right margin goes to whichever button is first in
					// the row, giving the gap between them.
					if(exchangePositiveAndNegative){
						lp_negative_btn.rightMargin = com.solvivo.decoration.app.utils.StringUtils.dip2px(context, 15);
						lp_positive_btn.rightMargin = 0;
					}else{
						lp_positive_btn.rightMargin = com.solvivo.decoration.app.utils.StringUtils.dip2px(context, 15);
						lp_negative_btn.rightMargin = 0;
					}
				} else {
					// Covers only-negative and no-button cases; the positive button is hidden
					// then, so its margin does not show.
					lp_positive_btn.rightMargin = com.solvivo.decoration.app.utils.StringUtils.dip2px(context, 15);
					lp_negative_btn.rightMargin = 0;
				}
				positiveButton.setLayoutParams(lp_positive_btn);
				negativeButton.setLayoutParams(lp_negative_btn);
				break;
			}
			
			//如果没有标题
			if(title == null){
				//移除标题栏
				ll_root.removeView(ll_title);
				//改变内容布局背景
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
					// Without a title, the content block takes the top-block shape as background.
					ll_content.setBackground(context.getResources().getDrawable(R.drawable.top_block_normal_shape));
				}else{
					ll_content.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.top_block_normal_shape));
				}
			}else{//有标题
				// Either the plain message or the spanMessage counts as content here.
				if(message == null && spanMessage == null){//没有内容
					// A title with no message and no spanMessage drops the content block; the
					// button row stays.
					ll_root.removeView(ll_content);
				}else{
					if(positiveButtonText == null && negativeButtonText == null){//没有按钮
						// A title and a message but no buttons drops the button row, and the
						// content block takes the bottom-block shape as background.
						ll_root.removeView(ll_buttons);
						//改变内容布局背景
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
							ll_content.setBackground(context.getResources().getDrawable(R.drawable.bottom_block_normal_shape));
						}else{
							ll_content.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bottom_block_normal_shape));
						}
					}
				}
			}

			// The extra content view goes into ll_root at index where, after the parts above have
			// been removed, so the index counts only the children still present.
			if (contentView != null) {
				// add the contentView to the dialog body
				ll_root.addView(contentView, where, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			dialog.setContentView(originalView);
			// The dialog is returned unshown with touch-outside cancel on; the caller calls
			// show().
			return dialog;
		}

	}
}
