package com.solvivo.decoration.app.community;

import android.widget.EditText;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.homepage.community.ui.JiaJuDiaryActivity;
import com.solvivo.decoration.app.mvp.homepage.community.ui.PostAboutFitmentActivity;

import org.junit.Test;

public class ForumTest extends CommunityTestBase {
	@Test
	public void aNewPostIsOnTheDiaryBoard() throws Exception {
		PostAboutFitmentActivity post = open(PostAboutFitmentActivity.class);
		((EditText) post.findViewById(R.id.et_title)).setText("我家的开工日记");
		((EditText) post.findViewById(R.id.et_comment)).setText("今天开工");
		post.findViewById(R.id.btn_right1).performClick();
		until(post::isFinishing);
		JiaJuDiaryActivity board = open(JiaJuDiaryActivity.class);
		until(() -> shown(board).contains("我家的开工日记"));
	}
}
