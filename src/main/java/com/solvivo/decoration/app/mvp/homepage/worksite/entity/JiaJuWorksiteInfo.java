/*
 * Holds one site record as twenty-eight public string fields: case and estate ids and names, room,
 * stage and style, price and praise count, city, district, area, picture count, house type,
 * payment and reservation data, a name, distance, a floor plan URL and X and Y. Every number and
 * coordinate is text and needs parsing before use. No constructor or serialVersionUID is declared,
 * so every field starts as null.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.entity;

import java.io.Serializable;

public class JiaJuWorksiteInfo implements Serializable {
    public    String CaseID;

    public    String datatype;

    public    String PicUrl;

    public    String RealEstateID;

    public    String RealEstate;

    public    String CaseRoomID;

    public    String CaseRoomName;

    public    String stage;

    public    String shigongstagename;

    public    String Price;

    public    String praisecount;

    public    String CaseName;

    public    String CaseStyleID;

    public    String CaseStyleName;

    public    String CityID;

    public    String CityName;

    public    String Area;

    public    String PicCount;

    public    String CaseHouseTypeID;

    public    String CaseHouseTypeName;

    public    String IsPay;

    public    String Reserveid;

    public    String SolvivoName;

    public    String districtName;

    public    String districtID;

    /**
     * distance, FloorPlanUrl, X and Y follow the other fields with no blank lines in between.
     */
    public    String distance;
    public    String FloorPlanUrl;
    public    String X;
    public    String Y;



    @Override
    public String toString() {
        // Prints every field from CaseID through distance; FloorPlanUrl, X and Y are left out.
        return "JiaJuWorksiteInfo [CaseID=" + CaseID + ", datatype=" + datatype
                + ", PicUrl=" + PicUrl + ", RealEstateID=" + RealEstateID
                + ", RealEstate=" + RealEstate + ", CaseRoomID=" + CaseRoomID
                + ", CaseRoomName=" + CaseRoomName + ", stage=" + stage
                + ", shigongstagename=" + shigongstagename + ", Price=" + Price
                + ", praisecount=" + praisecount + ", CaseName=" + CaseName
                + ", CaseStyleID=" + CaseStyleID + ", CaseStyleName="
                + CaseStyleName + ", CityID=" + CityID + ", CityName="
                + CityName + ", Area=" + Area + ", PicCount=" + PicCount
                + ", CaseHouseTypeID=" + CaseHouseTypeID
                + ", CaseHouseTypeName=" + CaseHouseTypeName + ", IsPay="
                + IsPay + ", Reserveid=" + Reserveid + ", SolvivoName="
                + SolvivoName + ", districtName=" + districtName
                + ", districtID=" + districtID + ", distance=" + distance + "]";
    }


}
