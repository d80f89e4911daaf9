package com.solvivo.decoration.app.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solvivo.decoration.app.Finger;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.diary.newdiary.SelectPicsActivity;
import com.solvivo.decoration.app.mvp.order.econtract.ConstructContractActivity;
import com.solvivo.decoration.app.mvp.order.econtract.OrderEContractActivity;
import com.solvivo.decoration.app.mvp.order.econtract.entity.ContractItemEntity;
import com.solvivo.decoration.app.mvp.order.econtract.mupdfdemo.MuPDFActivity;
import com.solvivo.decoration.app.mvp.order.econtract.net.ContractDownloader;
import com.solvivo.decoration.app.mvp.order.econtract.net.DownloadListener;
import com.solvivo.decoration.app.net.NetConstants;
import com.solvivo.decoration.app.net.NetManager;
import com.solvivo.decoration.app.utils.UtilsLog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class EContractTest extends OrderTestBase {
	@Test
	public void theContractIsDownloadedAndOpened() throws Exception {
		ContractItemEntity e = new ContractItemEntity();
		e.contractid = "1";
		e.contractname = "施工合同";
		e.contracturl = "https://files.example/contract/1.pdf";
		e.signdate = "2026-10-05 10:00:00";
		HashMap<String, String> map = new HashMap<>();
		map.put("messagename", "DownloadFile");
		map.put("downloadUrl", e.contracturl);
		map.put("extension", "PDF");
		// A one-element array lets the anonymous listener set the flag, because a captured local
		// must be effectively final.
		final boolean[] finished = new boolean[1];
		// The map tells the download endpoint which file to fetch and what extension it has. The
		// UtilsLog field is passed as it stands.
		new NetManager().downloadFileBySingleThread(NetConstants.DOWNLOAD_HTTP_URL + "/", map, UtilsLog.deault, new DownloadListener() {
			public void onDownloadSize(int loadedSize) {
			}

			public void onDownloadFinish() {
				finished[0] = true;
			}

			public void onGetFileSize(int fileSize) {
			}

			public void onDownloadFailure() {
			}
		}, new File(ContractDownloader.CONTRACT_DIR), "施工合同-20261005100000-1.pdf", 0);
		// The flag is read right after the call returns, with no waiting, so this passes only if
		// onDownloadFinish has already run.
		assertTrue(finished[0] && ContractDownloader.checkContract(e));
		byte[] head = new byte[5];
		new FileInputStream(ContractDownloader.getFilePathFromEntitiy(e)).read(head);
		// ISO-8859-1 maps each byte to exactly one char, so the five header bytes compare as they
		// are.
		assertEquals("%PDF-", new String(head, "ISO-8859-1"));
		// A plain Activity serves as the context, so the intent that openPDF starts is recorded by
		// its shadow.
		Activity a = Robolectric.setupActivity(Activity.class);
		ContractDownloader.openPDF(e, a);
		Intent pdf = shadowOf(a).getNextStartedActivity();
		assertEquals(MuPDFActivity.class.getName(), pdf.getComponent().getClassName());
		// The intent must carry the local file's path as its data, not the contract's remote URL.
		assertEquals(ContractDownloader.getFilePathFromEntitiy(e), pdf.getData().getPath());
		// in the order's list, a touch on a row's state 未签约 opens that contract for signing
		OrderEContractActivity list = Robolectric.buildActivity(OrderEContractActivity.class, new Intent().putExtra("OrderID", "1101")).setup().get();
		Finger.touchWord(list.getWindow().getDecorView(), "未签约");
		// Peeking leaves the intent queued, so the next line can still take it with
		// getNextStartedActivity.
		idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
		// The check uses endsWith so that either signing activity satisfies it.
		assertTrue(shadowOf(list).getNextStartedActivity().getComponent().getClassName().endsWith("SignActivity")); // or MultSignActivity, by the contract
	}

	@Test
	public void theAddProofPictureOpensTheSheetWhoseAlbumChoiceOpensTheAlbum() throws Exception {
		// The intent carries the user, order and contract ids, plus the name and type the screen
		// is opened with.
		ConstructContractActivity c = Robolectric.buildActivity(ConstructContractActivity.class, new Intent().putExtra("solvivoId", "1001").putExtra("orderId", "1101")
				.putExtra("contractId", "1").putExtra("contractName", "施工合同").putExtra("contractType", "1")).setup().get();
		View add = c.findViewById(R.id.iv_proof_add);
		// The button must be shown and laid out before Finger.touch is called, so the touch has an
		// area to land on.
		idleUntil(() -> add.isShown() && add.getWidth() > 0);
		Finger.touch(add);
		// The newest dialog is the sheet opened by the touch above.
		View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		ArrayList<View> words = new ArrayList<>();
		// All three words are collected into one list, in search order. A count of exactly 3 means
		// no word is missing and none appears twice.
		for (String w : new String[]{"拍照", "从相册选择", "取消"}) sheet.findViewsWithText(words, w, View.FIND_VIEWS_WITH_TEXT);
		assertEquals(3, words.size());
		// Index 1 is 从相册选择 because the words were searched in that order.
		Finger.touch(words.get(1));
		assertEquals(SelectPicsActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
	}
}
