/*
 * Static wrappers around Glide. Each one starts a request from the given Context, loads a URL
 * string or a drawable resource id, applies one fixed set of options and delivers the result into
 * an ImageView or a SimpleTarget. The overloads differ only in the options they chain: placeholder
 * and error images, a fixed decode size, circle or rounded-corner transforms, cache behaviour,
 * thumbnails, GIF handling or a listener. No state is kept here, because Glide owns the caches and
 * ties each request's lifetime to the Context passed in. Only the two safeLoad methods catch
 * exceptions.
 */
package com.solvivo.decoration.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.solvivo.decoration.app.third.glide.GlideCircleTransform;
import com.solvivo.decoration.app.third.glide.GlideRoundTransform;

/**
 * 图片加载框架Glide工具类
 */
public class GlideUtils {

    /**
     * 加载网络图片
     *
     * @param mContext
     * @param url
     * @param mImageView
     */
    public static void loadImageView(Context mContext, String url, ImageView mImageView) {

        // dontAnimate makes the decoded image appear at once instead of with Glide's default
        // cross-fade.
        Glide.with(mContext).load(url).dontAnimate().into(mImageView);
    }

    /**
     * 网络图片,带占位图
     *
     * @param mContext
     * @param url
     * @param mImageView
     * @param lodingImage
     */
    public static void loadImageView(Context mContext, String url, ImageView mImageView, int lodingImage) {

        // The placeholder resource shows while the URL loads. No error image is set, so Glide also
        // shows the placeholder if the load fails.
        Glide.with(mContext).load(url).placeholder(lodingImage).dontAnimate().into(mImageView);
    }

    /**
     * 加载网络图片,带占位图和错误图
     *
     * @param mContext
     * @param url
     * @param mImageView
     * @param lodingImage
     * @param errorImageView
     */
    public static void loadImageView(Context mContext, String url, ImageView mImageView, int lodingImage, int errorImageView) {

        // Unlike the two shorter URL overloads, this one keeps the default cross-fade because
        // dontAnimate is not chained. errorImageView is a drawable resource id that is shown when
        // the load fails.
        Glide.with(mContext).load(url).placeholder(lodingImage).error(errorImageView).into(mImageView);
    }

    /**
     * 本地图片
     *
     * @param mContext
     * @param localImage
     * @param mImageView
     */
    public static void loadImageView(Context mContext, int localImage, ImageView mImageView) {

        // The model is a drawable resource id, so Glide decodes a local resource instead of
        // fetching over the network.
        Glide.with(mContext).load(localImage).dontAnimate().into(mImageView);
    }

    /**
     * 本地图片带loding
     *
     * @param mContext
     * @param localImage
     * @param mImageView
     */
    public static void loadImageView(Context mContext, int localImage, ImageView mImageView, int lodingImage) {

        // Resource variant with a placeholder that shows until decoding finishes.
        Glide.with(mContext).load(localImage).placeholder(lodingImage).dontAnimate().into(mImageView);
    }

    /**
     * 本地图片,带占位图和错误图
     *
     * @param mContext
     * @param localImage
     * @param mImageView
     * @param lodingImage
     * @param errorImageView
     */
    public static void loadImageView(Context mContext, int localImage, ImageView mImageView, int lodingImage, int errorImageView) {

        // Like its URL counterpart, this resource variant with placeholder and error image keeps
        // the default animation.
        Glide.with(mContext).load(localImage).placeholder(lodingImage).error(errorImageView).into(mImageView);
    }

    /**
     * 加载图片控制尺寸
     *
     * @param mContext
     * @param url
     * @param width
     * @param height
     * @param mImageView
     */
    public static void loadImageViewbySize(Context mContext, String url, int width, int height, ImageView mImageView) {

        // width and height go only into StringUtils.getImgPath, which produces the model string.
        // No override is set, so Glide still sizes the decode from the ImageView.
        Glide.with(mContext).load(StringUtils.getImgPath(url, width, height)).into(mImageView);
    }

    /**
     * 加载图片控制尺寸
     *
     * @param mContext
     * @param url
     * @param width
     * @param height
     * @param mImageView
     */
    public static void loadImageViewbySize(Context mContext, String url, int width, int height, ImageView mImageView, int lodingImage) {

        // Same path-building approach as above, plus a placeholder.
        Glide.with(mContext).load(StringUtils.getImgPath(url, width, height)).placeholder(lodingImage).into(mImageView);
    }

