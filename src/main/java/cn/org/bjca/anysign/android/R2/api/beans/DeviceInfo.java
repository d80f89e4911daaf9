/*
 * Takes the device model and OS release string from android.os.Build when an instance is created.
 */
package cn.org.bjca.anysign.android.R2.api.beans;

import android.os.Build;

/** The device the form was signed on. */
public class DeviceInfo {
	public String Model = Build.MODEL;
	public String OsVersion = Build.VERSION.RELEASE;
}
