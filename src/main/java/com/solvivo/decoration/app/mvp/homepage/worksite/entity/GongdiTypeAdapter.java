/*
 * Builds each list row as a plain TextView that shows a GongdiTypeEntity's Name. The row's colour
 * follows the entity's checkStatus. The constructor records the alignment style and the screen
 * density. getItemView creates and lays out a TextView only when there is no view to reuse, then
 * sets the colour and text on every call. Entities come from the base adapter's mValues.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.entity;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.TextView;

import com.solvivo.decoration.app.mvp.homepage.adapter.BaseListAdapter;

import java.util.List;

public class GongdiTypeAdapter extends BaseListAdapter<GongdiTypeEntity> {
    private float scale;//记录dpi像素
    private int style = 0;  //0为左对齐 1为居中

    public GongdiTypeAdapter(Context context, List<GongdiTypeEntity> values, int style) {
        super(context, values);
        this.style = style;
        // Density converts dp to pixels: at density 2.0 the padding below comes to 30 px on the
        // left and 24 px on the other sides.
        scale = context.getResources().getDisplayMetrics().density;//获取dpi扩展率。

    }

    /**
     * 这个 View 决定了 父级 ListView 中子 View 的样子
     */
    @Override
    protected View getItemView(View convertView, int position) {
        GongdiTypeEntity model = mValues.get(position);
        TextView TAB = (TextView) convertView;
        // A reused convertView is cast to TextView, so only rows created here may be passed back;
        // layout, padding and gravity are set only when a new row is made.
        if (convertView == null) {
            TAB = new TextView(mContext);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            TAB.setLayoutParams(params);
            TAB.setPadding((int) (15 * scale), (int) (12 * scale), (int) (12 * scale), (int) (12 * scale));
            // Style values other than 0 and 1 leave the TextView's default gravity.
            if (style == 0) {
                TAB.setGravity(Gravity.LEFT);
                TAB.setGravity(Gravity.CENTER_VERTICAL);
            } else if (style == 1) {
                TAB.setGravity(Gravity.CENTER);
            }
        }
        // checkStatus 0 gives black text and any other value gives orange; this runs on every bind
        // so a reused row's colour always matches the current entity.
        if (model.checkStatus == 0) {
            TAB.setTextColor(Color.BLACK);
        } else {
            TAB.setTextColor(Color.parseColor("#ff9900"));
        }
        TAB.setText(model.Name);
        return TAB;
    }

}
