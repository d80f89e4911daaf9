/*
 * Binds a question's answers into list rows and sends like requests for them. getItemView inflates
 * or reuses a row and passes its ViewHolder to setData, which fills the avatar, name, content,
 * time, like count and icon, and installs the tap listeners. A like tap stores the row index in
 * click_position, then DianZanTask builds the request and passes it to a presenter. The presenter
 * reports back through this class's BaikeAskDetailActivityView methods, and ResultDianZanSuccess
 * then edits the entry at click_position and refreshes the list. update swaps the backing list and
 * the flag that controls the accept button.
 */
package com.solvivo.decoration.app.mvp.homepage.community.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.homepage.adapter.BaseListAdapter;
import com.solvivo.decoration.app.mvp.homepage.community.model.AnswerDetailIfo;
import com.solvivo.decoration.app.mvp.homepage.community.model.AskDetailInfo;
import com.solvivo.decoration.app.mvp.homepage.community.model.BestAnswerInfo;
import com.solvivo.decoration.app.mvp.homepage.community.model.DianZanBackInfo;
import com.solvivo.decoration.app.mvp.homepage.community.model.SetAnswerBackInfo;
import com.solvivo.decoration.app.mvp.homepage.community.model.TJAnswerBackInfo;
import com.solvivo.decoration.app.mvp.homepage.community.presenter.BaikeAskDetailActivityPresenterImpl;
import com.solvivo.decoration.app.mvp.homepage.community.view.BaikeAskDetailActivityView;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.QueryThree;
import com.solvivo.decoration.app.other.entity.User;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.IntentUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.TimeUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.CircularImage;
import com.solvivo.decoration.app.view.dialog.SolvivoDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

/**
 * The class is both the adapter and the view callback for its own presenter, so presenter results
 * arrive in the Result methods below.
 */
public class BaikeAnswerAdapter extends BaseListAdapter<AnswerDetailIfo> implements BaikeAskDetailActivityView {
    private List<AnswerDetailIfo> answerList;
    /**
     * When this is false, every row shows the tv_caina button; when it is true, the button is
     * hidden on all rows.
     */
    private boolean MySfCaina;
    private String askid;
    private boolean isLoading;

    private BaikeAskDetailActivityPresenterImpl baikeAskDetailActivityPresenter;
    /**
     * The dialog builder is supplied by the caller and shown when tv_caina is tapped. Whatever the
     * dialog does afterwards reads ansid to learn which answer was chosen.
     */
    private SolvivoDialog.Builder builder;
    public String ansid;

    public BaikeAnswerAdapter(Context context, List<AnswerDetailIfo> answerList, Boolean MySfCaina, String askid, boolean isLoading, SolvivoDialog.Builder builder) {
        super(context, answerList);
        this.answerList = answerList;
        this.MySfCaina = MySfCaina;
        this.askid = askid;
        this.isLoading = isLoading;
        this.builder = builder;
        // The presenter is created with this adapter as its view, so the adapter must exist before
        // any like request is sent.
        baikeAskDetailActivityPresenter = new BaikeAskDetailActivityPresenterImpl(this);
    }

    /**
     * ResultDianZanSuccess indexes answerList with this value. The list must therefore still hold
     * the tapped answer at this index when the server reply arrives.
     */
    private int click_position = 0;
    private boolean isZan = false, click_zan = false;

