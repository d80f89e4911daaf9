/*
 * Handles touch events for the OK, cancel and delete buttons of the owner's input dialog, swapping
 * each button's pressed and normal backgrounds from the owner's buttonTheme on down and up. On OK
 * release it confirms and dismisses only when the editor holds at least requiredCount
 * four-character entries and input is idle and unlocked; otherwise it posts message 5. Cancel
 * dismisses and then fires onCancel and onDismiss. Delete removes a span from the editor and
 * clears the input controller when that succeeds.
 */
package cn.org.bjca.anysign.android.R2.api;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

final class InputButtonTouchListener implements View.OnTouchListener {

	private MassInputDialog	owner;

	private final ImageButton				okButton;
	private final ImageButton				cancelButton;
	private final ImageButton				deleteButton;

	InputButtonTouchListener(MassInputDialog dialog, ImageButton okButton,
			ImageButton cancelButton, ImageButton deleteButton) {
		super();
		this.owner = dialog;
		this.okButton = okButton;
		this.cancelButton = cancelButton;
		this.deleteButton = deleteButton;
	}


	@Override
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		if (paramView.equals(this.okButton)) {
			// 当点击确定按钮时
			if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				paramView.setBackgroundDrawable(this.owner.buttonTheme
						.getOKP());
				return true;
			} else if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
				paramView.setBackgroundDrawable(this.owner.buttonTheme.getOK());
				// Release does nothing when the editor is empty, a stroke is still being written,
				// or the dialog was already confirmed, and returning false leaves the event
				// unconsumed.
				if (this.owner.signatureEditor.length() == 0
						|| this.owner.inputController.writing || this.owner.locked) {
					return false;
				}

				// Dividing the editable length by 4 counts entries: with requiredCount 2, a length
				// of 8 confirms while a length of 4 falls through to message 5.
				if (this.owner.signatureEditor.getEditableText()
						.length() / 4 >= this.owner.requiredCount) {
					// Setting locked before onConfirm makes any later OK release stop at the check
					// above, so confirmation runs once.
					this.owner.locked = true;
					if (this.owner.dialogListener != null) {
						this.owner.dialogListener.onConfirm();
					}
					this.owner.dismiss();
				} else {
					Message msg = this.owner.messageHandler.obtainMessage();
					msg.what = 5;
					this.owner.messageHandler.sendMessage(msg);
					return false;
				}
			} else {
				// Consuming the remaining actions keeps the gesture routed to this listener until
				// its release.
				return true;
			}
		} else if (paramView.equals(this.cancelButton)) {
			// 当点击关闭按钮时
			if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				paramView.setBackgroundDrawable(this.owner.buttonTheme
						.getCancelP());
			} else if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
				paramView.setBackgroundDrawable(this.owner.buttonTheme
						.getCancel());

				// Dismissal comes before the callbacks, and the callbacks run only when a listener
				// exists. The cancel button consumes every action.
				this.owner.dismiss();
				if (this.owner.dialogListener != null) {
					this.owner.dialogListener.onCancel();
					this.owner.dialogListener.onDismiss();
				}
			}
			return true;

		} else if (paramView.equals(this.deleteButton)) {
			// 当点击删除按钮时
			if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				paramView.setBackgroundDrawable(this.owner.buttonTheme
						.getDeleteP());
				return true;
			} else if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
				paramView.setBackgroundDrawable(this.owner.buttonTheme
						.getDelete());
				// Both branches call deleteSpan and clear the controller on success, whether or
				// not the selection sits at the end of the text.
				if (this.owner.signatureEditor.getSelectionStart() == this.owner.signatureEditor
						.length()) {
					if (this.owner.signatureEditor.deleteSpan()) {
						this.owner.inputController.clear();
					}
				} else if (this.owner.signatureEditor.deleteSpan()) {
					this.owner.inputController.clear();
				}
			} else {
				return true;
			}
		}
		// Reached by a successful OK release, a delete release, and any view other than the three
		// buttons.
		return false;
	}

}
