/*
 * Connects the diary details activity to its layout. The constructor finds the list view in the
 * given source view and stores it in the activity's mListView. unbind clears that field and the
 * binding's own target reference.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;

/**
 * Binds the views of JiaJuDecorationDiaryDetailsActivity (ButterKnife finds it by name); it writes straight into the activity's fields.
 */
public class JiaJuDecorationDiaryDetailsActivity_ViewBinding<T extends JiaJuDecorationDiaryDetailsActivity> implements Unbinder {
    protected T target;

    @UiThread
    public JiaJuDecorationDiaryDetailsActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time if lv_diary_details is missing or is not a
        // ListView, rather than leaving a null field to fail later.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_diary_details, "field 'mListView'", ListView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A binding can be cleared only once; a second call throws because target was nulled at
        // the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mListView = null;

        this.target = null;
    }
}
