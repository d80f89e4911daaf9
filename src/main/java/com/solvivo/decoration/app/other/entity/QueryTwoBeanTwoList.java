/*
 * Holds two untyped beans and two typed lists, firstList of T and secondList of T1. Setters store
 * references and getters return them unchanged, all null until set.
 */
package com.solvivo.decoration.app.other.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class QueryTwoBeanTwoList<T, T1> implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private Object firstBean;
    private ArrayList<T> firstList;
    private Object secondBean;
    private ArrayList<T1> secondList;

    /**
     * The parameter is named bean, while the field is firstBean, so the assignment needs no this
     * prefix.
     */
    public void setFirstBean(Object bean) {
    	firstBean = bean;
    }

    /**
     * Returns Object, so callers cast it to the type they stored; the same holds for
     * getSecondBean.
     */
    public Object getFirstBean() {
        return firstBean;
    }
    
    public void setSecondBean(Object bean) {
		secondBean = bean;
	}
    
    public Object getSecondBean() {
	    return secondBean;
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
   
}
