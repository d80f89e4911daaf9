/*
 * Binds the two views of MaterialRaidersActivity. The constructor looks each one up by id in the
 * source view and stores it in the activity's fields. unbind clears those fields and drops the
 * target.
 */
package com.solvivo.decoration.app.mvp.homepage.learndecorate.decorationRaiders.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;

public class MaterialRaidersActivity_ViewBinding<T extends MaterialRaidersActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MaterialRaidersActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted field name goes into that message.
        target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
        target.raiders_recyclerview = Utils.findRequiredViewAsType(source, R.id.raiders_recyclerview, "field 'raiders_recyclerview'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.swipe_refresh_layout = null;
        target.raiders_recyclerview = null;

        this.target = null;
    }
}
