/*
 * Declares the network request for the design draft list, with the outcome reported through a
 * DecorateDesignListener.
 */
package com.solvivo.decoration.app.mvp.order.decoratedesign.model;

import java.util.HashMap;

import com.solvivo.decoration.app.mvp.order.decoratedesign.model.DecorateDesignModelImpl.DecorateDesignListener;

public interface DecorateDesignModel {
	void netDesignList(HashMap<String, String> params, DecorateDesignListener listener);
}
