/*
 * Shows one decoration advisor's profile, scores and first comments. onCreate reads the advisor ID
 * and the current user ID from the launching intent and asks the presenter for details. The
 * details arrive as XML in onLoadSuccess or as an entity in getCacheData, and both hand them to
 * showAdvisorData. That method either closes the screen on an error reply, or fills the views and
 * then requests the comments. getCommentDone parses the comment XML, switches between the
 * empty-state view and the list, and gives 1 to 3 comments to the inner adapter, whose rows are
 * built from the HolderView binding.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.view.IProgressListener;
import com.solvivo.decoration.app.mvp.homepage.worksite.adapter.CommentsGridViewAdapter;
import com.solvivo.decoration.app.mvp.homepage.worksite.entity.DecorateGuWenCommentsBean;
import com.solvivo.decoration.app.mvp.homepage.worksite.entity.DecorateGuWenCommentsDetail;
import com.solvivo.decoration.app.mvp.homepage.worksite.entity.DecorateGuWenDetailsEntity;
import com.solvivo.decoration.app.mvp.homepage.worksite.presenter.GetAdvisorDetailsPresenter;
import com.solvivo.decoration.app.mvp.homepage.worksite.presenter.GetAdvisorDetailsPresenterImpl;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.soufunbrowser.SolviVoBrowserActivity;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.ScreenUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.MyGridView;

import java.util.ArrayList;

/**
 * 装修顾问详情
 */
public class DecorateGuWenDetailActivity extends BaseActivity implements IProgressListener, ICommentCallback {

    @BindView(R.id.iv_decorate_guwen_face)
    ImageView iv_decorate_guwen_face;
    @BindView(R.id.tv_decorate_guwen_name)
    TextView tv_decorate_guwen_name;
    @BindView(R.id.tv_decorate_guwen_worktime)
    TextView tv_decorate_guwen_worktime;
    @BindView(R.id.rb_decorate_guwen_star)
    RatingBar rb_decorate_guwen_star;
    @BindView(R.id.tv_wangyou_number)
    TextView tv_wangyou_number;
    @BindView(R.id.tv_yezhu_number)
    TextView tv_yezhu_number;
    @BindView(R.id.tv_gongdi_number)
    TextView tv_gongdi_number;
    @BindView(R.id.tv_decorate_guwen_yuyue_number)
    TextView tv_decorate_guwen_yuyue_number;
    @BindView(R.id.tv_dgj_want_to_discuss)
    TextView tv_dgj_want_to_discuss;//写评论按钮
    @BindView(R.id.rl_dgw_no_discuss)
    LinearLayout rl_dgw_no_discuss;//暂无评论界面
    @BindView(R.id.lv_dgw_comments)
    ListView lv_dgw_comments;
    @BindView(R.id.click_see_more_detail)
    TextView click_see_more_detail;//查看更多
    @BindView(R.id.ll_sfsv_decorate_guwen)
    LinearLayout ll_sfsv_decorate_guwen;

    @BindView(R.id.tv_decorate_guwen_koubei_score)
    TextView tv_decorate_guwen_koubei_score;
    @BindView(R.id.tv_service_score)
    TextView tv_service_score;
    @BindView(R.id.tv_speed_score)
    TextView tv_speed_score;
    @BindView(R.id.tv_profession_score)
    TextView tv_profession_score;
    @BindView(R.id.tv_honest_score)
    TextView tv_honest_score;

    @BindView(R.id.fl_decorate_guwen_yuyue)
    FrameLayout fl_decorate_guwen_yuyue;
    @BindView(R.id.ll_decorate_guwen_praise)
    LinearLayout ll_decorate_guwen_praise;
    @BindView(R.id.tv_decorate_guwen_yuyue)
    TextView tv_decorate_guwen_yuyue;
    @BindView(R.id.v_line_need_gone)
    View v_line_need_gone;

    @BindView(R.id.rl_huoban_need_gone)
    RelativeLayout rl_huoban_need_gone;
    @BindView(R.id.iv_huoban_need_gone)
    ImageView iv_huoban_need_gone;
    @BindView(R.id.ll_decorate_guwen_fenshu)
    LinearLayout ll_decorate_guwen_fenshu;
    /**
     * Booking page URL opened by the booking button; stays "" unless fillViewDatas finds a
     * non-empty yuyuewapurl.
     */
    private String zxgj_url = "";

