/*
 * One topic post list entry, paired with the data tag by
 * CommunityModelImpl.GetTopicPostListRequest. Every field is a string except type, an int that
 * defaults to 0 when unset.
 */
package com.solvivo.decoration.app.mvp.homepage.community.model;

import java.io.Serializable;

public class DecorationCommunityList implements Serializable {
    private static final long serialVersionUID = 1L;
    public String img;
    public String title;
    public String masterId;
    public String city;
    public String url;
    public String sign;
    public String domain;
    public int type;

    /**
     * Lists every field in declaration order, for logging.
     */
    @Override
    public String toString() {
        return "DecorationCommunityList [img=" + img + ", title=" + title + ", masterId=" + masterId + ", city=" + city + ", url=" + url + ", sign=" + sign + ", domain=" + domain + ", type=" + type + "]";
    }

}
