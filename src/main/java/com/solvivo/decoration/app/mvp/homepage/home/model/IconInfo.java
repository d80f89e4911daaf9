/*
 * Serializable holder of four string fields for one icon, carried in SelfRunInfoEntity.icons.
 */
package com.solvivo.decoration.app.mvp.homepage.home.model;

import java.io.Serializable;

public class IconInfo implements Serializable {
    public String iconname;
    public String iconurl;
    public String isopencity;
    public String iswap;

}
