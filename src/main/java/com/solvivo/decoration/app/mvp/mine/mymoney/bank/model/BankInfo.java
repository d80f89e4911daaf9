/*
 * Holds one bank record as public string fields read by the bank list adapters: Name and Icon in
 * the card chooser, BranchBankName in the search list.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.bank.model;

import java.io.Serializable;

public class BankInfo implements Serializable {
    public String ID;
    public String Code;
    public String Name;
    public String ShowOrder;
    public String Icon;
    public String BranchBankName;

    @Override
    public String toString() {
        return "BankInfo{" +
                "ID='" + ID + '\'' +
                ", Code='" + Code + '\'' +
                ", Name='" + Name + '\'' +
                ", ShowOrder='" + ShowOrder + '\'' +
                ", Icon='" + Icon + '\'' +
                ", BranchBankName='" + BranchBankName + '\'' +
                '}';
    }
}