    private GetAdvisorDetailsPresenter presenter;

    private String solvivoID;//装修顾问的ID

    private String curSolvivoID;//当前登陆用户的ID

    private DecorateGuWenDetailsEntity dgwDetailEntity;

    /**
     * Set by getCommentDone; its Count field decides between the empty state and the list.
     */
    private DecorateGuWenCommentsBean commentsBean;

    private ArrayList<DecorateGuWenCommentsDetail> commentList;

    private DecorateGuJianCommentListAdapter adapter;

    /**
     * Last width computed by the adapter's getPicWidth.
     */
    private int picWidth;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_decorate_guwen_detail, 3);
        // fetchIntents must run before the presenter call, because it fills the two IDs passed to
        // getAdvisorDetails.
        fetchIntents();
        initViews();
        // The activity is passed twice, once as the progress listener and once as the comment
        // callback, so results come back through this class's interface methods.
        presenter = new GetAdvisorDetailsPresenterImpl(this, this);
        presenter.getAdvisorDetails(solvivoID, curSolvivoID);
        registerListener();
        Analytics.showPageView("搜房装修-2.1.0-详情-装修顾问详情页");
    }

    private void fetchIntents() {
        Intent intent = getIntent();
        solvivoID = intent.getStringExtra("SolvivoID");
        curSolvivoID = intent.getStringExtra("CurSolvivoID");
    }

    private void initViews() {
        setHeaderBar("装修顾问");
        lv_dgw_comments.setFocusable(false);
    }

    private void registerListener() {
        tv_dgj_want_to_discuss.setOnClickListener(onClicker);
        click_see_more_detail.setOnClickListener(onClicker);

        tv_decorate_guwen_yuyue.setOnClickListener(onClicker);
    }

    View.OnClickListener onClicker = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Only the booking button is handled here. It opens the in-app browser on
                // zxgj_url, which is still "" if the details never supplied a URL.
                case R.id.tv_decorate_guwen_yuyue:
                    Intent intentt = new Intent(DecorateGuWenDetailActivity.this, SolviVoBrowserActivity.class);
                    intentt.putExtra("url", zxgj_url);
                    intentt.putExtra("from", "zxgw");
                    intentt.putExtra("headerTitle", "预约咨询");
                    startActivityForAnima(intentt);
                    break;

            }
        }
    };

    @Override
    public void onProgressLoading() {
        onPreExecuteProgress();
    }

    /**
     * A null entity shows the progress error. issuccess "0" hides all content, toasts the server
     * message or a fallback text, and closes the screen. Any other value stores the entity, fills
     * the views and only then requests the comments, so comments are never fetched for a failed
     * detail reply.
     */
    private void showAdvisorData(DecorateGuWenDetailsEntity entity) {
        if (entity != null) {
            if ("0".equals(entity.issuccess)) {//接口返回错误
                onPostExecuteProgress();
                ll_sfsv_decorate_guwen.setVisibility(View.GONE);//不展示任何东西
                if (!StringUtils.isNullOrEmpty(entity.errormessage)) {
                    Utils.toast(mContext, entity.errormessage);
                } else {
                    Utils.toast(mContext, "未找到该用户身份。");
                }
                finish();
            } else {//成功的话
                ll_sfsv_decorate_guwen.setVisibility(View.VISIBLE);//展示详情内容和评论
                dgwDetailEntity = entity;
                fillViewDatas();//填充数据
                // The progress indicator stays up on this path until getCommentDone calls
                // onPostExecuteProgress.
                presenter.getComments(solvivoID, curSolvivoID);
            }
        } else {
            onExecuteProgressError();
        }
    }

    @Override
    public void onLoadSuccess(String info) {
        // A parse exception is only printed, so no progress method is called and the screen keeps
        // its current progress state.
        try {
            DecorateGuWenDetailsEntity result = XmlParserManager.getBean(info, DecorateGuWenDetailsEntity.class);
            showAdvisorData(result);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onLoadFailure() {
        onExecuteProgressError();
    }

    /**
     * Must run after dgwDetailEntity is set. The numeric fields arrive as strings and are shown as
     * they are, and the star rating is set only when reputation parses as a float.
     */
    private void fillViewDatas() {
        if (!StringUtils.isNullOrEmpty(dgwDetailEntity.yuyuewapurl)) {
            zxgj_url = dgwDetailEntity.yuyuewapurl;
        }

        tv_decorate_guwen_name.setText(dgwDetailEntity.usertruename);
        tv_decorate_guwen_worktime.setText(dgwDetailEntity.servetime);
        if (StringUtils.canParseFloat(dgwDetailEntity.reputation)) {
            rb_decorate_guwen_star.setRating(Float.parseFloat(dgwDetailEntity.reputation));
        }
        tv_wangyou_number.setText(dgwDetailEntity.haveservicenum);
        tv_yezhu_number.setText(dgwDetailEntity.signednum);
        tv_gongdi_number.setText(dgwDetailEntity.compeletednum);
        // usertype "0" hides the booking frame and its separator line; any other value shows them
        // together with the booking count.
        if ("0".equals(dgwDetailEntity.usertype)) {

            fl_decorate_guwen_yuyue.setVisibility(View.GONE);
            v_line_need_gone.setVisibility(View.GONE);

        } else {
            v_line_need_gone.setVisibility(View.VISIBLE);
            fl_decorate_guwen_yuyue.setVisibility(View.VISIBLE);
            tv_decorate_guwen_yuyue_number.setText(dgwDetailEntity.yuyuecount);
        }


        if (!StringUtils.isNullOrEmpty(dgwDetailEntity.userlogo)) {
            iv_decorate_guwen_face.setVisibility(View.VISIBLE);
            displayImage(StringUtils.getImgPath(dgwDetailEntity.userlogo, 75, 75), iv_decorate_guwen_face);

        }
        if (!StringUtils.isNullOrEmpty(dgwDetailEntity.reputation)) {
            // A zero reputation written as "0", "0.0" or "0.00" hides both score blocks. Any other
            // text, even one that does not parse, shows them.
            if ("0".equals(dgwDetailEntity.reputation) || "0.0".equals(dgwDetailEntity.reputation) || "0.00".equals(dgwDetailEntity.reputation)) {
                ll_decorate_guwen_praise.setVisibility(View.GONE);
                ll_decorate_guwen_fenshu.setVisibility(View.GONE);

            } else {
                ll_decorate_guwen_praise.setVisibility(View.VISIBLE);
                ll_decorate_guwen_fenshu.setVisibility(View.VISIBLE);
                tv_decorate_guwen_koubei_score.setText(dgwDetailEntity.reputationrate);
                tv_service_score.setText(dgwDetailEntity.fuwuscore);
                // Each sub-score is colored against the overall rate. For example, reputationrate
                // "4.8" and fuwuscore "4.5" give true and color_09942c, while equal or unparseable
                // values give color_fe5600.
                if (compareString(dgwDetailEntity.reputationrate, dgwDetailEntity.fuwuscore)) {
                    tv_service_score.setTextColor(mContext.getResources().getColor(R.color.color_09942c));
                } else {
                    tv_service_score.setTextColor(mContext.getResources().getColor(R.color.color_fe5600));

                }

                tv_speed_score.setText(dgwDetailEntity.suduscore);
                if (compareString(dgwDetailEntity.reputationrate, dgwDetailEntity.suduscore)) {
                    tv_speed_score.setTextColor(mContext.getResources().getColor(R.color.color_09942c));
                } else {
                    tv_speed_score.setTextColor(mContext.getResources().getColor(R.color.color_fe5600));

                }
                tv_profession_score.setText(dgwDetailEntity.zhuanyescore);
                if (compareString(dgwDetailEntity.reputationrate, dgwDetailEntity.zhuanyescore)) {
                    tv_profession_score.setTextColor(mContext.getResources().getColor(R.color.color_09942c));
                } else {
                    tv_profession_score.setTextColor(mContext.getResources().getColor(R.color.color_fe5600));

                }

                tv_honest_score.setText(dgwDetailEntity.xinyuscore);
                if (compareString(dgwDetailEntity.reputationrate, dgwDetailEntity.xinyuscore)) {
                    tv_honest_score.setTextColor(mContext.getResources().getColor(R.color.color_09942c));
                } else {
                    tv_honest_score.setTextColor(mContext.getResources().getColor(R.color.color_fe5600));

                }


            }
        } else {
            // Only the praise block is hidden when reputation is null or empty; the score block's
            // visibility is left as it was.
            ll_decorate_guwen_praise.setVisibility(View.GONE);
        }


    }

    /**
     * 比较string类型的数据的大小
     */
    public boolean compareString(String reputationrate, String compare) {
        // Gives true only when both strings parse and the first is strictly greater, so "4.5"
        // against "4.5" or "n/a" gives false.
        return StringUtils.canParseFloat(reputationrate) && StringUtils.canParseFloat(compare) && Float.parseFloat(reputationrate) > Float.parseFloat(compare);
    }

    /**
     * 获取装修顾问的评论列表
     *
     * @param info 获取接口数据成功后的Xml结构的字符串数据信息
     */
    @Override
    public void getCommentDone(String info) {
        // Reads the list under the "Comments" tag and the summary bean under "Root"; a null result
        // means the reply could not be parsed and is treated as no network.
        Query<DecorateGuWenCommentsDetail> result = XmlParserManager.getQuery(info, DecorateGuWenCommentsDetail.class, "Comments", DecorateGuWenCommentsBean.class, "Root");
        if (result != null) {
            // Runs before the try block; a parsed result with a null bean is logged as "null".
            UtilsLog.e("==获取的数据==", String.valueOf(result.getBean()));

            // Any exception in this block is printed and skips onPostExecuteProgress. For example,
            // a null bean or a Count that is not an integer leaves the progress indicator showing.
            try {
                commentsBean = (DecorateGuWenCommentsBean) result.getBean();
                commentList = result.getList();
                if (commentsBean.Count.equals("0")) {//没有评论
                    rl_dgw_no_discuss.setVisibility(View.VISIBLE);
                    click_see_more_detail.setVisibility(View.GONE);
                } else {//有评论
                    // "See more" appears only when the total count exceeds the 3 rows shown here.
                    // For example, Count "5" shows it and Count "2" hides it.
                    if (Integer.parseInt(commentsBean.Count) > 3) {
                        click_see_more_detail.setVisibility(View.VISIBLE);
                    } else {
                        click_see_more_detail.setVisibility(View.GONE);
                    }
                    addViewFillCommentData(commentList);
                }
                onPostExecuteProgress();
                // Runs only after the progress ends; a null commentList throws here and lands in
                // the catch.
                UtilsLog.e("==commentList==", "" + commentList.size());

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            toast("网络不可用！");
            onExecuteProgressError();
        }
    }

    @Override
    public <T> void getCacheData(T data) {
        // A null value or any other type fails this check and is ignored.
        if (data instanceof DecorateGuWenDetailsEntity) {
            showAdvisorData((DecorateGuWenDetailsEntity) data);
        }


    }

    /**
     * Hides the empty state first, then decides from the size of the parsed list rather than from
     * Count. An empty list brings the empty state back, 1 to 3 items get a new adapter, and 4 or
     * more match no case, so no adapter is set.
     */
    private void addViewFillCommentData(ArrayList<DecorateGuWenCommentsDetail> list) {
        rl_dgw_no_discuss.setVisibility(View.GONE);
        switch (list.size()) {
            case 0:
                rl_dgw_no_discuss.setVisibility(View.VISIBLE);
                click_see_more_detail.setVisibility(View.GONE);
                break;

            case 1:
            case 2:
            case 3:
                adapter = new DecorateGuJianCommentListAdapter(this, list);
                lv_dgw_comments.setAdapter(adapter);
                break;

        }


    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds comment rows from mList, reusing recycled row views through the HolderView kept in
     * each view's tag.
     */
    public class DecorateGuJianCommentListAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private Context mContext;
        private ArrayList<DecorateGuWenCommentsDetail> mList;
        /**
         * Decides whether tapping a comment picture gets an item click listener; the two-argument
         * constructor keeps the default of true.
         */
        private boolean isClickable = true;

        public DecorateGuJianCommentListAdapter(Context context, ArrayList<DecorateGuWenCommentsDetail> list) {
            mInflater = LayoutInflater.from(context);
            mContext = context;
            mList = list;
        }

        public DecorateGuJianCommentListAdapter(Context context, ArrayList<DecorateGuWenCommentsDetail> list, boolean isClickable) {
            mInflater = LayoutInflater.from(context);
            mContext = context;
            mList = list;
            this.isClickable = isClickable;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, but getItem has no such check and is only reached for
            // positions below this count.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public DecorateGuWenCommentsDetail getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HolderView holder;
            // A new row is inflated and bound only when there is no view to recycle; otherwise the
            // holder stored in the tag is reused, so every field below must be set again for each
            // position.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.decorate_common_comment_item, null);
                holder = new HolderView(convertView);
                convertView.setTag(holder);
            } else {
                holder = (HolderView) convertView.getTag();
            }
            DecorateGuWenCommentsDetail bean = getItem(position);

            displayImage(bean.Logo.trim(), holder.mIvDgwFirstCommentFace, R.drawable.agent_default);
            holder.mRbDgwFirstCommentStar.setRating(Float.parseFloat(bean.Star));
            // Names longer than 4 characters keep only their first and last characters. For
            // example, "ABCDEF" becomes "A**F". The masked value is written back into the bean, so
            // a later call sees a 4-character name and leaves it as it is.
            if (!StringUtils.isNullOrEmpty(bean.RealName) && bean.RealName.length() > 4) {
                bean.RealName = bean.RealName.substring(0, 1) + "**" + bean.RealName.substring(bean.RealName.length() - 1);
                holder.mTvDgwFirstMasterName.setText(bean.RealName + "：");
            } else {
                holder.mTvDgwFirstMasterName.setText(bean.RealName + "：");
            }
            holder.mTvDgwFirstCommentContent.setText(bean.CContent);
            holder.mTvDgwFirstCommentDate.setText(bean.CreateTime);
            holder.mTvDgwNumberZan.setText("(" + bean.PriseNum + ")");
            if (!StringUtils.isNullOrEmpty(bean.PicUrl)) {
                final String[] picUrls = getPicList(bean.PicUrl);
                UtilsLog.e("gridpic", "first:" + (picUrls.length > 0 ? picUrls[0] : "") + "??");
                UtilsLog.e("gridpic", "length:" + picUrls.length + "??");

                if (picUrls.length > 0) {
                    holder.mGvDgwCommentPics.setVisibility(View.VISIBLE);
                    // The picture strip is as wide as one cell per picture, and the grid gets one
                    // column per picture. For example, 3 URLs and a picWidth of 157 make the strip
                    // 471 px wide.
                    LinearLayout.LayoutParams lyouParams = new LinearLayout.LayoutParams(getPicWidth() * picUrls.length,
                            LinearLayout.LayoutParams.WRAP_CONTENT);

                    holder.mLlDgwPics.setLayoutParams(lyouParams);
                    holder.mGvDgwCommentPics.setNumColumns(picUrls.length);
                    holder.mGvDgwCommentPics.setAdapter(new CommentsGridViewAdapter(picUrls, mContext));
                    if (isClickable) {
                        holder.mGvDgwCommentPics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                imageBrower(position, picUrls);
                            }
                        });
                    }
                } else {
                    holder.mGvDgwCommentPics.setVisibility(View.GONE);
                }
            } else {
                UtilsLog.e("gridpic", "null??");
                holder.mGvDgwCommentPics.setVisibility(View.GONE);
            }


            // Only 0 and 1 change the like icon; any other value keeps whatever image the recycled
            // row had.
            if (Integer.parseInt(bean.IsPrise) == 0) {
                holder.mIvDgwCommentZan.setImageResource(R.drawable.dianzan_gray);
            } else if (1 == Integer.parseInt(bean.IsPrise)) {
                holder.mIvDgwCommentZan.setImageResource(R.drawable.decorate_comment_yizan);
            }

            if (1 == Integer.parseInt(bean.IsSignCustomer)) {//签约
                holder.mIvDgwSignedkehu.setVisibility(View.VISIBLE);
            } else {
                holder.mIvDgwSignedkehu.setVisibility(View.GONE);
            }
            // The reply block appears only when reply text exists, with a fixed label, the reply
            // text and its time.
            if (!StringUtils.isNullOrEmpty(bean.ReplyCContent)) {//回复的内容不为空。
                holder.mRlReply.setVisibility(View.VISIBLE);

                holder.mTvReplyType.setText("顾问回复");
                holder.mTvReplyComment.setText(bean.ReplyCContent);
                holder.mTvReplyDate.setText(bean.ReplyCreateTime);

            } else {
                holder.mRlReply.setVisibility(View.GONE);
            }
            // Setting a listener makes the row container clickable, but the click itself does
            // nothing.
            holder.mLlCommonDiscuss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return convertView;
        }

        /**
         * Leaves 150dp of the screen width aside and splits the rest into 4 cells. For example, on
         * a 1080 px screen where 150dp is 450 px, this gives 630 / 4 = 157. It also stores the
         * value in the activity's picWidth.
         */
        public int getPicWidth() {
            ScreenUtils.Screen screenPix = ScreenUtils.getScreenPix(mContext);
            int gvwidth = screenPix.widthPixels - StringUtils.dip2px(mContext, 150);
            picWidth = gvwidth / 4;
            return picWidth;
        }

        private void imageBrower(int position, String[] urls) {
        }

        /**
         * 把以";"或","分隔的图片地址拆成数组
         */
        private String[] getPicList(String urlList) {
            String[] result = null;
            if (!StringUtils.isNullOrEmpty(urlList)) {
                String picUrlList = urlList;
                if (urlList.contains(";")) {
                    if (urlList.contains(";;")) {
                        picUrlList = urlList.replaceAll(";;", ";");
                    }
                    picUrlList = picUrlList.replaceAll(";", ",");
                } else {
                    picUrlList = urlList;
                }
                result = picUrlList.split(",");
            }

            return result;
        }

        /**
         * ButterKnife.bind in the constructor fills these fields through the companion ViewBinding
         * class, which throws if any id is missing from the row layout.
         */
        class HolderView {

            @BindView(R.id.iv_dgw_first_comment_face)
            ImageView mIvDgwFirstCommentFace;
            @BindView(R.id.rb_dgw_first_comment_star)
            RatingBar mRbDgwFirstCommentStar;
            @BindView(R.id.tv_dgw_first_master_name)
            TextView mTvDgwFirstMasterName;
            @BindView(R.id.tv_dgw_first_comment_content)
            TextView mTvDgwFirstCommentContent;
            @BindView(R.id.gv_dgw_comment_pics)
            MyGridView mGvDgwCommentPics;
            @BindView(R.id.ll_dgw_pics)
            LinearLayout mLlDgwPics;
            @BindView(R.id.iv_dgw_signedkehu)
            ImageView mIvDgwSignedkehu;
            @BindView(R.id.tv_dgw_first_comment_date)
            TextView mTvDgwFirstCommentDate;
            @BindView(R.id.iv_dgw_comment_zan)
            ImageView mIvDgwCommentZan;
            @BindView(R.id.tv_dgw_number_zan)
            TextView mTvDgwNumberZan;
            @BindView(R.id.rl_dgw_first_dianzan)
            RelativeLayout mRlDgwFirstDianzan;
            @BindView(R.id.tv_reply_type)
            TextView mTvReplyType;
            @BindView(R.id.tv_reply_comment)
            TextView mTvReplyComment;
            @BindView(R.id.tv_reply_date)
            TextView mTvReplyDate;
            @BindView(R.id.rl_reply)
            RelativeLayout mRlReply;
            @BindView(R.id.ll_common_discuss)
            LinearLayout mLlCommonDiscuss;

            HolderView(View view) {
                ButterKnife.bind(this, view);
            }
        }


    }


}
