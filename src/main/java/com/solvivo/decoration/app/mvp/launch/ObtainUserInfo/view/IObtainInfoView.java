/*
 * Screen operations the presenter drives: redrawing the three option grids, checking basic-stage
 * items, enabling save, delayed paging, setting titles and toasts.
 */
package com.solvivo.decoration.app.mvp.launch.ObtainUserInfo.view;

public interface IObtainInfoView {

    /**
     * 设置带对勾的gridview页面 选取的风格和阶段
     */
    public void setStage();
    public void setApartmentLayout();
    public void setStyle();
    public void setSaveButtonClickable(boolean clickable);
    public void setBasicStage(int position,boolean check);
    public void moveToPage(int position,long delayMillis);
    public void setSubjectText(String text,int position);
    public  void toastInfo(String text);

}
