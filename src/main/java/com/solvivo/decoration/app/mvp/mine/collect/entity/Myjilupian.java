/*
 * Serializable record of one entry with id, title, header image, view and collect counts,
 * last-modify data and owner details, all public strings. toString prints every field. Its fields
 * follow DocumentarylistInfo.DocumentarylistBean closely, but here they are public rather than
 * kept behind getters.
 */
package com.solvivo.decoration.app.mvp.mine.collect.entity;

import java.io.Serializable;

public class Myjilupian implements Serializable {

  private static final long serialVersionUID = 1L;
  public String id;
  public String titile;
  public String headimg;
  public String pageiewcount;
  public String collectcount;
  public String lastmodifytime;
  public String sastmodifynodeid;
  public String lastmodifynodename;
  public String ownersoufunid;
  public String ownerlogo;

  @Override
  public String toString() {
    return "Myjilupian [id=" + id + ", titile=" + titile + ", headimg=" + headimg + ", pageiewcount=" + pageiewcount
        + ", collectcount=" + collectcount + ", lastmodifytime=" + lastmodifytime + ", sastmodifynodeid="
        + sastmodifynodeid + ", lastmodifynodename=" + lastmodifynodename + ", ownersoufunid=" + ownersoufunid
        + ", ownerlogo=" + ownerlogo + "]";
  }
}
