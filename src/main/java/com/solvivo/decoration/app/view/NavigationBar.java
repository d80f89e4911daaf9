/*
 * Builds a horizontal top bar: a left button, a search box that can be swapped for a plain title,
 * and a right button, with taps and search events handed to a SearchListener. Focusing the search
 * box calls enterSearch, which lays a full-size overlay on the root view and shows a suggestion
 * list under the bar. Each edit starts a background suggestion task whose results fill the shared
 * KeyAdapter. A search from the keyboard, the Enter key or a list tap goes through executeSearch,
 * and cancel or a tap outside the list goes through exitSearch. isSearchState,
 * right_button_enabled and the global Sift keyword are the state these paths share and restore.
 */
package com.solvivo.decoration.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.other.Sift;
import com.solvivo.decoration.app.other.entity.Keyword;
import com.solvivo.decoration.app.other.entity.QueryResult;
import com.solvivo.decoration.app.other.entity.db.KeywordHistory;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 顶部导航栏：左侧按钮、搜索框（或标题）与右侧按钮
 */
public class NavigationBar extends LinearLayout {
	/**
	 * Created in initLayout, so every setter and listener below can use them only after the
	 * constructor has run.
	 */
	private Button left_button, right_button;
	private TextView title;
	private EditText edittext;
	private String left_button_text = "返回", right_button_text = "地图";
	private String hint_text = "输入楼盘名/地段名搜索", title_text = "";
	private int left_button_bg = R.drawable.btn_back, right_button_bg = R.drawable.btn_right,
			edittext_bg = R.drawable.search_box_bg;
	/**
	 * Screen density, read once in initLayout.
	 */
	private float scale;
	/**
	 * Filled by initToastLayout from the visible display frame; statusBarHeight offsets the
	 * suggestion list below the bar.
	 */
	private int statusBarHeight = 0, rootviewHeight = 0;
	/**
	 * right_button_enabled holds the right button's enabled state from before entering search, so
	 * exitSearch can restore it.
	 */
	private boolean isSearchState = false, right_button_enabled = false;
	private ListView toastListView;
	private RelativeLayout rl_clear, toastLayout;
	private MyRelativeLayout toastChildLayout;
	private KeyAdapter listAdaper;
	private Button btn_clearhistory;
	/**
	 * Fetched lazily from SolvivoApp the first time the search box gains focus; refreshTask reads
	 * its type and purpose.
	 */
	private Sift sift;
	int screenHeight = 0, screenWidth = 0;
	private String GAHeaderText = "";
	private SearchListener mSearchListener;

	/**
	 * The last task of each kind is kept so refreshTask can cancel it before starting a newer one.
	 */
	private KeywordTask esfHouseSearchTask;
	private KeyTask newHouseSearchTask;

	public static final int TYPE_SEARCH = 1;
	public static final int TYPE_TITLE = 2;
	private int mType = TYPE_SEARCH;

	public interface SearchListener {
		public void searchFinish(String keyword);

		public void handleRightButton(Button rightButton);

		public void handleLeftButton(Button leftButton);

		public void handleEditTextFocus();
	}

	InputMethodManager imManager;

	public NavigationBar(Context context) {
		super(context);
		initLayout(context);
		regListener();
	}

