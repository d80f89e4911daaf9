/*
 * Serializable result of the CitySelfRunTask call; the model passes it on only when IsSuccess
 * equals "1", leaving the flags and the icons list unchanged.
 */
package com.solvivo.decoration.app.mvp.homepage.home.model;

import java.io.Serializable;
import java.util.List;

public class SelfRunInfoEntity implements Serializable{

    /**
     * IsSuccess : 1
     * ErrorMessage : null
     * IsExtension : 1
     * IsSelfRun : 1
     */

    public String IsSuccess;//int
    public String ErrorMessage;
    public String IsExtension; // int
    public String IsSelfRun;// int
    public List<IconInfo> icons;

}
