/*
 * Offers to install the APK that AppUpdateActivity downloaded, using the directory, file name and
 * force flag from the launching intent. The install button zeroes FileSize and Downloaded in the
 * updateProgress preferences, so a later verificateDownload cannot match and reuse this file. It
 * then opens the package installer and finishes. The close button only dismisses; onDismiss then
 * finishes the activity because finished is set.
 */
package com.solvivo.decoration.app.other.update;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.view.dialog.SolvivoDialog;

import java.io.File;

/**
 * APP安装
 */
public class InstallActivity extends BaseActivity implements DialogInterface.OnDismissListener {
	private String DOWNLOAD_PATH;
	private String mAppName;
	private SolvivoDialog mDialog;
	private boolean isForce = false;
	private PromptDialog progressDialog;
	private SolvivoDialog.Builder builder;
	private boolean finished = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		DOWNLOAD_PATH = intent.getStringExtra("update_apk_path");
		mAppName = intent.getStringExtra("apk_name");
		isForce = intent.getBooleanExtra("force_update", false);
		
		builder = new SolvivoDialog.Builder(this);
		initInstallDialog(isForce);
	}

	/** 初始化安装对话框，强制升级时不可取消**/
	private void initInstallDialog(boolean isForce){
		progressDialog = new PromptDialog(mContext,
				getString(R.string.update_tip),
				getString(R.string.downed_install),
				"关闭", "立即安装", new PromptDialog.ButtonClickListener() {

					@Override
					public void rightClick() {
						SharedPreferences preferences = getApplication()
								.getSharedPreferences("updateProgress", MODE_PRIVATE);
						SharedPreferences.Editor edit = preferences.edit();
						edit.putLong("FileSize", 0);
						edit.putLong("Downloaded", 0);
						// commit writes synchronously, so the reset is stored before the installer
						// opens.
						edit.commit();
						progressDialog.dismiss();
						installApk(DOWNLOAD_PATH + File.separator
								+ mAppName);
						// finished stays false on this path, so onDismiss does nothing and this
						// explicit finish closes the activity.
						finish();
					}

					@Override
					public void leftClick(String content) {
						progressDialog.dismiss();
						finished = true;
					}
				});
		progressDialog.show();
		// In a forced update the back key cannot dismiss the prompt; only its buttons can.
		if(isForce){
			progressDialog.setCancelable(false);
		}
		progressDialog.setOnDismissListener(this);
	}
	private void installApk(String filename) {
		File file = new File(filename);
		// Does nothing if the file is missing; otherwise it sends a VIEW intent with the APK MIME
		// type and a file URI in a new task, so the system installer handles it.
		if (file.exists()) { // 判断文件是否存在
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction("android.intent.action.VIEW");
			String type = "application/vnd.android.package-archive";
			intent.setDataAndType(Uri.fromFile(file), type);
			startActivity(intent);
		}
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		if(finished){
			finish();
		}
	}
}
