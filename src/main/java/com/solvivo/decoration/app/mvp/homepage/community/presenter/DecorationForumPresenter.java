/*
 * Loads the decoration forum list. RequestGetFitmentForum gives the parameters to a
 * DecorationForumModel it owns, with itself as listener. The model's progress, success and failure
 * callbacks then go straight to the view. It implements no presenter interface, so callers must
 * refer to this class directly.
 */
package com.solvivo.decoration.app.mvp.homepage.community.presenter;

import com.solvivo.decoration.app.mvp.homepage.community.model.DecorationForumModel;
import com.solvivo.decoration.app.mvp.homepage.community.model.FitmentForumListEntity;
import com.solvivo.decoration.app.mvp.homepage.community.view.IDecorationForumView;
import com.solvivo.decoration.app.other.entity.Query;

import java.util.HashMap;

/**
 * 装修论坛Presenter
 *
 */
public class DecorationForumPresenter implements 	DecorationForumModel.OnResultListener {

	private IDecorationForumView decorationForumView;
	private DecorationForumModel decorationForumModel;
	
	public DecorationForumPresenter(IDecorationForumView decorationForumView) {
		this.decorationForumView = decorationForumView;
		decorationForumModel = new DecorationForumModel();
	}
	
	/**
	 * The result returns later through the callbacks below, not through a return value.
	 */
	public void RequestGetFitmentForum(HashMap<String, String> params) {
		decorationForumModel.GetFitmentForumRequest(params,this);
	}
	
	@Override
	public void onShowLoadProgress() {
		decorationForumView.onShowLoadProgress();		
	}

	@Override
	public void onGetFitmentForumSuccess(
			Query<FitmentForumListEntity> result) {
		decorationForumView.ResultGetFitmentForumSuccess(result);
	}

	@Override
	public void onGetFitmentForumFailure(String failStr) {
		decorationForumView.ResultGetFitmentForumFailure(failStr);
	}

}
