// Stands in for BJCA xinshoushu's native GraphicUtil: curve length and brush smoothing in Java.
package com.bjca.xinshoushu.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

public class GraphicUtil {
    /** Length of the quadratic Bezier (x0,y0)-(x1,y1)-(x2,y2), summed over 10 chords. */
    public static float nBezierLength(float x0, float y0, float x1, float y1, float x2, float y2) {
        float len = 0, px = x0, py = y0;
        for (int i = 1; i <= 10; i++) {
            float t = i / 10f, u = 1 - t;
            float x = u * u * x0 + 2 * u * t * x1 + t * t * x2, y = u * u * y0 + 2 * u * t * y1 + t * t * y2;
            len += (float) Math.hypot(x - px, y - py);
            px = x;
            py = y;
        }
        return len;
    }

    /** Softens the brush's edge: a 3x3 box blur of the alpha channel (mutable bitmaps only). */
    public static void SmoothBitmap(Bitmap bmp) {
        if (bmp == null || !bmp.isMutable()) return;
        int w = bmp.getWidth(), h = bmp.getHeight();
        int[] src = new int[w * h], dst = new int[w * h];
        bmp.getPixels(src, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int sum = 0, n = 0;
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        int xx = x + dx, yy = y + dy;
                        if (xx >= 0 && yy >= 0 && xx < w && yy < h) { sum += Color.alpha(src[yy * w + xx]); n++; }
                    }
                }
                dst[y * w + x] = (src[y * w + x] & 0xFFFFFF) | ((sum / n) << 24);
            }
        }
        bmp.setPixels(dst, 0, w, 0, 0, w, h);
    }
}
