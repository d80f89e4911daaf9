/*
 * Serializable holder for the server's new-version message, ID, download address and state;
 * toString prints all four fields.
 */
package com.solvivo.decoration.app.other.update;

import java.io.Serializable;

public class UpdateVersionInfo implements Serializable {

	public String NewVersionMessage, NewVersionID, NewVersionAddress, NewVersionState;

	@Override
	public String toString() {
		return "UpdateVersionInfo [NewVersionMessage=" + NewVersionMessage
				+ ", NewVersionID=" + NewVersionID
				+ ", NewVersionAddress=" + NewVersionAddress
				+ ", NewVersionState=" + NewVersionState + "]";
	}
}
