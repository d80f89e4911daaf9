/*
 * Serializable holder for a success flag, an error message and an overall count, all strings;
 * toString prints all three for logging.
 */
package com.solvivo.decoration.app.mvp.mine.login.model;

import java.io.Serializable;

public class EverydaySubjectEntity implements Serializable {

  private static final long serialVersionUID = 1L;
  public String issuccess;
  public String errormessage;
  public String allcount;

  @Override
  public String toString() {
    return "EverydaySubjectEntity [issuccess=" + issuccess + ", errormessage=" + errormessage + ", allcount=" + allcount + "]";
  }


}
