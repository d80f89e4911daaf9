/*
 * Turns taps on a multi-page questionnaire into selection state and screen updates. The
 * constructor caches the four option lists from the biz. Each record method flips the isclick
 * flags on those cached items, stores the chosen index or style indexes back in the biz, has the
 * view redraw the affected grid, and schedules a page move. Nothing is persisted until
 * saveAllRecords hands off to the biz.
 */
package com.solvivo.decoration.app.mvp.launch.ObtainUserInfo.presenter;

import com.solvivo.decoration.app.mvp.launch.ObtainUserInfo.model.biz.IObtainInfoBiz;
import com.solvivo.decoration.app.mvp.launch.ObtainUserInfo.view.IObtainInfoView;
import com.solvivo.decoration.app.other.entity.MyAccountInfo;

import java.util.ArrayList;

public class ObtainInfoPresenter implements IObtainInfoPresenter {

    private ArrayList<MyAccountInfo> stageList;
    private ArrayList<MyAccountInfo> houseList;
    private ArrayList<MyAccountInfo> styleList;
    private ArrayList<MyAccountInfo> basicStageList;
    private IObtainInfoView view;
    private IObtainInfoBiz biz;
    //是否是第三页
    public static boolean isthreepage=true;

    /**
     * The lists are fetched once here, so later isclick changes apply to these cached objects.
     */
    public ObtainInfoPresenter(IObtainInfoView view,IObtainInfoBiz biz) {
        this.view=view;
        this.biz=biz;
        basicStageList=getBasicDecorationStageList();
        houseList=getApartmentLayoutList();
        stageList=getDecorationStageList();
        styleList=getStyleList();
    }
    @Override
    public void recordBasicStage(int position) {

            // A stored index of zero or more means an earlier choice exists; it is unchecked in
            // the view only when it differs from the new one, so re-tapping the same item just
            // rechecks it.
            if(biz.getSelectedBasicStage()>=0&&biz.getSelectedBasicStage()!=position){
                view.setBasicStage(biz.getSelectedBasicStage(),false);
            }
        view.setBasicStage(position,true);
        biz.setSelectedBasicStage(position);
        // Option 1 leads to page 1 and every other option to page 2, each after 600 ms.
        if(position!=1){
            view.moveToPage(2,600);
        }else {
            view.moveToPage(1,600);
        }

    }

    @Override
    public void recordDecorationStage(int position) {
        // Re-tapping the current stage skips the state update and pages forward with no delay.
        if(position==biz.getSelectedStage()){
            view.moveToPage(2,0);
            return;
        }
        if(biz.getSelectedStage()>=0)stageList.get(biz.getSelectedStage()).isclick=false;
        stageList.get(position).isclick = true;
        biz.setSelectedStage(position);
        view.setStage();
        view.moveToPage(2,600);
    }

    @Override
    public void recordApartmentLayout(int position) {
        if(position==biz.getSelectedApartmentLayout()){
            view.moveToPage(3,0);
            return;
        }
        // The old item's flag is cleared before the new one is set, so at most one layout is
        // marked; a negative stored index skips the clear.
        if (biz.getSelectedApartmentLayout() >= 0)houseList.get(biz.getSelectedApartmentLayout()).isclick = false;
        houseList.get(position).isclick = true;
        biz.setSelectedApartmentLayout(position);
        view.setApartmentLayout();
        view.moveToPage(3,600);
    }

    @Override
    public boolean recordStyle(int position) {
        // Toggles one style, with a cap of three. Example: with [0, 4, 5] selected, tapping 4
        // leaves [0, 5] and returns true, while tapping 2 shows the limit toast and returns false
        // with nothing changed.
        ArrayList<Integer> selectedList=biz.getSelectedStyle();
        boolean isRemove=false;
        boolean isChange=true;
        for(int i=0;i<selectedList.size();i++){
            if(biz.getSelectedStyle().get(i)==position){
                styleList.get(position).isclick=false;
                // remove(i) takes the int loop index, so it deletes the matching element rather
                // than searching by value.
                selectedList.remove(i);
                view.setStyle();
                isRemove=true;
                break;
            }
        }
        if(!isRemove) {
            if (selectedList.size() < 3) {
                selectedList.add(position);
                styleList.get(position).isclick = true;
            } else {
                view.toastInfo("最多只能选择3种风格哦");
                isChange = false;
            }
        }
        biz.setSelectedStyle(selectedList);
        // The save button is enabled whenever at least one style remains selected.
        if(selectedList.size()>0){
            view.setSaveButtonClickable(true);
        }else {
            view.setSaveButtonClickable(false);
        }
        view.setStyle();
        return isChange;
    }

    @Override
    public void saveAllRecords() {
        biz.saveAllRecord();
    }

    @Override
    public ArrayList<MyAccountInfo> getDecorationStageList() {
        return biz.getDecorationStageList();
    }

    @Override
    public ArrayList<MyAccountInfo> getApartmentLayoutList() {
        return biz.getApartmentLayoutList();
    }

    @Override
    public ArrayList<MyAccountInfo> getStyleList() {
          return biz.getStyleList();
    }

    @Override
    public ArrayList<MyAccountInfo> getBasicDecorationStageList() {
        return biz.getBasicDecorationStageList();
    }

    @Override
    public ArrayList<Integer> getSelectedStyle() {
        return biz.getSelectedStyle();
    }

}
