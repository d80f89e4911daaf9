/*
 * ButterKnife binding for the activity: it assigns autoListView from the company_autoListView view
 * and clears it again on unbind.
 */
package com.solvivo.decoration.app.mvp.order.serviceteam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.view.AutoListView;

public class JiaJuDecorateCompanyDetailsAcivity_ViewBinding<T extends JiaJuDecorateCompanyDetailsAcivity> implements Unbinder {
    protected T target;

    @UiThread
    public JiaJuDecorateCompanyDetailsAcivity_ViewBinding(T target, View source) {
        this.target = target;

        // Fails if the view is missing or is not an AutoListView.
        target.autoListView = Utils.findRequiredViewAsType(source, R.id.company_autoListView, "field 'autoListView'", AutoListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call to unbind throws, because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.autoListView = null;

        this.target = null;
    }
}
