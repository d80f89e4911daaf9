package com.solvivo.decoration.app.order;

import static org.junit.Assert.assertEquals;

import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.CommentEvaluationADDEntity;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.ServiceTeamEntity;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.ServiceTeamNewInfo;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.ServiceTeamUserNew;
import com.solvivo.decoration.app.mvp.order.serviceteam.presenter.EvaluationPresenterImpl;
import com.solvivo.decoration.app.mvp.order.serviceteam.presenter.ServiceTeamPresenterImpl;
import com.solvivo.decoration.app.mvp.order.serviceteam.ui.EvaluationView;
import com.solvivo.decoration.app.mvp.order.serviceteam.ui.ServiceTeamView;
import com.solvivo.decoration.app.other.entity.QueryBeanTwoList;

import org.junit.Test;

public class ServiceTeamTest extends OrderTestBase {
	@Test
	public void aMemberEvaluatedShowsAsEvaluated() throws Exception {
		new EvaluationPresenterImpl(view(EvaluationView.class)).getEvaluationAdd(des("messagename", "Gethandler_EvaluationADD", "SolvivoID", "1001",
				"OrderID", "1101", "BeSolvivoID", "2002", "StarsCount", "5", "Content", "设计很用心", "TrueName", "小王", "CommentType", "7"));
		assertEquals("1", this.<CommentEvaluationADDEntity>await("onEvaluationAddSuccess").issuccess);
		new ServiceTeamPresenterImpl(view(ServiceTeamView.class)).getServiceTeam(des("messagename", "GetHandler_ServiceInfoTeam", "SolvivoID", "1001", "OrderID", "1101"));
		QueryBeanTwoList<ServiceTeamEntity, ServiceTeamNewInfo, ServiceTeamUserNew, Object> team = await("onGetServiceTeamSuccess");
		assertEquals("1", team.getBean().issuccess);
		assertEquals(2, team.getNewQueryList().size());
		ServiceTeamNewInfo designer = team.getNewQueryList().get(1).getBean();
		assertEquals("李设计", designer.displayname);
		assertEquals("True", designer.iscommented);
	}
}
