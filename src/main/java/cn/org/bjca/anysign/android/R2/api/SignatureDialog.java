/*
 * Builds and shows a modal signing dialog: a content area with an optional title, an optional
 * camera preview and the drawing surface, above a bar of three buttons using the OK, clear and
 * cancel drawables. The constructor fixes pixel sizes through adjustViewDip. showSignatureDialog
 * stores the parameters and builds the views. When isCameraNeeded holds, it also wires a
 * CameraView to DialogCallback and PhotoSaver, which reach back into this object's package-private
 * fields for capture state and photo ids. confirm encodes the drawn track into the signature's
 * Points before dismissing, while cancel dismisses first and then notifies.
 */
package cn.org.bjca.anysign.android.R2.api;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import cn.org.bjca.anysign.android.R2.api.Interface.ISingleInputApi;
import cn.org.bjca.anysign.android.R2.api.Interface.OnConfirmListener;
import cn.org.bjca.anysign.android.R2.api.Interface.RecordStatusListener;
import cn.org.bjca.anysign.android.R2.api.camera.capture.CameraView;
import cn.org.bjca.anysign.android.R2.api.camera.capture.PhotoCaptureHandler;
import cn.org.bjca.anysign.android.R2.api.widget.SignatureInputListenerHolder;
import cn.org.bjca.anysign.android.R2.api.canvas.DipAdjustable;
import cn.org.bjca.anysign.android.R2.api.config.ConfigManager;
import cn.org.bjca.anysign.android.R2.api.core.DataStore;

public final class SignatureDialog implements ISingleInputApi, DipAdjustable {
	/**
	 * Relative size applied to the highlighted part of the title.
	 */
	private static final float TITLE_SCALE = 1.6f;
	/**
	 * Starting photo id; it is reset on every show and then post-incremented by PhotoSaver for
	 * each saved photo.
	 */
	private static final int FIRST_PHOTO_CID = 1000;
	/**
	 * Converted with getFitPxSize, the result serves both as the button bar height and as the
	 * minimum total dialog height.
	 */
	private static final int MIN_DIALOG_HEIGHT = 100;
	private int dialogWidth;
	private int dialogHeight;
	private int buttonBarHeight;
	private int spacerWidth;
	private int buttonWidth;
	private int buttonHeight;
	private Context context;
	private ConfigManager configManager;
	private OnConfirmListener confirmListener;
	private boolean dismissed;
	private Dialog dialog;
	private SignatureObj signature;
	private int animationStyle;
	/**
	 * Pixel bounds for scaleSignature, converted in the constructor from the signature's
	 * single_width and single_height.
	 */
	private float maxWidth;
	private float maxHeight;


	/**
	 * Created on show and released and nulled by dismissDialog, so methods reading it must run
	 * before dismissal.
	 */
	SignatureInputListenerHolder signatureView;
	DataStore dataStore;
	/**
	 * True until PhotoSaver stores the first photo of this dialog. That photo purges the
	 * signature's older evidence and clears the flag, so later photos append.
	 */
	boolean allowStore = true;
	RecordStatusListener statusListener;
	/**
	 * Set by the capture tasks and cleared by the picture callbacks; volatile so a write from one
	 * thread is seen by readers on another.
	 */
	volatile boolean capturing = false;
	int photoCid = FIRST_PHOTO_CID;
	PhotoCaptureHandler photoHandler;
	CameraView cameraView;
	Runnable delayedCapture;
	/**
	 * Loaded from captureCount on each show; DelayedCaptureTask decrements it once per run.
	 */
	int remainingCaptures = 0;
	/**
	 * Next free id for a stored photo, computed by PhotoSaver and incremented after each store.
	 */
	int nextPhotoCid;
	/**
	 * Read by isCameraNeeded; null until a show call stores it.
	 */
	SignatureObj.Parameters parameters;


	/**
	 * checkNeedReConfig runs before any dipToPixel conversion. adjustViewDip runs last because it
	 * reads the signature and configManager set above.
	 */
	public SignatureDialog(Context context, DataStore dataStore, SignatureObj sInfo, ConfigManager configManager, int buttonWidth, int buttonHeight) {
		this.context = context;
		this.buttonWidth = buttonWidth;
		this.buttonHeight = buttonHeight;
		this.configManager = configManager;
		this.configManager.checkNeedReConfig();
		this.signature = sInfo;
		this.dataStore = dataStore;
		this.maxWidth = configManager.dipToPixel(this.signature.single_width);
		this.maxHeight = configManager.dipToPixel(sInfo.single_height);
		adjustViewDip();
	}

