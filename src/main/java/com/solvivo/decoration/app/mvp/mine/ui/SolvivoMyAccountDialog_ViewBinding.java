/*
 * Connects the dialog's list and grid views to its fields and sends their item clicks and button
 * clicks to the dialog's handler methods. The constructor looks each view up in the source view. A
 * view missing from the layout leaves its field null and gets no listener, so one binding works
 * whether the layout holds the list, the grid or both. The private View fields record which
 * listeners were set, so unbind clears only those. unbind also empties the dialog's fields and can
 * succeed only once.
 */
package com.solvivo.decoration.app.mvp.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;

public class SolvivoMyAccountDialog_ViewBinding<T extends SolvivoMyAccountDialog> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * Non-null only when lv_detail was found and given an item listener; unbind uses this to decide
   * what to reset.
   */
  private View lvDetailView;

  private View listCancelView;

  private View gvDetailView;

  private View gridCancelView;

  private View gridConfirmView;

  @UiThread
  public SolvivoMyAccountDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // listTitle is optional and gets no listener; it stays null when the layout lacks list_title.
    target.listTitle = Utils.findOptionalViewAsType(source, R.id.list_title, "field 'listTitle'", TextView.class);
    view = source.findViewById(R.id.lv_detail);
    target.lvDetail = Utils.castView(view, R.id.lv_detail, "field 'lvDetail'", ListView.class);
    if (view != null) {
      lvDetailView = view;
      ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          // Only the clicked position is forwarded; the row view and row id are dropped.
          target.ListOnItemClick(p2);
        }
      });
    }
    view = source.findViewById(R.id.list_cancel);
    target.listCancel = Utils.castView(view, R.id.list_cancel, "field 'listCancel'", TextView.class);
    if (view != null) {
      listCancelView = view;
      // The debouncing listener stops a quick double tap from calling the handler twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Both cancel buttons (list_cancel and grid_cancel) call the same CancleOnItemClick,
          // passing the view that was clicked.
          target.CancleOnItemClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.gv_detail);
    target.gvDetail = Utils.castView(view, R.id.gv_detail, "field 'gvDetail'", GridView.class);
    if (view != null) {
      gvDetailView = view;
      ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          target.GridOnItemClick(p2);
        }
      });
    }
    view = source.findViewById(R.id.grid_cancel);
    target.gridCancel = Utils.castView(view, R.id.grid_cancel, "field 'gridCancel'", TextView.class);
    if (view != null) {
      gridCancelView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.CancleOnItemClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.grid_confirm);
    target.gridConfirm = Utils.castView(view, R.id.grid_confirm, "field 'gridConfirm'", TextView.class);
    if (view != null) {
      gridConfirmView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.ConfirmOnItemClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields first leaves the dialog holding no view references after unbind.
    target.listTitle = null;
    target.lvDetail = null;
    target.listCancel = null;
    target.gvDetail = null;
    target.gridCancel = null;
    target.gridConfirm = null;

    // Only views that actually received a listener are reset, matching the null checks in the
    // constructor.
    if (lvDetailView != null) {
      ((AdapterView<?>) lvDetailView).setOnItemClickListener(null);
      lvDetailView = null;
    }
    if (listCancelView != null) {
      listCancelView.setOnClickListener(null);
      listCancelView = null;
    }
    if (gvDetailView != null) {
      ((AdapterView<?>) gvDetailView).setOnItemClickListener(null);
      gvDetailView = null;
    }
    if (gridCancelView != null) {
      gridCancelView.setOnClickListener(null);
      gridCancelView = null;
    }
    if (gridConfirmView != null) {
      gridConfirmView.setOnClickListener(null);
      gridConfirmView = null;
    }

    // Clearing target is what makes a later unbind call throw.
    this.target = null;
  }
}
