/*
 * Splash ad record with city, image url and click-through url, plus a success code and error
 * message; the accessor names use different casing from the fields they read and write.
 */
package com.solvivo.decoration.app.mvp.launch.model;

public class SplashAdEntity {
	/**
	 * Leaves issuccess at 0 and errormessage null until their setters are called.
	 */
	public SplashAdEntity(String city,String imgurl,String wapurl){
		this.City = city;
		this.imgurl = imgurl;
		this.wapurl = wapurl;
	}
  public String City;
  public String imgurl;
  public String wapurl;
  public int issuccess;
  public String errormessage;
  
  public void setImgUrl(String imgUrl){
	  this.imgurl = imgUrl;
  }
  
  public String getImgUrl(){
	  return this.imgurl;
  }
  
  public void setWapUrl(String wapUrl){
	  this.wapurl = wapUrl;
  }
  
  public String getWapUrl(){
	  return this.wapurl;
  }
  
  /**
   * Leaves every string null and issuccess 0.
   */
  public SplashAdEntity(){
	  
  }

  public void  setIsSuccess(int isSuccess){
	  issuccess = isSuccess;
  }
  
  public int getIsSuccess(){
	  return issuccess;
  }
  
  public void setErrorMessage(String errorMsg){
	  errormessage = errorMsg;
  }
  
    public String getErrorMessage(){
   	  return errormessage;
     }
  
}
