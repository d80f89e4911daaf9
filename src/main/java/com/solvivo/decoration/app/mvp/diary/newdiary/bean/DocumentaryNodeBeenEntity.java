/*
 * Holds one node of a documentary record as string fields: its stage, follow-up time, the server
 * person's name and identity, content, images, and like, comment and interaction counts. It can
 * render itself as a readable debug string or as a JSON string.
 */
package com.solvivo.decoration.app.mvp.diary.newdiary.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class DocumentaryNodeBeenEntity implements Serializable{
    public String id;// 唯一标识符
    public String followid;// 服务记录ID
    public String documentaryid;
    public String nodename;// 阶段名称
    public String nodestageid;
    public String nodestagename;
    public String orderfollowtime;// 服务记录时间
    public String serverrealname;// 监理姓名
    public String serveridentityname;// 监理身份标识
    public String serveridentitynameid;
    public String documentarycontent;
    public String imgs;
    public String imgcount;
    public String likecount;// 点赞数
    public String liked;// 是否点过赞
    public String commentscount;// 评论数
    public String interactioncount;
    public String nodeid ;

    @Override
    public String toString() {
        // Lists every field except nodeid.
        return "DocumentaryNodeBeenEntity [id=" + id + ", followid=" + followid + ", documentaryid="
                + documentaryid + ", nodename=" + nodename + ", nodestageid=" + nodestageid + ", nodestagename="
                + nodestagename + ", orderfollowtime=" + orderfollowtime + ", serverrealname=" + serverrealname
                + ", serveridentityname=" + serveridentityname + ", serveridentitynameid=" + serveridentitynameid
                + ", documentarycontent=" + documentarycontent + ", imgs=" + imgs + ", imgcount=" + imgcount
                + ", likecount=" + likecount + ", liked=" + liked + ", commentscount=" + commentscount
                + ", interactioncount=" + interactioncount + "]";
    }

    /**
     * Gson serializes this object's fields into JSON. Any exception thrown during serialization is
     * caught and dropped, so the caller then gets the empty string that result started with, never
     * a thrown error.
     */
    public String  getjson(){
        String result = "";
        try {
            Gson gson = new Gson();
            result = gson.toJson(this); // 返回Json格式字符串
        } catch (Exception e) {
        }
        return result;
    }
}
