/*
 * Shows a company's details screen: a header with the company's figures and up to six label tags,
 * and a paged list of comments below it. onCreate builds the views, reads the intent extras and
 * requests the company detail. A successful detail result fills the header and then requests a
 * page of comments. Each comment page either replaces or extends myqueryList, which the adapter
 * displays. A SUCCEE_SENT_SECOMMENT broadcast resets paging to the first page and reruns the whole
 * chain; pageSize and isLoadingMore are shared between the load listener, the requests and the
 * result callbacks.
 */
package com.solvivo.decoration.app.mvp.order.serviceteam;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.order.serviceteam.adapter.JiaJuDecrateCommpanyDetailsAdapter;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.DecorateCommpanyDetailsCommentInfo;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.DecorateCommpanyDetailsCommentReplyInfo;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.DecorateCompanyHeaderEntity;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.JiaJuDecrateCommpanyDetailsIsLike;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.ServiceTeamEvaluateEntity;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.ServiceTeamNewInfo;
import com.solvivo.decoration.app.mvp.order.serviceteam.presenter.DecorateCompanyPresenterImpl;
import com.solvivo.decoration.app.mvp.order.serviceteam.ui.DecorateCompanyView;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.NewQuery;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.other.entity.QueryBeanTwoList;
import com.solvivo.decoration.app.utils.ApartmentStyle;
import com.solvivo.decoration.app.utils.ScreenAdapiveUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.view.AutoListView;
import com.solvivo.decoration.app.view.ImageCircleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 装饰公司详情
 */
public class JiaJuDecorateCompanyDetailsAcivity extends BaseActivity implements DecorateCompanyView{


	/**
	 * Action that MyBroadcastReceiver listens for; receiving it reloads the header and the first
	 * page of comments.
	 */
	public static final String SUCCEE_SENT_SECOMMENT = "com.solvivo.action.comment.succee";
	/**
	 * Holds only the most recent page returned by the server and is replaced on each successful
	 * comment result.
	 */
	public ArrayList<NewQuery<DecorateCommpanyDetailsCommentInfo, DecorateCommpanyDetailsCommentReplyInfo>> queryList = new ArrayList<>();
	/**
	 * Backing list of the adapter; it is replaced on a first-page load and extended when more is
	 * loaded, so it holds every page shown so far.
	 */
	public ArrayList<NewQuery<DecorateCommpanyDetailsCommentInfo, DecorateCommpanyDetailsCommentReplyInfo>> myqueryList = new ArrayList<>();
	/**
	 * Assigned only when a detail result arrives; fillHeadDatas and onClick read isevaluate and
	 * userlogo from it.
	 */
	DecorateCompanyHeaderEntity stDetailsEntity;
	private ServiceTeamNewInfo info;
	private String project;
	private String OrderID;
	private String serviceSolvivoID;
	private String solvivoID;
	private String issign;
	private String isobsoleted;
	private List<ServiceTeamEvaluateEntity> evaluateList;
	private ServiceTeamEvaluateEntity evaluate;
	/**
	 * Despite its name this is the page index sent as PageIndex: it starts at 1, grows by one per
	 * load-more and is set back to 1 by the broadcast.
	 */
	private int pageSize = 1;
	/**
	 * True from a load-more trigger until the next comment result, so that result is appended and
	 * no full-screen progress is shown.
	 */
	private boolean isLoadingMore;
	private DecorateCompanyPresenterImpl decorateCompanyPresenterImpl;
	@BindView(R.id.company_autoListView)
	AutoListView autoListView;
	private View headerview;
	private JiaJuDecrateCommpanyDetailsAdapter adapter;
	private ImageCircleView image_icon_header;
	private TextView tv_decoratecompany_header,tv_name_header,tv_serviceorder_num_header,tv_signowner_num_header,tv_complete_worksite_num_header,
	tv_owner_assess_num_header,tv_assess_mark_header,tv_goto_assess_header,tv_tag1_header,tv_tag2_header,tv_tag3_header,tv_tag4_header,tv_tag5_header,tv_tag6_header,tv_noComment_header;
	RelativeLayout.LayoutParams lp;
	private RelativeLayout rel_tags_header;
	private ImageView imageView1;
	private String userIdentity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: getInitView creates the presenter and fetchIntents sets the ids that
		// GetServicePersonalData sends.
		setView(R.layout.jiaju_decoratecompany_details_activity, 3);
		setHeaderBar("");
		getInitView();
		fetchIntents();
		GetServicePersonalData();
		
