/*
 * Binds a BeautyMapCaseFragment's view fields to views found under a source view, wires four
 * filter text views to the fragment's switch handlers, and releases all of it on unbind. The
 * constructor looks up each view by resource id and stores it in the target's field. The four
 * clickable views are also kept in private fields so unbind can detach their listeners. unbind
 * works once after construction; a second call throws IllegalStateException because target has
 * been cleared.
 */
package com.solvivo.decoration.app.mvp.picture.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.view.MyGridView;

public class BeautyMapCaseFragment_ViewBinding<T extends BeautyMapCaseFragment> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.filter_tv_1 so unbind can still reach the view after the target's field
   * is nulled; the other three fields follow the same rule.
   */
  private View filterTv1View;

  private View filterTv2View;

  private View filterTv3View;

  private View filterTv4View;

  /**
   * Every lookup is required: Utils throws if an id is missing or the view has the wrong type, so
   * no field is left null. The quoted text names the field and handler for that error message.
   */
  @UiThread
  public BeautyMapCaseFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.ll_filter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'll_filter'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.filter_tv_1, "field 'filter_tv_1' and method 'SwitchStyle'");
    target.filter_tv_1 = Utils.castView(view, R.id.filter_tv_1, "field 'filter_tv_1'", TextView.class);
    filterTv1View = view;
    // The debouncing listener drops rapid repeated taps, so SwitchStyle is not called several
    // times for one burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SwitchStyle(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_tv_2, "field 'filter_tv_2' and method 'SwitchRoom'");
    target.filter_tv_2 = Utils.castView(view, R.id.filter_tv_2, "field 'filter_tv_2'", TextView.class);
    filterTv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SwitchRoom(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_tv_3, "field 'filter_tv_3' and method 'SwitchArea'");
    target.filter_tv_3 = Utils.castView(view, R.id.filter_tv_3, "field 'filter_tv_3'", TextView.class);
    filterTv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SwitchArea(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_tv_4, "field 'filter_tv_4' and method 'SwitchPrice'");
    target.filter_tv_4 = Utils.castView(view, R.id.filter_tv_4, "field 'filter_tv_4'", TextView.class);
    filterTv4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SwitchPrice(p0);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.ll_filtercontanir = Utils.findRequiredViewAsType(source, R.id.ll_filtercontanir, "field 'll_filtercontanir'", LinearLayout.class);
    target.ll_nulldata = Utils.findRequiredViewAsType(source, R.id.ll_nulldata, "field 'll_nulldata'", LinearLayout.class);
    target.gv_filter = Utils.findRequiredViewAsType(source, R.id.gv_filter, "field 'gv_filter'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_filter = null;
    target.filter_tv_1 = null;
    target.filter_tv_2 = null;
    target.filter_tv_3 = null;
    target.filter_tv_4 = null;
    target.recyclerview = null;
    target.ll_filtercontanir = null;
    target.ll_nulldata = null;
    target.gv_filter = null;

    // Listeners are cleared through the saved views because the target's fields were nulled above.
    // Each anonymous listener holds the target, so clearing it stops the views from keeping the
    // fragment alive.
    filterTv1View.setOnClickListener(null);
    filterTv1View = null;
    filterTv2View.setOnClickListener(null);
    filterTv2View = null;
    filterTv3View.setOnClickListener(null);
    filterTv3View = null;
    filterTv4View.setOnClickListener(null);
    filterTv4View = null;

    // Nulling target last marks the binding as cleared, which the check at the top uses to reject
    // a second unbind.
    this.target = null;
  }
}
