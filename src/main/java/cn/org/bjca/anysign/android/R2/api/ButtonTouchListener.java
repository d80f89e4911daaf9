/*
 * Handles touches on the three buttons of the single signature dialog. On press and on release it
 * swaps each button between its pressed and normal drawable from ConfigManager, and it acts only
 * on release. Releasing OK confirms through the owning SignatureDialog when its view holds
 * strokes; otherwise it shows a short toast with the item's title or a fixed prompt. Releasing
 * clear wipes the view, and releasing cancel cancels the dialog.
 */
package cn.org.bjca.anysign.android.R2.api;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.org.bjca.anysign.android.R2.api.config.ConfigManager;

/** OK, clear and cancel of the single signature dialog, pressed look while held. */
final class ButtonTouchListener implements View.OnTouchListener {
	private final SignatureDialog owner;
	private final ImageButton okButton;
	private final ConfigManager config;
	private final Context context;
	private final SignatureObj signature;
	private final ImageButton clearButton;
	private final ImageButton cancelButton;

	ButtonTouchListener(SignatureDialog owner, ImageButton okButton, ConfigManager config, Context context,
			SignatureObj signature, ImageButton clearButton, ImageButton cancelButton) {
		this.owner = owner;
		this.okButton = okButton;
		this.config = config;
		this.context = context;
		this.signature = signature;
		this.clearButton = clearButton;
		this.cancelButton = cancelButton;
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		boolean down = e.getAction() == MotionEvent.ACTION_DOWN;
		// Every other action, such as a move, is consumed without changing the look or doing
		// anything.
		if (!down && e.getAction() != MotionEvent.ACTION_UP)
			return true;
		if (v == okButton) {
			v.setBackgroundDrawable(down ? config.getOKP() : config.getOK());
			if (!down) {
				// While the dialog is capturing, or before its view exists, a release only
				// restores the normal look and does not confirm.
				if (owner.capturing || owner.signatureView == null)
					return true;
				if (owner.signatureView.hasSignature())
					owner.confirm();
				else
					Toast.makeText(context, signature.title != null ? signature.title : "请签名", Toast.LENGTH_SHORT).show();
			}
		} else if (v == clearButton) {
			v.setBackgroundDrawable(down ? config.getClearP() : config.getClear());
			if (!down && owner.signatureView != null)
				owner.signatureView.clear();
		} else if (v == cancelButton) {
			v.setBackgroundDrawable(down ? config.getCancelP() : config.getCancel());
			if (!down)
				owner.cancel();
		}
		// Returning true consumes every event, so the view's own click handling never runs for
		// these buttons.
		return true;
	}
}
