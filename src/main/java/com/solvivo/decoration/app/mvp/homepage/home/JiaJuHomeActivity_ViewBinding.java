/*
 * Binds seven views of the home activity's layout to fields of the target and clears them again,
 * following the Butter Knife Unbinder contract. The constructor looks up each view by id in the
 * given source view and casts it to the field's type. unbind nulls the same fields and drops the
 * target, so a binding can be unbound only once.
 */
package com.solvivo.decoration.app.mvp.homepage.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;

public class JiaJuHomeActivity_ViewBinding<T extends JiaJuHomeActivity> implements Unbinder {
    protected T target;

    @UiThread
    public JiaJuHomeActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view has another
        // type, and the quoted text names the field in that error. Field and id names differ here:
        // ll_city_header_home gets the view with id ll_dingwei.
        target.ll_city_header_home = Utils.findRequiredViewAsType(source, R.id.ll_dingwei, "field 'll_city_header_home'", LinearLayout.class);
        target.tv_city_header = Utils.findRequiredViewAsType(source, R.id.tv_city_home, "field 'tv_city_header'", TextView.class);
        target.ll_notify = Utils.findRequiredViewAsType(source, R.id.ll_notify, "field 'll_notify'", LinearLayout.class);
        target.iv_notify = Utils.findRequiredViewAsType(source, R.id.iv_notify, "field 'iv_notify'", ImageView.class);
        target.img_hot_topic = Utils.findRequiredViewAsType(source, R.id.img_hot_topic, "field 'img_hot_topic'", ImageView.class);
        target.ll_go_to_top = Utils.findRequiredViewAsType(source, R.id.ll_go_to_top, "field 'll_go_to_top'", LinearLayout.class);
        target.iv_go_to_top = Utils.findRequiredViewAsType(source, R.id.iv_go_to_top, "field 'iv_go_to_top'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // After this, the target's bound fields are null, so later code using them must run before
        // unbind.
        target.ll_city_header_home = null;
        target.tv_city_header = null;
        target.ll_notify = null;
        target.iv_notify = null;
        target.img_hot_topic = null;
        target.ll_go_to_top = null;
        target.iv_go_to_top = null;

        this.target = null;
    }
}
