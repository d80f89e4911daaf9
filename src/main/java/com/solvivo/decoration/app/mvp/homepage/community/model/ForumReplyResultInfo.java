/*
 * Filled by ForumModelImpl's reply requests; any non-null instance reaches onReplySuccess,
 * whatever its error and Flag fields hold.
 */
package com.solvivo.decoration.app.mvp.homepage.community.model;

import java.io.Serializable;

/**
 * 回复后返回信息结果
 *
 */
public class ForumReplyResultInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String error;
    public String replyId;
    public String Flag;

    @Override
    public String toString() {
        return "ForumReplyResultInfo [error=" + error + ", replyId=" + replyId + ", Flag=" + Flag + "]";
    }

}