		// Registered here and unregistered in onDestroy, so it only refreshes while this screen
		// exists.
		myBroadcastReceiver = new MyBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(SUCCEE_SENT_SECOMMENT);
		registerReceiver(myBroadcastReceiver, intentFilter);
		registerListener();
	}
	

	@Override
	public void onDestroy() {
	    unregisterReceiver(myBroadcastReceiver);
	    super.onDestroy();
	}
	/**
	 * Expects a ServiceTeamNewInfo under "entity", which supplies the service id and the signed
	 * and obsolete flags; the caller's own id comes from the logged-in user.
	 */
	private void fetchIntents() {
		Intent intent = getIntent();
		info = (ServiceTeamNewInfo) intent.getSerializableExtra("entity");
		solvivoID = mApp.getUser_2().userid;
		serviceSolvivoID = info.soufunid;
		issign=info.issigned;
		isobsoleted=info.isobsoleted;
		project = intent.getStringExtra("project");
		OrderID = intent.getStringExtra("OrderID");
	}
	
	
	private void getInitView() {
		decorateCompanyPresenterImpl = new DecorateCompanyPresenterImpl(this);
		// Ten rows per page, matching the PageSize value sent in GetCommentsData.
		autoListView.setPageSize(10);
		autoListView.setRefrenshEnable(false);
		// The header is inflated with no parent and attached as a list header, so its child views
		// are looked up through the header itself.
		headerview=(View)LayoutInflater.from(JiaJuDecorateCompanyDetailsAcivity.this).inflate(R.layout.jiaju_decoratecompany_details_header, null);
		autoListView.addHeaderView(headerview);
		image_icon_header=(ImageCircleView)headerview.findViewById(R.id.image_icon_header);
		tv_decoratecompany_header=(TextView)headerview.findViewById(R.id.tv_decoratecompany_header);
		tv_name_header=(TextView)headerview.findViewById(R.id.tv_name_header);
		tv_serviceorder_num_header=(TextView)headerview.findViewById(R.id.tv_serviceorder_num_header);
		tv_signowner_num_header=(TextView)headerview.findViewById(R.id.tv_signowner_num_header);
		tv_complete_worksite_num_header=(TextView)headerview.findViewById(R.id.tv_complete_worksite_num_header);
		tv_owner_assess_num_header=(TextView)headerview.findViewById(R.id.tv_owner_assess_num_header);
		tv_assess_mark_header=(TextView)headerview.findViewById(R.id.tv_assess_mark_header);
		tv_goto_assess_header=(TextView)headerview.findViewById(R.id.tv_goto_assess_header);
		rel_tags_header=(RelativeLayout)headerview.findViewById(R.id.rel_tags_header);
		tv_tag1_header=(TextView)headerview.findViewById(R.id.tv_tag1_header);
		tv_tag2_header=(TextView)headerview.findViewById(R.id.tv_tag2_header);
		tv_tag3_header=(TextView)headerview.findViewById(R.id.tv_tag3_header);
		tv_tag4_header=(TextView)headerview.findViewById(R.id.tv_tag4_header);
		tv_tag5_header=(TextView)headerview.findViewById(R.id.tv_tag5_header);
		tv_tag6_header=(TextView)headerview.findViewById(R.id.tv_tag6_header);
		imageView1=(ImageView)headerview.findViewById(R.id.imageView1);
		tv_noComment_header=(TextView)headerview.findViewById(R.id.tv_noComment_header);
		
		
		// The adapter keeps myqueryList itself, so adding to that list and calling
		// notifyDataSetChanged is enough to show new pages.
		adapter = new JiaJuDecrateCommpanyDetailsAdapter(this, myqueryList);
		autoListView.setAdapter(adapter);

	}
	
	@Override
	protected void handleOnClickProgress() {
		super.handleOnClickProgress();
		GetServicePersonalData();
	}

	private void registerListener() {
		tv_goto_assess_header.setOnClickListener(this);
		imageView1.setOnClickListener(this);
		autoListView.setOnLoadListener(new AutoListView.OnLoadListener() {

			@Override
			public void onLoad() {
				// The flag and the page index change before the request, so the progress callback
				// and the result handler both see load-more mode.
				isLoadingMore = true;
				pageSize = pageSize + 1;
				GetCommentsData();

			}
		});
		autoListView.setOnLoadFullListener(new AutoListView.OnLoadFullListener() {
			
			@Override
			public void onLoadFull() {
				toast("没有更多评论了");
				
			}
		});
		autoListView.setFullLoadAuto(false);
	}
	
	

	MyBroadcastReceiver myBroadcastReceiver;
	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent;
		switch (v.getId()) {
		// Both views fall through to the same handling.
		case R.id.imageView1://我要评价
		case R.id.tv_goto_assess_header:
			if(mApp.getUser_2()!=null){
				// Exact string match: "False" shows a prompt to sign first, while any other value
				// continues to the evaluation check.
				if("False".equals(issign)){
					Utils.toast(JiaJuDecorateCompanyDetailsAcivity.this, "想要评价您的装饰公司吗？那就赶紧去签约吧！", 2000);
				}else{
					// An already evaluated company ("1") does nothing; otherwise the evaluation
					// screen opens with the project, logo, entity, company id and order id.
					if (!"1".equals(stDetailsEntity.isevaluate)) {
						intent = new Intent(mContext, EvaluationActivity.class);
						intent.putExtra("project", project);
						intent.putExtra("icon", stDetailsEntity.userlogo);
						intent.putExtra("entity", info);
						intent.putExtra("companyid", stDetailsEntity.companyid);
						intent.putExtra("OrderID", OrderID);
						startActivityForAnima(intent);
					}
				}
			}
			else{// 登录
				// When no user is logged in, the login screen opens instead.
				Intent intent1 = ApartmentStyle.jumpLogin(mContext, 0);
				startActivityForAnima(intent1, getParent());
			}
			break;
		}
	}
	
	

	// 填充头部数据
	private void fillHeadDatas() {
		// An empty or null logo falls back to the default drawable.
		if(!StringUtils.isNullOrEmpty(stDetailsEntity.userlogo)){
		displayImage(stDetailsEntity.userlogo, image_icon_header,R.drawable.agent_default);}
		else{
			image_icon_header.setImageResource(R.drawable.agent_default);
		}
		tv_decoratecompany_header.setText(stDetailsEntity.identityname);
		tv_name_header.setText(stDetailsEntity.companyname);
		tv_serviceorder_num_header.setText(stDetailsEntity.serviceordercount);
		tv_signowner_num_header.setText(stDetailsEntity.signusercount);
		tv_complete_worksite_num_header.setText(stDetailsEntity.completedsitecount);
		tv_owner_assess_num_header.setText(stDetailsEntity.ownerevaluatecount);
		tv_assess_mark_header.setText(stDetailsEntity.evaluatefraction);
		
		// Entry i goes to tag view i+1, so only the first six labels appear and later ones are
		// ignored. A name of three characters or fewer gets a fixed 90dp width. A count of "42"
		// shows "name (42)", while "150" shows "name (99+)". A count that is not numeric makes
		// Integer.parseInt throw NumberFormatException.
		if(evaluateList!=null && evaluateList.size()>=1){
			for (int i = 0; i < evaluateList.size(); i++) {
				evaluate = evaluateList.get(i);
				String lable=evaluate.lablename+" ("+evaluate.lablecount+")";
				if (i==0) {
					if(evaluate.lablename.length()<=3){
						lp = (RelativeLayout.LayoutParams) tv_tag1_header.getLayoutParams();
						lp.width=ScreenAdapiveUtils.dpToPx(90);
						tv_tag1_header.setLayoutParams(lp);
					}
					if(Integer.parseInt(evaluate.lablecount)<=99){
						tv_tag1_header.setText(lable);
					}else{
						tv_tag1_header.setText(evaluate.lablename+" (99+)");
					}
					tv_tag1_header.setVisibility(View.VISIBLE);
				}
				if (i==1) {
					if(evaluate.lablename.length()<=3){
						lp = (RelativeLayout.LayoutParams) tv_tag2_header.getLayoutParams();
						lp.width=ScreenAdapiveUtils.dpToPx(90);
						tv_tag2_header.setLayoutParams(lp);
					}
					if(Integer.parseInt(evaluate.lablecount)<=99){
						tv_tag2_header.setText(lable);
					}else{
						tv_tag2_header.setText(evaluate.lablename+" (99+)");
					}
					tv_tag2_header.setVisibility(View.VISIBLE);
				}
				if (i==2) {
					if(evaluate.lablename.length()<=3){
						lp = (RelativeLayout.LayoutParams) tv_tag3_header.getLayoutParams();
						lp.width=ScreenAdapiveUtils.dpToPx(90);
						tv_tag3_header.setLayoutParams(lp);
					}
					if(Integer.parseInt(evaluate.lablecount)<=99){
						tv_tag3_header.setText(lable);
					}else{
						tv_tag3_header.setText(evaluate.lablename+" (99+)");
					}
					tv_tag3_header.setVisibility(View.VISIBLE);
				}
				if (i==3) {
					if(evaluate.lablename.length()<=3){
						lp = (RelativeLayout.LayoutParams) tv_tag4_header.getLayoutParams();
						lp.width=ScreenAdapiveUtils.dpToPx(90);
						tv_tag4_header.setLayoutParams(lp);
					}
					if(Integer.parseInt(evaluate.lablecount)<=99){
						tv_tag4_header.setText(lable);
					}else{
						tv_tag4_header.setText(evaluate.lablename+" (99+)");
					}
					tv_tag4_header.setVisibility(View.VISIBLE);
				}
				if (i==4) {
					if(evaluate.lablename.length()<=3){
						lp = (RelativeLayout.LayoutParams) tv_tag5_header.getLayoutParams();
						lp.width=ScreenAdapiveUtils.dpToPx(90);
						tv_tag5_header.setLayoutParams(lp);
					}
					if(Integer.parseInt(evaluate.lablecount)<=99){
						tv_tag5_header.setText(lable);
					}else{
						tv_tag5_header.setText(evaluate.lablename+" (99+)");
					}
					tv_tag5_header.setVisibility(View.VISIBLE);
				}
				if (i==5) {
					if(evaluate.lablename.length()<=3){
						lp = (RelativeLayout.LayoutParams) tv_tag6_header.getLayoutParams();
						lp.width=ScreenAdapiveUtils.dpToPx(90);
						tv_tag6_header.setLayoutParams(lp);
					}
					if(Integer.parseInt(evaluate.lablecount)<=99){
						tv_tag6_header.setText(lable);
					}else{
						tv_tag6_header.setText(evaluate.lablename+" (99+)");
					}
					tv_tag6_header.setVisibility(View.VISIBLE);
				}
			}
		}else{
			// An empty or missing label list hides the whole tag row.
			rel_tags_header.setVisibility(View.GONE);
		}
		// The evaluate entry is hidden when the company is already evaluated or obsolete; nothing
		// here makes it visible again.
		if("1".equals(stDetailsEntity.isevaluate)||"True".equals(isobsoleted)){
			tv_goto_assess_header.setVisibility(View.INVISIBLE);
			imageView1.setVisibility(View.INVISIBLE);
		}
	}
	// 查询评论列表接口
	private void GetCommentsData() {
		// Asks for page pageSize with ten rows per page; the parameter map goes through
		// RetrofitManager.buildDESMap before it is sent.
		HashMap<String,String> param=new HashMap<>();
		param.put("messagename","Gethandler_SignEvaluationList");
		param.put("Method","SignEvaluationList");
		param.put("SolvivoID",solvivoID);
		param.put("ServiceSolvivoID",serviceSolvivoID);
		param.put("PageIndex", pageSize + "");// 当前查询页码
		param.put("PageSize", "10");// 每页显示条数
		param.put("version","v3.2.0");
		decorateCompanyPresenterImpl.getCompanyComment(RetrofitManager.buildDESMap(param));
	}

	//获取公司信息接口
	private void GetServicePersonalData() {
		HashMap<String,String> param = new HashMap<>();
		param.put("messagename","Gethandler_ServicePersonalDetail");
		param.put("Method","ServicePersonalDetail");
		// projecttype is sent only when project is "1" and SolvivoID only when it is non-null.
		// IsSigned becomes "1" for "True" and "-1" for "False", and is left out for any other
		// value.
		if("1".equals(project)){
			param.put("projecttype", project);
		}
		if (solvivoID!=null) {
			param.put("SolvivoID", solvivoID);
		}
		param.put("ServiceSolvivoID", serviceSolvivoID);
		param.put("version", "v3.2.0");
		param.put("OrderID", OrderID);
		if("True".equals(issign)){
			param.put("IsSigned","1");
		}else if("False".equals(issign)){
			param.put("IsSigned","-1");
		}
		decorateCompanyPresenterImpl.getCompanyPerson(RetrofitManager.buildDESMap(param));
	}

	@Override
	public void onGetCompanyPersonProgress() {
		onPreExecuteProgress();
	}

	@Override
	public void onGetCompanyPersonSuccess(Query<ServiceTeamEvaluateEntity> result) {
		// A null result or a result with no bean puts the screen into its error state.
		if(result!=null && result.getBean()!=null){
			onPostExecuteProgress();
			stDetailsEntity = (DecorateCompanyHeaderEntity) result.getBean();
			// Only issuccess "1" stores the labels, fills the header and starts the comment
			// request, so comments always load after the header. Otherwise the server's error
			// message is shown as a toast and the error state follows.
			if ("1".equals(stDetailsEntity.issuccess)) {
				evaluateList = result.getList();
				fillHeadDatas();
				GetCommentsData();
			}else{
				toast(stDetailsEntity.errormessage,Toast.LENGTH_SHORT);
				onPreExecuteProgress();
				onExecuteProgressError();
			}
		}else{
			onExecuteProgressError();
		}
	}

	@Override
	public void onGetCompanyCommentProgress() {
		// Only a first-page load shows the full progress view.
		if (!isLoadingMore)
			onPreExecuteProgress();
	}

	@Override
	public void onGetCompanyCommentSuccess(QueryBeanTwoList<JiaJuDecrateCommpanyDetailsIsLike, DecorateCommpanyDetailsCommentInfo, DecorateCommpanyDetailsCommentReplyInfo, Object> result) {
		if(result!=null){
			onPostExecuteProgress();
			if("1".equals(result.getBean().issuccess)){
				// This empties only the previous page's list; myqueryList keeps the elements it
				// copied through addAll.
				if (queryList != null) {
					queryList.clear();
				}
				queryList = result.getNewQueryList();
				// A non-empty page is appended in load-more mode and replaces the shown comments
				// otherwise. The page's size is passed to the list view.
				if (queryList != null && queryList.size() > 0 ) {
					tv_noComment_header.setVisibility(View.GONE);
					if (isLoadingMore) {
						myqueryList.addAll(queryList);
					} else{
						myqueryList.clear();
						myqueryList.addAll(queryList);
					}
					autoListView.setResultSize(queryList.size());
				}else{
					// An empty page during load-more keeps the existing comments and leaves the
					// no-comment hint hidden; on a first page it shows the hint.
					if (!isLoadingMore) {
						tv_noComment_header.setVisibility(View.VISIBLE);
					}
					autoListView.setResultSize(0);
				}
				adapter.notifyDataSetChanged();
			}else{
				onExecuteProgressError();
			}
			// These run on both branches of issuccess, but they are skipped when result is null,
			// in which case isLoadingMore stays set.
			isLoadingMore = false;
			autoListView.onLoadComplete();
		}
	}


	//广播刷新
	private class MyBroadcastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Goes back to the first page before reloading, so the following comment result uses
			// PageIndex 1.
			pageSize = 1;
			GetServicePersonalData();
		}
	}
}