    /**
     * 加载图片控制尺寸
     *
     * @param mContext
     * @param url
     * @param width
     * @param height
     * @param mImageView
     */
    public static void loadImageViewSize(Context mContext, String url, int width, int height, ImageView mImageView) {

        // override(width, height) makes Glide decode and cache the image at that pixel size
        // whatever the ImageView measures. The URL itself is used unchanged, in contrast to the
        // loadImageViewbySize methods.
        Glide.with(mContext).load(url).override(width, height).into(mImageView);
    }

    /**
     * 加载图片控制尺寸
     *
     * @param mContext
     * @param url
     * @param width
     * @param height
     * @param mImageView
     */
    public static void loadImageViewSize(Context mContext, String url, int width, int height, ImageView mImageView, int lodingImage) {

        // Fixed decode size with a placeholder.
        Glide.with(mContext).load(url).override(width, height).placeholder(lodingImage).into(mImageView);
    }

    /**
     * 加载图片控制尺寸 loding、error
     *
     * @param mContext
     * @param url
     * @param width
     * @param height
     * @param mImageView
     * @param lodingImage
     * @param errorImageView
     */
    public static void loadImageViewLodingSize(Context mContext, String url, int width, int height, ImageView mImageView, int lodingImage, int errorImageView) {

        // Combines override with both a placeholder and an error image.
        Glide.with(mContext).load(url).override(width, height).placeholder(lodingImage).error(errorImageView).into(mImageView);
    }

