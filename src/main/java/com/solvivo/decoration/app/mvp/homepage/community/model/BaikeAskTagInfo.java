/*
 * Holds one question tag: its name and a tag class, both strings.
 */
package com.solvivo.decoration.app.mvp.homepage.community.model;

import java.io.Serializable;

public class BaikeAskTagInfo implements Serializable{
    public  String tagName;//标签名
    public String tagClass;
    /**
     * 问答标签实体类
     */
    private static final long serialVersionUID = 1L;
}
