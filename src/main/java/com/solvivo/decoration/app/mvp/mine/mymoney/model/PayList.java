/*
 * Serializable bean of five public strings for a bank card: bank_name, bank_code, card_type,
 * card_no and no_agree.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.model;

import java.io.Serializable;

public class PayList implements Serializable {
    
    public  String bank_name;
    
    public  String bank_code;
    
    public  String card_type;
    
    public  String card_no;
    
    public  String no_agree;
   

    private static final long serialVersionUID = 1L;
}
