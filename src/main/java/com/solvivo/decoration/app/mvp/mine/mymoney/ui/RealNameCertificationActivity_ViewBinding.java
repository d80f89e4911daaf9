/*
 * Connects the activity's annotated view fields to the views under a given root and sends clicks
 * on the submit button to submit. The constructor looks up each view by id and casts it, failing
 * if one is missing, and unbind later clears those references and the click listener; unbind may
 * run only once per binding.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;

public class RealNameCertificationActivity_ViewBinding<T extends RealNameCertificationActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener; the target's btn_submit field is cleared
     * separately.
     */
    private View btnSubmitView;

    @UiThread
    public RealNameCertificationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tv_zhanghao = Utils.findRequiredViewAsType(source, R.id.tv_zhanghao, "field 'tv_zhanghao'", TextView.class);
        target.tv_mobilenum = Utils.findRequiredViewAsType(source, R.id.tv_mobilenum, "field 'tv_mobilenum'", TextView.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.et_cardnum = Utils.findRequiredViewAsType(source, R.id.et_cardnum, "field 'et_cardnum'", EditText.class);
        target.et_cardnum1 = Utils.findRequiredViewAsType(source, R.id.et_cardnum1, "field 'et_cardnum1'", EditText.class);
        View view;
        // The error text names both the field and the method because the same view backs both
        // bindings.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submit'");
        target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
        btnSubmitView = view;
        // ButterKnife's DebouncingOnClickListener is meant to ignore rapid repeat clicks before it
        // calls doClick, adding to the isLoading guard in submit.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit(p0);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the target reference is set to null at the end of the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_zhanghao = null;
        target.tv_mobilenum = null;
        target.et_name = null;
        target.et_cardnum = null;
        target.et_cardnum1 = null;
        target.btn_submit = null;

        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;

        this.target = null;
    }
}
