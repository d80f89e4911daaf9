/*
 * Serves the forum detail screen and uploads images. Detail loading and replies go through the
 * model with this presenter as listener, and each callback is forwarded unchanged to the view. The
 * static uploadFileThenReturnValues scales an image and finds a JPEG quality by test-compressing
 * into a byte counter. It then posts the JPEG and returns the tag-stripped reply with the width
 * and height. That method does blocking network I/O, so it must not run on the Android main
 * thread.
 */
package com.solvivo.decoration.app.mvp.homepage.community.presenter;

import android.graphics.Bitmap;

import com.solvivo.decoration.app.mvp.homepage.community.model.ForumModelImpl;
import com.solvivo.decoration.app.mvp.homepage.community.model.ForumReplyResultInfo;
import com.solvivo.decoration.app.mvp.homepage.community.model.IForumModel;
import com.solvivo.decoration.app.mvp.homepage.community.view.IForumView;
import com.solvivo.decoration.app.other.entity.QueryTwo;
import com.solvivo.decoration.app.utils.ImageUtils;
import com.solvivo.decoration.app.view.webview.MyImgBeanInfo;
import com.solvivo.decoration.app.view.webview.MyVideoBeanInfo;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * 论坛详情
 * 业务逻辑层实现类
 */
public class ForumPresenterImpl implements IForumPresenter, ForumModelImpl.OnResultListener {
	/**
	 * Typed as IForumModel, so only that interface's methods are used.
	 */
	private IForumView forumView;
	private IForumModel forumModel;

	public ForumPresenterImpl(IForumView forumView) {
		this.forumView = forumView;
		forumModel = new ForumModelImpl();
	}

	@Override
	public void RequestGetBbsDetail(HashMap<String, String> params) {
		forumModel.GetBbsDetailRequest(params, this);
	}

	@Override
	public void RequestReply(HashMap<String, String> params) {
		forumModel.ReplyRequest(params, this);
	}

	/**
	 * Overload for a reply with an attached file; filePath and DIR pass to the model unchanged.
	 */
	@Override
	public void RequestReply(HashMap<String, String> params, String filePath, String DIR) {
		forumModel.ReplyRequest(params, filePath, DIR, this);
	}

	@Override
	public void onShowLoadProgess() {
		forumView.onShowLoadProgess();
	}

	@Override
	public void onGetBbsDetailSuccess(QueryTwo<MyImgBeanInfo, MyVideoBeanInfo> result) {
		forumView.ResultGetBbsDetailSuccess(result);
	}

	@Override
	public void onGetBbsDetailFailure(String failStr) {
		forumView.ResultGetBbsDetailFailure(failStr);
	}

	@Override
	public void onReplySuccess(ForumReplyResultInfo result) {
		forumView.ResultReplySuccess(result);
	}

	@Override
	public void onReplyFailure(String failStr) {
		forumView.ResultReplyFailure(failStr);
	}

	/**
	 * 上传图片 然后返回值数组
	 */
	public static String[] uploadFileThenReturnValues(String imagePath) {
		// Slot 0 holds the cleaned reply, slot 1 the width and slot 2 the height; a slot stays
		// null if its step was not reached.
		String[] imageJsonArr = new String[3];
		String result = null;
		BufferedReader reader = null;
		OutputStream out = null;

		Bitmap bitmap = null;
		try {
			String urlStr = "https://upload.example/http/UploadPhoto?channel=crm.pic";
			URL url = new URL(urlStr);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setReadTimeout(10000);
			connection.setConnectTimeout(10000);

			connection.setDoInput(true);// 允许输入流
			connection.setDoOutput(true);// 允许输出流
			connection.setUseCaches(false);// 不允许使用缓存

			if (imagePath != null) {
				out = connection.getOutputStream();
			}

			bitmap = ImageUtils.getScaledBitmap(imagePath);
			// 只用于统计压缩后的字节数，不保存数据
			DataOutputStream dos = new DataOutputStream(new OutputStream() {
				@Override
				public void write(int oneByte) throws IOException {

				}
			});

			// The quality-100 pass only feeds the counter; dos.size() counts every byte written so
			// far.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, dos);

			// The counter keeps growing across passes, so size minus options1 is the size of the
			// latest pass alone.
			int options1 = 0;
			int size = dos.size();
			int limit = 500000;// 本次压缩结果超过此大小时继续降低质量

			int count = 1;
			// Example: 900000 bytes at quality 100 leads to a try at 90; if that adds 600000 it
			// tries 81, and a 400000 pass ends the loop with count 3, uploading at 81.
			while (size - options1 > limit) {
				bitmap.compress(Bitmap.CompressFormat.JPEG,
						(int) (100 * Math.pow(0.9, count)), dos);
				options1 = size;
				size = dos.size();
				count++;
				// After the fifth reduction count becomes 10, so the upload uses (int)(100*0.9^9)
				// = 38, below the last measured 59.
				if (count > 5) {
					count = 10;
					break;
				}
			}

			dos.close();
			// Writes the JPEG at quality 100*0.9^(count-1) into the request body; count 1 means
			// quality 100.
			bitmap.compress(Bitmap.CompressFormat.JPEG,
					(int) (100 * Math.pow(0.9, count - 1)), out);

			imageJsonArr[1] = Integer.toString(bitmap.getWidth());
			imageJsonArr[2] = String.valueOf(bitmap.getHeight());

			reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream(), "UTF-8"));
			StringBuffer strBuf = new StringBuffer();
			String line = "";
			String newLine = System.getProperty("line.separator");
			while ((line = reader.readLine()) != null) {
				strBuf.append(line + newLine);
			}

			result = strBuf.toString();
			strBuf.delete(0, strBuf.length());

			if (reader != null) {
				reader.close();
			}

			if (out != null) {
				out.close();
			}
		} catch (Exception e) {
			// Any failure, such as a network error, is swallowed; the array still returns with the
			// slots filled so far.
			e.printStackTrace();
		} finally {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		if (result != null) {
			// Strips tags, trims, then turns %amp into &; for example "<a>x%ampy</a>" becomes
			// "x&y".
			result = result.replaceAll("<.*?>", "");
			result = result.trim();
			result = result.replaceAll("[%]amp", "&");
		}

		imageJsonArr[0] = result;
		return imageJsonArr;
	}
}
