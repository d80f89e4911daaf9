/*
 * Lets the signed-in user top up their balance, with every server call made through
 * PayMoneyPresenterImpl, which reports back through the IPayMoneyView callbacks below. On creation
 * it asks for the user's bound bank cards; each edit of the amount then triggers a fee query that
 * shows the fee and the net amount. Tapping the pay button or a card row first runs a brand-type
 * query; only a result of "1" with a valid amount submits the payment application. The decoded
 * sign info is then passed to MobileSecurePayer or AlipayClientActivity. The fields mode, type and
 * no_agree carry the user's choice across these asynchronous steps.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.mine.mymoney.model.PayList;
import com.solvivo.decoration.app.mvp.mine.mymoney.model.ResultReason;
import com.solvivo.decoration.app.mvp.mine.mymoney.model.ShouXuList;
import com.solvivo.decoration.app.mvp.mine.mymoney.presenter.PayMoneyPresenterImpl;
import com.solvivo.decoration.app.mvp.mine.mymoney.view.BrandTypeDetail;
import com.solvivo.decoration.app.mvp.mine.mymoney.view.IPayMoneyView;
import com.solvivo.decoration.app.net.Apn;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.soufunbrowser.SolviVoBrowserActivity;
import com.solvivo.decoration.app.third.MobileSecurePayer;
import com.solvivo.decoration.app.third.PayHandler;
import com.solvivo.decoration.app.third.alipay.AlipayClientActivity;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.DES;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Tools;
import com.solvivo.decoration.app.utils.URLWapConfig;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsVar;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.crypto.NoSuchPaddingException;

/**
 * 我的钱-充值
 * 
 */
public class PayMoney extends BaseActivity implements IPayMoneyView{
	/**
	 * After ResultFindBankTask, ll_bankcard holds one row per bound card, in myPayList order, and
	 * then one final add-new-card row; child index i matches myPayList index i.
	 */
	LinearLayout  ll_topmessage,ll_bankcard,ll_yingtong,ll_alipay;
	TextView tv_bottommess;
	//充值的金额
	EditText et_money;
	ImageView iv_yingtong,iv_alipay;
	Button bt_pay;
	/**
	 * Entry that started the brand-type query, "bt_pay" or "item"; ResultPayInApplyWithFee reads
	 * it to choose the payment channel.
	 */
	String mode;
	List<PayList> myPayList;
	/**
	 * Agreement value of the chosen bound card, sent as No_Agree; it is empty when the payment
	 * does not use a bound card.
	 */
	String no_agree;
	/**
	 * 2 selects the bank-card path through MobileSecurePayer and 1 selects Alipay; it is also sent
	 * as Type unless a card row was tapped.
	 */
	int type = 2;
	/**
	 * Sent as BrandType by ConfirmTask; this class only reads it.
	 */
	int brandType = 1;
	View  view_type,view_type1;
	TextView tv_type,tv_othertype;
	private View view_ali;
	private View view_yintong;
	private ImageView iv_updown;
	/**
	 * True while the alternative payment rows under rl_bank are expanded.
	 */
	private boolean flag_bank = true;
	private RelativeLayout rl_bank;
	
