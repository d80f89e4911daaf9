package com.solvivo.decoration.app.order;

import static org.junit.Assert.assertEquals;

import com.solvivo.decoration.app.mvp.order.goods.model.KDInfo;
import com.solvivo.decoration.app.mvp.order.goods.model.LogisticsInfo;
import com.solvivo.decoration.app.mvp.order.goods.presenter.GoodsOrderStylePresenter;
import com.solvivo.decoration.app.mvp.order.goods.presenter.LogisticsInfoPresenter;
import com.solvivo.decoration.app.mvp.order.goods.view.IGoodsFragmentView;
import com.solvivo.decoration.app.mvp.order.goods.view.ILogisticsInfoView;
import com.solvivo.decoration.app.mvp.order.voucher.model.GoodsOrderBeanItem;
import com.solvivo.decoration.app.other.entity.Query;

import org.junit.Test;

public class GoodsOrderTest extends OrderTestBase {
	@Test
	public void undeliveredGoodsOrdersAndTheirLogistics() throws Exception {
		new GoodsOrderStylePresenter(view(IGoodsFragmentView.class)).getGoodsOrderData(des("messagename", "OrderProductListForApp",
				"solvivoId", "1001", "type", "2", "page", "1", "pagesize", "20"));
		Query<GoodsOrderBeanItem> orders = await("getGoodsOrderSuccess");
		assertEquals("1301", orders.getList().get(0).ID);
		assertEquals("橡木复合地板", orders.getList().get(0).ProductName);
		assertEquals("等待卖家发货", orders.getList().get(0).PayStateText);
		new LogisticsInfoPresenter(view(ILogisticsInfoView.class)).getLogisticsInfo(des("messagename", "KuaiDiForApp", "soufunid", "1001", "id", "1301"));
		Query<KDInfo> kd = await("getLogisticsInfoDetailsSuccess");
		assertEquals("顺丰速运", ((LogisticsInfo) kd.getBean()).KDName);
		assertEquals(3, kd.getList().size());
	}
}
