/*
 * Describes one documentary in the detail reply: owner, city, style, room type, amount and counts,
 * all kept as strings, plus its stage nodes and a second list of node entries;
 * DocumentaryDetailsJsonEntity holds a list of these.
 */
package com.solvivo.decoration.app.mvp.diary.diarydetail.entity;

import com.solvivo.decoration.app.mvp.diary.newdiary.bean.DocumentaryNodeBeenEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class DocumentaryDetailsListEntity implements Serializable {

    /**
     * A fixed ID lets serialized instances still be read after compatible field changes; without
     * it Java derives the ID from the class shape, and any edit would make old data fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * documentaryid
     */
    public String id;// 纪录片id
    /**
     * documentaryimg
     */
    public String headimg;// 纪录片大图
    /**
     * documentarytitle
     */
    public String titile;// 纪录片标题
    /**
     * ownername
     */
    public String ownername;// 姓名			
    /**
     * cityname
     */
    public String cityname;// 所在城市			
    /**
     * styleid
     */
    public String designstyle;// 装修风格		
    /**
     * roomname
     */
    public String roomtypename;// 房型名称		
    /**
     * Kept as a string like the other numeric fields, so callers must parse it before doing any
     * arithmetic.
     */
    public String totalamount;
    /**
     * ownerlogo
     */
    public String ownerlogo;// 业主头像		
    /**
     * collectcount
     */
    public String collectcount;// 纪录片收藏数
    /**
     * editorname
     */
    public String editorname;//编辑
    public String soufunid;//业主搜房id

    /**
     * nodestagelist
     */
    public ArrayList<NodeStageBeen> nodestagelist;// 纪录片节点列表

    /**
     * Its element type comes from the newdiary package, so changes to that class change what this
     * list holds.
     */
    public ArrayList<DocumentaryNodeBeenEntity> followlist;

    /**
     * is Collected
     */
    public String collected;

    /**
     * 摘要内容
     */
    public String summary;

    @Override
    public String toString() {
        // Nested lists print through each element's own toString, so NodeStageBeen entries appear
        // with all three fields.
        return "DocumentaryDetailsListEntity{" +
                "id='" + id + '\'' +
                ", headimg='" + headimg + '\'' +
                ", titile='" + titile + '\'' +
                ", ownername='" + ownername + '\'' +
                ", soufunid='" + soufunid + '\'' +
                ", cityname='" + cityname + '\'' +
                ", roomtypename='" + roomtypename + '\'' +
                ", totalamount='" + totalamount + '\'' +
                ", designstyle='" + designstyle + '\'' +
                ", ownerlogo='" + ownerlogo + '\'' +
                ", collectcount='" + collectcount + '\'' +
                ", collected='" + collected + '\'' +
                ", editorname='" + editorname + '\'' +
                ", nodestagelist=" + nodestagelist +
                ", followlist=" + followlist +
                '}';
    }
}
