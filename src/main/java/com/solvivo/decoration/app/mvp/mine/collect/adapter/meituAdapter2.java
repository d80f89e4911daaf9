/*
 * Shows collected pictures as captioned thumbnail cards, in the same way as meituAdapter but for
 * Shoucangmeitu2 entries with PicUrl and Title. The name given to the constructor chooses the
 * screen a tap opens. The tap passes the whole collected list with the tapped position so that
 * screen can page through it. The activity is started for a result through the fragment, so the
 * fragment receives the outcome.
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
import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.Shoucangmeitu2;
import com.solvivo.decoration.app.mvp.picture.ui.CaseDetailActivity;
import com.solvivo.decoration.app.mvp.picture.ui.SinglePicActivity;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.view.recycleview.BaseListAdapter;

import java.io.Serializable;
import java.util.List;

public class meituAdapter2 extends BaseListAdapter<Shoucangmeitu2>{
    private Context mContext;
    private List<Shoucangmeitu2> shoucangmeitus2;
    private Fragment fragment;
    /**
     * Shared by all cards and replaced on each tap; it holds a value only between building the
     * extras and the launch.
     */
    private Intent intent;
    /**
     * Chooses the target activity; it must not be null, since equals is called on it on each tap.
     */
    private String fragmentname;

    public meituAdapter2(Context context, Fragment fragment, List<Shoucangmeitu2> datas,String name) {
        super(context, datas);
        this.shoucangmeitus2 = datas;
        mContext = context;
        this.fragment = fragment;
        fragmentname = name;
    }

    @Override
    protected RecyclerView.ViewHolder CreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.shoucangmeitu_item2, null);
        return new meituAdapterHolder(v);
    }

    @Override
    protected void BindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof meituAdapterHolder) {
            final Shoucangmeitu2 detail = shoucangmeitus2.get(position);
            // A null PicUrl gives no picture. Only the first comma-separated URL is loaded.
            String pic = detail.PicUrl == null ? null : substringS(detail.PicUrl.trim());
            if (!StringUtils.isNullOrEmpty(pic)) {
                ((meituAdapterHolder) holder).iv_pic.setVisibility(View.VISIBLE);
                Glide.with(context.getApplicationContext()).load(StringUtils.getImgPath(pic,300,220,true)).dontAnimate().placeholder(R.drawable.my_meitu).into(((meituAdapterHolder) holder).iv_pic);
            } else {
                ((meituAdapterHolder) holder).iv_pic.setImageResource(R.drawable.my_meitu);
            }
            String sb =  detail.Title;
            if (!StringUtils.isNullOrEmpty(detail.Title)) {
                ((meituAdapterHolder) holder).tv_des.setVisibility(View.VISIBLE);
                // Captions are wrapped and cut as in meituAdapter: over 10 characters a CRLF
                // follows the tenth, and text over 20 after that keeps 21 characters plus an
                // ellipsis. A 19-character title gives 10 + 2 + 9 = 21, which keeps every
                // character but still gains the ellipsis.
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
                    // Only the exact name MeituCaseFragment opens CaseDetailActivity; any other
                    // name opens SinglePicActivity.
                    if(fragmentname.equals("MeituCaseFragment")){
                        intent = new Intent(mContext, CaseDetailActivity.class);
                    }else {
                        intent = new Intent(mContext, SinglePicActivity.class);
                    }
                    intent.putExtra("from","mystore");
                    // The list is cast to Serializable, so the runtime list class must implement
                    // it; the receiver gets the full list plus the position as a string.
                    intent.putExtra("store_list",(Serializable)shoucangmeitus2);
                    intent.putExtra("position",position+"");
                    // Request code 160 lets the fragment's onActivityResult tell this result apart
                    // from others.
                    fragment.startActivityForResult(intent,160);


                }
            });
        }
    }

    /**
     * Follows the same rules as meituAdapter.substringS: null for null or empty input, the whole
     * string when there is no comma, and otherwise the first comma-separated part.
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

        public meituAdapterHolder(View itemView) {
            super(itemView);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tv_des = (TextView) itemView.findViewById(R.id.tv_des);
            cardview_pic = (CardView) itemView.findViewById(R.id.cardview_pic);
        }
    }
}
