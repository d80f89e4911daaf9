/*
 * Supplies square ImageView cells for a grid of picture URLs, one cell per array element, each
 * loaded through Glide with a placeholder until the image arrives. The cell side is fixed once in
 * the constructor from the screen width, so every cell shares it.
 */
package com.solvivo.decoration.app.mvp.order.mydiary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solvivo.decoration.app.R;

/**
 * The pictures of a diary entry as square cells, colNum to a row.
 */
public class DiaryGrideAdappter extends BaseAdapter {
    private Context context;
    private String[] pics;
    private int size;

    public DiaryGrideAdappter(Context context, String[] pics, int colNum) {
        this.context = context;
        this.pics = pics;
        // Cells are narrower than an even split: on a 1080-pixel-wide screen with colNum 3, each
        // side is 1080 / 4 = 270 pixels. Integer division truncates the result.
        size = context.getResources().getDisplayMetrics().widthPixels / (colNum + 1);
    }

    @Override
    public int getCount() {
        return pics.length;
    }

    @Override
    public Object getItem(int position) {
        return pics[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell already has its size and scale type, so only the image is reloaded.
        // Glide then replaces any load still pending on that view.
        ImageView iv = (ImageView) convertView;
        if (iv == null) {
            iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        Glide.with(context).load(pics[position]).placeholder(R.drawable.morenpic).into(iv);
        return iv;
    }
}
