/*
 * Holds one voucher goods order as serializable public fields. Most values arrive as strings; the
 * adapter formats them for display. The three long fields carry countdown values, and minute and
 * second are shown on pending rows.
 */
package com.solvivo.decoration.app.mvp.order.voucher.model;

import java.io.Serializable;

public class GoodsOrderBeanItem implements Serializable{
    private static final long serialVersionUID = 1L;
    public String CityName;
    public String ID;
    public String OrderID;//订单ID
    public String OrderType;
    public String ProductName;
    public String PicUrl;
    public String OldPrice;
    public String Price;
    public String ProductDes;
    public String DealerName;
    public String Num;
    public String PayMoney;
    public String CreateTime;
    public String PayTime;
    public String PayState;
    public String PayStateText;
    public String AllPayMoney;//订单所有的商品总额
    public String FreightMoney;//运费

    /**
     * Only minute and second are read by the adapter; timeLong appears in toString.
     */
    public long timeLong;
    public long minute;
    public long second;

    /**
     * Both status methods have empty bodies, so calling them has no effect.
     */
    public void setStatus(int status) {
    }
    public void GetStatus(int status) {
    }
    /**
     * setID and getID work on the same public ID field that the adapter reads directly.
     */
    public void setID(String id){
        this.ID = id;
    }
    public String getID(){
        return this.ID;
    }

    @Override
    public String toString() {
        // Leaves out PayState, PayStateText, AllPayMoney and FreightMoney, and quotes the long
        // fields as if they were strings.
        return "GoodsOrderBeanItem{" +
                "CityName='" + CityName + '\'' +
                ", ID='" + ID + '\'' +
                ", OrderID='" + OrderID + '\'' +
                ", OrderType='" + OrderType + '\'' +
                ", ProductName='" + ProductName + '\'' +
                ", PicUrl='" + PicUrl + '\'' +
                ", OldPrice='" + OldPrice + '\'' +
                ", Price='" + Price + '\'' +
                ", ProductDes='" + ProductDes + '\'' +
                ", DealerName='" + DealerName + '\'' +
                ", Num='" + Num + '\'' +
                ", PayMoney='" + PayMoney + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                ", PayTime='" + PayTime + '\'' +
                ", timeLong='" + timeLong + '\'' +
                ", minute='" + minute + '\'' +
                ", second='" + second + '\'' +
                '}';
    }
}
