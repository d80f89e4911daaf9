/*
 * Serializable holder with two public strings, VerifyFlag and Counter, and no behaviour.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.model;

import java.io.Serializable;

public class ShiMingList implements Serializable {

    public  String VerifyFlag;

    public  String Counter;

    private static final long serialVersionUID = 1L;
}
