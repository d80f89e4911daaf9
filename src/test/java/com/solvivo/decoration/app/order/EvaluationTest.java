package com.solvivo.decoration.app.order;

import static org.junit.Assert.assertEquals;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.order.decoration.entity.Jiediantagbean;
import com.solvivo.decoration.app.mvp.order.decoration.entity.Jiedianzhanshibean;
import com.solvivo.decoration.app.mvp.order.decoration.entity.SubmitNodeCommentInfo;
import com.solvivo.decoration.app.mvp.order.decoration.presenter.NodeEvaluationActivityPresenterImpl;
import com.solvivo.decoration.app.mvp.order.decoration.view.NodeEvaluationActivityView;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;

import org.junit.Test;

import java.util.HashMap;

public class EvaluationTest extends OrderTestBase {
	@Test
	public void aNodesEvaluationIsKeptAndShownOnTheNode() throws Exception {
		new NodeEvaluationActivityPresenterImpl(view(NodeEvaluationActivityView.class)).RequestSubmitNodeComment(des("messagename", "Gethandler_AddNoteFollowUp",
				"SolvivoID", "1001", "OrderID", "1101", "NoteID", "2", "Score", "4", "Desc", "水电走线整齐", "Tags", "2,3"));
		assertEquals("1", this.<SubmitNodeCommentInfo>await("ResultSubmitNodeCommentSuccess").issuccess);
		HashMap<String, String> node = des("messagename", "Gethandler_GetNoteFollowUp", "OrderID", "1101", "NoteID", "2");
		String xml = RetrofitManager.builder().getApiInterface().CommonStringRequest(node, OkHttpConfiguration.getCacheHeader(node)).toBlocking().first();
		Query<Jiediantagbean> q = XmlParserManager.getQuery(xml, Jiediantagbean.class, "tag", Jiedianzhanshibean.class, "root");
		assertEquals("水电走线整齐", ((Jiedianzhanshibean) q.getBean()).desc);
		assertEquals("工艺好", q.getList().get(0).tagname);
	}
}