	private LayoutInflater mInflater;
	private PayMoneyPresenterImpl presenter;
	private TextView tv_fw;
	private View view_fw;
	private View view_fw1;
	private String shouxu;
	private RelativeLayout rl_sj;
	private TextView tv_sx_price;
	private TextView tv_sj_price;
	/**
	 * Net amount, equal to the entered amount minus the fee from ResultShouXuTask.
	 */
	private double sj = 0.0;
	/**
	 * Created in OnStartPayInApplyWithFee and dismissed by both the result and the failure
	 * callback.
	 */
	private Dialog dialog;
	private RelativeLayout rl_fw;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.pay_money,3);
		setHeaderBarIcon("充值", R.drawable.chose_voucher_header,0);
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Must run before FindBankTask, because it creates the presenter that FindBankTask uses.
		initViews();
		Analytics.showPageView("搜房-6.0-我的钱充值页");
		FindBankTask();
		registerListener();
	}

	/**
	 * 查询用户交易账户绑定的银行卡信息 头上查询用户绑定的银行卡信息
	 */
	private void FindBankTask() {
		HashMap<String, String> jmap = new HashMap<String, String>();
		jmap.put("AccreditID", "YOUR_ACCREDIT_ID");
		jmap.put("CallTime", StringUtils.getStringDateFor3Decimal());
		jmap.put("PassportID", mApp.getUser_2().userid);
		jmap.put("BrandType", "1");
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			map.put("messagename", "QueryUserBankCard");
			map.put("param", DES.encodeDES(Tools.getJsonStr(jmap),DES.password,DES.password));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The answer arrives through OnStartFindBankTask and then ResultFindBankTask.
		presenter.FindBankTask(map);
	}
	private void initViews() {
		ll_topmessage = (LinearLayout) findViewById(R.id.ll_topmessage);
		tv_bottommess = (TextView) findViewById(R.id.tv_bottommess);
		ll_bankcard = (LinearLayout) findViewById(R.id.ll_bankcard);
		et_money = (EditText) findViewById(R.id.et_money);
		ll_yingtong = (LinearLayout) findViewById(R.id.ll_yingtong);
		ll_alipay = (LinearLayout) findViewById(R.id.ll_alipay);
		iv_yingtong = (ImageView) findViewById(R.id.iv_yingtong);
		iv_alipay = (ImageView) findViewById(R.id.iv_alipay);
		bt_pay = (Button) findViewById(R.id.bt_pay);
		tv_type = (TextView) findViewById(R.id.tv_type);
		view_type = findViewById(R.id.view_type);
		view_type1 = findViewById(R.id.view_type1);
		tv_othertype = (TextView) findViewById(R.id.tv_othertype);
		iv_updown = (ImageView) findViewById(R.id.iv_updown);
		rl_bank = (RelativeLayout) findViewById(R.id.rl_bank);
		view_ali = findViewById(R.id.view_ali);
		view_yintong = findViewById(R.id.view_yintong);
		rl_fw = (RelativeLayout) findViewById(R.id.rl_fw);
		rl_sj = (RelativeLayout) findViewById(R.id.rl_sj);
		view_fw = findViewById(R.id.view_fw);
		view_fw1 = findViewById(R.id.view_fw1);
		tv_sx_price = (TextView) findViewById(R.id.tv_sx_price);
		tv_fw = (TextView) findViewById(R.id.tv_fw);
		tv_sj_price = (TextView) findViewById(R.id.tv_sj_price);
		
		presenter = new PayMoneyPresenterImpl(this);
	}

	private void registerListener() {
		ll_yingtong.setOnClickListener(listener); 
		ll_alipay.setOnClickListener(listener); 
		bt_pay.setOnClickListener(listener); 
		rl_bank.setOnClickListener(listener);
		et_money.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// decimal may call setText, which fires this watcher again for the rewritten text
				// before the current call returns.
				decimal(s,et_money);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty field hides all fee rows; any other text hides the hint texts and sends
				// one fee query for each edit.
				if(StringUtils.isNullOrEmpty(et_money.getText().toString())){
					rl_fw.setVisibility(View.GONE);
					view_fw.setVisibility(View.GONE);
					tv_fw.setVisibility(View.GONE);
					view_fw1.setVisibility(View.GONE);
					rl_sj.setVisibility(View.GONE);
					view_type.setVisibility(View.GONE);
				}else{
					ll_topmessage.setVisibility(View.GONE);
					tv_bottommess.setVisibility(View.GONE);
					ShouXuTask();
				}
			}
		});
	}

	
	/**
	 * 查询充值手续费
	 */
	private void ShouXuTask() {
		HashMap<String, String> jMap = new HashMap<String, String>();
		jMap.put("AccreditID", "YOUR_ACCREDIT_ID");
		jMap.put("CallTime",StringUtils.getStringDateFor3Decimal());
		jMap.put("PassportID", SolvivoApp.getSelf().getUser_2().userid);
		jMap.put("Type", "PAYIN");
		jMap.put("Source", "APP");
		jMap.put("MoneyQuantity", et_money.getText().toString());
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			map.put("messagename", "GetFee");
			map.put("param", DES.encodeDES(Tools.getJsonStr(jMap),
						DES.password, DES.password));
		} catch (Exception e) {
			e.printStackTrace();
		}
		presenter.ShouXuTask(map);
	}

	
	/**
	 * 
	 * 查询品牌类型
	 */
	private void MyBrandTypeDetailTask(String mode){
		this.mode = mode;
		bt_pay.setClickable(false);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("messagename", "getBrandType");
		if("不限".equals(UtilsVar.CITY)){
			map.put("city", "其他");
		}else {
			map.put("city", UtilsVar.CITY);
		}
		map.put("payType", "1");
		presenter.MyBrandTypeDetailTask(map);
	}
	
	/**
	 * The header icon opens SolviVoBrowserActivity on the URL from URLWapConfig.getProblem().
	 */
	protected void handleHeaderEvent() {
		super.handleHeaderEvent();
		//为什么要进行实名认证
		Analytics.trackEvent("搜房-7.2.0-我的钱充值页", "点击","为什么要进行实名认证");
		startActivityForAnima(new Intent(mContext, SolviVoBrowserActivity.class)
		.putExtra("headerTitle", "常见问题").putExtra("url",
				URLWapConfig.getProblem()));
	}
	
	
	View.OnClickListener listener = new View.OnClickListener() {

		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.rl_bank:
				// Collapsing hides both payment rows. Expanding shows only the Alipay row, so
				// ll_yingtong stays hidden in both states.
				if (flag_bank) {
					flag_bank = false;
					view_ali.setVisibility(View.GONE);
					view_yintong.setVisibility(View.GONE);
					ll_yingtong.setVisibility(View.GONE);
					ll_alipay.setVisibility(View.GONE);
					iv_updown.setBackgroundResource(R.drawable.pg_down);
				} else {
					flag_bank = true;
					view_yintong.setVisibility(View.VISIBLE);
					view_ali.setVisibility(View.VISIBLE);
					ll_alipay.setVisibility(View.VISIBLE);
					ll_yingtong.setVisibility(View.GONE);
					iv_updown.setBackgroundResource(R.drawable.pg_up);
				}

				break;
			case R.id.ll_yingtong:
				iv_yingtong.setBackgroundResource(R.drawable.radio_0_s);
				iv_alipay.setBackgroundResource(R.drawable.radio_0_n);
				// Choosing a payment row also re-enables the pay button, which ResultFindBankTask
				// disables when cards exist.
				type = 2;
				bt_pay.setEnabled(true);
				Analytics.trackEvent("搜房-6.0-充值页", "点击","银行卡支付");
				break;
			case R.id.ll_alipay:
				iv_yingtong.setBackgroundResource(R.drawable.radio_0_n);
				iv_alipay.setBackgroundResource(R.drawable.radio_0_s);
				type = 1;
				bt_pay.setEnabled(true);
				Analytics.trackEvent("搜房-6.0-充值页", "点击","支付宝支付");
				break;
			case R.id.bt_pay:
				// Clears the agreement value so that a payment started from this button does not
				// refer to a bound card.
				no_agree = "";
				MyBrandTypeDetailTask("bt_pay");
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Normalizes the amount text as it is typed. For example, ".5" becomes "0.5", "12.345" becomes
	 * "12.34", "007" becomes "7", "123456789" is cut to "12345678", and an empty field or a lone
	 * "." becomes "0".
	 */
	private void decimal(CharSequence s,EditText v){
		String str = s.toString();
		// 不能以.开头
		if(!StringUtils.isNullOrEmpty(str)) {
			// The local str keeps the prefixed value, so the checks below run on "0.5" rather than
			// ".5".
			if('.'==str.charAt(0) && str.length()>1) {
				str = "0" + str;
				v.setText(str);
				v.setSelection(str.length());
			}
		}
		if(!StringUtils.isNullOrEmpty(str) && str.contains(".")&& str.length()>1) {
			String[] strs = str.split("\\.");
			int length = strs[0].length();
			// str becomes the text after the first point: for "12.345" the integer part has length
			// 2, so substring(3) gives "345". For "12." the split yields one element and str is
			// "", so the next check keeps strs[1] from being read.
			str = str.substring(length+1);
			//小数点后最多两位
			if(!"".equals(str) && str.length()>2){
				String text;
				if(StringUtils.isNullOrEmpty(strs[0])){
					text = "0."+strs[1].substring(0, 2);
				}else{
					text = strs[0]+"."+strs[1].substring(0, 2);
					
				}
				v.setText(text);
				v.setSelection(text.length());
			}
		}else if(!StringUtils.isNullOrEmpty(str) && !str.contains(".")) {//没有小数点
			// Without a point, leading zeros are stripped from values of 2 to 8 characters,
			// keeping at least one digit ("000" becomes "0"). Values of 9 or more characters are
			// cut to their first 8.
			if(str.length()>1 && '0'==str.charAt(0) && str.length() < 9) {
				while(str.startsWith("0") && str.length()!=1) { 
					str = str.substring(1,str.length());
				}
				v.setText(str);
				v.setSelection(str.length());
			}else if(str.length() >= 9) {
				v.setText(str.substring(0, 8));
				v.setSelection(str.substring(0, 8).length());
			}
		}else{
			// Reached for empty text or a lone ".", which are both replaced by "0".
			str = "0";
			v.setText(str);
			v.setSelection(str.length());
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 100 is the AlipayClientActivity launch in ResultPayInApplyWithFee. Result 200
		// carries tradeStatus, and only "9000" counts as success and closes the page; any other
		// status shows an alert.
		if (requestCode == 100 && resultCode == 200) {
			String tradeStatu = data.getStringExtra("tradeStatus");
			if ("9000".equals(tradeStatu)) {
				toast("充值成功");
				finish();
			} else {
				
				String noticeMsg = "充值出错了,请重试";
				if (!StringUtils.isNullOrEmpty(noticeMsg)) {
					AlertDialog.Builder tDialog = new AlertDialog.Builder(
							mContext);
					tDialog
							.setIcon(R.drawable.dialog_alert_icon);
					tDialog.setTitle(R.string.dialog_title);
					tDialog.setMessage(noticeMsg);
					tDialog.setPositiveButton("知道了", null);
					tDialog.show();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	//查询用户交易账户绑定的银行卡信息 开始
	@Override
	public void OnStartFindBankTask() {
		// Shows the page progress; ResultFindBankTask ends it with onPostExecuteProgress or
		// onExecuteProgressError.
		onPreExecuteProgress();
		
	}
	 //查询用户交易账户绑定的银行卡信息 返回
	@Override
	public void ResultFindBankTask(Query<PayList> result) {
		// With cards, it inflates one card row per entry plus an add-new row, and must do so
		// before fillData and setOnclicker, which index those children. It then collapses the
		// other payment rows and disables the pay button. Without cards, it expands the Alipay row
		// and enables paying. A null result shows the error state, and the network toast appears
		// only when offline.
		if(result!=null){
			if(result.getList()!=null&&result.getList().size()!=0){
				myPayList = result.getList();
				// Clears earlier rows so that a repeated result does not append duplicates.
				ll_bankcard.removeAllViews();
				for(int i = 0;i<myPayList.size();i++){
					LinearLayout convertView = (LinearLayout) mInflater.inflate(
							R.layout.paybankitem, null);
					ll_bankcard.addView(convertView, i);
				}
				LinearLayout convertView = (LinearLayout) mInflater.inflate(
						R.layout.bankcardnew, null);
				ll_bankcard.addView(convertView,myPayList.size());
				fillData();
				setOnclicker();
				iv_yingtong.setBackgroundResource(R.drawable.radio_0_n);
				view_ali.setVisibility(View.GONE);
				view_yintong.setVisibility(View.GONE);
				ll_yingtong.setVisibility(View.GONE);
				ll_alipay.setVisibility(View.GONE);
				iv_updown.setBackgroundResource(R.drawable.pg_down);
				flag_bank = false;
				tv_othertype.setText("选择其他支付方式");
				bt_pay.setEnabled(false);
				
			}else{
				view_ali.setVisibility(View.VISIBLE);
				view_yintong.setVisibility(View.VISIBLE);
				ll_yingtong.setVisibility(View.GONE);
				ll_alipay.setVisibility(View.VISIBLE);
				iv_updown.setBackgroundResource(R.drawable.pg_up);
				flag_bank = true;
				tv_othertype.setText("请选择支付方式");
				iv_yingtong.setBackgroundResource(R.drawable.radio_0_s);
				bt_pay.setEnabled(true);
				no_agree = "";
			}
			onPostExecuteProgress();
		}else{
			onExecuteProgressError();
			if (!Utils.isNetworkAvailable(mContext)) {
				toast(R.string.net_error);
			}
		}
	}
	
 //查询手续费 返回
	@Override
	public void ResultShouXuTask(Query<ShouXuList> result) {
		// Uses only the first list entry. A fee of "0", "0.0" or "0.00" hides the fee rows.
		// Otherwise it shows the fee, an optional description and the net amount: an amount of 100
		// with fee "0.50" gives sj 99.5, formatted by StringUtils.formatNumber2. A null or empty
		// result changes nothing, so the rows from the previous query stay as they are.
		if(result!=null && result.getList()!=null && result.getList().size()!=0){
			ArrayList<ShouXuList> list = result.getList();
			if(!StringUtils.isNullOrEmpty(list.get(0).Fee)){
				shouxu = list.get(0).Fee;
				if("0.00".equals(shouxu) || "0".equals(shouxu) || "0.0".equals(shouxu)){
					rl_fw.setVisibility(View.GONE);
					view_fw.setVisibility(View.GONE);
					tv_fw.setVisibility(View.GONE);
					view_fw1.setVisibility(View.GONE);
					rl_sj.setVisibility(View.GONE);
					view_type.setVisibility(View.GONE);
				}else{
					rl_fw.setVisibility(View.VISIBLE);
					view_fw.setVisibility(View.VISIBLE);
					if(!StringUtils.isNullOrEmpty(list.get(0).Description)){
						tv_fw.setVisibility(View.VISIBLE);
						tv_fw.setText(list.get(0).Description);
					}
					view_fw1.setVisibility(View.VISIBLE);
					rl_sj.setVisibility(View.VISIBLE);
					view_type.setVisibility(View.VISIBLE);
					
					tv_sx_price.setText(shouxu);
					String ti = et_money.getText().toString();
					double t = 0.00;
					if(!StringUtils.isNullOrEmpty(ti)){
						t = Double.parseDouble(ti);
					}
					double s = Double.parseDouble(shouxu);
					sj = t-s;
					String shiji = ""+sj;
					tv_sj_price.setText(StringUtils.formatNumber2(Double.parseDouble(shiji)));
				}
			}
		}
	}
	
	 //查询品牌类型 返回
	@Override
	public void ResultMyBrandTypeDetailTask(BrandTypeDetail result) {
		// Restores the click that MyBrandTypeDetailTask disabled. Only brandtype "1" can reach
		// ConfirmTask; other values and a null result only validate the amount and toast.
		bt_pay.setClickable(true);
		if(result!=null){
			if(result.brandtype.equals("1")){
				if(StringUtils.isNullOrEmpty(et_money.getText().toString().trim())){
					toast("请输入您要充值的金额");
				}else if("0.00".contains(et_money.getText().toString().trim())){
					toast("充值的金额不能为0");
				}else{
					// Uses the mode stored by MyBrandTypeDetailTask, so a card-row tap and the pay
					// button lead to different Type values and channels.
					ConfirmTask(mode);
					if(2 == type){
						Analytics.trackEvent("搜房-6.0-充值页", "点击", "银行卡-立即充值");
					}else if(1 == type){
						Analytics.trackEvent("搜房-6.0-充值页", "点击", "支付宝-立即充值");
					}
				}
			}else{
				if(StringUtils.isNullOrEmpty(et_money.getText().toString().trim())){
					toast("请输入您要充值的金额");
				}else if(et_money.getText().toString().trim().equals("0")){
					toast("充值的金额不能为0");
				}
			}
		}else{
			if(StringUtils.isNullOrEmpty(et_money.getText().toString().trim())){
				toast("请输入您要充值的金额");
			}else if(et_money.getText().toString().trim().equals("0")){
				toast("充值的金额不能为0");
			}else{
				toast(R.string.net_error);
			}
		}
	}
	
	
   //提交支付信息 开始
	@Override
	public void OnStartPayInApplyWithFee() {
		// Dismissed in ResultPayInApplyWithFee or OnFailurePayInApplyWithFee.
		dialog = Utils.showProcessDialog(mContext, "正在充值");
	}
	
   //提交支付信息 返回
	@Override
	public void ResultPayInApplyWithFee(ResultReason result) {
		dialog.dismiss();
		// Content holds the sign info, encoded with DES; if decoding throws, signInfo remains
		// null. Mode "item" always pays through MobileSecurePayer. Otherwise type 1 starts
		// AlipayClientActivity for request 100, handled in onActivityResult, and type 2 uses
		// MobileSecurePayer, whose PayHandler success callback toasts and closes the page.
		if (!StringUtils.isNullOrEmpty(result.Content) && !result.Content.equals("error")){
			String signInfo = null;
			try {
				signInfo = DES.decodeDES(result.Content, DES.password,DES.password,"GB2312");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (NoSuchPaddingException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(mode.equals("item")){
				MobileSecurePayer msp = new MobileSecurePayer();
				Handler mHandler = new PayHandler(this).createHandler(new PayHandler.PayCallBack(){
					@Override
					public void onSuccess(String retCode) {
						toast("充值成功");
						finish();
					}
				});
				msp.pay(signInfo, mHandler, 1, this);
			
			}else {
				if (1 == type) {
					Intent intent = new Intent(mContext,AlipayClientActivity.class);
					intent.putExtra("signInfo", signInfo);
					startActivityForResultAndAnima(intent, 100);
				} else if (2 == type) {
					MobileSecurePayer msp = new MobileSecurePayer();
					Handler mHandler = new PayHandler(this).createHandler(new PayHandler.PayCallBack(){
						@Override
						public void onSuccess(String retCode) {
							toast("充值成功");
							finish();
						}
					});
					msp.pay(signInfo, mHandler, 1, this);
				}
			}

		} else {
			// Error text is taken from resultMsg first, then from Message, then a generic message.
			if (!StringUtils.isNullOrEmpty(result.resultMsg)) {
				Utils.toast(mContext, result.resultMsg);
			}else if (!StringUtils.isNullOrEmpty(result.Message)) {
				Utils.toast(mContext, result.Message);
			}else{
				toast("充值失败");
			}
		}
		
	}
	
  //提交支付信息fail
	@Override
	public void OnFailurePayInApplyWithFee() {
		dialog.dismiss();
		Utils.toast(mContext, "充值失败，请稍后再试");
	}

	/**
	 * 充值
	 */
	private void ConfirmTask(String option) {
		try {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("messagename", "PayInApplyWithFee");

			HashMap<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("AccreditID", "YOUR_ACCREDIT_ID");
			paramMap.put("CallTime", StringUtils.getStringDateFor3Decimal());
			paramMap.put("PassportID", mApp.getUser_2().userid);
			paramMap.put("TradeSymbol", "1");
			paramMap.put("Title", "房天下装修APP充值");
			paramMap.put("Description", Apn.version);
			paramMap.put("BrandType", brandType + "");
			if("item".equals(option)){
				paramMap.put("Type", "2");
			}else{
				paramMap.put("Type", type + "");
			}
			
			if("不限".equals(UtilsVar.CITY) || "全国".equals(UtilsVar.CITY)){
				paramMap.put("CityName", "其他");
			}else{
				paramMap.put("CityName", UtilsVar.CITY);
			}
			paramMap.put("MoneyQuantity", et_money.getText().toString().trim());
			paramMap.put("ServiceFee", "0");
			paramMap.put("Source", "APP");
			if (!StringUtils.isNullOrEmpty(no_agree)) {
				paramMap.put("No_Agree", no_agree);
			}else {
				paramMap.put("No_Agree","");
			}
			String jsonStr = Tools.getJsonStr(paramMap);
			map.put("param", DES.encodeDES(jsonStr, DES.password,
					DES.password));
			presenter.ConfirmTask(map);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	// 填充每一项的信息
	private void fillData() {
		// Runs only after ResultFindBankTask has inflated one row per card. Each row shows card_no
		// after a fixed run of asterisks, plus the bank name and a card-type label: "2" and "3"
		// get labels and other values get none. The local type hides the payment-type field, which
		// is left unchanged.
		for (int i = 0; i < myPayList.size(); i++) {
			final PayList payList = myPayList.get(i);
			LinearLayout itemView = (LinearLayout) ll_bankcard.getChildAt(i);
			String cardnum = "";
			String cardname = "";
			String cardtype = "";
			if (!StringUtils.isNullOrEmpty(payList.card_no)) {
				cardnum = "***************" + payList.card_no;
			}
			if (!StringUtils.isNullOrEmpty(payList.bank_name)) {
				cardname = payList.bank_name;
			}
			String type = payList.card_type;
			if(!StringUtils.isNullOrEmpty(type)){
				if ("2".equals(type)) {
					cardtype = "储蓄卡";
				} else if ("3".equals(type)) {
					cardtype = "信用卡";
				}
			}
			((TextView) itemView.findViewById(R.id.tv_banknum)).setText(cardnum);
			((TextView) itemView.findViewById(R.id.tv_bank)).setText(cardname + " "
					+ cardtype);
		}
	}

	private void setOnclicker() {
		// Each row captures its own index. Rows before the last are bound cards: their no_agree is
		// copied in, and a card without one ignores the tap. The last row is the add-new-card row
		// appended by ResultFindBankTask and clears no_agree. Both go through
		// MyBrandTypeDetailTask("item"), so the payment uses Type "2" and MobileSecurePayer.
		for (int i = 0; i < ll_bankcard.getChildCount(); i++) {
			LinearLayout item = (LinearLayout) ll_bankcard.getChildAt(i);
			final int index = i;
			item.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (index < (ll_bankcard.getChildCount() - 1)) {
						Analytics.trackEvent("搜房-7.2.0-我的钱充值页", "点击", "前置银行卡");
						String s = myPayList.get(index).no_agree;
						if (!StringUtils.isNullOrEmpty(s)) {
							no_agree = s;
							MyBrandTypeDetailTask("item");
						}
					} else {
						Analytics.trackEvent("搜房-7.2.0-我的钱充值页", "点击", "添加新的银行卡");
						no_agree = "";
						MyBrandTypeDetailTask("item");
					}
				}
			});
		}
	}

}
