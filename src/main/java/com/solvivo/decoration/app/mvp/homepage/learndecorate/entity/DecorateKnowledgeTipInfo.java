/*
 * Serializable holder of one knowledge entry's title, short title, id, summary, up count, cover
 * image, link and tags, all as strings.
 */
package com.solvivo.decoration.app.mvp.homepage.learndecorate.entity;

import java.io.Serializable;

public class DecorateKnowledgeTipInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String title;
    public String titleShort;
    public String dataId;
    public String summary;
    public String totalUp;
    public String coverImagePath;
    public String url;
    public String tagShow;
}
