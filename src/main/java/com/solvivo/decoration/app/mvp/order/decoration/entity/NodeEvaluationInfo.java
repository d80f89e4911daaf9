/*
 * Represents one selectable tag in the node comment grid.
 */
package com.solvivo.decoration.app.mvp.order.decoration.entity;

import java.io.Serializable;

/**
 * 提交节点评论页面的grView数据
 */
public class NodeEvaluationInfo implements Serializable {
    public String tagid;
    public String tagname;
    /**
     * A boxed Boolean that starts at false, so a new tag counts as unselected rather than null.
     */
    public Boolean isclick=false;

    @Override
    public String toString() {
        return "NodeEvaluationInfo{" +
                "tagid='" + tagid + '\'' +
                ", tagname='" + tagname + '\'' +
                ", isclick=" + isclick +
                '}';
    }
}
