/*
 * Holds one picture of a case detail, read from "pic" tags by CaseDetailModelImpl. It also carries
 * ad-style fields such as title, brand, links, place and a start and end time, all as plain
 * strings.
 */
package com.solvivo.decoration.app.mvp.picture.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape, and
 * adding or removing a field changes it.
 */
public class CaseDetailEntity implements Serializable {
    public String picid;
    public String picurl;
    public String Description;
    public String adid;
    public String title;
    public String brand;
    public String tag;
    public String imgurl;
    public String wapurl;
    public String starttime;
    public String endtime;
    public String place;
    public String location;

    @Override
    public String toString() {
        return "CaseDetailEntity{" +
                "picid='" + picid + '\'' +
                ", picurl='" + picurl + '\'' +
                ", Description='" + Description + '\'' +
                ", adid='" + adid + '\'' +
                ", title='" + title + '\'' +
                ", brand='" + brand + '\'' +
                ", tag='" + tag + '\'' +
                ", imgurl='" + imgurl + '\'' +
                ", wapurl='" + wapurl + '\'' +
                ", starttime='" + starttime + '\'' +
                ", endtime='" + endtime + '\'' +
                ", place='" + place + '\'' +
                ", location='" + location + '\'' +
                '}';
    }
}
