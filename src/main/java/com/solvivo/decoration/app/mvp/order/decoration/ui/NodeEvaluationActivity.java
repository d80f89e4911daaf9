/*
 * Screen where the user rates one construction node with a star score, up to five tags, free text
 * of up to 200 characters and up to nine uploaded pictures, then submits it all. On creation it
 * asks the presenter for the node's tags. The ResultGetNodes callbacks fill mList and bind it to
 * the tag grid, where clicks toggle each item's isclick flag and the names kept in lablesList.
 * Pictures live in imageUrlList, which ends with the addStr placeholder cell while hasEnd is true.
 * addPicDialog launches the camera or the picker, and onActivityResult starts upLoadImageAsyncTask
 * to upload and append the URLs. The header button checks the input and calls
 * SubmitNodeCommentAsyncTask, which reports back through the ResultSubmitNodeComment callbacks.
 */
package com.solvivo.decoration.app.mvp.order.decoration.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.diary.newdiary.SelectPicsActivity;
import com.solvivo.decoration.app.mvp.diary.newdiary.bean.ImageItem;
import com.solvivo.decoration.app.mvp.order.decoration.entity.NodeEvaluationBeen;
import com.solvivo.decoration.app.mvp.order.decoration.entity.NodeEvaluationInfo;
import com.solvivo.decoration.app.mvp.order.decoration.entity.SubmitNodeCommentInfo;
import com.solvivo.decoration.app.mvp.order.decoration.presenter.NodeEvaluationActivityPresenterImpl;
import com.solvivo.decoration.app.mvp.order.decoration.view.NodeEvaluationActivityView;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.AlbumAndComera;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.HttpApi;
import com.solvivo.decoration.app.utils.IntentUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.MyGridView;
import com.solvivo.decoration.app.view.dialog.DecorationDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 节点评价
 */
public class NodeEvaluationActivity extends BaseActivity implements AdapterView.OnItemClickListener, NodeEvaluationActivityView{

