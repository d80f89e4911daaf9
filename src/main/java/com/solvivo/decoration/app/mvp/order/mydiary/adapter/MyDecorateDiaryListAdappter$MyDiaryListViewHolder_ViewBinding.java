/*
 * Connects each view field of a diary list row holder to the matching view inside the row's
 * inflated layout, and later clears those references. The constructor looks up every id under the
 * row's root view, casts the view to the field's declared type and stores it on the holder. unbind
 * nulls the same fields and then the stored holder. Build one instance per holder and unbind it at
 * most once: a second unbind finds no holder and throws.
 */
package com.solvivo.decoration.app.mvp.order.mydiary.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.view.MyGridView;
import com.solvivo.decoration.app.view.MyListView;

/**
 * T is bounded by the adapter's row holder type, so the assignments below can reach that holder's
 * package-visible view fields.
 */
public class MyDecorateDiaryListAdappter$MyDiaryListViewHolder_ViewBinding<T extends MyDecorateDiaryListAdappter.MyDiaryListViewHolder> implements Unbinder {
    /**
     * The holder whose fields this instance filled. It becomes null after unbind, which is how a
     * repeated unbind is detected.
     */
    protected T target;

    /**
     * Must run on the UI thread. source is the row's root view and every lookup searches under it,
     * so the layout must contain all twenty-nine ids.
     */
    @UiThread
    public MyDecorateDiaryListAdappter$MyDiaryListViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is absent under source
        // or the view found cannot be cast to the given class. The quoted text names the field in
        // that message. One missing id stops binding for the whole row.
        target.gv_diary = Utils.findRequiredViewAsType(source, R.id.gv_diary, "field 'gv_diary'", MyGridView.class);
        target.price_detail = Utils.findRequiredViewAsType(source, R.id.price_detail, "field 'price_detail'", MyGridView.class);
        target.other_comments = Utils.findRequiredViewAsType(source, R.id.other_comments, "field 'other_comments'", MyListView.class);
        target.open = Utils.findRequiredViewAsType(source, R.id.open, "field 'open'", TextView.class);
        target.personphoto = Utils.findRequiredViewAsType(source, R.id.personphoto, "field 'personphoto'", ImageView.class);
        target.personname = Utils.findRequiredViewAsType(source, R.id.personname, "field 'personname'", TextView.class);
        target.diarytime = Utils.findRequiredViewAsType(source, R.id.diarytime, "field 'diarytime'", TextView.class);
        target.stage = Utils.findRequiredViewAsType(source, R.id.stage, "field 'stage'", TextView.class);
        target.diarydelete = Utils.findRequiredViewAsType(source, R.id.diarydelete, "field 'diarydelete'", TextView.class);
        target.praice = Utils.findRequiredViewAsType(source, R.id.praice, "field 'praice'", TextView.class);
        target.location_tx = Utils.findRequiredViewAsType(source, R.id.location_tx, "field 'location_tx'", TextView.class);
        target.stageprice = Utils.findRequiredViewAsType(source, R.id.stageprice, "field 'stageprice'", TextView.class);
        target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RelativeLayout.class);
        target.secendline = Utils.findRequiredViewAsType(source, R.id.secendline, "field 'secendline'", LinearLayout.class);
        target.rl_flower = Utils.findRequiredViewAsType(source, R.id.rl_flower, "field 'rl_flower'", RelativeLayout.class);
        target.rl_egg = Utils.findRequiredViewAsType(source, R.id.rl_egg, "field 'rl_egg'", RelativeLayout.class);
        target.rl_repaly = Utils.findRequiredViewAsType(source, R.id.rl_repaly, "field 'rl_repaly'", RelativeLayout.class);
        target.rl_images = Utils.findRequiredViewAsType(source, R.id.rl_images, "field 'rl_images'", RelativeLayout.class);
        target.rl_noyezhu = Utils.findRequiredViewAsType(source, R.id.rl_noyezhu, "field 'rl_noyezhu'", RelativeLayout.class);
        target.rl_yezhu = Utils.findRequiredViewAsType(source, R.id.rl_yezhu, "field 'rl_yezhu'", RelativeLayout.class);
        target.rl_delete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'rl_delete'", RelativeLayout.class);
        target.rl_repaly_yezhu = Utils.findRequiredViewAsType(source, R.id.rl_repaly_yezhu, "field 'rl_repaly_yezhu'", RelativeLayout.class);
        target.rl_iv_diary = Utils.findRequiredViewAsType(source, R.id.rl_iv_diary, "field 'rl_iv_diary'", RelativeLayout.class);
        target.middle = Utils.findRequiredViewAsType(source, R.id.middle, "field 'middle'", RelativeLayout.class);
        target.flower_iv = Utils.findRequiredViewAsType(source, R.id.flower_iv, "field 'flower_iv'", ImageView.class);
        target.egg_iv = Utils.findRequiredViewAsType(source, R.id.egg_iv, "field 'egg_iv'", ImageView.class);
        target.iv_diary = Utils.findRequiredViewAsType(source, R.id.iv_diary, "field 'iv_diary'", ImageView.class);
        target.iv_diary_hor = Utils.findRequiredViewAsType(source, R.id.iv_diary_hor, "field 'iv_diary_hor'", ImageView.class);
        target.rb_btn_xingxing = Utils.findRequiredViewAsType(source, R.id.rb_btn_xingxing, "field 'rb_btn_xingxing'", RatingBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second call, because the first call nulls this.target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing each field drops the holder's references to the views of the row layout.
        target.gv_diary = null;
        target.price_detail = null;
        target.other_comments = null;
        target.open = null;
        target.personphoto = null;
        target.personname = null;
        target.diarytime = null;
        target.stage = null;
        target.diarydelete = null;
        target.praice = null;
        target.location_tx = null;
        target.stageprice = null;
        target.bottom = null;
        target.secendline = null;
        target.rl_flower = null;
        target.rl_egg = null;
        target.rl_repaly = null;
        target.rl_images = null;
        target.rl_noyezhu = null;
        target.rl_yezhu = null;
        target.rl_delete = null;
        target.rl_repaly_yezhu = null;
        target.rl_iv_diary = null;
        target.middle = null;
        target.flower_iv = null;
        target.egg_iv = null;
        target.iv_diary = null;
        target.iv_diary_hor = null;
        target.rb_btn_xingxing = null;

        // Marks this binding as cleared. The null check at the top of unbind relies on this
        // assignment.
        this.target = null;
    }
}
