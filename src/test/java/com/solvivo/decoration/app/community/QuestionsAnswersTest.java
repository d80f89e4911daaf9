package com.solvivo.decoration.app.community;

import static org.junit.Assert.assertEquals;

import com.solvivo.decoration.app.mvp.homepage.community.model.TJAnswerBackInfo;
import com.solvivo.decoration.app.mvp.homepage.community.model.TagAskInfo;
import com.solvivo.decoration.app.mvp.homepage.community.model.TagAnswerInfo;
import com.solvivo.decoration.app.mvp.homepage.community.presenter.BaikeAskTagListPresenter;
import com.solvivo.decoration.app.mvp.homepage.community.presenter.QuestionAnswerPresenter;
import com.solvivo.decoration.app.mvp.homepage.community.view.IBaikeAskTagListView;
import com.solvivo.decoration.app.mvp.homepage.community.view.IQuestionAnswerView;
import com.solvivo.decoration.app.other.entity.QueryTwo;

import org.junit.Test;

public class QuestionsAnswersTest extends CommunityTestBase {
	@Test
	public void anAnswerCountsInTheTagList() throws Exception {
		BaikeAskTagListPresenter list = new BaikeAskTagListPresenter(view(IBaikeAskTagListView.class));
		list.getTagAskAndAnsDetail(des("messagename", "m_SearchByTag", "asktitle", "瓷砖", "p", "1", "size", "10"));
		int before = Integer.parseInt(count(this.<QueryTwo<TagAskInfo, TagAnswerInfo>>await("getTagAskAndAnsDetailSuccess"), "51"));
		new QuestionAnswerPresenter(view(IQuestionAnswerView.class)).SubmitAnswer(des("messagename", "SubmitAnswer", "askid", "51",
				"answeruserid", "1001", "content", "哑光的更耐看", "source", "6"), "哑光的更耐看");
		assertEquals("100", this.<TJAnswerBackInfo>await("SubmitAnswerSuccess").code);
		list.getTagAskAndAnsDetail(des("messagename", "m_SearchByTag", "asktitle", "瓷砖", "p", "1", "size", "10"));
		assertEquals(String.valueOf(before + 1), count(this.<QueryTwo<TagAskInfo, TagAnswerInfo>>await("getTagAskAndAnsDetailSuccess"), "51"));
	}

	static String count(QueryTwo<TagAskInfo, TagAnswerInfo> q, String askId) {
		for (TagAskInfo a : q.getFirstList()) if (askId.equals(a.AskId)) return a.AnswerCount;
		return null;
	}
}