    /**
     * 加载圆形图片
     *
     * @param mContext
     * @param url
     * @param mImageView
     * @param lodingImage
     * @param errorImageView
     */
    public static void loadCircleImage(Context mContext, String url, ImageView mImageView, int lodingImage, int errorImageView) {

        // GlideCircleTransform is set as the only transformation, so Glide's default crop or fit
        // for the view's scale type is not applied. The placeholder and error images are shown
        // untransformed.
        Glide.with(mContext).load(url).placeholder(lodingImage).error(errorImageView).transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)}).into(mImageView);
    }

    /**
     * 加载圆角图片
     *
     * @param mContext
     * @param url
     * @param mImageView
     * @param lodingImage
     * @param errorImageView
     * @param radian         弧度
     */
    public static void loadRoundCornerImage(Context mContext, String url, ImageView mImageView, int lodingImage, int errorImageView, int radian) {

        // radian is handed to GlideRoundTransform as its corner value, and that class decides what
        // unit it uses.
        Glide.with(mContext).load(url).placeholder(lodingImage).error(errorImageView).transform(new BitmapTransformation[]{new GlideRoundTransform(mContext, radian)}).into(mImageView);
    }

    /**
     * 网络图片,跳过内存缓存
     *
     * @param mContext
     * @param url
     * @param mImageView
     */
    public static void loadImageViewCache(Context mContext, String url, ImageView mImageView) {

        // skipMemoryCache(true) bypasses the in-memory cache for this load, so each call decodes
        // again from the disk cache or the network. The disk cache still applies.
        Glide.with(mContext).load(url).skipMemoryCache(true).into(mImageView);
    }

    /**
     * 网络图片优先级
     *
     * @param mContext
     * @param url
     * @param mImageView
     */
    public static void loadImageViewPriority(Context mContext, String url, ImageView mImageView) {

        // Priority.NORMAL is Glide's default, so this request is scheduled like an unmarked one.
        Glide.with(mContext).load(url).priority(Priority.NORMAL).into(mImageView);
    }

    /**
     * 网络图片缓存在手机ROM
     *
     * @param mContext
     * @param url
     * @param mImageView
     */
    public static void loadImageViewDiskCache(Context mContext, String url, ImageView mImageView) {

        // DiskCacheStrategy.ALL stores both the downloaded source and the resized result on disk,
        // so a later load at another size needs no new download.
        Glide.with(mContext).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(mImageView);
    }

    /**
     * 网络图片带加载动画
     *
     * @param mContext
     * @param url
     * @param anim
     * @param mImageView
     */
    public static void loadImageViewAnim(Context mContext, String url, int anim, ImageView mImageView) {

        // anim is an animation resource id that plays when the image is set, in place of the
        // default cross-fade.
        Glide.with(mContext).load(url).animate(anim).into(mImageView);
    }

    /**
     * 先加载缩略图
     *
     * @param mContext
     * @param url
     * @param mImageView
     */
    public static void loadImageViewThumbnail(Context mContext, String url, ImageView mImageView) {

        // thumbnail(0.1f) runs a second request at one tenth of the target size and shows it until
        // the full image is ready. For example, for a 1000x800 target the preview is decoded at
        // 100x80.
        Glide.with(mContext).load(url).thumbnail(0.1f).into(mImageView);
    }

    /**
     * 裁剪图片
     *
     * @param mContext
     * @param url
     * @param mImageView
     */
    public static void loadImageViewCrop(Context mContext, String url, ImageView mImageView) {

        // centerCrop scales the image to fill the view and cuts off the overflow, overriding the
        // view's own scale type for this load.
        Glide.with(mContext).load(url).centerCrop().into(mImageView);
    }

    /**
     * 动态加载gif图
     *
     * @param mContext
     * @param url
     * @param mImageView
     */
    public static void loadImageViewDynamicGif(Context mContext, String url, ImageView mImageView) {

        // With asGif the load succeeds only if the source decodes as a GIF, and the animation then
        // plays in the view.
        Glide.with(mContext).load(url).asGif().into(mImageView);
    }

    /**
     * 加载静态gif图
     *
     * @param mContext
     * @param url
     * @param mImageView
     */
    public static void loadImageViewStaticGif(Context mContext, String url, ImageView mImageView) {

        // asBitmap decodes a single still bitmap, so for a GIF only its first frame is shown.
        Glide.with(mContext).load(url).asBitmap().into(mImageView);
    }

    /**
     * 监听图片加载的生命周期回调
     *
     * @param mContext
     * @param url
     * @param mImageView
     * @param requstlistener
     */
    public static void loadImageViewListener(Context mContext, String url, ImageView mImageView, RequestListener<String, GlideDrawable> requstlistener) {

        // The listener runs before the view is updated. Returning true from onException or
        // onResourceReady stops Glide from setting the error or result itself.
        Glide.with(mContext).load(url).listener(requstlistener).into(mImageView);
    }

    /**
     * 加载图片为drawable
     *
     * @param mContext
     * @param url
     * @param simpleTarget
     */
    public static void loadImageViewContent(Context mContext, String url, SimpleTarget<GlideDrawable> simpleTarget) {

        // The center-cropped drawable goes to the caller's SimpleTarget instead of a view. The
        // target's own size, the original image size by default, decides how large it is decoded.
        Glide.with(mContext).load(url).centerCrop().into(simpleTarget);
    }

    /**
     * 加载图片为bitmap
     *
     * @param mContext
     * @param url
     * @param width
     * @param height
     * @param simpleTarget
     */
    public static void loadImageViewbyContent(Context mContext, String url, int width, int height, SimpleTarget<Bitmap> simpleTarget) {

        // Uses the same path-building approach as loadImageViewbySize, but decodes with asBitmap
        // and delivers a Bitmap to the SimpleTarget.
        Glide.with(mContext).load(StringUtils.getImgPath(url, width, height)).asBitmap().into(simpleTarget);
    }

    /**
     * 清除磁盘缓存
     *
     * @param mContext
     */
    public static void GuideClearDiskCache(Context mContext) {
        // Glide requires clearDiskCache to run off the main thread, so call this from a background
        // thread.
        Glide.get(mContext).clearDiskCache();
    }

    /**
     * 清除内存缓存
     *
     * @param mContext
     */
    public static void GuideClearMemory(Context mContext) {
        // clearMemory must run on the main thread, which is the opposite rule from the disk-cache
        // method above.
        Glide.get(mContext).clearMemory();
    }


    /**
     * Loads a drawable resource and swallows any exception, such as Glide.with refusing a
     * destroyed Activity. A failed call leaves the view as it was.
     */
    public static void safeLoad(Context with, int localImage, int placeholder, ImageView mImageView) {
        try {
            // Only a positive placeholder id is applied, so 0 means no placeholder.
            if (placeholder > 0) {
                // dontTransform skips the default crop or fit for the view's scale type, so the
                // resource is drawn as decoded.
                Glide.with(with).load(localImage).placeholder(placeholder).dontAnimate().dontTransform().into(mImageView);
            } else {
                Glide.with(with).load(localImage).dontAnimate().dontTransform().into(mImageView);
            }
        } catch (Exception e) {
        }
    }

    /**
     * URL counterpart of the resource safeLoad above, with the same placeholder rule and the same
     * exception swallowing.
     */
    public static void safeLoad(Context with, String url, int placeholder, ImageView mImageView) {
        try {
            if (placeholder > 0) {
                Glide.with(with).load(url).placeholder(placeholder).dontAnimate().dontTransform().into(mImageView);
            } else {
                Glide.with(with).load(url).dontAnimate().dontTransform().into(mImageView);
            }
        } catch (Exception e) {
        }
    }
}
