/*
 * Brush choice passed to StrokeRenderer.
 */
package cn.org.bjca.anysign.android.R2.api.signature.brush;

/** AAROUND stamps a round antialiased pen tip; PAINT draws points with the paint. */
public enum BrushType {
	AAROUND, PAINT
}
