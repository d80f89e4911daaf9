/*
 * Screen for moving money from the user's balance to a person's or a company's bank account.
 * onResume loads the available balance into tv_kezhuan. Each edit of the amount field asks for a
 * fee, which sets shouxu and sj. The confirm button runs a chain of checks recorded in flag, then
 * CheckPasswd. When the password passes, a summary dialog is shown, and its confirm button calls
 * ZhuanZhangTask. The bank name comes back from ChoiceBankCardActivity, and province and city come
 * from two dialogs that share city, town, pos_city and pos_town. The submit reply opens
 * ZhuanZhangResultActivity with request code 520, and an OK from it finishes this screen with OK.
 * Every request DES-encodes a JSON map of parameters and delivers its reply on the main thread.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.zhuanzhang.ui;

import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.greendao.bean.ZhuanZhangCityList;
import com.solvivo.decoration.app.greendao.helper.CommonDaoHelper;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.mine.model.MyMoneyBaseInfo;
import com.solvivo.decoration.app.mvp.mine.model.MyMoneyInfo;
import com.solvivo.decoration.app.mvp.mine.mymoney.bank.ui.ChoiceBankCardActivity;
import com.solvivo.decoration.app.mvp.mine.mymoney.model.ResultInfo;
import com.solvivo.decoration.app.mvp.mine.mymoney.model.ResultReason;
import com.solvivo.decoration.app.mvp.mine.mymoney.model.ShouXuList;
import com.solvivo.decoration.app.mvp.mine.mymoney.model.UserAccountInfo;
import com.solvivo.decoration.app.mvp.mine.mymoney.tixian.ui.DrawMoneyRecordActivity;
import com.solvivo.decoration.app.net.HttpCache;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.DES;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 转账付款
 */
public class ZhuanZhangActivity extends BaseActivity {

	/**
	 * rl_yinhang and rl_yinhangplace are tap targets; rl_sx and rl_sj, with their divider views,
	 * are made visible only after a nonzero fee reply.
	 */
	private RelativeLayout rl_yinhang, rl_yinhangplace ,rl_sx ,rl_sj;
	private LinearLayout ll_name, ll_gsname ,ll_ss,ll_sss;
	/**
	 * tv_kezhuan always ends in "元", because the confirm handler drops the last character before
	 * parsing the balance, so any new text set here must keep that one-character suffix.
	 */
	private TextView tv_yinhangplace, tv_kezhuan, tv_yinhang ,tv_ky_price ,tv_sj_price;
	private EditText et_shaojuhua, et_zz, et_name, et_gongsiname,
			et_cardnum, et_telnum, et_password;
	private RadioGroup rg_style;
	private Button btn_makesure;
	private RadioButton rb_ziji, rb_gongsi;
	// 选择银行卡
	private static final int CHOICE_BANK = 109;
	/**
	 * city gets one entry per row loaded in showCity; town holds the distinct CityName values for
	 * the city chosen in showTown.
	 */
	private String[] city, town;
	// 类型
	public static final int GEREN = 0;
	public static final int GONGSI = 1;
	/**
	 * Stays GEREN until the radio group reports a change.
	 */
	private int zhuanzhangType = 0;
	/**
	 * Indexes into city and town; they are also read by ZhuanZhangTask to fill Province and
	 * CityName.
	 */
	private int pos_city = 0, pos_town = 0;
	/**
	 * Last Fee string from ShouXuTask; when empty, the confirm dialog shows a fee of 0.
	 */
	private String shouxu;
	private View view_sx, view_sj ,view_sj1;
	/**
	 * Amount plus fee from the last nonzero fee reply; 0 means no fee has been applied, and
	 * validation then compares the bare amount with the balance.
	 */
	private double sj = 0;

