/*
 * Handles touches on the OK, pen/eraser toggle and cancel buttons of a signing pad inside the
 * owner's dialog. OK and cancel take their backgrounds from the ConfigManager, while the toggle
 * takes its backgrounds from the owner's buttonTheme. OK release commits the pad and confirms only
 * if the pad holds a signature. The toggle flips owner.penMode and switches the pad between pen
 * and eraser. Cancel dismisses, commits the pad when the config still holds a bitmap buffer, then
 * reports cancel and dismiss to the listener.
 */
package cn.org.bjca.anysign.android.R2.api;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import cn.org.bjca.anysign.android.R2.api.config.ConfigManager;

final class PenEraserTouchListener implements View.OnTouchListener {

	private MassInputDialog	owner;

	private final ImageButton		okButton;
	private final ConfigManager		config;
	private final ImageButton		penButton;
	private final ImageButton		cancelButton;

	PenEraserTouchListener(MassInputDialog owner, ImageButton okButton,
			ConfigManager config, ImageButton penButton,
			ImageButton cancelButton) {
		super();
		this.owner = owner;
		this.okButton = okButton;
		this.config = config;
		this.penButton = penButton;
		this.cancelButton = cancelButton;
	}

	@Override
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		if (paramView.equals(this.okButton)) {
			// 当点击确定按钮时
			if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				paramView.setBackgroundDrawable(this.config.getOKP());
				return true;
			} else if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
				paramView.setBackgroundDrawable(this.config.getOK());
				// With an empty pad the release changes nothing and falls through to return false.
				// Otherwise locked is set, the strokes are committed and onConfirm fires before
				// dismissal.
				if (this.owner.signaturePad.hasSignature()) {
					this.owner.locked = true;
					this.owner.signaturePad.commit();
					if (this.owner.dialogListener != null) {
						this.owner.dialogListener.onConfirm();
					}
					this.owner.dismiss();
				}
			} else {
				return true;
			}
		} else if (paramView.equals(this.penButton)) {
			// 当点击橡皮／画笔按钮时
			if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				// The pressed image shows the tool in use: the pen while penMode is true, the
				// eraser otherwise.
				if (this.owner.penMode) {
					paramView.setBackgroundDrawable(this.owner.buttonTheme
							.getPenP());
				} else {
					paramView.setBackgroundDrawable(this.owner.buttonTheme
							.getEraserP());
				}
				return true;
			} else if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
				// Release flips the mode. From pen mode the button shows the eraser, the pad
				// switches to the eraser and penMode becomes false; from eraser mode the reverse
				// happens, keeping penMode in step with the pad's tool.
				if (this.owner.penMode) {
					paramView.setBackgroundDrawable(this.owner.buttonTheme
							.getEraser());
					this.owner.signaturePad.useEraser();
					this.owner.penMode = false;
				} else {
					paramView.setBackgroundDrawable(this.owner.buttonTheme
							.getPen());
					this.owner.signaturePad.usePen();
					this.owner.penMode = true;
				}
			} else {
				return true;
			}
		} else if (paramView.equals(this.cancelButton)) {
			// 当点击关闭按钮时
			if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				paramView.setBackgroundDrawable(this.config.getCancelP());
			} else if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
				paramView.setBackgroundDrawable(this.config.getCancel());
				this.owner.dismiss();
				if (this.owner.dialogListener != null) {
					// The commit needs both a listener and a non-null bitmap buffer, and it runs
					// after dismiss but before onCancel.
					if (this.config.getBitmapBuffer() != null) {
						this.owner.signaturePad.commit();
					}
					this.owner.dialogListener.onCancel();
					this.owner.dialogListener.onDismiss();
				}
			}
			// Cancel consumes every action, so a touch that starts on it stays with it.
			return true;

		}
		// Reached by a successful OK release, a toggle release, and any other view.
		return false;
	}

}
