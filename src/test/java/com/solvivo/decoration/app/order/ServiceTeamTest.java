/*
 * Checks the order service-team flow end to end. An evaluation is posted through
 * EvaluationPresenterImpl, and the team then fetched through ServiceTeamPresenterImpl must list
 * two members, with the designer at index 1 already marked commented. The project manager's detail
 * page, at index 0, must then lead to EvaluationActivity. That screen refuses a submit with no
 * stars, then one with no text, and on a complete one finishes, after which the page hides its
 * evaluate button. The steps depend on each other's server-side effects, so their order matters.
 */
package com.solvivo.decoration.app.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solvivo.decoration.app.Finger;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.order.serviceteam.EvaluationActivity;
import com.solvivo.decoration.app.mvp.order.serviceteam.JiaJuDecorateCompanyDetailsAcivity;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.CommentEvaluationADDEntity;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.ServiceTeamEntity;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.ServiceTeamNewInfo;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.ServiceTeamUserNew;
import com.solvivo.decoration.app.mvp.order.serviceteam.presenter.EvaluationPresenterImpl;
import com.solvivo.decoration.app.mvp.order.serviceteam.presenter.ServiceTeamPresenterImpl;
import com.solvivo.decoration.app.mvp.order.serviceteam.ui.EvaluationView;
import com.solvivo.decoration.app.mvp.order.serviceteam.ui.ServiceTeamView;
import com.solvivo.decoration.app.other.entity.QueryBeanTwoList;
import com.solvivo.decoration.app.utils.UtilsVar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ServiceTeamTest extends OrderTestBase {
	@Test
	public void aMemberEvaluatedShowsAsEvaluated() throws Exception {
		new EvaluationPresenterImpl(view(EvaluationView.class)).getEvaluationAdd(des("messagename", "Gethandler_EvaluationADD", "SolvivoID", "1001",
				"OrderID", "1101", "BeSolvivoID", "2002", "StarsCount", "5", "Content", "设计很用心", "TrueName", "小王", "CommentType", "7"));
		// issuccess is compared as the string "1", not a boolean. The value is the one the test
		// awaits from the onEvaluationAddSuccess callback.
		assertEquals("1", this.<CommentEvaluationADDEntity>await("onEvaluationAddSuccess").issuccess);
		new ServiceTeamPresenterImpl(view(ServiceTeamView.class)).getServiceTeam(des("messagename", "GetHandler_ServiceInfoTeam", "SolvivoID", "1001", "OrderID", "1101"));
		QueryBeanTwoList<ServiceTeamEntity, ServiceTeamNewInfo, ServiceTeamUserNew, Object> team = await("onGetServiceTeamSuccess");
		assertEquals("1", team.getBean().issuccess);
		// Index 1 holds the designer and index 0 the project manager, whose entity opens the
		// detail page below.
		assertEquals(2, team.getNewQueryList().size());
		ServiceTeamNewInfo designer = team.getNewQueryList().get(1).getBean();
		assertEquals("李设计", designer.displayname);
		// iscommented is text, so it must equal "True" exactly, with a capital T.
		assertEquals("True", designer.iscommented);
		// the project manager's page → 我要评价: the stars show their labels, an empty rating is refused, one with text is kept for him
		JiaJuDecorateCompanyDetailsAcivity page = Robolectric.buildActivity(JiaJuDecorateCompanyDetailsAcivity.class,
				new Intent().putExtra("entity", team.getNewQueryList().get(0).getBean()).putExtra("OrderID", "1101")).setup().get();
		// The header name arrives asynchronously, so the test waits for the company name before
		// touching anything on the page.
		idleUntil(() -> "安居装饰".equals(((TextView) page.findViewById(R.id.tv_name_header)).getText().toString()));
		// Kept from the detail page so that its visibility can still be checked after the
		// evaluation screen closes.
		View assess = page.findViewById(R.id.tv_goto_assess_header);
		Finger.touchWord(page.getWindow().getDecorView(), "我要评价");
		// The touch only records an intent on the page's shadow; the evaluation screen is built
		// from that recorded intent.
		EvaluationActivity ev = Robolectric.buildActivity(EvaluationActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
		// UtilsVar.Starmap is filled while the evaluation screen loads, and the star label
		// asserted below needs it.
		idleUntil(() -> !UtilsVar.Starmap.isEmpty());
		// The first submit, with no rating at all, must be refused with the rating toast.
		ev.findViewById(R.id.btn_right1).performClick();
		idleUntil(() -> "您还没有对您的服务人员打分评价~".equals(ShadowToast.getTextOfLatestToast()));
		RatingBar stars = (RatingBar) ev.findViewById(R.id.rb_star_pingjia);
		// Four stars must give the label 满意 and exactly two comment tags in the grid.
		touchStar(stars, 4);
		assertEquals("满意", ((TextView) ev.findViewById(R.id.tv_pingjia)).getText().toString());
		assertEquals(2, ((GridView) ev.findViewById(R.id.gv_comment_lable)).getAdapter().getCount());
		// With stars but an empty comment, the submit is refused with the content toast instead.
		ev.findViewById(R.id.btn_right1).performClick();
		idleUntil(() -> "请填写评价内容".equals(ShadowToast.getTextOfLatestToast()));
		((TextView) ev.findViewById(R.id.et_comment)).setText("交底清楚，工地整洁");
		ev.findViewById(R.id.btn_right1).performClick();
		// A complete submit closes the screen, and the detail page then marks its button INVISIBLE
		// rather than GONE.
		idleUntil(ev::isFinishing);
		idleUntil(() -> assess.getVisibility() == View.INVISIBLE);
	}
}
