/*
 * Shows one supervisor's detail page: header, rating and score breakdown, then up to a few recent
 * comments. onCreate reads two ids from the launching intent, binds the views and asks
 * GetSuperVisorPresenterImpl for the details. Detail text arrives in onLoadSuccess and cached
 * entities arrive in getCacheData, and both end in doResult. A success fills the header and only
 * then requests comments, whose reply comes back through getCommentDone. A failure flag hides the
 * content, shows the server message and closes the page one second later through mHandler. The
 * inner adapter renders each comment row.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.homepage.worksite.adapter.CommentsGridViewAdapter;
import com.solvivo.decoration.app.mvp.homepage.worksite.entity.DecorateJianLiCommentsBean;
import com.solvivo.decoration.app.mvp.homepage.worksite.entity.DecorateJianLiCommentsDetail;
import com.solvivo.decoration.app.mvp.homepage.worksite.entity.DecorateJianLiDetailsEntity;
import com.solvivo.decoration.app.mvp.homepage.worksite.presenter.GetSuperVisorPresenter;
import com.solvivo.decoration.app.mvp.homepage.worksite.presenter.GetSuperVisorPresenterImpl;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.ScreenUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.MyGridView;

import java.util.ArrayList;

/**
 * 装修监理详情页
 */
public class DecorateJianLiDetailActivity extends BaseActivity implements ICommentCallback, IGetDetailCallback {
    //解析来的基本信息
    private String solvivoID, curSolvivoID;
    //详情页展示数据实体类
    private DecorateJianLiDetailsEntity djlDetailEntity;
    //监理评论的实体类List
    private ArrayList<DecorateJianLiCommentsDetail> commentList;
    //监理评论的BaseBean
    private DecorateJianLiCommentsBean commentsBean;
    //DetailView
    private ImageView iv_decorate_jianli_face;
    /**
     * Score texts; fillViewDatas colours the four sub-scores by comparing each with
     * reputationrate.
     */
    private TextView tv_decorate_jianli_name, tv_decorate_jianli_worktime, tv_decorate_jianli_koubei_score, tv_service_score, tv_speed_score, tv_profession_score, tv_honest_score;
    private RatingBar rb_decorate_jianli_star;
    /**
     * ll_sfsv_decorate_jianli wraps the page content and is hidden when the reply flags failure;
     * ll_decorate_guwen_fenshu holds the score breakdown.
     */
    private LinearLayout ll_decorate_guwen_fenshu, ll_sfsv_decorate_jianli;
    private TextView click_see_more_detail, tv_djl_want_to_discuss;
    private LinearLayout ll_decorate_jianli_praise;
    private ListView lv_djl_comments;
    /**
     * Placeholder shown when there are no comments.
     */
    private LinearLayout rl_djl_no_discuss;
    //GetSuperVisorPresenter
    private GetSuperVisorPresenter presenter;
    //ScreenUtils
    private ScreenUtils.Screen sc;
    //PicWidth
    private int picWidth;
    //评论列表Adapter
    private DecorateGuJianCommentListAdapter adapter;
    //IntentFilter
    private IntentFilter filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_decorate_jianli_detail, 3);
        // Must run before the request below, which sends solvivoID and curSolvivoID; a missing
        // extra leaves the id null.
        fetchIntents();
        initViews();
        // The activity is passed twice because it implements both ICommentCallback and
        // IGetDetailCallback.
        presenter = new GetSuperVisorPresenterImpl(this, this);
        presenter.getSuperVisorDetails(solvivoID, curSolvivoID);
        // Runs after initViews, because the listener targets must already be bound.
        registerListener();
        Analytics.showPageView("搜房装修-2.1.0-详情-监理详情页");
    }

    /**
     * fetch Intents
     */
    private void fetchIntents() {
        Intent intent = getIntent();
        solvivoID = intent.getStringExtra("SolvivoID");
        curSolvivoID = intent.getStringExtra("CurSolvivoID");
    }

    /**
     * init Views
     */
    private void initViews() {
        setHeaderBar("装修监理");
        iv_decorate_jianli_face = (ImageView) findViewById(R.id.iv_decorate_jianli_face);
        tv_decorate_jianli_name = (TextView) findViewById(R.id.tv_decorate_jianli_name);
        tv_decorate_jianli_worktime = (TextView) findViewById(R.id.tv_decorate_jianli_worktime);
        rb_decorate_jianli_star = (RatingBar) findViewById(R.id.rb_decorate_jianli_star);
        tv_decorate_jianli_koubei_score = (TextView) findViewById(R.id.tv_decorate_jianli_koubei_score);
        tv_service_score = (TextView) findViewById(R.id.tv_service_score);
        tv_speed_score = (TextView) findViewById(R.id.tv_speed_score);
        tv_profession_score = (TextView) findViewById(R.id.tv_profession_score);
        tv_honest_score = (TextView) findViewById(R.id.tv_honest_score);
        tv_djl_want_to_discuss = (TextView) findViewById(R.id.tv_djl_want_to_discuss);
        ll_decorate_guwen_fenshu = (LinearLayout) findViewById(R.id.ll_decorate_guwen_fenshu);
        ll_sfsv_decorate_jianli = (LinearLayout) findViewById(R.id.ll_sfsv_decorate_jianli);
        rl_djl_no_discuss = (LinearLayout) findViewById(R.id.rl_djl_no_discuss);
        lv_djl_comments = (ListView) findViewById(R.id.lv_djl_comments);
        ll_decorate_jianli_praise = (LinearLayout) findViewById(R.id.ll_decorate_jianli_praise);
        click_see_more_detail = (TextView) findViewById(R.id.click_see_more_detail);
        lv_djl_comments.setFocusable(false);
    }

    /**
     * 监听事件
     */
    private void registerListener() {
        tv_djl_want_to_discuss.setOnClickListener(onClicker);
        click_see_more_detail.setOnClickListener(onClicker);
    }

    /**
     * Shared by the "discuss" text and the "see more" link; it dispatches on the clicked view's
     * id.
     */
    View.OnClickListener onClicker = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            }
        }
    };

    @Override
    public void onProgressLoading() {
        onPreExecuteProgress();
    }

    @Override
    public void onLoadSuccess(String info) {
        try {
            // Parses the XML reply into the detail entity. A parse exception is only printed, and
            // nothing else in this method ends the loading state.
            DecorateJianLiDetailsEntity entity = XmlParserManager.getBean(info, DecorateJianLiDetailsEntity.class);
            doResult(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadFailure() {
        onExecuteProgressError();
    }

    /**
     * 填充控件数据
     */
    private void fillViewDatas() {
        // Reads djlDetailEntity, so doResult must store the entity before calling this.
        tv_decorate_jianli_name.setText(djlDetailEntity.usertruename);
        tv_decorate_jianli_worktime.setText(djlDetailEntity.servetime);
        // The rating is set only when reputation parses as a float; otherwise the star bar keeps
        // its previous rating.
        if (StringUtils.canParseFloat(djlDetailEntity.reputation)) {
            rb_decorate_jianli_star.setRating(Float.parseFloat(djlDetailEntity.reputation));
        }
        // The avatar is made visible and loaded at a 75x75 path only when userlogo is non-empty;
        // otherwise the view keeps whatever visibility the layout gave it.
        if (!StringUtils.isNullOrEmpty(djlDetailEntity.userlogo)) {
            iv_decorate_jianli_face.setVisibility(View.VISIBLE);
            displayImage(StringUtils.getImgPath(djlDetailEntity.userlogo, 75, 75), iv_decorate_jianli_face);
        }
        if (!StringUtils.isNullOrEmpty(djlDetailEntity.reputation)) {
            // Zero is matched by exact spelling only: "0", "0.0" and "0.00" hide both score
            // blocks, while "0.000" falls into the else branch and shows the breakdown.
            if ("0".equals(djlDetailEntity.reputation) || "0.0".equals(djlDetailEntity.reputation) || "0.00".equals(djlDetailEntity.reputation)) {
                ll_decorate_jianli_praise.setVisibility(View.GONE);
                ll_decorate_guwen_fenshu.setVisibility(View.GONE);
            } else {
                tv_decorate_jianli_koubei_score.setText(djlDetailEntity.reputationrate);
                ll_decorate_guwen_fenshu.setVisibility(View.VISIBLE);
                tv_decorate_jianli_koubei_score.setText(djlDetailEntity.reputationrate);
                tv_service_score.setText(djlDetailEntity.fuwuscore);
                // Chooses between the color_09942c and color_fe5600 resources. For example,
                // reputationrate "4.5" and fuwuscore "4.8" gives false, so the text gets
                // color_fe5600; a non-numeric value on either side gives the same result.
                if (compareString(djlDetailEntity.reputationrate, djlDetailEntity.fuwuscore)) {
                    tv_service_score.setTextColor(mContext.getResources().getColor(R.color.color_09942c));
                } else {
                    tv_service_score.setTextColor(mContext.getResources().getColor(R.color.color_fe5600));
                }
                tv_speed_score.setText(djlDetailEntity.suduscore);
                if (compareString(djlDetailEntity.reputationrate, djlDetailEntity.suduscore)) {
                    tv_speed_score.setTextColor(mContext.getResources().getColor(R.color.color_09942c));
                } else {
                    tv_speed_score.setTextColor(mContext.getResources().getColor(R.color.color_fe5600));
                }
                tv_profession_score.setText(djlDetailEntity.zhuanyescore);
                if (compareString(djlDetailEntity.reputationrate, djlDetailEntity.zhuanyescore)) {
                    tv_profession_score.setTextColor(mContext.getResources().getColor(R.color.color_09942c));
                } else {
                    tv_profession_score.setTextColor(mContext.getResources().getColor(R.color.color_fe5600));
                }
                tv_honest_score.setText(djlDetailEntity.xinyuscore);
                if (compareString(djlDetailEntity.reputationrate, djlDetailEntity.xinyuscore)) {
                    tv_honest_score.setTextColor(mContext.getResources().getColor(R.color.color_09942c));
                } else {
                    tv_honest_score.setTextColor(mContext.getResources().getColor(R.color.color_fe5600));
                }
            }
        } else {
            // A null or empty reputation hides only the praise block; the score block keeps its
            // layout visibility.
            ll_decorate_jianli_praise.setVisibility(View.GONE);
        }
    }

    /**
     * 判断str1的值是否大于str2
     */
    public boolean compareString(String str1, String str2) {
        // Both values must parse before either is converted, so short-circuiting prevents a
        // NumberFormatException. For example, ("5", "4.9") gives true, ("5", "5") gives false, and
        // ("", "3") gives false.
        return StringUtils.canParseFloat(str1) && StringUtils.canParseFloat(str2) && Float.parseFloat(str1) > Float.parseFloat(str2);
    }

    /**
     * Called only when the server count is not "0". The placeholder is hidden first. Lists of 1 to
     * 3 comments get a new adapter and an empty list re-shows the placeholder. A size above 3
     * matches no case, so the list view keeps its previous adapter.
     */
    private void addViewFillCommentData(ArrayList<DecorateJianLiCommentsDetail> list) {
        rl_djl_no_discuss.setVisibility(View.GONE);
        switch (list.size()) {
            case 1:
            case 2:
            case 3:
                adapter = new DecorateGuJianCommentListAdapter(this, list);
                lv_djl_comments.setAdapter(adapter);
                break;
            case 0:
                rl_djl_no_discuss.setVisibility(View.VISIBLE);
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


    @Override
    public <T> void getCacheData(T t) {
        // One method satisfies getCacheData in both callback interfaces; objects of any other type
        // are ignored.
        if (t instanceof DecorateJianLiDetailsEntity) {
            DecorateJianLiDetailsEntity entity = (DecorateJianLiDetailsEntity) t;
            doResult(entity);
        }
    }

    private void doResult(DecorateJianLiDetailsEntity result) {
        if (result != null) {
            // Only the exact string "0" counts as failure; any other value, including null, takes
            // the success path.
            if ("0".equals(result.issuccess)) {
                //请求失败
                onPostExecuteProgress();
                ll_sfsv_decorate_jianli.setVisibility(View.GONE);
                if (!StringUtils.isNullOrEmpty(result.errormessage)) {
                    Utils.toast(DecorateJianLiDetailActivity.this.mContext, result.errormessage);
                }
                // After 1000 ms mRunnable sends a message, and mHandler finishes the activity.
                mHandler.postDelayed(mRunnable, 1000);
            } else {
                //请求成功
                ll_sfsv_decorate_jianli.setVisibility(View.VISIBLE);
                // Stored before fillViewDatas, which reads the field rather than taking a
                // parameter.
                djlDetailEntity = result;
                fillViewDatas();
                // The comment request is issued only here, after a successful detail reply; its
                // result arrives in getCommentDone.
                presenter.getComments(solvivoID, curSolvivoID);
            }
        } else {
            onExecuteProgressError();
        }
    }

    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            // The message code 1 is not inspected, because handleMessage finishes on any message.
            mHandler.sendEmptyMessage(1);
        }
    };

    /**
     * The no-argument Handler binds to the looper of the constructing thread, which is the main
     * thread for an activity, so finish runs on the UI thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            finish();
        }
    };

    @Override
    public void getCommentDone(String info) {
        // Parses comment items under the "Comments" element into the list and the "Root" element
        // into the bean that carries Count. A null result is treated as no network.
        Query<DecorateJianLiCommentsDetail> result = XmlParserManager.getQuery(info, DecorateJianLiCommentsDetail.class, "Comments", DecorateJianLiCommentsBean.class, "Root");
        if (result != null) {
            UtilsLog.e("==获取的数据==", String.valueOf(result.getBean()));
            try {
                commentsBean = (DecorateJianLiCommentsBean) result.getBean();
                commentList = result.getList();
                // Count drives the "see more" link. For example, "7" shows the link and still
                // passes the list on, and "2" hides it. A null Count or non-numeric text throws
                // and is caught below, which skips onPostExecuteProgress.
                if (commentsBean.Count.equals("0")) {
                    //显示无评论状态
                    rl_djl_no_discuss.setVisibility(View.VISIBLE);
                    click_see_more_detail.setVisibility(View.GONE);
                } else {
                    if (Integer.parseInt(commentsBean.Count) > 3) {
                        click_see_more_detail.setVisibility(View.VISIBLE);
                    } else {
                        click_see_more_detail.setVisibility(View.GONE);
                    }
                    addViewFillCommentData(commentList);
                }
                // Ends the loading state only after the comment section has been laid out.
                onPostExecuteProgress();
                UtilsLog.e("==commentList==", commentList.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            toast("网络不可用！");
            onExecuteProgressError();
        }
    }

    /**
     * Binds each comment to a decorate_common_comment_item row. isClickable defaults to true and
     * decides whether tapping a picture calls imageBrower.
     */
    public class DecorateGuJianCommentListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private ArrayList<DecorateJianLiCommentsDetail> mList;
        private Context mContext;
        private boolean isClickable = true;

        public DecorateGuJianCommentListAdapter(Context context, ArrayList<DecorateJianLiCommentsDetail> list) {
            mInflater = LayoutInflater.from(context);
            mContext = context;
            mList = list;
        }

        public DecorateGuJianCommentListAdapter(Context context, ArrayList<DecorateJianLiCommentsDetail> list, boolean isClickable) {
            mInflater = LayoutInflater.from(context);
            mContext = context;
            mList = list;
            this.isClickable = isClickable;
        }

        @Override
        public int getCount() {

            // A null list yields zero rows, so getItem is never reached for it.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public DecorateJianLiCommentsDetail getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HolderView holder;
            // Holder pattern: a new row is inflated once and its child views are cached in the
            // tag, so a recycled row skips the findViewById lookups.
            if (convertView == null) {
                holder = new HolderView();
                convertView = mInflater.inflate(R.layout.decorate_common_comment_item, null);
                holder.ll_common_discuss = (LinearLayout) convertView.findViewById(R.id.ll_common_discuss);
                holder.iv_dgw_first_comment_face = (ImageView) convertView.findViewById(R.id.iv_dgw_first_comment_face);
                holder.rb_dgw_first_comment_star = (RatingBar) convertView.findViewById(R.id.rb_dgw_first_comment_star);
                holder.tv_dgw_first_master_name = (TextView) convertView.findViewById(R.id.tv_dgw_first_master_name);
                holder.tv_dgw_first_comment_content = (TextView) convertView.findViewById(R.id.tv_dgw_first_comment_content);
                holder.iv_dgw_signedkehu = (ImageView) convertView.findViewById(R.id.iv_dgw_signedkehu);
                holder.tv_dgw_first_comment_date = (TextView) convertView.findViewById(R.id.tv_dgw_first_comment_date);
                holder.rl_dgw_first_dianzan = (RelativeLayout) convertView.findViewById(R.id.rl_dgw_first_dianzan);
                holder.iv_dgw_comment_zan = (ImageView) convertView.findViewById(R.id.iv_dgw_comment_zan);
                holder.tv_dgw_number_zan = (TextView) convertView.findViewById(R.id.tv_dgw_number_zan);
                holder.gv_dgw_comment_pics = (MyGridView) convertView.findViewById(R.id.gv_dgw_comment_pics);
                holder.ll_dgw_pics = (LinearLayout) convertView.findViewById(R.id.ll_dgw_pics);
                holder.tv_reply_type = (TextView) convertView.findViewById(R.id.tv_reply_type);
                holder.tv_reply_comment = (TextView) convertView.findViewById(R.id.tv_reply_comment);
                holder.tv_reply_date = (TextView) convertView.findViewById(R.id.tv_reply_date);
                holder.rl_reply = (RelativeLayout) convertView.findViewById(R.id.rl_reply);
                convertView.setTag(holder);
            } else {
                holder = (HolderView) convertView.getTag();
            }

            final DecorateJianLiCommentsDetail bean = getItem(position);
            /**
             * 返回数据填充View
             */
            DecorateJianLiDetailActivity.this.displayImage(bean.Logo.trim(), holder.iv_dgw_first_comment_face, R.drawable.agent_default);
            holder.rb_dgw_first_comment_star.setRating(Float.parseFloat(bean.Star));
            // Names longer than 4 characters are masked to first char + "**" + last char, for
            // example "abcdef" becomes "a**f". The masked value is written back into the bean; it
            // is 4 characters long, so binding the row again does not mask it a second time.
            if (!StringUtils.isNullOrEmpty(bean.RealName) && bean.RealName.length() > 4) {
                bean.RealName = bean.RealName.substring(0, 1) + "**" + bean.RealName.substring(bean.RealName.length() - 1);
                holder.tv_dgw_first_master_name.setText(bean.RealName + "：");
            } else {
                holder.tv_dgw_first_master_name.setText(bean.RealName + "：");
            }

            holder.tv_dgw_first_comment_content.setText(bean.CContent);
            holder.tv_dgw_first_comment_date.setText(bean.CreateTime);
            // Like count is shown in parentheses, for example "(12)".
            holder.tv_dgw_number_zan.setText("(" + bean.PriseNum + ")");
            //图片填充
            if (!StringUtils.isNullOrEmpty(bean.PicUrl)) {
                final String[] picUrls = getPicList(bean.PicUrl);
                UtilsLog.e("gridpic", "first:" + picUrls[0] + "??");
                UtilsLog.e("gridpic", "length:" + picUrls.length + "??");
                if (picUrls.length > 0) {
                    holder.gv_dgw_comment_pics.setVisibility(View.VISIBLE);
                    // The container is one picWidth per picture, and the grid gets one column per
                    // picture. For example, 3 URLs with picWidth 157 give a container 471 px wide
                    // with 3 columns.
                    LinearLayout.LayoutParams lyouParams = new LinearLayout.LayoutParams(getPicWidth() * picUrls.length, LinearLayout.LayoutParams.WRAP_CONTENT);
                    holder.ll_dgw_pics.setLayoutParams(lyouParams);
                    holder.gv_dgw_comment_pics.setNumColumns(picUrls.length);
                    holder.gv_dgw_comment_pics.setAdapter(new CommentsGridViewAdapter(picUrls, mContext));
                    if (isClickable) {
                        holder.gv_dgw_comment_pics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                imageBrower(position, picUrls);
                            }
                        });
                    }
                } else {
                    holder.gv_dgw_comment_pics.setVisibility(View.GONE);
                }
            } else {
                UtilsLog.e("gridpic", "null??");
                holder.gv_dgw_comment_pics.setVisibility(View.GONE);
            }
            // 0 shows the grey icon and 1 the liked icon; any other number leaves the icon from
            // the recycled row.
            if (Integer.parseInt(bean.IsPrise) == 0) {
                holder.iv_dgw_comment_zan.setImageResource(R.drawable.dianzan_gray);
            } else if (1 == Integer.parseInt(bean.IsPrise)) {
                holder.iv_dgw_comment_zan.setImageResource(R.drawable
                        .decorate_comment_yizan);
            }
            // The signed-customer badge appears only when IsSignCustomer is 1.
            if (1 == Integer.parseInt(bean.IsSignCustomer)) {
                holder.iv_dgw_signedkehu.setVisibility(View.VISIBLE);
            } else {
                holder.iv_dgw_signedkehu.setVisibility(View.GONE);
            }
            // The reply block shows only when reply text exists, under a fixed "监理回复" label.
            if (!StringUtils.isNullOrEmpty(bean.ReplyCContent)) {
                holder.rl_reply.setVisibility(View.VISIBLE);
                holder.tv_reply_type.setText("监理回复");
                holder.tv_reply_comment.setText(bean.ReplyCContent);
                holder.tv_reply_date.setText(bean.ReplyCreateTime);
            } else {
                holder.rl_reply.setVisibility(View.GONE);
            }
            holder.ll_common_discuss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            return convertView;
        }

        /**
         * 根据屏幕宽度计算单张图片宽度
         */
        public int getPicWidth() {
            // Writes the activity fields sc and picWidth as a side effect. Screen width minus 150
            // dp is split into 4: for example 1080 px minus 450 px (density 3) gives 630, and 630
            // / 4 = 157 by integer division.
            sc = ScreenUtils.getScreenPix(mContext);
            int gvwidth = sc.widthPixels - StringUtils.dip2px(mContext, 150);
            picWidth = gvwidth / 4;
            return picWidth;
        }

        /**
         * GridView点击事件
         */
        private void imageBrower(int position, String[] urls) {
        }

        /**
         * 获取图片列表
         */
        private String[] getPicList(String urlList) {
            // Both ";;" and ";" become "," before splitting: "a;;b;c" gives "a;b;c", then "a,b,c",
            // then [a, b, c]. The collapse is one pass, so "a;;;b" gives ["a", "", "b"], and split
            // drops trailing empty entries.
            String[] ss;
            if (StringUtils.isNullOrEmpty(urlList))
                return null;
            String picUrlList = urlList;
            if (urlList.contains(";")) {
                if (urlList.contains(";;")) {
                    picUrlList = urlList.replaceAll(";;", ";");
                }
                picUrlList = picUrlList.replaceAll(";", ",");
            } else {
                picUrlList = urlList;
            }
            ss = picUrlList.split(",");
            return ss;
        }

        /**
         * Child views of one comment row, stored as that row's tag.
         */
        public class HolderView {
            ImageView iv_dgw_first_comment_face;
            RatingBar rb_dgw_first_comment_star;
            TextView tv_dgw_first_master_name;
            TextView tv_dgw_first_comment_content;
            TextView tv_dgw_first_comment_date;
            ImageView iv_dgw_comment_zan;
            TextView tv_dgw_number_zan;
            MyGridView gv_dgw_comment_pics;
            RelativeLayout rl_dgw_first_dianzan;
            ImageView iv_dgw_signedkehu;
            TextView tv_reply_type;
            TextView tv_reply_comment;
            public LinearLayout ll_common_discuss;
            TextView tv_reply_date;
            LinearLayout ll_dgw_pics;
            RelativeLayout rl_reply;
        }
    }
}
