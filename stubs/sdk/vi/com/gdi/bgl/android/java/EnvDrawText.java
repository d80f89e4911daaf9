// Stands in for Baidu map SDK's text renderer EnvDrawText: no map text is drawn, so its bitmap stays blank.
package vi.com.gdi.bgl.android.java;

import android.graphics.Bitmap;

public class EnvDrawText {
    public static Bitmap bmp = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
}