	private MyGridView gv_img;
	private EditText et_content;//输入框
	private int textColorBlack = 0xff878787;
	private int textColorWhite = Color.WHITE;
	private Boolean isChangeColour = true;
    private Button btn_ok;//完成按钮
    private RatingBar ratingBar_star;//星星
    private int starsNums;//星星个数
	private MyGridView nodes;//节点标签
	private String starsNumsStr;//星星个数
    private MyAdapter myAdapter;
    private View viewTenPoints;
    private TextView tv_num;
    private ScrollView sc_all;
    private LinearLayout ll_all;
    private TextView tv_xianchangjiaodi,tv_StartTime,tv_EndTime;
    private String noteId;
    private String noteName;
	private String startTime;
	private String endTime;
    private String orderId;
    private NodeEvaluationActivityPresenterImpl nodeEvaluationActivityPresenter;
    private Dialog uploadDialog,submitDialog;
    private NodeEvaluationInfo nodeEvaluationInfo;
	MyBaseAdapter adapter;
	private List<NodeEvaluationInfo> taglist;
	private int lableNUm = 0;
	/**
	 * Names of the selected tags in the order they were picked; the grid click handler keeps it at
	 * five or fewer, and it is sent as the Tags parameter.
	 */
	private ArrayList<String> lablesList = new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.nodeevaluationactivity_layout, 3);
		setHeaderBar("节点评价", "完成");
		initView();
		//设置ScrollView默认显示在顶部
		scrollViewToTop();
		// The tag request starts before the adapter exists; the adapter is attached to the grid
		// only in ResultGetNodesSuccess, once the tags have arrived.
		getNodesAsyncTask();
		adapter =  new MyBaseAdapter(mContext);
		nodes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
				// Clicking a selected tag unselects it and drops its name. Clicking an unselected
				// tag adds it only while fewer than five are chosen, so a sixth click shows a
				// toast and changes nothing.
				if (mList.get(arg2).isclick) {
					mList.get(arg2).isclick = false;
					lablesList.remove(mList.get(arg2).tagname);
				} else {
					if (lablesList.size() == 5) {
						toast("评价标签最多可选择5个!");
					} else {
						mList.get(arg2).isclick = true;
						lablesList.add(mList.get(arg2).tagname);
					}
				}
				// The selection state lives in the mList items, so redrawing the grid recolours
				// the toggled cell.
				adapter.notifyDataSetChanged();
			}
		});
        registerListener();
        //选择图片
		choosePic();
	}
	/**
	 * scrollview默认显示在最顶端
	 */
	private void scrollViewToTop() {
		// The tag grid is made non-focusable and the ScrollView takes focus, so the grid cannot
		// grab focus on layout and scroll the page away from the top.
		nodes.setFocusable(false);
		sc_all.setFocusable(true);
		sc_all.setFocusableInTouchMode(true);
		sc_all.requestFocus();
	}
	/**
	 * 初始化控件
	 */
	private void initView() {
		nodeEvaluationActivityPresenter = new NodeEvaluationActivityPresenterImpl(this);
		sc_all = (ScrollView) findViewById(R.id.sc_all);
		ll_all = (LinearLayout) findViewById(R.id.ll_all);
		sc_all = (ScrollView) findViewById(R.id.sc_all);
		noteId = getIntent().getStringExtra("noteId");
		tv_xianchangjiaodi = (TextView) findViewById(R.id.tv_xianchangjiaodi);
		orderId = getIntent().getStringExtra("orderId");
		btn_ok = baseLayout.btn_right1;
		btn_ok.setTextColor(0xffff9900);
		btn_ok.setTextSize(16);
		tv_StartTime = (TextView) findViewById(R.id.tv_StartTime);
		tv_StartTime.setText(startTime);
		tv_EndTime = (TextView) findViewById(R.id.tv_EndTime);
		tv_EndTime.setText(endTime);

		ratingBar_star = (RatingBar) findViewById(R.id.ratingBar_star);
		nodes = (MyGridView) findViewById(R.id.nodes);

		tv_num = (TextView) findViewById(R.id.tv_num);
		gv_img = (MyGridView) findViewById(R.id.gv_img);
		et_content = (EditText) findViewById(R.id.et_content);
		et_content.setHorizontallyScrolling(false);
		et_content.setHint("亲,写点什么吧\n您的评价对改进装修服务有很大的帮助");
		//设置hint字体颜色
		et_content.setHintTextColor(getResources().getColor(R.color.color_cccccc));
		// Caps the text at 200 characters. beforeTextChanged remembers the last text of 200 or
		// fewer characters, and onTextChanged puts it back when an edit goes over the cap.
		// afterTextChanged runs last, so the counter ends up showing the characters left, e.g. 150
		// typed leaves 50.
		et_content.addTextChangedListener(new TextWatcher() {
			String before_s = "";

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString().length() > 200) {
					com.solvivo.decoration.app.utils.Utils.toast(mContext, "回答内容不能大于200个字");
					// Calling setText here fires the watcher again, but the restored text is at
					// most 200 long, so that second pass does not restore again.
					et_content.setText(before_s);
					et_content.setSelection(before_s.length());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if (s.toString().length() > 200) {
				} else {
					before_s = s.toString();
					tv_num.setText("" + before_s.length());
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 200) {
				} else {
					tv_num.setText(String.valueOf(200 - s.length()));
				}
			}
		});

		keywordsSet(ll_all, et_content);
	}

	private void keywordsSet(View view_parent,View view_child){

	}

	private void registerListener() {
		et_content.setOnClickListener(listener);
		// While a finger is on the text box, the parent ScrollView is told not to steal the
		// gesture, so long text can scroll inside the box; ACTION_UP gives the gesture back.
		// Returning false keeps the normal focus and click handling.
		et_content.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_UP:
						v.getParent().requestDisallowInterceptTouchEvent(false);
						break;
				}
				return false;
			}
		});

		//设置评分
		ratingBar_star.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				Analytics.trackEvent(UtilsLog.GA + "问答详情页", "点击", "评星");
				try {
					// The float rating is cut to an int, e.g. 3.5 becomes 3. starsNums gates the
					// submit, and starsNumsStr is the Score value that gets sent.
					starsNums = (int)ratingBar_star.getRating();
					starsNumsStr = String.valueOf(starsNums);
				} catch (Exception e) {
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event is handled here. A confirm dialog appears when there is
		// text, at least one tag, or more than one picture cell (a single cell is just the add
		// placeholder).
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (!StringUtils.isNullOrEmpty(et_content.getText().toString()) || imageUrlList.size() > 1 || lablesList.size() > 0) {		//后退键
				new DecorationDialog.Builder(NodeEvaluationActivity.this)
						.setMessage("确认放弃本次评价")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										finish();
										overridePendingTransition(R.anim.animation_left_in, R.anim.animation_right_out);
									}
								}).setNegativeButton("取消",
						new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog,int which){
								dialog.dismiss();
							}
						}).create().show();
				// Returning false without calling super keeps the screen open until the user
				// confirms in the dialog.
				return false;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	/**
	 * 用户单击事件监听类
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.et_content:
					Analytics.trackEvent(UtilsLog.GA + "问答详情页", "点击","输入文字");
					break;
				default:
					break;
			}
		}
	};
	@Override
	protected void handleHeaderEvent() {
		super.handleHeaderEvent();
		Analytics.trackEvent(com.solvivo.decoration.app.utils.UtilsLog.GA + "问答详情页", "点击","完成");
		// Submitting needs trimmed text or at least one tag, plus a star score; starsNums stays 0
		// until the rating bar reports a change.
		if(StringUtils.isNullOrEmpty(et_content.getText().toString().trim()) && lablesList.size() == 0){
			toast("请填写评价内容或选择节点标签");
			return;
		} else if(!StringUtils.isNullOrEmpty(et_content.getText().toString().trim()) || lablesList.size() != 0){
		} else {
			return;
		}
		if(starsNums == 0){
			toast("请为当前节点打分!");
			return;
		}
		SubmitNodeCommentAsyncTask();
	}
	@Override
	protected void handleOnClickProgress() {
		super.handleOnClickProgress();
		// The retry action repeats the tag request, and its success callback appends the results
		// to mList.
		getNodesAsyncTask();
	}

	/**
	 * Draws the tag cells from mList; selected tags get an orange background with white text and
	 * the rest a white background with grey text.
	 */
	public class MyBaseAdapter extends BaseAdapter {
		Context context;
		private LayoutInflater mInflater;

		public MyBaseAdapter(Context context) {
			this.context = context;
			init();
		}
		private void init() {
			mInflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return mList != null?mList.size():0;
		}

		@Override
		public Object getItem(int position) {

			return mList != null?mList.get(position):null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			viewHolder hold;
			if (convertView == null) {
				hold = new viewHolder();
				convertView = mInflater.inflate(R.layout.nodeevaluetion_gridview_item, null);
				hold.textview = (TextView) convertView.findViewById(R.id.node_geidview_item);
				hold.re_node_geidview_item = (RelativeLayout) convertView.findViewById(R.id.re_node_geidview_item);
				convertView.setTag(hold);
			} else {
				hold = (viewHolder) convertView.getTag();
			}
			hold.textview.setText(mList.get(position).tagname);
			if (mList.get(position).isclick) {
				hold.textview.setBackgroundResource(R.color.color_ff9900);
				hold.re_node_geidview_item.setBackgroundResource(R.color.color_ff9900);
				hold.textview.setTextColor(Color.parseColor("#ffffff"));
			} else {
				hold.textview.setBackgroundResource(R.color.color_ffffffff);
				hold.re_node_geidview_item.setBackgroundResource(R.color.color_ffffffff);
				hold.textview.setTextColor(Color.parseColor("#666666"));
			}
			return convertView;
		}
		class viewHolder {
			TextView textview;
			RelativeLayout re_node_geidview_item;
		}
	}

    @Override
	public void ResultGetNodesSuccess(Query<NodeEvaluationInfo> result) {
		if (result != null) {
			onPostExecuteProgress();
			ArrayList<NodeEvaluationInfo> infos = result.getList();
			NodeEvaluationBeen nodeBeen = (NodeEvaluationBeen) result.getBean();
			if (nodeBeen!= null) {
				// The server signals success with issuccess equal to "1"; any other value shows
				// its errormessage and leaves the tag grid empty.
				if (nodeBeen.issuccess.equals("1")) {
					tv_xianchangjiaodi.setText(nodeBeen.notename);
					tv_StartTime.setText(nodeBeen.kaigongdate);
					tv_EndTime.setText(nodeBeen.jungongdate);
					if (infos != null) {
						for (int i = 0; i < infos.size(); i++) {
							// Each tag is copied into a new item that carries only tagname, so the
							// displayed items hold no state from the response objects.
							NodeEvaluationInfo word = new NodeEvaluationInfo();
							word.tagname = infos.get(i).tagname;
							mList.add(word);
						}
						nodes.setAdapter(adapter);
					} else {
						onExecuteProgressError();
					}
				}else{
					toast(nodeBeen.errormessage);
				}
			} else {
          onExecuteProgressError();
      }
      } else {
        onExecuteProgressError();
      }
	}
	@Override
	public void ResultGetNodesFailure(String errorStr) {
		onExecuteProgressError();
	}

	@Override
	public void ResultGetNodesStart() {
		onPreExecuteProgress();
	}
 /**
  * Tag items shown in the tag grid; each one's isclick flag is its selection state.
  */
 private List<NodeEvaluationInfo> mList = new ArrayList<NodeEvaluationInfo>();
	/**
	 * 获取标签列表
	 */
	private void getNodesAsyncTask() {
		// Builds the tag request parameters. NoteID, OrderID and SolvivoID are added only when
		// they are non-null, and the map goes through RetrofitManager.buildDESMap before it
		// reaches the presenter.
		HashMap<String,String> map = new HashMap<>();
		map.put("messagename", "Gethandler_GetNodeTag");
		map.put("Method", "GetNodeTag");
		map.put("version", "v2.5.0");
		if(noteId!=null){map.put("NoteID", noteId);}
		if(orderId!=null){map.put("OrderID",orderId);}
		if(mApp.getUser_2()!=null){map.put("SolvivoID",mApp.getUser_2().userid);}
		nodeEvaluationActivityPresenter.RequestGetNodes(RetrofitManager.buildDESMap(map));
	}

	@Override
	public void ResultSubmitNodeCommentSuccess(SubmitNodeCommentInfo result) {
		if(submitDialog!=null){
			submitDialog.dismiss();
		}
		if(result !=null){
			// The screen closes only when issuccess is "1"; a null result is reported as a network
			// error.
			if(result.issuccess.equals("1")){
				toast("评论成功");
				finish();
			}else{
				toast(result.errormessage);
			}
		}else {
			toast(getResources().getString(R.string.net_error));
		}

	}

	@Override
	public void ResultSubmitNodeCommentFailure(String errorStr) {
		if(submitDialog!=null){
			submitDialog.dismiss();
		}
        toast(getResources().getString(R.string.net_error));
	}

	@Override
	public void ResultSubmitNodeCommentStart() {
		// The submit progress dialog is created unless one is already showing.
		if(submitDialog==null || !submitDialog.isShowing()){
			submitDialog = Utils.showProcessDialog(mContext,"正在提交");
		}
	}

	/**
	 * 提交
	 */
	private void SubmitNodeCommentAsyncTask() {
		// Builds the submit request from the current screen state; the text is sent as typed,
		// without trimming.
		HashMap<String,String> map = new HashMap<>();
		map.put("messagename", "Gethandler_AddNoteFollowUp");
		map.put("Method", "AddNoteFollowUp");
		map.put("version", "v2.5.0");
		if(orderId!=null){map.put("OrderID",orderId);}
		if (SolvivoApp.getSelf().getUser_2() != null && !StringUtils.isNullOrEmpty(SolvivoApp.getSelf().getUser_2().userid)) {
			map.put("soufunid",SolvivoApp.getSelf().getUser_2().userid);
		}
        if(noteId!=null){map.put("NoteID", noteId);}
        map.put("Desc", et_content.getText().toString());
        map.put("Score", starsNumsStr);
		// ArrayList.toString gives "[a, b]", and cutting off the first and last characters leaves
		// "a, b". An empty list gives "[]", which becomes "".
		map.put("Tags",lablesList.toString().substring(1,lablesList.toString().length()-1));
        // Pics is always present, and is empty when no picture has been uploaded.
        StringBuffer imgUrls = getUrls();
		if(!StringUtils.isNullOrEmpty(imgUrls.toString())){
			map.put("Pics", imgUrls.toString());
		}else{
			map.put("Pics", "");
		}
        nodeEvaluationActivityPresenter.RequestSubmitNodeComment(RetrofitManager.buildDESMap(map));
	}

	/**
	 * 选择图片
	 */
	private  List<String> imageUrlList = new ArrayList<>();
	/**
	 * Snapshots taken before the camera or the picker opens; onCancelled copies them back when an
	 * upload is abandoned.
	 */
	private List<String> before_imageUrlList = new ArrayList<>();
	/**
	 * Marker entry in imageUrlList that is drawn as the add-picture cell, not as a URL.
	 */
	String addStr = "myAdd";
	/**
	 * Draws imageUrlList. The addStr entry shows the add icon with no delete button; every other
	 * entry loads its URL and gets a delete button.
	 */
	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return imageUrlList.size();
		}
		@Override
		public Object getItem(int position) {
			return imageUrlList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHoler holder = null;
			if (convertView == null) {
				holder = new ViewHoler();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.mygridview_node_item, null);
				holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
				holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
				convertView.setTag(holder);
			} else {
				holder = (ViewHoler) convertView.getTag();
			}
			holder.iv_delete.setVisibility(View.GONE);
			if (imageUrlList.get(position).equals(addStr)) {
				displayImage(R.drawable.addpic, holder.iv_photo);
				holder.iv_delete.setVisibility(View.GONE);
			} else {
				displayImage(imageUrlList.get(position).trim(), holder.iv_photo, R.drawable.default_home_c);
				holder.iv_delete.setVisibility(View.VISIBLE);
				holder.iv_delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Deleting a picture also drops the picker item with the same url, so that
						// item is no longer tied to an uploaded URL. The URL is then removed by
						// position.
						for(int i=0;i<pics.size();i++){
							if (imageUrlList.get(position).equals(pics.get(i).url)) {
								pics.remove(i);
							}
						}
						imageUrlList.remove(position);
						// hasEnd is false only when the grid is full at nine pictures; a delete
						// then frees a slot, so the add cell comes back.
						if (!hasEnd) {
							imageUrlList.add(addStr);
							hasEnd = true;
						}
						notifyDataSetChanged();
					}
				});
			}
			return convertView;
		}
		class ViewHoler {
			ImageView iv_photo;
			ImageView iv_delete;
		}
	}

	/**
	 * 选择图片
	 */
	private void choosePic() {
		gv_img = (MyGridView) findViewById(R.id.gv_img);
		gv_img.setOnItemClickListener(this);
		// The grid starts with only the add cell, which is why hasEnd begins as true.
		imageUrlList.add(addStr);
		myAdapter = new MyAdapter();
		gv_img.setAdapter(myAdapter);
	}
	private StringBuffer getUrls(){
		StringBuffer imgUrls = new StringBuffer();
		// When hasEnd is true the last entry is the addStr marker, so the loop stops before it.
		// Without the marker every entry is joined, e.g. [u1, u2] gives "u1,u2".
		if (hasEnd) {//有addPic键
			if (imageUrlList != null && imageUrlList.size() != 0) {
				for (int i = 0; i < imageUrlList.size() - 1; i++) {
					imgUrls.append(imageUrlList.get(i));
					if (imageUrlList.size() - 1 != i) {
						imgUrls.append(",");
					}
				}
			}
		} else {//没有addPic键
			if (imageUrlList != null && imageUrlList.size() != 0) {
				for (int i = 0; i < imageUrlList.size(); i++) {
					imgUrls.append(imageUrlList.get(i));
					if (imageUrlList.size() - 1 != i) {
						imgUrls.append(",");
					}
				}
			}
		}
		return imgUrls;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only a click on the last cell opens the picture dialog, and only while that cell is the
		// add marker.
		if (hasEnd && position == imageUrlList.size() - 1) {
			addPicDialog();
		}
	}
	private ImageItem addItem = new ImageItem();
	private boolean hasEnd = true;
	/**
	 * Request codes that onActivityResult uses to tell camera results from picker results.
	 */
	public static final int CHOOSE_CAMERA = 10;// 拍照上传图片
	public static final int CHOOSE_ALBUM = 40;// 从相册上传图片
	private File tempFile = null;
	/**
	 * Items returned by the picker; each carries isChecked, isLoaded and, after a good upload, its
	 * url.
	 */
	private ArrayList<ImageItem> pics = new ArrayList<>();
	private ArrayList<ImageItem> before_pics = new ArrayList<>();
	private String imgPath = null;//保存选取的图片的路径
	BitmapFactory.Options options = new BitmapFactory.Options();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The add cell was removed before launching the camera or picker. Each path here either
		// starts an upload, whose onPostExecute re-adds the cell, or puts the cell back itself.
		imgPath = "";
		if (requestCode == CHOOSE_ALBUM && resultCode == RESULT_OK) {
			if (data != null) {
				// The picker's list replaces pics completely, and mode 1 uploads the checked items
				// that have not been uploaded yet.
				pics = (ArrayList<ImageItem>) data.getSerializableExtra("pics");
				new upLoadImageAsyncTask().execute(1);
			} else {
				if (hasEnd) {
					imageUrlList.add(addStr);
					myAdapter.notifyDataSetChanged();
				}
			}
		} else if (requestCode == CHOOSE_CAMERA && resultCode == RESULT_OK) {
			try {
				if (tempFile.length() > 0) {
					if (tempFile != null) {// 一般不为0，把图片保存下来
						if (tempFile.length() > 0) {
							options.inPreferredConfig = Bitmap.Config.RGB_565;
							try {
								imgPath = tempFile.getAbsolutePath();
								// The photo file is passed to AlbumAndComera.compressForupload by
								// path before mode 0 uploads it from that same path.
								AlbumAndComera.compressForupload(imgPath);
								if (!StringUtils.isNullOrEmpty(imgPath)) {
									new upLoadImageAsyncTask().execute(0);
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					} else {
						if (hasEnd) {
							imageUrlList.add(addStr);
							myAdapter.notifyDataSetChanged();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (resultCode == RESULT_CANCELED) {
			if (hasEnd) {
				imageUrlList.add(addStr);
				myAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 上传图片
	 */
	class upLoadImageAsyncTask extends AsyncTask<Integer, Void, String> {
		/**
		 * Set when the user backs out of the upload dialog. doInBackground checks it before each
		 * picture, so the remaining pictures are skipped.
		 */
		boolean isCancel = false;
		private List<String> flag = new ArrayList<>();
		String photo_path = "";
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			isCancel = false;
			uploadDialog = Utils.showProcessDialog(mContext,"正在上传图片");
			uploadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
						isCancel = true;
						// cancel(true) makes AsyncTask call onCancelled instead of onPostExecute,
						// and that restores the snapshots.
						cancel(true);
					}
					return false;
				}
			});
		}
		@Override
		protected String doInBackground(Integer... params) {
			photo_path = "";
			flag.clear();
			if (params[0] == 1) {
				if (pics != null) {
					for (int i = 0; i < pics.size(); i++) {
						UtilsLog.log("isCancel", pics.size()+ "==>" + i + "   isCancel==>" + isCancel);
						if (!isCancel) {
							ImageItem pic = pics.get(i);
							if (pic.isChecked) {
								// isLoaded is set even when the upload fails, so the same item is
								// not uploaded again on the next picker round.
								if (!pic.isLoaded) {
									imgPath = HttpApi.uploadFile(pic.path);
									pic.isLoaded = true;
									if (imgPath != null) {
										// A returned path is kept only if AlbumAndComera.isImage
										// accepts it. Otherwise the local path goes into flag, and
										// onPostExecute drops that item and names it in a toast.
										if (AlbumAndComera.isImage(imgPath)) {
											pic.url = imgPath;
											imageUrlList.add(imgPath);
										} else {
											flag.add(pic.path);
										}
									} else {
										flag.add(pic.path);
									}
								}
							}
						}
					}
				}
			} else if (params[0] == 0) {
				if (!StringUtils.isNullOrEmpty(imgPath)) {
					imgPath = HttpApi.uploadFile(imgPath);
					if (AlbumAndComera.isImage(imgPath)) {
						imageUrlList.add(imgPath);
					} else {
						// Mode 0 reports failure through its return value, which onPostExecute
						// compares with the same text.
						photo_path = "上传失败";
					}
				} else {
					photo_path = "上传失败";
				}
			}
			return photo_path;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (uploadDialog != null) {
				uploadDialog.dismiss();
			}
			if (result.equals("上传失败")) {
				com.solvivo.decoration.app.utils.Utils.toast(mContext,"上传失败");
			}
			if (flag.size() != 0) {
				// Failed items are removed from a copy while pics is looped over, then pics is
				// refilled from the copy, so the loop never walks a list that is shrinking.
				ArrayList<ImageItem> copy_pics = new ArrayList<>();
				copy_pics.addAll(pics);
				for (int j = 0; j < flag.size(); j++) {
					String path = flag.get(j);
					for (int i = 0; i < pics.size(); i++) {
						if (pics.get(i).path.equals(path)) {
							Utils.toast(mContext, pics.get(i).path + "上传失败");
							copy_pics.remove(pics.get(i));
						}
					}
				}
				pics.clear();
				pics.addAll(copy_pics);
			}
			if (!isCancel) {
				// Re-adds the add cell while fewer than nine pictures exist. For example, three
				// uploads leave size 3, so the marker makes four cells; at exactly nine the cell
				// stays away and hasEnd turns false.
				if (imageUrlList.size() < 9) {
					imageUrlList.add(addStr);
					hasEnd = true;
				} else if (imageUrlList.size() == 9) {
					hasEnd = false;
				}
				myAdapter.notifyDataSetChanged();
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			isCancel = true;
			// Rolls the grid and the picker items back to the snapshots taken in addPicDialog;
			// that list snapshot still holds the add cell.
			imageUrlList.clear();
			imageUrlList.addAll(before_imageUrlList);
			pics.clear();
			pics.addAll(before_pics);
			myAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * add图片时候
	 */
	private void addPicDialog() {
		float density = getResources().getDisplayMetrics().density;
		int width = getResources().getDisplayMetrics().widthPixels;
		final Dialog dialog = new Dialog(NodeEvaluationActivity.this, R.style.Theme_Light_Dialog);
		View view = LayoutInflater.from(NodeEvaluationActivity.this).inflate(R.layout.jiaju_add_pic_dialogs, null);
		TextView tv_camera = (TextView) view.findViewById(R.id.tv_camera);
		TextView tv_album = (TextView) view.findViewById(R.id.tv_album);
		TextView title_dialog = (TextView) view.findViewById(R.id.title_dialog);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The dialog is the screen width less 30dp, e.g. 1080px at density 3 gives 1080 - 90 =
		// 990px, and it sits at the bottom of the window.
		params.width = (int) (width - 30 * density);
		dialog.setContentView(view, params);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.show();

		tv_camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Analytics.trackEvent(UtilsLog.GA + "问答详情页", "点击","添加图片");
				tempFile = AlbumAndComera.getTempPath();
				// getTempPath returning null is treated as no usable storage, and the camera is
				// not launched.
				if (tempFile == null) {
					toast("SD卡不可用");
					return;
				}
				// The list is saved before the add cell is removed, so a cancelled upload can
				// restore the cell too.
				before_imageUrlList.clear();
				before_imageUrlList.addAll(imageUrlList);
				if (hasEnd) {
					imageUrlList.remove(imageUrlList.size() - 1);
				}
				startActivityForResult(IntentUtils.createShotIntent(tempFile),
						CHOOSE_CAMERA);
				dialog.dismiss();
			}
		});
		tv_album.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Analytics.trackEvent(UtilsLog.GA + "问答详情页", "点击","添加图片");
				before_imageUrlList.clear();
				before_imageUrlList.addAll(imageUrlList);
				before_pics.clear();
				before_pics.addAll(pics);
				if (hasEnd) {
					imageUrlList.remove(imageUrlList.size() - 1);
				}
				// The picker gets the current items plus two counts: a cap of 9 and the number of
				// pictures already shown, which no longer includes the add cell.
				startActivityForResult(
						new Intent().setClass(mContext, SelectPicsActivity.class).putExtra("pics", pics).
								putExtra("PIC_NUM", 9).putExtra("PICS_NUM",imageUrlList.size()),
						CHOOSE_ALBUM);
				dialog.dismiss();
			}
		});
		title_dialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Analytics.trackEvent(UtilsLog.GA + "问答详情页", "点击","添加图片");
				dialog.dismiss();
			}
		});
	}
}
