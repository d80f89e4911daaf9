/*
 * Runs a paged knowledge search by keyword.
 */
package com.solvivo.decoration.app.mvp.homepage.learndecorate.presenter;

public interface GetKnowledgeSearchResultPresenter {
    void getKnowledgeSearchResult(String searchKey, int currentPage);
}
