/*
 * Post detail response holding server time, content, ids and two sets of error fields, all as
 * strings.
 */
package com.solvivo.decoration.app.mvp.homepage.community.model;

import java.io.Serializable;

/**
 * 帖子详情数据models
 *
 */
public class ForumSingleBeanModel implements Serializable {
    private static final long serialVersionUID = 1L;
    public String ServerTime;
    public String Message;
    public String Content;
    public String Flag;
    public String Announceid;
    public String MasterId;
    public String Url;
    /**
     * ErrorType and ErrorMsg here, and errcode and errmsg below, are separate fields because Java
     * names are case-sensitive, so check both sets when looking for an error.
     */
    public String ErrorType;
    public String ErrorMsg;
    public String Tid;
    public String errcode;
    public String errmsg;

    @Override
    public String toString() {
        return "ForumSingleBeanModel [ServerTime=" + ServerTime + ", Message=" + Message + ", Content=" + Content
                + ", Flag=" + Flag + ", Announceid=" + Announceid + ", MasterId=" + MasterId + ", Url=" + Url
                + ", ErrorType=" + ErrorType + ", ErrorMsg=" + ErrorMsg + ", Tid=" + Tid + ", errcode=" + errcode
                + ", errmsg=" + errmsg + "]";
    }

}
