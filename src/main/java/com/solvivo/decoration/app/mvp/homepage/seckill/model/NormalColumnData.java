/*
 * Plain holder of an image path and a URL string.
 */
package com.solvivo.decoration.app.mvp.homepage.seckill.model;

public class NormalColumnData {

  public String imagePath;
  public String url;
}
