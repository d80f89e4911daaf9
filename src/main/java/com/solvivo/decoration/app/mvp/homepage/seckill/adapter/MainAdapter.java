/*
 * Adapts a list of SuperMenuEntity items into menu rows, each showing its trimmed CategoryName and
 * styled by whether it is the selected row. getView inflates the row layout only when no recycled
 * view is given, and caches the child views in a holder stored as the view's tag. Callers pick the
 * highlighted row with setSelectedPosition; the adapter notifies no one itself, so the change
 * shows only when rows are bound again.
 */
package com.solvivo.decoration.app.mvp.homepage.seckill.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.homepage.seckill.model.SuperMenuEntity;

import java.util.ArrayList;

public class MainAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<SuperMenuEntity> menuEntityList;
    /**
     * Index of the highlighted row; -1 matches no position, so no row is highlighted until
     * setSelectedPosition is called.
     */
    private int selectedPosition = -1;
    /**
     * Scratch reference that each getView call points at the holder of the row being bound.
     */
    private ViewHodler hodler = null;

    public MainAdapter(Context mContext, ArrayList<SuperMenuEntity> menuEntityList) {
        super();
        this.mContext = mContext;
        this.menuEntityList = menuEntityList;
    }

    @Override
    public int getCount() {
        return menuEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return menuEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no recycled view, the layout is inflated and its children looked up once; a
        // recycled row takes the cached holder from its tag instead.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.activity_main_menu, null);
            hodler = new ViewHodler();
            hodler.layout = (LinearLayout) convertView.findViewById(R.id.ll_main_goods);
            hodler.tv_main_goods = (TextView) convertView.findViewById(R.id.tv_main_goods);
            hodler.iv_jiantou = (ImageView) convertView.findViewById(R.id.iv_jiantou);
            hodler.view_main_line = convertView.findViewById(R.id.view_main_line);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }

        // Both branches set every styled property, because a recycled view may still carry the
        // other state: the selected row gets white, shows iv_jiantou and hides view_main_line,
        // while other rows get #f7f7f7, hide iv_jiantou and show the line.
        if (selectedPosition == position) {
            hodler.layout.setBackgroundColor(Color.parseColor("#ffffff"));
            hodler.iv_jiantou.setVisibility(View.VISIBLE);
            hodler.view_main_line.setVisibility(View.GONE);
        } else {
            hodler.layout.setBackgroundColor(Color.parseColor("#f7f7f7"));
            hodler.iv_jiantou.setVisibility(View.GONE);
            hodler.view_main_line.setVisibility(View.VISIBLE);
        }

        // CategoryName is trimmed here, so it must not be null.
        hodler.tv_main_goods.setText(menuEntityList.get(position).CategoryName.trim());

        return convertView;
    }

    /**
     * Only stores the index; rows change the next time getView binds them.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    class ViewHodler {
        TextView tv_main_goods;
        LinearLayout layout;
        ImageView iv_jiantou;
        View view_main_line;
    }
}
