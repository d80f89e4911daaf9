/*
 * Plain holder, not Serializable, for one knowledge search hit.
 */
package com.solvivo.decoration.app.mvp.homepage.learndecorate.entity;

public class JiaJuKnowledgeSearchResultEntity {
    public String title; // 标题
    public String summary;
    public String tags;
    public String imgpatch;// 图片(768-->540) 658-->460 568-->400 368-->260  58-->48

    public String newsid;

    @Override
    public String toString() {
        // Prints only title, imgpatch and summary; tags and newsid are left out.
        return "JiaJuKnowledgeSearchResultEntity{" +
                "title='" + title + '\'' +
                ", imgpatch='" + imgpatch + '\'' +
                ", summary='" + summary + '\'' +
                '}';
    }
}
