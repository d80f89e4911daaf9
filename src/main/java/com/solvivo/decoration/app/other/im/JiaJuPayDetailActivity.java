/*
 * Shows the payment details of one order. fetchIntents reads the order fields from the launching
 * Intent, and GetPayDetailTask then fetches the detail in the background. On success, setDatas
 * fills the summary totals and addView adds one row per payment record. fetchIntents must run
 * before fillDatas, because the task reads solvivoID and orderID. handleOnClickProgress retries
 * the fetch when a network connection is present.
 */
package com.solvivo.decoration.app.other.im;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.other.im.entity.PayDetailEntity;
import com.solvivo.decoration.app.other.im.entity.PayRecord;
import com.solvivo.decoration.app.other.im.net.ChatHttpApi;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 家居：支付明细页
 */
public class JiaJuPayDetailActivity extends BaseActivity {
	private LinearLayout ll_pay_progress_item;
	private TextView tv_order_amount,tv_order_paynum,tv_order_payamount;
	private TextView tv_pay_title,tv_pay_amount,tv_pay_directions,tv_pay_time,tv_pay_type;
	/**
	 * 传过来的值
	 */
	private String orderID, orderMode, managerPhone,needRefresh = "",ordertype = "",solvivoID ;

	private GetPayDetailTask getPayDetailTask;
	private PayDetailEntity payDetailEntity;//支付明细
	private String from = "";

