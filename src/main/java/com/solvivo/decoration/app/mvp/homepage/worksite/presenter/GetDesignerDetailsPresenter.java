/*
 * Declares the designer detail screen's requests: the profile, paged cases, comments, the follow
 * toggle and a parameterless document fetch.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.presenter;

public interface GetDesignerDetailsPresenter {
    /**
     * 获取设计师详情
     */
    void getdesignerinfo(String soufunid, int comments_pagesize);

    /**
     * 获取设计师详情案例
     */
    void getDesignerCase(String soufuni, int case_page, int case_pagesize);

    /**
     * 获取评论
     */
    void getComment(String soufunid);

    /**
     * 添加关注
     */
    void doAttentionDesigner(boolean hasAttention, String soufunid);

    /**
     * 获取设计返回的xml文件
     */
    void getDesignerDetails();
}
