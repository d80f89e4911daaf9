/*
 * Handles touches on the OK and cancel buttons of the owner's signature panel, with both buttons'
 * pressed and normal backgrounds taken from the ConfigManager. OK release with a signature present
 * sets locked, commits the panel, calls onConfirm and dismisses the dialog. Cancel release
 * dismisses first and then drives the listener's cancel and dismiss callbacks.
 */
package cn.org.bjca.anysign.android.R2.api;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import cn.org.bjca.anysign.android.R2.api.config.ConfigManager;

final class SignPanelTouchListener implements View.OnTouchListener {

	private MassInputDialog	owner;
	private final ImageButton		okButton;
	private final ConfigManager		config;
	private final ImageButton		cancelButton;

	SignPanelTouchListener(MassInputDialog owner, ImageButton okButton,
			ConfigManager config, ImageButton cancelButton) {
		super();
		this.owner = owner;
		this.okButton = okButton;
		this.config = config;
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
				// An empty panel makes OK release a no-op that falls through to return false.
				// Setting locked before onConfirm marks the dialog confirmed ahead of any
				// callback.
				if (this.owner.signaturePanel.hasSignature()) {
					this.owner.locked = true;
					this.owner.signaturePanel.commit();
					if (this.owner.dialogListener != null) {
						this.owner.dialogListener.onConfirm();
					}
					this.owner.dismiss();
				}
			} else {
				// Actions other than down and up are consumed so the gesture stays with the OK
				// button.
				return true;
			}
		} else if (paramView.equals(this.cancelButton)) {
			// 当点击关闭按钮时
			if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				paramView.setBackgroundDrawable(this.config.getCancelP());
			} else if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
				paramView.setBackgroundDrawable(this.config.getCancel());
				// The dialog is dismissed before any commit or callback, and nothing else happens
				// when no listener is set.
				this.owner.dismiss();
				if (this.owner.dialogListener != null) {
					// On cancel, the panel commits only when a bitmap buffer exists, before the
					// cancel and dismiss callbacks.
					if (this.config.getBitmapBuffer() != null) {
						this.owner.signaturePanel.commit();
					}
					this.owner.dialogListener.onCancel();
					this.owner.dialogListener.onDismiss();
				}
			}
			// Cancel consumes every action, while a view that is neither button returns false.
			return true;

		}
		return false;
	}

}
