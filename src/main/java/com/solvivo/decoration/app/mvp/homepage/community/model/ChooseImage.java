/*
 * Describes one image in a picker: full and small paths, a position, an id, a checked flag and an
 * optional thumbnail bitmap, all held as plain fields with getters and setters. The constructors
 * fill only the id and path, the path alone, or both paths. Anything not set keeps its default of
 * null, zero or false.
 */
package com.solvivo.decoration.app.mvp.homepage.community.model;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ChooseImage implements Serializable {

    private String path;
    private String smallPath;
    private int position;
    private boolean isCheck;
    private int id;
    private Bitmap thumBmp;

    public Bitmap getThumBmp() {
        return thumBmp;
    }

    public void setThumBmp(Bitmap thumBmp) {
        this.thumBmp = thumBmp;
    }

    public ChooseImage() {
    }

    public ChooseImage(int id, String path) {
        this.id = id;
        this.path = path;
    }

    public ChooseImage(String path) {
        this.path = path;
    }

    public ChooseImage(String path, String smallPath) {
        this.path = path;
        this.smallPath = smallPath;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPosition() {
        return position;
    }

    public String getPath() {
        return path;
    }

    public String getSmallPath() {
        return smallPath;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Flips the checked flag, so two calls restore it.
     */
    public void setNegationCheck() {
        this.isCheck = !isCheck;
    }

    public void setisCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public boolean getisCheck() {
        return this.isCheck;
    }

}
