/*
 * Relays the node-evaluation screen's two requests, loading nodes and submitting a node comment,
 * to a model that this presenter creates itself, passing this object as the listener. Each request
 * has start, success and failure callbacks, and each one is forwarded to the view method with the
 * matching name. The view and model references are the only state.
 */
package com.solvivo.decoration.app.mvp.order.decoration.presenter;

import com.solvivo.decoration.app.mvp.order.decoration.entity.NodeEvaluationInfo;
import com.solvivo.decoration.app.mvp.order.decoration.entity.SubmitNodeCommentInfo;
import com.solvivo.decoration.app.mvp.order.decoration.model.NodeEvaluationActivityModelImpl;
import com.solvivo.decoration.app.mvp.order.decoration.view.NodeEvaluationActivityView;
import com.solvivo.decoration.app.other.entity.Query;

import java.util.HashMap;

public class NodeEvaluationActivityPresenterImpl implements NodeEvaluationActivityPresenter, NodeEvaluationActivityModelImpl.OnResultListener {

    private NodeEvaluationActivityView nodeEvaluationActivityView;
    private NodeEvaluationActivityModelImpl nodeEvaluationActivityModelImpl;

    public NodeEvaluationActivityPresenterImpl(NodeEvaluationActivityView nodeEvaluationActivityView){
        nodeEvaluationActivityModelImpl = new NodeEvaluationActivityModelImpl();
        this.nodeEvaluationActivityView = nodeEvaluationActivityView;
    }

    @Override
    public void RequestGetNodes(HashMap<String, String> map) {
        nodeEvaluationActivityModelImpl.GetNodesRequest(map,this);
    }

    @Override
    public void RequestSubmitNodeComment(HashMap<String, String> map) {
        nodeEvaluationActivityModelImpl.SubmitNodeCommentRequest(map,this);
    }

    @Override
    public void onGetNodesSuccess(Query<NodeEvaluationInfo> result) {
        // The node data arrives wrapped in Query and is forwarded without being unwrapped.
        nodeEvaluationActivityView.ResultGetNodesSuccess(result);
    }

    @Override
    public void onGetNodesFailure(String errorStr) {
        nodeEvaluationActivityView.ResultGetNodesFailure(errorStr);
    }

    @Override
    public void onGetNodesStart() {
        nodeEvaluationActivityView.ResultGetNodesStart();
    }

    @Override
    public void onSubmitNodeCommentSuccess(SubmitNodeCommentInfo result) {
        // A successful submission delivers a SubmitNodeCommentInfo to the view unchanged.
        nodeEvaluationActivityView.ResultSubmitNodeCommentSuccess(result);
    }

    @Override
    public void onSubmitNodeCommentFailure(String errorStr) {
        nodeEvaluationActivityView.ResultSubmitNodeCommentFailure(errorStr);
    }

    @Override
    public void onSubmitNodeCommentStart() {
        nodeEvaluationActivityView.ResultSubmitNodeCommentStart();
    }
}
