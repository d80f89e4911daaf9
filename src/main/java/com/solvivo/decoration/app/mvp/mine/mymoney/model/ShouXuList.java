/*
 * Serializable pair of unparsed strings: a Fee and its Description.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.model;

import java.io.Serializable;

public class ShouXuList implements Serializable {

    public  String Fee;

    public  String Description;

    private static final long serialVersionUID = 1L;
}
