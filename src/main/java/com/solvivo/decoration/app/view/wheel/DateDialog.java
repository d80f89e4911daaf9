/*
 * Builds its whole layout in code in onCreate: a bar with cancel, the title and confirm, then
 * three equal-width wheels. The wheels hold years from 1970 to ten years past the later of the
 * current and given year, months 1 to 12, and days. They start at the given date, and each year or
 * month change rebuilds the day wheel to that month's length. Confirm sends the year, the
 * zero-padded month and day, and the stored CallBack to the PriorityListener, then dismisses.
 */
package com.solvivo.decoration.app.view.wheel;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;

import java.util.Calendar;

/**
 * Date picker dialog: year, month and day wheels (days follow the month) under a title;
 * confirming passes the chosen date to the PriorityListener as "yyyy", "MM", "dd".
 */
public class DateDialog extends Dialog {
    private final PriorityListener listener;
    private final CallBack callBack;
    /**
     * month and day are 1-based. width and height are in pixels, and 0 or less means full width
     * and a wrapping height.
     */
    private final int year, month, day, width, height;
    private final String title;
    private WheelView yearView, monthView, dayView;
    private static final int FIRST_YEAR = 1970;

    public DateDialog(Context context, PriorityListener listener, CallBack callBack, int year, int month, int day,
                      int width, int height, String title, int type) {
        super(context, R.style.myDialog);
        this.listener = listener;
        this.callBack = callBack;
        this.year = year;
        this.month = month;
        this.day = day;
        this.width = width;
        this.height = height;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context c = getContext();
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);
        LinearLayout bar = new LinearLayout(c);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(c);
        cancel.setText("取消");
        TextView titleView = new TextView(c);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        Button ok = new Button(c);
        ok.setText("确定");
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok);
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(c);
        // With the later year Y, the year wheel holds Y + 10 - 1970 + 1 entries, and index i
        // stands for 1970 + i.
        int endYear = Math.max(Calendar.getInstance().get(Calendar.YEAR), year) + 10;
        yearView = wheel(wheels, numbers(FIRST_YEAR, endYear));
        monthView = wheel(wheels, numbers(1, 12));
        dayView = wheel(wheels, numbers(1, 31));
        // The wheel row takes a third of the given height. Otherwise it wraps, and each WheelView
        // then asks for five 40 dp rows.
        root.addView(wheels, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height > 0 ? height / 3 : LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root, new LinearLayout.LayoutParams(width > 0 ? width : LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Indexes are offsets from each wheel's first value. A year before 1970 or a month outside
        // 1 to 12 is clamped by setCurrentItem to the nearest end.
        yearView.setCurrentItem(year - FIRST_YEAR);
        monthView.setCurrentItem(month - 1);
        // Days are rebuilt for the starting month before the day is set, so the given day is
        // clamped to that month's length; e.g. day 31 in month 2 selects February's last day.
        updateDays();
        dayView.setCurrentItem(day - 1);
        OnWheelChangedListener days = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) { updateDays(); }
        };
        // The listeners are added after the starting values are set, so the setup calls do not
        // trigger extra rebuilds.
        yearView.addChangingListener(days);
        monthView.addChangingListener(days);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { dismiss(); }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are rebuilt from the wheel indexes; e.g. indexes 0, 0 and 8 give "1970",
                // "01" and "09".
                listener.refreshPriorityUI(String.valueOf(FIRST_YEAR + yearView.getCurrentItem()),
                        String.format("%02d", monthView.getCurrentItem() + 1), String.format("%02d", dayView.getCurrentItem() + 1), callBack);
                dismiss();
            }
        });
    }

    private WheelView wheel(LinearLayout parent, String[] items) {
        WheelView w = new WheelView(getContext());
        w.setAdapter(new LocaWheelAdapter<String>(items));
        parent.addView(w, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        return w;
    }

    private static String[] numbers(int from, int to) {
        String[] s = new String[to - from + 1];
        for (int i = from; i <= to; i++) s[i - from] = String.valueOf(i);
        return s;
    }

    private void updateDays() {
        Calendar cal = Calendar.getInstance();
        // Calendar months are 0-based, so the month wheel index is passed unchanged. Day 1 keeps
        // the date from rolling into the next month before the maximum is read; e.g. month index 1
        // in a leap year gives 29 days.
        cal.set(FIRST_YEAR + yearView.getCurrentItem(), monthView.getCurrentItem(), 1);
        dayView.setAdapter(new LocaWheelAdapter<String>(numbers(1, cal.getActualMaximum(Calendar.DAY_OF_MONTH))));
    }

    public interface PriorityListener {
        void refreshPriorityUI(String year, String month, String day, CallBack back);
    }

    public interface CallBack {
        void tranData(String time);
    }
}
