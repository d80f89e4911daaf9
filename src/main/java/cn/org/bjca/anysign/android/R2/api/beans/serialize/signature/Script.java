/*
 * Plain fields Gson writes out. Count and Color are strings, and the reference size is in ints.
 */
package cn.org.bjca.anysign.android.R2.api.beans.serialize.signature;

/** The handwriting track: encoded points, their count and colour, and the pad it was written on. */
public class Script {
	public String Color;
	public String Data;
	public String Count;
	public int RefWidth;
	public int RefHeight;
	public Device Device;
}
