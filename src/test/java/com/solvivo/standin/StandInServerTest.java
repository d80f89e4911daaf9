package com.solvivo.standin;

import static org.junit.Assert.assertEquals;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.homepage.home.model.JiaJuAdInfo;
import com.solvivo.decoration.app.mvp.homepage.home.model.JiajuHomeFeedFlowEntity;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;

/** The home screen's requests, sent by the app's RetrofitManager to the stand-in and read into the app's beans. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SolvivoApp.class)
public class StandInServerTest {
	@Test
	public void homeFeedAndAdsComeFromTheStandIn() throws Exception {
		StandInServer.start();
		HashMap<String, String> feed = new HashMap<>();
		feed.put("messagename", "FeedList_New");
		feed.put("CityName", "上海");
		HashMap<String, String> query = RetrofitManager.buildDESMap(feed);
		List<JiajuHomeFeedFlowEntity> list = RetrofitManager.builder().getApiInterface()
				.InspirationListInfo(query, OkHttpConfiguration.getCacheHeader(feed)).toBlocking().first();
		assertEquals(2, list.size());
		assertEquals("我家的新中式装修日记", list.get(0).Title);

		HashMap<String, String> ads = new HashMap<>();
		ads.put("messagename", "GetHandler_AdList");
		ads.put("parameter", "{\"CityName\":\"北京\"}");
		query = RetrofitManager.buildDESMap(ads);
		String xml = RetrofitManager.builder().getApiInterface()
				.CommonStringRequest(query, OkHttpConfiguration.getCacheHeader(ads)).toBlocking().first();
		List<JiaJuAdInfo> adList = XmlParserManager.getBeanList(xml, "adinfo", JiaJuAdInfo.class);
		assertEquals(2, adList.size());
		assertEquals("https://img.example/ad/home2.jpg", adList.get(1).src);
	}
}
