/*
 * Opens the PDF whose path is the intent's data and lists its pages, rendering each one to a
 * bitmap when its row is shown. onCreate opens the file descriptor and the PdfRenderer. The
 * adapter reads both on every row, and onDestroy closes them. If opening fails, the activity ends
 * before the adapter is set.
 */
package com.solvivo.decoration.app.mvp.order.econtract.mupdfdemo;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;

import java.io.File;

/**
 * Shows a downloaded contract PDF (the intent's data is its path), one page per row, drawn by
 * Android's PdfRenderer at the list's width.
 */
public class MuPDFActivity extends BaseActivity {
	private PdfRenderer renderer;
	private ParcelFileDescriptor fd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.contract_pdf, 1);
		setHeaderBar(getIntent().getStringExtra("contracttypename"));
		final ListView lv_pages = (ListView) findViewById(R.id.lv_pages);
		try {
			// getData must be a non-null uri with a file path; any failure here shows a toast and
			// finishes.
			fd = ParcelFileDescriptor.open(new File(getIntent().getData().getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
			renderer = new PdfRenderer(fd);
		} catch (Exception e) {
			e.printStackTrace();
			toast("无法打开合同文件");
			finish();
			return;
		}
		lv_pages.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return renderer.getPageCount();
			}

			@Override
			public Object getItem(int position) {
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView iv = convertView == null ? new ImageView(MuPDFActivity.this) : (ImageView) convertView;
				iv.setAdjustViewBounds(true);
				iv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				// PdfRenderer keeps only one page open at a time, so each page is closed right
				// after rendering.
				PdfRenderer.Page page = renderer.openPage(position);
				// The bitmap is at least as wide as the list and as the page, and its height keeps
				// the page's proportions. For a 612 by 792 page in a 1080-pixel list, the height
				// is 792*1080/612 = 1397 after integer division. The Math.max(1, …) guards keep
				// the width and height from being zero.
				int width = Math.max(parent.getWidth(), page.getWidth());
				Bitmap bm = Bitmap.createBitmap(width, Math.max(1, page.getHeight() * width / Math.max(1, page.getWidth())), Bitmap.Config.ARGB_8888);
				// Filled white first, so areas the page leaves unpainted do not show as
				// transparent.
				bm.eraseColor(Color.WHITE);
				page.render(bm, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
				page.close();
				iv.setImageBitmap(bm);
				return iv;
			}
		});
	}

	@Override
	protected void onDestroy() {
		// The renderer is closed before the descriptor it reads from; either may be null if
		// opening failed.
		super.onDestroy();
		try {
			if (renderer != null) {
				renderer.close();
			}
			if (fd != null) {
				fd.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
