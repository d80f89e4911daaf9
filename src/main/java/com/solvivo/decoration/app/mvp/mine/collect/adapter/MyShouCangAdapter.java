/*
 * Shows the user's collected documentary entries in a RecyclerView list, one card per entry.
 * CreateViewHolder inflates the item layout into an IViewHolder whose fields are bound by view id.
 * BindViewHolder reads the entry at the given position from mList, loads the cover and owner
 * images, and fills the title, update time, node name and two counts. It also sets a click
 * listener that opens the documentary detail screen.
 */
package com.solvivo.decoration.app.mvp.mine.collect.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.diary.diarydetail.ui.HomeDocumentaryDetailsPageActivity;
import com.solvivo.decoration.app.mvp.mine.collect.entity.DocumentarylistInfo;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.utils.UtilsVar;
import com.solvivo.decoration.app.view.recycleview.BaseListAdapter;

import java.util.List;

/**
 * Binds collected documentary entries to cards. Each bind sets only the branch matching the
 * current entry, and a view hidden with GONE is made visible again on reuse when the later
 * entry has its content.
 */
public class MyShouCangAdapter extends BaseListAdapter<DocumentarylistInfo.DocumentarylistBean> {

    /**
     * Used to inflate item views and to start the detail activity; image loading and the Intent
     * use the base class's context field instead.
     */
    private Context mContext;

    /**
     * Entries read by BindViewHolder; each bound position must be a valid index into this list.
     */
    private List<DocumentarylistInfo.DocumentarylistBean> mList;

    public static int RESULT = 200;

    public MyShouCangAdapter(Context mContext, List<DocumentarylistInfo.DocumentarylistBean> mlist) {
        super(mContext, mlist);
        this.mContext = mContext;
        this.mList = mlist;
    }


