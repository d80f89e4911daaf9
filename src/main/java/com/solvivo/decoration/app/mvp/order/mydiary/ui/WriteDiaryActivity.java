/*
 * Lets a user write a diary entry for an order: text of up to 500 characters, a status label
 * picked from a grid, an optional location and up to nine uploaded pictures, all posted through
 * WriteDiaryPresenterImpl. onCreate reads the order extras, looks up views, starts locating and
 * seeds the picture grid with a trailing "myAdd" add-button marker. Camera or album results come
 * back through onActivityResult into upLoadImageAsyncTask, which uploads the pictures and appends
 * the returned URLs to imageUrlList, the list MyAdapter draws. The header's confirm action maps
 * the chosen label name to its id, and commitDiary builds the request. The presenter then calls
 * back submitProgress and submitSuccess.
 */
package com.solvivo.decoration.app.mvp.order.mydiary.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.SolvivoLocationManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.diary.newdiary.SelectPicsActivity;
import com.solvivo.decoration.app.mvp.diary.newdiary.bean.ImageItem;
import com.solvivo.decoration.app.mvp.order.mydiary.presenter.WriteDiaryPresenterImpl;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.CommonResult;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.LocationInfo;
import com.solvivo.decoration.app.other.entity.StateList;
import com.solvivo.decoration.app.utils.AlbumAndComera;
import com.solvivo.decoration.app.utils.ExecuteCallBack;
import com.solvivo.decoration.app.utils.GetDataTask;
import com.solvivo.decoration.app.utils.HttpApi;
import com.solvivo.decoration.app.utils.IntentUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.utils.UtilsVar;
import com.solvivo.decoration.app.view.MyGridView;
import com.solvivo.decoration.app.view.dialog.DecorationDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WriteDiaryActivity extends BaseActivity implements AdapterView.OnItemClickListener,WriteDiaryView{
	private LinearLayout  lin_WriteDiary,lin_ChooseLables;
	private Button btn_ok;
	private EditText et_problem_content;
	/**
	 * Filled in handleHeaderEvent by matching the label text in tv_state against mList names, and
	 * sent as FollowUpCode.
	 */
	private String stateId="";
	private ImageView im_orayou,img_delete,img_refresh;
	private TextView  tv_position,tv_state;
	private int tv_state_color= 0xFFFF9900;
	/**
	 * True while the label panel is hidden. A click on lin_ChooseLables flips it, and picking a
	 * label sets it back to true.
	 */
	private Boolean  isAppear=true;
	private LinearLayout lin_lable,lin_im_orange;
	private MyGridView gv_img;
	private GridView gridView;
	private String  curfollowupcode="",orderid="";
	/**
	 * commitDiary only sends while this is false; submitProgress resets it to false.
	 */
	private boolean cancelSummit = false;
	/**
	 * Decides whether Position, PosX and PosY go into the request. The delete icon or a failed
	 * location clears it; the refresh icon or a successful location sets it.
	 */
	private Boolean havePosition =true;
	private String   curfollowupName ="";
	/**
	 * Picture URLs shown in gv_img. While hasEnd is true the last entry is addStr, the add-button
	 * marker, so the real URL count is size() - 1.
	 */
	private List<String> imageUrlList = new ArrayList<String>();
	/**
	 * Snapshot taken in addPicDialog before the camera or album opens; onCancelled restores
	 * imageUrlList from it.
	 */
	private List<String> before_imageUrlList = new ArrayList<String>(); // 备份imageUrlList

	private MyAdapter myAdapter;
	/**
	 * MyAdapter compares entries against the literal "myAdd", so this value and that literal must
	 * stay equal.
	 */
	String addStr = "myAdd";
	private ImageItem addItem = new ImageItem();
	/**
	 * True while imageUrlList ends with addStr, and false once nine URLs fill the grid with no
	 * marker. getUrls, onItemClick and every place that re-adds the marker rely on it.
	 */
	private boolean hasEnd = true;
	/**
	 * Camera output file chosen in addPicDialog and read back in onActivityResult.
	 */
	private File tempFile = null;
	public static final int CHOOSE_CAMERA = 10;
	public static final int CHOOSE_ALBUM = 40;
	/**
	 * isChecked and isLoaded decide which items the upload task sends, and pic.url links an item
	 * to its grid URL so that deleting the cell can drop it.
	 */
	private ArrayList<ImageItem> pics = new ArrayList<ImageItem>(); // 获取的所有图片集，在上传时，判断是否为选中
	private ArrayList<ImageItem> before_pics = new ArrayList<ImageItem>(); // 备份pics
	private WriteDiaryPresenterImpl    writeDiaryPresenterImpl;
	/**
	 * Holds the local camera file path for upload type 0, and is then overwritten with the URL the
	 * upload returns.
	 */
	private String imgPath = null;
	BitmapFactory.Options options = new BitmapFactory.Options();
	/**
	 * Shared by the upload task and the submit flow; whichever dialog was shown last is the one
	 * that gets dismissed.
	 */
	Dialog myDialog = null;

	/**
	 * Status labels copied from UtilsVar.stateList. They back the label grid adapter and the
	 * name-to-id lookup in handleHeaderEvent.
	 */
	List<StateList> mList=new ArrayList<StateList>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.writediary, 1);
		setHeaderBar("写日记", "完成");
		setPageId("page1041");

		if (isClear) {

		}
		// A missing or empty extra leaves the field at "", so orderid is sent as "" in that case.
		Intent  intent =getIntent();
		if (!StringUtils.isNullOrEmpty(intent.getStringExtra("orderid"))) {
			orderid=intent.getStringExtra("orderid");
		}

		if (!StringUtils.isNullOrEmpty(intent.getStringExtra("curfollowupcode"))) {
			curfollowupcode=intent.getStringExtra("curfollowupcode");
		}
		// initData must run first, because setListener, getPosition and choosePic all use the
		// views it looks up.
		initData();

		setListener();

		getPosition();
		choosePic();
		// The arrow only shows whether the panel is open; toggling the panel goes through the
		// lin_ChooseLables row.
		im_orayou.setClickable(false);

		// Cached labels are reused at once. Otherwise gettLables fetches them and sets the adapter
		// in its success callback.
		if (UtilsVar.stateList==null||UtilsVar.stateList.size()==0) {
			gettLables();
		}else {
			mList.clear();
			mList.addAll(UtilsVar.stateList);
			gridView.setAdapter(adapter);
		}
	}

	private void prepareSpacesAroundPaste(int min, int max, CharSequence paste) {
		CharSequence mTransformed = null;
		Editable mText = null;
		if (Character.isSpaceChar(paste.charAt(0))) {
			if (min > 0
					&& Character.isSpaceChar(mTransformed
							.charAt(min - 1))) {

				int originalLength = mText.length();
				mText.replace(min - 1, min, "");
				int delta = mText.length() - originalLength;
				max += delta;
			}
		} else {
			if (min > 0
					&& !Character.isSpaceChar(mTransformed.charAt(min - 1))) {

				int originalLength = mText.length();
				mText.replace(min, min, "");
				int delta = mText.length() - originalLength;
				max += delta;
			}
		}
		if (Character.isSpaceChar(paste.charAt(paste.length() - 1))) {
			if (max < mText.length()
					&& Character.isSpaceChar(mTransformed.charAt(max))) {

				mText.replace(max, max + 1, "");
			}
		} else {
			if (max < mText.length()
					&& !Character.isSpaceChar(mTransformed.charAt(max))) {

				mText.replace(max, max, "");
			}
		}

	}
	private void setListener(){
		lin_WriteDiary.setOnClickListener(this);
		lin_ChooseLables.setOnClickListener(this);
		img_refresh.setOnClickListener(this);
		img_delete.setOnClickListener(this);
		im_orayou.setOnClickListener(this);
		// A label can only be picked with network available; without it a toast shows and the
		// panel stays open. The chosen name goes into tv_state, which handleHeaderEvent later maps
		// back to an id.
		gridView.setOnItemClickListener( new AdapterView.OnItemClickListener() { // 选择状态

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				if (Utils.isNetworkAvailable(mContext)) {
					tv_state.setText(mList.get(position).statename);
					lin_lable.setVisibility(View.GONE);
					im_orayou.setBackgroundResource(R.drawable.diaryorangejiantou);
					tv_state.setTextColor(tv_state_color);
					isAppear=true;
				}else {
					toast(getResources().getString(R.string.net_error));
				}
			}
		});
	}

	private  void  initData(){
		writeDiaryPresenterImpl =new WriteDiaryPresenterImpl(this);
		lin_WriteDiary=(LinearLayout) findViewById(R.id.lin_WriteDiary);
		lin_ChooseLables=(LinearLayout) findViewById(R.id.lin_ChooseLables);
		gridView = (GridView) findViewById(R.id.mall_publish_gridview_picture);

		// The header's right-side button from the base layout serves as the confirm action.
		btn_ok=baseLayout.btn_right1;
		btn_ok.setTextColor(0xFFFF9900);
		btn_ok.setTextSize(16);
		lin_lable=(LinearLayout) findViewById(R.id.lin_lable);
		im_orayou=(ImageView) findViewById(R.id.im_orayou);
		im_orayou.setBackgroundResource(R.drawable.diaryorangejiantou);
		tv_state=(TextView) findViewById(R.id.tv_state);

		et_problem_content = (EditText) findViewById(R.id.et_content);
		et_problem_content.setGravity(Gravity.TOP);
		et_problem_content.setSingleLine(false);
		et_problem_content.setHorizontallyScrolling(false);

		// beforeTextChanged saves the text only while it is 500 characters or fewer. onTextChanged
		// puts that text back when the new text goes past 500: pasting 20 characters into 490
		// restores the 490-character text with the cursor at its end. The setText call fires the
		// watcher again, but with 500 or fewer characters, so it does not loop.
		et_problem_content.addTextChangedListener(new TextWatcher() {
			String before_s = "";
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				if(s.toString().length()>500){
					Utils.toast(mContext, "请输入少于500字内容。");
					et_problem_content.setText(before_s);
					et_problem_content.setSelection(before_s.length());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,int count, int after) {
				if(s.toString().length()<=500)
				before_s = s.toString();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		img_refresh=(ImageView) findViewById(R.id.img_refresh);
		img_delete=(ImageView) findViewById(R.id.img_delete);

		tv_position=(TextView) findViewById(R.id.tv_position);

		// Touching the form hides the keyboard. Returning false lets the touch still reach the
		// view's other handling.
		lin_WriteDiary.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Utils.hideSoftKeyBoard(WriteDiaryActivity.this);
				return false;
			}
		});

	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.lin_ChooseLables:
				// If the cache is still empty once gettLables returns, a network error toast shows
				// and the panel is left untouched.
				if (UtilsVar.stateList==null||UtilsVar.stateList.size()==0) {
					gettLables();
					if (UtilsVar.stateList==null||UtilsVar.stateList.size()==0) {
						toast(getResources().getString(R.string.net_error));
						break;
					}
				}

				// isAppear true means the panel is hidden, so this click shows it and switches the
				// arrow to the down icon; otherwise it hides it again.
				if (!isAppear) {
					im_orayou.setBackgroundResource(R.drawable.diaryorangejiantou);
					lin_lable.setVisibility(View.GONE);
					isAppear=true;
				}else {
					lin_lable.setVisibility(View.VISIBLE);
					im_orayou.setBackgroundResource(R.drawable.downorange);
					isAppear=false;
				}
			break;
		case R.id.img_refresh:
			havePosition=true;
			getPosition();
			break;
		// Clears the shown address, and clearing havePosition keeps Position, PosX and PosY out of
		// the request until the refresh icon runs getPosition again.
		case R.id.img_delete:
			tv_position.setText("显示位置");
			havePosition=false;
			break;
		}
	}
	@Override
	protected void handleOnClickProgress() {
		super.handleOnClickProgress();
		// After the base handling, the labels are fetched again.
		gettLables();
	}

	protected void handleHeaderEvent(){
		super.handleHeaderEvent();
		// Checks in order that the text is not empty and that tv_state no longer holds the
		// "请选择当前状态" placeholder. Only then is the label name looked up.
		if (StringUtils.isNullOrEmpty(et_problem_content.getText().toString())) {
			Utils.toast(mContext, "日记内容不能为空！");
		}else if(tv_state.getText().equals("请选择当前状态")){
			Utils.toast(mContext, "请选择标签！");
		}
		 else {
			// If two labels share a name, the last match wins. If none matches, stateId keeps its
			// previous value, "" at first.
			for (int i = 0; i < mList.size(); i++) {
				if (tv_state.getText().equals(mList.get(i).statename)) {
					stateId=mList.get(i).stateid;
				}
			}
			commitDiary();
		}
	}
	private void getPosition(){
		//0.进来马上显示正在定位。1.定位成功（也要判断失败），显示地址且设置为显示状态。2.定位失败，修改文字非正在定位。3。点击关闭设为非显示状态。
		mApp.getSolvivoLocationManager().setSolvivoLocationListener(new SolvivoLocationManager.SolvivoLocationListener() {

			@Override
			public void locationSuccess(LocationInfo locationInfo, boolean hasCity) {
				if (UtilsVar.IS_LOCATION_GEOCODE_FAILED) {
					tv_position.setText("无法获取您的位置信息");
					havePosition =false;
				} else {
					tv_position.setText(locationInfo.getLocationDesc());
					havePosition =true;
				}

			}

			@Override
			public void locationError() {

				tv_position.setText(mContext.getResources().getString(R.string.location_error));
				havePosition =false;

			}
		});
		tv_position.setText(mContext.getResources().getString(R.string.locating));
		mApp.getSolvivoLocationManager().startLocationAndSendMessage();
	}

	private  void commitDiary(){
		if (cancelSummit==false) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("Method", "AddCustomerFollowup");
			// SolvivoID is only added when a user is present.
			if (mApp.getUser_2() != null) {
				map.put("SolvivoID", mApp.getUser_2().userid);
			}
			map.put("orderid",orderid);
			map.put("FollowUpCode",stateId);
			map.put("messagename", "Gethandler_AddCustomerFollowup");
			map.put("FollowDesc",et_problem_content.getText().toString());
			map.put("version", "v2.2.0");

			StringBuffer  imgUrls=getUrls();

			// FollowPics is always present, set to "" when no picture was uploaded.
			if (!StringUtils.isNullOrEmpty(imgUrls.toString())) {
				map.put("FollowPics", imgUrls.toString());
			}else {
				map.put("FollowPics", "");
			}
			if (havePosition==true) {
				map.put("Position", tv_position.getText().toString());
				map.put("PosX",UtilsVar.LOCATION_X);
				map.put("PosY",UtilsVar.LOCATION_Y);
			}
			// The map passes through RetrofitManager.buildPOSTDESMap before the presenter sends
			// it; the presenter then calls submitProgress and submitSuccess.
			writeDiaryPresenterImpl.netCommitDiary(RetrofitManager.buildPOSTDESMap(map));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// size() > 1 means at least one URL besides the marker, or a full grid of nine. While
			// the dialog is open super is not called, so the activity only closes when the user
			// confirms.
			if (!StringUtils.isNullOrEmpty(et_problem_content.getText().toString())||imageUrlList.size()>1) {
				DecorationDialog.Builder dialog = new DecorationDialog.Builder(mContext);
				dialog.setTitle("友情提示").setMessage("放弃本次编辑？")
						.setPositiveButton("确定",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								dialog.dismiss();
								finish();
								overridePendingTransition(R.anim.animation_left_in,R.anim.animation_right_out);
							}
						})
						.setNegativeButton("取消",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								dialog.dismiss();
							}
						}).create().show();
				return  false;
			}else {
				return super.onKeyDown(keyCode, event);
			}

		}
		else
			return super.onKeyDown(keyCode, event);
	}

	private void choosePic() {
		gv_img =(MyGridView) findViewById(R.id.gv_img);
		gv_img.setOnItemClickListener(this);
		// The grid starts as just the add button, which matches hasEnd starting true.
		imageUrlList.add(addStr);// 先加一个add
		myAdapter = new MyAdapter();
		gv_img.setAdapter(myAdapter);
	}
	/**
	 * Joins the URLs with commas and skips the last entry while hasEnd is true. For example,
	 * ["u1","u2","myAdd"] gives "u1,u2", and with hasEnd false all nine URLs are joined. A list
	 * holding only the marker gives "".
	 */
	private StringBuffer  getUrls(){

		StringBuffer imgUrls = new StringBuffer();
		if (hasEnd) {// 末项为加号，不计入图片地址
			if (imageUrlList == null || imageUrlList.size() == 0) {

			} else {
				for (int i = 0; i < imageUrlList.size() - 1; i++) {
					imgUrls.append(imageUrlList.get(i));
					if (imageUrlList.size()-2 == i) {

					} else {
						imgUrls.append(",");
					}
				}
			}
		}else {
			if (imageUrlList == null || imageUrlList.size() == 0) {

			} else {
				for (int i = 0; i < imageUrlList.size(); i++) {
					imgUrls.append(imageUrlList.get(i));
					if (imageUrlList.size()-1 == i) {

					} else {
						imgUrls.append(",");
					}
				}
			}
		}
		return imgUrls;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Only the last cell, the add button, reacts, and only while hasEnd is true; photo cells
		// do nothing here.
		if (hasEnd && position == imageUrlList.size() - 1) {
			addPicDialog();
		}
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// addPicDialog removed the trailing marker before launching. Each branch that starts no
		// upload adds it back here, and after an upload onPostExecute does it.
		imgPath = "";
		if (requestCode == CHOOSE_ALBUM && resultCode == RESULT_OK){// 返回相册
			if (data != null) {

				// The picker returns the whole pics list; upload type 1 sends only its checked
				// items that are not yet loaded.
				pics = (ArrayList<ImageItem>) data.getSerializableExtra("pics");
				new upLoadImageAsyncTask().execute(1);


			} else {
				if (hasEnd) {
					imageUrlList.add(addStr);
					myAdapter.notifyDataSetChanged();
				}
			}

		} else if (requestCode == CHOOSE_CAMERA && resultCode == RESULT_OK) {// 返回相机

			try {
				if (tempFile != null && tempFile.length() > 0) {
					if (tempFile != null) {
						if (tempFile.length() > 0) {
							options.inPreferredConfig = Bitmap.Config.RGB_565;
							try {
								String filePath = tempFile.getAbsolutePath();
								imgPath=filePath;
								// The photo is compressed in place at the same path before upload
								// type 0 sends it. On IOException the marker is restored instead.
								AlbumAndComera.compressForupload(imgPath);
								if(!StringUtils.isNullOrEmpty(imgPath))
									new upLoadImageAsyncTask().execute(0);

							} catch (IOException e) {
								e.printStackTrace();
								Utils.toast(mContext, "上传失败");
								if (hasEnd) {
									imageUrlList.add(addStr);
									myAdapter.notifyDataSetChanged();
								}
							}

						}
					} else {
						if (hasEnd) {
							imageUrlList.add(addStr);
							myAdapter.notifyDataSetChanged();
						}
					}
				} else if (hasEnd) {
					imageUrlList.add(addStr);
					myAdapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (resultCode == RESULT_CANCELED) {// 用户取消
			// Any cancelled request puts the add marker back.
			if (hasEnd) {
				imageUrlList.add(addStr);
				myAdapter.notifyDataSetChanged();
			}
		}
	}


	@Override
	public void submitProgress() {
		cancelSummit = false;
		myDialog = Utils.showProcessDialog(mContext, "正在提交");
		myDialog.setCancelable(false);
	}

	@Override
	public void submitSuccess(CommonResult result) {
		// Only the dialog dismissal depends on the null check; the result handling below always
		// runs.
		if (myDialog != null)
			myDialog.dismiss();
			if (result != null) {
				// On "1", result code 2 and the "canrefrensh" broadcast let the caller and any
				// listeners refresh before the screen closes. On "0" the server's errormessage is
				// shown. Other values only dismiss the dialog.
				if (result.issuccess.equals("1")) {
					Utils.toast(mContext, "添加成功");
					setResult(2);
					sendBroadcast(new Intent().setAction("canrefrensh"));
					finish();
					overridePendingTransition(R.anim.animation_left_in, R.anim.animation_right_out);
				}else if(result.issuccess.equals("0")){
					Utils.toast(mContext, result.errormessage);
				}
			} else {
				Utils.toast(mContext, getResources().getString(R.string.net_error));
			}

		}


	private void addPicDialog() {
	    float minWidth = getResources().getDisplayMetrics().density;
		int width = getResources().getDisplayMetrics().widthPixels;
		final Dialog dialog = new Dialog(this, R.style.Theme_Light_Dialog);
		View view = LayoutInflater.from(this).inflate(R.layout.jiaju_add_pic_dialogs, null);
		TextView tv_camera = (TextView) view.findViewById(R.id.tv_camera);
		TextView tv_album = (TextView) view.findViewById(R.id.tv_album);
		TextView title_dialog = (TextView) view.findViewById(R.id.title_dialog);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		// The dialog is the screen width minus 30 dp. For example, 1080 px at density 3 gives 990
		// px.
		params.width = (int) (width - 30*minWidth);
		dialog.setContentView(view, params);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.show();

		tv_camera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When getTempPath gives null, only a toast shows and the lists stay untouched.
				// Otherwise the list is snapshotted and the marker dropped before the camera
				// starts.
				tempFile = AlbumAndComera.getTempPath();
				if (tempFile == null) {
					toast("SD卡不可用");
				} else {
					before_imageUrlList.clear();
					before_imageUrlList.addAll(imageUrlList);
					if (hasEnd) {
						imageUrlList.remove(imageUrlList.size() - 1);
					}
					startActivityForResult(IntentUtils.createShotIntent(tempFile), CHOOSE_CAMERA);
					dialog.dismiss();
				}
			}
		});
		tv_album.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Snapshots both lists so that onCancelled can restore them. It then passes the
				// limit 9 and the number of URLs already present, counted after the marker is
				// removed.
				before_imageUrlList.clear();
				before_imageUrlList.addAll(imageUrlList);
				before_pics.clear();
				before_pics.addAll(pics);
				if (hasEnd) {
					imageUrlList.remove(imageUrlList.size() - 1);
				}
				startActivityForResult(new Intent().setClass(mContext,SelectPicsActivity.class)
						.putExtra("pics", pics).putExtra("PIC_NUM",9)
						.putExtra("PICS_NUM", imageUrlList.size()), CHOOSE_ALBUM);
				dialog.dismiss();
			}
		});
		title_dialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Draws imageUrlList. The marker cell shows the add drawable with no delete icon; every other
	 * cell loads its URL and shows a delete icon.
	 */
	class MyAdapter extends BaseAdapter {
		public MyAdapter() {
		}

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
			final ViewHoler holder;
			if (convertView == null) {
				holder = new ViewHoler();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.mygridview_item, null);
				holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
				holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
				convertView.setTag(holder);
			} else {
				holder = (ViewHoler) convertView.getTag();
			}
			// Views are recycled, so the delete icon is reset before each cell decides whether it
			// needs one.
			holder.iv_delete.setVisibility(View.GONE);
			// 1.如果为加号，设置为加号，并隐藏删除按钮
			// 2.如果前面无加号，直接为图片，显示删除按钮
			if (imageUrlList.get(position).equals("myAdd")) {
				Glide.with(mContext.getApplicationContext())
						.load(R.drawable.addpicnew)
						.into(holder.iv_photo);
				holder.iv_delete.setVisibility(View.GONE);
			} else {
				Glide.with(mContext.getApplicationContext())
						.load(imageUrlList.get(position).trim())
						.placeholder(R.drawable.default_home_c)
						.into(holder.iv_photo);
				holder.iv_delete.setVisibility(View.VISIBLE);
				holder.iv_delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Removes pics entries whose url matches this cell, then the URL itself.
						// If the grid was full (hasEnd false), the marker comes back because a
						// slot is now free.
						for (int i = 0; i < pics.size(); i++) {
							if (imageUrlList.get(position).equals(pics.get(i).url)) {
								pics.remove(i);
							}
						}
						imageUrlList.remove(position);
						if (!hasEnd) {
							imageUrlList.add(addStr);
							hasEnd = true;
						}
						myAdapter.notifyDataSetChanged();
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
	// 后台上传照片
	class upLoadImageAsyncTask extends AsyncTask<Integer, Void, String> {
		boolean isCancel = false;
		private List<String> flag = new ArrayList<String>();// 图片过滤
		String photo_path = "";

		protected void onPreExecute() {
			super.onPreExecute();
			isCancel = false;
			myDialog = Utils.showProcessDialog(mContext, "正在上传图片");
			// Back on the progress dialog sets isCancel and cancels the task. doInBackground
			// checks isCancel before each item, so the pictures still waiting are skipped.
			myDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
						isCancel =   true;
						upLoadImageAsyncTask.this.cancel(true);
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
						UtilsLog.log("isCancel",pics.size() + "==>" + i + "   isCancel==>" +isCancel);
						if (!isCancel) {
							ImageItem pic = pics.get(i);
							// isLoaded is set even when the upload fails, so that item is not sent
							// again. The failure is recorded in flag for onPostExecute.
							if (pic.isChecked == true&& pic.isLoaded == false) {
								imgPath = HttpApi.uploadFile(pic.path);
								pic.isLoaded = true;
								if (imgPath != null) {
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

			} else if (params[0] == 0) {
				if (!StringUtils.isNullOrEmpty(imgPath)) {
					imgPath = HttpApi.uploadFile(imgPath);

					if (AlbumAndComera.isImage(imgPath)) {
						imageUrlList.add(imgPath);
					} else {
						// This text is the only failure signal for the camera path; onPostExecute
						// compares against it to show the toast.
						photo_path = "上传失败";
					}
				}else {
					photo_path = "上传失败";
				}

			}
			return photo_path;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (myDialog != null) {
				myDialog.dismiss();
			}
			if (result.equals("上传失败")) {
				Utils.toast(mContext, "上传失败");
			}
			// Failed items are removed from pics by path through a copy, which keeps the outer
			// loop's list intact while it scans.
			if (flag.size() != 0) {// 删除上传失败的情况
				ArrayList<ImageItem> copy_pics = new ArrayList<ImageItem>();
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
			// A cancelled run adds no marker. With fewer than nine URLs the marker is appended: 3
			// existing URLs plus 2 uploaded give 5, then the marker makes 6 entries. Exactly nine
			// URLs clear hasEnd and add no marker.
			if (!isCancel) {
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
			imageUrlList.clear();
			imageUrlList.addAll(before_imageUrlList);
			pics.clear();
			pics.addAll(before_pics);
			myAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * On success, copies the cached UtilsVar.stateList into mList and sets the label adapter
	 * again; a failure is ignored.
	 */
	public  void  gettLables(){
		new GetDataTask().getAppConfigByStatics(new ExecuteCallBack() {

			@Override
			public void onSuccess(String msg) {
				if (UtilsVar.stateList!=null&&UtilsVar.stateList.size()>0) {
					mList.clear();
					mList.addAll(UtilsVar.stateList);
					gridView.setAdapter(adapter);
				}
			}

			@Override
			public void onFail(String msg) {

			}
		});
	}

	/**
	 * Label grid adapter: one TextView per status name, with the TextView itself stored as the
	 * view tag for reuse.
	 */
	BaseAdapter adapter=new BaseAdapter() {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			TextView tv;
			if(convertView==null){
				convertView=   getLayoutInflater().inflate(R.layout.writediary_gridview_textview_item, null);
				tv=(TextView) convertView.findViewById(R.id.geidview_item);
				convertView.setTag(tv);
			}else{
				tv=(TextView) convertView.getTag();
			}
			tv.setText(mList.get(position).statename);
			return convertView;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public Object getItem(int position) {
			return mList != null ? mList.get(position) : null;
		}
		@Override
		public int getCount() {
			return mList != null ? mList.size() : 0;
		}
	};
	public void  getDtaa(){

	}
}
