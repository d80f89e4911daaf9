/*
 * Checks the voucher order screens. The type 2 order list must start with the cleaning voucher,
 * and that order's ID then fetches details whose dealer and redeem code are asserted. The
 * presenters are driven directly with request maps, and their callbacks are awaited by name. The
 * activities then check two things: the paid voucher's detail hides both payment actions, and
 * touching the 待兑换 tab word switches the pager and colours the tab's underline.
 */
package com.solvivo.decoration.app.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;

import com.solvivo.decoration.app.Finger;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.order.voucher.model.GoodsOrderBeanItem;
import com.solvivo.decoration.app.mvp.order.voucher.model.OrdorCoupon;
import com.solvivo.decoration.app.mvp.order.voucher.model.RedeemCodeItem;
import com.solvivo.decoration.app.mvp.order.voucher.presenter.VoucherInfoPresenter;
import com.solvivo.decoration.app.mvp.order.voucher.presenter.VoucherOrderFragmentPresenter;
import com.solvivo.decoration.app.mvp.order.voucher.ui.JiaJuVoucherInfoActivity;
import com.solvivo.decoration.app.mvp.order.voucher.ui.JiaJuVoucherOrderActivity;
import com.solvivo.decoration.app.mvp.order.voucher.view.IVoucherInfoView;
import com.solvivo.decoration.app.mvp.order.voucher.view.IVoucherOrderFragmentView;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.other.entity.QueryTwo;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VoucherTest extends OrderTestBase {
	@Test
	public void voucherOrdersAndTheirRedeemCodes() throws Exception {
		new VoucherOrderFragmentPresenter(view(IVoucherOrderFragmentView.class)).getVoucherOrderData(des("messagename", "OrderCouponListForApp",
				"solvivoId", "1001", "type", "2", "page", "1", "pagesize", "20"));
		// Only the first row is used, so the list's order decides which voucher the rest of the
		// test follows.
		Query<GoodsOrderBeanItem> list = await("getVoucherOrderSuccess");
		assertEquals("全屋保洁代金券", list.getList().get(0).ProductName);
		// The listed order's ID ties the detail request to that voucher. Both user fields carry
		// 1001.
		new VoucherInfoPresenter(view(IVoucherInfoView.class)).GetPaidOrderDetails(des("messagename", "OrderCouponInfo",
				"solvivoId", "1001", "soufunid", "1001", "id", list.getList().get(0).ID));
		// The first list holds the coupon order's data and the second its redeem codes; each is
		// read at index 0.
		QueryTwo<OrdorCoupon, RedeemCodeItem> info = await("GetPaidOrderSuccess");
		assertEquals("洁净家政", info.getFirstList().get(0).DealerName);
		assertEquals("8866 1234 5678", info.getSecondList().get(0).Code);
		// the paid (待兑换) voucher's detail offers neither 去支付 nor 取消订单
		JiaJuVoucherInfoActivity a = Robolectric.buildActivity(JiaJuVoucherInfoActivity.class, new Intent().putExtra("id", list.getList().get(0).ID)).setup().get();
		// isShown is false when a view or any of its ancestors is hidden, so this holds however
		// the screen hides the two actions.
		assertFalse(a.findViewById(R.id.pay).isShown() || a.findViewById(R.id.pay_cancel).isShown());
		// on the voucher orders screen a finger on the tab's word 待兑换 shows that tab's orders and marks the word's line
		JiaJuVoucherOrderActivity o = Robolectric.buildActivity(JiaJuVoucherOrderActivity.class).setup().get();
		Finger.touchWord(o.getWindow().getDecorView(), "待兑换");
		// The underline's background must be a ColorDrawable for the cast to succeed; its exact
		// ARGB value is compared.
		assertEquals(0xffff5500, ((ColorDrawable) o.findViewById(R.id.tv_unexchange_line).getBackground()).getColor());
		// 待兑换 is the pager's third page, at index 2.
		assertEquals(2, ((ViewPager) o.findViewById(R.id.vp_content)).getCurrentItem());
	}
}
