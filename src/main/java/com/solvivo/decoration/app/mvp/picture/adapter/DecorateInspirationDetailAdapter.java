/*
 * Shows one ViewPager page per JiaJuAlbumDetailListOne picture. instantiateItem inflates a page
 * and shows either the zoomable LazyZoomImageView (isSlide) or a plain ImageView, each loaded at
 * 520x520. Unless tag is 1, tapping the plain image opens DecorateInspiratonPicActivity with the
 * whole list. A long press on the zoomable image opens a bottom popup whose save button downloads
 * imageUrl on a background thread. The download callbacks post a message code to mHandler, which
 * shows the result toast. imageUrl and iv_inspiration2 are fields that each page's setup
 * overwrites, so they hold values from the page handled most recently.
 */
package com.solvivo.decoration.app.mvp.picture.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.picture.model.JiaJuAlbumDetailBean;
import com.solvivo.decoration.app.mvp.picture.model.JiaJuAlbumDetailListOne;
import com.solvivo.decoration.app.mvp.picture.model.JiaJuAlbumDetailListThree;
import com.solvivo.decoration.app.mvp.picture.ui.DecorateInspirationDetailActivity;
import com.solvivo.decoration.app.mvp.picture.ui.DecorateInspiratonPicActivity;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.DownLoadImageUtils;
import com.solvivo.decoration.app.utils.GlideUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.LazyZoomImageView;

import java.io.File;
import java.util.ArrayList;

public class DecorateInspirationDetailAdapter extends PagerAdapter {
    /**
     * Message codes sent from the download thread to mHandler; any other code is ignored there.
     */
    private static final int SAVE_PIC_SUCCESS = 1;
    private static final int SAVE_PIC_FAILED = 2;
    private Context mContext;
    /**
     * URL the popup's save button downloads. It is written when a slide page is instantiated and
     * again on a long press, so it names the pressed page only after a long press.
     */
    private String imageUrl;
    private ArrayList<JiaJuAlbumDetailListOne> mValues;
    private ArrayList<JiaJuAlbumDetailListThree> discusses;
    private PopupWindow mPopWindow;
    /**
     * True selects the zoomable image with long-press saving; only the third constructor can set
     * it.
     */
    private boolean isSlide = false;
    /**
     * Reassigned for every page instantiated, so the click listener must be attached right after
     * the lookup, while it still refers to that page's view.
     */
    ImageView iv_inspiration2;
    private JiaJuAlbumDetailBean albumDetail;
    /**
     * Any value other than 1 makes the plain image open the picture screen on tap; constructors
     * that don't take it leave it at 0.
     */
    private int tag;

    /**
     * Leaves albumDetail null and isSlide false.
     */
    public DecorateInspirationDetailAdapter(Context context, ArrayList<JiaJuAlbumDetailListOne> mValues, int tag) {
        this.tag = tag;
        this.mContext = context;
        this.mValues = mValues;
    }

    /**
     * Sets albumDetail, which the tap handler reads for the solvivoName extra.
     */
    public DecorateInspirationDetailAdapter(Context context, ArrayList<JiaJuAlbumDetailListOne> mValues, int tag, JiaJuAlbumDetailBean albumDetail) {
        this.tag = tag;
        this.albumDetail = albumDetail;
        this.mContext = context;
        this.mValues = mValues;
    }

    /**
     * The only constructor that turns on the zoomable, long-press mode.
     */
    public DecorateInspirationDetailAdapter(Context context, ArrayList<JiaJuAlbumDetailListOne> mValues, int tag, boolean isSlide) {
        this.tag = tag;
        this.mContext = context;
        this.mValues = mValues;
        this.isSlide = isSlide;
    }

    /**
     * Leaves tag at 0, so the tap-to-open listener is attached.
     */
    public DecorateInspirationDetailAdapter(DecorateInspirationDetailActivity context, ArrayList<JiaJuAlbumDetailListOne> mValues, JiaJuAlbumDetailBean albumDetail, ArrayList<JiaJuAlbumDetailListThree> discusses) {
        this.mContext = context;
        this.mValues = mValues;
        this.albumDetail = albumDetail;
        this.discusses = discusses;
    }

