/*
 * Serializable record of one keyword search. It holds the result type, keyword, tag name, city
 * name, distinctkey and an optional Long id. Fields are public and also exposed through getters
 * and setters, so both paths read and write the same state.
 */
package com.solvivo.decoration.app.greendao.bean;

import java.io.Serializable;

public class BaikeKeywordHistory implements Serializable {

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * tag查询结果
     */
    public static final int TYPE_TAG = 1;

    /**
     * 提问查询结果
     */
    public static final int TYPE_QUESTION = 2;

    /**
     * 详情查询结果
     */
    public static final int TYPE_DETAIL = 3;

    private Long id;

    /**
     * 1:tag查询结果、2：提问查询结果、3：详情查询结果
     */
    public String type;

    /**
     * 查询关键词
     */
    public String keyword;

    /**
     * 历史纪录名称
     */
    public String tagname;

    /**
     * 城市名
     */
    public String cityname;

    public String distinctkey;

    public BaikeKeywordHistory() {
    }

    /**
     * The shorter constructors leave id, cityname and distinctkey null, and this one also leaves
     * tagname null.
     */
    public BaikeKeywordHistory(String type, String keyword) {
        this.type = type;
        this.keyword = keyword;
    }

    public BaikeKeywordHistory(String type, String keyword, String tagname) {
        this.type = type;
        this.keyword = keyword;
        this.tagname = tagname;
    }

    /**
     * Sets all six fields in declaration order, and any of them may be passed as null.
     */
    public BaikeKeywordHistory(Long id, String type, String keyword, String tagname, String cityname,
            String distinctkey) {
        super();
        this.id = id;
        this.type = type;
        this.keyword = keyword;
        this.tagname = tagname;
        this.cityname = cityname;
        this.distinctkey = distinctkey;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null value prints as 'null' while id
        // prints unquoted.
        return "BaikeKeywordHistory{" +
                "id=" + id +
                ", type='" + type + '\'' +
                ", keyword='" + keyword + '\'' +
                ", tagname='" + tagname + '\'' +
                ", cityname='" + cityname + '\'' +
                ", distinctkey='" + distinctkey + '\'' +
                '}';
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getTagname() {
        return tagname;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getDistinctkey() {
        return distinctkey;
    }

    public void setDistinctkey(String distinctkey) {
        this.distinctkey = distinctkey;
    }
}
