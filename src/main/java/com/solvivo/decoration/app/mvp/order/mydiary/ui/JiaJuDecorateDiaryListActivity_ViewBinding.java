/*
 * Binds the views of the diary list screen onto fields of the target activity and clears them
 * again on unbind. The constructor looks up each view by resource id inside the given source view.
 * unbind drops the stored target, so a second call throws.
 */
package com.solvivo.decoration.app.mvp.order.mydiary.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;

public class JiaJuDecorateDiaryListActivity_ViewBinding<T extends JiaJuDecorateDiaryListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public JiaJuDecorateDiaryListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when the id is absent from the layout or the view
        // has another type, so a layout change fails here rather than later.
        target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
        target.diarys_recyclerview = Utils.findRequiredViewAsType(source, R.id.diarys_recyclerview, "field 'diarys_recyclerview'", RecyclerView.class);
        // Field names and ids differ here and on the next line: comment_stub comes from
        // stub_comment, and rl_root comes from rootview.
        target.comment_stub = Utils.findRequiredViewAsType(source, R.id.stub_comment, "field 'comment_stub'", ViewStub.class);
        target.rl_root = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'rl_root'", RelativeLayout.class);
        target.rl_nodiary = Utils.findRequiredViewAsType(source, R.id.rl_nodiary,
                "field 'rl_nodiary'", RelativeLayout.class);
        target.nodiary = Utils.findRequiredViewAsType(source, R.id.nodiary, "field 'nodiary'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.swipe_refresh_layout = null;
        target.diarys_recyclerview = null;
        target.comment_stub = null;
        target.rl_root = null;
        target.rl_nodiary = null;
        target.nodiary = null;

        this.target = null;
    }
}