	public ArrayList<PayRecord> payRecordList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.pay_order_detail, 3);
		fetchIntents();
		setHeaderBar("支付明细");
		initViews();
		fillDatas();
	}

	/**
	 * orderID falls back to "" and solvivoID to the logged-in user's id or "", so both request
	 * parameters are always non-null strings.
	 */
	private void fetchIntents() {
		orderID = getIntent().getStringExtra("orderID");
		orderMode = getIntent().getStringExtra("orderMode");
		managerPhone = getIntent().getStringExtra("managerPhone");
		needRefresh = getIntent().getStringExtra("needRefresh");
		ordertype = getIntent().getStringExtra("ordertype");
		from = getIntent().getStringExtra("from");
		if(!StringUtils.isNullOrEmpty(needRefresh)&&"yes".equals(needRefresh)){
		}
		if(StringUtils.isNullOrEmpty(orderID)){
			orderID = "";
		}
		if(mApp.getUser_2()!=null){
			solvivoID = mApp.getUser_2().userid;
		}else{
			solvivoID = "";
		}
	}

	private void initViews() {
		tv_order_amount = (TextView) findViewById(R.id.tv_order_amount);
		tv_order_paynum = (TextView) findViewById(R.id.tv_order_paynum);
		tv_order_payamount = (TextView) findViewById(R.id.tv_order_payamount);
		ll_pay_progress_item = (LinearLayout) findViewById(R.id.ll_pay_progress_item);
	}

	private void fillDatas() {
		// Only a task that has not started yet is cancelled; one that is already running keeps
		// going alongside the new task.
		if (getPayDetailTask != null && getPayDetailTask.getStatus() == AsyncTask.Status.PENDING) {
			getPayDetailTask.cancel(true);
		}
		getPayDetailTask = new GetPayDetailTask();
		getPayDetailTask.execute();
	}
	/**
	 * Missing fields fall back to ￥0.00 for the amounts and 0 for the payment count; present
	 * amounts are trimmed, parsed and formatted with formatNumber2.
	 */
	private void setDatas(){
		
		//订单总额
		if(!StringUtils.isNullOrEmpty(payDetailEntity.amount)){
			double amount = StringUtils.parseDouble(payDetailEntity.amount.trim());
			tv_order_amount.setText("￥"+StringUtils.formatNumber2(amount));
		}else{
			tv_order_amount.setText("￥"+"0.00");
		}
		//总共支付了几笔
		if(!StringUtils.isNullOrEmpty(payDetailEntity.paynum)){
			// paynum is shown exactly as received, without parsing.
			tv_order_paynum.setText("已支付"+payDetailEntity.paynum+"笔，累计");
		}else{
			tv_order_paynum.setText("已支付"+0+"笔，累计");
		}
		//累计支付金额
		if(!StringUtils.isNullOrEmpty(payDetailEntity.totalpayamount)){
			double amount = StringUtils.parseDouble(payDetailEntity.totalpayamount.trim());
			tv_order_payamount.setText("￥"+StringUtils.formatNumber2(amount));
		}else{
			tv_order_payamount.setText("￥"+"0.00");
		}
		
	}
	
	
	
	private class GetPayDetailTask extends AsyncTask<Void, Void, Query<PayRecord>>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			onPreExecuteProgress();
		}
		@Override
		protected Query<PayRecord> doInBackground(Void... params) {
			// Stays null if the request throws, which onPostExecute treats as an error.
			Query<PayRecord> query = null;
			HashMap<String, String> map = new HashMap<String, String>();
			try {
				map.put("messagename", "SfzxInterfaceHandler");
				map.put("Method", "PayDetail");
				map.put("Timestamp", "");
				map.put("Returntype", "0");
				map.put("Apptype", "1");
				map.put("Isstatic", "");
				map.put("SolviVoId", solvivoID);
				map.put("OrderId", orderID);
				// Asks for the record list under "payrecord" and the summary bean under "root".
				query = ChatHttpApi.getNewQueryBeanAndList(map, PayRecord.class, "payrecord",
						PayDetailEntity.class, "root");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return query;
		}
		
		@Override
		protected void onPostExecute(Query<PayRecord> result) {
			super.onPostExecute(result);
			if (result != null) {
				payDetailEntity = (PayDetailEntity) result.getBean();
				// Success requires issuccess equal to "1". The summary is filled before the list
				// is checked, so an empty list still shows the totals and then reports the error
				// state.
				if (payDetailEntity != null && "1".equals(payDetailEntity.issuccess)) {
					onPostExecuteProgress();
					setDatas();
					payRecordList = result.getList();
					if (payRecordList != null && payRecordList.size() > 0) {
						
						addView();
					} else {
						onExecuteProgressError();
						if (payRecordList != null) {
							UtilsLog.e("entity", payRecordList.toString());
							UtilsLog.e("entity", "payRecordList.size()-->"+payRecordList.size());
						}
					}
				} else {
					onExecuteProgressError();
					if (payDetailEntity != null) {
						UtilsLog.e("entity", payDetailEntity.toString());
						UtilsLog.e("entity", payDetailEntity.errormessage);
					}
				}
			} else {
				onExecuteProgressError();
			}
		}
	}
	
	/**
	 * Inflates one row per record and appends it to ll_pay_progress_item without clearing earlier
	 * rows.
	 */
	private void addView(){
		for (int i = 0; i < payRecordList.size(); i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.pay_order_detail_item, null);
			// These fields are reassigned for each row, so after the loop they point at the last
			// row's views.
			tv_pay_title = (TextView) view.findViewById(R.id.tv_pay_title); 
			tv_pay_amount = (TextView) view.findViewById(R.id.tv_pay_amount);
			tv_pay_directions = (TextView) view.findViewById(R.id.tv_pay_directions);
			tv_pay_time = (TextView) view.findViewById(R.id.tv_pay_time);
			tv_pay_type = (TextView) view.findViewById(R.id.tv_pay_type);
			
			if (!StringUtils.isNullOrEmpty(payRecordList.get(i).payrecordtitle)) {
				tv_pay_title.setText(payRecordList.get(i).payrecordtitle);
				String[] arrPayDesc = null;
				if(!StringUtils.isNullOrEmpty(payRecordList.get(i).paydesc)){
					try {
						// The pipe is escaped because split takes a regex, in which | means
						// alternation.
						arrPayDesc = payRecordList.get(i).paydesc.split("\\|");
					} catch (Exception e) {
					}
				}
				// Fields are placed by count: 1 is amount; 2 is amount and directions; 3 adds
				// time; 4 is amount, directions, type and time, with type shown. For example,
				// "100|deposit|card|12:00" gives amount 100, directions deposit, type card and
				// time 12:00. Any other count leaves the row's default texts.
				if(arrPayDesc!=null&&arrPayDesc.length==3){
					tv_pay_type.setVisibility(View.GONE);
					tv_pay_amount.setText(arrPayDesc[0]);
					tv_pay_directions.setText(arrPayDesc[1]);
					tv_pay_time.setText(arrPayDesc[2]);
				}else if(arrPayDesc!=null&&arrPayDesc.length==2){
					tv_pay_type.setVisibility(View.GONE);
					tv_pay_amount.setText(arrPayDesc[0]);
					tv_pay_directions.setText(arrPayDesc[1]);
				}else if(arrPayDesc!=null&&arrPayDesc.length==1){
					tv_pay_type.setVisibility(View.GONE);
					tv_pay_amount.setText(arrPayDesc[0]);
				}else if(arrPayDesc!=null&&arrPayDesc.length==4){
					tv_pay_type.setVisibility(View.VISIBLE);
					tv_pay_amount.setText(arrPayDesc[0]);
					tv_pay_directions.setText(arrPayDesc[1]);
					tv_pay_type.setText(arrPayDesc[2]);
					tv_pay_time.setText(arrPayDesc[3]);
				}
				
				ll_pay_progress_item.addView(view);
			}else{
				// A record without a title is hidden and never added to the list.
				view.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	protected void handleOnClickProgress() {
		initViews();
		if (Utils.isNetConn(mContext)) {
			fillDatas();
		} else {
			onExecuteProgressError();
		}
	}
}
