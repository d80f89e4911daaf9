/*
 * Groups ImageItem entries under a bucket name. count starts at 0 and is not derived from
 * imageList here.
 */
package com.solvivo.decoration.app.mvp.diary.newdiary.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 图片实体类
 */
public class ImageBucket implements Serializable {
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
    private static final long serialVersionUID = 1L;
}
