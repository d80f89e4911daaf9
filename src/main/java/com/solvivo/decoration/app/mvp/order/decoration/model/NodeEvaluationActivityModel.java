/*
 * Contract for loading nodes and submitting a node comment, each reporting through
 * NodeEvaluationActivityModelImpl.OnResultListener.
 */
package com.solvivo.decoration.app.mvp.order.decoration.model;

import java.util.HashMap;

public interface NodeEvaluationActivityModel {

    public void GetNodesRequest(HashMap<String, String> list, NodeEvaluationActivityModelImpl.OnResultListener lisenter);
    public void SubmitNodeCommentRequest(HashMap<String, String> list, NodeEvaluationActivityModelImpl.OnResultListener lisenter);
}
