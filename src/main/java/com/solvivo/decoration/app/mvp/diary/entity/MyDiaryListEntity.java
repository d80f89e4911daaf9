/*
 * Holds one response for the user's diaries: a total count, a message and a list of diary rows.
 * The top-level fields have getters only. Both this class and DataBean implement Serializable,
 * which Java requires of every object reached when the entity is serialized.
 */
package com.solvivo.decoration.app.mvp.diary.entity;

import java.io.Serializable;
import java.util.List;

/**
 * My diaries (GetListBySolvivoID, JSON): total count, message and one page of diaries.
 */
public class MyDiaryListEntity implements Serializable {
    /**
     * Total count; comparing it with the size of data shows whether more rows exist than this
     * response carries.
     */
    private int allcount;
    private String message;
    /**
     * Null until it is filled; getData returns this same list object, not a copy.
     */
    private List<DataBean> data;

    public int getAllcount() {
        return allcount;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One diary row: the counts are kept as strings, while price is a double.
     */
    public static class DataBean implements Serializable {
        private String id, title, picture, summary, room, stylename, cityname, commentcount, collectcount;
        /**
         * Only title, room, stylename, cityname and price have setters, so these are the only row
         * fields callers can change after loading.
         */
        private double price;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPicture() {
            return picture;
        }

        public String getSummary() {
            return summary;
        }

        public String getRoom() {
            return room;
        }

        public void setRoom(String room) {
            this.room = room;
        }

        public String getStylename() {
            return stylename;
        }

        public void setStylename(String stylename) {
            this.stylename = stylename;
        }

        public String getCityname() {
            return cityname;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public String getCommentcount() {
            return commentcount;
        }

        public String getCollectcount() {
            return collectcount;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }
}
