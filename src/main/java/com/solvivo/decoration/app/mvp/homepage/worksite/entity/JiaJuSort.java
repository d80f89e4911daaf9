/*
 * Holds a Name, an Id, a checkStatus flag and a region id and name. The constructors set Name, or
 * Name and Id, or nothing.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.entity;

import java.io.Serializable;

public class JiaJuSort implements Serializable {

    public    String Name;
    public    String Id;
    public    int checkStatus=0;
    public  String regionid;
    public  String regionname;

    public JiaJuSort(String name, String id) {
        super();
        Name = name;
        Id = id;
    }

    public JiaJuSort(String name) {
        super();
        Name = name;
    }

    public JiaJuSort() {
    }


    @Override
    public String toString() {
        // The output labels Id as "ID" and leaves out checkStatus and both region fields.
        return "JiaJuSort [Name=" + Name + ", ID=" + Id + "]";
    }

}
