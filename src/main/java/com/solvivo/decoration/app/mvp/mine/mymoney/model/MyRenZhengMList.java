/*
 * Serializable row that UserVerifyInfoQuery parses from "Item" elements, holding a name, an ID
 * number and a verify time.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.model;

import java.io.Serializable;

public class MyRenZhengMList implements Serializable {

    public  String Name;

    public  String IDNumber;

    public  String VerifyTime;

    private static final long serialVersionUID = 1L;
}
