/*
 * Attaches the views of a maintenance details page to its target's fields and later detaches them.
 * The constructor looks up each id in source and assigns the view to the matching field on target,
 * checking the class for every field except interface_veil_background. unbind clears the same
 * fields and the target reference, so a binding can be unbound only once.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;

public class MaintenanceDetailsPageActivity_ViewBinding<T extends MaintenanceDetailsPageActivity> implements Unbinder {
    /**
     * Held until unbind; null marks the binding as already cleared.
     */
    protected T target;

    @UiThread
    public MaintenanceDetailsPageActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is missing from source or
        // the view is not of the given class, so the layout must contain every id below.
        target.maintenance_details_list = Utils.findRequiredViewAsType(source, R.id.maintenance_details_list, "field 'maintenance_details_list'", ExpandableListView.class);
        target.maintenance_details_bottom = Utils.findRequiredViewAsType(source, R.id.maintenance_details_bottom, "field 'maintenance_details_bottom'", LinearLayout.class);
        target.rl_input_answer = Utils.findRequiredViewAsType(source, R.id.rl_input_answer, "field 'rl_input_answer'", RelativeLayout.class);
        target.myActity_no_data = Utils.findRequiredViewAsType(source, R.id.myActity_no_data, "field 'myActity_no_data'", LinearLayout.class);
        target.mybtn_refresh = Utils.findRequiredViewAsType(source, R.id.mybtn_refresh, "field 'mybtn_refresh'", Button.class);
        target.et_input_answer = Utils.findRequiredViewAsType(source, R.id.et_input_answer, "field 'et_input_answer'", EditText.class);
        target.btn_answer = Utils.findRequiredViewAsType(source, R.id.btn_answer, "field 'btn_answer'", Button.class);
        // Only presence is checked here, and the field receives a plain View.
        target.interface_veil_background = Utils.findRequiredView(source, R.id.interface_veil_background, "field 'interface_veil_background'");
        target.maintenance_details_bottom_ok = Utils.findRequiredViewAsType(source, R.id.maintenance_details_bottom_ok, "field 'maintenance_details_bottom_ok'", TextView.class);
        target.view_progress = Utils.findRequiredViewAsType(source, R.id.view_progress, "field 'view_progress'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.maintenance_details_list = null;
        target.maintenance_details_bottom = null;
        target.rl_input_answer = null;
        target.myActity_no_data = null;
        target.mybtn_refresh = null;
        target.et_input_answer = null;
        target.btn_answer = null;
        target.interface_veil_background = null;
        target.maintenance_details_bottom_ok = null;
        target.view_progress = null;

        // Dropping the reference lets the target be collected and marks the binding cleared.
        this.target = null;
    }
}
