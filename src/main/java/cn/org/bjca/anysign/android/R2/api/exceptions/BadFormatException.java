/*
 * Checked exception carrying only a message.
 */
package cn.org.bjca.anysign.android.R2.api.exceptions;

public class BadFormatException extends Exception {
	public BadFormatException(String message) {
		super(message);
	}
}
