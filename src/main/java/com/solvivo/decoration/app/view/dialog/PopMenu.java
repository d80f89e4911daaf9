/*
 * Builds a bottom-anchored, full-width dialog holding a column of item rows and a separate cancel
 * row beneath it. builder() must run first, since it creates the dialog and the item container
 * that every other method uses; addSheetItem then appends rows with dividers between them, and
 * every row click calls its listener and dismisses the dialog.
 */
package com.solvivo.decoration.app.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Action sheet at the bottom of the screen: builder() then addSheetItem(...)s, a cancel row, show(). */
public class PopMenu {
    public enum SheetItemColor {
        /**
         * Each constant carries a colour string that row() passes to Color.parseColor.
         */
        Blue("#037BFF"), Red("#FD4A2E");
        private final String color;

        SheetItemColor(String color) { this.color = color; }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout items;

    public PopMenu(Context context) { this.context = context; }

    public PopMenu builder() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        items.setBackgroundColor(Color.WHITE);
        root.addView(items);
        // The cancel row sits 8 dp below the items and only dismisses the dialog.
        TextView cancel = row("取消", "#333333");
        ((LinearLayout.LayoutParams) cancel.getLayoutParams()).topMargin = dp(8);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { dialog.dismiss(); }
        });
        root.addView(cancel);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // A transparent window background leaves only the white rows visible, and bottom gravity
        // with match-parent width makes them span the bottom of the screen.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    /**
     * Converts dp to pixels with the display density, truncating toward zero.
     */
    private int dp(int v) { return (int) (v * context.getResources().getDisplayMetrics().density); }

    private TextView row(String text, String color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(18);
        tv.setTextColor(Color.parseColor(color));
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(Color.WHITE);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        return tv;
    }

    public PopMenu setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public PopMenu setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /** Adds a row; its listener gets the row number, counted from 1. */
    public PopMenu addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // Every row after the first adds a divider, so the child count before each new row runs 0,
        // 1, 3, 5 and so on, and (count + 1) / 2 + 1 turns these into 1, 2, 3, 4.
        final int which = (items.getChildCount() + 1) / 2 + 1;
        if (items.getChildCount() > 0) {
            View line = new View(context);
            line.setBackgroundColor(0xffdddddd);
            items.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // A null colour falls back to Blue.
        TextView tv = row(text, (color == null ? SheetItemColor.Blue : color).color);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so the dialog is still showing while it runs.
                if (listener != null) listener.onClick(which);
                dialog.dismiss();
            }
        });
        items.addView(tv);
        return this;
    }

    public void show() { dialog.show(); }
}
