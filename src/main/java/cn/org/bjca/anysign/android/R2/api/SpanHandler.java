/*
 * Turns numbered messages into edits of the owner's signature editor and feedback to the user.
 * Message 1 wraps a captured bitmap in a SignImageSpan over a four-character placeholder, then
 * appends it or inserts it at the cursor, renumbering later spans. Message 2 finds the spans on
 * either side of a cursor position and passes them to replaceDialog. Messages 3, 4 and 5 show
 * toasts; 3 and 4 also clear the input controller, and 4 empties the text field.
 */
package cn.org.bjca.anysign.android.R2.api;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.Toast;

import cn.org.bjca.anysign.android.R2.api.widget.SignImageSpan;

final class SpanHandler extends Handler {

	private MassInputDialog	owner;

	SpanHandler(MassInputDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message paramMessage) {

		if (paramMessage != null) {
			switch (paramMessage.what) {
				case 1: {
					Bitmap localBitmap = (Bitmap) paramMessage.obj;
					SignImageSpan signImageSpan = new SignImageSpan(
							this.owner.context, localBitmap);

					// Each image covers the four characters of this placeholder, which is why
					// positions are divided by 4 throughout the dialog. The span runs from 0 to 4,
					// exclusive at both ends.
					SpannableString preSpan = new SpannableString("face");
					int Locationpos = this.owner.signatureEditor.getCursorPosition();
					int inStart = this.owner.signatureEditor.getSelectionStart();
					Editable editable = this.owner.signatureEditor
							.getEditableText();

					// The status message shows when this image fills the last slot: with
					// requiredCount 3, a cursor at 8 gives slot 2.
					if (Locationpos / 4 == this.owner.requiredCount - 1) {
						this.owner.statusView.showMessage("输入完成！");
					}

					// A selection start that is negative or at the end of the text appends the
					// span, using the cursor's slot as its index.
					if (inStart < 0
							|| inStart >= this.owner.signatureEditor.length()) {
						signImageSpan.index = Locationpos / 4;
						preSpan.setSpan(signImageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						this.owner.signatureEditor.appendSpan(preSpan);
					} else {
						signImageSpan.index = Locationpos / 4;
						SignImageSpan[] ls = editable.getSpans(
								0, editable.length(), 
								SignImageSpan.class);
						// Every existing span whose index is at or past the new one shifts up by
						// one. Inserting at slot 1 among indices 0, 1, 2 makes them 0, 2, 3,
						// leaving 1 for the new span.
						for (int i = 0; i < ls.length; i++) {
							if (ls[i].index >= signImageSpan.index) {
								ls[i].index++;
							}
						}
						preSpan.setSpan(signImageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						this.owner.signatureEditor.insertSpan(Locationpos, preSpan);
						// Only the insert path rebuilds the span views.
						this.owner.resetSpanView();
					}
					// prepareNext runs after both the append and the insert path.
					this.owner.inputController.prepareNext();
					break;
				}
				case 2: {
					// The message's obj must be an Integer cursor position; a null or non-Integer
					// obj throws on the cast or unboxing.
					int Cursorpos = (Integer) paramMessage.obj;
					Editable editable = this.owner.signatureEditor
							.getEditableText();
					SignImageSpan[] ls = editable.getSpans(
							0, editable
									.length(),
							SignImageSpan.class);

					// 对获取的图片显示对象按照索引大小进行排序
					for (int i = 0; i < ls.length; i++) {
						// Swaps in place, comparing each later entry with position i, so ls ends
						// in ascending index order.
						for (int j = i; j < ls.length; j++) {
							if (ls[j].index < ls[i].index) {
								SignImageSpan temp = ls[i];
								ls[i] = ls[j];
								ls[j] = temp;
							}
						}
					}

					// 根据光标位置，找到它左右两边的图片
					int cursor = Cursorpos / 4;
					// With no spans, nothing is replaced.
					if (ls.length != 0) {
						// Slot 0 has only a right neighbour, and a slot equal to the span count
						// has only a left one. With 3 spans and cursor 8, slot 2 pairs ls[1] with
						// ls[2].
						if (cursor == 0) {
							this.owner.replaceDialog(null, ls[0]);
						} else if (cursor == ls.length) {
							this.owner.replaceDialog(ls[cursor - 1], null);
						} else {
							this.owner.replaceDialog(ls[cursor - 1],
									ls[cursor]);
						}
					}
					break;
				}
				// Clears the controller before showing the toast.
				case 3:
					this.owner.inputController.clear();
					Toast.makeText(
							this.owner.context,
							"请在输入框内输入", Toast.LENGTH_LONG).show();
					break;
				// Clears the controller and empties textField after the toast is queued.
				case 4:
					Toast.makeText(
							this.owner.context,
							"您已输入完毕", Toast.LENGTH_LONG).show();
					this.owner.inputController.clear();
					this.owner.textField.setText("");
					break;
				// Case 5 shows its toast and then falls into default, which only breaks.
				case 5:
					Toast.makeText(
							this.owner.context,
							"请您将确认信息输入完毕", Toast.LENGTH_LONG).show();
				default:
					break;
			}
			// The base Handler's handleMessage runs after every non-null message, while a null
			// message is skipped entirely.
			super.handleMessage(paramMessage);
		}
	}
}
