/*
 * Serializable holder with id, title, link, summary, image path and tags, all strings.
 */
package com.solvivo.decoration.app.mvp.homepage.learndecorate.entity;

import java.io.Serializable;

public class LatestBoutiqueEntity implements Serializable {
    public String id;
    public String title;
    public String app_url;
    public String summary;
    public String imgpath;
    public String tags;

    @Override
    public String toString() {
        // tags is left out; the other five fields appear.
        return "LatestBoutiqueEntity [id=" + id + ", title=" + title
                + ", app_url=" + app_url + ", summary=" + summary
                + ", imgpath=" + imgpath +
                "]";
    }
}
