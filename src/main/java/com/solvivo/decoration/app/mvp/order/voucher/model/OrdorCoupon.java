/*
 * Holds one coupon order's details as serializable strings: product, dealer, prices, quantity,
 * order times, redeem code and link. The toString prints each field for logging.
 */
package com.solvivo.decoration.app.mvp.order.voucher.model;

import java.io.Serializable;

public class OrdorCoupon implements Serializable{
    private static final long serialVersionUID = 1L;
    public String ID;//商品ID
    public String ProductName;//商品名称
    public String DealerName;//商家名称
    public String DealerAddress;//商家地址
    public String PicUrl;//商品图片
    public String ProductDes;//商品描述
    public String CityName;//所属城市
    public String Price;//价格
    public String OldPrice;//原价
    /**
     * Quantity and money values are kept as text, so any arithmetic must parse them first.
     */
    public String BuyNum;//购买数量
    public String TotalMoney;//实付
    public String PayMoney;
    public String OrderID;//订单ID
    public String AddedTime;//下单时间
    public String PayTime;//付款时间
    public String RedeemCode;
    public String WapUrl;//链接地址
    /**
     * Not printed by toString.
     */
    public String RedeemState;//状态

    @Override
    public String toString() {
        // Fields print in declaration order, separated by " ,", from ID through WapUrl.
        return "OrdorCoupon[" +
               "ID="+ID+
               " ,ProductName="+ProductName+
               " ,DealerName="+DealerName+
               " ,DealerAddress="+DealerAddress+
               " ,PicUrl="+PicUrl+
               " ,ProductDes="+ProductDes+
               " ,CityName="+CityName+
               " ,Price="+Price+
               " ,OldPrice="+OldPrice+
               " ,BuyNum="+BuyNum+
               " ,TotalMoney="+TotalMoney+
               " ,PayMoney="+PayMoney+
               " ,OrderID="+OrderID+
               " ,AddedTime="+AddedTime+
               " ,PayTime="+PayTime+
               " ,RedeemCode="+RedeemCode+
               " ,WapUrl="+WapUrl+
               "]";
    }
}
