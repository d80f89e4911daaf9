/*
 * Wraps a single star count, kept as a string, for serialization and display.
 */
package com.solvivo.decoration.app.mvp.mine.model;

import java.io.Serializable;

public class StarsList implements Serializable{
    public  String starsnumber;

    @Override
    public String toString() {
        return "StarsList [starsnumber=" + starsnumber + "]";
    }
}
