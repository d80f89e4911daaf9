// Stands in for BJCA xinshoushu's EncryptEngine: 3DES encryption with the 24-byte session key on javax.crypto.
package com.bjca.xinshoushu.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptEngine {
    public static byte[] encryptData(byte[] data, byte[] key) throws Exception {
        Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"));
        return c.doFinal(data);
    }
}
