/*
 * Downloads a contract PDF into a fixed folder on external storage and opens it in MuPDFActivity.
 * downloadContract opens an existing local copy, or asks the user; on confirmation a progress
 * dialog appears and GetURLTask builds the request on the UI thread, then runs the NetManager
 * download in the background. MyDownLoadListener posts size, finish and failure callbacks back to
 * the UI thread, where they update the shared maxSize, loadedSize and cHolder views. Cancelling
 * the dialog cancels whichever manager the field holds. Local names join contract name,
 * reformatted sign date and contract id, dropping the date when signdate does not parse.
 */
package com.solvivo.decoration.app.mvp.order.econtract.net;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.order.econtract.entity.ContractItemEntity;
import com.solvivo.decoration.app.mvp.order.econtract.mupdfdemo.MuPDFActivity;
import com.solvivo.decoration.app.net.NetConstants;
import com.solvivo.decoration.app.net.NetManager;
import com.solvivo.decoration.app.net.NewHttpApi;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.dialog.DecorationDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 合同下载类
 * 
 */
public class ContractDownloader {
	/**
	 * Kept so that starting a new download first cancels the previous task.
	 */
	public AsyncTask<ContractItemEntity, String, Boolean> urlTask;
	public DecorationDialog Sdialog;
	private ContentHolder cHolder;
	private ContractItemEntity e;
	private Activity activity;
	/**
	 * Sizes reported by the listener; written only on the UI thread and shown by changeProgress
	 * divided by 1000 as kb.
	 */
	float maxSize = 0.0f;
	float loadedSize = 0.0f;
	NetManager manager = new NetManager();

	// 存放合同的目录
	public static final String CONTRACT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/solvivo_decoration/solvivo_contracts";

	public ContractDownloader(Activity activity, ContractItemEntity e) {
		this.activity = activity;
		this.e = e;
	}

