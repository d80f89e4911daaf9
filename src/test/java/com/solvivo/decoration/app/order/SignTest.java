/*
 * Signs contract 2 of order 1101 by hand and checks that the e-contract list reports it signed.
 * contract() reads the contract's sign state from a fresh OrderEContractActivity before and after.
 * Between those reads, SignActivity's page bridge androidsignature opens the signature dialog. A
 * stroke is drawn on that dialog's SignatureCanvasView and confirmed, the page receives the PNG,
 * and the form is submitted.
 */
package com.solvivo.decoration.app.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.order.econtract.OrderEContractActivity;
import com.solvivo.decoration.app.mvp.order.econtract.entity.ContractItemEntity;
import com.solvivo.decoration.app.mvp.order.econtract.signature.activity.SignActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import cn.org.bjca.anysign.android.R2.api.widget.SignatureCanvasView;

public class SignTest extends OrderTestBase {
	@Test
	public void aContractIsSignedByHandAndSent() throws Exception {
		assertEquals("0", contract("2").signstateid);
		SignActivity a = Robolectric.buildActivity(SignActivity.class, new Intent().putExtra("OrderID", "1101").putExtra("ContractID", "2")
				.putExtra("ContractType", "4").putExtra("ContractName", "增项补充协议").putExtra("SignType", "1").putExtra("SignStateID", "0")
				.putExtra("OrderType", "0")).setup().get();
		final ShadowWebView page = shadowOf((WebView) a.findViewById(R.id.wv_content));
		// The bridge object is registered only once the web page is set up, so the test waits for
		// it before calling it.
		idleUntil(() -> page.getJavascriptInterface("androidsignature") != null);
		((SignActivity.SignatureByKey) page.getJavascriptInterface("androidsignature")).executeSignature("甲方签字");
		// The dialog is shown through the main looper, so one idle runs before the latest dialog
		// is looked up.
		ShadowLooper.idleMainLooper();
		View pad = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), SignatureCanvasView.class);
		// Each row is {action, x, y}: a press, a move and a release that make one stroke across
		// the pad.
		int[][] stroke = {{MotionEvent.ACTION_DOWN, 20, 30}, {MotionEvent.ACTION_MOVE, 90, 60}, {MotionEvent.ACTION_UP, 160, 40}};
		// The arguments are downTime, eventTime, action, x, y and metaState. x doubles as the
		// event time, so the times 20, 90 and 160 grow along the stroke.
		for (int[] p : stroke) pad.dispatchTouchEvent(MotionEvent.obtain(0, p[1], p[0], p[1], p[2], 0));
		// The first ImageButton found in the dialog's tree gets a lone ACTION_UP at (1,1). The
		// test relies on that button accepting the drawing.
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ImageButton.class).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		// The accepted signature reaches the page as loaded data holding a Base64 PNG data URI.
		idleUntil(() -> page.getLastLoadData() != null && page.getLastLoadData().data.contains("data:image/png;base64,"));
		a.findViewById(R.id.btn_right1).performClick();
		idleUntil(a::isFinishing);
		// contract() builds a new list activity, so the changed state must come back from the
		// server, not from this activity.
		assertEquals("1", contract("2").signstateid);
	}

	/** The contract as the order's e-contract list shows it. */
	private ContractItemEntity contract(String id) throws Exception {
		final ListView lv = (ListView) Robolectric.buildActivity(OrderEContractActivity.class, new Intent().putExtra("OrderID", "1101")).setup().get()
				.findViewById(R.id.lv_contracts);
		// At least two rows are awaited. Rows that are not ContractItemEntity are skipped by the
		// type check below.
		idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 1);
		ListAdapter l = lv.getAdapter();
		for (int i = 0; i < l.getCount(); i++)
			if (l.getItem(i) instanceof ContractItemEntity && id.equals(((ContractItemEntity) l.getItem(i)).contractid)) return (ContractItemEntity) l.getItem(i);
		// Failing here, with the id in the message, keeps a missing contract from turning into a
		// NullPointerException later.
		throw new AssertionError("no contract " + id);
	}

	/**
	 * Depth-first search that tests v itself before its children, in child order. It returns the
	 * first view of the given type, or null.
	 */
	private static <V extends View> V find(View v, Class<V> type) {
		if (type.isInstance(v)) return type.cast(v);
		// The instanceof test in the loop condition ends the loop at once for views that have no
		// children.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			V f = find(((ViewGroup) v).getChildAt(i), type);
			if (f != null) return f;
		}
		return null;
	}
}
