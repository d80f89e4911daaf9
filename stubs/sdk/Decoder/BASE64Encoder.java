// Stands in for the Decoder.BASE64Encoder jar: MIME Base64 (76-char lines) on the JDK's java.util.Base64.
package Decoder;

import java.util.Base64;

public class BASE64Encoder {
    public String encode(byte[] data) {
        return Base64.getMimeEncoder(76, new byte[]{'\n'}).encodeToString(data);
    }
}
