/*
 * Lets the user pick images from the device's albums in two levels: a grid of album buckets loaded
 * through AlbumHelper, and, after a bucket cover is tapped, a grid of that bucket's images where
 * each tap toggles selection. The images chosen earlier arrive in the "pics" extra, and that same
 * list is edited in place. The confirm button returns the list as the "pics" result with
 * RESULT_OK. PIC_NUM, PICS_NUM and PICS_NUM_FINAL are also read from the intent; they cap how many
 * images may be chosen and drive the count text that setTV refreshes. Pressing Back while the
 * image grid is showing returns to the bucket grid instead of closing the screen.
 */
package com.solvivo.decoration.app.mvp.diary.newdiary;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.diary.newdiary.bean.ImageBucket;
import com.solvivo.decoration.app.mvp.diary.newdiary.bean.ImageItem;
import com.solvivo.decoration.app.mvp.homepage.adapter.BaseListAdapter;
import com.solvivo.decoration.app.utils.AlbumHelper;
import com.solvivo.decoration.app.utils.GlideUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SelectPicsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.gv_bucket)
    GridView mGvBucket;
    @BindView(R.id.gridview_check)
    GridView mGridviewCheck;
    @BindView(R.id.rl_image)
    RelativeLayout mRlImage;
    @BindView(R.id.tv_num_des)
    TextView mTvNumDes;
    @BindView(R.id.btn_sure)
    Button mBtnSure;

    public DisplayMetrics metrics;
    /**
     * Upper limit on chosen images, taken from the "PIC_NUM" extra in initData with a default of
     * 5.
     */
    private int PIC_NUM = 0;
    /**
     * Set from the "PICS_NUM" extra with a default of 5, then moved up and down by taps in
     * ImageAdapter; it is checked against PIC_NUM only when PICS_NUM_FINAL is non-zero.
     */
    private int PICS_NUM = 0; //用于计数选择的图片总数
    /**
     * Taken from the same "PICS_NUM" extra, but with a default of 0. Zero selects the mode where
     * pics.size() is the count; any other value selects the mode where the PICS_NUM counter is the
     * count.
     */
    private int PICS_NUM_FINAL;
    private AlbumHelper helper;
    private List<ImageItem> imageList = new ArrayList<>();
    private List<ImageBucket> bucketList = new ArrayList<>();
    /**
     * Selected images shared by both adapters and returned to the caller; initData replaces it
     * with the list passed in the intent.
     */
    private ArrayList<ImageItem> pics = new ArrayList<>();
    private BucketAdapter bucketAdapter;
    private ImageAdapter imageAdapter;
    static Bitmap bmp = null;
    BitmapFactory.Options options = new BitmapFactory.Options();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.zf_select_pic_activity, 1);
        setHeaderBar("相机胶卷");
        // Must be read before initData, because setTV, which initData calls, already branches on
        // this mode.
        PICS_NUM_FINAL = getIntent().getIntExtra("PICS_NUM", 0);
        initData();
        registerListener();
        // The screen opens on the bucket grid.
        setViewAndData(-1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                Intent intent = new Intent();
                // This is the same list object the image taps edited, so both earlier picks and
                // new ones go back to the caller.
                intent.putExtra("pics", pics);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
        super.onClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back is consumed only while the image grid is visible: it switches to the bucket grid
        // and returns true so the activity stays open; otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && mRlImage.getVisibility() == View.VISIBLE) {
            result = true;
            setViewAndData(-1);
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void initData() {
        Log.i("cj", "==initData(),初始化ImageLoader");
        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());
        bucketList = helper.getImagesBucketList(false);
        pics = (ArrayList<ImageItem>) getIntent().getSerializableExtra("pics");// 获取已选择图片列表,回填显示
        PIC_NUM = getIntent().getIntExtra("PIC_NUM", 5);//初始传入图片选择总数
        PICS_NUM = getIntent().getIntExtra("PICS_NUM", 5);//初始页面显示pics的个数

        // setWidth_px sizes the grid cells from these metrics, so they must be filled before
        // setViewAndData creates any adapter.
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        setTV();
    }

    private void registerListener() {
        mBtnSure.setOnClickListener(this);
    }

    /**
     * 切换view和data
     *
     * @param position -1 切换上一级
     *                 否则 切换到下一级
     */
    private void setViewAndData(int position) {
        // -1 rebuilds the bucket grid with a fresh adapter; any other value shows imageList, which
        // the bucket click sets just before calling with 1.
        if (position == -1) {
            mGvBucket.setVisibility(View.VISIBLE);
            mRlImage.setVisibility(View.GONE);
            bucketAdapter = new BucketAdapter(mContext, bucketList);
            mGvBucket.setAdapter(bucketAdapter);
        } else {
            mGvBucket.setVisibility(View.GONE);
            mRlImage.setVisibility(View.VISIBLE);
            setTV();
            // Marks items against pics before the adapter is built, so images chosen earlier, or
            // in another bucket, show their check mark.
            setIsChecked(imageList);
            imageAdapter = new ImageAdapter(mContext, imageList);
            mGridviewCheck.setAdapter(imageAdapter);
        }
    }

    /**
     * 设置已选中图片的数量
     */
    private void setTV() {
        // Warns once the limit is already reached: with PIC_NUM 5 the toast appears when 5 images
        // are counted, since 5 > 4.
        if (PICS_NUM_FINAL == 0) {
            if (pics.size() > PIC_NUM - 1) {
                Utils.toast(mContext, "最多选取" + PIC_NUM + "张图片");
            }
        } else {
            if (PICS_NUM > PIC_NUM - 1) {
                Utils.toast(mContext, "最多选取" + PIC_NUM + "张图片");
            }
        }
        // Example: PICS_NUM_FINAL 0, PIC_NUM 5 and two picks give "已选2张，还可以添加3张".
        if (PICS_NUM_FINAL == 0) {
            mTvNumDes.setText("已选" + pics.size() + "张，还可以添加" + (PIC_NUM - pics.size()) + "张");
        } else {
            mTvNumDes.setText("已选" + PICS_NUM + "张，还可以添加" + (PIC_NUM - PICS_NUM) + "张");
        }
    }

    /**
     * Compares by path rather than by object, since items in pics may be different instances from
     * the bucket's items. The inner loop stops at the first match with isChecked true. An item
     * with no match ends false, and an empty pics clears every flag.
     */
    private void setIsChecked(List<ImageItem> imageList) {
        for (int i = 0; i < imageList.size(); i++) {
            if (pics.size() != 0) {
                for (int j = 0; j < pics.size(); j++) {
                    if (imageList.get(i).path.equals(pics.get(j).path)) {
                        imageList.get(i).isChecked = true;
                        break;
                    } else {
                        imageList.get(i).isChecked = false;
                    }
                }
            } else {
                imageList.get(i).isChecked = false;
            }
        }
    }

    /**
     * 计算gridview item宽度
     */
    private int setWidth_px(int num) {
        // Passes the screen width through StringUtils.px2dip, subtracts 25, divides by num using
        // integer division, and hands the result to StringUtils.dip2px. For example, if px2dip
        // yields 540 and num is 3, then (540 - 25) / 3 = 171 is passed on.
        return StringUtils.dip2px(mContext, (StringUtils.px2dip(mContext, metrics.widthPixels) - 5 * 5) / num);
    }

    /*****
     * 相册对应的list adapter
     **/
    private class BucketAdapter extends BaseListAdapter<ImageBucket> {

        private Context context;
        private List<ImageBucket> buckets;
        private int width;

        public BucketAdapter(Context context, List<ImageBucket> values) {
            super(context, values);
            this.context = context;
            this.buckets = values;
            // Bucket covers are square cells sized for three columns.
            width = setWidth_px(3);
        }

        @Override
        protected View getItemView(View convertView, int position) {
            ViewHolder holder;
            // Views are recycled; the holder caches the lookups, and the cover size is applied
            // only when a view is first inflated.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.zf_select_pic_bucket_item, null);
                holder = new ViewHolder();

                holder.iv_bucket = (ImageView) convertView.findViewById(R.id.iv_bucket);
                holder.iv_bucket.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
                holder.tv_bucket_name = (TextView) convertView.findViewById(R.id.tv_bucket_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ImageBucket bucket = buckets.get(position);
            // The cover is the bucket's first image; null or empty buckets get no cover or name.
            if (bucket != null && bucket.imageList != null && bucket.imageList.size() > 0) {

                GlideUtils.loadImageView(mContext, "file://" + bucket.imageList.get(0).path, holder.iv_bucket, R.drawable.hx_picture_loading_bg, R.drawable.hx_picture_loading_bg);

                // 名称过长时只显示前8个字符
                if (bucket.bucketName.length() > 8) {
                    // The number in brackets comes from bucket.count, not from the size of the
                    // image list.
                    holder.tv_bucket_name.setText(bucket.bucketName.substring(0, 8) + "(" + bucket.count + ")");
                } else {
                    holder.tv_bucket_name.setText(bucket.bucketName + "(" + bucket.count + ")");
                }
            }

            // The listener is set again on every bind so a recycled view opens the bucket at its
            // current position. It hands that bucket's list to the activity and switches to the
            // image grid.
            holder.iv_bucket.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    imageList = bucket.imageList;
                    setViewAndData(1);
                }
            });

            return convertView;
        }


        private class ViewHolder {
            ImageView iv_bucket;
            TextView tv_bucket_name;
        }

    }

    /**
     * 相册图片gridview
     **/
    private class ImageAdapter extends BaseListAdapter<ImageItem> {

        private Context context;
        private List<ImageItem> images;
        private int width;

        public ImageAdapter(Context context, List<ImageItem> values) {
            super(context, values);
            this.context = context;
            this.images = values;
            // Image cells are square and sized for four columns.
            width = setWidth_px(4);
        }

        @Override
        protected View getItemView(View convertView, final int position) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.zf_select_pic_image_item, null);
                holder = new ViewHolder();
                holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
                holder.iv_image.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
                holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ImageItem image = images.get(position);
            GlideUtils.loadImageView(mContext, "file://" + image.path, holder.iv_image, R.drawable.hx_picture_loading_bg, R.drawable.hx_picture_loading_bg);
            // The check mark follows isChecked, which setIsChecked sets and the click handler
            // below updates.
            if (image.isChecked) {
                holder.iv_select.setVisibility(View.VISIBLE);
            } else {
                holder.iv_select.setVisibility(View.GONE);
            }
            // A final copy, so the anonymous listener can update this row's check mark.
            final ViewHolder holder1 = holder;

            holder.iv_image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Unchecking finds the entry in pics by path. An entry flagged isLoaded stays
                    // selected and shows a toast; any other entry is unmarked, removed and counted
                    // down.
                    if (image.isChecked) {
                        for (int i = 0; i < pics.size(); i++) {
                            ImageItem pic = pics.get(i);
                            if (image.path.equals(pic.path)) {
                                if (pic.isLoaded) {
                                    toast("图片已上传");
                                } else {
                                    image.isChecked = false;
                                    holder1.iv_select.setVisibility(View.GONE);
                                    pics.remove(pic);
                                    PICS_NUM--;
                                }
                            }
                        }
                    } else {
                        // Checking respects the cap: mode zero compares pics.size() with PIC_NUM,
                        // and the other mode compares PICS_NUM. With PIC_NUM 5 and 5 already
                        // chosen, the tap changes nothing and setTV shows the limit toast.
                        if (PICS_NUM_FINAL == 0) {
                            if (pics.size() < PIC_NUM) {
                                image.isChecked = true;
                                holder1.iv_select.setVisibility(View.VISIBLE);
                                pics.add(image);
                                PICS_NUM++;
                            }
                        } else {
                            if (PICS_NUM < PIC_NUM) {
                                image.isChecked = true;
                                holder1.iv_select.setVisibility(View.VISIBLE);
                                pics.add(image);
                                PICS_NUM++;
                            }
                        }
                    }
                    // Refreshes the count text after every tap, whether or not anything changed.
                    setTV();
                }
            });
            return convertView;
        }

        private class ViewHolder {
            ImageView iv_image;
            ImageView iv_select;
        }

    }
}
