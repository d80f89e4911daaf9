/*
 * Serializable holder of four public strings: labname, labindex, intefaceurl and Style.
 */
package com.solvivo.decoration.app.other.im.entity;

import java.io.Serializable;

public class ChatImbelowContent implements Serializable{
	public String labname;

	public String labindex;

	public String intefaceurl;

	public String Style;
}
