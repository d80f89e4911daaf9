/*
 * Header data for the forum post list, paired with the Root tag by DecorationForumModel; it
 * carries CityName and three count fields as strings.
 */
package com.solvivo.decoration.app.mvp.homepage.community.model;

import java.io.Serializable;

public class FitmentForumListBeen implements Serializable {
    private static final long serialVersionUID = 1L;
    public String CityName;
    public String TotalCount;
    public String total;
    public String newsTotal;

    /**
     * Prints each value inside single quotes, so a null field shows as 'null'.
     */
    @Override
    public String toString() {
        return "FitmentForumListBeen{" +
                "CityName='" + CityName + '\'' +
                ", TotalCount='" + TotalCount + '\'' +
                ", total='" + total + '\'' +
                ", newsTotal='" + newsTotal + '\'' +
                '}';
    }
}
