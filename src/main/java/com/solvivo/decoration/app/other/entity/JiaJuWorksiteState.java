/*
 * Holds a site state's Name and Id as public strings; toString prints both, and serialVersionUID
 * is fixed at 1.
 */
package com.solvivo.decoration.app.other.entity;

import java.io.Serializable;

/**
 * 工地状态实体类
 * 
 */
public class JiaJuWorksiteState implements Serializable {
    public String Name; // 工地状态名字
    public String Id;
    private static final long serialVersionUID = 1L;

    @Override
    public String toString() {
        return "JiaJuWorksiteState [Name=" + Name + ", Id=" + Id + "]";
    }
    
}
