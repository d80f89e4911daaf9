/*
 * Shows the current user's posts, fetched by a paged "myPostList" request, in a pull-to-refresh
 * list, and opens a tapped post in ForumMainActivity. onRefresh and onLoad set one of two mode
 * flags and the page number, then call the same request method. Its response handler reads those
 * flags to decide whether to append to the shared backing list, replace its contents, or build the
 * adapter over it. A failed or empty load-more steps the page back, so the next pull asks for the
 * same page again. onComplete clears both flags after every response.
 */
package com.solvivo.decoration.app.mvp.mine.reply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.homepage.adapter.BaseListAdapter;
import com.solvivo.decoration.app.mvp.homepage.community.ui.ForumMainActivity;
import com.solvivo.decoration.app.mvp.mine.reply.entity.MyTopicBean;
import com.solvivo.decoration.app.mvp.mine.reply.entity.MyTopicListEntity;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.ApartmentStyle;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.AutoListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyTopicActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener, AdapterView.OnItemClickListener {
    private RelativeLayout decoration_forum_no;//话题或问答没有数据页面
    private AutoListView lv_forum;
    private boolean isRefreshing = false;//是否是下拉刷新
    private boolean isLoadingMore = false;//是否正在加载更多
    /**
     * Rows asked for per request, and also handed to the list view through setPageSize.
     */
    private int pagesize = 20;
    /**
     * 1-based page number. onRefresh resets it to 1 and onLoad increments it before requesting. An
     * empty or failed load-more decrements it again.
     */
    private int page = 1;

    private FitmentForumAdapter adapter;
    /**
     * The page most recently parsed, filtered in place so only posts whose deleted field is "0"
     * remain.
     */
    private ArrayList<MyTopicListEntity> mFitmentForumList;
    /**
     * Backing list shared with the adapter. It is cleared and refilled rather than reassigned, so
     * the adapter built over it keeps seeing the current rows.
     */
    private ArrayList<MyTopicListEntity> myFitmentForumList = new ArrayList<MyTopicListEntity>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.mytopic_activity, 3);
        Analytics.showPageView(UtilsLog.GA + "列表-我的发帖列表页");
        initViews();
        // The request is asynchronous and its result is delivered on the main thread after
        // onCreate returns, so the listeners registered next are already in place.
        getData();
        registerListener();
    }

    @Override
    protected void handleOnClickProgress() {
        getData();
    }

    /**
     * 设置监听
     */
    private void registerListener() {
        lv_forum.setOnRefreshListener(this);
        lv_forum.setOnLoadListener(this);
        lv_forum.setOnItemClickListener(this);

    }

    /**
     * 初始化一些view
     */
    private void initViews() {
        setHeaderBar("我的发帖");

        decoration_forum_no = (RelativeLayout) findViewById(R.id.decoration_forum_no);
        // Empty-state layout, shown only when a load that is not a load-more returns no undeleted
        // posts.
        decoration_forum_no.setVisibility(View.GONE);

        lv_forum = (AutoListView) findViewById(R.id.lv_forum);
        lv_forum.setPageSize(pagesize);
    }


    /**
     * 获取我的话题的列表
     */
    private void GetFitmentForumListOrderByCreate() {
        HashMap<String, String> map = new HashMap<>();
        // userID is sent only when a user object exists; otherwise the request goes out without
        // it.
        if (mApp.getUser_2() != null) {
            String userid = mApp.getUser_2().userid;
            map.put("userID", userid);
        }
        map.put("type", "master");
        map.put("postfrom", "0");
        map.put("pagesize", String.valueOf(pagesize));
        map.put("page", String.valueOf(page));
        map.put("messagename", "myPostList");
        map.put("postfrom", "1");
        // The request runs on the io scheduler and its callbacks run on the main thread, which is
        // why the handlers below can touch views directly.
        RetrofitManager.builder()
                .getApiInterface()
                .CommonStringRequest(RetrofitManager.buildDESMap(map), OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Only a plain first load resets the empty view and shows the full-screen
                        // progress. Refresh and load-more keep the list visible and rely on its
                        // own indicators.
                        if (!isLoadingMore && !isRefreshing) {
                            decoration_forum_no.setVisibility(View.GONE);
                            lv_forum.setVisibility(View.VISIBLE);
                            onPreExecuteProgress();
                        }
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // onLoadFailed must run before onComplete, because it branches on
                        // isLoadingMore, which onComplete clears.
                        onLoadFailed();
                        onComplete();
                        lv_forum.onComplete();
                    }

                    @Override
                    public void onNext(String request) {
                        Query<MyTopicListEntity> result = XmlParserManager.getQuery(request, MyTopicListEntity.class, "post", MyTopicBean.class, "Root");
                        // A null result means the response could not be parsed. The else branch
                        // then treats it like a network failure.
                        if (result != null) {
                            onPostExecuteProgress();
                            mFitmentForumList = result.getList();
                            // Size taken before filtering, so deleted posts still count toward a
                            // full page.
                            int rawSize = mFitmentForumList.size();
                            // Removing at i shifts the next row into slot i, so i-- makes the loop
                            // check that slot again. For deleted values "0","1","1","0", both "1"
                            // rows are removed and two rows remain.
                            for (int i = 0; i < mFitmentForumList.size(); i++) {
                                if (!"0".equals(mFitmentForumList.get(i).deleted)) {
                                    mFitmentForumList.remove(i);
                                    i--;
                                }
                            }
                            if (mFitmentForumList != null && mFitmentForumList.size() > 0) {
                                // Load-more appends the new rows below the existing ones.
                                if (isLoadingMore) {
                                    lv_forum.onLoadComplete();
                                    myFitmentForumList.addAll(mFitmentForumList);
                                    adapter.notifyDataSetChanged();
                                } else if (isRefreshing) {
                                    lv_forum.onRefreshComplete();
                                    myFitmentForumList.clear();
                                    myFitmentForumList.addAll(mFitmentForumList);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    myFitmentForumList.clear();
                                    myFitmentForumList.addAll(mFitmentForumList);

                                    adapter = new FitmentForumAdapter(mContext, myFitmentForumList);
                                    lv_forum.setAdapter(adapter);
                                }
                                // Caps the reported size at 20, for example 25 returned rows report
                                // 20. The size is taken before deleted posts are removed, so a
                                // full page is not read as the last page.
                                if (rawSize > 20) {
                                    lv_forum.setResultSize(20);
                                } else {
                                    lv_forum.setResultSize(rawSize);
                                }
                            } else {
                                // An empty page during load-more reports zero results and undoes
                                // the page increment. Any other empty load hides the list and
                                // shows the empty-state layout.
                                if (isLoadingMore) {
                                    lv_forum.setResultSize(0);
                                    lv_forum.onLoadComplete();
                                    toast("已经到最后了");
                                    page--;
                                } else {
                                    lv_forum.setVisibility(View.GONE);
                                    decoration_forum_no.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            onLoadFailed();
                        }
                        // Clears both mode flags on every parsed response.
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


    private void getData() {
        GetFitmentForumListOrderByCreate();
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        isRefreshing = true;
        page = 1;
        getData();
    }

    //上拉加载更多
    @Override
    public void onLoad() {
        page++;
        isLoadingMore = true;
        getData();
    }


    //item的单击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Analytics.trackEvent(UtilsLog.GA + "列表-我的发帖列表页", "点击", "帖子");
        // The row id, not the position, is used as the index. The range check ignores any id
        // outside 0 to size-1.
        int currentposition = (int) id;
        if (myFitmentForumList != null && currentposition < myFitmentForumList.size() && currentposition > -1) {
            MyTopicListEntity fitmentForum = myFitmentForumList.get(currentposition);
            Intent intent = new Intent(mContext, ForumMainActivity.class);
            intent.putExtra("MasterId", fitmentForum.postid);
            intent.putExtra("Sign", fitmentForum.sign);
            intent.putExtra("Topic", fitmentForum.title);
            intent.putExtra("shareUrl", fitmentForum.url);
            // Drops "家居" from the city name, so "北京家居" becomes "北京".
            String cityname = fitmentForum.cityname.replace("家居", "");
            intent.putExtra("city", cityname);
            startActivityForAnima(intent);
        }

    }

    private void login(int num) {
        Intent loginIntent = ApartmentStyle.jumpLogin(mContext, 0);
        startActivityForResultAndAnima(loginIntent, num);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when request code 0 returns RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == 0) {
            getData();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Logs the return event for every key press, then leaves key handling to the base class.
        Analytics.trackEvent(UtilsLog.GA + "列表-我的发帖列表页", "点击", "返回");
        return super.onKeyDown(keyCode, event);
    }

    public class FitmentForumAdapter extends BaseListAdapter<MyTopicListEntity> {
        private List<MyTopicListEntity> mWorksiteInfos;

        public FitmentForumAdapter(Context cxt, List<MyTopicListEntity> values) {
            super(cxt, values);
            // Same list instance as myFitmentForumList, so the activity's clear, addAll and notify
            // calls show up here without a new adapter.
            mWorksiteInfos = values;
        }

        @Override
        protected View getItemView(View convertView, int position) {
            MyTopicListEntity entity = mWorksiteInfos.get(position);
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.mytopic_item, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.tv_title.setText(entity.title);
            // Falls back to username when nickname is null or empty.
            viewHolder.tv_name.setText((StringUtils.isNullOrEmpty(entity.nickname) ? entity.username : entity.nickname));

            return convertView;
        }

        class ViewHolder {
            TextView tv_title, tv_name, tv_liulan;
            ImageView myImg, tv_title_img;
        }
    }

}
