/*
 * Shows a paged list of selected diary entries that the presenter fetches, and keeps it in sync
 * with edits made elsewhere through a broadcast. Pull-to-refresh resets paging to page 1 and also
 * asks how many entries changed since the last stored check time. Load-more asks for the current
 * pageNo. setResult merges each page into infoLists, the list the adapter draws from. A receiver
 * registered in onViewCreated and unregistered in onDestroy removes a row when a broadcast names
 * its position and id.
 */
package com.solvivo.decoration.app.mvp.diary.diarylist.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseFragment;
import com.solvivo.decoration.app.mvp.diary.diarydetail.entity.HomeJiLuPianInfo;
import com.solvivo.decoration.app.mvp.diary.diarydetail.entity.HomeJiLuPianListInfo;
import com.solvivo.decoration.app.mvp.diary.diarydetail.entity.HomeJiLuPianListJson;
import com.solvivo.decoration.app.mvp.diary.diarydetail.ui.HomeDocumentaryDetailsPageActivity;
import com.solvivo.decoration.app.mvp.diary.diarylist.presenter.GetDiaryListPresenter;
import com.solvivo.decoration.app.mvp.diary.diarylist.presenter.GetDiaryListPresenterImpl;
import com.solvivo.decoration.app.mvp.diary.diarylist.view.NewDiaryListener;
import com.solvivo.decoration.app.mvp.homepage.adapter.BaseListAdapter;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.utils.UtilsVar;
import com.solvivo.decoration.app.view.AutoListView;
import com.solvivo.decoration.app.view.ImageCircleView;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the presenter's NewDiaryListener: the presenter calls onProgress before a request, then
 * setResult for list pages or callbackTimeUpdate for the update count.
 */
public class SelectionDiaryFragment extends BaseFragment implements View.OnClickListener, NewDiaryListener {

