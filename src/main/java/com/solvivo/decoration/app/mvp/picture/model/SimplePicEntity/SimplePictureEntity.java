/*
 * Holds one picture's detail record as public strings, including previd and nextid, size, price,
 * room, style and house-type values with their IDs, and counters such as collectNum.
 */
package com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity;

import java.io.Serializable;

/**
 * 图库详情集成类
 * 
 *
 */
public class SimplePictureEntity implements Serializable{
    private static final long serialVersionUID = 1L;

    /**
     * Width, height, price and counts are strings too, so parse them before doing any arithmetic.
     */
    public String picid,itemid,picurl,picwidth,picheight,previd,nextid,price,roomtype,
				  roomtypeid,style,styleid,type,housetype,housetypeid,area,
				  newtags,tuijian,designerid,cityname,companyname,solvivoName,
				  solvivoID,CasePicUrl,CaseTitle,companyid,productids,specialname,
				  productidnames,ispoint,isTuijian,lastDayCollectNum;
	
	public String RealEstate ,NewTitle ,NewDescription,addtime,
				  collectNum,favariteNumApp,favariteNumPc,lastOprateTime,
				  askNum,answerNum;

}
