/*
 * Bundles an untyped bean with three typed lists, firstList, secondList and thirdList. Each setter
 * stores the given reference and each getter returns it unchanged, and all fields are null until
 * set.
 */
package com.solvivo.decoration.app.other.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class QueryThree<T, T1, T2> implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * bean is typed Object, so callers cast on read, and a mismatch throws ClassCastException
     * there.
     */
    private Object bean;
    private ArrayList<T> firstList;
    private ArrayList<T1> secondList;
    private ArrayList<T2> thirdList;

    public void setBean(Object bean) {
        this.bean = bean;
    }

    public Object getBean() {
        return bean;
    }

    public void setFirstList(ArrayList<T> firstList) {
        this.firstList = firstList;
    }

    public ArrayList<T> getFirstList() {
        return firstList;
    }

    public void setSecondList(ArrayList<T1> secondList) {
        this.secondList = secondList;
    }

    public ArrayList<T1> getSecondList() {
        return secondList;
    }
    public ArrayList<T2> getThirdList() {
        return thirdList;
    }
    public void setThirdList(ArrayList<T2> thirdList) {
        this.thirdList = thirdList;
    }
   
}
