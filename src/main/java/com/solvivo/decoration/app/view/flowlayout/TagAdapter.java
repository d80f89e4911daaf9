/*
 * Holds an append-only list of items and builds a new styled TextView on every getView call,
 * ignoring any view offered for reuse. The text colour follows the view's selected state. The
 * label is a LabelInfo's stagename, or else String.valueOf of the item.
 */
package com.solvivo.decoration.app.view.flowlayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.diary.newdiary.bean.SelectLabelInfo;

import java.util.ArrayList;
import java.util.List;

/** Tags for a FlowTagLayout: each item as a rounded label that shows when it is selected. */
public class TagAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> data = new ArrayList<>();

    public TagAdapter(Context context) { this.context = context; }

    /** Adds the items to the ones already shown. */
    public void onlyAddAll(List<T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() { return data.size(); }

    @Override
    public T getItem(int position) { return data.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = new TextView(context);
        float d = context.getResources().getDisplayMetrics().density;
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Sizes are in dp scaled by screen density; e.g. at density 2 the 5 dp margins become 10
        // px and the 12 dp side padding 24 px.
        lp.setMargins((int) (5 * d), (int) (5 * d), (int) (5 * d), (int) (5 * d));
        tv.setLayoutParams(lp);
        tv.setPadding((int) (12 * d), (int) (5 * d), (int) (12 * d), (int) (5 * d));
        tv.setTextSize(14);
        tv.setBackgroundResource(R.drawable.flow_tag_bg);
        // A ColorStateList uses the first state set that matches, so the selected colour must come
        // before the empty default set, which matches everything.
        tv.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{0xffff6600, 0xff666666}));
        T item = data.get(position);
        tv.setText(item instanceof SelectLabelInfo.LabelInfo ? ((SelectLabelInfo.LabelInfo) item).stagename : String.valueOf(item));
        return tv;
    }
}
