/*
 * Connects each view field of a comment row holder to its view in an inflated row, and later
 * disconnects them. The constructor finds every field's view by resource id inside the row view
 * and stores it on the holder; unbind nulls the same fields and forgets the holder. The holder's
 * constructor starts this binding, so a row's fields are usable as soon as its holder exists.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.view;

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

public class DecorateGuWenDetailActivity$DecorateGuJianCommentListAdapter$HolderView_ViewBinding<T extends DecorateGuWenDetailActivity.DecorateGuJianCommentListAdapter.HolderView> implements Unbinder {
  /**
   * The holder whose fields are filled; it becomes null after unbind, which is how a second unbind
   * is detected.
   */
  protected T target;

  @UiThread
  public DecorateGuWenDetailActivity$DecorateGuJianCommentListAdapter$HolderView_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is absent from source or its view is not of the given class; the quoted
    // text names the field in that error message.
    target.mIvDgwFirstCommentFace = Utils.findRequiredViewAsType(source, R.id.iv_dgw_first_comment_face, "field 'mIvDgwFirstCommentFace'", ImageView.class);
    target.mRbDgwFirstCommentStar = Utils.findRequiredViewAsType(source, R.id.rb_dgw_first_comment_star, "field 'mRbDgwFirstCommentStar'", RatingBar.class);
    target.mTvDgwFirstMasterName = Utils.findRequiredViewAsType(source, R.id.tv_dgw_first_master_name, "field 'mTvDgwFirstMasterName'", TextView.class);
    target.mTvDgwFirstCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_dgw_first_comment_content, "field 'mTvDgwFirstCommentContent'", TextView.class);
    target.mGvDgwCommentPics = Utils.findRequiredViewAsType(source, R.id.gv_dgw_comment_pics, "field 'mGvDgwCommentPics'", MyGridView.class);
    target.mLlDgwPics = Utils.findRequiredViewAsType(source, R.id.ll_dgw_pics, "field 'mLlDgwPics'", LinearLayout.class);
    target.mIvDgwSignedkehu = Utils.findRequiredViewAsType(source, R.id.iv_dgw_signedkehu, "field 'mIvDgwSignedkehu'", ImageView.class);
    target.mTvDgwFirstCommentDate = Utils.findRequiredViewAsType(source, R.id.tv_dgw_first_comment_date, "field 'mTvDgwFirstCommentDate'", TextView.class);
    target.mIvDgwCommentZan = Utils.findRequiredViewAsType(source, R.id.iv_dgw_comment_zan, "field 'mIvDgwCommentZan'", ImageView.class);
    target.mTvDgwNumberZan = Utils.findRequiredViewAsType(source, R.id.tv_dgw_number_zan, "field 'mTvDgwNumberZan'", TextView.class);
    target.mRlDgwFirstDianzan = Utils.findRequiredViewAsType(source, R.id.rl_dgw_first_dianzan, "field 'mRlDgwFirstDianzan'", RelativeLayout.class);
    target.mTvReplyType = Utils.findRequiredViewAsType(source, R.id.tv_reply_type, "field 'mTvReplyType'", TextView.class);
    target.mTvReplyComment = Utils.findRequiredViewAsType(source, R.id.tv_reply_comment, "field 'mTvReplyComment'", TextView.class);
    target.mTvReplyDate = Utils.findRequiredViewAsType(source, R.id.tv_reply_date, "field 'mTvReplyDate'", TextView.class);
    target.mRlReply = Utils.findRequiredViewAsType(source, R.id.rl_reply, "field 'mRlReply'", RelativeLayout.class);
    target.mLlCommonDiscuss = Utils.findRequiredViewAsType(source, R.id.ll_common_discuss, "field 'mLlCommonDiscuss'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the holder's references to the row's views, so the holder no
    // longer keeps them alive.
    target.mIvDgwFirstCommentFace = null;
    target.mRbDgwFirstCommentStar = null;
    target.mTvDgwFirstMasterName = null;
    target.mTvDgwFirstCommentContent = null;
    target.mGvDgwCommentPics = null;
    target.mLlDgwPics = null;
    target.mIvDgwSignedkehu = null;
    target.mTvDgwFirstCommentDate = null;
    target.mIvDgwCommentZan = null;
    target.mTvDgwNumberZan = null;
    target.mRlDgwFirstDianzan = null;
    target.mTvReplyType = null;
    target.mTvReplyComment = null;
    target.mTvReplyDate = null;
    target.mRlReply = null;
    target.mLlCommonDiscuss = null;

    // Clearing target last lets the guard above reject any later unbind.
    this.target = null;
  }
}
