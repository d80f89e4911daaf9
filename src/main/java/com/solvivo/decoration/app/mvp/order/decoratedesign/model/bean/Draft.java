/*
 * Holds one design draft from the list response as strings: the default picture URL, the "date
 * time" creation text, the comma-separated picture URLs and the picture count.
 */
package com.solvivo.decoration.app.mvp.order.decoratedesign.model.bean;

import java.io.Serializable;

public class Draft implements Serializable {

	private static final long serialVersionUID = 1L;
    public String defaultpisc;
    public String createtime;
    public String pics;
    public String picscount;


    @Override
    public String toString() {
        return "Draft [defaultpisc=" + defaultpisc + ", createtime="
                + createtime + ", pics=" + pics + ", picscount=" + picscount
                + "]";
    }
}
