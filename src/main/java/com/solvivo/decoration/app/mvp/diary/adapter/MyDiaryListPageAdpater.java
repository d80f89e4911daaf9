/*
 * Fills diary cards in a recycler list: each row shows a picture, comment and collection counts, a
 * title cut to 18 characters, a label line of "#" tags, and a summary. BindViewHolder reads the
 * entry at the row's position, uses setNumber to shorten counts and getPrice to show prices in
 * units of ten thousand, and writes into an IViewHolder whose views ButterKnife binds. Two click
 * handlers send the entry id to either the diary editor or the detail screen. The list handed to
 * the base adapter is also kept here, and rows are read from it by position.
 */
package com.solvivo.decoration.app.mvp.diary.adapter;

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
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.diary.diarydetail.ui.HomeDocumentaryDetailsPageActivity;
import com.solvivo.decoration.app.mvp.diary.entity.MyDiaryListEntity;
import com.solvivo.decoration.app.mvp.diary.newdiary.NewOrEditDiaryActivity;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.ScreenAdapiveUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.utils.UtilsVar;
import com.solvivo.decoration.app.view.recycleview.BaseListAdapter;

import java.util.List;

public class MyDiaryListPageAdpater extends BaseListAdapter<MyDiaryListEntity.DataBean> {
    private Context mContext;
    /**
     * The same list object given to the base adapter, so positions here match the base adapter's
     * items.
     */
    private List<MyDiaryListEntity.DataBean> beanList;

    public MyDiaryListPageAdpater(Context context, List<MyDiaryListEntity.DataBean> list) {
        super(context, list);
        this.mContext = context;
        this.beanList = list;
    }

