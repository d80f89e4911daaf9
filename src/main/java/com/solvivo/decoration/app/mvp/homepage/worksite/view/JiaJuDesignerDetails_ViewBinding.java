/*
 * Fills ten view fields of a JiaJuDesignerDetails target from ids found in source, casting each to
 * its field type, and clears them again in unbind. No listeners are attached, so unbind only nulls
 * the fields and then target; the null target makes any later unbind call throw.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.view.SolvivoScrollView;

public class JiaJuDesignerDetails_ViewBinding<T extends JiaJuDesignerDetails> implements Unbinder {
  protected T target;

  /**
   * Throws IllegalStateException, naming the field from the description string, when an id is
   * missing or the view has the wrong type. Fields bound before the failure stay set.
   */
  @UiThread
  public JiaJuDesignerDetails_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvNoForeman = Utils.findRequiredViewAsType(source, R.id.tv_no_foreman, "field 'mTvNoForeman'", TextView.class);
    target.mLvComment = Utils.findRequiredViewAsType(source, R.id.lv_comment, "field 'mLvComment'", ListView.class);
    target.mLlComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'mLlComment'", LinearLayout.class);
    target.mTvSeeMore = Utils.findRequiredViewAsType(source, R.id.tv_see_more, "field 'mTvSeeMore'", TextView.class);
    target.mPbSeeMore = Utils.findRequiredViewAsType(source, R.id.pb_see_more, "field 'mPbSeeMore'", ProgressBar.class);
    target.mRlSeeMore = Utils.findRequiredViewAsType(source, R.id.rl_see_more, "field 'mRlSeeMore'", RelativeLayout.class);
    // Taken without a cast, so any view type with this id is accepted.
    target.mViewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'mViewBottom'");
    target.mLl = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLl'", LinearLayout.class);
    target.mSsv = Utils.findRequiredViewAsType(source, R.id.ssv, "field 'mSsv'", SolvivoScrollView.class);
    target.mRootview = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'mRootview'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind. target is nulled last, so only a completed unbind makes
    // this check throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvNoForeman = null;
    target.mLvComment = null;
    target.mLlComment = null;
    target.mTvSeeMore = null;
    target.mPbSeeMore = null;
    target.mRlSeeMore = null;
    target.mViewBottom = null;
    target.mLl = null;
    target.mSsv = null;
    target.mRootview = null;

    this.target = null;
  }
}
