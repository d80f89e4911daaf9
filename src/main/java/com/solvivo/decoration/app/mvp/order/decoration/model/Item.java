/*
 * Plain holder for a grid cell's label and icon resource id, filled through its setters.
 */
package com.solvivo.decoration.app.mvp.order.decoration.model;

/**
 * One cell of the order page's service grid: its label and icon.
 */
public class Item {
    private String name;
    /**
     * Stays 0 until setSrcId is called.
     */
    private int srcId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSrcId() {
        return srcId;
    }

    public void setSrcId(int srcId) {
        this.srcId = srcId;
    }
}
