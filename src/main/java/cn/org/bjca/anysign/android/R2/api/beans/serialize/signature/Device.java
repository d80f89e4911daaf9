/*
 * Pad dimensions and driver details of the input device, recorded with the handwriting Script.
 */
package cn.org.bjca.anysign.android.R2.api.beans.serialize.signature;

public class Device {
	public int Width;
	public int Height;
	public String DeiviceID;
	public String DeviceName;
	public String DriverVer;
	public String PressMax;
	public String SampleRate;
}
