/*
 * Connects the search dialog to its layout. The constructor looks up each required view by id,
 * stores it in the dialog's fields and forwards editor actions, text changes, list item clicks and
 * clicks on the clear icon and the cancel text to the dialog's handlers. Views that carry
 * listeners are also kept here, so unbind can detach those listeners after the dialog's fields are
 * nulled. Handlers fire only once the constructor has run, and unbind may run only once.
 */
package com.solvivo.decoration.app.mvp.picture.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;

public class GallerySearchDialog_ViewBinding<T extends GallerySearchDialog> implements Unbinder {
    protected T target;
    private View etNavSearchView;
    private TextWatcher etNavSearchTextWatcher;
    private View lvNavSearchResultView;
    private View ivNavSearchEmptyView;
    private View tvNavSearchCancelView;

    @UiThread
    public GallerySearchDialog_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredView throws when the id is missing from source. The description string names
        // the field and methods that need the view, for that error message.
        View view = Utils.findRequiredView(source, R.id.et_nav_search, "field 'etNavSearch', method 'OnEditorActionListener', and method 'onTextChanged'");
        target.etNavSearch = Utils.castView(view, R.id.et_nav_search, "field 'etNavSearch'", EditText.class);
        etNavSearchView = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                return target.OnEditorActionListener(p0, p1, p2);
            }
        });
        // Only onTextChanged is forwarded, with only the new text. The dialog therefore sees every
        // change, including setText calls made in code.
        etNavSearchTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChanged(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(etNavSearchTextWatcher);
        view = Utils.findRequiredView(source, R.id.lv_nav_search_result, "field 'lvNavSearchResult' and method 'onItemClick'");
        target.lvNavSearchResult = Utils.castView(view, R.id.lv_nav_search_result, "field 'lvNavSearchResult'", ListView.class);
        lvNavSearchResultView = view;
        ((AdapterView) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the position is passed on; the dialog uses it to index SuggestList.
                target.onItemClick(p2);
            }
        });
        target.tvNavSearchNoResult = Utils.findRequiredViewAsType(source, R.id.tv_nav_search_no_result, "field 'tvNavSearchNoResult'", TextView.class);
        target.llNavSearchBackground = Utils.findRequiredViewAsType(source, R.id.ll_nav_search_background, "field 'llNavSearchBackground'", LinearLayout.class);
        target.searchProgress = Utils.findRequiredViewAsType(source, R.id.search_progress, "field 'searchProgress'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.iv_nav_search_empty, "field 'ivNavSearchEmpty' and method 'CancleOnClick'");
        target.ivNavSearchEmpty = Utils.castView(view, R.id.iv_nav_search_empty, "field 'ivNavSearchEmpty'", ImageView.class);
        ivNavSearchEmptyView = view;
        // DebouncingOnClickListener lets one click through and ignores others until the main
        // thread has handled it, so a quick double tap calls CancleOnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.CancleOnClick(p0);
            }
        });
        // The cancel text has no field in the dialog; its view is kept here only so unbind can
        // remove the listener.
        view = Utils.findRequiredView(source, R.id.tv_nav_search_cancel, "method 'CancleOnClick'");
        tvNavSearchCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.CancleOnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The fields are nulled first. Listeners are then detached through the views saved here,
        // since the dialog's fields no longer reach them.
        target.etNavSearch = null;
        target.lvNavSearchResult = null;
        target.tvNavSearchNoResult = null;
        target.llNavSearchBackground = null;
        target.searchProgress = null;
        target.ivNavSearchEmpty = null;

        ((TextView) etNavSearchView).setOnEditorActionListener(null);
        ((TextView) etNavSearchView).removeTextChangedListener(etNavSearchTextWatcher);
        // The watcher can only be removed with the same instance that was added, which is why it
        // was kept in a field.
        etNavSearchTextWatcher = null;
        etNavSearchView = null;
        ((AdapterView) lvNavSearchResultView).setOnItemClickListener(null);
        lvNavSearchResultView = null;
        ivNavSearchEmptyView.setOnClickListener(null);
        ivNavSearchEmptyView = null;
        tvNavSearchCancelView.setOnClickListener(null);
        tvNavSearchCancelView = null;

        // Clearing target marks the binding as released for the check at the top.
        this.target = null;
    }
}
