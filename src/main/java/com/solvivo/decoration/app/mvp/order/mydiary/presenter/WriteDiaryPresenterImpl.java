/*
 * Links the write-diary view to WriteDiaryModelImpl. netCommitDiary hands the parameter map to the
 * model with this presenter as listener. The progress and success callbacks are relayed to the
 * view unchanged. The model is created per presenter in the constructor, and the view reference is
 * kept for the presenter's life.
 */
package com.solvivo.decoration.app.mvp.order.mydiary.presenter;

import com.solvivo.decoration.app.mvp.order.mydiary.model.WriteDiaryModelImpl;
import com.solvivo.decoration.app.mvp.order.mydiary.ui.WriteDiaryView;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.CommonResult;

import java.util.HashMap;

public class WriteDiaryPresenterImpl implements WriteDiaryPresenter, WriteDiaryModelImpl.WriteDiaryListener{

    private WriteDiaryModelImpl writeDiaryModelImpl;
    private WriteDiaryView writeDiaryView;

    public WriteDiaryPresenterImpl(WriteDiaryView writeDiaryView) {
        this.writeDiaryView = writeDiaryView;
        writeDiaryModelImpl = new WriteDiaryModelImpl();
    }


    @Override
    public void netCommitDiary(HashMap<String, String> params) {
        writeDiaryModelImpl.commitDiary(params,this);
    }

    @Override
    public void submitProgress() {
        writeDiaryView.submitProgress();
    }

    @Override
    public void submitSuccess(CommonResult commonResult) {
        // The CommonResult goes to the view untouched, so reading its fields is left to the view.
        writeDiaryView.submitSuccess(commonResult);
    }
}
