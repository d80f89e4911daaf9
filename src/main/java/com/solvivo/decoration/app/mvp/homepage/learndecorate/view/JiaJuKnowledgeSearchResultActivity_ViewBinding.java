/*
 * Looks up the search field, the cancel and clear controls, the result list and the "nothing
 * found" text in the source view, and writes them into the target's fields. Each lookup is
 * required, so a missing id or a wrong type fails when the binding is made. unbind nulls all five
 * fields and the target; a second call throws.
 */
package com.solvivo.decoration.app.mvp.homepage.learndecorate.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.solvivo.decoration.app.view.AutoListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;

/**
 * Binds the views of JiaJuKnowledgeSearchResultActivity (ButterKnife finds it by name); it writes straight into the activity's fields.
 */
public class JiaJuKnowledgeSearchResultActivity_ViewBinding<T extends JiaJuKnowledgeSearchResultActivity> implements Unbinder {
    protected T target;

    @UiThread
    public JiaJuKnowledgeSearchResultActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The string argument names the field in the error message if the lookup fails.
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        target.tv_cancel_search = Utils.findRequiredViewAsType(source, R.id.tv_cancel_search, "field 'tv_cancel_search'", TextView.class);
        target.im_chadiao = Utils.findRequiredViewAsType(source, R.id.im_chadiao, "field 'im_chadiao'", ImageView.class);
        target.auto_ListView = Utils.findRequiredViewAsType(source, R.id.auto_ListView, "field 'auto_ListView'", AutoListView.class);
        target.tv_nothing = Utils.findRequiredViewAsType(source, R.id.tv_nothing, "field 'tv_nothing'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // The target is null after the first unbind, so a repeated call reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.et_search = null;
        target.tv_cancel_search = null;
        target.im_chadiao = null;
        target.auto_ListView = null;
        target.tv_nothing = null;

        // Releasing the target lets the activity be collected after unbinding.
        this.target = null;
    }
}
