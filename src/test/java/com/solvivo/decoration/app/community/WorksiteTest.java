package com.solvivo.decoration.app.community;

import static org.junit.Assert.assertEquals;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.view.IProgressListener;
import com.solvivo.decoration.app.mvp.homepage.worksite.entity.DecorationDiaryDetailsEntity;
import com.solvivo.decoration.app.mvp.homepage.worksite.entity.DiaryFollowUpList;
import com.solvivo.decoration.app.mvp.homepage.worksite.entity.DiaryServiceTeamUser;
import com.solvivo.decoration.app.mvp.homepage.worksite.presenter.WorksiteDetailsPresenterImpl;
import com.solvivo.decoration.app.mvp.homepage.worksite.view.ICollectionDone;
import com.solvivo.decoration.app.other.entity.QueryTwo;

import org.junit.Test;

public class WorksiteTest extends CommunityTestBase {
	@Test
	public void aCollectedWorksiteShowsCollected() throws Exception {
		WorksiteDetailsPresenterImpl p = new WorksiteDetailsPresenterImpl(view(IProgressListener.class), view(ICollectionDone.class));
		p.doCollection("801", "1001", "0", "1", "", "");
		assertEquals("1", XmlParserManager.getBean(this.<String>await("onLoadingFinished"), DecorationDiaryDetailsEntity.class).issuccess);
		p.getWorksiteDetails("1", "", "", "801");
		QueryTwo<DiaryServiceTeamUser, DiaryFollowUpList> q = XmlParserManager.getQueryTwo(this.<String>await("onLoadSuccess"),
				DiaryServiceTeamUser.class, "user", DiaryFollowUpList.class, "followup", DecorationDiaryDetailsEntity.class, "root");
		DecorationDiaryDetailsEntity e = (DecorationDiaryDetailsEntity) q.getBean();
		assertEquals("望京花园", e.estatename);
		assertEquals("1", e.isoperationtype);
		assertEquals(3, q.getFirstList().size());
	}
}
