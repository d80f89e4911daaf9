/*
 * Connects the fragment's bound view fields to the views of its layout. The constructor looks up
 * each view by id in source and writes it into the matching field of the target. unbind sets those
 * same fields back to null and then drops the target, so a second call throws.
 */
package com.solvivo.decoration.app.mvp.picture.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.view.MyGridView;

/**
 * The type parameter lets the same binder serve BeautyMapSuitFragment and its subclasses.
 */
public class BeautyMapSuitFragment_ViewBinding<T extends BeautyMapSuitFragment> implements Unbinder {
    protected T target;

    @UiThread
    public BeautyMapSuitFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing from the layout or has the wrong
        // view type; the quoted field name appears in that error.
        target.lv_left = Utils.findRequiredViewAsType(source, R.id.lv_left, "field 'lv_left'", RecyclerView.class);
        target.ll_nulldata = Utils.findRequiredViewAsType(source, R.id.ll_nulldata, "field 'll_nulldata'", LinearLayout.class);
        target.tv_choosestyle = Utils.findRequiredViewAsType(source, R.id.tv_choosestyle, "field 'tv_choosestyle'", TextView.class);
        target.rl_choosestyle = Utils.findRequiredViewAsType(source, R.id.rl_choosestyle, "field 'rl_choosestyle'", RelativeLayout.class);
        target.iv_choosestyle = Utils.findRequiredViewAsType(source, R.id.iv_choosestyle, "field 'iv_choosestyle'", ImageView.class);
        target.tv_choosespace = Utils.findRequiredViewAsType(source, R.id.tv_choosespace, "field 'tv_choosespace'", TextView.class);
        target.rl_choosespace = Utils.findRequiredViewAsType(source, R.id.rl_choosespace, "field 'rl_choosespace'", RelativeLayout.class);
        target.iv_choosespace = Utils.findRequiredViewAsType(source, R.id.iv_choosespace, "field 'iv_choosespace'", ImageView.class);
        target.leftGridView = Utils.findRequiredViewAsType(source, R.id.gv_left, "field 'leftGridView'", MyGridView.class);
        target.ll_choosestylespace = Utils.findRequiredViewAsType(source, R.id.ll_choosestylespace, "field 'll_choosestylespace'", LinearLayout.class);
        target.ll_filtercontanir_left = Utils.findRequiredViewAsType(source, R.id.ll_filtercontanir_left, "field 'll_filtercontanir_left'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, because the target is cleared at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lv_left = null;
        target.ll_nulldata = null;
        target.tv_choosestyle = null;
        target.rl_choosestyle = null;
        target.iv_choosestyle = null;
        target.tv_choosespace = null;
        target.rl_choosespace = null;
        target.iv_choosespace = null;
        target.leftGridView = null;
        target.ll_choosestylespace = null;
        target.ll_filtercontanir_left = null;

        // Dropping the target releases the fragment and turns any later unbind into the exception
        // above.
        this.target = null;
    }
}
