/*
 * Shows paged search results for decoration knowledge, taking the query from the launching Intent.
 * initData reads the query, binds the adapter to list and asks GetKnowledgeSearchResultPresenter
 * for pageNo. The presenter answers through the IProgressListener callbacks, which parse the XML
 * "hit" entries and replace or extend list. pageNo holds the next page to request: a successful
 * first page moves it to 2, and each non-empty later page advances it. isRefresh and isLoadMore,
 * set by the list gestures, suppress the full-screen progress and are cleared after each handled
 * response.
 */
package com.solvivo.decoration.app.mvp.homepage.learndecorate.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.entity.JiaJuKnowledgeSearchResultEntity;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.presenter.GetKnowledgeSearchResultPresenter;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.presenter.GetKnowledgeSearchResultPresenterImpl;
import com.solvivo.decoration.app.mvp.picture.ui.HistorySearchActivity;
import com.solvivo.decoration.app.soufunbrowser.ui.BrowserForDecorateKnowlegeNewActivity;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.AutoListView;
import com.solvivo.decoration.app.view.RoundImageView2;

import java.util.ArrayList;

public class JiaJuKnowledgeSearchResultActivity extends BaseActivity implements View.OnClickListener,IProgressListener {

    @BindView(R.id.et_search)
    public EditText et_search;
    @BindView(R.id.tv_cancel_search)
    public TextView tv_cancel_search;
    @BindView(R.id.im_chadiao)
    public ImageView im_chadiao;
    @BindView(R.id.auto_ListView)
    public AutoListView auto_ListView;
    @BindView(R.id.tv_nothing)
    public TextView tv_nothing;
    /**
     * MyAdapter reads this same instance, so changes made here appear after notifyDataSetChanged.
     */
    private ArrayList<JiaJuKnowledgeSearchResultEntity> list;
    private MyAdapter adapter;
    private ArrayList<JiaJuKnowledgeSearchResultEntity> infoLists = new ArrayList<JiaJuKnowledgeSearchResultEntity>();
    private int pageNo = 1;
    private boolean isRefresh, isLoadMore;
    private String content;
    private boolean isGetDataSuccess = false;
    private GetKnowledgeSearchResultPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_knowledge_search_result, 2);
        mPresenter = new GetKnowledgeSearchResultPresenterImpl(this);
        list = new ArrayList<JiaJuKnowledgeSearchResultEntity>();
        initData(getIntent());
        registerListener();
    }

    private void registerListener() {
        tv_cancel_search.setOnClickListener(this);
        im_chadiao.setOnClickListener(this);
        et_search.setOnClickListener(this);
        auto_ListView.setPageSize(20);
        auto_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list view's row positions run one ahead of the indexes into list, so
                // position - 1 picks the tapped entry.
                JiaJuKnowledgeSearchResultEntity entity = list.get(position - 1);
                // Passes the article id, tags, title and image path to the knowledge browser, with
                // the row position sent as a string.
                startActivityForAnima(new Intent(mContext, BrowserForDecorateKnowlegeNewActivity.class).
                                putExtra("headerTitle", "知识详情").putExtra("ID",
                        entity.newsid).
                        putExtra("url", "")
                        .putExtra("position", position + "").putExtra("IsCollection", true).putExtra("KnowledgeTag", entity.tags)
                        .putExtra("news_title", entity.title).putExtra("imageurl", entity.imgpatch),
                        getParent());
            }
        });
        auto_ListView.setOnRefreshListener(new AutoListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, so onLoadSuccess replaces list instead of appending
                // to it.
                pageNo = 1;
                isRefresh = true;
                isGetDataSuccess = false;
                mPresenter.getKnowledgeSearchResult(content,pageNo);

            }
        });
        auto_ListView.setOnLoadListener(new AutoListView.OnLoadListener() {

            @Override
            public void onLoad() {
                isLoadMore = true;
                Analytics.trackEvent(UtilsLog.GA + "房天下装修-3.0.0-家纪录片列表页", "上拉", "加载");
                // There is no increment here, because the previous successful page already
                // advanced pageNo.
                mPresenter.getKnowledgeSearchResult(content,pageNo);

            }
        });
        auto_ListView.setOnLoadFullListener(new AutoListView.OnLoadFullListener() {

            @Override
            public void onLoadFull() {
                toast("没有更多数据了");

            }
        });
    }


    /**
     * Called from both onCreate and onNewIntent. Each call makes a new adapter over the same list
     * and requests the current pageNo. A missing Intent or missing extras leave content unchanged.
     */
    public void initData(Intent intent) {
        if (intent != null) {
            Bundle b = intent.getExtras();
            if (b != null) {
                content = b.getString("content");
            }
        }
        et_search.setText(content);
        adapter = new MyAdapter(list, mContext);
        auto_ListView.setAdapter(adapter);
        mPresenter.getKnowledgeSearchResult(content,pageNo);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new query starts again at page 1, so its first response replaces the old results.
        pageNo = 1;
        initData(intent);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard attached to the search box's window.
        imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
        et_search.requestFocus();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.et_search:
                // Tapping the search box does not start editing in place. It opens the history
                // search screen with the purpose type for this search.
                Intent intent = new Intent(mContext, HistorySearchActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt(HistorySearchActivity.PURPOSETYPE,
                        HistorySearchActivity.PURPOSETYPE_ZXGL);
                intent.putExtras(bundle);

                startActivity(intent);
                break;
            case R.id.im_chadiao:
                // Resets the box to its prompt text. The current results and content stay as they
                // are.
                et_search.setText("请输入需要搜索的装修知识");
                break;
            case R.id.tv_cancel_search:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void handleOnClickProgress() {
        super.handleOnClickProgress();
        mPresenter.getKnowledgeSearchResult(content,pageNo);

    }

    @Override
    public void onProgressLoading() {
        // The full-screen progress is shown only for the initial load or a retry, because gesture
        // loads use the list's own indicators.
        if (!isRefresh && !isLoadMore) {
            onPreExecuteProgress();
        }
    }

    @Override
    public void onLoadSuccess(String info) {
        try {
            ArrayList<JiaJuKnowledgeSearchResultEntity> result = XmlParserManager
                    .getBeanList(info, "hit", JiaJuKnowledgeSearchResultEntity.class);
            if(result != null){
                // The empty-state text is decided only for a load that no gesture started, such as
                // the first page of a new query.
                if (!isRefresh && !isLoadMore) {
                    onPostExecuteProgress();
                    //没有数据的情况
                    if (result.size() == 0) {
                        tv_nothing.setVisibility(View.VISIBLE);
                        auto_ListView.setVisibility(View.GONE);
                    } else {
                        tv_nothing.setVisibility(View.GONE);
                        auto_ListView.setVisibility(View.VISIBLE);
                    }
                }
                isGetDataSuccess = true;
                // Page 1 replaces list and moves pageNo to 2. Later pages are appended. An empty
                // later page leaves pageNo unchanged and shows a toast, so the next pull asks for
                // that page again.
                if(pageNo == 1){
                    pageNo++;
                    list.clear();
                    list.addAll(result);
                    auto_ListView.onLoadComplete();
                    auto_ListView.setResultSize(result.size());
                }else {
                    if(pageNo != 1){
                        list.addAll(result);
                        auto_ListView.onLoadComplete();
                        auto_ListView.setResultSize(result.size());
                        if(result.size() == 0){
                            auto_ListView.onLoadComplete();
                            toast("没有更多数据了");
                        }else {
                            pageNo++;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }else {
                // A null parse result is treated as a failed load.
                onLoadFailed();
            }
            // Runs for both parsed and null results, so the gesture flags are reset whichever way
            // the response turned out.
            auto_ListView.onComplete();
            isRefresh = false;
            isLoadMore = false;
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onLoadFailure() {
        onLoadFailed();
        auto_ListView.onComplete();
        isRefresh = false;
        isLoadMore = false;
    }

    /** A failure during load-more keeps the list on screen. Otherwise the error screen replaces it. */
    private void onLoadFailed() {
        if (!isLoadMore) {
            onExecuteProgressError();
        }
        auto_ListView.onLoadFail();
    }

    public class MyAdapter extends BaseAdapter {

        /**
         * Points at the activity's list, which the activity changes before calling
         * notifyDataSetChanged.
         */
        private ArrayList<JiaJuKnowledgeSearchResultEntity> list = null;
        private Context context;

        public MyAdapter(ArrayList<JiaJuKnowledgeSearchResultEntity> list, Context cxt) {
            this.list = list;
            this.context = cxt;

        }

        public MyAdapter() {
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            // Rows are recycled. A new view is inflated only when none is offered, and its child
            // views are cached in a ViewHolder stored as the view's tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.activity_knowledge_search_result_listview_item, null);
                viewHolder.imag = (RoundImageView2) convertView
                        .findViewById(R.id.imag);
                viewHolder.tv_title = (TextView) convertView
                        .findViewById(R.id.tv_title);
                viewHolder.tv_content = (TextView) convertView
                        .findViewById(R.id.tv_content);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            JiaJuKnowledgeSearchResultEntity listInfo = list.get(position);
            if (!StringUtils.isNullOrEmpty(listInfo.imgpatch)) {
                // With an image path, loads a 400 by 300 version and uses R.drawable.mo as the
                // placeholder. Without a path, shows that drawable directly.
                displayImage(StringUtils.getImgPath(listInfo.imgpatch, 400, 300), viewHolder.imag, R.drawable.mo);
            } else {
                viewHolder.imag.setImageResource(R.drawable.mo);

            }
            viewHolder.tv_title.setText(listInfo.title);
            if (!StringUtils.isNullOrEmpty(content)) {
                // Colours the first occurrence of the query in the title. For example, with the
                // title "modern kitchen tiles" and the content "kitchen", fstart is 7 and fend is
                // 14, so characters 7 to 13 are coloured. When the query is absent, indexOf
                // returns -1 and the plain title stays.
                int fstart = listInfo.title.indexOf(content);
                int fend = fstart + content.length();
                if (-1 != fstart) {
                    SpannableStringBuilder style = new SpannableStringBuilder(
                            listInfo.title);
                    style.setSpan(
                            new ForegroundColorSpan(getResources().getColor(R.color.color_f3961a)),
                            fstart, fend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    viewHolder.tv_title.setText(style);
                }
            }

            viewHolder.tv_content.setText(listInfo.summary);

            return convertView;
        }

        public class ViewHolder {
            RoundImageView2 imag;
            TextView tv_title;
            TextView tv_content;
        }

    }
}
