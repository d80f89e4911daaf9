/*
 * Full-screen swipeable viewer for the images listed in the "Urls" extra, starting at "position".
 * With pictype 1 each entry is decoded as a local file path; with any other pictype it is loaded
 * through Glide while a per-page progress bar shows. The pager adapter fills the activity's
 * parallel arrays of page views, image views and progress bars, which act as a per-position cache
 * that is reused whenever a page is shown again. currentpage is shared by the page-change
 * listener, which updates it, and the save handler, which reads it. A single tap closes the
 * viewer, and a long press offers to save the current page to the gallery.
 */
package com.solvivo.decoration.app.mvp.homepage.community.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvivo.decoration.app.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.view.ForumViewPager;
import com.solvivo.decoration.app.view.ImageViewAttacher;
import com.solvivo.decoration.app.view.LazyZoomImageView;
import com.solvivo.decoration.app.view.dialog.ForumDeleteDialog;

/**
 * 论坛图片查看
 */
public class ForumAlbumActivity extends Activity {
    /**
     * Parallel arrays indexed by page position, sized by the adapter constructor and filled lazily
     * in instantiateItem.
     */
    private LazyZoomImageView[] imageViews;
    private RelativeLayout[] views;
    private ProgressBar[] pbs;
    private String[] albumUrls;
    private ForumViewPager vp_album;
    private TextView tv_currentpage, tv_totalpage;
    private RelativeLayout rl_show_page;
    /**
     * 1:本地图片2:网络图片
     */
    private int type;
    /**
     * One default Options object is shared by every local decode, so files are decoded at full
     * size without sampling.
     */
    BitmapFactory.Options options = new BitmapFactory.Options();
    private int currentpage;
    private String from;
    private ProgressBar pb_loading;
    private ForumDeleteDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_album);
        albumUrls = getIntent().getStringArrayExtra("Urls");
        // Page to open on. It also serves as the index for saving, and is updated when the user
        // swipes.
        currentpage = getIntent().getIntExtra("position", 0);
        // When the caller passes no pictype, the default of 1 treats every entry as a local file.
        type = getIntent().getIntExtra("pictype", 1);
        from = getIntent().getStringExtra("from");
        vp_album = (ForumViewPager) findViewById(R.id.vp_album);
        tv_currentpage = (TextView) findViewById(R.id.tv_currentpage);
        tv_totalpage = (TextView) findViewById(R.id.tv_totalpage);
        rl_show_page = (RelativeLayout) findViewById(R.id.rl_show_page);
        pb_loading = (ProgressBar) findViewById(R.id.pb_loading);

        // Building the adapter also allocates the three view arrays, so this must happen before
        // any page is instantiated.
        AlbumPagerAdapter adapter = new AlbumPagerAdapter(this, albumUrls);
        vp_album.setAdapter(adapter);
        vp_album.setOnPageChangeListener(listener);
        // Selecting the start page comes after setAdapter, because ViewPager ignores
        // setCurrentItem while it has no adapter with items.
        vp_album.setCurrentItem(currentpage);

        if (albumUrls != null) {
            // The counter is 1-based: position 0 of five images reads "1" and "/5".
            tv_currentpage.setText(String.valueOf(currentpage + 1));
            tv_totalpage.setText("/" + albumUrls.length);
        } else {
            tv_currentpage.setVisibility(View.GONE);
            tv_totalpage.setVisibility(View.GONE);
        }
        // Callers identifying as SelectConstructionActivity get no page counter bar.
        if (!StringUtils.isNullOrEmpty(from) && from.equals("SelectConstructionActivity")) {
            rl_show_page.setVisibility(View.GONE);
        }
    }

    /**
     * Only onPageSelected does work; it keeps currentpage and the counter in step with the visible
     * page.
     */
    private ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
            currentpage = position;
            if (albumUrls != null) {
                tv_currentpage.setText(String.valueOf(position + 1));
                tv_totalpage.setText("/" + albumUrls.length);
            }
        }
    };


    /**
     * A null URL array gives a count of zero and empty arrays, so the pager simply shows nothing.
     */
    class AlbumPagerAdapter extends PagerAdapter {
        private Context context;
        private String[] urls;

        public AlbumPagerAdapter(Context context, String[] urls) {
            this.context = context;
            this.urls = urls;
            int count = urls != null ? urls.length : 0;
            imageViews = new LazyZoomImageView[count];
            views = new RelativeLayout[count];
            pbs = new ProgressBar[count];
        }

        @Override
        public int getCount() {
            return urls != null ? urls.length : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each position's view is inflated once and kept after destroyItem, so returning to a
            // page re-adds the cached view; the image and listeners are set again on every call.
            if (views[position] == null) {
                views[position] = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.forumalbum_viewpager_item, null);
                imageViews[position] = (LazyZoomImageView) views[position].findViewById(R.id.lz_img);
                pbs[position] = (ProgressBar) views[position].findViewById(R.id.pb_forumalbum);
            }
            container.addView(views[position]);

            // Local files are decoded synchronously on the UI thread; decodeFile returns null for
            // an unreadable path, which leaves the image blank.
            if (type == 1) {
                Bitmap bitmap = BitmapFactory.decodeFile(urls[position], options);
                imageViews[position].setImageBitmap(bitmap);
            } else {
                // The loading background stays up while Glide fetches the image asynchronously.
                imageViews[position].setImageResource(R.drawable.picture_loading_bg);
                displayImageWithProgress(getApplication(), urls[position], imageViews[position], R.drawable.detail_image_loading, pbs[position]);
            }

            // A single tap anywhere on the image closes the viewer.
            imageViews[position].setOnViewTapListener(new ImageViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    Log.i("", "tagclick");
                    ForumAlbumActivity.this.finish();
                }
            });
            //长按保存图片
            imageViews[position].setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The dialog is built once on the first long press and reused for every page;
                    // both buttons route to onClicker.
                    if (dialog == null) {
                        dialog = new ForumDeleteDialog.Builder(ForumAlbumActivity.this)
                                .setPositiveButton("保存图片", onClicker)
                                .setNegativeButton("取消", onClicker)
                                .create();
                    }
                    dialog.show();

                    // Returning false leaves the long press unconsumed, so other handling of the
                    // event can still run.
                    return false;
                }
            });
            return views[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view from the pager; the cached view and image stay in the arrays
            // for reuse.
            container.removeView(views[position]);
        }
    }

    private DialogInterface.OnClickListener onClicker = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // which tells the buttons apart: negative just dismisses, positive dismisses and
            // saves.
            switch (which) {
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
                case DialogInterface.BUTTON_POSITIVE:
                    dialog.dismiss();
                    try {
                        // Saves the page at currentpage, which tracks the page on screen.
                        imageViews[currentpage].setDrawingCacheEnabled(true);
                        // The saved picture is the view's drawing cache, which is what the image
                        // view currently renders; the title is the URL tail from the last slash
                        // on, so ".../photos/b.jpg" gives "/b.jpg".
                        MediaStore.Images.Media.insertImage(getContentResolver(),
                                imageViews[currentpage].getDrawingCache(),
                                albumUrls[currentpage].substring(albumUrls[currentpage].lastIndexOf("/")), "");
                        // The drawing cache is turned off again once the bitmap has been handed to
                        // MediaStore.
                        imageViews[currentpage].setDrawingCacheEnabled(false);
                        Toast.makeText(ForumAlbumActivity.this, "图片已保存至手机相册", Toast.LENGTH_SHORT).show();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        Toast.makeText(ForumAlbumActivity.this, "保存图片失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * Loads url as a bitmap through Glide into a hand-written Target whose callbacks toggle
     * progressBar and set the result or an offline image on imageView.
     */
    public void displayImageWithProgress(Context mContext, String url,
                                         final ImageView imageView, int sourceID,
                                         final ProgressBar progressBar) {

        Glide
                .with(mContext)
                .load(url)
                .asBitmap()
                .placeholder(sourceID)
                .into(new Target<Bitmap>() {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        progressBar.setVisibility(View.GONE);
                        imageView.setImageResource(R.drawable.pic_loading_offline);
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        imageView.setImageBitmap(resource);
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        progressBar.setVisibility(View.GONE);
                        imageView.setImageResource(R.drawable.pic_loading_offline);
                    }

                    @Override
                    public void getSize(SizeReadyCallback cb) {

                    }

                    @Override
                    public void setRequest(Request request) {

                    }

                    @Override
                    public Request getRequest() {
                        return null;
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onStop() {

                    }

                    @Override
                    public void onDestroy() {

                    }
                });

    }
}
