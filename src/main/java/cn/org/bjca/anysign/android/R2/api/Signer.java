/*
 * Holds the signer's name and identity number and refuses construction when either one is null or
 * empty. The name's length also sets how many characters the character entry asks for.
 */
package cn.org.bjca.anysign.android.R2.api;

import cn.org.bjca.anysign.android.R2.api.exceptions.BadFormatException;

/** The person signing: name and identity number. */
public class Signer {
	public String UName;
	public String IDNumber;

	public Signer(String name, String idNumber) throws BadFormatException {
		if (name == null || name.length() == 0 || idNumber == null || idNumber.length() == 0)
			throw new BadFormatException("signer name and id number must not be empty");
		UName = name;
		IDNumber = idNumber;
	}
}
