package com.solvivo.decoration.app.mvp.diary.newdiary.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 传递过来的Item
 */
public class ImageItem implements Serializable {
    public String imageId;
    public String thumbnailPath;
    public String path;
    public String url;
    /**
     * Selection and load state live on the item itself, not in the adapter.
     */
    public boolean isChecked = false;
    /**
     * 是否加载过
     */
    public boolean isLoaded = false;
    /**
     * Bitmap is not Serializable, so it is left out when an item is serialized.
     */
    public transient Bitmap bitmap;
    private static final long serialVersionUID = 1L;

    @Override
    public String toString() {
        return "ImageItem [imageId=" + imageId + ", thumbnailPath=" + thumbnailPath + ", path=" + path + ", url=" + url
                + ", isChecked=" + isChecked + ", isLoaded=" + isLoaded + ", bitmap=" + bitmap + "]";
    }
}
