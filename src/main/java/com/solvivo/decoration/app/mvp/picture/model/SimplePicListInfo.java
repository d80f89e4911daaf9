/*
 * Serializable list entry holding an ids string and two flags, isSave and isLoading, both of which
 * start false.
 */
package com.solvivo.decoration.app.mvp.picture.model;

import java.io.Serializable;

/**
 * 单张图
 * 
 *
 */
public class SimplePicListInfo implements Serializable{

    private static final long serialVersionUID = 1L;
    
    public String ids;
    
    public Boolean isSave = false;
    
    public Boolean isLoading = false;
}
