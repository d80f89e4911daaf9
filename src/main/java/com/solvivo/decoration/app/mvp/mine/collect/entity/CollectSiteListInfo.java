/*
 * Serializable record of one listed site: names, picture, type and status text, an order id and
 * two position values, all stored as strings.
 */
package com.solvivo.decoration.app.mvp.mine.collect.entity;

import java.io.Serializable;

public class CollectSiteListInfo implements Serializable {

  private static final long serialVersionUID = 1L;
  public String estataname;
  public String defalutpic;
  public String housetypename;
  public String realsitetype;
  public String orderstatusname;
  public String orderid;
  public String posx;
  public String posy;
}
