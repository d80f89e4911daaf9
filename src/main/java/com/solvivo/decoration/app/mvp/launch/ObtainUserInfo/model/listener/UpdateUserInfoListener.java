/*
 * Callback for the outcome of saving user info: a SaveUserInfoResult on success, no data on
 * failure.
 */
package com.solvivo.decoration.app.mvp.launch.ObtainUserInfo.model.listener;

import com.solvivo.decoration.app.other.entity.SaveUserInfoResult;

public interface UpdateUserInfoListener {
	void loadSuccess(SaveUserInfoResult entity);
	void loadFailed();
}
