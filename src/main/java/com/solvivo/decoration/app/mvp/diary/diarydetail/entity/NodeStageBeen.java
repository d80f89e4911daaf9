/*
 * One stage node of a documentary, with its id, name and follow count as strings.
 * HomeNavigationDialog compares nodestageid against a requested id to decide which node is marked
 * as selected.
 */
package com.solvivo.decoration.app.mvp.diary.diarydetail.entity;

import java.io.Serializable;

public class NodeStageBeen implements Serializable{
    /**
     * nodestageid
     */
    public String nodestageid;//主键id
    /**
     * nodestagename
     */
    public String nodestagename;//节点名称
    /**
     * followcount
     */
    public String followcount;//节点下跟进数量

    @Override
    public String toString() {
        return "NodeStageBeen{" +
                "nodestageid='" + nodestageid + '\'' +
                ", nodestagename='" + nodestagename + '\'' +
                ", followcount='" + followcount + '\'' +
                '}';
    }
}
