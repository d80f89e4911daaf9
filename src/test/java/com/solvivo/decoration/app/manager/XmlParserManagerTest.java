/*
 * Feeds small XML answers to XmlParserManager and checks the beans it fills by matching element
 * names to field names. Repeated item elements become the list, the root's other children fill the
 * surrounding bean, and Chinese text comes through unchanged.
 */
package com.solvivo.decoration.app.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solvivo.decoration.app.mvp.order.goods.model.OrderProduct;
import com.solvivo.decoration.app.mvp.order.goods.model.OrderProductInfo;
import com.solvivo.decoration.app.other.entity.Query;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The back end's XML answers read into the app's beans, as the goods order detail reads its answer. */
@RunWith(RobolectricTestRunner.class)
public class XmlParserManagerTest {

	@Test
	public void getQueryFillsTheListItemsAndTheBeanAroundThem() {
		// Each OrderProduct element becomes one list entry, while Result and Message, outside
		// them, fill the OrderProductInfo bean, so one call fills both.
		Query<OrderProduct> q = XmlParserManager.getQuery("<root><Result>100</Result>"
				+ "<OrderProduct><ID>7</ID><Address>Beijing</Address></OrderProduct>"
				+ "<OrderProduct><ID>8</ID></OrderProduct><Message>ok</Message></root>",
				OrderProduct.class, "OrderProduct", OrderProductInfo.class, "root");
		assertEquals(2, q.getList().size());
		assertEquals("7", q.getList().get(0).ID);
		assertEquals("Beijing", q.getList().get(0).Address);
		// The second item has no Address and only its ID is asserted.
		assertEquals("8", q.getList().get(1).ID);
		OrderProductInfo info = (OrderProductInfo) q.getBean();
		assertEquals("100", info.Result);
		assertEquals("ok", info.Message);
	}

	@Test
	public void getBeanByNameKeepsChineseText() throws Exception {
		OrderProduct p = XmlParserManager.getBean("<root><OrderProduct><ID>7</ID><ShouHuoName>张三</ShouHuoName>"
				+ "<Address>北京市朝阳区</Address></OrderProduct></root>", "OrderProduct", OrderProduct.class);
		assertEquals("7", p.ID);
		assertEquals("张三", p.ShouHuoName);
		assertEquals("北京市朝阳区", p.Address);
	}

	@Test
	public void anAnswerWithNoKnownTagGivesNothing() throws Exception {
		// Neither the item tag nor any bean field appears, and both calls give null rather than an
		// empty result.
		assertNull(XmlParserManager.getQuery("<root><other>1</other></root>", OrderProduct.class, "OrderProduct",
				OrderProductInfo.class, "root"));
		assertNull(XmlParserManager.getBeanList("<list><x>1</x></list>", "OrderProduct", OrderProduct.class));
	}
}
