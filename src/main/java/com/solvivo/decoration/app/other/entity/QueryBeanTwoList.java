/*
 * Bundles a bean of type B, a list of NewQuery groups that each pair a T with a list of T1, and a
 * flat list of T2. The fields are public and also reachable through getters and setters, which
 * pass references through unchanged.
 */
package com.solvivo.decoration.app.other.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class QueryBeanTwoList<B, T, T1, T2> implements Serializable {
    private static final long serialVersionUID = 350954527188831321L;
    public B bean;
    public ArrayList<NewQuery<T, T1>> newQueryList;
    public ArrayList<T2> singleList;



    public B getBean() {
        return bean;
    }

    public void setBean(B bean) {
        this.bean = bean;
    }

    public ArrayList<NewQuery<T, T1>> getNewQueryList() {
        return newQueryList;
    }

    public void setNewQueryList(ArrayList<NewQuery<T, T1>> newQueryList) {
        this.newQueryList = newQueryList;
    }

    public void setSingleList(ArrayList<T2> singleList) {
        this.singleList = singleList;
    }

    public ArrayList<T2> getSingleList() {
        return singleList;
    }

    @Override
    public String toString() {
        // Relies on each element's toString. NewQuery does not override it, so each group prints
        // as its class name and hash.
        return "QueryBeanTwoList [bean=" + bean + ", newQueryList=" + newQueryList + ", singleList=" + singleList + "]";
    }

}