    @Override
    protected View getItemView(View convertView, final int position) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.baike_answer_item, null);
            viewHolder.ri_touxiang = (CircularImage) convertView.findViewById(R.id.ri_touxiang);
            viewHolder.tv_user_anme = (TextView) convertView.findViewById(R.id.tv_user_anme);
            viewHolder.tv_answer_content = (TextView) convertView.findViewById(R.id.tv_answer_content);
            viewHolder.tv_answer_time = (TextView) convertView.findViewById(R.id.tv_answer_time);
            viewHolder.tv_dianzan_account = (TextView) convertView.findViewById(R.id.tv_dianzan_account);
            viewHolder.tv_caina = (TextView) convertView.findViewById(R.id.tv_caina);            //采纳

            viewHolder.iv_dianzan = (ImageView) convertView.findViewById(R.id.iv_dianzan);
            viewHolder.ll_dianzan = (LinearLayout) convertView.findViewById(R.id.ll_dianzan);

            viewHolder.iv_top = (ImageView) convertView.findViewById(R.id.iv_top);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Data is bound on every call, whether the row is new or recycled, so listeners and text
        // always match the current position.
        setData(viewHolder, position);
        return convertView;
    }


    private void setData(ViewHolder viewHolder, final int position) {

        final AnswerDetailIfo entity = answerList.get(position);

        // Avatar precedence is PhotoUrl, then Icon, then the wda17 drawable. Both URLs are
        // requested through getImgPath at 128 by 128.
        if (!StringUtils.isNullOrEmpty(entity.PhotoUrl)) {
            Glide.with(mContext).load(StringUtils.getImgPath(entity.PhotoUrl, 128, 128)).placeholder(R.drawable.wda17).into(viewHolder.ri_touxiang);
        } else if (StringUtils.isNullOrEmpty(entity.PhotoUrl) && !StringUtils.isNullOrEmpty(entity.Icon)) {
            Glide.with(mContext).load(StringUtils.getImgPath(entity.Icon, 128, 128)).placeholder(R.drawable.wda17).into(viewHolder.ri_touxiang);

        } else {
            Glide.with(mContext).load(R.drawable.wda17).into(viewHolder.ri_touxiang);
        }

        viewHolder.tv_user_anme.setText(StringUtils.isNullOrEmpty(entity.UserName) ? "" : entity.UserName);
        viewHolder.tv_answer_content.setText(StringUtils.isNullOrEmpty(entity.Content) ? "" : entity.Content);
        try {
            // Date must match "yyyy/MM/dd HH:mm:ss". A different format throws ParseException, and
            // a null Date makes parse throw NullPointerException. Both cases fall through to
            // showing the raw string, or "" when it is empty.
            String time = TimeUtils.getDateString1(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(entity.Date));
            viewHolder.tv_answer_time.setText(time);
        } catch (ParseException | NullPointerException e) {
            viewHolder.tv_answer_time.setText(StringUtils.isNullOrEmpty(entity.Date) ? "" : entity.Date);
        }

        // An empty Ding is shown as "0" rather than blank.
        viewHolder.tv_dianzan_account.setText(StringUtils.isNullOrEmpty(entity.Ding) ? "0" : entity.Ding);
        // The icon comes from ImageID stored on the entity, so a like shown by a callback survives
        // row recycling.
        viewHolder.iv_dianzan.setImageResource(entity.ImageID);

        if (!MySfCaina) {
            viewHolder.tv_caina.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_caina.setVisibility(View.GONE);
        }

        // Listeners are reattached on every bind so the captured entity and position belong to the
        // row now shown, not to the one the view was first built for.
        viewHolder.tv_caina.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ansid is set before the dialog opens, so the dialog's handling sees the tapped
                // answer's Id.
                ansid = entity.Id;
                //点击事件统计
                Analytics.trackEvent(UtilsLog.GA + "问答详情页", "点击", "采纳");
                builder.show();
            }
        });
        viewHolder.ll_dianzan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //点击事件统计
                Analytics.trackEvent(UtilsLog.GA + "问答详情页", "点击", "点赞");
                // The position is stored before the request is sent because the asynchronous
                // callback has no other way to find the row.
                click_position = position;
                click_zan = true;
                User info = SolvivoApp.getSelf().getUser_2();
                // A user who is not logged in is sent to login with request code 101, and no like
                // request is made.
                if (info == null) {
                    IntentUtils.loginForResult(mContext, 101);
                } else {
                    DianZanTask(entity.Id, entity.UserId);
                }

            }
        });

        if (!StringUtils.isNullOrEmpty(entity.IsDingCai) && "1".equals(entity.IsDingCai)) {
            entity.ImageID = R.drawable.zan_yes;
            viewHolder.iv_dianzan.setImageResource(entity.ImageID);
        }
    }

    /**
     * With a null result, a network error toast is shown. Code "100" updates the count and the
     * icon. "106" only sets the icon. "105", "107" and any other code only show a toast. A
     * non-null result with an empty Code does nothing.
     */
    @Override
    public void ResultDianZanSuccess(DianZanBackInfo result) {
        AnswerDetailIfo info = answerList.get(click_position);
        if (result != null) {
            if (!StringUtils.isNullOrEmpty(result.Code)) {
                if ("100".equals(result.Code)) {
                    info.Ding = result.Ding;
                    info.ImageID = R.drawable.zan_yes;
                    System.out.println("ImageID=" + info.ImageID);
                    answerList.set(click_position, info);
                    SolvivoApp.toastMgr.builder.display("点赞成功", Toast.LENGTH_SHORT);
                    // Invalidating and then notifying a change makes the list rebind its rows, so
                    // the new Ding and ImageID appear.
                    notifyDataSetInvalidated();
                    notifyDataSetChanged();
                } else if ("106".equals(result.Code)) {
                    info.ImageID = R.drawable.zan_yes;
                    answerList.set(click_position, info);
                    notifyDataSetInvalidated();
                    notifyDataSetChanged();
                    SolvivoApp.toastMgr.builder.display("您已经点过赞了",Toast.LENGTH_SHORT);
                } else if ("105".equals(result.Code)) {
                    SolvivoApp.toastMgr.builder.display("您不能对自己点赞",Toast.LENGTH_SHORT);
                } else if ("107".equals(result.Code)) {
                    SolvivoApp.toastMgr.builder.display("已经点过踩",Toast.LENGTH_SHORT);
                } else {
                    SolvivoApp.toastMgr.builder.display("点赞失败",Toast.LENGTH_SHORT);
                }
            }
        } else {
            SolvivoApp.toastMgr.builder.display(mContext.getResources().getString(R.string.net_error),Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void ResultDianZanFailure(String failureStr) {
        SolvivoApp.toastMgr.builder.display(mContext.getResources().getString(R.string.net_error),Toast.LENGTH_SHORT);
    }

    /**
     * This adapter sends only like requests, so the remaining interface callbacks are left empty.
     */
    @Override
    public void ResultSetBestAnswerSuccess(SetAnswerBackInfo result) {

    }

    @Override
    public void ResultSetBestAnswerFailure(String failureStr) {

    }

    @Override
    public void ResultSubmitAnswerSuccess(TJAnswerBackInfo result) {

    }

    @Override
    public void ResultSubmitAnswerFailure(String failureStr) {

    }

    @Override
    public void ResultGetAskInformationSuccess(QueryThree<AskDetailInfo, BestAnswerInfo, AnswerDetailIfo> result) {

    }

    @Override
    public void ResultGetAskInformationFailure(String failureStr) {

    }

    @Override
    public void ResultGetAskInformationStart() {

    }

    /**
     * Builds the like request. vcode is the MD5 of a fixed prefix followed by the answer id, and
     * askid comes from the constructor. The map passes through RetrofitManager.buildDESMap before
     * it reaches the presenter.
     */
    private void DianZanTask(String id, String answerUserID) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("answerid", id);
        map.put("channelname", "mobile");
        map.put("channelusername", "app");
        map.put("vcode", StringUtils.getMD5Str("YOUR_VCODE_SALT" + id));
        map.put("askID", askid);
        map.put("answerUserID", answerUserID);//回答人id
        // getUser_2 is called again here, so this method relies on the caller having confirmed a
        // logged-in user; a null user would throw NullPointerException.
        map.put("userid", SolvivoApp.getSelf().getUser_2().userid);
        map.put("source", "2");
        map.put("messagename", "SetAnswerDing");
        baikeAskDetailActivityPresenter.RequestDianZan(RetrofitManager.buildDESMap(map));
    }
    /**
     * Replaces both the base class's values and answerList, so setData and the like callbacks
     * index the new list.
     */
    public void update(List<AnswerDetailIfo> values, boolean MySfCaina) {
        this.mValues = values;
        this.answerList = values;
        // The new flag takes effect only when rows are rebound, which the two notify calls below
        // trigger.
        this.MySfCaina = MySfCaina;
        notifyDataSetInvalidated();
        notifyDataSetChanged();

    }
    /**
     * The holder is stored in each row's tag by getItemView and reused on recycle to avoid
     * repeated findViewById lookups.
     */
    class ViewHolder {
        CircularImage ri_touxiang;
        TextView tv_user_anme;
        TextView tv_answer_content;
        TextView tv_answer_time;
        TextView tv_dianzan_account;
        TextView tv_caina;
        ImageView iv_dianzan;
        LinearLayout ll_dianzan;
        ImageView iv_top;

    }
}
