/*
 * Dialog built in code, with no layout file: a title, centered content and a row of two equal
 * buttons. Each button calls the listener's doConfirm (left) or doCancel (right). When no listener
 * is set, a button just dismisses the dialog; when one is set, the dialog stays open unless the
 * listener closes it.
 */
package com.solvivo.decoration.app.other.im.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Two-button dialog: title, content, the left button calls doConfirm, the right one doCancel. */
public class ChatConfirmDialog extends Dialog {
    private ClickListenerInterface clickListener;

    public ChatConfirmDialog(Context context, String title, String content, String leftText, String rightText) {
        super(context);
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        // 16 dp converted to pixels, e.g. density 2.0 gives p = 32: 32 px on three sides, with 16
        // px at the bottom and around the content.
        int p = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(p, p, p, p / 2);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        TextView contentView = new TextView(context);
        contentView.setText(content);
        contentView.setGravity(Gravity.CENTER);
        contentView.setPadding(0, p / 2, 0, p / 2);
        root.addView(titleView);
        root.addView(contentView);
        LinearLayout buttons = new LinearLayout(context);
        root.addView(buttons);
        // Width 0 with weight 1 on both buttons splits the row into equal halves, whatever the
        // label lengths.
        buttons.addView(button(context, leftText, true), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button(context, rightText, false), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        setContentView(root);
    }

    /**
     * confirm selects which listener method this button calls, true for the left button.
     */
    private Button button(Context context, String text, final boolean confirm) {
        Button b = new Button(context);
        b.setText(text);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setClicklistener may be called after the
                // dialog is shown.
                if (clickListener == null) dismiss();
                else if (confirm) clickListener.doConfirm();
                else clickListener.doCancel();
            }
        });
        return b;
    }

    public void setClicklistener(ClickListenerInterface clickListener) { this.clickListener = clickListener; }

    public interface ClickListenerInterface {
        void doConfirm();

        void doCancel();
    }
}