    /**
     * isLoadMore and isRefresh mark which kind of request is in flight. setResult clears both at
     * its end, and while either is set the full-page progress and error views are not used.
     */
    private boolean isLoadMore;
    private boolean isRefresh;
    private AutoListView autoListView;
    private ArrayList<HomeJiLuPianListInfo> list;
    /**
     * Next page index to request. It starts at 1 and goes up only after a successful page with
     * items (or after any successful first page).
     */
    private int pageNo = 1;
    private MyAdapter myAdapter;
    private View view;
    private boolean isGetDataSuccess = false;
    /**
     * Backing list handed to the adapter. setResult and the broadcast receiver change it in place
     * and then call notifyDataSetChanged, so the adapter must keep referring to this same
     * instance.
     */
    private ArrayList<HomeJiLuPianListInfo> infoLists = new ArrayList<>();
    /**
     * Filled in by getTime; SetTime writes through it, so SetTime depends on getTime having run
     * first, which getUdpateTimeTask ensures before the update-count reply arrives.
     */
    private SharedPreferences prefs;
    private String newTime;
    private GetDiaryListPresenter mPresenter;
    private String time;
    private String twoDayBeforeTime;
    private TextView tv;
    private final int LOGINNEWDIARY = 24687;
    private boolean isClickAddDiary = false;
    /**
     * Used only to hide the update banner after a delay; a Handler built with no arguments posts
     * to the looper of the thread that creates the fragment.
     */
    private Handler handler = new Handler();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the activity as mContext, which the receiver registration, the adapter and image
        // loading all use later.
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = setView(LayoutInflater.from(getActivity()), R.layout.homejilupian_activitity, 2);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.showPageView(UtilsLog.GA+"装修日记精选列表页");
        initView();
        mPresenter = new GetDiaryListPresenterImpl(this);
        // The first page is requested before the receiver is registered, so a broadcast can only
        // act once rows have loaded.
        getDiaryList();
        //注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("MYDIARYLISTDATA");
        // Paired with unregisterReceiver in onDestroy.
        mContext.registerReceiver(myDiaryBroadCast, filter);
    }

    private void initView() {
        isGetDataSuccess = false;
        isClickAddDiary = false;
        autoListView = (AutoListView) view.findViewById(R.id.autoListView);
        // The page size of 10 matches the PageSize sent in getDiaryList, so the list view can
        // compare a page's result size against it.
        autoListView.setFullLoadAuto(false);
        autoListView.setPageSize(10);
        tv = (TextView) view.findViewById(R.id.tv);
        list = new ArrayList<>();
        tv.setClickable(true);

        // Refresh sets pageNo back to 1 so that setResult replaces the rows instead of appending,
        // and it also requests the update count.
        autoListView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                isRefresh = true;
                isGetDataSuccess = false;
                getDiaryList();
                getUdpateTimeTask();

            }
        });
        // Load-more leaves pageNo alone; setResult has already advanced it past the last page that
        // loaded.
        autoListView.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                isLoadMore = true;
                getDiaryList();
            }
        });
        autoListView.setOnLoadFullListener(new AutoListView.OnLoadFullListener() {
            @Override
            public void onLoadFull() {
                toast("没有更多数据了");
            }
        });
        // The adapter wraps infoLists, not list, because list is replaced by each reply while
        // infoLists keeps every loaded row.
        myAdapter = new MyAdapter(mContext, infoLists);
        autoListView.setAdapter(myAdapter);
    }

    @SuppressLint("SimpleDateFormat")
    private String getTime() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        newTime = sDateFormat.format(new Date());
        prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
        String myTime = prefs.getString("time", "");
        UtilsLog.i("myTime", myTime);
        if (StringUtils.isNullOrEmpty(myTime)) {
            // The timestamp is parsed back from its own formatted string, so the fallback value is
            // rounded down to whole seconds.
            Date dt = sDateFormat.parse(newTime, new ParsePosition(0));
            Calendar rightNow = Calendar.getInstance();
            rightNow.setTime(dt);
            rightNow.add(Calendar.DAY_OF_MONTH, -2);
            Date dt1 = rightNow.getTime();
            myTime = sDateFormat.format(dt1);
        }
        return myTime;
    }

    @SuppressLint("SimpleDateFormat")
    private void SetTime() {
        SharedPreferences.Editor edit = prefs.edit();
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String oldTime = sDateFormat.format(new Date());
        edit.putString("time", oldTime);
        edit.commit();
        UtilsLog.i("SetTime", oldTime);
    }

    @Override
    protected void handleOnClickProgress() {
        super.handleOnClickProgress();
        getDiaryList();
    }

    @Override
    public void onProgress() {
        if (!isRefresh && !isLoadMore) {
            onPreExecuteProgress();
        }
    }

    @Override
    public void setResult(HomeJiLuPianListJson result) {
        // A non-null reply first ends the full-page progress for an initial load, then branches on
        // issuccess being "1".
        if (result != null) {
            if (!isRefresh && !isLoadMore) {
                onPostExecuteProgress();
            }
            ArrayList<HomeJiLuPianListInfo> infoList = result.documentarylist;
            if ("1".equals(result.issuccess)) {
                isGetDataSuccess = true;
                if (infoList != null) {
                    // list ends up holding only the latest page; its size is what setResultSize
                    // receives.
                    list = infoList;
                    // First page replaces all rows. For example, 10 items arrive, infoLists
                    // becomes those 10 and pageNo becomes 2.
                    if (pageNo == 1) {
                        pageNo++;
                        infoLists.clear();
                        infoLists.addAll(infoList);
                        autoListView.onLoadComplete();
                        autoListView.setResultSize(list.size());
                    } else if (pageNo != 1) {
                        infoLists.addAll(infoList);
                        autoListView.onLoadComplete();
                        autoListView.setResultSize(list.size());
                        if (infoList.size() == 0) {
                            autoListView.onLoadComplete();
                            toast("没有更多数据了");
                        } else {
                            pageNo++;
                        }
                    }
                    myAdapter.notifyDataSetChanged();
                } else {
                    // A successful flag with no list is treated as a failure and shows the server
                    // message if there is one.
                    onExecuteProgressError();
                    if (!StringUtils.isNullOrEmpty(result.errormessage)) {
                        toast(result.errormessage);
                    } else {
                        toast("刷新失败");
                    }
                }
            } else {
                // On failure, the server's message text is not shown; net_error is shown instead.
                // When a message exists, the error view appears unless loading more. When there is
                // no message, it appears only for an initial load.
                if (!StringUtils.isNullOrEmpty(result.errormessage)) {
                    if (!isLoadMore) {
                        onExecuteProgressError();
                        toast(R.string.net_error);
                    }
                    autoListView.onLoadFail();
                } else {
                    if (!isLoadMore && !isRefresh) {
                        onExecuteProgressError();
                        toast(R.string.net_error);
                    }
                    autoListView.onLoadFail();
                }
            }
        } else {
            // A null reply re-enters progress before switching to the error view, so the retry
            // action is offered for the initial load and for refresh.
            if (!isLoadMore) {
                onPreExecuteProgress();
                onExecuteProgressError();
            }
            autoListView.onLoadFail();
        }
        // This runs on every path, so the list view always leaves its loading state and the next
        // request starts with both flags cleared.
        autoListView.onComplete();
        isRefresh = false;
        isLoadMore = false;
    }

    @Override
    public void callbackTimeUpdate(HomeJiLuPianInfo result) {
        // The stored check time moves to now only on a successful reply, so a failed call counts
        // changes again from the previous mark next time.
        if (result != null && "1".equals(result.IsSuccess)) {
            SetTime();
            int num = StringUtils.parseInt(result.UpdateCount);
            if (num > 0) {
                tv.setVisibility(View.VISIBLE);
                // For example, an UpdateCount of "3" shows "3条更新" for five seconds.
                tv.setText(num + "条更新");
                // Each positive count posts its own hide task and earlier tasks are not removed,
                // so an older task can hide a newer banner early.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv.setVisibility(View.GONE);
                    }

                }, 5000);
            } else {
                tv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Asks the presenter for the number of entries updated since getTime's value.
     */
    private void getUdpateTimeTask() {

        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "DocumentUpdateCount");
        map.put("Version", "v3.3.0");
        map.put("lastTime", getTime());
        mPresenter.updateTime(map);
    }

    /**
     * Builds the list request for page pageNo with 10 items per page, the same size set on the
     * list view.
     */
    private void getDiaryList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "zxrjList_new");
        map.put("dataformat", "json");
        map.put("CityName", "");
        map.put("type", "1");
        map.put("PageIndex", "" + pageNo);
        map.put("PageSize", "10");
        mPresenter.getDiaryList(map);
    }

    /**
     * Caches the row's child views on the row itself, so recycled rows skip findViewById.
     */
    public class viewHolder {
        ImageCircleView imageView_photo;
        ImageView imageView_tupian;
        TextView tv_style, tv_city;
        TextView tv_eye_num, tv_content, tv_size, tv_title;
        TextView tv_price;
        RelativeLayout rel_base;
        ImageCircleView imageView_white;
    }

    /**
     * Formats an amount in units of 万 with one truncated decimal. For example, 123456 gives 12 and
     * then 3456/1000 = 3, so "12.3万". Callers pass only amounts of at least 1000, so the smallest
     * output is "0.1万".
     */
    private String getPrice(double price) {
        int wPrice = (int) (price / 10000);
        int qPrice = (int) ((price % 10000) / 1000);
        return wPrice + "." + qPrice + "万";
    }

    public class MyAdapter extends BaseListAdapter<HomeJiLuPianListInfo> {
        /**
         * The screen width is read once, when the adapter is created, and it sizes every row's
         * image.
         */
        private int width = UtilsVar.screenWidth;

        public MyAdapter(Context context, List<HomeJiLuPianListInfo> values) {
            super(context, values);
        }

        @Override
        protected View getItemView(View convertView, final int position) {
            viewHolder viewHolder;
            // A new row is inflated and its holder attached; a recycled row brings its holder back
            // through getTag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.homejilupian_lv_item, null);
                viewHolder = new viewHolder();
                viewHolder.imageView_tupian = (ImageView) convertView.findViewById(R.id.imageView_tupian);
                viewHolder.imageView_white = (ImageCircleView) convertView.findViewById(R.id.imageView_white);
                viewHolder.imageView_photo = (ImageCircleView) convertView.findViewById(R.id.imageView_photo);
                viewHolder.tv_eye_num = (TextView) convertView.findViewById(R.id.tv_eye_num);
                viewHolder.tv_city = (TextView) convertView.findViewById(R.id.tv_city);
                viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                viewHolder.tv_title = (TextView) convertView.findViewById(R.id.textView_title);
                viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                viewHolder.tv_size = (TextView) convertView.findViewById(R.id.tv_size);
                viewHolder.tv_style = (TextView) convertView.findViewById(R.id.tv_style);
                viewHolder.rel_base = (RelativeLayout) convertView.findViewById(R.id.rel_base);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (viewHolder) convertView.getTag();
            }
            // listInfo and position are final so the click listeners can capture them. position
            // goes out under "mymposition", the same key the broadcast receiver reads to find the
            // row again.
            final HomeJiLuPianListInfo listInfo = mValues.get(position);
            // Keeps the header image at 16:9 of the screen width; for example, a width of 1080
            // gives 9720/16 = 607 after integer division.
            viewHolder.imageView_tupian.getLayoutParams().height = width * 9 / 16;
            viewHolder.imageView_tupian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.trackEvent(UtilsLog.GA+"示例家居-3.0.0-家纪录片列表页", "点击", "头图");
                    startActivityForAnima(new Intent(mContext, HomeDocumentaryDetailsPageActivity.class).putExtra("mymposition", "" + position)
                        .putExtra("documentaryid", listInfo.id)
                        .putExtra("owerSolvivoId", listInfo.ownersoufunid).putExtra("notesTitle", listInfo.titile));
                }
            });
            if (!StringUtils.isNullOrEmpty(listInfo.headimg)) {
                Glide.with(mContext.getApplicationContext()).load(listInfo.headimg).placeholder(R.drawable.default_home_c).into(viewHolder.imageView_tupian);
            } else {
                Glide.with(mContext).load(R.drawable.default_home_c).into(viewHolder.imageView_tupian);
            }
            if (!StringUtils.isNullOrEmpty(listInfo.ownerlogo)) {
                Glide.with(mContext).load(listInfo.ownerlogo).placeholder(R.drawable.owner_img).dontAnimate().dontTransform().into(viewHolder.imageView_photo);
            } else {
                viewHolder.imageView_photo.setImageDrawable(getResources().getDrawable(R.drawable.owner_img));
            }
            viewHolder.imageView_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.trackEvent(UtilsLog.GA+"示例家居-3.0.0-家纪录片列表页", "点击", "头像");
                    startActivityForAnima(new Intent(mContext, HomeDocumentaryDetailsPageActivity.class).putExtra("mymposition", "" + position)
                        .putExtra("documentaryid", listInfo.id)
                        .putExtra("owerSolvivoId", listInfo.ownersoufunid).putExtra("notesTitle", listInfo.titile));
                }
            });
            // Up to 9999 the raw trimmed text is shown. From 10000 to 1000000 the count is in 万,
            // with "+" when not exact: 25000 gives "2万+", 30000 gives "3万". Above 1000000 it shows
            // "100万+".
            if (!StringUtils.isNullOrEmpty(listInfo.pageview)) {
                int pageview = StringUtils.parseInt(listInfo.pageview);
                if (pageview <= 9999) {
                    viewHolder.tv_eye_num.setText("浏览：" + listInfo.pageview.trim());
                } else if (pageview >= 10000 && pageview <= 1000000) {
                    int total = pageview / 10000;
                    if (pageview % 10000 == 0) {
                        viewHolder.tv_eye_num.setText("浏览：" + total + "万");
                    } else {
                        viewHolder.tv_eye_num.setText("浏览：" + total + "万+");
                    }
                } else if (pageview > 1000000) {
                    viewHolder.tv_eye_num.setText("浏览：100万+");
                }
            } else {
                viewHolder.tv_eye_num.setText("浏览：0");
            }
            if (!StringUtils.isNullOrEmpty(listInfo.titile)) {
                // Titles longer than 18 characters are cut to their first 18 characters followed
                // by "...".
                if (listInfo.titile.length() > 18) {
                    viewHolder.tv_title.setText(listInfo.titile.substring(0, 18) + "...");
                } else {
                    viewHolder.tv_title.setText(listInfo.titile);
                }
            } else {
                viewHolder.tv_title.setText("");
            }
            viewHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.trackEvent(UtilsLog.GA+"示例家居-3.0.0-家纪录片列表页", "点击", "标题");
                    startActivityForAnima(new Intent(mContext, HomeDocumentaryDetailsPageActivity.class)
                        .putExtra("documentaryid", listInfo.id)
                        .putExtra("mymposition", "" + position)
                        .putExtra("owerSolvivoId", listInfo.ownersoufunid).putExtra("notesTitle", listInfo.titile));
                }
            });
            // The total price tag appears only for amounts of at least 1000, so getPrice never
            // shows "0.0万".
            if (listInfo.totalamount >= 1000) {
                viewHolder.tv_price.setVisibility(View.VISIBLE);
                String mprice = getPrice(listInfo.totalamount);
                viewHolder.tv_price.setText("#" + mprice);
            } else {
                viewHolder.tv_price.setVisibility(View.GONE);
            }
            viewHolder.tv_price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.trackEvent(UtilsLog.GA+"示例家居-3.0.0-家纪录片列表页", "点击", "总价");
                    startActivityForAnima(new Intent(mContext, HomeDocumentaryDetailsPageActivity.class)
                        .putExtra("documentaryid", listInfo.id)
                        .putExtra("mymposition", "" + position)
                        .putExtra("owerSolvivoId", listInfo.ownersoufunid).putExtra("notesTitle", listInfo.titile));
                }
            });
            if (!StringUtils.isNullOrEmpty(listInfo.roomstylename)) {
                viewHolder.tv_size.setVisibility(View.VISIBLE);
                viewHolder.tv_size.setText("#" + listInfo.roomstylename.trim());
            } else {
                viewHolder.tv_size.setVisibility(View.GONE);
            }
            viewHolder.tv_size.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.trackEvent(UtilsLog.GA+"示例家居-3.0.0-家纪录片列表页", "点击", "居室");
                    startActivityForAnima(new Intent(mContext, HomeDocumentaryDetailsPageActivity.class)
                        .putExtra("documentaryid", listInfo.id)
                        .putExtra("mymposition", "" + position)
                        .putExtra("owerSolvivoId", listInfo.ownersoufunid).putExtra("notesTitle", listInfo.titile));
                }
            });
            // A style made only of spaces counts as empty and hides the tag.
            if (listInfo.designstyle != null && !StringUtils.isNullOrEmpty(listInfo.designstyle.trim())) {
                viewHolder.tv_style.setVisibility(View.VISIBLE);
                viewHolder.tv_style.setText("#" + listInfo.designstyle.trim());
            } else {
                viewHolder.tv_style.setVisibility(View.GONE);
            }
            if (!StringUtils.isNullOrEmpty(listInfo.cityname)) {
                viewHolder.tv_city.setText("#" + listInfo.cityname);
            } else {
                viewHolder.tv_city.setText("");
            }
            viewHolder.tv_content.setText(listInfo.summary);
            viewHolder.tv_style.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.trackEvent(UtilsLog.GA+"示例家居-3.0.0-家纪录片列表页", "点击", "风格");
                    startActivityForAnima(new Intent(mContext, HomeDocumentaryDetailsPageActivity.class)
                        .putExtra("documentaryid", listInfo.id)
                        .putExtra("mymposition", "" + position)
                        .putExtra("owerSolvivoId", listInfo.ownersoufunid).putExtra("notesTitle", listInfo.titile));
                }
            });
            return convertView;
        }
    }


    /**
     * Every broadcast type handled here has the same effect: it removes the row at the given
     * position. An absent or empty position becomes -1 and is ignored.
     */
    private BroadcastReceiver myDiaryBroadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            String bPosition = intent.getStringExtra("mymposition");
            String mDiaryid = intent.getStringExtra("diaryid");
            int iPosition;
            if (!StringUtils.isNullOrEmpty(bPosition)) {
                iPosition = StringUtils.parseInt(bPosition);
            } else {
                iPosition = -1;
            }
            if (!StringUtils.isNullOrEmpty(type)) {
                // The bounds check stops an out-of-range index. The id comparison below then makes
                // sure the row at that index is still the one meant, since rows may have been
                // refreshed or shifted after the position was sent.
                if ("isDelete".equals(type) && (iPosition != -1) && infoLists != null && infoLists.size() > iPosition) {
                    if (!StringUtils.isNullOrEmpty(mDiaryid) && mDiaryid.equals(infoLists.get(iPosition).id)) {
                        infoLists.remove(iPosition);
                        myAdapter.notifyDataSetChanged();
                    }
                } else if ("isModifyInformation".equals(type) && (iPosition != -1) && infoLists != null && infoLists.size() > iPosition) {
                    if (!StringUtils.isNullOrEmpty(mDiaryid) && mDiaryid.equals(infoLists.get(iPosition).id)) {
                        infoLists.remove(iPosition);
                        myAdapter.notifyDataSetChanged();
                    }
                } else if ("isEditSuccess".equals(type) && (iPosition != -1) && infoLists != null && infoLists.size() > iPosition) {
                    if (!StringUtils.isNullOrEmpty(mDiaryid) && mDiaryid.equals(infoLists.get(iPosition).id)) {
                        infoLists.remove(iPosition);
                        myAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onViewCreated, so the receiver stops firing once the
        // fragment is destroyed.
        mContext.unregisterReceiver(myDiaryBroadCast);
    }
}
