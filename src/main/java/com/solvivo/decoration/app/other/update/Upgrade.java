/*
 * Serializable record of six public string fields, read and set directly.
 */
package com.solvivo.decoration.app.other.update;

import java.io.Serializable;

public class Upgrade implements Serializable {

    private static final long serialVersionUID = 1L;
    public String isupdate, newversion, url, describe, size,code;
}
