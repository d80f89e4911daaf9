/*
 * Carries the node page's header data, namely the node name with its start and completion dates,
 * together with the server's success flag and error message.
 */
package com.solvivo.decoration.app.mvp.order.decoration.entity;

import java.io.Serializable;

/**
 * 节点页面的信息
 */
public class NodeEvaluationBeen implements Serializable {
    public String notename;
    public String kaigongdate;
    public String jungongdate;
    public String issuccess;
    public String errormessage;

    /**
     * Prints the status fields first, ahead of the node fields, regardless of the order in which
     * the fields are declared.
     */
    @Override
    public String toString() {
        return "NodeEvaluationBeen{" +
                "issuccess='" + issuccess + '\'' +
                ", errormessage='" + errormessage + '\'' +
                ", notename='" + notename + '\'' +
                ", kaigongdate='" + kaigongdate + '\'' +
                ", jungongdate='" + jungongdate + '\'' +
                '}';
    }
}
