/*
 * Shows collected picture entries as cards with a thumbnail and a caption, and opens the
 * inspiration detail screen on tap. BindViewHolder takes the entry at the position from the list
 * given to the constructor. It uses substringS to pick the first URL from the pics field and wraps
 * specialname onto at most two lines. The click starts the activity through the fragment that was
 * passed in.
 */
package com.solvivo.decoration.app.mvp.mine.collect.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.mine.collect.entity.Shoucangmeitu;
import com.solvivo.decoration.app.mvp.picture.ui.DecorateInspirationDetailActivity;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.view.recycleview.BaseListAdapter;

import java.util.List;

public class meituAdapter extends BaseListAdapter<Shoucangmeitu>{
    private Context mContext;
    private List<Shoucangmeitu> shoucangmeitus1;
    /**
     * Starts the detail activity, so the launch goes through this fragment rather than the
     * context.
     */
    private Fragment fragment;

    public meituAdapter(Context context,Fragment fragment, List<Shoucangmeitu> datas) {
        super(context, datas);
        this.shoucangmeitus1 = datas;
        mContext = context;
        this.fragment = fragment;
    }

    @Override
    protected RecyclerView.ViewHolder CreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.shoucangmeitu_item2, null);
        return new meituAdapterHolder(v);
    }

    @Override
    protected void BindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof meituAdapterHolder) {
            final Shoucangmeitu detail = shoucangmeitus1.get(position);
            // Only the first comma-separated URL in pics is used as the thumbnail. A null pics
            // gives no picture.
            String pic = detail.pics == null ? null : substringS(detail.pics.trim());
            // With no picture the placeholder is set directly, so a recycled card does not keep
            // the previous entry's image.
            if (!StringUtils.isNullOrEmpty(pic)) {
                ((meituAdapterHolder) holder).iv_pic.setVisibility(View.VISIBLE);
                Glide.with(context.getApplicationContext()).load(StringUtils.getImgPath(pic,300,220,true)).dontAnimate().placeholder(R.drawable.my_meitu).into(((meituAdapterHolder) holder).iv_pic);
            } else {
                ((meituAdapterHolder) holder).iv_pic.setImageResource(R.drawable.my_meitu);
            }
            String sb =  detail.specialname;
            if (!StringUtils.isNullOrEmpty(detail.specialname)) {
                ((meituAdapterHolder) holder).tv_des.setVisibility(View.VISIBLE);
                // Names over 10 characters break after the tenth with CRLF. If the two-line text
                // then exceeds 20 characters, it is cut to its first 21 and gets an ellipsis. A
                // 15-character name gives 10 + 2 + 5 = 17 and stays whole; a 25-character name
                // gives 27, so the second line keeps only 9 characters before the ellipsis.
                if (sb.length() > 10) {
                    String s = sb.substring(0, 10);
                    s = s + "\r\n" + sb.substring(10, sb.length());
                    if (s.length() > 20) {
                        s = s.substring(0, 21);
                        s = s + "...";
                    }
                    ((meituAdapterHolder) holder).tv_des.setVisibility(View.VISIBLE);
                    ((meituAdapterHolder) holder).tv_des.setText(s);
                } else {
                    ((meituAdapterHolder) holder).tv_des.setText(sb);
                }
            } else {
                ((meituAdapterHolder) holder).tv_des.setVisibility(View.INVISIBLE);
            }
            ((meituAdapterHolder) holder).cardview_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext,DecorateInspirationDetailActivity.class);
                    // The extras carry the special id, the entry ID, the position as a string and
                    // a flag marking the item as already favorited.
                    intent.putExtra("currentId", detail.specialId);
                    intent.putExtra("ids",detail.ID);
                    intent.putExtra("position", position + "");
                    intent.putExtra("havefavorite", true);
                    fragment.startActivity(intent);

                }
            });
        }
    }

    /**
     * Returns null for null or empty input, and the input unchanged when it has no comma.
     * Otherwise it returns the part before the first comma after trimming: for example,
     * "a.jpg,b.jpg" gives "a.jpg".
     */
    public static String substringS(String s) {
        if (s == null || s.equals("")) {
            return null;
        }
        if (!s.contains(",")) {
            return s;
        }
        String[] split = s.trim().split(",");
        return split[0];
    }

    /**
     * 收藏我的美图Holder
     */
    public class meituAdapterHolder extends RecyclerView.ViewHolder {
        public ImageView iv_pic;
        public TextView tv_des;
        public CardView cardview_pic;

        /**
         * Looks up the three card views once per holder so later binds reuse them.
         */
        public meituAdapterHolder(View itemView) {
            super(itemView);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tv_des = (TextView) itemView.findViewById(R.id.tv_des);
            cardview_pic = (CardView) itemView.findViewById(R.id.cardview_pic);
        }
    }
}
