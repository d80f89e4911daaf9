package com.solvivo.decoration.app.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solvivo.decoration.app.mvp.homepage.community.model.DiaryListEntity;
import com.solvivo.decoration.app.mvp.homepage.community.model.ForumSingleBeanModel;
import com.solvivo.decoration.app.mvp.homepage.community.presenter.JiaJuDiaryPresenter;
import com.solvivo.decoration.app.mvp.homepage.community.presenter.PostAboutFitmentPresenter;
import com.solvivo.decoration.app.mvp.homepage.community.view.IJiaJuDiaryView;
import com.solvivo.decoration.app.mvp.homepage.community.view.IPostAboutFitmentView;
import com.solvivo.decoration.app.other.entity.Query;

import org.junit.Test;

public class ForumTest extends CommunityTestBase {
	@Test
	public void aNewPostIsInTheDiaryBoard() throws Exception {
		new PostAboutFitmentPresenter(view(IPostAboutFitmentView.class)).PostFitment(plain("messagename", "bbs_post", "sign", "bjzxlt", "city", "北京",
				"userId", "1001", "userName", "wang", "topic", "我家的开工日记", "content", "今天开工", "image", "", "sender", "AndroidApp"));
		assertEquals("true", this.<ForumSingleBeanModel>await("PostFitmentSucess").Flag);
		new JiaJuDiaryPresenter(view(IJiaJuDiaryView.class)).getFitmentForunListOrderByCreate(des("messagename", "getMasterPostListByKey",
				"page", "1", "pagesize", "20", "sign", "bjzxlt"));
		boolean found = false;
		for (DiaryListEntity e : this.<Query<DiaryListEntity>>await("getFitmentForunListOrderByCreateSucess").getList())
			found |= "我家的开工日记".equals(e.Topic) && "小王".equals(e.NickName);
		assertTrue(found);
	}
}
