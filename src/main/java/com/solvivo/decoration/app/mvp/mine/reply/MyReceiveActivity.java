/*
 * Lists the replies the signed-in user has received, fetched page by page through a GetMessages
 * request and shown in an AutoListView with pull-to-refresh and load-more. onRefresh and onLoad
 * set a mode flag and the page number, then call getData. The response handler reads those flags
 * to decide whether to append, replace in place, or build the adapter, and onComplete clears them
 * when the request ends. The embedded XML of each received item is parsed into an inner entity,
 * and items with empty content are dropped. A page with any items also fires a mark-as-read
 * request, and tapping a row opens the forum thread at the replied floor.
 */
package com.solvivo.decoration.app.mvp.mine.reply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.homepage.adapter.BaseListAdapter;
import com.solvivo.decoration.app.mvp.homepage.community.ui.ForumMainActivity;
import com.solvivo.decoration.app.mvp.mine.reply.entity.MyReceiveBean;
import com.solvivo.decoration.app.mvp.mine.reply.entity.MyReceiveInnerEntity;
import com.solvivo.decoration.app.mvp.mine.reply.entity.MyReceiveListEntity;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.AutoListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyReceiveActivity extends BaseActivity  implements  AutoListView.OnRefreshListener, AutoListView.OnLoadListener,AdapterView.OnItemClickListener{

    /**
     * These flags are set by onRefresh and onLoad for one request. When both are false the request
     * is a first load or a retry, which uses the full-screen progress and error views.
     */
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    /**
     * Sent as PageRecord and also used as the threshold for deciding whether more pages exist;
     * initViews gives the list the same 20 separately.
     */
    private int pagesize = 20;
    /**
     * The 1-based page sent as CurPage. onLoad raises it before the request, and a failed or empty
     * load-more lowers it back.
     */
    private int page = 1;

    private RelativeLayout decoration_forum_no;
    private AutoListView lv_forum;

    private FitmentForumAdapter adapter;
    /**
     * The backing list, shared with the adapter. Refresh and load-more change it in place and then
     * notify the adapter.
     */
    private ArrayList<MyReceiveListEntity> myReceiveList = new ArrayList<MyReceiveListEntity>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.myreceive_activity, 3);
        Analytics.showPageView(UtilsLog.GA+"列表-收到的回复列表页");

        initViews();
        getData();
        registerListener();
    }
    @Override
    protected void handleOnClickProgress() {
        getData();
    }
    private void registerListener() {
        lv_forum.setOnRefreshListener(this);
        lv_forum.setOnLoadListener(this);
        lv_forum.setOnItemClickListener(this);
    }

    private void initViews() {
        setHeaderBar("收到的回复");


        decoration_forum_no = (RelativeLayout) findViewById(R.id.decoration_forum_no);
        // Hidden at first; it is shown only when a non-load-more request returns nothing to
        // display.
        decoration_forum_no.setVisibility(View.GONE);
        lv_forum = (AutoListView) findViewById(R.id.lv_forum);
        lv_forum.setPageSize(20);
    }

    //获取收到的回复列表
    private void GetFitmentForumListOrderByCreate() {
        HashMap<String, String> map = new HashMap<>();
        map.put("channelcode", "homebbs");
        // Without a user, the v, username and ToUser fields are left out, and only the paging and
        // filter parameters are sent.
        if (mApp.getUser_2() != null) {
            map.put("v", StringUtils.getReviewMd5(mApp.getUser_2().username));
            map.put("username", mApp.getUser_2().username);
            map.put("ToUser", mApp.getUser_2().username);
        }
        map.put("IsAllChannel", "0");
        map.put("IsMessage", "2");
        map.put("IsSession", "0");
        map.put("Unique", "0");
        map.put("IsApp", "0");
        map.put("CurPage", String.valueOf(page));
        map.put("PageRecord", String.valueOf(pagesize));

        map.put("messagename", "GetMessages");
        RetrofitManager.builder().getApiInterface()
                .CommonStringRequest(RetrofitManager.buildDESMap(map), OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Only a first load or a retry shows the full-screen progress and hides
                        // the empty view; refresh and load-more rely on the list's own indicators.
                        if (!isLoadingMore && !isRefreshing) {
                            decoration_forum_no.setVisibility(View.GONE);
                            lv_forum.setVisibility(View.VISIBLE);
                            onPreExecuteProgress();
                        }

                    }
                }).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                onLoadFailed();
                onComplete();
                lv_forum.onComplete();
            }

            @Override
            public void onNext(String s) {
                // The response is parsed as Item entries under Root; a null result is handled like
                // a network failure through onLoadFailed.
                Query<MyReceiveListEntity> result = XmlParserManager.getQuery(s, MyReceiveListEntity.class,"Item", MyReceiveBean.class, "Root");
                if (result != null) {
                    onPostExecuteProgress();
                    // The items are copied into a new list, so the removals below leave
                    // result.getList() unchanged, and its size is used later for the more-pages
                    // check.
                    ArrayList<MyReceiveListEntity> mTempList = new ArrayList<MyReceiveListEntity>();
                    mTempList.addAll(result.getList());
                    if (mTempList.size() > 0) {
                        // Mark-as-read fires before filtering, so a page whose items all have
                        // empty content still marks messages read.
                        SetAppMessageListRead();
                    }
                    try {
                        for (int i = 0; i < mTempList.size(); i++) {
                            MyReceiveListEntity conItemExpand = mTempList.get(i);
                            conItemExpand.xmlInnerEntity = XmlParserManager.getBean(conItemExpand.xml, MyReceiveInnerEntity.class);
                            // Removing at i and then stepping i back keeps the next item from
                            // being skipped. For example, with three items where item 1 is empty,
                            // i returns to 1 after the removal and reads what was item 2.
                            if (StringUtils.isNullOrEmpty(conItemExpand.Content)) {
                                mTempList.remove(i);
                                i--;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (null != mTempList && mTempList.size() > 0) {
                        // Load-more appends, refresh replaces in place, and a first load or retry
                        // replaces the list and builds a new adapter; this is the only place the
                        // adapter is created.
                        if (isLoadingMore) {
                            lv_forum.onLoadComplete();
                            myReceiveList.addAll(mTempList);
                            adapter.notifyDataSetChanged();
                        } else if (isRefreshing) {
                            lv_forum.onRefreshComplete();
                            myReceiveList.clear();
                            myReceiveList.addAll(mTempList);
                            adapter.notifyDataSetChanged();
                        } else {
                            myReceiveList.clear();
                            myReceiveList.addAll(mTempList);
                            adapter = new FitmentForumAdapter(mContext, myReceiveList);
                            lv_forum.setAdapter(adapter);
                        }
                        // A full raw page signals that more pages may exist even after filtering.
                        // With 20 returned and 2 empty, 18 rows are shown but setResultSize(20) is
                        // called. With 15 returned and 2 empty, setResultSize(13) is called.
                        if (result.getList().size() >= pagesize) {
                            lv_forum.setResultSize(pagesize);
                        } else {
                            lv_forum.setResultSize(mTempList.size());
                        }
                    } else {
                        // An empty page during load-more steps the page back. For example, if page
                        // 3 is empty the page returns to 2, and the next onLoad asks for 3 again.
                        if (isLoadingMore) {
                            lv_forum.setResultSize(0);
                            lv_forum.onLoadComplete();
                            toast("已经到最后了");
                            page--;
                        } else {
                            // When a first load, refresh or retry has nothing to show, the list is
                            // hidden and the empty-state view is shown; myReceiveList itself is
                            // not cleared here.
                            lv_forum.setVisibility(View.GONE);
                            decoration_forum_no.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    onLoadFailed();
                }
                // Flags are cleared here and in onError once the request ends.
                onComplete();
                lv_forum.onComplete();
            }
        });
    }

    /** Steps a failed load more back a page with a toast, else shows the full-screen error. */
    private void onLoadFailed() {
        if (isLoadingMore) {
            page--;
            lv_forum.onLoadFail();
            toast(R.string.net_error);
        } else {
            onExecuteProgressError();
        }
    }

    private void onComplete() {
        isRefreshing = false;
        isLoadingMore = false;
    }

    /**
     * Sends IsRead=1 for the current user, reading the username from getUser_2 directly; it is
     * reached only from onNext after items arrive.
     */
    private void SetAppMessageListRead() {
        HashMap<String, String> map = new HashMap<>();
        map.put("channelcode", "homebbs");
        map.put("v", StringUtils.getReviewMd5(mApp.getUser_2().username));
        map.put("username", mApp.getUser_2().username);
        map.put("IsRead","1");

        map.put("messagename", "SetAppMessageListRead");
        RetrofitManager.builder().getApiInterface()
                .CommonStringRequest(RetrofitManager.buildDESMap(map), OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {
                        // Any response body other than the trimmed text 100 shows the network
                        // error toast; transport errors go to the empty onError and show nothing.
                        Boolean resultBoolean = "100".equals(s.trim());
                        if (!resultBoolean) {
                            Utils.toast(mContext, R.string.net_error);
                        }

                    }
                });

    }
    private void getData() {
        GetFitmentForumListOrderByCreate();
    }


    @Override
    public void onRefresh() {
        isRefreshing = true;
        // Refresh restarts at page 1, and onNext then replaces the list instead of appending to
        // it.
        page = 1;
        getData();
    }

    @Override
    public void onLoad() {
        // The page is raised before the request, so a success keeps the new value and a failure or
        // an empty page undoes it.
        page++;
        isLoadingMore = true;
        getData();
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Analytics.trackEvent(UtilsLog.GA+"列表-收到的回复列表页", "点击", "帖子");
        // The row id is used as the index into myReceiveList, and an id outside 0 to size-1 does
        // nothing.
        int currentposition = (int) id;
        if (myReceiveList != null && currentposition < myReceiveList.size() && currentposition > -1) {
            MyReceiveListEntity conversation = myReceiveList.get(currentposition);
            if (conversation.xmlInnerEntity == null) {
                Utils.toast(mContext, "数据错误，请检查网络");
            } else {
                String page = "";
                // The lookbehind captures the digits after each page=. The loop keeps the last
                // match, so a URL with page=2 and later page=5 yields 5, and no match leaves page
                // empty.
                String pattern = "(?<=(page=))\\d+";
                Pattern r = Pattern.compile(pattern);
                Matcher m = r.matcher(conversation.xmlInnerEntity.contenturl);
                while (m.find()) {
                    page = m.group();
                }

                // The anchor is the text after the last '#', so a URL ending in #12 gives
                // floor_12; with no '#', the whole URL follows the floor_ prefix.
                String[] temp = conversation.xmlInnerEntity.contenturl.split("#");
                String anchor = "floor_" + temp[temp.length - 1];

                Intent intent = new Intent(mContext, ForumMainActivity.class);
                intent.putExtra("MasterId", conversation.xmlInnerEntity.masterId);
                intent.putExtra("Sign", conversation.xmlInnerEntity.sign);
                intent.putExtra("Topic", conversation.Title);
                intent.putExtra("shareUrl", conversation.xmlInnerEntity.titleurl);
                intent.putExtra("city", conversation.xmlInnerEntity.cityName);
                intent.putExtra("anchor", anchor);
                intent.putExtra("page", page);
                startActivityForAnima(intent);
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when a screen started with request code 0 returns RESULT_OK; the reload
        // keeps the current page and flags.
        if (resultCode == RESULT_OK && requestCode == 0) {
            getData();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Analytics.trackEvent(UtilsLog.GA+"列表-收到的回复列表页", "点击", "返回");
        return super.onKeyDown(keyCode, event);
    }
    public class FitmentForumAdapter extends BaseListAdapter<MyReceiveListEntity> {

        /**
         * Holds the list the activity passes in, which is myReceiveList, so the clears and appends
         * done there are what notifyDataSetChanged shows.
         */
        private List<MyReceiveListEntity> mWorksiteInfos;

        public FitmentForumAdapter(Context cxt, List<MyReceiveListEntity> values) {
            super(cxt, values);
            mWorksiteInfos = values;
        }

        @Override
        protected View getItemView(View convertView, int position) {
            MyReceiveListEntity MyReceiveEntity = (MyReceiveListEntity) mWorksiteInfos.get(position);
            ViewHolder viewHolder;

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.myreceive_item, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                viewHolder.tv_topictitle = (TextView) convertView.findViewById(R.id.tv_topictitle);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Falls back to FromUser when the nickname is empty.
            viewHolder.tv_name.setText(StringUtils.isNullOrEmpty(MyReceiveEntity.FromuserNickname)? MyReceiveEntity.FromUser:MyReceiveEntity.FromuserNickname);
            viewHolder.tv_time.setText(MyReceiveEntity.SendTime);

            viewHolder.tv_content.setText(MyReceiveEntity.Content);


            // Visibility is set in both branches because a recycled row may still carry the GONE
            // state of an earlier item.
            if (StringUtils.isNullOrEmpty (MyReceiveEntity.Content.trim())){
                viewHolder.tv_content.setVisibility(View.GONE);
            }else{
                viewHolder.tv_content.setVisibility(View.VISIBLE);
            }
            viewHolder.tv_topictitle.setText(MyReceiveEntity.Title);

            return convertView;

        }

        class ViewHolder {
            TextView tv_name;
            TextView tv_time;
            TextView tv_content;
            TextView tv_topictitle;
        }
    }
}
