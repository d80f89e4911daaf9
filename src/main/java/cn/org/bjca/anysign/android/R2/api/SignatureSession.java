/*
 * Implements the signing API for one context and user: it keeps a table of signature configs keyed
 * by context id, opens the sign dialog or mass-input dialog for them, and shares its dialog
 * fields, signing flag and listeners with the handler classes that close those dialogs.
 * Construction loads the config, computes the pad size and warns about missing permissions and
 * activities. Seal bitmaps are pulled out of seal data text and marked when their signature check
 * fails.
 */
package cn.org.bjca.anysign.android.R2.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import cn.org.bjca.anysign.android.R2.api.Interface.OnSignatureResultListener;
import cn.org.bjca.anysign.android.R2.api.Interface.ProgressListener;
import cn.org.bjca.anysign.android.R2.api.Interface.SignatureApi;
import cn.org.bjca.anysign.android.R2.api.config.ActivityChecker;
import cn.org.bjca.anysign.android.R2.api.config.ConfigManager;
import cn.org.bjca.anysign.android.R2.api.config.PermissionChecker;
import cn.org.bjca.anysign.android.R2.api.signature.StrokeRenderer;
import cn.org.bjca.anysign.android.R2.api.signing.DataCallback;
import cn.org.bjca.anysign.android.R2.api.signing.RecordingManager;
import cn.org.bjca.anysign.android.R2.api.exceptions.ErrorReporter;

import java.util.ArrayList;

/**
 * 电子签章API的实现
 */
public final class SignatureSession implements SignatureApi {

	/**
	 * 业务初始化 上下文环境、签名单元
	 */
	Context context;
	String userId;
	ConfigManager config;
	/** sparse array used for storing signature configs */
	private SparseArray<SignatureObj> signatures;

	/**
	 * Set while a sign dialog is open and cleared to null by its confirm handler; massInputDialog
	 * is handled the same way by SignResultHandler.
	 */
	SignatureDialog signDialog;
	MassInputDialog massInputDialog;
	/**
	 * True while a dialog is in use; showSignDialog refuses with 3 when set, and the dialog
	 * handlers reset it.
	 */
	boolean signing = false;

	DataCallback dataCallback;
	/**
	 * Optional; the handlers check it for null before use.
	 */
	ProgressListener eventListener;

	private int widthPx;
	private int heightPx;

	// hide default constructor
	@SuppressWarnings("unused")
	private SignatureSession() {
	}

	public SignatureSession(final Context context, String appId, String userId) {
		this.context = context;
		this.userId = userId;
		this.config = ConfigManager.getInstance(context, appId);

		ConfigManager cfg = config;
		// The pad size comes from the fixed 164 by 41 dp constants, converted by the config.
		widthPx = cfg.getFlexablePxSize(WIDTH_DP);
		heightPx = cfg.getFlexablePxSize(HEIGHT_DP);

		signatures = new SparseArray<SignatureObj>();

		// 权限检查
		ArrayList<String> lack = config.getUnsupportedPermissions();
		// Each missing permission is logged as a row padded to 55 characters and closed with a
		// bar, e.g. "| " plus the name; the joined rows are also reported.
		if (lack != null && lack.size() != 0) {

			//
			// log warnings
			//
			Log.w("AnySignLogger",
					"--------------------------------------------------------");
			Log.w("AnySignLogger",
					String.format("%-55s|\n", "| AnySign requires permissions:"));
			Log.w("AnySignLogger",
					String.format("%-55s|\n",
							"| (lack of any one of those may cause function loss)"));
			Log.w("AnySignLogger",
					"--------------------------------------------------------");

			String msg = "";
			for (String item : lack)
				msg += String.format("%-55s|\n", "| " + item);
			Log.w("AnySignLogger", msg);
			Log.w("AnySignLogger",
					"--------------------------------------------------------");

			// 记录错误和异常
			ErrorReporter.report(msg, true);
		}
		/* API顶层集成的权限拒绝行为。 */
		PermissionChecker.check(lack);

		// activity 检查
		lack = config.getUndeclaredActivities();
		// Same logging as above, for activities the manifest does not declare.
		if (lack != null && lack.size() != 0) {

			//
			// log warnings
			//

			Log.w("AnySignLogger",
					"--------------------------------------------------------");
			Log.w("AnySignLogger",
					String.format("%-55s|\n",
							"| AnySign requires activities in manifest:"));
			Log.w("AnySignLogger",
					String.format("%-55s|\n",
							"| (lack of any one of those may cause function loss)"));
			Log.w("AnySignLogger",
					"--------------------------------------------------------");

			String msg = "";
			for (String item : lack)
				msg += String.format("%-55s|\n", "| " + item);
			Log.w("AnySignLogger", msg);
			Log.w("AnySignLogger",
					"--------------------------------------------------------");

			// 记录错误和异常
			ErrorReporter.report(msg, true);
		}

		/* API顶层集成的activity缺失行为。 */
		ActivityChecker.check(lack);
	}

	private static final String SEAL_TYPE_ONCE_CERT = "ONCE_CERT";
	private static final String SEAL_TYPE_OTG = "OTG";

	// 签名页面的长宽
	private static final int WIDTH_DP = 164;
	private static final int HEIGHT_DP = 41;