    @Override
    protected RecyclerView.ViewHolder CreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.my_shoucang_item2, null);
        return new IViewHolder(v);
    }

    @Override
    protected void BindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof IViewHolder) {
            final DocumentarylistInfo.DocumentarylistBean entity = mList.get(position);
            // The cover spans the screen width with a 16:9 height: for example, a width of 1080
            // gives 1080 * 9 / 16 = 607 after integer division. The image is requested at 400 x
            // 225, the same ratio.
            RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(UtilsVar.screenWidth,  UtilsVar.screenWidth * 9 / 16);
            ((IViewHolder) holder).iv_tupian.setLayoutParams(l);
            Glide.with(context).load(StringUtils.getImgPath(entity.getHeadimg(), 400, 225, true)).placeholder(R.drawable.loading_jiaju).into(((IViewHolder) holder).iv_tupian);
            // The owner avatar shows the owner_img placeholder until the logo loads.
            Glide.with(context).load(entity.getOwnerlogo()).placeholder(R.drawable.owner_img).into(((IViewHolder) holder).iv_logogo);
            // Only tv_zhuti is shown or hidden by the title. A recycled holder that hid it for an
            // empty title shows it again for a later entry with a title.
            if (!StringUtils.isNullOrEmpty(entity.getTitile())){
               ((IViewHolder) holder).tv_zhuti.setText(entity.getTitile());
               ((IViewHolder) holder).tv_zhuti.setVisibility(View.VISIBLE);
            }else {
                ((IViewHolder) holder).tv_zhuti.setVisibility(View.GONE);
            }
            // The update time is formatted by StringUtils.getStringDate and shown with the suffix
            // 更新; without a time the whole label is hidden.
            if(entity!=null&&!StringUtils.isNullOrEmpty(entity.getLastmodifytime())){
              String time = StringUtils.getStringDate(entity.getLastmodifytime());
                ((IViewHolder) holder).tv_shijian.setText(time+"更新");
                ((IViewHolder) holder).tv_shijian.setVisibility(View.VISIBLE);
            }else {
                ((IViewHolder) holder).tv_shijian.setVisibility(View.GONE);

            }
            // The node name and its icon are shown or hidden together.
            if(entity!=null&&!StringUtils.isNullOrEmpty(entity.getLastmodifynodename())){
                ((IViewHolder) holder).tv_jiedian.setText(entity.getLastmodifynodename());
                ((IViewHolder) holder).tv_jiedian.setVisibility(View.VISIBLE);
                ((IViewHolder) holder).iv_comment_icon2.setVisibility(View.VISIBLE);

            }else {
                ((IViewHolder) holder).iv_comment_icon2.setVisibility(View.GONE);
                ((IViewHolder) holder).tv_jiedian.setVisibility(View.GONE);
            }


           // The view count is shortened by size. Up to 9999 the trimmed text is shown as is. From
           // 10000 to 1000000 it is shown in units of 万 (ten thousand), with a plus when there is
           // a remainder: 30000 gives 3万 and 25000 gives 2万+. Above 1000000 the text is fixed at
           // 100万+.
           if(entity!=null&&!StringUtils.isNullOrEmpty(entity.getPageiewcount())){
                ((IViewHolder) holder).tv_shuju1.setVisibility(View.VISIBLE);
                int pageview = StringUtils.parseInt(entity.getPageiewcount());
                if (pageview<=9999){
                    ((IViewHolder) holder).tv_shuju1.setText(entity.getPageiewcount().trim());
                    
                }else if (pageview>=10000 && pageview<=1000000){
                    // Integer division drops the remainder, so 19999 gives 1, and the check below
                    // adds the plus.
                    int total=pageview/10000;
                    if(pageview%10000==0){
                        ((IViewHolder) holder).tv_shuju1.setText(total+"万");
                    }else {
                        ((IViewHolder) holder).tv_shuju1.setText(total+"万+");
                    }
                }else if (pageview>1000000){
                    ((IViewHolder) holder).tv_shuju1.setText("100万+");
                }
            }else {
               ((IViewHolder) holder).tv_shuju1.setVisibility(View.GONE);
           }


            // The collect count uses the same thresholds and text as the view count: for example,
            // 1000000 gives 100万 and 1000001 gives 100万+.
            if(!StringUtils.isNullOrEmpty(entity.getCollectcount())){
                ((IViewHolder) holder).tv_shuju2.setVisibility(View.VISIBLE);
                int pageview = StringUtils.parseInt(entity.getCollectcount());
                if (pageview<=9999){
                    ((IViewHolder) holder).tv_shuju2.setText(entity.getCollectcount().trim());

                }else if (pageview>=10000 && pageview<=1000000){
                    int total=pageview/10000;
                    if(pageview%10000==0){
                        ((IViewHolder) holder).tv_shuju2.setText(total+"万");
                    }else {
                        ((IViewHolder) holder).tv_shuju2.setText(total+"万+");
                    }
                }else if (pageview>1000000){
                    ((IViewHolder) holder).tv_shuju2.setText("100万+");
                }
            }else {
                ((IViewHolder) holder).tv_shuju2.setVisibility(View.GONE);
            }
            ((IViewHolder) holder).rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every click on the card records an analytics event before navigating.
                    Analytics.trackEvent(UtilsLog.GA + "列表—我的纪录片列表页", "点击", "列表页前10项纪录片用户头像部分");
                    Intent intent = new Intent(context, HomeDocumentaryDetailsPageActivity.class);
                    // Extras are added only when the entry has an id; otherwise the detail screen
                    // is started with none.
                    if (!StringUtils.isNullOrEmpty(entity.getId())) {
                        intent.putExtra("documentaryid",entity.getId());
                        intent.putExtra("notesTitle",entity.getTitile());
                        // The position travels as a string, not an int.
                        intent.putExtra("mymposition",position+"");
                    }
                    mContext.startActivity(intent);
                }
            });
        }
    }


    /**
     * Holds the card views. The fields are package-visible so the binding class in the same
     * package can assign and clear them, and tv_zhuti maps to the view id tv_zhuti1.
     */
    public class IViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_tupian)
        ImageView iv_tupian;
        @BindView(R.id.tv_zhuti1)
        TextView tv_zhuti;
        @BindView(R.id.tv_shijian)
        TextView tv_shijian;
        @BindView(R.id.tv_shuju1)
        TextView tv_shuju1;
        @BindView(R.id.tv_shuju2)
        TextView tv_shuju2;
        @BindView(R.id.tv_jiedian)
        TextView tv_jiedian;
        @BindView(R.id.iv_logogo)
        ImageView iv_logogo;
        @BindView(R.id.rl_item)
        RelativeLayout rl_item;
        @BindView(R.id.iv_comment_icon2)
        ImageView iv_comment_icon2;

        public IViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
