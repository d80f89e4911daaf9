/*
 * Builds one of four dialog layouts, chosen by MassInputType: a drawing pad with OK and cancel, a
 * pad with OK, eraser and cancel, a signature panel, or a character entry. In the character entry,
 * an InputPanel captures each character and a SpanEditText holds the characters written so far.
 * Each layout gets its own touch and dismiss listener classes, which call back into the
 * package-visible fields. setResultHandler must be called before begin so the result listener is
 * in place. getResult then yields the final bitmap.
 */
package cn.org.bjca.anysign.android.R2.api;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.org.bjca.anysign.android.R2.api.Interface.OnConfirmListener;
import cn.org.bjca.anysign.android.R2.api.config.ConfigManager;
import cn.org.bjca.anysign.android.R2.api.widget.SignImageSpan;
import cn.org.bjca.anysign.android.R2.api.widget.SignatureCanvasView;
import cn.org.bjca.anysign.android.R2.api.widget.SpanEditText;
import cn.org.bjca.anysign.android.R2.api.widget.input.InputPanel;

/**
 * Dialog taking a signature on a large pad (plain, with eraser, or as a panel), or the signer's
 * name written one character at a time into a line of handwritten characters.
 */
public final class MassInputDialog {
	/** One line of messages above the input. */
	static final class StatusView extends TextView {
		/**
		 * A single centred text line; begin fills it with the item's title.
		 */
		StatusView(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
		}

		void showMessage(String msg) {
			setText(msg);
		}
	}

	private final MassInputType type;
	private final SignatureObj sigObj;
	private final InputPanel.InputListener padListener;
	private final int buttonWidth;
	private final int buttonHeight;
	final Context context;
	final ConfigManager buttonTheme;
	final Handler messageHandler;
	/**
	 * Number of characters the character entry asks for.
	 */
	final int requiredCount;
	OnConfirmListener dialogListener;
	SignatureCanvasView signaturePad;
	SignatureCanvasView signaturePanel;
	InputPanel inputController;
	SpanEditText signatureEditor;
	StatusView statusView;
	TextView textField;
	boolean locked;
	/**
	 * Starts in pen mode; the erasable pad's listener can switch it.
	 */
	boolean penMode = true;
	private Dialog dialog;

	MassInputDialog(MassInputType type, Context context, SignatureObj sigObj, ConfigManager config,
			InputPanel.InputListener padListener, int buttonWidth, int buttonHeight) {
		this.type = type;
		this.context = context;
		this.sigObj = sigObj;
		this.buttonTheme = config;
		this.padListener = padListener;
		this.buttonWidth = buttonWidth;
		this.buttonHeight = buttonHeight;
		// One per UTF-16 char of the signer's name, so a three-character name gives 3; without a
		// signer, one input is required.
		requiredCount = sigObj.Signer != null ? sigObj.Signer.UName.length() : 1;
		// Character-entry events, such as the cursor position, are posted to this SpanHandler.
		messageHandler = new SpanHandler(this);
	}

	void setResultHandler(OnConfirmListener l) {
		dialogListener = l;
	}

