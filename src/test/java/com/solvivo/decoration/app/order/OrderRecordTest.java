/*
 * Opens JiaJuOrderRecordActivity for order 1101, waits for its recycler view to fill, and expects
 * exactly three steps.
 */
package com.solvivo.decoration.app.order;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.order.orderrecord.ui.JiaJuOrderRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OrderRecordTest extends OrderTestBase {
	@Test
	public void theOrderRecordShowsTheOrdersSteps() throws Exception {
		JiaJuOrderRecordActivity a = Robolectric.buildActivity(JiaJuOrderRecordActivity.class, new Intent().putExtra("OrderId", "1101")).setup().get();
		final RecyclerView rv = (RecyclerView) a.findViewById(R.id.orderrecord_recyclerview);
		// The wait ends at the first item, and the count is checked right after. A list that keeps
		// growing could still be counted early.
		idleUntil(() -> rv.getAdapter().getItemCount() > 0);
		assertEquals(3, rv.getAdapter().getItemCount());
	}
}
