/*
 * Wires the views and handlers of DecorationGalleryActivity. The constructor looks up each
 * required view in source, stores the typed views into the activity's fields, and attaches
 * listeners that forward clicks to NavigationOnClick and page selections to OnPageChangeListener.
 * Every view it touches is also kept in a private field, so unbind can detach exactly those
 * listeners later. unbind clears the activity's fields, removes the listeners and drops the
 * target, and a second call throws IllegalStateException.
 */
package com.solvivo.decoration.app.mvp.picture.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;

public class DecorationGalleryActivity_ViewBinding<T extends DecorationGalleryActivity> implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  private View view2131625284;

  private View view2131625285;

  private View view2131625286;

  private View view2131625287;

  private View view2131625288;

  /**
   * Kept so unbind can remove this exact listener, since removeOnPageChangeListener needs the same
   * instance that was added.
   */
  private ViewPager.OnPageChangeListener view2131625288OnPageChangeListener;

  @UiThread
  public DecorationGalleryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the view is absent from source, with a message naming the field
    // and method that need it.
    view = Utils.findRequiredView(source, R.id.tv_header_left, "field 'tvHeaderLeft' and method 'NavigationOnClick'");
    target.tvHeaderLeft = Utils.castView(view, R.id.tv_header_left, "field 'tvHeaderLeft'", TextView.class);
    view2131625284 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // released, so a quick double tap calls NavigationOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.NavigationOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_header_middle, "field 'tvHeaderMiddle' and method 'NavigationOnClick'");
    target.tvHeaderMiddle = Utils.castView(view, R.id.tv_header_middle, "field 'tvHeaderMiddle'", TextView.class);
    view2131625285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.NavigationOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_header_right, "field 'tvHeaderRight' and method 'NavigationOnClick'");
    target.tvHeaderRight = Utils.castView(view, R.id.tv_header_right, "field 'tvHeaderRight'", TextView.class);
    view2131625286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.NavigationOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.container, "field 'container' and method 'OnPageChangeListener'");
    target.container = Utils.castView(view, R.id.container, "field 'container'", ViewPager.class);
    view2131625288 = view;
    // Only onPageSelected forwards to the activity, because the activity binds only the
    // PAGE_SELECTED callback; the scroll callbacks stay empty.
    view2131625288OnPageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageSelected(int p0) {
        target.OnPageChangeListener(p0);
      }

      @Override
      public void onPageScrolled(int p0, float p1, int p2) {
      }

      @Override
      public void onPageScrollStateChanged(int p0) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(view2131625288OnPageChangeListener);
    // gallery_search has no field in the activity, so it is looked up only to attach its click
    // listener.
    view = Utils.findRequiredView(source, R.id.gallery_search, "method 'NavigationOnClick'");
    view2131625287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.NavigationOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHeaderLeft = null;
    target.tvHeaderMiddle = null;
    target.tvHeaderRight = null;
    target.container = null;

    view2131625284.setOnClickListener(null);
    view2131625284 = null;
    view2131625285.setOnClickListener(null);
    view2131625285 = null;
    view2131625286.setOnClickListener(null);
    view2131625286 = null;
    ((ViewPager) view2131625288).removeOnPageChangeListener(view2131625288OnPageChangeListener);
    view2131625288OnPageChangeListener = null;
    view2131625288 = null;
    view2131625287.setOnClickListener(null);
    view2131625287 = null;

    this.target = null;
  }
}
