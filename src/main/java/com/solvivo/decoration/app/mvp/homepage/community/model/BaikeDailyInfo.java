/*
 * Holds one daily entry: a theme block with publisher, date and link, plus a second group of
 * latest-topic fields, all as optional public strings.
 */
package com.solvivo.decoration.app.mvp.homepage.community.model;

import java.io.Serializable;

public class BaikeDailyInfo implements Serializable
{

    private static final long serialVersionUID = 1L;
    
    public String Theme; //主题
    public String AskId; //问题ID
    public String PubLish; //发布人
    public String PubDate; //发布时间
    public String Url;

    //最新话题
    public String picturl; //问题图片
    public String AskTitle; //问题标题
    public String AskContent; //问题内容
    public String UserAdd;
    public String AddDate;

}
