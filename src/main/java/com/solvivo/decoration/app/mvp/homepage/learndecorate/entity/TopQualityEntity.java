/*
 * Serializable holder with the same six string fields as LatestBoutiqueEntity.
 */
package com.solvivo.decoration.app.mvp.homepage.learndecorate.entity;

import java.io.Serializable;

/**
 * 最新精品 最近最热
 *
 */
public class TopQualityEntity implements Serializable {
    public String id;
    public String title;
    public String app_url;
    public String summary;
    public String imgpath;
    public String tags;

    @Override
    public String toString() {
        // tags is left out of the printed text.
        return "TopQualityEntity [id=" + id + ", title=" + title
                + ", app_url=" + app_url + ", summary=" + summary
                + ", imgpath=" + imgpath +
                "]";
    }
}
