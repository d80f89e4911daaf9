/*
 * Holds one goods order as public strings: recipient address and phone, product name, picture,
 * description and page URL, price fields, quantity, freight, totals, order id, city and several
 * timestamps. Every value is a string, so any arithmetic on prices, quantity or totals must parse
 * them first.
 */
package com.solvivo.decoration.app.mvp.order.goods.model;

import java.io.Serializable;

public class OrderProduct implements Serializable {
	private static final long serialVersionUID = 1L;

	public String ID;

	public String Address;

	public String Mobile;

	public String ShouHuoName;
	
	public String AddedTime;

	public String PayTime;

	public String ProductName;

	public String PicUrl;
    
    public String Price;

	public String OldPrice;

	public String BuyNum;

	public String Freight;

	public String TotalMoney;

	public String PayMoney;

	public String OrderID;
    
    public String ProductDes;
    
    public String CityName;
    
    public String WapUrl;
    
    public String ShouHuoTime;
    public String FaHuoTime;
	@Override
	public String toString() {
		// ShouHuoTime, FaHuoTime and Freight are left out of the printed text.
		return "OrderProduct[ID=" + ID + " ,ShouHuoName=" + ShouHuoName + " ,Address=" + Address  + " ,Mobile=" + Mobile + " ,ProductName=" + ProductName
				+ " ,PicUrl=" + PicUrl + " ,ProductDes=" + ProductDes + " ,CityName=" + CityName + " ,Price=" + Price + " ,OldPrice=" + OldPrice + " ,BuyNum=" + BuyNum
				+ " ,TotalMoney=" + TotalMoney + " ,PayMoney=" + PayMoney + " ,OrderID=" + OrderID + " ,AddedTime=" + AddedTime + " ,PayTime=" + PayTime + " ,WapUrl=" + WapUrl + "]";
	}
}
