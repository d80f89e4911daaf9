/*
 * Pairs one object of type T with an ArrayList of T1 items. Setters store the given references as
 * they are, getters return them, and both fields are null until set.
 */
package com.solvivo.decoration.app.other.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class NewQuery<T, T1> implements Serializable {
    private static final long serialVersionUID = 350954527188831321L;

    private T bean;

    private ArrayList<T1> list;

    public T getBean() {
        return bean;
    }

    public void setBean(T bean) {
        this.bean = bean;
    }

    public ArrayList<T1> getList() {
        return list;
    }

    public void setList(ArrayList<T1> list) {
        this.list = list;
    }

}
