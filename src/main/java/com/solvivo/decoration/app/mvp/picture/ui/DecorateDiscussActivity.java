/*
 * Shows a paged list of comments for the item whose id arrives as the "currentId" extra. Each page
 * is requested from the server with messagename "ideabook_Comments", parsed from XML into a bean
 * carrying a total Count plus a list of rows, and merged into one shared list that backs the
 * adapter. The flags isRefreshing and isLoading tell the response handler whether the page came
 * from pull-to-refresh, load-more or a full load, and both are cleared after every response. The
 * header button opens the comment editor for logged-in users or starts login otherwise. After a
 * comment is posted, page 1 is reloaded, and the back key then returns RESULT_OK with the comment
 * count and position.
 */
package com.solvivo.decoration.app.mvp.picture.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.picture.model.JiaJuAlbumCommentBean;
import com.solvivo.decoration.app.mvp.picture.model.JiaJuAlbumCommentList;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.ApartmentStyle;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.AutoListView;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DecorateDiscussActivity extends BaseActivity {
    /**
     * Set once a comment is posted; only then does the back key report RESULT_OK to the caller.
     */
    private boolean isAddComment = false;
    /**
     * Each listener checks the other flag before setting its own, so a refresh and a load-more are
     * not started together. The flags also decide how onNext merges a page and whether the
     * full-screen progress is shown.
     */
    boolean isRefreshing = false;
    boolean isLoading = false;
    /**
     * One-based page number: raised before a load-more request, reset to 1 on refresh or after a
     * new comment, and lowered again by onLoadFailed when a load-more fails.
     */
    private int currentPage = 1;
    /**
     * Sent as the "size" parameter, handed to the list via setPageSize, and used when deciding
     * whether an empty load-more page means the end of the data.
     */
    private int pageSize = 10;
    private AutoListView lv_discuess;//评论列表
    private ListViewAdapter listViewAdapter;
    private JiaJuAlbumCommentBean jiaJuAlbumCommentBean;
    /**
     * The same list instance is given to every adapter made here, so clearing or filling it and
     * calling notifyDataSetChanged updates the rows on screen.
     */
    private ArrayList<JiaJuAlbumCommentList> jiaJuAlbumCommentList;/*评论列表*/
    public static int COMMENTCODE = 2014;
    private String currentId ;
    private LinearLayout ll_null;/*暂无评论*/
    private String transmitPosition;
    private int commentNum;/*评论的数量*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.decorate_discuss_list, 3);
        setPageId("page1031");
        Analytics.showPageView(UtilsLog.GA+"详情-装修灵感详情页-评论列表");
        setHeaderBar("评论", "我要评论");
        // Runs the first load; a retry from the error page reruns the same sequence.
        isProgress();
     }

    @Override
    protected void onStart() {
        super.onStart();
     }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * With a network connection, it reads the comment count, builds the views, requests page 1 and
     * attaches the list listeners. Without one, it still builds the views so that onLoadFailed and
     * the empty view have something to use, and then shows the error state. Each run calls
     * initView again, which replaces the list and the adapter.
     */
    private void isProgress(){
        setMoreView();
        if (Utils.isNetConn(mContext)){
            commentNum = getIntent().getIntExtra("commentNum",0);
            initView();
            initData();
            registerListener();
        }else{
            initView();
            onExecuteProgressError();
        }
    }
    private void initData() {
        getInspirationDetailData();
    }

    @Override
    public void handleOnClickProgress() {
      isProgress();
    }

    @Override
    public void handleHeaderEvent() {
       // whetherLogin() starts the login flow when nobody is logged in; the editor then does not
       // open, and the user has to tap again after logging in.
       if(whetherLogin()){/*说明已经登录*/
          Analytics.trackEvent(UtilsLog.GA+"找案例-详情-装修灵感详情页", "点击", "我要评论");
           Intent mIntent = new Intent();
           mIntent.setClass(this,InspirationCommentActivity.class);
           // Passes currentId so the editor knows which item the new comment belongs to.
           mIntent.putExtra("currentId", currentId);
           startActivityForResultAndAnima(mIntent, COMMENTCODE);
        }

    }
    private void registerListener() {
         lv_discuess.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh that arrives while a load-more is in flight is ignored. For example,
                // pulling down while page 3 is loading does nothing.
                if (!isLoading) {
                    isRefreshing = true;
                    currentPage = 1;
                    getInspirationDetailData();
                }
            }
        });
        lv_discuess.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                if (!isRefreshing) {
                    isLoading = true;
                    // The page number goes up before the request, so a failure has to undo it;
                    // onLoadFailed does that, and a retry then asks for the same page again.
                    currentPage++;
                    getInspirationDetailData();
                }
            }
        });
        lv_discuess.setOnLoadFullListener(new AutoListView.OnLoadFullListener() {
            @Override
            public void onLoadFull() {
                toast("暂无更多评论了");
            }
        });
      }
    private void initView() {
        currentId = getIntent().getStringExtra("currentId");
        ll_null = (LinearLayout) findViewById(R.id.ll_null_disscuess);
        lv_discuess = (AutoListView) findViewById(R.id.discuess_lv);
        lv_discuess.setPageSize(pageSize);
        lv_discuess.setFullLoadAuto(false);
        // The adapter built here is not attached yet; the first successful full load attaches a
        // new adapter over this same list.
        jiaJuAlbumCommentBean = new JiaJuAlbumCommentBean();
        jiaJuAlbumCommentList = new ArrayList<JiaJuAlbumCommentList>();
        listViewAdapter = new ListViewAdapter(this,jiaJuAlbumCommentList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);/*登录* 添加评论，的回调*/
        // 1839 is the request code that whetherLogin() passes to login(). A successful login only
        // shows a toast and does not reopen the editor.
        if (requestCode == 1839) {/*登录*/
            if (SolvivoApp.getSelf().getUser_2() != null)
                toast("登录成功");

        } else if (requestCode == COMMENTCODE && resultCode == Activity.RESULT_OK) {
            // Both flags are false at this point, so the reload takes the full-load branch: it
            // shows the full-screen progress, clears the list and attaches a new adapter.
            if(data.getBooleanExtra("IsSuccess",false)){
                isAddComment = true;
                currentPage = 1;
                getInspirationDetailData();
                ll_null.setVisibility(View.GONE);
                // Once a comment has been posted, tapping the empty-state view closes the
                // activity.
                ll_null.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here and consumed by returning true. A result is set only if a
        // comment was added; otherwise the activity finishes without setting one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Analytics.trackEvent(UtilsLog.GA+"找案例-详情-装修灵感详情页", "点击", "返回");
            Intent intent = new Intent();
            intent.putExtra("commentNum",commentNum);
            intent.putExtra("position",transmitPosition);
            if (isAddComment) {
                setResult(Activity.RESULT_OK, intent);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /*判断是否登录,*/
    public boolean whetherLogin() {
        // A null user from the app object is treated as not logged in.
        if (SolvivoApp.getSelf().getUser_2() == null) {
            login(1839);
            return false;
        }else{
            return true;
        }
    }
    /**
     * 登录跳转
     *
     * @param num 请求码
     */
    private void login(int num) {
        // The login screen is started for a result with the given request code, so
        // onActivityResult can recognise its return.
        Intent loginIntent = ApartmentStyle.jumpLogin(mContext, 0);
        startActivityForResultAndAnima(loginIntent, num);
    }

    /**
     * 获取灵感专辑评论
     */
    private void getInspirationDetailData() {
        // The full-screen progress is shown only for full loads: the first load, a retry, or the
        // reload after a new comment. Refresh and load-more rely on the list's own indicators.
        if (!isLoading && !isRefreshing) {
            onPreExecuteProgress();
        }
        final HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "ideabook_Comments");
        map.put("page", "" + currentPage);
        map.put("size", "" + pageSize);
        map.put("SpecialID",currentId);
        // The parameter map is wrapped by buildDESMap for the request and also used to build the
        // cache header. The request runs on a new thread and its results arrive on the main
        // thread, where the callbacks update the views.
        RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(map), OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // onLoadFailed reads isLoading, so it must run before the flags are
                        // cleared below.
                        onLoadFailed();
                        isRefreshing = false;
                        isLoading = false;
                        lv_discuess.onComplete();
                    }

                    @Override
                    public void onNext(String rawresult) {
                        // Parses the "Root" element into the bean and the "Comments" elements into
                        // the rows. A null query, bean or list is treated as a failed load.
                        Query<JiaJuAlbumCommentList> query = XmlParserManager.getQuery(rawresult, JiaJuAlbumCommentList.class, "Comments", JiaJuAlbumCommentBean.class, "Root");
                        if (query != null && query.getBean() != null && query.getList() != null) {
                            onPostExecuteProgress();
                            jiaJuAlbumCommentBean = (JiaJuAlbumCommentBean)query.getBean();
                            String Count = jiaJuAlbumCommentBean.Count;
                          // Load-more appends the page, so page 2 with 10 rows grows a 10-row list
                          // to 20. Refresh replaces the contents in place. A full load replaces
                          // the contents and attaches a new adapter.
                          if (query.getList() != null && query.getList().size()>0) {
                                ll_null.setVisibility(View.GONE);
                                lv_discuess.setVisibility(View.VISIBLE);
                                ArrayList<JiaJuAlbumCommentList> JiaJuAlbumCommentList = query.getList();
                                if (isLoading){
                                    jiaJuAlbumCommentList.addAll(JiaJuAlbumCommentList);
                                    listViewAdapter.notifyDataSetChanged();
                                }else if (isRefreshing) {
                                    jiaJuAlbumCommentList.clear();
                                    jiaJuAlbumCommentList.addAll(JiaJuAlbumCommentList);
                                    listViewAdapter.notifyDataSetChanged();
                                } else {
                                    jiaJuAlbumCommentList.clear();
                                    jiaJuAlbumCommentList.addAll(JiaJuAlbumCommentList);
                                    listViewAdapter = new ListViewAdapter(mContext, jiaJuAlbumCommentList);
                                    lv_discuess.setAdapter(listViewAdapter);
                                }
                                // Reports this page's row count to the list view.
                                lv_discuess.setResultSize(JiaJuAlbumCommentList.size());
                            } else if (!isLoading && Count.equals("0") && Utils.isNetConn(mContext)) {
                                ll_null.setVisibility(View.VISIBLE);
                            }else if(isLoading && Integer.parseInt(Count)%pageSize==0 && Utils.isNetConn(mContext) ) {
                                  lv_discuess.setResultSize(0);
                            }
                           } else{
                            onLoadFailed();
                         }
                        // The flags are cleared after every response, so the next refresh or
                        // load-more can start, and onComplete ends the list's loading indicator.
                        isRefreshing = false;
                        isLoading = false;
                        lv_discuess.onComplete();
                    }
              });
      }

    /**
     * A failed load-more restores the page number, keeps the rows already shown and shows a toast.
     * Any other failed load shows the error state, from which handleOnClickProgress retries.
     */
    private void onLoadFailed() {
        if (isLoading) {
            currentPage--;
            lv_discuess.onLoadFail();
            toast(R.string.net_error);
        } else {
            onExecuteProgressError();
        }
    }

    /**
     *
     * 评论的适配器
     */
    private class ListViewAdapter extends BaseAdapter{
        private Context context;
        private ArrayList<JiaJuAlbumCommentList> jiaJuAlbumCommentList;

        private ListViewAdapter(Context context,ArrayList<JiaJuAlbumCommentList> jiaJuAlbumCommentList){
            this.context = context;
            this.jiaJuAlbumCommentList = jiaJuAlbumCommentList;
        }

        @Override
        public int getCount() {
            return jiaJuAlbumCommentList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates a row view only when none is recycled and caches its child lookups in the
            // tag, so recycled rows skip findViewById.
            if (convertView == null){
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(DecorateDiscussActivity.this.mContext).inflate(R.layout.jiaju_decorate_inspiration_discuss_item,null);
                viewHolder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_photo_inspri);
                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_owner_name);
                viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_discusstime);
                viewHolder.tv_cotent = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            JiaJuAlbumCommentList jiaList = jiaJuAlbumCommentList.get(position);
            // The logo URL is trimmed before loading, and agent_default is passed as the drawable
            // for the image view.
            displayImage(jiaList.Logo.trim(),viewHolder.iv_logo,R.drawable.agent_default);
            viewHolder.tv_name.setText(jiaList.UserName);
            viewHolder.tv_cotent.setText(jiaList.CContent);
            viewHolder.tv_time.setText(jiaList.CreateTime);
          return convertView;
        }
       class ViewHolder{
            ImageView iv_logo;
            TextView tv_name,tv_time,tv_cotent;
        }
    }
}
