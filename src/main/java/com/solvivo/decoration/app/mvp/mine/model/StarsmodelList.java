/*
 * Pairs a star label's id and name with a local isSelect flag, which toString leaves out.
 */
package com.solvivo.decoration.app.mvp.mine.model;

import java.io.Serializable;

public class StarsmodelList implements Serializable{
    public String starslableid;    //4
    public String starslablename;    //如无变动

    public boolean isSelect;

    @Override
    public String toString() {
        return "StarsmodelList [starslableid=" + starslableid + ", starslablename=" + starslablename + "]";
    }
}
