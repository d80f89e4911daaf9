/*
 * Bean for one bank card, filled from an "Item" element of the card-list reply; all fields are
 * strings.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.tixian.model;

import java.io.Serializable;

public class UserBankCardList implements Serializable {

    private static final long serialVersionUID = 1L;
    public String CreateTime;
    public String BankID;
    public String CardNumber;
    public String BankName;
    public String Icon;
    public String Name;
    public String UpdateTime;
    public String ID;

}
