/*
 * Holds the summary of one case detail, read from the "case" tag. It covers the estate, room type,
 * area, style, price and decoration name, the ids behind them, and the dealer or designer fields
 * shown with it, such as logo, shop and contact values.
 */
package com.solvivo.decoration.app.mvp.picture.model;

import java.io.Serializable;

/**
 * Every value is a string, even ones that look numeric or flag-like such as area, price,
 * koubeiscore, ispay and IsDesigner, so callers must parse and compare the text themselves. No
 * serialVersionUID is declared.
 */
public class CaseDetailRootEntity implements Serializable {
    public String headerTitle;
    public String realestate;
    public String caseRoomName;
    public String area;
    public String koubeiscore;
    public String casestylename;
    public String price;
    public String decorationname;
    public String CasestyleID;
    public String CaseRoomid;
    public String RealEstateID;
    public String DealerID;
    public String ispay;
    public String IsDesigner;
    public String logo;
    public String designerName;
    public String solvivoName;
    public String soufunid;
    public String dealershopname;
    public String shopid;
    public String app400;

    /**
     * Prints every field with its name, in declaration order.
     */
    @Override
    public String toString() {
        return "CaseDetailRootEntity{" +
                "headerTitle='" + headerTitle + '\'' +
                ", realestate='" + realestate + '\'' +
                ", caseRoomName='" + caseRoomName + '\'' +
                ", area='" + area + '\'' +
                ", koubeiscore='" + koubeiscore + '\'' +
                ", casestylename='" + casestylename + '\'' +
                ", price='" + price + '\'' +
                ", decorationname='" + decorationname + '\'' +
                ", CasestyleID='" + CasestyleID + '\'' +
                ", CaseRoomid='" + CaseRoomid + '\'' +
                ", RealEstateID='" + RealEstateID + '\'' +
                ", DealerID='" + DealerID + '\'' +
                ", ispay='" + ispay + '\'' +
                ", IsDesigner='" + IsDesigner + '\'' +
                ", logo='" + logo + '\'' +
                ", designerName='" + designerName + '\'' +
                ", solvivoName='" + solvivoName + '\'' +
                ", soufunid='" + soufunid + '\'' +
                ", dealershopname='" + dealershopname + '\'' +
                ", shopid='" + shopid + '\'' +
                ", app400='" + app400 + '\'' +
                '}';
    }
}
