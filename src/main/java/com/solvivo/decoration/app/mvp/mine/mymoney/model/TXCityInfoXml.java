/*
 * Plain holder of serverTime and Message strings; unlike the sibling beans it is not Serializable.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.model;

public class TXCityInfoXml {

	public String serverTime;

	public String Message;


}
