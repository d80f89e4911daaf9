package com.solvivo.decoration.app.mvp.homepage.worksite.entity;

import java.io.Serializable;

/**
 * Holds a Name, an Id and a checkStatus flag that starts at 0; toString leaves out checkStatus.
 */
public class JiaJuWorksiteStage implements Serializable {

    public String Name;
    public String Id;
    public int checkStatus=0;


    @Override
    public String toString() {
        return "JiaJuWorksiteStage [Name=" + Name + ", Id=" + Id + "]";
    }

}