	/**
	 * Both offsets are inclusive: for the title "Please sign" with offsets 0 and 5, the check
	 * passes since 5 < 11, and the span later covers indexes 0 through 5. A negative start,
	 * reversed offsets or an end at or past the title length fail.
	 */
	private static boolean hasValidTitleSpan(SignatureObj signatureObj) {
		return signatureObj.titleSpanFromOffset >= 0
				&& signatureObj.titleSpanFromOffset <= signatureObj.titleSpanToOffset
				&& signatureObj.titleSpanToOffset < signatureObj.title.length();
	}

	@Override
	public View getDoodleView() {
		return null;
	}

	@Override
	public void setOnConfirmListener(OnConfirmListener listener) {
		confirmListener = listener;
	}

	@Override
	public void setAnimation(int animationId) {
		this.animationStyle = animationId;
	}

	@Override
	public void cancel() {
		// Closes the window and releases the drawing surface first, then reports the cancellation
		// to the listener if one is set.
		dismissDialog();

		if (confirmListener != null)
			confirmListener.onCancel();
	}

	@Override
	public void confirm() {

		// The track must be encoded here, before dismissDialog nulls signatureView. An existing
		// Points value is passed to setEncodedTrackInfo instead of being replaced. The height
		// excludes the button bar so coordinates match the drawing area, e.g. a 600-pixel dialog
		// with a 100-pixel bar encodes against 500.
		if (this.signature.Points == null) {
			this.signature.Points = Util.getEncodedTrackInfo(
				this.signature.penColor, signatureView.getTrackPoints(),
				signatureView.getTrackInfo(), dialogWidth,
				dialogHeight - buttonBarHeight);
		}
		else
			Util.setEncodedTrackInfo(this.signature.Points,
				this.signature.penColor, signatureView.getTrackPoints(),
				signatureView.getTrackInfo(), dialogWidth,
				dialogHeight - buttonBarHeight);


		// Unlike cancel, the listener is notified before the window closes.
		if (confirmListener != null)
			confirmListener.onConfirm();

		dismissDialog();
	}

	@Override
	public void dismiss() {
		// Only notifies the listener; the window is not closed here.
		if (confirmListener != null)
			confirmListener.onDismiss();

	}

	@Override
	public void setRecordStatusListener(RecordStatusListener listener) {
		this.statusListener = listener;
	}

	private void dismissDialog() {

		// After this, signatureView is null, so confirm and scaleSignature can no longer be used.
		dialog.dismiss();

		if (signatureView != null) {
			signatureView.release();
			signatureView = null;
		}
	}

	@Override
	public void notifyChanged() {

	}

	private void releaseSignature() {
		if (signatureView != null) {
			signatureView.release();
			signatureView = null;
		}
	}

	@Override
	public void adjustViewDip() {

		ConfigManager configManager = this.configManager;

		// Example: a 1080x1920 screen with a 60-pixel status bar and a requested 1200x2000-pixel
		// dialog gives a dialog 1080 wide and 1860 high.
		int screenWidth = configManager.getScreenWidthPixals();
		int screenHeight = configManager.getScreenHeightPixals();
		int statusbarHeight = this.configManager.getSystemBarHeight();

		int dialogWidth = configManager.dipToPixel(signature.single_dialog_width);
		int dialogHeight = configManager.dipToPixel(signature.single_dialog_height);

		dialogWidth = Math.min(screenWidth, dialogWidth);
		dialogHeight = screenHeight - statusbarHeight <= dialogHeight ?
			screenHeight - statusbarHeight : dialogHeight;

		// Raising the height to at least the button bar height keeps the content height,
		// dialogHeight minus buttonBarHeight, from going negative.
		int buttonHeight = configManager.getFitPxSize(MIN_DIALOG_HEIGHT);
		dialogHeight = dialogHeight < buttonHeight ? buttonHeight
			: dialogHeight;

		this.dialogWidth = dialogWidth;
		this.buttonBarHeight = buttonHeight;
		this.dialogHeight = dialogHeight;


		// Default gap between buttons; the show step may shrink it to fit the dialog width.
		this.spacerWidth = configManager.getFitPxSize(50);
	}

