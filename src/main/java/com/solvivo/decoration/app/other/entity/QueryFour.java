/*
 * Bundles an untyped bean with four typed lists, firstList through fourList. Each setter stores
 * the given reference and each getter returns it, and all five fields start null.
 */
package com.solvivo.decoration.app.other.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class QueryFour<T, T1, T2, T3> implements Serializable {
    private static final long serialVersionUID = 1L;

    private Object bean;
    private ArrayList<T> firstList;
    private ArrayList<T1> secondList;
    private ArrayList<T2> thirdList;
    private ArrayList<T3> fourList;

    /**
     * Returns Object, so callers cast it to the type they stored; a wrong cast fails with
     * ClassCastException at that point.
     */
    public Object getBean() {
        return bean;
    }

    public void setBean(Object bean) {
        this.bean = bean;
    }

    public ArrayList<T> getFirstList() {
        return firstList;
    }

    public void setFirstList(ArrayList<T> firstList) {
        this.firstList = firstList;
    }

    public ArrayList<T1> getSecondList() {
        return secondList;
    }

    public void setSecondList(ArrayList<T1> secondList) {
        this.secondList = secondList;
    }

    public ArrayList<T2> getThirdList() {
        return thirdList;
    }

    public void setThirdList(ArrayList<T2> thirdList) {
        this.thirdList = thirdList;
    }

    public ArrayList<T3> getFourList() {
        return fourList;
    }

    public void setFourList(ArrayList<T3> fourList) {
        this.fourList = fourList;
    }
}
