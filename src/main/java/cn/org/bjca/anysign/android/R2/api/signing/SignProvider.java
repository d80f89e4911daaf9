/*
 * Signer contract: a type code, plus a sign call that uses a Context and returns a string.
 */
package cn.org.bjca.anysign.android.R2.api.signing;

import android.content.Context;

public interface SignProvider {
    public abstract int getType();

    public abstract String sign(Context context);
}
