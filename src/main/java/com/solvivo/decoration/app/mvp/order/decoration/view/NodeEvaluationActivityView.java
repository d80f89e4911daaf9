/*
 * Callbacks for evaluating construction nodes: loading the node list and submitting a node comment
 * each report a start, then success with the parsed result or failure with a message.
 */
package com.solvivo.decoration.app.mvp.order.decoration.view;

import com.solvivo.decoration.app.mvp.order.decoration.entity.NodeEvaluationInfo;
import com.solvivo.decoration.app.mvp.order.decoration.entity.SubmitNodeCommentInfo;
import com.solvivo.decoration.app.other.entity.Query;

public interface NodeEvaluationActivityView {


    void ResultGetNodesStart( );

    void ResultGetNodesSuccess(Query<NodeEvaluationInfo> list);

    void ResultGetNodesFailure(String error);


    void ResultSubmitNodeCommentStart();

    void ResultSubmitNodeCommentSuccess(SubmitNodeCommentInfo submitNodeCommentInfo);

    void ResultSubmitNodeCommentFailure(String error);

}