	public void downloadContract() {
		// Only the dated file name is checked, so when signdate does not parse this branch is
		// never taken.
		if (ContractDownloader.checkContract(e)) {
			// 直接打开合同
			openPDF(e, this.activity);
		} else {
			// 合同不存在的话提示下载到本地
			if (!activity.isFinishing()) {
				new DecorationDialog.Builder(activity).setMessage("是否下载此合同到本地")
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						}).setPositiveButton("下载", new ContractDownLoadListener(e)).create().show();
			}
		}

	}

	class ContractDownLoadListener implements DialogInterface.OnClickListener {
		ContractItemEntity e;

		public ContractDownLoadListener(ContractItemEntity e) {
			this.e = e;
		}

		public void onClick(DialogInterface dialog, int which) {
			// 关闭确认对话框
			dialog.cancel();

			// 启动进度提示框
			DecorationDialog.Builder builder = new DecorationDialog.Builder(activity);
			Sdialog = builder.setMessage("正在下载...").create();
			Sdialog.show();

			if (urlTask != null) {
				urlTask.cancel(true);
			}
			// execute() gets no arguments; the task reads its entity from the constructor, not
			// from doInBackground's params.
			urlTask = new GetURLTask(e, Sdialog).execute();
		}
	}

	/**
	 * 下载相应的合同文件
	 */
	class GetURLTask extends AsyncTask<ContractItemEntity, String, Boolean> {

		ContractItemEntity e;
		DecorationDialog dialog;
		/**
		 * These fields are filled in onPreExecute on the UI thread and read afterwards in
		 * doInBackground.
		 */
		HashMap<String, String> fmap = null;
		File fFileSaveDir = new File(CONTRACT_DIR);
		String customName = null;

		String url = null;

		/**
		 * 0 selects the single-thread DownloadFile request; 1 selects the contract types "2" and
		 * "3" request.
		 */
		int type = 0;

		public GetURLTask(ContractItemEntity e, DecorationDialog dialog) {
			super();
			this.e = e;
			this.dialog = dialog;
		}

		@Override
		protected void onPreExecute() {

			// 初始化提示框
			LayoutInflater inflater = LayoutInflater.from(activity);
			// The inflated progress layout replaces the dialog's content, and cHolder must be set
			// here before changeProgress runs.
			View popView = inflater.inflate(R.layout.dialog_contract_download_progress, null, false);
			cHolder = new ContentHolder();
			cHolder.pb = (ProgressBar) popView.findViewById(R.id.pb_contract);
			cHolder.tv = (TextView) popView.findViewById(R.id.tv_contract_progress);
			dialog.setContentView(popView);

			// 对下载进行设置

			url = NetConstants.DOWNLOAD_HTTP_URL + "/";
			maxSize = 0.0f;
			loadedSize = 0.0f;
			// With both sizes zero the bar shows 0 and the text becomes "请稍候..." because
			// loadedSize equals maxSize.
			changeProgress();
			dialog.setOnCancelListener(new OnDownLoadCanceledListener());

			// 获取自定义保存的名字
			customName = getCustomName(e);

			fmap = new HashMap<String, String>();
			// 此外需要判断不同类型的合同获取不同的url
			if ("2".equals(e.contracttype) || "3".equals(e.contracttype)) {
				url = NewHttpApi.getUrl();
				fmap.put("messagename", "DownloadSeeTrains");
				fmap.put("loanid", e.loanid);
				fmap.put("V", StringUtils.getContractDesData(e.loanid));
				fmap.put("url", e.contracturl);
				type = 1;

			} else {
				fmap.put("messagename", "DownloadFile");
				fmap.put("downloadUrl", e.contracturl);
				fmap.put("extension", "PDF");
			}
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(ContractItemEntity... params) {
			Boolean b = false;
			// 没有合同地址时不下载
			if (e == null || StringUtils.isNullOrEmpty(e.contracturl)) {
				return b;
			}

			HashMap<String, String> map = fmap;

			File fileSaveDir = fFileSaveDir;

			String cCustomName = customName;
			String furl = url;
			int ftype = type;
			// From here the result stays true; download errors are reported by the catch block or
			// the listener, not by onPostExecute.
			b = true;

			try {
				// A fresh manager replaces the field so the cancel listener stops this download.
				manager = new NetManager();
				// 开始下载
				if (ftype == 0) {
					manager.downloadFileBySingleThread(furl, map, UtilsLog.deault,
							new MyDownLoadListener(dialog, e), fileSaveDir, cCustomName, ftype);
				} else if (ftype == 1) {
					manager.downloadFile(furl, map, UtilsLog.deault, new MyDownLoadListener(dialog, e),
							fileSaveDir, cCustomName, ftype);
				}
			} catch (Exception e) {
				// doInBackground runs off the UI thread, so the toast and dialog cancel are posted
				// to it.
				activity.runOnUiThread(new Runnable() {
					public void run() {
						Utils.toast(activity, "下载失败");
						dialog.cancel();
					};
				});
				e.printStackTrace();
			}

			return b;
		}

		protected void onPostExecute(Boolean result) {
			if (!result) {
				Utils.toast(activity, "获取合同地址失败,请稍后重试");
				dialog.cancel();
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Download callbacks arrive off the UI thread; each one posts its work there because it
	 * touches views and the shared size fields.
	 */
	private class MyDownLoadListener implements DownloadListener {
		DecorationDialog dialog;
		ContractItemEntity e;

		public MyDownLoadListener(DecorationDialog dialog, ContractItemEntity e) {
			super();
			this.dialog = dialog;
			this.e = e;
		}

		@Override
		public void onDownloadSize(final int size) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					loadedSize = size;
					changeProgress();
				}
			});

		}

		@Override
		public void onDownloadFinish() {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					dialog.cancel();
					// 调起查看文档界面
					ContractDownloader.openPDF(e, activity);
				}
			});

		}

		@Override
		public void onGetFileSize(final int fileSize) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					maxSize = fileSize;
					changeProgress();
				}
			});

		}

		@Override
		public void onDownloadFailure() {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					dialog.cancel();
					Utils.toast(activity, "下载失败");
				}
			});

		}
	}

	private class OnDownLoadCanceledListener implements DialogInterface.OnCancelListener {

		@Override
		public void onCancel(DialogInterface dialog) {
			manager.cancelDownLoad();

		}

	}

	private class ContentHolder {
		ProgressBar pb;
		TextView tv;
	}

	/**
	 * Example: loadedSize 51200 and maxSize 204800 give progress 25 and the text "51/204kb"; once
	 * loadedSize reaches maxSize, the text switches to "请稍候...".
	 */
	public void changeProgress() {

		if (maxSize == 0) {
			cHolder.pb.setProgress(0);
		} else {
			cHolder.pb.setProgress((int) (loadedSize / maxSize * 100));
		}
		cHolder.tv.setText((int) (loadedSize / 1000) + "/" + (int) (maxSize / 1000) + "kb");
		if (loadedSize == maxSize) {
			cHolder.tv.setText("请稍候...");
		}

	}

	public void cancelDownloadDialog() {
		if (Sdialog != null && Sdialog.isShowing()) {
			Sdialog.cancel();
		}
	}

	/**
	 * 生成人性化文件名 格式： {合同名称}-{签约日期}-{合同编号}.pdf
	 */
	private String getCustomName(ContractItemEntity e) {
		String customName;
		String date = transform(e);
		if (date != null) {
			// signdate in yyyy-MM-dd HH:mm:ss becomes fourteen digits, so the name matches what
			// checkContract and getFilePathFromEntitiy look for.
			customName = e.contractname + "-" + date + "-" + e.contractid + ".pdf";
		} else {
			customName = e.contractname + "-" + e.contractid + ".pdf";
		}
		return customName;

	}

	/**
	 * 判断合同是否存在
	 * 
	 * @param e
	 * @return
	 */
	public static boolean checkContract(ContractItemEntity e) {
		// 获取日期
		String date = transform(e);
		if (!StringUtils.isNullOrEmpty(date)) {
			// 根据实体获得合同文件名
			String fileName = CONTRACT_DIR + "/" + e.contractname + "-" + date + "-" + e.contractid + ".pdf";
			File file = new File(fileName);
			if (file.exists()) {
				return true;
			}
		}
		return false;

	}

	public static void openPDF(ContractItemEntity e, Context c) {

		final String uri = getFilePathFromEntitiy(e);

		Uri pdfUri = Uri.parse(uri);
		Intent pdfIntent = new Intent(c, MuPDFActivity.class);
		//传入合同类型名称
		pdfIntent.putExtra("contracttypename", e.contractname);
		pdfIntent.setAction(android.content.Intent.ACTION_VIEW);
		pdfIntent.setData(pdfUri);
		c.startActivity(pdfIntent);

	}

	/**
	 * 根据实体返回合同的存储的地址
	 * 
	 * @param e
	 * @return
	 */
	public static String getFilePathFromEntitiy(ContractItemEntity e) {
		String date = transform(e);
		// When transform returns null, Java string concatenation puts the literal text null where
		// the date would go.
		String path = CONTRACT_DIR + "/" + e.contractname + "-" + date + "-" + e.contractid + ".pdf";
		// 带日期的文件不存在时使用不含日期的文件名
		if (!new File(path).exists()) {
			// Falls back to the undated name that getCustomName uses when the date fails to parse.
			path = CONTRACT_DIR + "/" + e.contractname + "-" + e.contractid + ".pdf";
		}

		return path;
	}

	public static String transform(ContractItemEntity e) {
		// New formatters are made on every call because SimpleDateFormat instances are not
		// thread-safe to share.
		SimpleDateFormat ori = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat now = new SimpleDateFormat("yyyyMMddHHmmss");
		Date tempD;
		String date = null;
		try {
			// A null or malformed signdate throws here; the catch leaves date null.
			tempD = ori.parse(e.signdate);
			date = now.format(tempD);
		} catch (Exception e1) {
			// 日期无法解析时返回null
		}
		return date;
	}
}
