/*
 * Serializable record of one ad; every field is kept as a String, including the numeric-looking
 * width, height and adid.
 */
package com.solvivo.decoration.app.mvp.homepage.home.model;

import java.io.Serializable;

public class JiaJuAdInfo implements Serializable {

    /**
     * type : Grahpic
     * width : 750
     * height : 200
     * adid : 2982
     */

    public String type;
    public String width;
    public String height;
    public String src;
    public String adid;
    public String clickurl;
    private static final long serialVersionUID = 1L;


}