	/** Builds and shows the dialog. */
	void begin() {
		ConfigManager c = buttonTheme;
		// Dialog content is 90% of the screen width, and half of the height left after the system
		// bar. For example, 1080x1920 with a 60 px bar gives 972 by 930.
		int w = c.getScreenWidthPixals() * 9 / 10;
		int h = (c.getScreenHeightPixals() - c.getSystemBarHeight()) / 2;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		root.setBackgroundDrawable(c.getSingleBackground());
		statusView = new StatusView(context);
		statusView.showMessage(sigObj.title);
		root.addView(statusView);
		LinearLayout bar = new LinearLayout(context);
		bar.setGravity(Gravity.CENTER);
		// OK is always the first button. The second button's look and the optional third button
		// depend on the type below.
		ImageButton ok = button(bar, c.getOK()), second = button(bar, null), third = null;
		DialogInterface.OnDismissListener dismiss;
		ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
		switch (type) {
			case SIGN_PAD:
				signaturePad = new SignaturePadView(this, type, context, lp, c, sigObj, padListener);
				root.addView(signaturePad);
				second.setBackgroundDrawable(c.getCancel());
				View.OnTouchListener pt = new SignPadTouchListener(this, ok, c, second);
				ok.setOnTouchListener(pt);
				second.setOnTouchListener(pt);
				dismiss = new PadDismissListener(this);
				break;
			case SIGN_PAD_ERASABLE:
				signaturePad = new SignaturePadView(this, type, context, lp, c, sigObj, padListener);
				root.addView(signaturePad);
				second.setBackgroundDrawable(c.getEraser());
				third = button(bar, c.getCancel());
				View.OnTouchListener pe = new PenEraserTouchListener(this, ok, c, second, third);
				ok.setOnTouchListener(pe);
				second.setOnTouchListener(pe);
				third.setOnTouchListener(pe);
				dismiss = new SignatureDismissListener(this);
				break;
			case SIGN_PANEL:
				// Both fields hold the same view, so getResult reads the panel through
				// signaturePad like the other pad types.
				signaturePanel = signaturePad = new SignaturePadAltView(this, type, context, lp, c, sigObj, padListener);
				root.addView(signaturePanel);
				second.setBackgroundDrawable(c.getCancel());
				View.OnTouchListener sp = new SignPanelTouchListener(this, ok, c, second);
				ok.setOnTouchListener(sp);
				second.setOnTouchListener(sp);
				dismiss = new ConfirmDialogDismissListener(this);
				break;
			// Reached for CHARACTERS.
			default:
				signatureEditor = new SpanEditText(context);
				signatureEditor.setSpanActionListener(new SpanResetListener(this));
				signatureEditor.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Posts message 2, with the cursor position as its object, to
						// messageHandler.
						messageHandler.obtainMessage(2, signatureEditor.getCursorPosition()).sendToTarget();
					}
				});
				root.addView(signatureEditor, new LinearLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT));
				textField = new TextView(context);
				textField.setText(sigObj.Signer != null ? "请逐字书写：" + sigObj.Signer.UName : "请逐字书写");
				root.addView(textField);
				FrameLayout pad = new FrameLayout(context);
				// The writing area is square, with both sides equal to the content height h.
				inputController = new InputPanel(context, c, h, h, new CaptureRequestListener(this));
				pad.addView(inputController);
				TextView close = new TextView(context);
				close.setText("×");
				close.setTextSize(24);
				close.setOnClickListener(new InputCloseClickListener(this));
				// A close mark pinned to the top right corner over the writing area.
				pad.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
				root.addView(pad);
				second.setBackgroundDrawable(c.getCancel());
				third = button(bar, c.getDelete());
				View.OnTouchListener ib = new InputButtonTouchListener(this, ok, second, third);
				ok.setOnTouchListener(ib);
				second.setOnTouchListener(ib);
				third.setOnTouchListener(ib);
				dismiss = new CaptureDismissListener(this);
				break;
		}
		root.addView(bar);
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The back key cannot close the dialog, so it closes only through its buttons and
		// listeners.
		dialog.setCancelable(false);
		// The listener chosen for the type runs on every dismissal, including the one from
		// dismiss().
		dialog.setOnDismissListener(dismiss);
		dialog.setContentView(root);
		dialog.show();
	}

	private ImageButton button(LinearLayout bar, android.graphics.drawable.Drawable bg) {
		ImageButton b = new ImageButton(context);
		b.setBackgroundDrawable(bg);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
		// Each button gets a margin of a quarter of its height on every side; a 40 px tall button
		// gets 10 px.
		lp.setMargins(buttonHeight / 4, buttonHeight / 4, buttonHeight / 4, buttonHeight / 4);
		bar.addView(b, lp);
		return b;
	}

	void dismiss() {
		// Does nothing if begin never ran or the dialog is already closed, so repeated calls cost
		// nothing.
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	/** The written character, scaled to the text height. */
	Bitmap captureScaledBitmap() {
		Bitmap b = inputController.getSignatureBitmap();
		// The target is 1.5 line heights, with the aspect kept. A line height of 40 gives 60, and
		// a 200x300 capture becomes 40x60. The Math.max calls keep both divisor and width at least
		// 1.
		int height = (int) (signatureEditor.getLineHeight() * 1.5f);
		int width = Math.max(1, b.getWidth() * height / Math.max(1, b.getHeight()));
		return Bitmap.createScaledBitmap(b, width, height, true);
	}

	void resetSpanView() {
		signatureEditor.invalidate();
		signatureEditor.requestLayout();
	}

	/** Shows the characters left and right of the cursor beside the message line. */
	void replaceDialog(SignImageSpan left, SignImageSpan right) {
		// A null span leaves that side empty; the top and bottom drawables are always cleared.
		statusView.setCompoundDrawablesWithIntrinsicBounds(
				left == null ? null : new BitmapDrawable(context.getResources(), left.bitmap), null,
				right == null ? null : new BitmapDrawable(context.getResources(), right.bitmap), null);
	}

	/** The signature: the pad's drawing, or the written characters side by side. */
	Bitmap getResult() {
		// All three pad types return the pad's drawing; only the character entry reaches the
		// joining below.
		if (signaturePad != null)
			return signaturePad.getSignatureBitmap();
		Editable e = signatureEditor.getEditableText();
		SignImageSpan[] spans = e.getSpans(0, e.length(), SignImageSpan.class);
		// The height starts at 1 and the width is clamped to 1, so an empty editor yields a 1x1
		// transparent bitmap.
		int w = 0, h = 1;
		for (SignImageSpan s : spans) {
			w += s.bitmap.getWidth();
			h = Math.max(h, s.bitmap.getHeight());
		}
		Bitmap out = Bitmap.createBitmap(Math.max(w, 1), h, Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(out);
		cv.drawColor(Color.TRANSPARENT);
		// Draws spans in order of their index field, not their text position, left to right with
		// no gap. Bitmaps 30 and 40 wide with indexes 1 and 0 give the 40-wide one at x 0 and the
		// 30-wide one at x 40.
		for (int i = 0, x = 0; i < spans.length; i++)
			for (SignImageSpan s : spans)
				if (s.index == i) {
					cv.drawBitmap(s.bitmap, x, 0, null);
					x += s.bitmap.getWidth();
				}
		return out;
	}
}
