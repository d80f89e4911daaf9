/*
 * Serializable product record, all fields strings, that the presenter asks XmlParserManager to
 * parse under the tag name "Info"; ProductListAdapter shows its PicUrl, ProductDes, OldPrice and
 * Price.
 */
package com.solvivo.decoration.app.mvp.homepage.seckill.model;

import java.io.Serializable;

public class ProductListEntity implements Serializable {

    public String AddedTime;         //添加时间
    public String LastModifiedTime;  //最后修改时间
    public String ID;
    public String BrandName;        //品牌名称
    public String ProductName;
    public String ProductDes;
    public String TotalNum;
    public String LeftNum;
    public String CityName;
    public String PayNum;
    public String Model;
    public String Description;
    public String PicUrl;
    public String Price;
    public String OldPrice;
}