    public DecorateInspirationDetailAdapter(DecorateInspirationDetailActivity context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // An empty list still gives one page, so the pager is not blank: size 0 gives 1, size 3
        // gives 3. That page gets no image because instantiateItem checks the size first.
        return mValues.size() == 0 ? 1 : mValues.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // is enough.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Each page is jiaju_decorate_inspiration_info, whose root is a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // The PagerAdapter default is POSITION_UNCHANGED, so notifyDataSetChanged does not rebuild
        // pages that already exist.
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without a parent and added to the container just before it is returned, so the
        // same view is both the page and its key.
        View view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.jiaju_decorate_inspiration_info, null);
        final LazyZoomImageView iv_inspiration = (LazyZoomImageView) view.findViewById(R.id.iv_inspiration);
        if (isSlide) {
            iv_inspiration.setVisibility(View.VISIBLE);
            iv_inspiration2 = (ImageView) view.findViewById(R.id.iv_inspiration2);
        } else {
            iv_inspiration.setVisibility(View.GONE);
            iv_inspiration2 = (ImageView) view.findViewById(R.id.iv_inspiration2);
            iv_inspiration2.setVisibility(View.VISIBLE);
        }
        // A null or empty list leaves the image views as they were inflated.
        if (mValues != null && mValues.size() > 0) {
            if (!isSlide) {
                // The plain image is loaded from the 520x520 path that StringUtils.getImgPath
                // builds. Slide mode passes the trimmed URL with its size to GlideUtils instead.
                Glide.with(mContext).load(StringUtils.getImgPath(mValues.get(position).PicUrl.trim(), 520, 520)).placeholder(R.drawable.loading_jiaju).into(iv_inspiration2);
            } else {
                // ViewPager also instantiates neighbouring pages, so after a swipe this can hold a
                // neighbour's URL until a long press resets it.
                imageUrl = mValues.get(position).PicUrl.trim();
                GlideUtils.loadImageViewbySize(mContext, mValues.get(position).PicUrl.trim(), 520, 520, iv_inspiration, R.drawable.loading_jiaju);
            }
        }
        // iv_inspiration2 is looked up for this page in both modes above.
        if (tag != 1) {
            // The click handler casts mContext to DecorateInspirationDetailActivity, so only that
            // activity may host an adapter with tag other than 1.
            iv_inspiration2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent();
                    mIntent.setClass((DecorateInspirationDetailActivity) mContext, DecorateInspiratonPicActivity.class);
                    mIntent.putExtra("picUrls", mValues);
                    mIntent.putExtra("solvivoName", albumDetail.solvivoName);
                    ((DecorateInspirationDetailActivity) mContext).startActivity(mIntent);
                    ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                }
            });
        }

        // Attached in both modes, but in plain mode the zoomable view is GONE and gets no touches,
        // so saving only works in slide mode.
        iv_inspiration.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Guards the placeholder page: with an empty list, page 0 has no item, so the
                // press returns false and no popup opens.
                if (mValues == null || position >= mValues.size()) {
                    return false;
                }
                // 保存的是长按的这一页，而不是最后加载的一页
                imageUrl = mValues.get(position).PicUrl.trim();
                // The save button downloads imageUrl, set on the line above, instead of this
                // resized path.
                showPopupWindow(StringUtils.getImgPath(mValues.get(position).PicUrl.trim(), 520, 520));
                return true;
            }
        });

        container.addView(view);
        return view;
    }

    @SuppressWarnings("deprecation")
    private void showPopupWindow(String url) {
        View contentView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popw_casedetail_download, null);
        // The last argument makes the popup focusable, so it takes key events such as Back.
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);
        // An empty drawable background is what lets setOutsideTouchable dismiss the popup on a
        // touch outside it.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        TextView tv_download = (TextView) contentView.findViewById(R.id.pop_download);
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.pop_cancel);

        tv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Analytics label for the save tap; the cancel button tracks under the same page
                // label.
                Analytics.trackEvent(UtilsLog.GA + "详情-图库精选幻灯页", "点击", "保存图片");
                // The download runs on a new thread, so its callbacks post message codes to
                // mHandler instead of showing toasts directly.
                new Thread(new DownLoadImageUtils(mContext.getApplicationContext(), imageUrl, new DownLoadImageUtils.ImageDownLoadCallBack() {

                    @Override
                    public void onDownLoadSuccess(File file) {
                    }

                    @Override
                    public void onDownLoadSuccess(Bitmap bitmap) {
                        // A null bitmap sends no message, so the user sees no toast in that case.
                        if (bitmap != null) {
                            Message msg = Message.obtain();
                            msg.what = SAVE_PIC_SUCCESS;
                            mHandler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onDownLoadFailed() {
                        Message msg = Message.obtain();
                        msg.what = SAVE_PIC_FAILED;
                        mHandler.sendMessage(msg);
                    }
                })).start();
                // The popup closes at once, while the download still runs in the background.
                mPopWindow.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent(UtilsLog.GA + "详情-图库精选幻灯页", "点击", "取消保存");
                mPopWindow.dismiss();
            }
        });

        View rootview = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_case_detail, null);//popWindow 依附的界面
        mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);//设置layout在PopupWindow中显示的位置
    }

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * creates the adapter; the toasts appear on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes other than the two save results fall through without effect.
            switch (msg.what) {
                case SAVE_PIC_SUCCESS:
                    Toast.makeText(mContext, "保存图片成功", Toast.LENGTH_SHORT).show();
                    break;
                case SAVE_PIC_FAILED:
                    Toast.makeText(mContext, "保存图片失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    };
}
