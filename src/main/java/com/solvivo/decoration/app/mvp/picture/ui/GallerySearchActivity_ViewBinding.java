/*
 * Connects GallerySearchActivity to its layout. The constructor finds the search field, stores it
 * into etGallerySearch and routes its clicks to ToActivityOnClick, then routes clicks on the
 * cancel view to CancleOnClick. Both views are kept in private fields so unbind can detach their
 * listeners, clear the activity's field and release the target; a second unbind throws
 * IllegalStateException.
 */
package com.solvivo.decoration.app.mvp.picture.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;

public class GallerySearchActivity_ViewBinding<T extends GallerySearchActivity> implements Unbinder {
  protected T target;

  private View view2131625537;

  private View view2131625538;

  @UiThread
  public GallerySearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_gallerySearch, "field 'etGallerySearch' and method 'ToActivityOnClick'");
    target.etGallerySearch = Utils.castView(view, R.id.et_gallerySearch, "field 'etGallerySearch'", TextView.class);
    view2131625537 = view;
    // Clicks are debounced, so a quick double tap opens the history search once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ToActivityOnClick(p0);
      }
    });
    // The cancel view has no field in the activity and is looked up only to attach its listener.
    view = Utils.findRequiredView(source, R.id.tv_galleryCancel, "method 'CancleOnClick'");
    view2131625538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CancleOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A target already set to null means unbind ran before.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etGallerySearch = null;

    view2131625537.setOnClickListener(null);
    view2131625537 = null;
    view2131625538.setOnClickListener(null);
    view2131625538 = null;

    this.target = null;
  }
}
