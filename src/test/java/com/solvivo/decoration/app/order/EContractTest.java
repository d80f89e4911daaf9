package com.solvivo.decoration.app.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.solvivo.decoration.app.mvp.order.econtract.entity.ContractItemEntity;
import com.solvivo.decoration.app.mvp.order.econtract.mupdfdemo.MuPDFActivity;
import com.solvivo.decoration.app.mvp.order.econtract.net.ContractDownloader;
import com.solvivo.decoration.app.mvp.order.econtract.net.DownloadListener;
import com.solvivo.decoration.app.net.NetConstants;
import com.solvivo.decoration.app.net.NetManager;
import com.solvivo.decoration.app.utils.UtilsLog;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileInputStream;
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
		final boolean[] finished = new boolean[1];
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
		assertTrue(finished[0] && ContractDownloader.checkContract(e));
		byte[] head = new byte[5];
		new FileInputStream(ContractDownloader.getFilePathFromEntitiy(e)).read(head);
		assertEquals("%PDF-", new String(head, "ISO-8859-1"));
		Activity a = Robolectric.setupActivity(Activity.class);
		ContractDownloader.openPDF(e, a);
		Intent pdf = shadowOf(a).getNextStartedActivity();
		assertEquals(MuPDFActivity.class.getName(), pdf.getComponent().getClassName());
		assertEquals(ContractDownloader.getFilePathFromEntitiy(e), pdf.getData().getPath());
	}
}