	/**
	 * Returns 0 when the dialog opens, 3 while one is already in use, 2 for an unknown context id,
	 * 5 while a seal task for that context runs, and 6 for any template other than 1.
	 */
	@Override
	public final int showSignDialog(int templateId, int contextId,
			String sealData, SignatureObj.Parameters cfg) {

		// a sign dialog is already showing
		if (signing)
			return 3;

		SignatureObj sigObj = signatures.get(contextId);
		if (sigObj == null)
			return 2;

		// a seal task for this context is still running
		if (RecordingManager.isRunning(contextId))
			return 5;

		switch (templateId) {
		case 1:
			signDialog = new SignatureDialog(context, null, sigObj, //
					config, widthPx, heightPx);

			// prepare event handler
			SignDialogConfirmHandler cHandler = new SignDialogConfirmHandler(
					this, sigObj, contextId, sealData);
			// show dialog
			signDialog.showSignatureDialog(cfg);
			// The confirm handler is attached after showing; it later clears signDialog and
			// signing.
			signDialog.setOnConfirmListener(cHandler);
			signing = true;

			// done
			break;
		default:
			// unknown template
			return 6;
		}

		return 0;
	}

	@Override
	public final int storeSignature(Signer signer, SignatureObj sigObj) {
		if (sigObj == null)
			return 1;

		int cid = sigObj.Cid = sigObj.Cid;
		sigObj.Signer = signer;

		// An existing entry for the same Cid is replaced.
		signatures.put(cid, sigObj);
		return 0;
	}

	@Override
	public final void release() {
		// Only the RecordingManager tasks are released here; dialog fields and the signature table
		// are not touched.
		RecordingManager.cancelAll();
	}

	@Override
	public final void setEventListener(ProgressListener listener) {
		eventListener = listener;
	}

	@Override
	public final void setDataCallback(DataCallback callback) {
		dataCallback = callback;
	}

	@Override
	public final boolean startMassInput(MassInputType dlgType,
			OnSignatureResultListener resultCallback, SignatureObj sigConfig) {

		if (sigConfig == null || resultCallback == null || dlgType == null)
			ErrorReporter
					.fail("parameter dlgType, resultCallback, sigConfig  must not be null");

		massInputDialog = new MassInputDialog(dlgType, context, sigConfig,
				config, null, widthPx, heightPx);
		MassInputDialog dialog = massInputDialog;
		SignResultHandler hnd = new SignResultHandler(this, resultCallback,
				sigConfig);
		try {
			// If begin throws, the error is reported and false returned, and no result handler is
			// attached.
			dialog.begin();
		} catch (Exception e) {
			ErrorReporter.reportException(e, e.getMessage());
			return false;
		}
		dialog.setResultHandler(hnd);

		return true;
	}

	@Override
	public final boolean validateSeal(String sealId, String sealData) {
		return StrokeRenderer.verifySignature(context, sealId, sealData);
	}

	private static final String SIG_VALUE_BEGIN_MARK = "[`~][`~]";
	private static final String SIG_VALUE_END_MARK = "[`~]";

	@Override
	public final Bitmap loadSealBitmap(String sealId, String sealData) {
		if (sealData == null)
			return null;

		// If the begin or end mark is absent, no bitmap is returned.
		int begin = sealData.indexOf(SIG_VALUE_BEGIN_MARK); // 起始位置
		if (begin < 0)
			return null;
		// Skipping past the begin mark matters because it itself contains the end mark; searching
		// from here finds the end of the value, not a match inside the begin mark.
		begin += SIG_VALUE_BEGIN_MARK.length();

		int end = sealData.indexOf(SIG_VALUE_END_MARK, begin); // 结束位置
		if (end < 0)
			return null;
		// Only the text between the marks is Base64-decoded into image bytes.
		byte[] data = Base64.decode(sealData.substring(begin, end), Base64.NO_WRAP);

		BitmapFactory.Options option = new BitmapFactory.Options();
		Bitmap raw = BitmapFactory.decodeByteArray(data, 0, data.length, option);
		// Bytes that do not form a decodable image yield null.
		if (raw == null)
			return null;

		/* 检测数字签名 */
		if (!validateSeal(sealId, sealData)) {
			// A mutable ARGB_8888 copy is drawn on, since a decoded bitmap is immutable by
			// default; the original is recycled.
			Bitmap copy = raw.copy(Bitmap.Config.ARGB_8888, true);
			raw.recycle();

			Canvas cv = new Canvas(copy);
			float cvWidth = (float) copy.getWidth();
			float cvHeight = (float) copy.getHeight();

			float strokeWidth = config.dipToPixel(8);

			Paint pt = new Paint();
			pt.setColor(Color.BLACK);
			pt.setStrokeCap(Paint.Cap.SQUARE);
			pt.setStrokeWidth(strokeWidth);
			pt.setAntiAlias(true);

			// The line spans the middle 80% of the width at half height, e.g. width 200 and height
			// 50 give startX 100 - 80 = 20, endX 180, y 25.
			float startX = cvWidth / 2 - cvWidth * 0.8f / 2.0f;
			float startY = cvHeight / 2;
			float endX = cvWidth - startX;
			float endY = cvHeight - startY;
			cv.drawLine(startX, startY, endX, endY, pt);

			Toast.makeText(
					context,
					String.format("sx=%f,sy=%f,ex=%f,ey=%f", startX, startY,
							endX, endY), Toast.LENGTH_LONG).show();

			return copy;
		} else
			return raw;
	}

}
