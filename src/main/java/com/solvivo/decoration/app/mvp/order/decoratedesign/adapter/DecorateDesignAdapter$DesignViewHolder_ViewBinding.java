/*
 * Attaches the views of one design-list row to a DesignViewHolder by resource id, and detaches
 * them again. The constructor finds each required view in the row and stores it in the matching
 * holder field. unbind sets those fields to null and drops the target, so a second unbind throws.
 */
package com.solvivo.decoration.app.mvp.order.decoratedesign.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;

public class DecorateDesignAdapter$DesignViewHolder_ViewBinding<T extends DecorateDesignAdapter.DesignViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DecorateDesignAdapter$DesignViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's required lookup fails at bind time if the id is missing from the row or has
    // the wrong view type. The quoted field name is used in that error message.
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    target.tv_pic_time = Utils.findRequiredViewAsType(source, R.id.tv_pic_time, "field 'tv_pic_time'", TextView.class);
    target.tv_pic_time1 = Utils.findRequiredViewAsType(source, R.id.tv_pic_time1, "field 'tv_pic_time1'", TextView.class);
    target.tv_tupiangeshu = Utils.findRequiredViewAsType(source, R.id.tv_tupiangeshu, "field 'tv_tupiangeshu'", TextView.class);
    target.rl_shijianzhou = Utils.findRequiredViewAsType(source, R.id.rl_shijianzhou, "field 'rl_shijianzhou'", RelativeLayout.class);
    // v_xiaoshuxian is kept as a plain View, so no type check or cast is applied.
    target.v_xiaoshuxian = Utils.findRequiredView(source, R.id.v_xiaoshuxian, "field 'v_xiaoshuxian'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and repeating it is treated as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_pic = null;
    target.tv_pic_time = null;
    target.tv_pic_time1 = null;
    target.tv_tupiangeshu = null;
    target.rl_shijianzhou = null;
    target.v_xiaoshuxian = null;

    this.target = null;
  }
}
