/*
 * Shows picture URLs as grid cells, each with a delete button, except the entry equal to addStr,
 * which shows an add-picture image and no delete button. Deleting edits the caller's imageUrlList
 * and pics lists in place, because the adapter keeps the same references, and then refreshes the
 * grid.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.diary.newdiary.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The uploaded pictures of a repair or complaint; the addStr entry is the "add picture" cell.
 * Deleting a picture when nine were shown brings the add cell back and tells the listener.
 */
public class PicAdapter extends BaseAdapter {
    private Context context;
    private List<String> imageUrlList;
    private ArrayList<ImageItem> pics;
    private String addStr;
    private boolean hasEnd;
    private PicSelectedListener listener;

    public PicAdapter(Context context, List<String> imageUrlList, ArrayList<ImageItem> pics, String addStr, boolean hasEnd) {
        this.context = context;
        this.imageUrlList = imageUrlList;
        this.pics = pics;
        this.addStr = addStr;
        this.hasEnd = hasEnd;
    }

    public void setListener(PicSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return imageUrlList.size();
    }

    @Override
    public Object getItem(int position) {
        return imageUrlList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mygridview_node_item, null);
        }
        ImageView iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
        ImageView iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
        // Matching uses equals against addStr, so any entry equal to addStr is drawn as the add
        // cell.
        if (imageUrlList.get(position).equals(addStr)) {
            iv_photo.setImageResource(R.drawable.addpic);
            iv_delete.setVisibility(View.GONE);
            hasEnd = true;
        } else {
            // The URL is trimmed only for loading. The delete handler below compares the untrimmed
            // string against pics.
            Glide.with(context).load(imageUrlList.get(position).trim()).placeholder(R.drawable.default_home_c).into(iv_photo);
            iv_delete.setVisibility(View.VISIBLE);
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Walking backward lets remove(i) run without skipping the element that shifts
                    // into slot i. Every ImageItem whose url matches is removed, not just the
                    // first.
                    for (int i = pics.size() - 1; i >= 0; i--) {
                        if (imageUrlList.get(position).equals(pics.get(i).url)) {
                            pics.remove(i);
                        }
                    }
                    // position is the one captured when this row was last bound.
                    // notifyDataSetChanged below rebinds every row, so the captured positions stay
                    // current.
                    imageUrlList.remove(position);
                    // The add cell is appended, and onFinished called, only when the list no
                    // longer holds addStr. Example: deleting a from [a, b, addStr] leaves [b,
                    // addStr] with no callback. Deleting c from nine URLs with no add cell gives
                    // eight URLs plus addStr and calls onFinished.
                    if (!imageUrlList.contains(addStr)) {
                        imageUrlList.add(addStr);
                        hasEnd = true;
                        if (listener != null) {
                            listener.onFinished();
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }

    public interface PicSelectedListener {
        void onFinished();
    }
}