	public NavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context);
		initAttrs(attrs);
		regListener();
	}

	// 监听输入
	private TextWatcher textWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		// Acts only in search state and once the adapter exists, so programmatic setText calls
		// outside search start no task.
		public void afterTextChanged(Editable text) {
			if (isSearchState && listAdaper != null) {// 如果是搜索态
				if (!StringUtils.isNullOrEmpty(text.toString())) {// 有值则刷新自动提示，没值则清空
					listAdaper.reset();
					btn_clearhistory.setVisibility(GONE);
					refreshTask(text.toString());
				} else {
					// Empty text clears the list and also the global Sift keyword, so a cleared
					// box leaves no stale filter.
					listAdaper.reset();
					SolvivoApp.getSelf().getSift().keyword = "";
				}
			}
		}
	};

	/**
	 * 根据输入的关键字启动对应类型的自动提示任务
	 */
	private void refreshTask(String keyString) {
		// With no sift type, no suggestion task starts and the list stays as reset.
		if (!StringUtils.isNullOrEmpty(sift.type)) {
			// 新房
			if ("xf".equals(sift.type)) {
				// 新房
				if (newHouseSearchTask != null && !newHouseSearchTask.isCancelled()) {
					// Cancelling the older task means AsyncTask calls onCancelled instead of
					// onPostExecute, so a slow earlier reply cannot overwrite newer suggestions.
					newHouseSearchTask.cancel(true);
				}
				newHouseSearchTask = new KeyTask();
				newHouseSearchTask.execute(keyString, sift.purpose + "", "新房");
			} else {// 二手房，租房,家居城
				if (esfHouseSearchTask != null && !esfHouseSearchTask.isCancelled()) {
					esfHouseSearchTask.cancel(true);
				}
				esfHouseSearchTask = new KeywordTask();
				esfHouseSearchTask.execute(keyString, sift.purpose + "", sift.type + "");
			}
		}
	}

	/**
	 * 进入搜索状态：显示自动提示列表和历史，右侧按钮变为取消
	 */
	private void enterSearch() {
		executeGA("搜索框点击");
		// 更新toast位置
		if (toastLayout == null) {
			// The overlay is built once and reused; later entries only make the hidden child
			// layout visible again.
			initToastLayout();// 创建悬浮布局
		} else {
			if (toastChildLayout != null && toastChildLayout.getVisibility() == View.GONE) {
				toastChildLayout.setVisibility(View.VISIBLE);
			}
		}
		if (toastListView == null) {
			// initListViewLayout needs toastLayout and statusBarHeight, so it must run after the
			// overlay exists.
			initListViewLayout();// 设置自动提示
		} else {
			listAdaper.reset();
		}
		// 填充历史
		List<String> temp = getHistory();
		if (temp != null && temp.size() != 0) {
			listAdaper.update(temp);
			btn_clearhistory.setVisibility(View.VISIBLE);
		}
		if (left_button.getVisibility() == View.VISIBLE) {
			left_button.setVisibility(View.GONE);
		}
		// A disabled right button is made visible and enabled here so it can act as the cancel
		// button; exitSearch reverses this using the saved flag.
		right_button_enabled = right_button.isEnabled();// 记录下来进入，退出恢复原来状态
		if (!right_button_enabled) {
			right_button.setEnabled(true);
			right_button.setVisibility(View.VISIBLE);// 变成右侧取消
		}
		right_button.setText("取消");
		isSearchState = true;
	}

	/**
	 * 执行搜索并退出搜索状态
	 */
	private void executeSearch(String keyword) {
		// The keyword is written back into the box and into the global Sift before the listener
		// runs, so searchFinish sees the same value the bar shows.
		edittext.setText("" + keyword);
		sift.keyword = keyword;
		if (mSearchListener != null) {
			mSearchListener.searchFinish(keyword);
		}
		// 保存
		saveHistory(keyword);
		// 状态
		exitSearch();
	}

	/**
	 * 退出
	 */
	private void exitSearch() {
		// Expects toastChildLayout to exist, which only happens after enterSearch has built the
		// list; the left button comes back only when the list was showing.
		if (toastChildLayout.getVisibility() == View.VISIBLE) {
			toastChildLayout.setVisibility(View.GONE);
			left_button.setVisibility(View.VISIBLE);// 显示出左边的
		} 
		// right_button_text is the value kept by setRightText, so a custom label set earlier
		// survives a search.
		right_button.setText(right_button_text);
		right_button.setEnabled(right_button_enabled);
		if (!right_button_enabled) {
			right_button.setVisibility(View.INVISIBLE);// 变回去
		}
		edittext.clearFocus();// 失去焦点
		isSearchState = false;
		// getCurrentFocus can return null and the context may not be an Activity; either failure
		// is caught so exiting search still completes.
		try {
			// 收起键盘
			imManager.hideSoftInputFromWindow(((Activity) getContext()).getCurrentFocus().getWindowToken(), 2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void saveHistory(String keyword) {
		try {
			// 验证有没有单引号
			if (keyword.contains("'")) {
				// Strips every single quote and trims; a keyword made only of quotes and spaces is
				// not saved.
				keyword = keyword.replaceAll("'", "").trim();// 去除所有的单引号，去除前后空格
				if (StringUtils.isNullOrEmpty(keyword)) {
					return;
				}
			}
			KeywordHistory keyword_history = new KeywordHistory();
			keyword_history.city = SolvivoApp.getSelf().getCitySwitchManager().getCityInfo().CityName;
			keyword_history.keyword = keyword;
			keyword_history.type = SolvivoApp.getSelf().getSift().type;
			String whereString = "type='" + keyword_history.type + "' and city='" + keyword_history.city
					+ "' and keyword='" + keyword_history.keyword + "'";

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 清空历史
	 */
	private void clearHistory() {
		if (StringUtils.isNullOrEmpty(sift.type)) {
		}
	}

	/**
	 * 获取历史
	 */
	private List<String> getHistory() {
		if (!StringUtils.isNullOrEmpty(sift.type)) {// 不能为空
			SolvivoApp.getSelf().getCitySwitchManager().getCityInfo();
		}
		return null;
	}

	/**
	 * 
	 * 注册事件
	 */
	private void regListener() {
		// Focus is the only entry into search state; the check on isSearchState keeps a second
		// focus from rebuilding the list.
		edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean isFocused) {
				if (isFocused) {
					if (sift == null) {
						sift = SolvivoApp.getSelf().getSift();
					}
					if (isSearchState == false) {
						enterSearch();
					}
					if(mSearchListener != null){
						mSearchListener.handleEditTextFocus();
					}
				}
			}
		});

		edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the IME search action with non-empty text runs a search; returning true
				// consumes every editor action.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					Editable editable = edittext.getText();
					if (editable != null && !StringUtils.isNullOrEmpty(editable.toString())) {
						executeSearch("" + editable.toString());
						executeGA("直接搜索");
					}
				}
				return true;
			}
		});

		// 回车键执行搜索并收起键盘
		edittext.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View arg0, int keyCode, KeyEvent event) {
				// Handles a hardware or IME Enter on key-down only; returning false lets the
				// EditText still see the event.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					Editable editable = edittext.getText();
					if (editable != null && !StringUtils.isNullOrEmpty(editable.toString())) {
						executeSearch("" + editable.toString());
						executeGA("直接搜索");
					}
					try {
						// 收起键盘
						imManager.hideSoftInputFromWindow(((Activity) getContext()).getCurrentFocus().getWindowToken(),
								2);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return false;
			}
		});
		right_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// While searching, the right button acts as cancel; otherwise the click goes to
				// the listener.
				if (isSearchState) {
					cancelSearch();
				} else {
					if (mSearchListener != null) {
						mSearchListener.handleRightButton(right_button);
					}
				}
			}
		});

		left_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mSearchListener != null) {
					mSearchListener.handleLeftButton(left_button);
				}
			}
		});
		edittext.addTextChangedListener(textWatcher);
	}

	/**
	 * 取消的状态
	 */
	public void cancelSearch() {
		// Clearing the text runs first, while still in search state, so the watcher resets the
		// list; exitSearch then restores the buttons.
		resetEditText();
		exitSearch();
		executeGA("取消");
		SolvivoApp.getSelf().getSift().keyword = "";
	}

	/**
	 * 关键字显示
	 */
	private class KeywordTask extends AsyncTask<String, Void, QueryResult<Keyword>> {
		/**
		 * city is read from the city manager when the task is created, on the UI thread.
		 */
		String type, purpose;
		boolean isCancel;
		String city = SolvivoApp.getSelf().getCitySwitchManager().getCityInfo().CityName;

		@Override
		protected QueryResult<Keyword> doInBackground(String... params) {
			if (isCancel) {
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(QueryResult<Keyword> result) {
			super.onPostExecute(result);
			// Only entries with a non-empty projname reach the adapter, which replaces the list
			// contents.
			if (result != null) {
				ArrayList<Keyword> list = result.getList();
				// 填充到adapter中
				ArrayList<String> tempList = new ArrayList<String>();
				for (Keyword keyword : list) {
					if (!StringUtils.isNullOrEmpty(keyword.projname)) {
						tempList.add(keyword.projname);
					}
				}
				listAdaper.update(tempList);
			}
		}
	}

	// 自动提示的界面
	private void initToastLayout() {
		// Must run after the bar is attached, since the root view is cast to ViewGroup and
		// receives the overlay at full size.
		toastLayout = new RelativeLayout(getContext());
		View rootview = getRootView();
		Rect r = new Rect();
		rootview.getWindowVisibleDisplayFrame(r);
		// The top of the visible frame is the status bar height, e.g. 72 px, later added to the
		// list's top margin.
		statusBarHeight = r.top;// 顶部状态栏高度
		rootviewHeight = rootview.getHeight();// 系统界面的高度
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		((ViewGroup) rootview).addView(toastLayout, params);// 作为整个根布局控件的子控件
	}

	private void initListViewLayout() {
		RelativeLayout.LayoutParams toastParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		// Places the list just under the bar: a 120 px bar with a 72 px status bar gives a top
		// margin of 192.
		toastParams.topMargin = this.getHeight() + statusBarHeight;

		toastChildLayout = new MyRelativeLayout(getContext());

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		toastListView = (ListView) LayoutInflater.from(getContext()).inflate(R.layout.base_listview, null);
		toastChildLayout.addView(toastListView, params);
		toastListView.setOnTouchListener(new MyOntouchListener());// 向上滑动时收起键盘


		/**
		 * 列表的尾部
		 */
		rl_clear = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.navibar_clear, null);
		btn_clearhistory = (Button) rl_clear.findViewById(R.id.btn_clear);
		btn_clearhistory.setVisibility(View.GONE);
		btn_clearhistory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearHistory();
				executeGA("清空搜索历史");
				btn_clearhistory.setVisibility(View.GONE);
				listAdaper.reset();
			}
		});
		
		// The footer is added before setAdapter, which older ListView versions require; the guard
		// keeps one adapter for the bar's lifetime.
		if (listAdaper == null) {
			listAdaper = new KeyAdapter(this.getContext());
			toastListView.addFooterView(rl_clear);
			toastListView.setAdapter(listAdaper);
		}
		toastLayout.addView(toastChildLayout, toastParams);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		// The filler view sits below the list only if the inflated list carries the R.id.listview
		// id; it covers the rest of the overlay.
		params2.addRule(RelativeLayout.BELOW, R.id.listview);
		ImageView imageview = new ImageView(getContext());// 给遮盖了listview以外的部分
		imageview.setBackgroundColor(Color.parseColor("#99000000"));
		toastChildLayout.addView(imageview, params2);

		/**
		 * 列表的点击事件
		 */
		toastListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				executeSearch(listAdaper.getKeyword(position));
				executeGA("选择自动提示");
			}
		});

		/**
		 * 隐藏摸悬浮的布局 隐藏自身，显示出其他的 隐藏键盘
		 */
		this.toastChildLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitSearch();
				SolvivoApp.getSelf().getSift().keyword = "";
				resetEditText();
			}
		});
	}

	/**
	 * GA:设置GA的Header
	 * 
	 * @param text
	 */
	public void setGAString(String text) {
		GAHeaderText = text;
	}

	/**
	 * GA:执行GA统计方法
	 * 
	 * @param text
	 */

	public void executeGA(String text) {
		// No event is sent until setGAString has given a non-empty header, and none for an empty
		// action label.
		if (!StringUtils.isNullOrEmpty(GAHeaderText) && !StringUtils.isNullOrEmpty(text)) {
			Analytics.trackEvent(GAHeaderText, "点击", text);
		}
	}

	/**
	 * Tracks the last touch point to spot an upward swipe on the suggestion list and hide the
	 * keyboard; returning false leaves scrolling to the list.
	 */
	private class MyOntouchListener implements OnTouchListener {
		float lastX = 0, lastY = 0;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			float curX = event.getX();
			float curY = event.getY();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				lastY = curY;
				lastX = curX;
				break;
			case MotionEvent.ACTION_MOVE:
				float dY = Math.abs(curY - lastY);
				float dX = Math.abs(curX - lastX);
				boolean isDown = curY > lastY ? true : false;
				lastY = curY;
				lastX = curX;
				// Upward means the finger moved up more than 2 px and sideways less than 2 px,
				// e.g. from y=300 to y=290 at the same x.
				if (dX < 2 && dY > 2 && !isDown) {// 向上滑动
					try {
						if (imManager.isActive()) {
							// 收起键盘
							imManager.hideSoftInputFromWindow(((Activity) getContext()).getCurrentFocus()
									.getWindowToken(), 2);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
			return false;
		}
	}

	private class KeyAdapter extends BaseAdapter {
		LayoutInflater inflater;
		List<String> source;

		public KeyAdapter(Context context) {
			source = new ArrayList<String>();
			inflater = LayoutInflater.from(context);
		}

		/**
		 * Replaces all entries and drops null or empty strings, so positions match getKeyword.
		 */
		public void update(List<String> keywords) {
			source.clear();
			for (String temp : keywords) {
				if (!StringUtils.isNullOrEmpty(temp)) {
					source.add(temp);
				}
			}
			this.notifyDataSetChanged();
		}

		/**
		 * Also hides the clear-history footer button, so an empty list never shows it.
		 */
		public void reset() {
			source.clear();
			this.notifyDataSetChanged();
			if (btn_clearhistory != null && btn_clearhistory.getVisibility() == View.VISIBLE) {
				btn_clearhistory.setVisibility(View.GONE);
			}

		}

		public String getKeyword(int position) {
			return source.get(position);
		}

		@Override
		public int getCount() {
			return source.size();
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
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.search_keyword, null);
				holder.textview = (TextView) convertView.findViewById(R.id.tv_item);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.textview.setText(source.get(position));
			return convertView;
		}

		private class ViewHolder {
			TextView textview;
		}
	}

	/**
	 * 关键词：综合搜索，新房的关键词
	 */
	private class KeyTask extends AsyncTask<String, Void, String> {
		String city = SolvivoApp.getSelf().getCitySwitchManager().getCityInfo().CityName;

		@Override
		protected String doInBackground(String... params) {
			if (isCancelled()) {
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (!isCancelled()) {
				// Empty replies, a lone newline or any reply containing "<html>" are ignored;
				// otherwise the comma-separated words fill the list.
				if (!StringUtils.isNullOrEmpty(result) && !"\n".equals(result) && !result.contains("<html>")) {
					listAdaper.update(Arrays.asList(result.split(",")));
				}
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			this.cancel(true);
		}
	}

	/**
	 * 通过布局高度的变化判断软键盘的显示与隐藏
	 */
	private class MyRelativeLayout extends RelativeLayout {
		/**
		 * Tallest bottom edge seen so far; a smaller bottom on a later layout means something,
		 * such as the keyboard, shrank the view.
		 */
		private int mHeight;
		private boolean mInit = false;
		private boolean isKeybordShow = false;

		public MyRelativeLayout(Context context) {
			super(context);
		}

		/**
		 * l,t,r,b为这个view相对于父控件的坐标 因为ListView是获取焦点的，键盘出现的事件只能用这种方法去获取
		 * 我们按一个键盘出去的时候，无非就是两种可能，或者就是键盘隐藏， 也就是（右下的位置有一个向下的箭头）或者是直接把键盘退出
		 */
		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			// Example: a first layout at b=1700 sets mHeight; b=900 then marks the keyboard shown,
			// and a return to b=1700 logs it as dismissed.
			super.onLayout(changed, l, t, r, b);
			if (!mInit) {
				mInit = true;
				mHeight = b;
			} else {
				mHeight = mHeight < b ? b : mHeight;
			}
			if (mHeight > b) {// 如果变小了，说明键盘被唤出
				isKeybordShow = true;
				UtilsLog.d("firefly", "show");
			} else if (isKeybordShow && mHeight == b) { // 如果变大了，而且之前还是因为键盘被唤出了，那么说明键盘被隐藏，不是直接黑掉
				UtilsLog.d("firefly", "dismiss");
			}
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * Builds the children in the order left button, search box with hidden title, right button,
	 * which fixes their left-to-right order.
	 */
	private void initLayout(Context context) {

		scale = context.getResources().getDisplayMetrics().density;

		imManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;

		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);
		this.setBackgroundResource(R.drawable.header_bar_bg);
		setFocusable(true);
		setFocusableInTouchMode(true);
		// Padding scales with the screen: 1080×1920 gives 16 px on the sides and 24 px top and
		// bottom.
		setPadding(screenWidth / 64, screenHeight / 80, screenWidth / 64, screenHeight / 80);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		this.setLayoutParams(params);

		LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		addLeftButton(buttonParams);
		addEditText(buttonParams);
		addRightButton(buttonParams);
	}

	/**
	 * 获取分辨率资源的大小
	 * 
	 * @param screenWidth
	 * @param screenHeight
	 * @return
	 */
	public int adjustFontSize(int screenWidth, int screenHeight) {
		/**
		 * 1.先获取比例系数:(这个系数是相当于320*480)的分辨率来的 2.计算对应的字体的大小
		 */
		int fontSize = (int) (4.0f * screenHeight / 320);
		// Scales from a 320-pixel base height: 1920 gives 24, while 800 gives 10 and is raised to
		// the floor of 15.
		if (fontSize < 15) {
			fontSize = 15;
		}
		return fontSize;
	}

	/**
	 * sp转换为px
	 * 
	 * @param context
	 * @param spValue
	 * @return
	 */
	public int sp2px(Context context, float spValue) {
		// Adds 0.5 before truncating to round: 14 sp at scaledDensity 3 gives 42.5, stored as 42.
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	private void addEditText(LayoutParams buttonParams) {
		edittext = new EditText(getContext());
		edittext.setSingleLine(true);
		edittext.setLines(1);
		edittext.setEllipsize(TextUtils.TruncateAt.END);
		edittext.setImeOptions(EditorInfo.IME_ACTION_SEARCH); // 软键盘显示搜索按钮
		if (null != hint_text)
			edittext.setHint(hint_text);
		if (0 != edittext_bg)
			edittext.setBackgroundResource(edittext_bg);
		edittext.setSingleLine(true);
		edittext.setBackgroundResource(R.drawable.search_background);
		Drawable drawable = getResources().getDrawable(R.drawable.search_icon);
		edittext.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		// Weight 1 with MATCH_PARENT lets the box take the space the two buttons leave free.
		LayoutParams editTextParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		editTextParams.setMargins(screenWidth / 64, 0, screenWidth / 64, 0);
		editTextParams.gravity = Gravity.CENTER_VERTICAL;
		editTextParams.weight = 1;
		addView(edittext, editTextParams);
		addTitle(editTextParams);
	}

	private void addTitle(LayoutParams params) {
		title = new TextView(getContext());
		title.setSingleLine(true);
		title.setTextColor(Color.WHITE);
		title.setText(title_text);
		title.setGravity(Gravity.CENTER);
		float d = getContext().getResources().getDisplayMetrics().density;
		// setTextSize takes sp, so the title grows with density, e.g. 18 sp at density 3.
		title.setTextSize(6 * d);
		addView(title, params);
		title.setVisibility(View.GONE);
	}

	private void addLeftButton(LayoutParams buttonParams) {
		left_button = new Button(getContext());
		left_button.setTextColor(Color.WHITE);
		if (0 != left_button_bg)
			left_button.setBackgroundResource(left_button_bg);
		if (null != left_button_text)
			left_button.setText(left_button_text);
		addView(left_button, buttonParams);
	}

	private void addRightButton(LayoutParams buttonParams) {
		right_button = new Button(getContext());
		right_button.setTextColor(Color.WHITE);
		if (0 != right_button_bg)
			right_button.setBackgroundResource(right_button_bg);
		if (null != right_button_text)
			right_button.setText(right_button_text);
		addView(right_button, buttonParams);

	}

	/**
	 * Runs after initLayout, so the setters find the views; attribute indexes follow the order of
	 * the int array.
	 */
	private void initAttrs(AttributeSet attrs) {
		if (null != attrs) {
			TypedArray array = getContext().obtainStyledAttributes(
					attrs,
					new int[] { R.attr.left_button_text, R.attr.right_button_text, R.attr.hint_text,
							R.attr.left_button_bg, R.attr.right_button_bg, R.attr.edittext_bg });
			if (null != array.getText(0))
				setLeftText(array.getText(0).toString());
			if (null != array.getText(1))
				setRightText(array.getText(1).toString());
			if (null != array.getText(2))
				setHintText(array.getText(2).toString());
			if (0 != array.getResourceId(3, 0))
				setLeftBg(array.getResourceId(3, 0));
			if (0 != array.getResourceId(4, 0))
				setRightBg(array.getResourceId(4, 0));
			if (0 != array.getResourceId(5, 0))
				setEditTextBg(array.getResourceId(5, 0));
			array.recycle();
		}
	}

	public Button getLeftButton() {
		return left_button;
	}

	public Button getRightButton() {
		return right_button;
	}

	public EditText getEditText() {
		return edittext;
	}

	public void resetEditText() {
		edittext.setText("");
	}

	public void setLeftText(String text) {
		if (left_button != null)
			left_button.setText(text);
	}

	/**
	 * Also stores the text so exitSearch restores this label rather than the cancel text.
	 */
	public void setRightText(String text) {
		if (right_button != null)
			right_button.setText(text);
		this.right_button_text = text;
	}

	public void setHintText(String text) {
		if (edittext != null)
			edittext.setHint(text);
	}

	public void setEditText(String text) {
		if (edittext != null)
			edittext.setText(text);
	}

	public void setLeftBg(int id) {
		if (left_button != null)
			left_button.setBackgroundResource(id);
	}

	public void setRightBg(int id) {
		if (right_button != null)
			right_button.setBackgroundResource(id);
	}

	/**
	 * INVISIBLE rather than GONE keeps the button's space, so the search box width does not shift.
	 */
	public void setRightButtonEnable(boolean b) {
		right_button.setEnabled(b);
		right_button.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
	}

	public void setEditTextBg(int id) {
		if (edittext != null)
			edittext.setBackgroundResource(id);
	}

	/**
	 * The parameter shadows the field; a null title leaves the current text.
	 */
	public void setTitleText(String title) {
		if (title != null)
			this.title.setText(title);
	}

	/**
	 * A supplied overlay skips initToastLayout, so statusBarHeight stays 0 and the list sits
	 * directly under the bar height.
	 */
	public void setToastLayout(RelativeLayout layout) {
		this.toastLayout = layout;
	}

	/**
	 * Switches the bar to title mode: the search box is hidden, so it can no longer gain focus and
	 * enter search.
	 */
	public void setTitle(String title_text) {
		edittext.setVisibility(View.GONE);
		title.setVisibility(View.VISIBLE);
		setTitleText(title_text);
		
	}

	public void setSearchListener(SearchListener searchListener) {
		this.mSearchListener = searchListener;
	}
	
	/**
	 * True from enterSearch until exitSearch, so hosts can check whether the suggestion overlay is
	 * showing.
	 */
	public boolean isSearchState(){
		return isSearchState;
	}
}