	// 验证
	int flag[] = new int[7];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views must be looked up in initViews before registerListener attaches watchers and click
		// handlers to them.
		super.onCreate(savedInstanceState);
		setView(R.layout.zhuanzhang, 1);
		setHeaderBar("转账付款", "记录");
		Analytics.showPageView("搜房-6.3.0-转账付款页");
		initDatas();
		initViews();
		registerListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, so the balance also refreshes after the bank
		// picker or the result screen closes.
		getUserAccount();
	}

	@Override
	protected void handleHeaderEvent() {
		super.handleHeaderEvent();
		Analytics.trackEvent("搜房-7.2.0-我的钱转账付款页", "点击", "转账记录");
		// The header's right button opens the record list with type "5".
		startActivityForAnima(new Intent(mContext, DrawMoneyRecordActivity.class)
				.putExtra("type", "5"));
	}

	private void initDatas() {
		// Java already starts int arrays at 0, so this only puts every stage back to "not passed".
		for (int i = 0; i < flag.length; i++) {
			flag[i] = 0;
		}
	}

	private void initViews() {
		tv_yinhangplace = (TextView) findViewById(R.id.tv_yinhangplace);
		tv_kezhuan = (TextView) findViewById(R.id.tv_kezhuan);
		tv_yinhang = (TextView) findViewById(R.id.tv_yinhang);
		et_shaojuhua = (EditText) findViewById(R.id.et_shaojuhua);
		et_zz = (EditText) findViewById(R.id.et_zz);
		et_name = (EditText) findViewById(R.id.et_name);
		et_gongsiname = (EditText) findViewById(R.id.et_gongsiname);
		et_cardnum = (EditText) findViewById(R.id.et_cardnum);
		et_telnum = (EditText) findViewById(R.id.et_telnum);
		et_password = (EditText) findViewById(R.id.et_password);
		btn_makesure = (Button) findViewById(R.id.btn_makesure);
		rg_style = (RadioGroup) findViewById(R.id.rg_zz);
		rb_ziji = (RadioButton) findViewById(R.id.rb_ziji);
		rb_gongsi = (RadioButton) findViewById(R.id.rb_gs);
		ll_name = (LinearLayout) findViewById(R.id.ll_name);
		ll_gsname = (LinearLayout) findViewById(R.id.ll_gsname);
		rl_yinhang = (RelativeLayout) findViewById(R.id.rl_yinhang);
		rl_yinhangplace = (RelativeLayout) findViewById(R.id.rl_yinhangplace);
		rl_sx = (RelativeLayout) findViewById(R.id.rl_sx);
		rl_sj = (RelativeLayout) findViewById(R.id.rl_sj);
		tv_ky_price = (TextView) findViewById(R.id.tv_ky_price);
		tv_sj_price = (TextView) findViewById(R.id.tv_sj_price);
		view_sx = findViewById(R.id.view_sx);
		view_sj = findViewById(R.id.view_sj);
		view_sj1 = findViewById(R.id.view_sj1);
		ll_ss = (LinearLayout) findViewById(R.id.ll_ss);
		ll_sss = (LinearLayout) findViewById(R.id.ll_sss);
		// Starts enabled; CheckPasswd disables it while the summary dialog is open, and cancel,
		// back, or a submit error enable it again.
		btn_makesure.setEnabled(true);
	}

	private void registerListener() {
		// Style 0 limits the amount to two decimals; style 1 strips any decimal part from the card
		// number, phone and password.
		onTextChangeListener(et_zz, 0);
		onTextChangeListener(et_cardnum, 1);
		onTextChangeListener(et_telnum, 1);
		onTextChangeListener(et_password, 1);
		btn_makesure.setOnClickListener(onClicker);
		rl_yinhang.setOnClickListener(onClicker);
		rl_yinhangplace.setOnClickListener(onClicker);
		onCheckedChangeListener(rg_style);
	}

	public void onTextChangeListener(final EditText et, final int style) {
		// onTextChanged rewrites the text in place, which calls this watcher again; the rewritten
		// text no longer matches a rewrite rule, so this stops after one round. For example ".5"
		// becomes "0.5", and the second pass leaves "0.5" alone.
		et.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				switch (style) {
				case 0:
					decimal(s, et);
					break;

				case 1:
					keepIntegerPart(s, et);
					break;

				default:
					break;
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				switch (et.getId()) {
				// Only the amount field asks for a fee, and it asks on every change, including the
				// rewrites made by decimal.
				case R.id.et_zz:
					ShouXuTask();
					break;

				default:
					break;
				}
			}
		});
	}

	// 监听
	public void onCheckedChangeListener(final RadioGroup rg) {
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (rg.getId()) {
				case R.id.rg_zz:
					// The hidden name field keeps its text, but later reads pick et_name or
					// et_gongsiname by zhuanzhangType, so the hidden value is never sent.
					if (checkedId == rb_ziji.getId()) {
						zhuanzhangType = GEREN;
						Analytics.trackEvent("搜房-6.3.0 –转账付款页", "点击", "转账给个人");
						ll_name.setVisibility(View.VISIBLE);
						ll_gsname.setVisibility(View.GONE);
					} else {
						Analytics.trackEvent("搜房-6.3.0 –转账付款页", "点击", "转账给公司");
						zhuanzhangType = GONGSI;
						ll_name.setVisibility(View.GONE);
						ll_gsname.setVisibility(View.VISIBLE);
					}
					break;
				default:
					break;
				}
			}
		});
	}

	// 监听
	private View.OnClickListener onClicker = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_yinhang:
				// The chosen bank name arrives in onActivityResult under CHOICE_BANK.
				startActivityForResultAndAnima(new Intent(mContext,
						ChoiceBankCardActivity.class), CHOICE_BANK);
				break;
			case R.id.rl_yinhangplace:
				showCity();
				break;
			case R.id.btn_makesure:
				Analytics.trackEvent("搜房-6.3.0 –转账付款页", "点击", "确认转账");
				// 转帐金额
				String zhuanzhang = et_zz.getText().toString();
				String keyong = tv_kezhuan.getText().toString();
				if (StringUtils.isNullOrEmpty(zhuanzhang)) {
					toast("请输入转账金额");
					flag[0] = 0;
				} else {
					double z = Double.parseDouble(zhuanzhang);
					// 可转金额，去掉末尾的"元"
					double k = Double.parseDouble(keyong.substring(0,
							keyong.length() - 1));
					if (z <= 0) {
						toast("转账金额必须大于0");
						flag[0] = 0;
					} else if (z < 10) {
						// Any amount below 10 fails; this branch only picks the message, and the
						// over-balance message wins when it also applies.
						if (sj != 0) {// 支付手续费后的实际金额
							if (sj > k) {//实际支付金额大于可转金额
								toast("实际支付金额必须小于等于可转金额");
							} else {
								toast("转账金额必须大于等于10元");
							}
						} else {// 未支付手续费的转账金额
							if (z > k) {//转账金额大于可转金额
								toast("转账金额必须小于等于可转金额");
							} else {
								toast("转账金额必须大于等于10元");
							}
						}
						flag[0] = 0;
					} else if (sj != 0) {// 支付手续费后的实际金额
						if (sj > k) {//实际支付金额大于可转金额
							toast("实际支付金额必须小于等于可转金额");
							flag[0] = 0;
						} else {
							flag[0] = 1;
						}
					} else if (z > k) {//转账金额大于可转金额
						toast("转账金额必须小于等于可转金额");
						flag[0] = 0;
					} else {
						flag[0] = 1;
					}
				}
				// Because of the nesting, only the first failing field's toast appears on each
				// press.
				if (flag[0] != 0) {
					if (zhuanzhangType == GEREN) {
						if (StringUtils.isNullOrEmpty(et_name.getText()
								.toString())) {
							toast("请输入收款人姓名");
							flag[1] = 0;
						} else {
							flag[1] = 1;
						}
					} else if (zhuanzhangType == GONGSI) {
						if (StringUtils.isNullOrEmpty(et_gongsiname.getText()
								.toString())) {
							toast("请输入转账公司名称");
							flag[1] = 0;
						} else {
							flag[1] = 1;
						}
					}
					if (flag[1] != 0) {
						String yinhang = tv_yinhang.getText().toString();
						// tv_yinhang shows the prompt "请选择银行" until a bank is picked, so matching
						// the prompt means no bank was chosen.
						if (StringUtils.isNullOrEmpty(yinhang)
								|| "请选择银行".equals(yinhang)) {
							toast("请选择银行");
							flag[2] = 0;
						} else {
							flag[2] = 1;
						}
						if (flag[2] != 0) {
							String cardnum = et_cardnum.getText().toString();
							if (StringUtils.isNullOrEmpty(cardnum)) {
								toast("请输入银行卡号");
								flag[3] = 0;
							} else if (cardnum.length() != 16
									&& cardnum.length() != 19) {
								toast("请输入正确的银行卡号");
								et_cardnum.requestFocus();
								flag[3] = 0;
							} else {
								flag[3] = 1;
							}
							if (flag[3] != 0) {
								String place = tv_yinhangplace.getText()
										.toString();
								// tv_yinhangplace is only filled by showTown, so passing here
								// means a province and a city were both picked, and pos_city and
								// pos_town point at them.
								if (StringUtils.isNullOrEmpty(place)
										|| "请选择开户行所在地".equals(place)) {
									toast("请选择开户行所在地");
									flag[4] = 0;
								} else {
									flag[4] = 1;
								}
								if (flag[4] != 0) {
									if (StringUtils.isNullOrEmpty(et_telnum
											.getText().toString())) {
										toast("请输入对方手机号");
										flag[5] = 0;
									} else if (!StringUtils
											.validatePhoneNumber(et_telnum
													.getText().toString())) {
										toast("请输入正确手机号码");
										flag[5] = 0;
									} else {
										flag[5] = 1;
									}
									if (flag[5] != 0) {
										String value = et_password.getText()
												.toString();
										// The length check of 6 to 12 runs locally; the
										// correctness of the password is left to CheckPasswd,
										// which also leads to submission.
										if (!StringUtils.isNullOrEmpty(value)) {
											// 判断密码位数
											if (value.length() < 6
													|| value.length() > 12) {
												toast("请输入6-12位密码");
												flag[6] = 0;
											} else {
												CheckPasswd();
											}
										} else {
											toast("请输入支付密码");
										}
									}
								}
							}
						}
					}
				}

				break;
			default:
				break;
			}
		}
	};

	private void showCity() {
		// Rows load on the io scheduler, and the dialog is built on the main thread; the dialog
		// opens with pos_city preselected.
		CommonDaoHelper.getInstance().getZhuanZhangCityList()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<List<ZhuanZhangCityList>>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onNext(List<ZhuanZhangCityList> cities) {
						city = new String[cities.size()];
						for (int i = 0; i < cities.size(); i++) {
							city[i] = cities.get(i).Name;
						}
						AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
								.setTitle("城市").setIcon(0)
								.setSingleChoiceItems(city, pos_city, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Choosing a different city resets pos_town to 0, so the
										// old index cannot point past the new, shorter town list.
										if (pos_city != which) {
											pos_town = 0;
										}
										pos_city = which;
										dialog.dismiss();
										// Picking a city goes straight on to the town dialog, so a
										// place is always chosen as a pair.
										showTown(pos_city);
									}
								});
						builder.create().show();
					}
				});
	}

	private void showTown(int pos) {
		String sql_town = "select distinct(CityName) from BankCity where Name = '"
				+ city[pos] + "'";
		// Reloads every row and filters in memory below.
		CommonDaoHelper.getInstance().getZhuanZhangCityList()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<List<ZhuanZhangCityList>>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onNext(List<ZhuanZhangCityList> towns) {
						ArrayList<String> names = new ArrayList<String>();
						for (int i = 0; i < towns.size(); i++) {
							// Keeps rows whose Name equals the selected city and collects each
							// CityName once, in first-seen order; names.contains skips repeats.
							if (city[pos_city].equals(towns.get(i).Name)
									&& !names.contains(towns.get(i).CityName)) {
								names.add(towns.get(i).CityName);
							}
						}
						town = names.toArray(new String[names.size()]);
						AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
								.setTitle("城市").setIcon(0)
								.setSingleChoiceItems(town, pos_town, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										pos_town = which;
										// The place label is the city and the town joined with no
										// separator.
										tv_yinhangplace.setText(city[pos_city]
												+ town[pos_town]);
										dialog.dismiss();
									}
								});
						builder.create().show();
					}
				});
	}

	/**  返回事件*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The dialog appears only on the first press, not on key repeats, only when
			// activityType is nonzero, and only when the parent is not a TabActivity.
			if (event.getRepeatCount() == 0) {
				if (activityType != 0) {
					if (!(getParent() instanceof TabActivity)) {
						final AlertDialog.Builder builder = new AlertDialog.Builder(
								mContext);
						builder.setTitle("是否确认放弃转账？").setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}).setPositiveButton("确认",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();

										finish();
									}
								});

						builder.create().show();

						overridePendingTransition(R.anim.push_right_in,
								R.anim.push_right_out);
					}
				}
			}
			// The back key is always consumed, so in the cases without a dialog, back does
			// nothing.
			return true;
		}
		// Keys other than back keep their default handling.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 保留两位小数
	 */
	private void decimal(CharSequence s, EditText v) {

		// 以"."开始的数字
		String str = s.toString();
		// A leading dot gets a zero: ".5" becomes "0.5". A lone "." is left to the final else
		// branch.
		if (!StringUtils.isNullOrEmpty(str) && '.' == str.charAt(0)
				&& str.length() > 1) {
			str = "0" + str;
			v.setText(str);
			v.setSelection(str.length());
		}
		// 含有"."的数字，小数点后的数字，保留两位小数
		if (!StringUtils.isNullOrEmpty(str) && str.contains(".")
				&& str.length() > 1) {
			// Keeps at most two digits after the dot: "12.345" splits into "12" and "345", the
			// fraction is longer than 2, and the field becomes "12.34" with the caret at the end.
			String[] strs = str.split("\\.");
			int length = strs[0].length();
			str = str.substring(length + 1);
			if (!"".equals(str) && str.length() > 2) {
				String text = "";
				if (StringUtils.isNullOrEmpty(strs[0])) {
					text = "0." + strs[1].substring(0, 2);
				} else {
					text = strs[0] + "." + strs[1].substring(0, 2);
				}
				v.setText(text);
				v.setSelection(text.length());
			}

		} else if (!StringUtils.isNullOrEmpty(str) && !str.contains(".")) {
			// Leading zeros are removed but one digit is kept: "007" becomes "7", and "0" stays
			// "0".
			if (str.length() > 1 && '0' == str.charAt(0)) {
				while (str.startsWith("0") && str.length() != 1) {
					str = str.substring(1, str.length());
				}
				v.setText(str);
				v.setSelection(str.length());
			}
		} else {
			// Reached for empty text or a lone ".", so clearing the field or typing just a dot
			// turns it into "0".
			str = "0";
			v.setText(str);
			v.setSelection(str.length());
		}

	}

	/**
	 * 只保留整数部分
	 */
	private void keepIntegerPart(CharSequence s, EditText v) {
		// 以"."开始的数字
		String str = s.toString();
		if (!StringUtils.isNullOrEmpty(str) && '.' == str.charAt(0) && str.length() > 1) {
			// Every dot in a leading-dot value becomes a zero, so ".5" becomes "05".
			str = str.replace(".", "0");
			v.setText(str);
			v.setSelection(str.length());
		}
		if (!StringUtils.isNullOrEmpty(str) && str.contains(".")
				&& str.length() > 1) {
			String[] strs = str.split("\\.");
			// Keeps only the part before the first dot: "12.7" becomes "12".
			String text = strs[0];
			v.setText(text);
			v.setSelection(text.length());
		}
	}

	/** 转帐接口 */
	private void ZhuanZhangTask() {
		// Fields are read at the moment of submission, so edits made after the summary dialog
		// opened are sent as they are.
		HashMap<String, String> jmap = new HashMap<String, String>();
		jmap.put("AccreditID", "YOUR_ACCREDIT_ID");
		jmap.put("CallTime", StringUtils.getStringDateFor3Decimal());
		jmap.put("Type", "90000");
		jmap.put("PassportID", mApp.getUser_2().userid);
		jmap.put("MoneyQuantity", et_zz.getText().toString());
		// Both indexes come from the two place dialogs, which the place check guarantees were
		// used.
		jmap.put("Province", city[pos_city]);
		jmap.put("CityName", town[pos_town]);
		if (zhuanzhangType == GEREN) {
			jmap.put("ReceiverName", et_name.getText().toString());
		} else {
			jmap.put("ReceiverName", et_gongsiname.getText().toString());
		}
		jmap.put("ReceiverCardNumber", et_cardnum.getText().toString());
		jmap.put("ReceiverCardBankName", tv_yinhang.getText().toString());
		jmap.put("ReceiverPhoneNumber", et_telnum.getText().toString());
		jmap.put("ExtOrderID", "");
		jmap.put("NotifyUrl", "");
		if (zhuanzhangType == GEREN) {
			jmap.put("Symbol", "2");
		} else {
			jmap.put("Symbol", "1");
		}
		jmap.put("Title", "");
		jmap.put("Description", "");
		jmap.put("Source", "APP");
		jmap.put("Remark", et_shaojuhua.getText().toString());
		HashMap<String, String> map = new HashMap<>();
		try {
			map.put("messagename", "DirectPaymentApply");
			map.put("param", DES.encodeDES(Tools.getJsonStr(jmap),DES.password,DES.password));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String url = HttpCache.handleUrl(map, "");
		RetrofitManager.builder().getApiInterface().getDataTpyeURL(url, OkHttpConfiguration.getCacheHeader(map))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<String>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						btn_makesure.setEnabled(true);
						toast(R.string.net_error);
					}

					@Override
					public void onNext(String response) {
						try {
							// Four outcomes. A Content without "error" opens the result screen as
							// success and passes the order content along. A Content containing
							// "error" opens it as failure. A null parse result also opens it as
							// failure. An empty Content opens nothing.
							MyMoneyBaseInfo result = XmlParserManager.getBean(response,MyMoneyBaseInfo.class);
							String nn = et_cardnum.getText().toString();
							// Only the last four characters of the card number are shown on the
							// result screen.
							nn = nn.substring(nn.length() - 4, nn.length());
							if (result != null) {
								if (!StringUtils.isNullOrEmpty(result.Content)) {
									if (!result.Content.contains("error")) {
										startActivityForResultAndAnima(new Intent(
														mContext,
														ZhuanZhangResultActivity.class)
														.putExtra("result", "true")
														.putExtra("jine",et_zz.getText().toString())
														.putExtra("shoukuan",zhuanzhangType == GEREN ? et_name.getText().toString(): et_gongsiname.getText().toString())
														.putExtra("yinhang",tv_yinhang.getText().toString())
														.putExtra("fuyan",et_shaojuhua.getText().toString())
														.putExtra("num", nn)
														.putExtra("contentOrder",result.Content), 520);
									} else {
										startActivityForResultAndAnima(new Intent(
														mContext,
														ZhuanZhangResultActivity.class)
														.putExtra("result", "false")
														.putExtra("jine",et_zz.getText().toString())
														.putExtra("shoukuan",zhuanzhangType == GEREN ? et_name.getText().toString(): et_gongsiname.getText().toString())
														.putExtra("yinhang",tv_yinhang.getText().toString())
														.putExtra("fuyan",et_shaojuhua.getText().toString())
														.putExtra("num", nn), 520);
									}
								}
							} else {
								startActivityForResultAndAnima(new Intent(
												mContext,
												ZhuanZhangResultActivity.class)
												.putExtra("result", "false")
												.putExtra("jine",et_zz.getText().toString())
												.putExtra("shoukuan",zhuanzhangType == GEREN ? et_name.getText().toString(): et_gongsiname.getText().toString())
												.putExtra("yinhang",tv_yinhang.getText().toString())
												.putExtra("fuyan",et_shaojuhua.getText().toString())
												.putExtra("num", nn), 520);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	// 接口 获取可转帐金额
	private void getUserAccount() {
		HashMap<String, String> jMap = new HashMap<String, String>();
		jMap.put("AccreditID", "YOUR_ACCREDIT_ID");
		jMap.put("CallTime", StringUtils.getStringDateFor3Decimal());
		jMap.put("PassportID", SolvivoApp.getSelf().getUser_2().userid);
		HashMap<String, String> map = new HashMap<>();
		try {
			map.put("param",DES.encodeDES(Tools.getJsonStr(jMap),DES.password,DES.password));
			// This call alone adds returntype "2"; doOnRequest below shows the progress indicator
			// when the request is made.
			map.put("returntype","2");
			map.put("messagename","getUserAccount");
		} catch (Exception e) {
			e.printStackTrace();
		}

		String url = HttpCache.handleUrl(map, "");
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

					}

					@Override
					public void onNext(String response) {
						// The reply is parsed as UserAccountInfo items under "Content" with a
						// "Result" header; an empty or missing list leaves the current balance
						// text unchanged.
						Query<UserAccountInfo> result = XmlParserManager.getQuery(response, UserAccountInfo.class, "Content", MyMoneyInfo.class, "Result");
						if (result != null && result.getList() != null && result.getList().size() != 0) {
							ArrayList<UserAccountInfo> list = result.getList();
							if (!StringUtils.isNullOrEmpty(list.get(0).Balance)) {
								String s = list.get(0).Balance;
								// The "元" suffix added here is what the confirm handler strips
								// before parsing.
								tv_kezhuan.setText(s + "元");
							} else {
								// An empty Balance is shown as "0.0元", so the amount check parses
								// it as 0.
								tv_kezhuan.setText("0.0元");
							}
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case CHOICE_BANK:
					tv_yinhang.setText(data.getStringExtra("bankName"));
					break;
				case 520:
					// The result screen's OK is passed up to this screen's caller before it
					// closes.
					setResult(RESULT_OK);
					finish();
					break;
			}
		}
	}

	// 确认转账时 验证此用户的支付密码是否正确
	private void CheckPasswd() {
		HashMap<String, String> jMap = new HashMap<String, String>();
		jMap.put("AccreditID", "YOUR_ACCREDIT_ID");
		jMap.put("CallTime", StringUtils.getStringDateFor3Decimal());
		jMap.put("PassportID", SolvivoApp.getSelf().getUser_2().userid);
		// The password is trimmed before sending, although the length check ran on the untrimmed
		// text.
		jMap.put("Password", et_password.getText().toString().trim());
		HashMap<String, String> map = new HashMap<>();
		try {
			map.put("param",DES.encodeDES(Tools.getJsonStr(jMap),DES.password,DES.password));
			map.put("messagename", "userPayPasswordVerify");
		} catch (Exception e) {
			e.printStackTrace();
		}
		String url = HttpCache.handleUrl(map, "");
		RetrofitManager.builder().getApiInterface().getDataTpyeURL(url, OkHttpConfiguration.getCacheHeader(map))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<String>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onNext(String info) {
						try {
							ResultReason result = XmlParserManager.getBean(info, ResultReason.class);
							if (result == null) {
								toast(R.string.net_error);
							} else if (result.Content.equals("true")) {
								// The button stays disabled while the summary is open, so the
								// password check and the dialog cannot be started twice.
								btn_makesure.setEnabled(false);
								AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
								builder.setTitle("确认转账信息");
								LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
								View view = inflater.inflate(R.layout.makesuremessage1, null);
								TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
								TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
								TextView tv_card = (TextView) view.findViewById(R.id.tv_card);
								tv_name.setText(zhuanzhangType == GEREN ? et_name.getText().toString() : et_gongsiname.getText().toString());
								String zz = et_zz.getText().toString();
								if (StringUtils.isNullOrEmpty(shouxu)) {
									tv_money.setText(zz + "元(服务费:0元)");
								} else {
									tv_money.setText(zz + "元(服务费:" + shouxu + "元)");
								}
								String bankName = tv_yinhang.getText().toString();
								String nn = et_cardnum.getText().toString();
								nn = nn.substring(nn.length() - 4, nn.length());
								// The card line shows the bank name followed by the last four
								// characters of the card number.
								tv_card.setText(bankName + "(后四位" + nn);
								builder.setView(view);
								builder.setPositiveButton("确认支付", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Analytics.trackEvent("搜房-7.1.0-我的钱-转账到其他用户页", "点击", "确认支付");
										dialog.dismiss();
										// Submission happens only here, after both the password
										// check and the user's explicit confirmation.
										ZhuanZhangTask();
									}
								});
								builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,int which) {
										Analytics.trackEvent("搜房-7.1.0-我的钱-转账到其他用户页", "点击", "取消");
										btn_makesure.setEnabled(true);
										dialog.dismiss();
									}
								});
								// Dismissing with back or an outside tap enables the button again,
								// the same as pressing cancel.
								builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
									@Override
									public void onCancel(DialogInterface dialog) {
										btn_makesure.setEnabled(true);
									}
								});
								builder.create().show();
							} else {
								toast("密码输入错误");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

	}

	// 获取转账手续费
	private void ShouXuTask() {
		HashMap<String, String> jMap = new HashMap<String, String>();
		jMap.put("AccreditID", "YOUR_ACCREDIT_ID");
		jMap.put("CallTime", StringUtils.getStringDateFor3Decimal());
		jMap.put("PassportID", SolvivoApp.getSelf().getUser_2().userid);
		jMap.put("Type", "TRANSFER");
		// Sends the amount text as it is at this moment; each keystroke sends a fresh request.
		jMap.put("MoneyQuantity", et_zz.getText().toString());
		HashMap<String, String> map = new HashMap<>();
		try {
			map.put("messagename", "GetFee");
			map.put("param", DES.encodeDES(Tools.getJsonStr(jMap),DES.password,DES.password));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String url = HttpCache.handleUrl(map, "sf2014");
		RetrofitManager.builder().getApiInterface().getDataTpyeURL(url, OkHttpConfiguration.getCacheHeader(map))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<String>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onNext(String info) {
						// Fee items are parsed under "Item" with a "Result" header; only the first
						// item's Fee is used.
						Query<ShouXuList> result = XmlParserManager.getQuery(info, ShouXuList.class, "Item", ResultInfo.class, "Result");
						if (result != null && result.getList() != null && result.getList().size() != 0) {
							ArrayList<ShouXuList> list = result.getList();
							if (!StringUtils.isNullOrEmpty(list.get(0).Fee)) {
								shouxu = list.get(0).Fee;
								// A fee of "0" is stored in shouxu, but the fee rows stay as they
								// were and sj keeps its earlier value.
								if (!"0".equals(shouxu)) {// 服务费
									rl_sx.setVisibility(View.VISIBLE);
									tv_ky_price.setText(shouxu);
									view_sx.setVisibility(View.VISIBLE);
									ll_ss.setVisibility(View.VISIBLE);
									ll_sss.setVisibility(View.VISIBLE);
									view_sj.setVisibility(View.VISIBLE);
									rl_sj.setVisibility(View.VISIBLE);
									view_sj1.setVisibility(View.VISIBLE);
									String ti = et_zz.getText().toString();
									double t = 0;
									if (!StringUtils.isNullOrEmpty(ti)) {
										t = Double.parseDouble(ti);
									}
									double fee = Double.parseDouble(shouxu);
									// With an amount of "100" and a fee of "2", sj is 102.0 and
									// the label shows "102.0", because a double is turned into a
									// string.
									sj = t + fee;
									tv_sj_price.setText(sj + "");
								}
							}
						}
					}
				});
	}
}
