/*
 * Finds each view of the diary activity's layout by id inside source, casts it to the type of the
 * matching field on target, and stores it there. For eleven clickable views it also attaches a
 * debouncing listener that forwards the click to target.onViewClicked. Because every required
 * lookup throws when its id is absent, the constructor must run after the layout is in source. The
 * eleven clickable views are also kept in private fields of this binder. unbind clears every
 * target field, uses those private fields to detach the listeners, and nulls target last so a
 * second call is refused.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.view.AutoBackListView;

/**
 * Binds the views of a JiaJuDecorateDiaryActivity layout to the activity's fields and sends clicks
 * on eleven of them to target.onViewClicked. Fields set here must match the layout ids, or construction
 * fails.
 */
public class JiaJuDecorateDiaryActivity_ViewBinding<T extends JiaJuDecorateDiaryActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. It is null after unbind, which is how a repeated unbind
   * call is detected.
   */
  protected T target;

  /**
   * Kept beside target.mSearchBack so unbind can detach the click listener from the view itself.
   * Each view* field below does the same for one of the eleven clickable views.
   */
  private View viewSearchBack;

  private View viewSearchTvMap;

  private View viewRlTopMiddle;

  private View viewMaskViewOfWorksite;

  private View viewRegionRl;

  private View viewStyleRl;

  private View viewConfirmRl;

  private View viewRlWorksiteHousetype;

  private View viewRlWorksitePrice;

  private View viewRlWorksiteStage;

  private View viewRlWorksiteCity;

  /**
   * Throws IllegalStateException when an id is absent from source or the view is not of the
   * field's type, naming the field from the description string. Lookups run in order with no
   * rollback, so on such a failure the fields and listeners set before it stay in place.
   */
  @UiThread
  public JiaJuDecorateDiaryActivity_ViewBinding(final T target, View source) {
    // target is final because each anonymous listener below captures this parameter rather than
    // this.target, so the listeners hold the activity until unbind removes them.
    this.target = target;

    // Reused for each clickable view: it holds the found view long enough to cast it, keep it in a
    // view* field and attach the listener.
    View view;
    // The description string feeds the error message on a failed lookup; it names both the field
    // and onViewClicked so the message points at the field and the handler.
    view = Utils.findRequiredView(source, R.id.search_back, "field 'mSearchBack' and method 'onViewClicked'");
    // The find and the cast are separate steps here so the uncast view can also be stored in
    // viewSearchBack. castView checks that view against ImageView.
    target.mSearchBack = Utils.castView(view, R.id.search_back, "field 'mSearchBack'", ImageView.class);
    viewSearchBack = view;
    // The debouncing listener drops a click that arrives while a previous debounced click is still
    // being handled, so rapid taps call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view shares onViewClicked, so the handler must tell them apart by the view it is
        // given.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_tv_map, "field 'mSearchTvMap' and method 'onViewClicked'");
    target.mSearchTvMap = Utils.castView(view, R.id.search_tv_map, "field 'mSearchTvMap'", TextView.class);
    viewSearchTvMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Non-clickable views use findRequiredViewAsType, which does the lookup and the cast in one
    // call and keeps no extra reference in this binder.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSearchLeft = Utils.findRequiredViewAsType(source, R.id.search_left, "field 'mSearchLeft'", ImageView.class);
    target.mSearchRight = Utils.findRequiredViewAsType(source, R.id.search_right, "field 'mSearchRight'", ImageView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_top_middle, "field 'mRlTopMiddle' and method 'onViewClicked'");
    target.mRlTopMiddle = Utils.castView(view, R.id.rl_top_middle, "field 'mRlTopMiddle'", RelativeLayout.class);
    viewRlTopMiddle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    // Taken with findRequiredView and no cast, so any view type carrying this id is accepted for
    // this field.
    target.mHoriWorksiteBetweenLine1 = Utils.findRequiredView(source, R.id.hori_worksite_between_line1, "field 'mHoriWorksiteBetweenLine1'");
    target.mPlvWorksite = Utils.findRequiredViewAsType(source, R.id.plv_worksite, "field 'mPlvWorksite'", AutoBackListView.class);
    view = Utils.findRequiredView(source, R.id.mask_view_of_worksite, "field 'mMaskViewOfWorksite' and method 'onViewClicked'");
    // Stored without castView, so the field takes the view as a plain View, and the same object
    // gets the listener.
    target.mMaskViewOfWorksite = view;
    viewMaskViewOfWorksite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRegionTitle = Utils.findRequiredViewAsType(source, R.id.region_title, "field 'mRegionTitle'", TextView.class);
    target.mRegionImage = Utils.findRequiredViewAsType(source, R.id.region_image, "field 'mRegionImage'", ImageView.class);
    target.mRegionText = Utils.findRequiredViewAsType(source, R.id.region_text, "field 'mRegionText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.region_rl, "field 'mRegionRl' and method 'onViewClicked'");
    target.mRegionRl = Utils.castView(view, R.id.region_rl, "field 'mRegionRl'", RelativeLayout.class);
    viewRegionRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRegionLv = Utils.findRequiredViewAsType(source, R.id.region_lv, "field 'mRegionLv'", ListView.class);
    target.mRegionBelow = Utils.findRequiredView(source, R.id.region_below, "field 'mRegionBelow'");
    target.mStyleTitle = Utils.findRequiredViewAsType(source, R.id.style_title, "field 'mStyleTitle'", TextView.class);
    target.mStyleImage = Utils.findRequiredViewAsType(source, R.id.style_image, "field 'mStyleImage'", ImageView.class);
    target.mStyleText = Utils.findRequiredViewAsType(source, R.id.style_text, "field 'mStyleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.style_rl, "field 'mStyleRl' and method 'onViewClicked'");
    target.mStyleRl = Utils.castView(view, R.id.style_rl, "field 'mStyleRl'", RelativeLayout.class);
    viewStyleRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mStyleLv = Utils.findRequiredViewAsType(source, R.id.style_lv, "field 'mStyleLv'", ListView.class);
    target.mStyleBelow = Utils.findRequiredView(source, R.id.style_below, "field 'mStyleBelow'");
    target.mConfirmText = Utils.findRequiredViewAsType(source, R.id.confirm_text, "field 'mConfirmText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm_rl, "field 'mConfirmRl' and method 'onViewClicked'");
    target.mConfirmRl = Utils.castView(view, R.id.confirm_rl, "field 'mConfirmRl'", RelativeLayout.class);
    viewConfirmRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlPopWorksiteCity = Utils.findRequiredViewAsType(source, R.id.ll_pop_worksite_city, "field 'mLlPopWorksiteCity'", LinearLayout.class);
    target.mLvWorksiteHousetype = Utils.findRequiredViewAsType(source, R.id.lv_worksite_housetype, "field 'mLvWorksiteHousetype'", ListView.class);
    target.mLlPopWorksiteHousetype = Utils.findRequiredViewAsType(source, R.id.ll_pop_worksite_housetype, "field 'mLlPopWorksiteHousetype'", LinearLayout.class);
    target.mLvWorksitePrice = Utils.findRequiredViewAsType(source, R.id.lv_worksite_price, "field 'mLvWorksitePrice'", ListView.class);
    target.mLlPopWorksitePrice = Utils.findRequiredViewAsType(source, R.id.ll_pop_worksite_price, "field 'mLlPopWorksitePrice'", LinearLayout.class);
    target.mLvWorksiteStage = Utils.findRequiredViewAsType(source, R.id.lv_worksite_stage, "field 'mLvWorksiteStage'", ListView.class);
    target.mLlPopWorksiteStage = Utils.findRequiredViewAsType(source, R.id.ll_pop_worksite_stage, "field 'mLlPopWorksiteStage'", LinearLayout.class);
    target.mTvWorksiteNodata = Utils.findRequiredViewAsType(source, R.id.tv_worksite_nodata, "field 'mTvWorksiteNodata'", TextView.class);
    target.mSecondIv = Utils.findRequiredViewAsType(source, R.id.second_iv, "field 'mSecondIv'", ImageView.class);
    target.mTvWorksiteHousetype = Utils.findRequiredViewAsType(source, R.id.tv_worksite_housetype, "field 'mTvWorksiteHousetype'", TextView.class);
    // Like the other clickable rows, only the row container gets a listener and a view* field. The
    // text and image views around it are bound for reading and updating only.
    view = Utils.findRequiredView(source, R.id.rl_worksite_housetype, "field 'mRlWorksiteHousetype' and method 'onViewClicked'");
    target.mRlWorksiteHousetype = Utils.castView(view, R.id.rl_worksite_housetype, "field 'mRlWorksiteHousetype'", RelativeLayout.class);
    viewRlWorksiteHousetype = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mThirdIv = Utils.findRequiredViewAsType(source, R.id.third_iv, "field 'mThirdIv'", ImageView.class);
    target.mTvWorksitePrice = Utils.findRequiredViewAsType(source, R.id.tv_worksite_price, "field 'mTvWorksitePrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_worksite_price, "field 'mRlWorksitePrice' and method 'onViewClicked'");
    target.mRlWorksitePrice = Utils.castView(view, R.id.rl_worksite_price, "field 'mRlWorksitePrice'", RelativeLayout.class);
    viewRlWorksitePrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mForthIv = Utils.findRequiredViewAsType(source, R.id.forth_iv, "field 'mForthIv'", ImageView.class);
    target.mTvWorksiteStage = Utils.findRequiredViewAsType(source, R.id.tv_worksite_stage, "field 'mTvWorksiteStage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_worksite_stage, "field 'mRlWorksiteStage' and method 'onViewClicked'");
    target.mRlWorksiteStage = Utils.castView(view, R.id.rl_worksite_stage, "field 'mRlWorksiteStage'", RelativeLayout.class);
    viewRlWorksiteStage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFirstIv = Utils.findRequiredViewAsType(source, R.id.first_iv, "field 'mFirstIv'", ImageView.class);
    target.mTvWorksiteCity = Utils.findRequiredViewAsType(source, R.id.tv_worksite_city, "field 'mTvWorksiteCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_worksite_city, "field 'mRlWorksiteCity' and method 'onViewClicked'");
    target.mRlWorksiteCity = Utils.castView(view, R.id.rl_worksite_city, "field 'mRlWorksiteCity'", RelativeLayout.class);
    viewRlWorksiteCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlWorksiteSifter = Utils.findRequiredViewAsType(source, R.id.ll_worksite_sifter, "field 'mLlWorksiteSifter'", LinearLayout.class);
    target.mHoriWorksiteBetweenLine = Utils.findRequiredView(source, R.id.hori_worksite_between_line, "field 'mHoriWorksiteBetweenLine'");
    target.mIvSearchNo = Utils.findRequiredViewAsType(source, R.id.iv_search_no, "field 'mIvSearchNo'", ImageView.class);
    target.mTop = Utils.findRequiredViewAsType(source, R.id.top, "field 'mTop'", TextView.class);
    target.mSearchDecorateNo = Utils.findRequiredViewAsType(source, R.id.search_decorate_no, "field 'mSearchDecorateNo'", RelativeLayout.class);
    target.mJumptomapRl = Utils.findRequiredViewAsType(source, R.id.jumptomap_rl, "field 'mJumptomapRl'", RelativeLayout.class);
    // Reaching this line means every required id was found with the right type and all eleven
    // listeners are attached.
    target.mLocating = Utils.findRequiredViewAsType(source, R.id.locating, "field 'mLocating'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the null check and the field clearing below read one value.
    T target = this.target;
    // A second call finds target null and throws rather than touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields drops the activity's references to the views, so the activity no
    // longer reaches the view tree through them.
    target.mSearchBack = null;
    target.mSearchTvMap = null;
    target.mTitle = null;
    target.mSearchLeft = null;
    target.mSearchRight = null;
    target.mEtSearch = null;
    target.mRlTopMiddle = null;
    target.mRlTop = null;
    target.mHoriWorksiteBetweenLine1 = null;
    target.mPlvWorksite = null;
    target.mMaskViewOfWorksite = null;
    target.mRegionTitle = null;
    target.mRegionImage = null;
    target.mRegionText = null;
    target.mRegionRl = null;
    target.mRegionLv = null;
    target.mRegionBelow = null;
    target.mStyleTitle = null;
    target.mStyleImage = null;
    target.mStyleText = null;
    target.mStyleRl = null;
    target.mStyleLv = null;
    target.mStyleBelow = null;
    target.mConfirmText = null;
    target.mConfirmRl = null;
    target.mLlPopWorksiteCity = null;
    target.mLvWorksiteHousetype = null;
    target.mLlPopWorksiteHousetype = null;
    target.mLvWorksitePrice = null;
    target.mLlPopWorksitePrice = null;
    target.mLvWorksiteStage = null;
    target.mLlPopWorksiteStage = null;
    target.mTvWorksiteNodata = null;
    target.mSecondIv = null;
    target.mTvWorksiteHousetype = null;
    target.mRlWorksiteHousetype = null;
    target.mThirdIv = null;
    target.mTvWorksitePrice = null;
    target.mRlWorksitePrice = null;
    target.mForthIv = null;
    target.mTvWorksiteStage = null;
    target.mRlWorksiteStage = null;
    target.mFirstIv = null;
    target.mTvWorksiteCity = null;
    target.mRlWorksiteCity = null;
    target.mLlWorksiteSifter = null;
    target.mHoriWorksiteBetweenLine = null;
    target.mIvSearchNo = null;
    target.mTop = null;
    target.mSearchDecorateNo = null;
    target.mJumptomapRl = null;
    target.mLocating = null;

    // The listener is removed before the field is nulled, since the field is this binder's only
    // handle on the view. Each listener captures target, so leaving it attached would keep the
    // activity reachable from the view.
    viewSearchBack.setOnClickListener(null);
    viewSearchBack = null;
    viewSearchTvMap.setOnClickListener(null);
    viewSearchTvMap = null;
    viewRlTopMiddle.setOnClickListener(null);
    viewRlTopMiddle = null;
    viewMaskViewOfWorksite.setOnClickListener(null);
    viewMaskViewOfWorksite = null;
    viewRegionRl.setOnClickListener(null);
    viewRegionRl = null;
    viewStyleRl.setOnClickListener(null);
    viewStyleRl = null;
    viewConfirmRl.setOnClickListener(null);
    viewConfirmRl = null;
    viewRlWorksiteHousetype.setOnClickListener(null);
    viewRlWorksiteHousetype = null;
    viewRlWorksitePrice.setOnClickListener(null);
    viewRlWorksitePrice = null;
    viewRlWorksiteStage.setOnClickListener(null);
    viewRlWorksiteStage = null;
    viewRlWorksiteCity.setOnClickListener(null);
    viewRlWorksiteCity = null;

    // Cleared last, so the guard above only trips after a full unbind has run.
    this.target = null;
  }
}