	@Override
	public Bitmap scaleSignature() {

		// Reads signatureView, so this must run before dismissDialog releases the view.
		Bitmap bitmap = signatureView.getSignatureBitmap(null);


		float width = bitmap.getWidth();
		float height = bitmap.getHeight();

		Matrix matrix = new Matrix();

		// Compares aspect ratios to find the limiting side and scales only down. Example: bounds
		// 400x200 (ratio 2) and a 600x400 bitmap (ratio 1.5) take this branch. Height 400 is not
		// below 200, so a scale of 0.5 yields 300x200, which fits both bounds.
		if ((maxWidth / maxHeight) > (width / height)) {
			// A bitmap already smaller on the limiting side is returned unchanged.
			if (!(height < maxHeight)) {
				float Scale = maxHeight / height;
				matrix.postScale(Scale, Scale);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);

			}
		} else {
			if (!(width < maxWidth)) {
				float Scale = maxWidth / width;
				matrix.postScale(Scale, Scale);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
			}
		}
		return bitmap;
	}

	/**
	 * Builds and shows the same dialog as showSignatureDialog, step for step.
	 */
	@SuppressWarnings("deprecation")
	private void buildDialog(final SignatureObj.Parameters param) {

		ConfigManager configManager = this.configManager;
		SignatureObj signature = this.signature;

		final Context context = this.context;
		// Stored before isCameraNeeded runs, since that check reads this field.
		this.parameters = param;

		int dialogWidth = this.dialogWidth;
		// Content area height; the button bar takes the rest of this.dialogHeight.
		int dialogHeight = this.dialogHeight - buttonBarHeight;

		// FrameLayout

		FrameLayout layout_center = new FrameLayout(context);
		FrameLayout.LayoutParams cLayout = new FrameLayout.LayoutParams(
			dialogWidth, dialogHeight);
		layout_center.setLayoutParams(cLayout);

		RelativeLayout cameraRoot = new RelativeLayout(context);
		cameraRoot.setLayoutParams(new FrameLayout.LayoutParams(
			dialogWidth, dialogHeight));

		LinearLayout layout_all = new LinearLayout(context);
		layout_all
			.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		layout_all.setGravity(Gravity.CENTER_HORIZONTAL);
		// Vertical orientation: content area above, button bar below.
		layout_all.setOrientation(LinearLayout.VERTICAL);
		layout_all
			.setBackgroundDrawable(configManager.getSingleBackground());

		if (signature.title != null) {
			TextView titleView = new TextView(context);
			titleView.setPadding(configManager.getFitPxSize(40),
				configManager.getFitPxSize(20),
				configManager.getFitPxSize(40), 0);
			titleView.setTextScaleX(1.1f);
			titleView.setLayoutParams(new ViewGroup.LayoutParams(
					this.dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
			titleView.setGravity(Gravity.CENTER);
			titleView.setTextColor(Color.parseColor("#7b515151"));

			SpannableString spanString = new SpannableString(signature.title);

			// The end passed to setSpan is exclusive, hence the +1 on the inclusive
			// titleSpanToOffset.
			if (hasValidTitleSpan(signature)) {
				spanString.setSpan(new RelativeSizeSpan(TITLE_SCALE),
					signature.titleSpanFromOffset, signature.titleSpanToOffset + 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			titleView.setText(spanString);

			// In a FrameLayout later children draw on top, so the title added first sits beneath
			// the camera layer and the drawing surface.
			layout_center.addView(titleView);
		}

		if (isCameraNeeded()) {
			// Resetting the id and the capture count here makes each show start from 1000 and the
			// full captureCount.
			photoCid = FIRST_PHOTO_CID;
			remainingCaptures = param.captureCount;
			cameraView = new CameraView(context, 640, 480, true, 100);
			cameraView.setCameraCallback(new DialogCallback(this, param));
			android.widget.RelativeLayout.LayoutParams h = new android.widget.RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			h.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			h.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			// The preview is a square whose side is a tenth of the width plus the full height. For
			// example, 800 and 600 give 140 pixels, placed bottom-right with a small margin.
			h.width = (this.dialogWidth + this.dialogHeight) / 10;
			h.height = h.width;
			h.bottomMargin = configManager.getFitPxSize(5);
			h.rightMargin = h.bottomMargin;
			cameraView.setLayoutParams(h);
			cameraRoot.addView(cameraView);

			// INVISIBLE hides the preview but keeps the view in the layout, unlike GONE.
			if (!param.showPreview)
				cameraView.setVisibility(View.INVISIBLE);

			// Created after cameraView because PhotoSaver takes it; the capture tasks call
			// takePicture on this handler.
			photoHandler = new PhotoSaver(this, cameraView, param, signature);
		}

		signatureView = new SignatureInputListenerHolder(context, configManager, dialogWidth, dialogHeight, signature.enableSignatureRecording, 1, signature.antialias, false);
		signatureView.setPenColor(signature.penColor);

		TableLayout buttonLayout = new TableLayout(context);
		buttonLayout.setLayoutParams(new TableLayout.LayoutParams(
				this.dialogWidth, this.buttonBarHeight));
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.setGravity(Gravity.CENTER);
		buttonLayout.setBackgroundColor(Color.TRANSPARENT);

		ImageButton channel_btn_top = new ImageButton(context);
		ImageButton checkid_btn_top = new ImageButton(context);
		ImageButton othid_btn_top = new ImageButton(context);

		// Width Height
		LinearLayout.LayoutParams btn_align_width = new LinearLayout.LayoutParams(
				buttonWidth, buttonHeight);
		channel_btn_top.setLayoutParams(btn_align_width);
		checkid_btn_top.setLayoutParams(btn_align_width);
		othid_btn_top.setLayoutParams(btn_align_width);

		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		linearLayout.setGravity(Gravity.CENTER);

		LinearLayout blank_space = new LinearLayout(context);

		LinearLayout blank_space1 = new LinearLayout(context);

		// Example: a spacer of 50 and three 200-pixel buttons need 700 pixels. In a 680-pixel
		// dialog the spacer shrinks to (680 - 600) / 2 = 40. The field itself is overwritten, so
		// the smaller gap persists.
		int spacing = this.spacerWidth << 1;
		int buttonsWidth = this.buttonWidth * 3;

		// shrink the gaps so the three buttons still fit into the dialog width
		if (spacing + buttonsWidth > dialogWidth) {
			spacerWidth = (dialogWidth - buttonsWidth) >> 1;
		}

		LinearLayout.LayoutParams layoutParam_icon_blank = new LinearLayout.LayoutParams(
				this.spacerWidth, ViewGroup.LayoutParams.MATCH_PARENT);

		blank_space.setLayoutParams(layoutParam_icon_blank);
		blank_space1.setLayoutParams(layoutParam_icon_blank);

		linearLayout.addView(channel_btn_top);
		linearLayout.addView(blank_space);
		linearLayout.addView(checkid_btn_top);
		linearLayout.addView(blank_space1);
		linearLayout.addView(othid_btn_top);
		buttonLayout.addView(linearLayout);
		// Button style
		channel_btn_top.setBackgroundDrawable(configManager.getOK());
		checkid_btn_top.setBackgroundDrawable(configManager.getClear());
		othid_btn_top.setBackgroundDrawable(configManager.getCancel());

		// One listener serves all three buttons and receives each of them plus this dialog.
		ButtonTouchListener listener = new ButtonTouchListener(this, channel_btn_top, configManager, context, signature, checkid_btn_top, othid_btn_top);

		channel_btn_top.setOnTouchListener(listener);
		checkid_btn_top.setOnTouchListener(listener);
		othid_btn_top.setOnTouchListener(listener);

		// The drawing surface is added last so it lies over the camera preview and the title.
		layout_center.addView(cameraRoot);
		layout_center.addView(signatureView);
		layout_all.addView(layout_center);
		layout_all.addView(buttonLayout);

		// A nonzero animationStyle is passed as the Dialog theme; zero keeps the default.
		if (this.animationStyle != 0) {
			this.dialog = new Dialog(context, this.animationStyle);
		} else {
			this.dialog = new Dialog(context);
		}
		this.dialog.setOnDismissListener(new DialogDismissListener(this));
		// Window features have to be requested before content is set, which happens after show
		// below.
		this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// With both disabled, the shown code closes the window only from dismissDialog.
		this.dialog.setCanceledOnTouchOutside(false);
		this.dialog.setCancelable(false);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// The signature's x and y offsets move the window from its gravity position before it is
		// shown.
		WindowManager.LayoutParams wl = this.dialog.getWindow().getAttributes();
		wl.x = signature.xoffset;
		wl.y = signature.yoffset;

		this.dialog.onWindowAttributesChanged(wl);
		this.dialog.show();
		// The content is attached after show and holds the whole layout: content area and button
		// bar.
		this.dialog.getWindow().setContentView(layout_all);

		// The local key pair is set up only after the dialog is visible.
		if (signature.useLocalKeyPair) {
			signature.initLocalKeyPair();
		}
	}

	/**
	 * Public entry point: stores param, then builds and shows the dialog. buildDialog performs the
	 * same steps.
	 */
	@Override
	@SuppressWarnings("deprecation")
	public void showSignatureDialog(final SignatureObj.Parameters param) {

		ConfigManager configManager = this.configManager;
		SignatureObj signature = this.signature;

		final Context context = this.context;
		// This must be set first, because isCameraNeeded below reads it.
		this.parameters = param;

		int dialogWidth = this.dialogWidth;
		int dialogHeight = this.dialogHeight - buttonBarHeight;

		// FrameLayout

		FrameLayout layout_center = new FrameLayout(context);
		FrameLayout.LayoutParams cLayout = new FrameLayout.LayoutParams(
			dialogWidth, dialogHeight);
		layout_center.setLayoutParams(cLayout);

		RelativeLayout cameraRoot = new RelativeLayout(context);
		cameraRoot.setLayoutParams(new FrameLayout.LayoutParams(
			dialogWidth, dialogHeight));

		LinearLayout layout_all = new LinearLayout(context);
		layout_all
			.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		layout_all.setGravity(Gravity.CENTER_HORIZONTAL);
		layout_all.setOrientation(LinearLayout.VERTICAL);
		layout_all
			.setBackgroundDrawable(configManager.getSingleBackground());

		if (signature.title != null) {
			TextView titleView = new TextView(context);
			titleView.setPadding(configManager.getFitPxSize(40),
				configManager.getFitPxSize(20),
				configManager.getFitPxSize(40), 0);
			titleView.setTextScaleX(1.1f);
			titleView.setLayoutParams(new ViewGroup.LayoutParams(
					this.dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
			titleView.setGravity(Gravity.CENTER);
			titleView.setTextColor(Color.parseColor("#7b515151"));

			SpannableString spanString = new SpannableString(signature.title);

			// The same inclusive-to-exclusive conversion as in buildDialog: offsets 2 and 4
			// enlarge indexes 2, 3 and 4.
			if (hasValidTitleSpan(signature)) {
				spanString.setSpan(new RelativeSizeSpan(TITLE_SCALE),
					signature.titleSpanFromOffset, signature.titleSpanToOffset + 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			titleView.setText(spanString);

			layout_center.addView(titleView);
		}

		if (isCameraNeeded()) {
			// Each show restarts photo ids at 1000 and reloads remainingCaptures from captureCount
			// before DialogCallback can start any capture.
			photoCid = FIRST_PHOTO_CID;
			remainingCaptures = param.captureCount;
			cameraView = new CameraView(context, 640, 480, true, 100);
			cameraView.setCameraCallback(new DialogCallback(this, param));
			android.widget.RelativeLayout.LayoutParams h = new android.widget.RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			h.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			h.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			// Preview side: (dialogWidth + full dialogHeight) / 10, e.g. 1000 and 800 give 180
			// pixels.
			h.width = (this.dialogWidth + this.dialogHeight) / 10;
			h.height = h.width;
			h.bottomMargin = configManager.getFitPxSize(5);
			h.rightMargin = h.bottomMargin;
			cameraView.setLayoutParams(h);
			cameraRoot.addView(cameraView);

			if (!param.showPreview)
				cameraView.setVisibility(View.INVISIBLE);

			// The capture tasks reach this handler later through the photoHandler field.
			photoHandler = new PhotoSaver(this, cameraView, param, signature);
		}

		signatureView = new SignatureInputListenerHolder(context, configManager, dialogWidth, dialogHeight, signature.enableSignatureRecording, 1, signature.antialias, false);
		signatureView.setPenColor(signature.penColor);

		TableLayout buttonLayout = new TableLayout(context);
		buttonLayout.setLayoutParams(new TableLayout.LayoutParams(
				this.dialogWidth, this.buttonBarHeight));
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.setGravity(Gravity.CENTER);
		buttonLayout.setBackgroundColor(Color.TRANSPARENT);

		ImageButton channel_btn_top = new ImageButton(context);
		ImageButton checkid_btn_top = new ImageButton(context);
		ImageButton othid_btn_top = new ImageButton(context);

		// Width Height
		LinearLayout.LayoutParams btn_align_width = new LinearLayout.LayoutParams(
				buttonWidth, buttonHeight);
		channel_btn_top.setLayoutParams(btn_align_width);
		checkid_btn_top.setLayoutParams(btn_align_width);
		othid_btn_top.setLayoutParams(btn_align_width);

		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		linearLayout.setGravity(Gravity.CENTER);

		LinearLayout blank_space = new LinearLayout(context);

		LinearLayout blank_space1 = new LinearLayout(context);

		// Two gaps plus three buttons must fit the content width; otherwise each gap becomes half
		// the leftover width.
		int spacing = this.spacerWidth << 1;
		int buttonsWidth = this.buttonWidth * 3;

		// shrink the gaps so the three buttons still fit into the dialog width
		if (spacing + buttonsWidth > dialogWidth) {
			spacerWidth = (dialogWidth - buttonsWidth) >> 1;
		}

		LinearLayout.LayoutParams layoutParam_icon_blank = new LinearLayout.LayoutParams(
				this.spacerWidth, ViewGroup.LayoutParams.MATCH_PARENT);

		blank_space.setLayoutParams(layoutParam_icon_blank);
		blank_space1.setLayoutParams(layoutParam_icon_blank);

		linearLayout.addView(channel_btn_top);
		linearLayout.addView(blank_space);
		linearLayout.addView(checkid_btn_top);
		linearLayout.addView(blank_space1);
		linearLayout.addView(othid_btn_top);
		buttonLayout.addView(linearLayout);
		// Button style
		channel_btn_top.setBackgroundDrawable(configManager.getOK());
		checkid_btn_top.setBackgroundDrawable(configManager.getClear());
		othid_btn_top.setBackgroundDrawable(configManager.getCancel());

		ButtonTouchListener listener = new ButtonTouchListener(this, channel_btn_top, configManager, context, signature, checkid_btn_top, othid_btn_top);

		channel_btn_top.setOnTouchListener(listener);
		checkid_btn_top.setOnTouchListener(listener);
		othid_btn_top.setOnTouchListener(listener);

		layout_center.addView(cameraRoot);
		layout_center.addView(signatureView);
		layout_all.addView(layout_center);
		layout_all.addView(buttonLayout);

		if (this.animationStyle != 0) {
			this.dialog = new Dialog(context, this.animationStyle);
		} else {
			this.dialog = new Dialog(context);
		}
		this.dialog.setOnDismissListener(new DialogDismissListener(this));
		this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.dialog.setCanceledOnTouchOutside(false);
		this.dialog.setCancelable(false);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		WindowManager.LayoutParams wl = this.dialog.getWindow().getAttributes();
		wl.x = signature.xoffset;
		wl.y = signature.yoffset;

		this.dialog.onWindowAttributesChanged(wl);
		this.dialog.show();
		// The content is set after showing, so the window already carries the offsets applied
		// above.
		this.dialog.getWindow().setContentView(layout_all);

		if (signature.useLocalKeyPair) {
			signature.initLocalKeyPair();
		}
	}

	/**
	 * False until a show call stores parameters; after that, true if repeated capture, camera
	 * enabled or capture on start is set.
	 */
	final boolean isCameraNeeded() {

		final SignatureObj.Parameters param = parameters;

		return param != null && (param.captureRepeatedly || param.cameraEnabled || param.captureOnStart);
	}

}
