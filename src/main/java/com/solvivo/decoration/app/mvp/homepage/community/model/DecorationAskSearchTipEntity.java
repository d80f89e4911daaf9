/*
 * Holds one search tip's tag name and id; toString prints only tagName, so the id does not appear
 * in its output.
 */
package com.solvivo.decoration.app.mvp.homepage.community.model;

/**
 * 搜索提示数据
 */
public class DecorationAskSearchTipEntity {

    public String tagName;
    public String id;

    @Override
    public String toString() {
        return "DecorationAskSearchTipEntity [tagName=" + tagName + "]";
    }


}
