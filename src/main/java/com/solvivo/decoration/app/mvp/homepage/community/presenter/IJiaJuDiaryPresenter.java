/*
 * Contract with one call, getFitmentForunListOrderByCreate, taking request parameters as a string
 * map.
 */
package com.solvivo.decoration.app.mvp.homepage.community.presenter;

import java.util.HashMap;

public interface IJiaJuDiaryPresenter {
    void getFitmentForunListOrderByCreate(HashMap<String, String> params);
}
