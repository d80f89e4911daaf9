/*
 * Binds the views of a DecorateOrderActivity layout into the activity's fields and releases them
 * again. The constructor finds each id under the source view, casts it, and stores it in the
 * target. Four clickable views get debounced click listeners and the gv_orderserver grid gets an
 * item click listener; each of these five views is kept in a private field. unbind nulls every
 * target field it set, clears the five listeners through the saved views and drops target, so a
 * second call throws IllegalStateException.
 */
package com.solvivo.decoration.app.mvp.order.decoration.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.view.TableGridView;

public class DecorateOrderActivity_ViewBinding<T extends DecorateOrderActivity> implements Unbinder {
  /**
   * Activity receiving the views; it is null after unbind, which the guard in unbind checks.
   */
  protected T target;

  /**
   * Holds the gv_orderserver grid so unbind can clear its item listener; the other view fields
   * hold the four click targets.
   */
  private View view2131625225;

  private View view2131625208;

  private View view2131625219;

  private View view2131625228;

  private View view2131625210;

  @UiThread
  public DecorateOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.textviewOrderid = Utils.findRequiredViewAsType(source, R.id.textview_orderid, "field 'textviewOrderid'", TextView.class);
    target.tvJieduan = Utils.findRequiredViewAsType(source, R.id.tv_jieduan, "field 'tvJieduan'", TextView.class);
    target.tvGongdi = Utils.findRequiredViewAsType(source, R.id.tv_gongdi, "field 'tvGongdi'", TextView.class);
    target.tvTotalCash = Utils.findRequiredViewAsType(source, R.id.tv_total_cash, "field 'tvTotalCash'", TextView.class);
    target.tvHadCash = Utils.findRequiredViewAsType(source, R.id.tv_had_cash, "field 'tvHadCash'", TextView.class);
    // Looked up once so the same view is cast into gvOrderserver and saved for listener removal.
    view = Utils.findRequiredView(source, R.id.gv_orderserver, "field 'gvOrderserver' and method 'GridOnClick'");
    target.gvOrderserver = Utils.castView(view, R.id.gv_orderserver, "field 'gvOrderserver'", TableGridView.class);
    // The item listener is set through an AdapterView cast, so TableGridView has to be an
    // AdapterView or this throws ClassCastException. Unlike the click listeners, it is not
    // debounced.
    view2131625225 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Passes the parent, the tapped item view, its position and row id straight to the
        // activity.
        target.GridOnClick(p0, p1, p2, p3);
      }
    });
    target.relNodata = Utils.findRequiredViewAsType(source, R.id.rel_nodata, "field 'relNodata'", RelativeLayout.class);
    target.doRlBottom = Utils.findRequiredViewAsType(source, R.id.do_rlBottom, "field 'doRlBottom'", RelativeLayout.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_Content, "field 'svContent'", ScrollView.class);
    target.headerRightImg = Utils.findRequiredViewAsType(source, R.id.headerRight_img, "field 'headerRightImg'", ImageView.class);
    target.doTvBottom = Utils.findRequiredViewAsType(source, R.id.do_tvBottom, "field 'doTvBottom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.do_btBottom, "field 'doBtBottom' and method 'fkOnClick'");
    target.doBtBottom = Utils.castView(view, R.id.do_btBottom, "field 'doBtBottom'", Button.class);
    view2131625208 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fkOnClick(p0);
      }
    });
    // rel_top, btn_find and rel1 have handlers but no fields, so only their listeners are set and
    // the views are saved.
    view = Utils.findRequiredView(source, R.id.rel_top, "method 'zxddOnClick'");
    view2131625219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zxddOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_find, "method 'zgwOnClick'");
    view2131625228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zgwOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel1, "method 'ddjlOnClick'");
    view2131625210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ddjlOnClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textviewOrderid = null;
    target.tvJieduan = null;
    target.tvGongdi = null;
    target.tvTotalCash = null;
    target.tvHadCash = null;
    target.gvOrderserver = null;
    target.relNodata = null;
    target.doRlBottom = null;
    target.svContent = null;
    target.headerRightImg = null;
    target.doTvBottom = null;
    target.doBtBottom = null;

    ((AdapterView<?>) view2131625225).setOnItemClickListener(null);
    // The grid's item listener was cleared just above through the same AdapterView cast used when
    // binding.
    view2131625225 = null;
    // Each saved view loses its listener before the reference is dropped, so no view keeps an
    // anonymous listener that points at target.
    view2131625208.setOnClickListener(null);
    view2131625208 = null;
    view2131625219.setOnClickListener(null);
    view2131625219 = null;
    view2131625228.setOnClickListener(null);
    view2131625228 = null;
    view2131625210.setOnClickListener(null);
    view2131625210 = null;

    // Cleared last; any later unbind fails the null check above.
    this.target = null;
  }
}
