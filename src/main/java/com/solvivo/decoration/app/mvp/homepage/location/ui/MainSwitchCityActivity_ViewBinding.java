/*
 * Fills MainSwitchCityActivity's five @BindView fields from a source view and clears them again in
 * unbind. Each field is found by its id and must be of the given type. unbind can run only once
 * for a given binding, because it clears target and a second call throws IllegalStateException.
 */
package com.solvivo.decoration.app.mvp.homepage.location.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.view.IndexBarView;

public class MainSwitchCityActivity_ViewBinding<T extends MainSwitchCityActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainSwitchCityActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or has another type, and the quoted field name
    // appears in that error.
    target.lv_city = Utils.findRequiredViewAsType(source, R.id.lv_city, "field 'lv_city'", ListView.class);
    target.ibv_city_index = Utils.findRequiredViewAsType(source, R.id.ibv_city_index, "field 'ibv_city_index'", IndexBarView.class);
    target.tv_index_indicator = Utils.findRequiredViewAsType(source, R.id.tv_index_indicator, "field 'tv_index_indicator'", TextView.class);
    target.btn_back_city_switch = Utils.findRequiredViewAsType(source, R.id.btn_back_city_switch, "field 'btn_back_city_switch'", Button.class);
    target.iv_city_switch_search = Utils.findRequiredViewAsType(source, R.id.iv_city_switch_search, "field 'iv_city_switch_search'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_city = null;
    target.ibv_city_index = null;
    target.tv_index_indicator = null;
    target.btn_back_city_switch = null;
    target.iv_city_switch_search = null;

    // Dropping target lets the activity be released and marks the binding as cleared.
    this.target = null;
  }
}
