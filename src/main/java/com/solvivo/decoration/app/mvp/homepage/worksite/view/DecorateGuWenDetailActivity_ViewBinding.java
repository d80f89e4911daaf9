/*
 * Binds the views of a DecorateGuWenDetailActivity layout to the activity's fields using
 * ButterKnife's Utils lookups, and clears them again on unbind. The constructor looks up each id
 * once in the given source view and writes the result straight into the target's fields, so those
 * fields must be reachable from this class and of a compatible type. unbind reverses this by
 * nulling each field and then its own target reference, so it can run only once.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;

public class DecorateGuWenDetailActivity_ViewBinding<T extends DecorateGuWenDetailActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Must run on the UI thread because it reads the view hierarchy of source.
   */
  @UiThread
  public DecorateGuWenDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the quoted field if the id is
    // missing from source or the view is not of the given class. A layout change that drops or
    // retypes any of these views therefore stops binding at that lookup.
    target.iv_decorate_guwen_face = Utils.findRequiredViewAsType(source, R.id.iv_decorate_guwen_face, "field 'iv_decorate_guwen_face'", ImageView.class);
    target.tv_decorate_guwen_name = Utils.findRequiredViewAsType(source, R.id.tv_decorate_guwen_name, "field 'tv_decorate_guwen_name'", TextView.class);
    target.tv_decorate_guwen_worktime = Utils.findRequiredViewAsType(source, R.id.tv_decorate_guwen_worktime, "field 'tv_decorate_guwen_worktime'", TextView.class);
    target.rb_decorate_guwen_star = Utils.findRequiredViewAsType(source, R.id.rb_decorate_guwen_star, "field 'rb_decorate_guwen_star'", RatingBar.class);
    target.tv_decorate_guwen_koubei_score = Utils.findRequiredViewAsType(source, R.id.tv_decorate_guwen_koubei_score, "field 'tv_decorate_guwen_koubei_score'", TextView.class);
    target.tv_service_score = Utils.findRequiredViewAsType(source, R.id.tv_service_score, "field 'tv_service_score'", TextView.class);
    target.tv_speed_score = Utils.findRequiredViewAsType(source, R.id.tv_speed_score, "field 'tv_speed_score'", TextView.class);
    target.tv_profession_score = Utils.findRequiredViewAsType(source, R.id.tv_profession_score, "field 'tv_profession_score'", TextView.class);
    target.tv_honest_score = Utils.findRequiredViewAsType(source, R.id.tv_honest_score, "field 'tv_honest_score'", TextView.class);
    target.tv_wangyou_number = Utils.findRequiredViewAsType(source, R.id.tv_wangyou_number, "field 'tv_wangyou_number'", TextView.class);
    target.tv_yezhu_number = Utils.findRequiredViewAsType(source, R.id.tv_yezhu_number, "field 'tv_yezhu_number'", TextView.class);
    target.tv_gongdi_number = Utils.findRequiredViewAsType(source, R.id.tv_gongdi_number, "field 'tv_gongdi_number'", TextView.class);
    target.tv_dgj_want_to_discuss = Utils.findRequiredViewAsType(source, R.id.tv_dgj_want_to_discuss, "field 'tv_dgj_want_to_discuss'", TextView.class);
    target.click_see_more_detail = Utils.findRequiredViewAsType(source, R.id.click_see_more_detail, "field 'click_see_more_detail'", TextView.class);
    target.tv_decorate_guwen_yuyue = Utils.findRequiredViewAsType(source, R.id.tv_decorate_guwen_yuyue, "field 'tv_decorate_guwen_yuyue'", TextView.class);
    target.tv_decorate_guwen_yuyue_number = Utils.findRequiredViewAsType(source, R.id.tv_decorate_guwen_yuyue_number, "field 'tv_decorate_guwen_yuyue_number'", TextView.class);
    target.ll_sfsv_decorate_guwen = Utils.findRequiredViewAsType(source, R.id.ll_sfsv_decorate_guwen, "field 'll_sfsv_decorate_guwen'", LinearLayout.class);
    // This id is bound as a LinearLayout, so the matching view in the layout must be a
    // LinearLayout for the lookup to succeed.
    target.rl_dgw_no_discuss = Utils.findRequiredViewAsType(source, R.id.rl_dgw_no_discuss, "field 'rl_dgw_no_discuss'", LinearLayout.class);
    target.ll_decorate_guwen_praise = Utils.findRequiredViewAsType(source, R.id.ll_decorate_guwen_praise, "field 'll_decorate_guwen_praise'", LinearLayout.class);
    target.ll_decorate_guwen_fenshu = Utils.findRequiredViewAsType(source, R.id.ll_decorate_guwen_fenshu, "field 'll_decorate_guwen_fenshu'", LinearLayout.class);
    target.lv_dgw_comments = Utils.findRequiredViewAsType(source, R.id.lv_dgw_comments, "field 'lv_dgw_comments'", ListView.class);
    target.fl_decorate_guwen_yuyue = Utils.findRequiredViewAsType(source, R.id.fl_decorate_guwen_yuyue, "field 'fl_decorate_guwen_yuyue'", FrameLayout.class);
    target.iv_huoban_need_gone = Utils.findRequiredViewAsType(source, R.id.iv_huoban_need_gone, "field 'iv_huoban_need_gone'", ImageView.class);
    target.rl_huoban_need_gone = Utils.findRequiredViewAsType(source, R.id.rl_huoban_need_gone, "field 'rl_huoban_need_gone'", RelativeLayout.class);
    // findRequiredView does no type cast, so this lookup only needs the view to exist and assigns
    // a plain View.
    target.v_line_need_gone = Utils.findRequiredView(source, R.id.v_line_need_gone, "field 'v_line_need_gone'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of silently doing nothing, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each bound field drops the activity's references to its views, so they can be
    // collected once the hierarchy is gone. Each field set in the constructor is cleared here in
    // the same order.
    target.iv_decorate_guwen_face = null;
    target.tv_decorate_guwen_name = null;
    target.tv_decorate_guwen_worktime = null;
    target.rb_decorate_guwen_star = null;
    target.tv_decorate_guwen_koubei_score = null;
    target.tv_service_score = null;
    target.tv_speed_score = null;
    target.tv_profession_score = null;
    target.tv_honest_score = null;
    target.tv_wangyou_number = null;
    target.tv_yezhu_number = null;
    target.tv_gongdi_number = null;
    target.tv_dgj_want_to_discuss = null;
    target.click_see_more_detail = null;
    target.tv_decorate_guwen_yuyue = null;
    target.tv_decorate_guwen_yuyue_number = null;
    target.ll_sfsv_decorate_guwen = null;
    target.rl_dgw_no_discuss = null;
    target.ll_decorate_guwen_praise = null;
    target.ll_decorate_guwen_fenshu = null;
    target.lv_dgw_comments = null;
    target.fl_decorate_guwen_yuyue = null;
    target.iv_huoban_need_gone = null;
    target.rl_huoban_need_gone = null;
    target.v_line_need_gone = null;

    // Cleared after all the fields, so the null check above trips only once a full unbind has run.
    this.target = null;
  }
}
