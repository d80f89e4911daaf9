/*
 * Pairs a node evaluation tag's id with its display name, both as plain strings.
 */
package com.solvivo.decoration.app.mvp.order.decoration.entity;

import java.io.Serializable;

/**
 * 节点评价标签按钮
 */
public class Jiediantagbean implements Serializable {
    public String tagid;
    public String tagname;

    @Override
    public String toString() {
        return "Jiediantagbean{" +
                "tagid='" + tagid + '\'' +
                ", tagname='" + tagname + '\'' +
                '}';
    }
}
