/*
 * Callbacks carrying raw reply text for a designer's cases, details, attention and comments, plus
 * disabling attention.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.view;

public interface IDesignerCaseCallback {

    public void showDesignerCase(String info);

    public void showDesignerDetails(String info);

    public void showAttention(String info);

    public void setAttentionDisEnabled();

    public void showDesignerComment(String info);
}
