/*
 * Shows a list of recommended apps, fetched from a remote service with a local fallback, and lets
 * the user open or download each one. onCreate loads resources, finds the list view and fires the
 * request; the response is parsed from XML on the main thread, and both success and error end in
 * buildApplicationInfoList. That method falls back to the nine bundled apps when nothing usable
 * arrived. Tapping a row either launches the installed app or offers a direct download or the
 * market. A direct download runs on its own thread and reports through a handler tied to the
 * shared progressDialog and installFileName.
 */
package com.solvivo.decoration.app.mvp.mine.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.mine.model.CommendApplicationInfo;
import com.solvivo.decoration.app.mvp.picture.adapter.BaseListViewAdapter;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.other.entity.SimpleResultBean;
import com.solvivo.decoration.app.soufunbrowser.SolviVoBrowserActivity;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.FileUtils;
import com.solvivo.decoration.app.utils.GlideUtils;
import com.solvivo.decoration.app.utils.IntentUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.utils.UtilsVar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 推荐应用列表
 */
public class CommendApplicationsActivity extends BaseActivity {
	/** 应用包名 */
	private static String[] packageNames = { "com.solvivo.app", "com.solvivo.zf", "com.solvivo.travel", "com.solvivo.txdai","com.solvivo.app.tudi","com.solvivo.app.hk","com.solvivo","com.solvivo.xinfang","com.solvivo.home"};
	/** 应用url，以分号分隔 */
	private static final String APP_URLS="https://download.apps.example/estate_android_30001_7.4.0.apk;https://download.soft.example/rent_android_3.6.0_730000.apk;https://download.apps.example/Android_Travel_2.1.0.apk;https://loans.example/appdownload/Loans_930009.apk;https://static.images.example/industry/land/appupdate/land_android_20000_2.4.1.apk;https://client.apps.example/HK_1.1.0.apk;https://download.apps.example/agent_android_-30000_2.8.0.apk;https://download.apps.example/xfb_android_0_1.3.6.apk;https://download.soft.example/zxb_android_30000_2.2.0.apk";
	/** 应用名称 */
	private static String[] recommendNames = { "房天下", "租房帮", "游天下","天下贷_投资理财", "房天下土地","香港房天下", "搜房帮", "新房帮","装修帮" };
	/** 应用扩展介绍 */
	private static String[] recommendLanguages;
	/** 应用logo图片 */
	private static int[] logos = { R.drawable.logo_sf, R.drawable.logo_zf,R.drawable.logo_youtx, R.drawable.logo_fangdai, R.drawable.logo_td,R.drawable.logo_sfhk, R.drawable.logo_agent,R.drawable.logo_xfb, R.drawable.logo_sfzxb};
	private ArrayList<CommendApplicationInfo> applicationList;// 数据源
	private ListView lv_app_list;// 应用列表
	private PackageManager packageManager;
	
	private ProgressDialog progressDialog;
	/**
	 * Static stop flag: the cancel listener sets it to true and the direct-download choice resets
	 * it to false.
	 */
	public static boolean isStop = false;
	/**
	 * Receives download progress from FileUtils; it is rebuilt for each download because it
	 * captures the current progressDialog and installFileName.
	 */
	protected Handler handler;
	private View footerview;
	/**
	 * Empty until the row at index 9 is rendered, which copies that entry's url_android here for
	 * the "more apps" click.
	 */
	private String more_url="";// 更多应用链接

	/**
	 * Last path segment of the chosen app's URL; it keeps its previous value when the app has no
	 * URL.
	 */
	protected String installFileName="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_jiaju_commend_applications, 3);
		setHeaderBar("推荐应用");

