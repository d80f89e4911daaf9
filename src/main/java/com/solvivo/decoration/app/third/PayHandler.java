/*
 * Turns a payment result posted to a Handler into either a success callback or a dialog for the
 * user. createHandler builds a Handler whose message 1 carries a JSON result string, checks
 * ret_code and result_pay, and calls PayCallBack.onSuccess on success. Otherwise it shows the
 * card-mismatch dialog (when built with isCatch and ret_msg mentions 1003) or a generic dialog
 * with the message and code. The Activity passed in hosts the dialogs and is finished by the
 * offline-payment choice.
 */
package com.solvivo.decoration.app.third;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.view.dialog.DecorationDialog;

import org.json.JSONObject;

/**
 * 支付的handler
 */
public class PayHandler {
	private Activity mActivity;
	private boolean isCatch = false; // 是否为捕获异常
	/**
	 * 捕获异常，弹出的dialog的message
	 */
	private String toastMessage = "您使用的银行卡身份信息和您示例网认证的身份信息不符，请换张信息相符的银行卡或者选择线下刷卡支付";

	public PayHandler(Activity mActivity) {
		this.mActivity = mActivity;
	}

	public PayHandler(Activity mActivity, boolean isCatch) {
		this.isCatch = isCatch;
		this.mActivity = mActivity;
	}

	public Handler createHandler(final PayCallBack payCallBack) {
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// msg.obj must be a String; any other what value skips all parsing and goes
				// straight to default handling.
				String strRet = (String) msg.obj;
				switch (msg.what) {
				case 1:
					JSONObject objContent = StringUtils.string2JSON(strRet);
					String retCode = objContent.optString("ret_code"); // 0000成功
					String retMsg = objContent.optString("ret_msg");
					// Both accepted codes still require result_pay to be SUCCESS or PROCESSING,
					// compared ignoring case. PROCESSING is treated the same as SUCCESS.
					if ("0000".equals(retCode) || "2008".equals(retCode)) {
						String resulPay = objContent.optString("result_pay");
						if ("SUCCESS".equalsIgnoreCase(resulPay) || "PROCESSING".equalsIgnoreCase(resulPay)) { // 支付成功
							if (payCallBack != null) {
								// onSuccess receives the ret_code, so the caller can tell the two
								// accepted codes apart.
								payCallBack.onSuccess(retCode);
							}

						} else { // 支付未成功
							if (isCatch) {// 捕获异常
								// The 1003 check is a substring match on ret_msg, so any message
								// containing those digits brings up the card-mismatch dialog.
								if (!StringUtils.isNullOrEmpty(retMsg) && retMsg.contains("1003")) {
									catchToTosat();// 异常原因
								} else {
									toastRetCode(retMsg, retCode);
								}
							} else {
								toastRetCode(retMsg, retCode);
							}
						}
					} else {// 交易失败
						if (isCatch) {
							if (!StringUtils.isNullOrEmpty(retMsg) && retMsg.contains("1003")) {
								catchToTosat();// 异常原因
							} else {
								toastRetCode(retMsg, retCode);
							}
						} else {
							toastRetCode(retMsg, retCode);
						}
					}

					break;
				}
				super.handleMessage(msg);
			}
		};
	}
	/**
	 * 捕获异常，提示用户线下刷卡
	 */
	public void catchToTosat() {
		new DecorationDialog.Builder(mActivity)
				.setMessage(toastMessage)
				.setPositiveButton("线下刷卡", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The offline choice ends the activity with result code 123. The other
						// button only closes the dialog so the user can retry with another card.
						mActivity.setResult(123);
						mActivity.finish();
					}
				})
				.setNegativeButton("换张银行卡", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setExchange(true)
				.create()
				.show();
	}

	public void toastRetCode(String retMsg, String retCode) {
		// Example: retMsg "余额不足" and code "1005" give the text "余额不足，交易状态码:1005".
		Utils.showDialog(mActivity, "提示", retMsg + "，交易状态码:" + retCode, android.R.drawable.ic_dialog_alert);
	}

	public interface PayCallBack {
		void onSuccess(String retCode);
	}
}