    @Override
    protected RecyclerView.ViewHolder CreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root layout attributes of the row are not resolved
        // against the list.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adpater_mydiary_listpage, null);
        IViewHolder iViewHolder = new IViewHolder(view);
        return iViewHolder;
    }

    @Override
    protected void BindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof IViewHolder) {

            // The picture height is set to half of the screen width minus 12dp whether or not the
            // entry is null; with a 1080px screen at density 3 that is (1080 - 36) / 2 = 522px.
            final MyDiaryListEntity.DataBean detail = beanList.get(position);

            ((IViewHolder) holder).iv_content_img.getLayoutParams().height = (UtilsVar.screenWidth - ScreenAdapiveUtils.dpToPx(12)) * 1
                    / 2;
            // For a null entry the text views keep whatever a recycled holder showed before, and
            // both click handlers below return early.
            if (detail != null) {
                Glide.with(mContext).load(detail.getPicture()).placeholder(R.drawable.default_home_c).into(((IViewHolder) holder).iv_content_img);
                ((IViewHolder) holder).tv_comment_number.setText(setNumber(detail.getCommentcount()));
                ((IViewHolder) holder).tv_collection_number.setText(setNumber(detail.getCollectcount()));
                // Titles over 18 characters become their first 18 plus "..."; an 18-character
                // title is shown whole. Null or empty titles clear the view so a recycled row does
                // not keep an old title.
                if (!StringUtils.isNullOrEmpty(detail.getTitle())) {
                    int mlenth = detail.getTitle().length();
                    if (mlenth > 18) {
                        ((IViewHolder) holder).tv_title.setText(detail.getTitle().substring(0, 18) + "...");
                    } else {
                        ((IViewHolder) holder).tv_title.setText(detail.getTitle());
                    }
                } else {
                    ((IViewHolder) holder).tv_title.setText("");
                }
                // Each tag gets a "#" prefix, and two spaces go before it only when an earlier tag
                // was added. Price 125000, room "3", no style, city "C" gives "#12.5万  #3  #C".
                String mtv_label = "";
                // Prices below 1000 add no tag, and the separator checks below repeat this same
                // condition.
                if (detail.getPrice() >= 1000) {
                    getPrice(detail.getPrice());
                    mtv_label += "#" + getPrice(detail.getPrice());
                }
                if (!StringUtils.isNullOrEmpty(detail.getRoom())) {
                    if (detail.getPrice() >= 1000) {
                        mtv_label += "  #" + detail.getRoom();
                    } else {
                        mtv_label += "#" + detail.getRoom();
                    }
                }
                if (!StringUtils.isNullOrEmpty(detail.getStylename())) {
                    if (detail.getPrice() >= 1000 || !StringUtils.isNullOrEmpty(detail.getRoom())) {
                        mtv_label += "  #" + detail.getStylename();
                    } else {
                        mtv_label += "#" + detail.getStylename();
                    }
                }
                if (!StringUtils.isNullOrEmpty(detail.getCityname())) {
                    // A city tag gets the two-space separator if any of price, room or style
                    // produced a tag before it.
                    if (detail.getPrice() >= 1000 || !StringUtils.isNullOrEmpty(detail.getRoom()) || !StringUtils.isNullOrEmpty(detail.getStylename())) {
                        mtv_label += "  #" + detail.getCityname();
                    } else {
                        mtv_label += "#" + detail.getCityname();
                    }
                }
                ((IViewHolder) holder).tv_label.setText(mtv_label);
                ((IViewHolder) holder).tv_content_text.setText(detail.getSummary());
            }
            ((IViewHolder) holder).tv_continue_towrite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // detail is captured at bind time, so the click acts on the entry this row
                    // showed when bound.
                    if (detail == null) {
                        return;
                    }
                    Analytics.trackEvent(UtilsLog.GA + "列表-我的家•纪录片列表", "点击", "续写日记");
                    Intent continueWriteDiary = new Intent(mContext, NewOrEditDiaryActivity.class);
                    continueWriteDiary.putExtra("type", "1");
                    continueWriteDiary.putExtra("baseid", detail.getId());
                    mContext.startActivity(continueWriteDiary);
                }
            });
            ((IViewHolder) holder).rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (detail == null) {
                        return;
                    }
                    Analytics.trackEvent(UtilsLog.GA + "列表-我的家•纪录片列表", "点击", "单条纪录片图文区域");
                    Intent mIntent = new Intent(mContext, HomeDocumentaryDetailsPageActivity.class);
                    mIntent.putExtra("documentaryid", detail.getId());
                    // The row position is sent as text, for example 4 becomes "4".
                    mIntent.putExtra("mymposition", position + "");
                    // The owner id is only added when a user object exists; without one the detail
                    // screen gets no "owerSolvivoId" extra.
                    if (SolvivoApp.getSelf().getUser_2() != null) {
                        mIntent.putExtra("owerSolvivoId", SolvivoApp.getSelf().getUser_2().userid);
                    }
                    mContext.startActivity(mIntent);
                }
            });
        }
    }

    /**
     * Turns a count string into display text: text accepted by StringUtils.isAllNumber and below
     * 10000 is shown as the parsed integer ("007" gives "7"); 10000 or more is shown as whole
     * ten-thousands plus "万+" ("25300" gives "2万+"); null, empty or rejected text shows "0".
     */
    private String setNumber(String mComment_number) {
        if (!StringUtils.isNullOrEmpty(mComment_number) && StringUtils.isAllNumber(mComment_number)) {
            int mnumber = Integer.parseInt(mComment_number);
            if (mnumber < 10000) {
                mComment_number = mnumber + "";
            } else {
                int multiple = mnumber / 10000;
                mComment_number = multiple + "万+";
            }
        } else {
            mComment_number = 0 + "";
        }
        return mComment_number;
    }

    /**
     * Integer division keeps the ten-thousands, and one digit of the thousands remainder follows
     * the point, with lower digits dropped: 125000 gives "12.5万", 98760 gives 9 and 8760 / 1000 =
     * 8, so "9.8万". The adapter calls it only for prices of 1000 or more, so 1500 shows "0.1万".
     */
    private String getPrice(double price) {
        int wPrice = (int) (price / 10000);
        int qPrice = (int) ((price % 10000) / 1000);
        return wPrice + "." + qPrice + "万";
    }

    /**
     * The fields are package-visible so the binding class in the same package can assign them.
     */
    public class IViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_item)
        RelativeLayout rl_item;
        @BindView(R.id.iv_content_img)
        ImageView iv_content_img;
        @BindView(R.id.tv_comment_number)
        TextView tv_comment_number;
        @BindView(R.id.tv_collection_number)
        TextView tv_collection_number;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_label)
        TextView tv_label;
        @BindView(R.id.tv_continue_towrite)
        TextView tv_continue_towrite;
        @BindView(R.id.tv_content_text)
        TextView tv_content_text;

        public IViewHolder(View view) {
            super(view);
            // Runs the generated binding, which fills every field above or throws if a view is
            // missing.
            ButterKnife.bind(this, view);
        }
    }
}