		// Order matters: initDatas creates applicationList and loads recommendLanguages, and
		// initViews finds lv_app_list, before fillDatas can build the adapter from them.
		initDatas();
		initViews();
		fillDatas();
		registerListener();

	}

	private void registerListener() {
		lv_app_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row index 9, the tenth row, is the "more apps" entry; the nine local entries
				// never reach it, so only a longer remote list shows it.
				if (position != 9) {
					downloadApk((int)id);
				} else {
					Analytics.trackEvent(UtilsLog.GA + "列表-推荐应用列表页", "点击", "更多应用");
					Intent in = new Intent(mContext, SolviVoBrowserActivity.class);
					in.putExtra("headerTitle", "更多应用");
					in.putExtra("url", more_url);
					startActivity(in);
				}
			}
		});
	}

	public void downloadApk(int position) {
		final CommendApplicationInfo info = applicationList.get(position);
		String packageName=info.packagename;
		// 没有包名时使用本地包名
		if (StringUtils.isNullOrEmpty(packageName) && position < packageNames.length) {
			packageName = packageNames[position];
			info.packagename = packageName;
		}
		if (IntentUtils.isInstall(mContext, packageName)) {// 说明系统中已经安装
			UtilsLog.e("appinfo", "app come in");

			// Any exception from launching the installed app is reported with a toast instead of
			// crashing.
			try {
				startActivity(packageManager.getLaunchIntentForPackage(packageName));
			} catch (Exception e) {
				toast("该应用已经下载到本地");
			}

		} else {// 系统中不存在
			UtilsLog.e("appinfo", "app download ing");
			if (!StringUtils.isNullOrEmpty(info.url_android)){
				installFileName= info.url_android.substring(info.url_android.lastIndexOf("/") + 1).trim();
			}
			
			// A stale copy of the same file name is deleted so the download starts from an empty
			// file.
			File file = new File(getFilesDir() + "/" + installFileName);// 存到应用的files目录
			if (file.exists())
				file.delete();
			handler = null;
			
			// The dialog is created before the handler because initDownloadHandler passes
			// progressDialog into it. Cancelling raises both stop flags and drops the handler.
			progressDialog = FileUtils.getDownProgress(mContext, "软件下载", "正在下载" + info.name + ",请稍后...", new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					isStop = true;
					FileUtils.isStop = true;
					handler = null;
					dialog.dismiss();
				}
			});
			if (handler == null)
				initDownloadHandler();

			AlertDialog.Builder downloadDialog = new AlertDialog.Builder(mContext, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
			// Fills a missing URL from APP_URLS by position, so index 2 gets the third
			// semicolon-separated URL.
			if(StringUtils.isNullOrEmpty(info.url_android) && position < APP_URLS.split(";").length){
			 info.url_android = APP_URLS.split(";")[position];
		}
			
			// With a URL there are two choices, direct download first; without one only the market
			// is offered.
			final String[] ss =StringUtils.isNullOrEmpty(info.url_android) ? 
					new String[] { "从市场下载" } : 
					new String[] { "从房天下下载", "从市场下载" };
				
			downloadDialog.setTitle("提示信息").setItems(ss, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog1, int which) {
					// Only the first of two choices downloads directly; every other tap goes to
					// the market.
					if (ss.length == 2 && which == 0) {
						isStop = false;
						progressDialog.show();
						new Thread(new Runnable() {
							@Override
							public void run() {
								// Runs off the main thread and saves under the URL's last path
								// segment, reporting through the handler captured when this runs.
								FileUtils.downLoadWithHandlerFromUrl(mContext,info.url_android, info.url_android.substring(info.url_android.lastIndexOf("/") + 1), handler);
							}
						}).start();
					} else {
						Uri uri = Uri.parse("market://details?id=" + info.packagename);
						Intent in = new Intent(Intent.ACTION_VIEW, uri);
						// resolveActivity returning null means no installed app handles market
						// links, so a toast is shown.
						if (getPackageManager().resolveActivity(in, 0) == null) {
							toast("打开市场失败");
						} else {
							startActivity(in);
						}
					}
				}
			}).show();
		}
	}

	private void initDownloadHandler() {
		handler = IntentUtils.getDownLoadHandler(mContext,installFileName,progressDialog);
	}
	
	private void initDatas() {
		packageManager = getPackageManager();
		// Reloaded on each create; its length decides how many bundled entries
		// buildApplicationInfoList adds.
		recommendLanguages = getResources().getStringArray(R.array.commend_language);
		if (applicationList == null) {
			applicationList = new ArrayList<CommendApplicationInfo>();
		}
	}

	private void initViews() {
		lv_app_list = (ListView) findViewById(R.id.lv_app_list);
		footerview = View.inflate(mContext, R.layout.more_app_item, null);
	}

	/**
	 * 填充数据
	 */
	public void fillDatas() {
		getApplicationsDownload();
	}

	/**
	 * 构建数据源
	 */
	public void buildApplicationInfoList() {
		// A non-empty remote list is used as is; otherwise the bundled arrays are read in parallel
		// by index.
		if (applicationList != null && applicationList.size()>0) {
			UtilsLog.e("appinfo", "remote" + applicationList.size());
		} else {
			String[] urls = APP_URLS.split(";");
			// Relies on the resource array having no more than nine items, since logos,
			// recommendNames, urls and packageNames each hold nine.
			for (int i = 0; i < recommendLanguages.length; i++) {
				applicationList.add(new CommendApplicationInfo(logos[i], recommendNames[i], recommendLanguages[i], urls[i],packageNames[i]));
				UtilsLog.e("appinfo", "appinfo" + i + " : " + applicationList.get(i).toString());
			}
			UtilsLog.e("appinfo", "local" + applicationList.size());
		}
		// Only lists longer than nine entries are filtered, which in practice means remote lists.
		if(applicationList.size()>9){
			removeMyself();
		}
		lv_app_list.setAdapter(new ApplicationAdapter(mContext, applicationList));
	}
	
	/**
	 * Drops entries whose name equals "房天下装修" from applicationList before it is handed to the
	 * adapter.
	 */
	public void removeMyself(){
		for(int j=0;j<applicationList.size();j++){
			if("房天下装修".equals(applicationList.get(j).name)){
				applicationList.remove(j);
			}
		}
	}

	/**
	 * 应用下载适配器
	 */
	private class ApplicationAdapter extends BaseListViewAdapter<CommendApplicationInfo> {

		public ApplicationAdapter(Context context, List<CommendApplicationInfo> values) {
			super(context, values);
		}
		/**
		 * TYPE_2 marks the single "more apps" row at index 9; every other row uses TYPE_1 with a
		 * recycled Holder.
		 */
		public static final int TYPE_1 = 0;
		public static final int TYPE_2 = 1;
		
		@Override
		public int getViewTypeCount() {
			return 2;
		}
		@Override
		public int getItemViewType(int position) {
			return position == 9 ? TYPE_2 : TYPE_1;
		}

		@Override
		protected View getItemView(View view, int position) {
			int type = getItemViewType(position);
			
			if(type == TYPE_1){
				Holder holder = null;
				// A new row view is inflated and its child views cached in a Holder only when
				// there is no recycled view to reuse.
				if(view == null){
					holder = new Holder();
					view = View.inflate(mContext, R.layout.item_application_list, null);
					holder.iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
					holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
					holder.tv_des = (TextView) view.findViewById(R.id.tv_des);
					view.setTag(holder);
				}else{
					holder = (Holder) view.getTag();
				}
				CommendApplicationInfo info = mValues.get(position);
				// The icon is requested at 100 by 100 through getImgPath; the bundled logo for the
				// same position is passed along, or 0 past the ninth row.
				displayImage(StringUtils.getImgPath(info.icon, 100, 100), holder.iv_logo,position < logos.length ? logos[position] : 0);
				// Empty remote names and descriptions fall back to the bundled text for the same
				// position, when one exists.
				if (StringUtils.isNullOrEmpty(info.name) && position < recommendNames.length) {
					holder.tv_name.setText(recommendNames[position]);
				} else {
					holder.tv_name.setText(info.name);
				}
				if (StringUtils.isNullOrEmpty(info.describe) && position < recommendLanguages.length) {
					holder.tv_des.setText(recommendLanguages[position]);
				} else {
					holder.tv_des.setText(info.describe);
				}
				return view;
			}else if(type == TYPE_2){
				
				// The "more apps" row is inflated fresh on every call rather than recycled.
				view = getLayoutInflater().inflate(R.layout.more_app_item, null);
				ImageView iv = (ImageView) view.findViewById(R.id.more_app_item_icon);
				TextView tv = (TextView) view.findViewById(R.id.tv_name);
				CommendApplicationInfo info = mValues.get(position);
				GlideUtils.safeLoad(CommendApplicationsActivity.this, info.icon, -1, iv);
				if (!StringUtils.isNullOrEmpty(info.name)) {				
				}
				tv.setText(info.name);
				// Rendering this row is what sets more_url, so the click handler sees the URL of
				// the last rendered row 9.
				more_url = info.url_android;
				return view;
			}
			
			// Not reached while getItemViewType returns only the two types handled above.
			return null;
		}

		class Holder {
			ImageView iv_logo;
			TextView tv_name, tv_des;
		}
	}

	private void getApplicationsDownload() {
		onPreExecuteProgress();
		HashMap<String, String> param1 = new HashMap<String, String>();

		// The user id is added only when a user with a non-empty id exists; the outer map below
		// checks only for a user.
		if (SolvivoApp.getSelf().getUser_2() != null && !StringUtils.isNullOrEmpty(SolvivoApp.getSelf().getUser_2().userid)) {
			param1.put("soufunid", SolvivoApp.getSelf().getUser_2().userid);
		}
		param1.put("Returntype", "0");
		param1.put("Apptype", "1");
		param1.put("cityname", UtilsVar.CITY);
		param1.put("Isstatic", "0");
		// The inner parameters are serialized into one string and sent as the single "parameter"
		// value of the outer request.
		String parameter = StringUtils.getUrlJsonString(param1);

		HashMap<String, String> param = new HashMap<String, String>();
		if (mApp.getUser_2() != null) {
			param.put("soufunid", mApp.getUser_2().userid);
		}
		param.put("parameter", parameter);
		param.put("version", "v2.1.0");
		param.put("messagename", "GetHandler_RecommendAppList");
		param.put("Method", "RecommendAppList");

		// The request runs on the io scheduler and its callbacks run on the main thread, so they
		// may touch views directly.
		RetrofitManager.builder().getApiInterface()
				.CommonStringRequest(RetrofitManager.buildDESMap(param), OkHttpConfiguration.getCacheHeader(param))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<String>() {
					@Override
					public void onCompleted() {}

					@Override
					public void onError(Throwable e) {
						// On any network or parsing error the progress indicator is closed and the
						// bundled list is shown.
						onPostExecuteProgress();
						buildApplicationInfoList();
					}

					@Override
					public void onNext(String rawResult) {
					// Each "app" element becomes a CommendApplicationInfo and the "root" element
					// is read as a SimpleResultBean.
					Query<CommendApplicationInfo> result = XmlParserManager.getQuery(rawResult, CommendApplicationInfo.class,"app", SimpleResultBean.class, "root");
					onPostExecuteProgress();
					// A null parse result keeps the empty list from initDatas, which makes
					// buildApplicationInfoList use the bundled entries.
					if (null != result) {
						applicationList = result.getList();
					}
					buildApplicationInfoList();
					}
				});
	}
	

}
