/*
 * Holds a Cid and a city name, both strings, in serializable form.
 */
package com.solvivo.decoration.app.mvp.homepage.community.model;

import java.io.Serializable;

public class ForumQuanZiInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String Cid;
    public String CityName;

}
