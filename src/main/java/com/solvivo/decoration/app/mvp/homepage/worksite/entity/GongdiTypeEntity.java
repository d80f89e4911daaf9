package com.solvivo.decoration.app.mvp.homepage.worksite.entity;

import java.io.Serializable;

/**
 * Holds a Name, an Id and a checkStatus flag; GongdiTypeAdapter shows Name and colours the row by
 * checkStatus.
 */
public class GongdiTypeEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    public    String Name;
    public    String Id;
    public    int checkStatus=0;//判断是否被选中。


    @Override
    public String toString() {
        // checkStatus is left out of the output.
        return "GongdiTypeEntity [Id=" + Id + ", Name=" + Name + "]";
    }

}
