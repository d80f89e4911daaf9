/*
 * Shows the confirmation screen after a home-decoration sign-up, reading the user id, more-info
 * link and source page id from the launching intent. initData maps the source page id to a header
 * title and logs one page view. onKeyDown later uses the same id to log a back event under a
 * matching page name. The two mappings are kept separately, so adding a source id means editing
 * both.
 */
package com.solvivo.decoration.app.soufunbrowser.ui;

import android.os.Bundle;
import android.view.KeyEvent;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;

/**
 * 家居报名成功
 * 
 */
public class JiaJuAppoitmentSuccess extends BaseActivity {
	private String userid;// 用户ID
	private String url;// 更多信息链接
	private String sourcepageid;// 来源页ID，决定标题与统计页名

	/**
	 * 根据源id确定Header并统计
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.jiaju_appoitment_success, 1);
		initData();
	}

	/**
	 * 获取参数
	 */
	private void initData() {
		userid = getIntent().getStringExtra("UserID");
		url = getIntent().getStringExtra("MoreInfoWapUrl");
		sourcepageid = getIntent().getStringExtra("SourcePageID");
		// A null or empty id skips analytics and gets the default free-design title. An id outside
		// the listed values, such as "10", also gets that title but logs no page view.
		if (!StringUtils.isNullOrEmpty(sourcepageid)) {
			if (sourcepageid.equals("1")) {
				Analytics.showPageView(UtilsLog.GA + "报名-申请免费设计成功页");
				setHeaderBar("申请免费设计");
			} else if (sourcepageid.equals("2") || sourcepageid.equals("3") || sourcepageid.equals("6") || "8".equals(sourcepageid) || "9".equals(sourcepageid)) {// 预约设计师
				Analytics.showPageView(UtilsLog.GA + "报名-预约设计师成功页");
				setHeaderBar("预约设计师");
			} else if (sourcepageid.equals("4") || sourcepageid.equals("7")) {
				Analytics.showPageView(UtilsLog.GA + "报名-预约工长成功页");
				setHeaderBar("预约工长");
			} else if (sourcepageid.equals("11")) {
				Analytics.showPageView(UtilsLog.GA + "报名-预约装饰公司成功页");
				setHeaderBar("申请装修服务");
			} else if (sourcepageid.equals("5")) {
				Analytics.showPageView(UtilsLog.GA + "报名-预约参观工地成功页");
				setHeaderBar("预约参观工地");
			} else {
				setHeaderBar("申请免费设计");
			}
		} else {
			setHeaderBar("申请免费设计");
		}
	}

	/**
	 * 按键统计
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Without an id no event is logged and the key goes straight to default handling.
		if (sourcepageid == null) {
			return super.onKeyDown(keyCode, event);
		}
		if (sourcepageid.equals("1")) {
			Analytics.trackEvent(UtilsLog.GA + "报名-申请免费设计成功页", "点击", "返回");
		} else if (sourcepageid.equals("2") || sourcepageid.equals("3") || sourcepageid.equals("6")) {
			Analytics.trackEvent(UtilsLog.GA + "报名-预约设计师成功页", "点击", "返回");
		} else if (sourcepageid.equals("11")) {
			Analytics.trackEvent(UtilsLog.GA + "报名-预约装饰公司成功页", "点击", "返回");
		} else if (sourcepageid.equals("4") || sourcepageid.equals("7")) {
			Analytics.trackEvent(UtilsLog.GA + "报名-预约工长成功页", "点击", "返回");
		} else {
			// Every id not matched above lands here, for example "5" but also "8", "9" or an empty
			// string, so all of these are logged under the site-visit page name.
			Analytics.trackEvent(UtilsLog.GA + "报名-预约参观工地成功页", "点击", "返回");
		}
		// The event is logged for any key, not only back, before the default handling runs.
		return super.onKeyDown(keyCode, event);
	}

}
