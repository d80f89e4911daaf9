/*
 * Binds nine views from a fragment's layout onto that fragment's fields, and later clears them.
 * The constructor looks up each view by resource id under the given root view and casts it to the
 * field's type. unbind sets every bound field to null and drops the target reference, so it must
 * come after construction and can succeed only once.
 */
package com.solvivo.decoration.app.mvp.picture.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.view.MyGridView;
import com.solvivo.decoration.app.view.staggeredview.XListView;

public class BeautifulMapSimpleFragment_ViewBinding<T extends BeautifulMapSimpleFragment> implements Unbinder {
  /**
   * Becomes null after unbind, and the next unbind call checks for that null.
   */
  protected T target;

  @UiThread
  public BeautifulMapSimpleFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view has another
    // type; the quoted string names the field in that error.
    target.filter_tv_1 = Utils.findRequiredViewAsType(source, R.id.filter_tv_1, "field 'filter_tv_1'", TextView.class);
    target.filter_tv_2 = Utils.findRequiredViewAsType(source, R.id.filter_tv_2, "field 'filter_tv_2'", TextView.class);
    target.filter_tv_3 = Utils.findRequiredViewAsType(source, R.id.filter_tv_3, "field 'filter_tv_3'", TextView.class);
    target.filter_tv_4 = Utils.findRequiredViewAsType(source, R.id.filter_tv_4, "field 'filter_tv_4'", TextView.class);
    target.ll_filtercontanir_right = Utils.findRequiredViewAsType(source, R.id.ll_filtercontanir_right, "field 'll_filtercontanir_right'", LinearLayout.class);
    target.ll_nulldata_right = Utils.findRequiredViewAsType(source, R.id.ll_nulldata_right, "field 'll_nulldata_right'", LinearLayout.class);
    target.ll_tab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'll_tab'", LinearLayout.class);
    target.gv_right = Utils.findRequiredViewAsType(source, R.id.gv_right, "field 'gv_right'", MyGridView.class);
    target.xlv_right = Utils.findRequiredViewAsType(source, R.id.xlv_right, "field 'xlv_right'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the view fields lets the views be garbage-collected while the fragment object itself
    // stays alive.
    target.filter_tv_1 = null;
    target.filter_tv_2 = null;
    target.filter_tv_3 = null;
    target.filter_tv_4 = null;
    target.ll_filtercontanir_right = null;
    target.ll_nulldata_right = null;
    target.ll_tab = null;
    target.gv_right = null;
    target.xlv_right = null;

    this.target = null;
  }
}
