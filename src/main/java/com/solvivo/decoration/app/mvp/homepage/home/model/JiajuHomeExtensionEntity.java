package com.solvivo.decoration.app.mvp.homepage.home.model;

/**
 * Built from XML "item" elements by XmlParserManager. news_time is a yyyyMMddHHmmss string, for
 * example 20160513114428.
 */
public class JiajuHomeExtensionEntity {
    /**
     * newsnet : all
     * newsscope : area
     * news_id : 103338
     * news_typeId : 24349
     * news_title : 备战海口 | 爱悦客野营活动全面开启！
     * news_description : 专属装备、订制课程...快来看看专业露营团队怎么操作吧。
     * news_quarry :
     * news_sort : 0
     * news_time : 20160513114428
     */

    public String newsnet;
    public String newsscope;
    public String news_id;
    public String news_typeId;
    public String news_title;
    public String news_description;
    public String news_url;
    public String news_imgPath;
    public String news_quarry;
    public String news_sort;
    public String news_time;

}
