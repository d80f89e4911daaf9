package com.solvivo.decoration.app.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.homepage.home.JiaJuHomeActivity;
import com.solvivo.decoration.app.soufunbrowser.ui.BrowserForDecorateKnowlegeNewActivity;
import com.solvivo.decoration.app.soufunbrowser.ui.JiaJuAppoitmentActivity;
import com.solvivo.decoration.app.soufunbrowser.ui.JiaJuAppoitmentSuccess;
import com.solvivo.standin.StandInServer;
import com.solvivo.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The home feed's knowledge article: its 申请 entry books a free design, signed out with a code and then signed in; its share button copies the link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SolvivoApp.class)
public class KnowledgeBrowserTest {
	@Test
	public void articleBooksAnAppointment() throws Exception {
		BrowserForDecorateKnowlegeNewActivity article = openArticle();
		article.findViewById(R.id.ll_shenqing).performClick();
		final JiaJuAppoitmentActivity form = Robolectric.buildActivity(JiaJuAppoitmentActivity.class, LaunchTest.next(article, JiaJuAppoitmentActivity.class)).setup().get();
		// The form's city arrives after setup, so the test waits for it rather than reading it at
		// once.
		assertTrue(Wait.until(() -> "北京".equals(((TextView) form.findViewById(R.id.tv_city)).getText().toString())));
		// signed out: name, phone and the code sent to it
		assertTrue(form.findViewById(R.id.rl_yanzhengma).isShown());
		((EditText) form.findViewById(R.id.et_name)).setText("王先生");
		EditText phone = (EditText) form.findViewById(R.id.et_phone);
		// Seven digits is too short, so the submit only shows the toast.
		phone.setText("1397777");
		form.findViewById(R.id.tv_appoitment).performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		phone.setText("13977776666");
		form.findViewById(R.id.btn_yanzhengma).performClick();
		assertTrue(Wait.until(() -> Store.one("smscodes", "mobilephone", "13977776666") != null));
		((EditText) form.findViewById(R.id.et_yanzhengma)).setText(String.valueOf(Store.one("smscodes", "mobilephone", "13977776666").get("code")));
		form.findViewById(R.id.tv_appoitment).performClick();
		// The form finishing is the sign that the booking went through, and the success screen
		// must have been started from it.
		assertTrue(Wait.until(form::isFinishing));
		LaunchTest.next(form, JiaJuAppoitmentSuccess.class);
		assertEquals("13977776666", Store.one("signups", "RealName", "王先生").get("Mobile"));
		// now signed in with that verified phone: no code to type
		article.findViewById(R.id.ll_shenqing).performClick();
		final JiaJuAppoitmentActivity again = Robolectric.buildActivity(JiaJuAppoitmentActivity.class, LaunchTest.next(article, JiaJuAppoitmentActivity.class)).setup().get();
		// A new form built from a new intent still hides the code row, so the sign-in from the
		// first booking is kept beyond that form.
		assertFalse(again.findViewById(R.id.rl_yanzhengma).isShown());
		((EditText) again.findViewById(R.id.et_name)).setText("王太太");
		again.findViewById(R.id.tv_appoitment).performClick();
		assertTrue(Wait.until(again::isFinishing));
		LaunchTest.next(again, JiaJuAppoitmentSuccess.class);
		// No phone number was typed this time, so the stored mobile number can only come from the
		// signed-in user.
		assertEquals("13977776666", Store.one("signups", "RealName", "王太太").get("Mobile"));
	}

	@Test
	public void shareCopiesTheArticleLink() throws Exception {
		BrowserForDecorateKnowlegeNewActivity article = openArticle();
		article.findViewById(R.id.img_right2).performClick();
		// The popup's rows hold their label in a child text view; the click goes to that view's
		// parent, the row itself.
		View copy = find(shadowOf(article.getApplication()).getLatestPopupWindow().getContentView(), "复制链接");
		((View) copy.getParent()).performClick();
		ClipboardManager cm = (ClipboardManager) article.getSystemService(Context.CLIPBOARD_SERVICE);
		// Only the suffix is checked, so the article url before it may change.
		assertTrue(cm.getPrimaryClip().getItemAt(0).getText().toString().endsWith("?cshare=share&type=sfzx"));
	}

	/** Opens the feed's knowledge item from the home screen, once the article and its vote count are in. */
	private static BrowserForDecorateKnowlegeNewActivity openArticle() throws Exception {
		StandInServer.start();
		JiaJuHomeActivity home = Robolectric.buildActivity(JiaJuHomeActivity.class).setup().get();
		final BrowserForDecorateKnowlegeNewActivity article = Robolectric.buildActivity(BrowserForDecorateKnowlegeNewActivity.class,
				LaunchTest.openFeedItem(home, "3", BrowserForDecorateKnowlegeNewActivity.class)).setup().get();
		assertTrue(Wait.until(() -> "(120)".equals(((TextView) article.findViewById(R.id.useful_tv_num)).getText().toString())));
		return article;
	}

	/**
	 * Depth-first search for the first TextView whose text equals text exactly. A view that is not
	 * a ViewGroup ends the loop at once, and null means no view anywhere in the tree matched.
	 */
	private static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null) return f;
		}
		return null;
	}
}
