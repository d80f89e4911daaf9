package com.solvivo.decoration.app.community;

import android.widget.EditText;
import android.widget.ListView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.homepage.community.model.AnswerDetailIfo;
import com.solvivo.decoration.app.mvp.homepage.community.model.DecorationAskSearchSuggestion;
import com.solvivo.decoration.app.mvp.homepage.community.ui.BaikeAskDetailActivity;
import com.solvivo.decoration.app.mvp.homepage.community.ui.DecorationAskSearchActivity;
import com.solvivo.decoration.app.mvp.homepage.community.ui.QuestionAnswerActivity;

import org.junit.Test;

public class QuestionsAnswersTest extends CommunityTestBase {
	@Test
	public void anAnswerIsInTheQuestionsAnswers() throws Exception {
		QuestionAnswerActivity answer = open(QuestionAnswerActivity.class, "questionId", "51", "answerName", "瓷砖选亮光还是哑光？");
		((EditText) answer.findViewById(R.id.et_answer)).setText("哑光的砖更耐看一些");
		// Sends the answer; the screen finishes when the post succeeds.
		answer.findViewById(R.id.btn_right1).performClick();
		until(answer::isFinishing);
		ListView answers = open(BaikeAskDetailActivity.class, "id", "51").findViewById(R.id.lv_answer_list);
		// Polls until a row of the detail list holds the posted content under the name "小王",
		// skipping rows that are not AnswerDetailIfo.
		until(() -> {
			for (int i = 0; i < answers.getCount(); i++)
				if (answers.getItemAtPosition(i) instanceof AnswerDetailIfo && "哑光的砖更耐看一些".equals(((AnswerDetailIfo) answers.getItemAtPosition(i)).Content)
						&& "小王".equals(((AnswerDetailIfo) answers.getItemAtPosition(i)).UserName)) return true;
			return false;
		});
		BaikeAskDetailActivity unanswered = open(BaikeAskDetailActivity.class, "id", "53"); // a question with no answers: its list is complete, its tags shown
		// The end-of-list text means the empty answer list was treated as complete; the tags
		// appear joined by "|".
		until(() -> shown(unanswered).contains("已经到最后了") && shown(unanswered).contains("|地板|客厅|"));
	}

	@Test
	public void theAskSearchSuggestsTheQuestionsThatMatch() throws Exception {
		DecorationAskSearchActivity search = open(DecorationAskSearchActivity.class, "searchKey", "地板");
		ListView suggestions = search.findViewById(R.id.lv_decoration_ask_search_associate);
		// Passes once any suggestion's content equals the stock question, skipping items of other
		// types.
		until(() -> {
			for (int i = 0; i < suggestions.getCount(); i++)
				if (suggestions.getItemAtPosition(i) instanceof DecorationAskSearchSuggestion
						&& "实木地板和复合地板哪个好".equals(((DecorationAskSearchSuggestion) suggestions.getItemAtPosition(i)).getContent())) return true;
			return false;
		});
	}
}
