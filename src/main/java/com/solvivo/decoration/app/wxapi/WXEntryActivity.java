/*
 * Receives result intents from the IWXAPI SDK, hands them to onReq or onResp, and then closes.
 * When SolvivoShareIN.ifSetShareKey is set, a response is treated as a share result and shown as a
 * toast. Otherwise it is kept in static fields, which outlive this short-lived activity and let
 * the rest of the app read the result.
 */
package com.solvivo.decoration.app.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.mine.login.ui.LoginActivity;
import com.solvivo.decoration.app.third.share.SolvivoShareIN;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.utils.UtilsVar;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BaseActivity implements
		IWXAPIEventHandler {
	private IWXAPI wxapi;
	public static boolean isShared = false;
	public static BaseResp wxresp = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		wxapi = WXAPIFactory.createWXAPI(mContext,
				"YOUR_WECHAT_APP_ID", false);
		wxapi.registerApp("YOUR_WECHAT_APP_ID");
		// handleIntent calls back into onReq or onResp on this activity, depending on what the
		// intent carries.
		wxapi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		default:
			this.finish();
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		String result;
		if (SolvivoShareIN.ifSetShareKey) {
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:

				result = "分享成功";
				// Only a successful share sets isShared; nothing here resets it to false.
				isShared = true;
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				result = "分享失败，可以再试试~";
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				result = "发送被拒绝";
				break;
			default:
				result = "出现异常";
				break;
			}
			UtilsLog.log("msg", result);
			Utils.toast(mContext, result);
		} else {
			if (resp != null) {
				wxresp = resp;
				if (UtilsVar.login) {
					// The response is also copied into LoginActivity.resp, but only while
					// UtilsVar.login is true.
					LoginActivity.resp = resp;
				}
			}
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:

				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:

				break;
			case BaseResp.ErrCode.ERR_SENT_FAILED:

				break;
			default:
				break;
			}
		}
		finish();

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		wxapi.handleIntent(intent, this);
		finish();
	}

}
