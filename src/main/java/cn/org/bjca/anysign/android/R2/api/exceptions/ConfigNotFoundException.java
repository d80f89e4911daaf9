/*
 * Checked exception, thrown by ConfigManager.getServerCert when no channel is set.
 */
package cn.org.bjca.anysign.android.R2.api.exceptions;

public class ConfigNotFoundException extends Exception {
	public ConfigNotFoundException(String message) {
		super(message);
	}
}
