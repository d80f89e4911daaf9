/*
 * Serializable record of one picture-collection entry: an ID, a special id and name, links,
 * pictures and a picture count, all strings; toString prints every field.
 */
package com.solvivo.decoration.app.mvp.mine.collect.entity;

import java.io.Serializable;

public class Shoucangmeitu implements Serializable {

  private static final long serialVersionUID = 1L;
  public String ID;
  public String specialId;
  public String specialname;
  public String links;
  public String pics;
  public String picnum;

  @Override
  public String toString() {
    return "Shoucangmeitu [ID=" + ID + ", specialId=" + specialId + ", specialname=" + specialname + ", links=" + links
        + ", pics=" + pics + ", picnum=" + picnum + "]";
  }
}
