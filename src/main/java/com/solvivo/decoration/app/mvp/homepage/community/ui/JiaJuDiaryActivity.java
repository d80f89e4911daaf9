/*
 * Loads and shows a paged list of forum diary posts, and opens a post, the posting screen or login
 * from it. Each load builds a request map and hands it to JiaJuDiaryPresenter, which answers
 * through onProgress, getFitmentForunListOrderByCreateSucess or onFailure. The list's pull and
 * scroll callbacks set isRefreshing or isLoadingMore before a request. Those flags decide whether
 * the reply replaces myDiaryList, appends to it or first builds it, and onComplete clears them
 * afterwards. Before the first load, onCreate fills the static cityList and the static isCity flag
 * that the posting screen receives.
 */
package com.solvivo.decoration.app.mvp.homepage.community.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.homepage.adapter.BaseListAdapter;
import com.solvivo.decoration.app.mvp.homepage.community.model.DiaryListEntity;
import com.solvivo.decoration.app.mvp.homepage.community.presenter.JiaJuDiaryPresenter;
import com.solvivo.decoration.app.mvp.homepage.community.view.IJiaJuDiaryView;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.CityInfo;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.ApartmentStyle;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsVar;
import com.solvivo.decoration.app.view.AutoListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JiaJuDiaryActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener, AdapterView.OnItemClickListener, AutoListView.OnLoadFullListener, IJiaJuDiaryView {
    private AutoListView lv_forum;
    /**
     * Set by onRefresh and onLoad before a request and cleared by onComplete once the reply or
     * failure is handled; while either is true, onProgress shows no full-screen progress.
     */
    private boolean isRefreshing;
    private boolean isLoadingMore;
    private FitmentAdapter adapter;
    private RelativeLayout decoration_forum_no;
    /**
     * Also given to the list as its page size and used as the cap passed to setResultSize.
     */
    private int pagesize = 20;
    /**
     * One-based page number sent with each request; onLoad raises it first, and a failed or empty
     * load-more lowers it again so the same page is asked for next time.
     */
    private int page = 1;
    private ArrayList<DiaryListEntity> mDiaryList;
    public static ArrayList<CityInfo> cityList;
    public final int LOGIN_IDENTIFYING_CODE = 200;
    /**
     * Rows backing the adapter; replies are copied into it, so the adapter keeps this one list
     * instance.
     */
    private ArrayList<DiaryListEntity> myDiaryList = new ArrayList<>();
    private JiaJuDiaryPresenter mJiaJuDiaryPresenter;
    /**
     * Static, so it keeps its value across instances; it is passed to PostAboutFitmentActivity as
     * the "isCity" extra.
     */
    public static boolean isCity = false;
    public static int REQUEST = 101;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_diary, 3);
        // Runs before the first request so isCity is set before a header click can use it.
        getCityList();
        initViews();
        registerListener();
    }
    @Override
    protected void handleOnClickProgress() {
        getFitmentForunListOrderByCreate();
    }
    /**
     * Prefers UtilsVar.cityInfoList and falls back to UtilsVar.cityInfoListXml when that list is
     * null or empty.
     */
    private void getCityList() {
        cityList = new ArrayList<>();
        //获取城市列表
        if (UtilsVar.cityInfoList == null || UtilsVar.cityInfoList.size() == 0) {
            cityList.clear();
            cityList.addAll(UtilsVar.cityInfoListXml);
        } else {
            cityList.clear();
            cityList.addAll(UtilsVar.cityInfoList);
        }
        isCity();
    }

    /**
     * Sets isCity to true when some entry's CityName equals UtilsVar.CITY, then back to false if
     * UtilsVar.CITY is one of the four listed names; with no match the flag keeps its earlier
     * value.
     */
    private void isCity() {
        if (cityList != null) {
            //判断发帖的地区是否是装修网的城市
            for (int i = 0; i < cityList.size(); i++) {
                if (cityList.get(i).CityName.equals(UtilsVar.CITY)) {
                    isCity = true;
                    if (UtilsVar.CITY.equals("银川") || UtilsVar.CITY.equals("常德") || UtilsVar.CITY.equals("清远") || UtilsVar.CITY.equals("衢州")) {
                        isCity = false;
                    }
                }
            }
        }
    }

    private void registerListener() {
        lv_forum.setOnRefreshListener(this);
        lv_forum.setOnLoadListener(this);
        lv_forum.setOnItemClickListener(this);
        lv_forum.setOnLoadFullListener(this);
        lv_forum.setFullLoadAuto(false);
        baseLayout.img_right1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleHeaderEvent();
            }
        });
    }

    @Override
    protected void handleHeaderEvent() {
        super.handleHeaderEvent();

        // With a user, opens the posting screen for a REQUEST result; without one, opens login for
        // LOGIN_IDENTIFYING_CODE.
        if (mApp.getUser_2() != null) {
            startActivityForResultAndAnima(new Intent(mContext, PostAboutFitmentActivity.class).putExtra("isCity",isCity), REQUEST);
        } else if (mApp.getUser_2() == null) {
            Intent loginIntent = ApartmentStyle.jumpLogin(mContext, 0);
            startActivityForResultAndAnima(loginIntent, LOGIN_IDENTIFYING_CODE);
        }

    }

    private void initViews() {
        setHeaderBar("日记大赛");
        mJiaJuDiaryPresenter = new JiaJuDiaryPresenter(this);
        decoration_forum_no = (RelativeLayout) findViewById(R.id.decoration_forum_no);
        // The empty-state layout stays hidden until a first load or refresh returns no rows.
        decoration_forum_no.setVisibility(View.GONE);
        lv_forum = (AutoListView) findViewById(R.id.lv_forum);
        lv_forum.setPageSize(pagesize);
        initselect();
    }

    /**
     * Clears both flags so the first reply takes the branch that creates the adapter.
     */
    private void initselect() {
        isLoadingMore = false;
        isRefreshing = false;
        getFitmentForunListOrderByCreate();
    }

    private void getFitmentForunListOrderByCreate() {
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "getMasterPostListByKey");
        map.put("pagesize", String.valueOf(pagesize));
        map.put("page", String.valueOf(page));
        map.put("sign", "bjzxlt");
        map.put("sender", "AndroidApp");
        map.put("bid", "-1");
        map.put("needContent", "0");
        // The map goes through RetrofitManager.buildDESMap before the presenter sends it.
        mJiaJuDiaryPresenter.getFitmentForunListOrderByCreate(RetrofitManager.buildDESMap(map));
    }

    @Override
    public void onProgress() {
        // Only a first load or a retry gets the full-screen progress; pull and scroll loads show
        // only the list's own header or footer.
        if (!isLoadingMore && !isRefreshing) {
            decoration_forum_no.setVisibility(View.GONE);
            lv_forum.setVisibility(View.VISIBLE);
            onPreExecuteProgress();
        }
    }

    @Override
    public void getFitmentForunListOrderByCreateSucess(Query<DiaryListEntity> result) {
        if (result != null) {
            onPostExecuteProgress();
            try {
                // If getList throws, mDiaryList keeps its value from the previous reply.
                mDiaryList = result.getList();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // An empty load-more only closes the footer and undoes the page increase; an empty
            // first load or refresh swaps the list for the empty-state layout.
            if (mDiaryList == null || mDiaryList.size() <= 0) {
                if (isLoadingMore) {
                    lv_forum.setResultSize(0);
                    lv_forum.onLoadComplete();
                    page--;
                } else {
                    lv_forum.setVisibility(View.GONE);
                    decoration_forum_no.setVisibility(View.VISIBLE);
                }
            } else {
                if (isLoadingMore) {
                    lv_forum.onLoadComplete();
                    myDiaryList.addAll(mDiaryList);
                    adapter.notifyDataSetChanged();
                } else if (isRefreshing) {
                    lv_forum.onRefreshComplete();
                    myDiaryList.clear();
                    myDiaryList.addAll(mDiaryList);
                    adapter.notifyDataSetChanged();
                } else {
                    myDiaryList.clear();
                    myDiaryList.addAll(mDiaryList);
                    adapter = new FitmentAdapter(mContext, myDiaryList);
                    lv_forum.setAdapter(adapter);
                }
                // Caps the reported size at pagesize: 25 rows report 20, and 12 rows report 12.
                if (mDiaryList.size() > 20) {
                    lv_forum.setResultSize(pagesize);
                } else {
                    lv_forum.setResultSize(mDiaryList.size());
                }
            }
        } else {
            onLoadFailed();
        }
        // The flags are cleared only after the branches above have read them.
        onComplete();
        lv_forum.onComplete();
    }


    @Override
    public void onFailure() {
        onLoadFailed();
        onComplete();
        lv_forum.onComplete();
    }

    /** A failed load-more steps page back and fails the footer; otherwise the error screen shows. */
    private void onLoadFailed() {
        if (isLoadingMore) {
            page--;
            lv_forum.onLoadFail();
            toast(getResources().getString(R.string.net_error));
        } else {
            onExecuteProgressError();
        }
    }

    /**
     * Called after every reply or failure so the next request starts with both flags false.
     */
    private void onComplete() {
        if (isRefreshing) {
            isRefreshing = false;
        }
        if (isLoadingMore) {
            isLoadingMore = false;
        }
    }

    @Override
    public void onRefresh() {
        isRefreshing = true;
        // A refresh restarts at page 1, and its reply replaces myDiaryList rather than appending
        // to it.
        page = 1;
        getFitmentForunListOrderByCreate();
    }

    @Override
    public void onLoad() {
        // The page is raised before the request; onLoadFailed and an empty reply lower it back.
        page++;
        isLoadingMore = true;
        getFitmentForunListOrderByCreate();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The row id, not the position, is used as the index into myDiaryList, and it must fall
        // inside the list before anything opens.
        int currentposition = (int) id;
        if (myDiaryList != null && currentposition < myDiaryList.size() && currentposition > -1) {
            String s = myDiaryList.get(currentposition).Url;

            DiaryListEntity Entity = myDiaryList.get(currentposition);
            Intent intent = new Intent(mContext, ForumMainActivity.class);
            intent.putExtra("from", "fitmentforum");
            intent.putExtra("MasterId", Entity.MasterId);
            intent.putExtra("Sign", Entity.Sign);
            intent.putExtra("Topic", Entity.Topic);
            intent.putExtra("shareUrl", Entity.Url);
            intent.putExtra("city", Entity.CityName);
            startActivityForAnima(intent);
        }
    }

    @Override
    public void onLoadFull() {
        toast("已经到最后了");
    }

    /**
     * Caches a row's views on the row through setTag, so reused rows skip findViewById.
     */
    class ViewHolder {
        ImageView tv_title_img;
        TextView tv_title;
        ImageView myImg;
        TextView tv_name;
        TextView tv_liulan;
    }

    /**
     * Reads rows from the list given to the constructor, which is myDiaryList, so
     * notifyDataSetChanged in the activity shows appended or replaced rows.
     */
    public class FitmentAdapter extends BaseListAdapter<DiaryListEntity> {
        private Context context;
        private List<DiaryListEntity> mWorksiteInfos;

        public FitmentAdapter(Context context, List<DiaryListEntity> mWorksiteInfos) {
            super(context, mWorksiteInfos);
            this.context = context;
            this.mWorksiteInfos = mWorksiteInfos;
        }

        @Override
        protected View getItemView(View convertView, int position) {
            ViewHolder viewHolder = new ViewHolder();
            DiaryListEntity fitlist = new DiaryListEntity();
            fitlist = mWorksiteInfos.get(position);
            // A null convertView is inflated and gets a new holder; a reused row brings its holder
            // back from its tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.new_decoration_forum_page, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_title_img = (ImageView) convertView.findViewById(R.id.tv_title_img);
                viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.myImg = (ImageView) convertView.findViewById(R.id.myImg);
                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.tv_liulan = (TextView) convertView.findViewById(R.id.tv_liulan);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_title_img.setVisibility(View.GONE);
            // A null Topic is shown as an empty title.
            viewHolder.tv_title.setText(fitlist.Topic == null ? "" : fitlist.Topic.trim());
            // The image shows only when Imgsrc is non-empty; because rows are reused, it is hidden
            // again otherwise.
            if (!StringUtils.isNullOrEmpty(fitlist.Imgsrc)) {
                viewHolder.myImg.setVisibility(View.VISIBLE);
                JiaJuDiaryActivity.this.displayImage(fitlist.Imgsrc, viewHolder.myImg, R.drawable.default_home_c);
            } else {
                viewHolder.myImg.setVisibility(View.GONE);
            }
            // NickName wins over UserName; a name longer than nine characters is cut to nine plus
            // "...", so a twelve-character name shows its first nine and "...".
            if (StringUtils.isNullOrEmpty(fitlist.NickName)) {
                if (!StringUtils.isNullOrEmpty(fitlist.UserName)) {
                    int lenth = fitlist.UserName.length();
                    if (lenth > 9) {
                        viewHolder.tv_name.setText(fitlist.UserName.substring(0, 9) + "...");
                    } else {
                        viewHolder.tv_name.setText(fitlist.UserName);
                    }
                } else {
                    viewHolder.tv_name.setText(fitlist.UserName);
                }
            } else {
                int lenth1 = fitlist.NickName.length();
                if (lenth1 > 9) {
                    viewHolder.tv_name.setText(fitlist.NickName.substring(0, 9) + "...");
                } else {
                    viewHolder.tv_name.setText(fitlist.NickName);
                }
            }
            viewHolder.tv_liulan.setVisibility(View.GONE);
            return convertView;
        }
    }
}
