/*
 * Bundles an untyped bean with two typed lists. Each setter stores the given reference and each
 * getter returns it, and all three are null until set. getBean returns Object, so callers cast it
 * back.
 */
package com.solvivo.decoration.app.other.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class QueryTwo<T, T1> implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private Object bean;
    private ArrayList<T> firstList;
    private ArrayList<T1> secondList;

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

    @Override
    public String toString() {
        // Prints the bean and both lists through their own toString; a null field prints as null.
        return "QueryTwo [bean=" + bean + ", firstList=" + firstList
                + ", secondList=" + secondList + "]";
    }
    
}
