/*
 * Lets the user pick a branch bank. On create it requests the branch list for the province, city
 * and bank named in the launching Intent and shows it in list_bank. Tapping a row returns that
 * branch's ID and name to the caller through setResult. Typing filters the already loaded list in
 * the background and shows matches in BankSearchListFragment, which is added hidden. An explicit
 * search filters the same list into list_bank itself. Both filters read bankList, which stays null
 * until the network reply arrives, and the search button's label doubles as mode state: 搜索
 * (search) while text is present, 取消 (cancel) when empty.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.bank.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.mine.model.MyMoneyInfo;
import com.solvivo.decoration.app.mvp.mine.mymoney.bank.adapter.BankSearchListAdapter;
import com.solvivo.decoration.app.mvp.mine.mymoney.bank.model.BankInfo;
import com.solvivo.decoration.app.net.HttpCache;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.DES;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Tools;
import com.solvivo.decoration.app.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BankSearchActivity extends BaseActivity implements BankSearchListFragment.OnViewDoneListner {
    /**
     * Page name sent with every Analytics.trackEvent call here and passed to the fragment in its
     * arguments.
     */
    public String analytisctype = "搜房-7.3.0-选择支行页";
    /**
     * provinceId, cityId and bankId come from the launching Intent in fetchIntents and are sent as
     * ProvinceId, CityId and BankId; each is null if its extra is absent.
     */
    private String provinceId;
    private String cityId;
    private String bankId;
    private EditText et_keyword;
    private Button btn_search;
    private ImageView iv_delete;
    private ScrollView scroll_bankList;
    private ListViewForScrollView list_bank;
    /**
     * Full branch list from the last reply that had items; both search tasks filter it and refresh
     * restores it. Null until such a reply arrives.
     */
    private List<BankInfo> bankList;
    /**
     * Feeds the fragment's keyword suggestions; created in initDatas while bankList is still null,
     * then filled through update().
     */
    private BankSearchListAdapter bankSearchListAdpter;
    /**
     * Backs list_bank; created only when the branch reply has items, so before that it is null and
     * refresh does nothing.
     */
    private BankSearchListAdapter bankGetBankListAdapter;
    private SearchBankWordTask searchBankWordTask;
    private BankSearchListFragment bankSearchListFragment;
    public InputMethodManager imManager;
    private SearchBankTask searchBankTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.banksearchactivity_layout, 3);
        setHeaderBar("选择支行");
        // Order matters: fetchIntents fills the IDs that initDatas sends, initViews must run
        // before registerListener attaches listeners to those views, and initDatas creates the
        // adapter that addSearchListFragment hands to the fragment.
        fetchIntents();
        initViews();
        initDatas();
        registerListener();
        addSearchListFragment();

        Analytics.showPageView("搜房-7.3.0-选择支行页");
    }

    /**
     * Restores list_bank to the full branch list, for example after the keyword is cleared;
     * skipped until the branch reply has set both bankList and the adapter.
     */
    private void refresh() {
        if (bankList != null && bankGetBankListAdapter != null) {
            bankGetBankListAdapter.update(bankList);
            scroll_bankList.setVisibility(View.VISIBLE);
        }
    }

    private void fetchIntents() {
        provinceId = getIntent().getStringExtra("provinceId");
        cityId = getIntent().getStringExtra("cityId");
        bankId = getIntent().getStringExtra("bankId");

    }

    private void registerListener() {
        et_keyword.addTextChangedListener(textWatcher);
        et_keyword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus, an empty field gets the cancel label and leaves the delete icon
                // unchanged, while a non-empty field gets the search label and shows the icon.
                // Losing focus hides both the icon and the button.
                boolean isVisible = true;
                if (hasFocus) {
                    //1.输入框
                    Analytics.trackEvent(analytisctype, "点击", "点击输入框");
                    if (et_keyword.getText().toString().length() < 1) {
                        isVisible = false;
                    }
                    if (isVisible) {
                        btn_search.setText("搜索");
                        iv_delete.setVisibility(View.VISIBLE);
                    } else {
                        btn_search.setText("取消");
                    }
                    btn_search.setVisibility(View.VISIBLE);
                } else {
                    iv_delete.setVisibility(View.INVISIBLE);
                    btn_search.setVisibility(View.GONE);
                }
            }
        });
        et_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search, and an empty keyword only
                // shows a toast. Returning true consumes every editor action, search or not.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyWord = et_keyword.getText().toString();
                    if (StringUtils.isNullOrEmpty(keyWord)) {
                        Toast.makeText(mContext, "请输入搜索内容!", Toast.LENGTH_SHORT).show();
                    } else {
                        beginSearch(keyWord);
                    }
                }
                return true;
            }
        });
        btn_search.setOnClickListener(onClicker);
        iv_delete.setOnClickListener(onClicker);
        list_bank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //1.展示结果
                Analytics.trackEvent(analytisctype, "点击", "搜索结果");
                // Rows come from bankGetBankListAdapter, which SearchBankTask refills with
                // matches, so the position refers to what list_bank currently shows.
                BankInfo bankInfo = bankGetBankListAdapter.getPosition(position);
                jumpToListActicity(bankInfo);
            }
        });
    }

    /**
     * The suggestion adapter starts on bankList, which is still null here because the branch
     * request below completes asynchronously.
     */
    private void initDatas() {
        bankSearchListAdpter = new BankSearchListAdapter(mContext, bankList);
        GetBranchBankTask();
    }

    private void initViews() {
        et_keyword = (EditText) findViewById(R.id.et_keyword);
        btn_search = (Button) findViewById(R.id.btn_search);
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        list_bank = (ListViewForScrollView) findViewById(R.id.bank_list);
        scroll_bankList = (ScrollView) findViewById(R.id.scroll_bankList);
        imManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    View.OnClickListener onClicker = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_search:
                    // The button's current label decides the action: the search label runs a full
                    // search on the typed text, and any other label cancels.
                    String title = btn_search.getText().toString();
                    if ("搜索".equals(title)) {
                        beginSearch(et_keyword.getText().toString());
                    } else {
                        cancelSearch();
                    }
                    break;
                case R.id.iv_delete:
                    //2.清除
                    Analytics.trackEvent(analytisctype, "点击", "取消");
                    // Clearing the text fires the TextWatcher's empty branch, which also sets the
                    // cancel label, calls refresh and hides the suggestion fragment.
                    et_keyword.setText("");
                    btn_search.setText("取消");
                    iv_delete.setVisibility(View.INVISIBLE);
                    refresh();
                    hideSoftInput();
                    break;
            }
        }
    };

    /**
     * Returns the chosen branch as branchBankID and branchBankName extras with RESULT_OK, then
     * closes with a slide-right animation; overridePendingTransition follows finish so it applies
     * to this exit.
     */
    public void jumpToListActicity(BankInfo bankinfo) {
        Intent intent = new Intent();
        intent.putExtra("branchBankID", bankinfo.ID);
        intent.putExtra("branchBankName", bankinfo.BranchBankName);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * Filters bankList off the UI thread. A branch is kept when its BranchBankName contains the
     * keyword anywhere, case-sensitively, and the matches go to the suggestion fragment rather
     * than list_bank.
     */
    public class SearchBankWordTask extends AsyncTask<String, Void, List<BankInfo>> {
        @Override
        protected List<BankInfo> doInBackground(String... params) {
            String query = params[0];

            List<BankInfo> bankAutoList = new ArrayList<BankInfo>();
            for (int i = 0; bankList != null && i < bankList.size(); i++) {
                BankInfo bankInfo = bankList.get(i);
                if (bankInfo.BranchBankName.contains(query)) {
                    bankAutoList.add(bankInfo);
                }
            }
            return bankAutoList;
        }

        @Override
        protected void onPostExecute(List<BankInfo> result) {
            // With no match the user gets a toast, and both list_bank and the suggestion fragment
            // are hidden, so neither list shows.
            if (result.size() == 0) {
                toast("无结果");
                scroll_bankList.setVisibility(View.INVISIBLE);
                hideSearchListFragment();
            } else {
                bankSearchListAdpter.update(result);
                showSearchListFragment();
            }
        }
    }

    /**
     * Every text change starts a fresh task after cancelling the previous one. A cancelled
     * AsyncTask skips onPostExecute, so an older, slower filter cannot overwrite newer
     * suggestions.
     */
    public void loadSearchWord(String keyword) {
        if (searchBankWordTask != null && ! searchBankWordTask.isCancelled()) {
            searchBankWordTask.cancel(true);
        }
        searchBankWordTask = new SearchBankWordTask();
        searchBankWordTask.execute(keyword);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable text) {
            // Non-empty text switches to search mode and refilters suggestions on every change.
            // Empty text returns to cancel mode, restores the full list and hides the suggestions.
            if (!StringUtils.isNullOrEmpty(text.toString())) {
                if (iv_delete.getVisibility() == View.INVISIBLE) {
                    iv_delete.setVisibility(View.VISIBLE);
                }
                if (!"搜索".equals(btn_search.getText().toString())) {
                    btn_search.setText("搜索");
                }
                loadSearchWord(text.toString());
            } else {
                iv_delete.setVisibility(View.INVISIBLE);
                btn_search.setText("取消");
                refresh();
                onBackPressedFragment();
            }
        }
    };

    /**
     * Clearing focus first triggers the focus listener, which hides the delete icon and the
     * button.
     */
    public void cancelSearch() {
        et_keyword.clearFocus();
        hideSoftInput();
        onBackPressedFragment();
    }

    public void beginSearch(String query) {
        //1.搜索按钮
        Analytics.trackEvent(analytisctype, "点击", "搜索");
        // A newer search replaces any pending one, so only the latest query's matches reach
        // list_bank.
        if (searchBankTask != null) {
            searchBankTask.cancel(true);
        }
        searchBankTask = new SearchBankTask();
        searchBankTask.execute(query);
        hideSoftInput();
    }

    /**
     * Same substring filter as SearchBankWordTask, but its matches replace list_bank's contents
     * and close the suggestion fragment.
     */
    public class SearchBankTask extends AsyncTask<String, Void, List<BankInfo>> {
        @Override
        protected List<BankInfo> doInBackground(String... params) {
            String query = params[0];

            List<BankInfo> bankAutoList = new ArrayList<BankInfo>();
            for (int i = 0; bankList != null && i < bankList.size(); i++) {
                BankInfo bankInfo = bankList.get(i);
                if (bankInfo.BranchBankName.contains(query)) {
                    bankAutoList.add(bankInfo);
                }
            }
            return bankAutoList;
        }

        @Override
        protected void onPostExecute(List<BankInfo> result) {
            if (result.size() == 0) {
                // With no match, list_bank keeps its previous contents and the base activity's
                // no-data hook reports it.
                onExecuteProgressNoData("没有符合条件的银行列表");
            } else {
                bankGetBankListAdapter.update(result);
                hideSearchListFragment();
                scroll_bankList.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reuses a fragment the FragmentManager already holds under this tag and rewires its listener
     * and adapter to this activity's instances. A newly created fragment is added hidden, so
     * suggestions appear only once showSearchListFragment runs.
     */
    private void addSearchListFragment() {
        FragmentManager fm = getSupportFragmentManager();
        bankSearchListFragment = (BankSearchListFragment) fm.findFragmentByTag("bankSearchListFragment");
        FragmentTransaction transaction = fm.beginTransaction();
        if (bankSearchListFragment == null) {
            bankSearchListFragment = new BankSearchListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("analytisctype", analytisctype);
            bankSearchListFragment.setArguments(bundle);
            bankSearchListFragment.setOnViewDoneListner(this);
            bankSearchListFragment.setAdapter(bankSearchListAdpter);
            // commitAllowingStateLoss lets the commit go through even after the activity's state
            // has been saved, at the cost of that change possibly being lost on restore.
            transaction.add(R.id.fl_search_result, bankSearchListFragment,"bankSearchListFragment").hide(bankSearchListFragment).commitAllowingStateLoss();
        } else {
            bankSearchListFragment.setOnViewDoneListner(this);
            bankSearchListFragment.setAdapter(bankSearchListAdpter);
            if (! bankSearchListFragment.isHidden()) {
                transaction.hide(bankSearchListFragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Builds the branch request: the parameters are turned into JSON, encrypted with DES.encodeDES
     * into param, and HttpCache.handleUrl makes the URL from the resulting map.
     */
    private void GetBranchBankTask() {
        final HashMap<String, String> jMap = new HashMap<String, String>();
        jMap.put("AccreditID", "YOUR_ACCREDIT_ID");
        jMap.put("CallTime", StringUtils.getStringDateFor3Decimal());
        jMap.put("ProvinceId", provinceId);
        jMap.put("CityId", cityId);
        jMap.put("BankId", bankId);
        jMap.put("PassportID", SolvivoApp.getSelf().getUser_2().userid);
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            map.put("param", DES.encodeDES(Tools.getJsonStr(jMap), DES.password, DES.password));
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("returntype", "2");
        map.put("messagename", "GetBranchBank");
        String url = HttpCache.handleUrl(map, "sf2014");

        // The request runs on the io scheduler and the reply is handled on the main thread, which
        // the adapter and view calls in onNext need. doOnRequest calls onPreExecuteProgress when
        // the subscriber requests data.
        RetrofitManager.builder().getApiInterface().getDataTpyeURL(url, OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        onPreExecuteProgress();
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onExecuteProgressError();
                    }

                    @Override
                    public void onNext(String info) {
                        // Parses the XML reply, collecting Item elements as BankInfo. A null
                        // result counts as an error and an empty list as no data; only a non-empty
                        // list replaces bankList and builds list_bank's adapter.
                        Query<BankInfo> result = XmlParserManager.getQuery(info, BankInfo.class, "Item", MyMoneyInfo.class, "Result");
                        if (result != null) {
                            if (result.getList() != null && result.getList().size() > 0) {
                                bankList = result.getList();
                                bankGetBankListAdapter = new BankSearchListAdapter(BankSearchActivity.this, bankList);
                                list_bank.setAdapter(bankGetBankListAdapter);
                                onPostExecuteProgress();
                            } else {
                                onExecuteProgressNoData("没有获取到支行信息");
                            }
                        } else {
                            onExecuteProgressError();
                        }
                    }
                });
    }

    /**
     * Returns true only when the suggestion fragment was visible and is now hidden. It also
     * cancels any pending suggestion task, so a late result cannot show the fragment again;
     * onKeyDown relies on this to let Back close the suggestions before leaving the screen.
     */
    public boolean onBackPressedFragment() {
        boolean handled = true;
        if (bankSearchListFragment != null && bankSearchListFragment.isVisible()) {
            if (searchBankWordTask != null) {
                searchBankWordTask.cancel(true);
            }
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.hide(bankSearchListFragment).commitAllowingStateLoss();
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of zero ignores auto-repeat from a held Back key, so one press closes at
        // most the suggestions.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (onBackPressedFragment()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void hideSearchListFragment() {
        if (bankSearchListFragment != null && bankSearchListFragment.isVisible()) {
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.hide(bankSearchListFragment).commitAllowingStateLoss();
        }

    }

    /**
     * Sets the suggestion adapter on the fragment's list and its adapter slot where either is
     * missing. It then shows the fragment if hidden, or refreshes its list if already visible, and
     * list_bank is hidden either way so only suggestions show.
     */
    private void showSearchListFragment() {
        if (bankSearchListFragment.getListAdapter() == null) {
            bankSearchListFragment.setListAdapter(bankSearchListAdpter);
        }
        if (bankSearchListFragment.getAdapter() == null) {
            bankSearchListFragment.setAdapter(bankSearchListAdpter);
        }
        if (bankSearchListFragment.isHidden()) {
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.show(bankSearchListFragment).commitAllowingStateLoss();
        } else {
            if (bankSearchListFragment.isVisible()) {
                bankSearchListAdpter.notifyDataSetChanged();
                bankSearchListFragment.setListShown(true);
            }
        }
        scroll_bankList.setVisibility(View.INVISIBLE);
    }


    /**
     * Closes the keyboard opened for et_keyword, using that view's window token.
     */
    @Override
    public void hideSoftInput() {
        imManager.hideSoftInputFromWindow(et_keyword.getWindowToken(), 0);
    }
}
