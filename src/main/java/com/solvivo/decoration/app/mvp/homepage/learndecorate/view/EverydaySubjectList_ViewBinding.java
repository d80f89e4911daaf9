/*
 * Looks up the list view and the empty-state text in the source view and writes them into the
 * target's fields. unbind clears those fields and drops the target. A second unbind throws.
 */
package com.solvivo.decoration.app.mvp.homepage.learndecorate.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import com.solvivo.decoration.app.view.AutoListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;

/**
 * Binds the views of EverydaySubjectList (ButterKnife finds it by name); it writes straight into the activity's fields.
 */
public class EverydaySubjectList_ViewBinding<T extends EverydaySubjectList> implements Unbinder {
    protected T target;

    @UiThread
    public EverydaySubjectList_ViewBinding(T target, View source) {
        this.target = target;

        // A required lookup fails at bind time if the id is absent from the layout or has another
        // view type.
        target.ptrl_everydaysubjectlist = Utils.findRequiredViewAsType(source, R.id.ptrl_everydaysubjectlist, "field 'ptrl_everydaysubjectlist'", AutoListView.class);
        target.tv_nodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tv_nodata'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Clearing twice is rejected, so only one unbind per binding is allowed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ptrl_everydaysubjectlist = null;
        target.tv_nodata = null;

        // Dropping the target keeps the activity from being retained through this binding.
        this.target = null;
    }
}
