/*
 * Lists picture albums (JiaJuAlbum) in a RecyclerView through BaseListAdapter's hooks. Each row
 * shows a cover fetched at 800x600, the album name, a picture count and a favourite count. Tapping
 * a row tracks an analytics event and closes the fragment's filter view. It then starts
 * DecorateInspirationDetailActivity through the fragment with request code 1234, passing the row
 * position, the album id and, when present, the comment count.
 */
package com.solvivo.decoration.app.mvp.picture.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.picture.model.JiaJuAlbum;
import com.solvivo.decoration.app.mvp.picture.ui.BeautyMapSuitFragment;
import com.solvivo.decoration.app.mvp.picture.ui.DecorateInspirationDetailActivity;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.recycleview.BaseListAdapter;

import java.util.List;

public class DecorateInspirationListAdapter extends BaseListAdapter<JiaJuAlbum> {

    private List<JiaJuAlbum> values;
    private Context mContext;
    private BeautyMapSuitFragment fragment;

    public DecorateInspirationListAdapter(Context context, List<JiaJuAlbum> values, BeautyMapSuitFragment fragment) {
        super(context, values);
        mContext = context;
        this.values = values;
        this.fragment = fragment;
    }

    @Override
    protected RecyclerView.ViewHolder CreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout_ attributes from the XML are not used.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jiaju_decorate_inspiration_item, null);
        MapSuitViewHolder holder = new MapSuitViewHolder(view);
        return holder;
    }

    @Override
    protected void BindViewHolder(RecyclerView.ViewHolder vholder,final int position) {
        if (vholder instanceof MapSuitViewHolder) {
            MapSuitViewHolder holder = (MapSuitViewHolder) vholder;
            // A picnum of "12" shows as "共12张".
            holder.tv_discuss_num.setText("共" + values.get(position).picnum + "张");
            holder.tv_inspiration_name.setText(values.get(position).specialname);
            Glide.with(mContext).load(StringUtils.getImgPath(values.get(position).picurl.trim(), 800, 600, true)).placeholder(R.drawable.loading_jiaju2).into(holder.iv_inspiration);
            holder.tv_numcollect.setText(values.get(position).favCount);
            holder.rl_item.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Analytics.trackEvent(UtilsLog.GA + "列表-装修美图套图列表页", "点击", "单条美图");

                    // The filter view is closed before the new screen starts.
                    fragment.closeFilterView();
                    Intent mIntent = new Intent();
                    mIntent.setClass(mContext, DecorateInspirationDetailActivity.class);
                    // Sent as a String, for example position 3 as "3", so the receiver must read a
                    // string extra.
                    mIntent.putExtra("position", position + "");
                    mIntent.putExtra("currentId", values.get(position).specialid);
                    if (!StringUtils.isNullOrEmpty(values.get(position).commentnum)) {
                        // Only a null or empty count is skipped; any other non-numeric value makes
                        // parseInt throw NumberFormatException. When the extra is absent, the
                        // receiver gets its default.
                        mIntent.putExtra("commentNum", Integer.parseInt(values.get(position).commentnum));
                    }
                    // 1234 is the request code carried by the result.
                    fragment.startActivityForResultAndAnima(mIntent, 1234);
                    UtilsLog.e("hwy", "position ======= " + position);
                }
            });
        }
    }

    class MapSuitViewHolder extends RecyclerView.ViewHolder {

        /**
         * 图片
         */
        private ImageView iv_inspiration;
        /**
         * 文本
         */
        private TextView tv_inspiration_name;
        private TextView tv_discuss_num;
        private TextView tv_numcollect;
        private LinearLayout rl_item;

        public MapSuitViewHolder(View itemView) {
            super(itemView);
            iv_inspiration = (ImageView) itemView.findViewById(R.id.iv_inspirationPic);
            tv_inspiration_name = (TextView) itemView.findViewById(R.id.tv_inspiration_name);
            tv_discuss_num = (TextView) itemView.findViewById(R.id.tv_discuss_num);
            tv_numcollect = (TextView) itemView.findViewById(R.id.tv_numcollect);
            rl_item = (LinearLayout) itemView.findViewById(R.id.rl_item);
        }
    }
}
