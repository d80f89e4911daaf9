package cn.org.bjca.anysign.android.R2.api.signature;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import cn.org.bjca.anysign.android.R2.api.config.ConfigManager;
import cn.org.bjca.anysign.android.R2.api.utils.security.RsaVerifier;
import cn.org.bjca.anysign.android.R2.api.signature.brush.BrushType;

import com.bjca.xinshoushu.utils.GraphicUtil;

import java.io.UnsupportedEncodingException;

/**
 * Draws a handwriting stroke as quadratic Bezier segments between midpoints of successive input
 * points, with width interpolated from the pressure values.
 */
public class StrokeRenderer {
    private TimedPoint pointOne;
    private TimedPoint pointTwo;
    private TimedPoint pointThree;
    private TimedPoint pointFour;

    private boolean needInit;
    private int segmentCount;


    private BrushType brushType;

    /**
     * Lower bound on dots per segment, so short curves still come out continuous.
     */
    private static final int MIN_STEPS = 20;

    private Bitmap brushBitmap;
    private Matrix brushMatrix;



    /**
     * 计算 bezier 曲线的近似长度
     * @return bezier curve's length
     */
    private static float bezierLength(TimedPoint start, TimedPoint control, TimedPoint end) {
        // Only the three points of a quadratic curve are passed; pointFour is not part of the
        // measured curve.
        return GraphicUtil.nBezierLength(start.x, start.y, control.x, control.y, end.x, end.y);
    }

    /**
     * 设定笔刷参数，计算线段段数
     * 由于笔刷半径可能会跟随笔压变化，因此需要提供两个笔刷大小
     * @param view the view to invalidate while drawing
     * @param canvas the canvas to draw on
     * @param paint to draw use this paint method
     * @param widthBeg the beginning width of this stroke
     * @param widthEnd the ending width of this stroke
     */
    private void drawSegments(View view,Canvas canvas, Paint paint, float widthBeg, float widthEnd) {
        // 获取原始的画笔大小设置
        float originalWidth = paint.getStrokeWidth();
        // 计算笔刷的大小区间
        float radiusRange = widthEnd - widthBeg;

        // get the approximated length of this bezier curve
        float length =
                bezierLength(pointOne, pointTwo, pointThree);

        // calculate how many steps are needed to draw this beizer
        // and at least 20 steps is needed
        segmentCount =
                (int) Math.max(length * 4 / (Math.min(pointOne.pressure, pointThree.pressure)),
                        (float)MIN_STEPS);
        // Curve runs from pointOne to pointThree with pointTwo as control; the dots are sampled
        // along it.
        TimedPoint start = pointOne;
        TimedPoint end = pointThree;
        TimedPoint intermediate = pointTwo;
        // Step count is length*4/min pressure, floored at 20. Example: length 30 and min pressure
        // 2 give 60 steps; length 5 gives 10, raised to 20.
        int sc = segmentCount;

        switch (brushType)
        {
            case AAROUND:

                Bitmap bitmap= this.brushBitmap;
                float bitmapWidth = bitmap.getWidth();

                Matrix matrix = this.brushMatrix;

                for(int i=0;i<sc;++i)
                {
                    // t runs from 0 up to but not including 1, so the end point is stamped as the
                    // next segment's start.
                    float t = (float)i / sc;

                    float tt = t * t;
                    float u = 1 - t;
                    float uu = u * u;

                    float x = start.x * uu;
                    x += 2 * intermediate.x * t * u;
                    x += end.x * tt;

                    float y = start.y * uu;
                    y += 2 * intermediate.y * t * u;
                    y += end.y * tt;

                    // Width follows t squared rather than t, so it changes slowly near the start
                    // and faster toward the end.
                    float width = widthBeg + radiusRange * tt;

                    // Scales the brush bitmap to the current width and centres it on the sample
                    // point.
                    float scale = width / bitmapWidth;
                    matrix.reset();
                    matrix.postScale(scale, scale);
                    matrix.postTranslate(x - width / 2, y - width / 2);

                    canvas.drawBitmap(bitmap,matrix,paint);

                    // invalidate the area which this point covered
                    view.invalidate(
                            Math.round(x - width),
                            Math.round(y - width),
                            Math.round(x + width),
                            Math.round(y + width));
                }

                break;
            case PAINT:


                for(int i=0;i<sc;++i)
                {
                    float t = (float)i / sc;

                    float tt = t * t;
                    float u = 1 - t;
                    float uu = u * u;

                    // 控制点通过公式插值计算
                    float x = start.x * uu;
                    x += 2 * intermediate.x * t * u;
                    x += end.x * tt;

                    float y = start.y * uu;
                    y += 2 * intermediate.y * t * u;
                    y += end.y * tt;

                    // 控制点大小通过公式插值计算
                    float width = widthBeg + radiusRange * tt;
                    // set the stroke width of this point
                    paint.setStrokeWidth(width);

                    // paint the point on the canvas
                    canvas.drawPoint(x, y, paint);
                    // invalidate the area which this point covered
                    view.invalidate(
                            (int)(x - width),
                            (int)(y - width),
                            (int)(x + width),
                            (int)(y + width));
                }

                break;

            default:
                break;
        }

        // 恢复原始的画笔大小设置
        paint.setStrokeWidth(originalWidth);
    }

    /**
     * 检查字符串中的签名是否合法
     * @param context 当前上下文
     * @param hwContent 签名的原文
     * @param handwritingString 手写内容的字符串
     * @return 签名是否合法
     */
    public static boolean verifySignature(Context context, String hwContent, String handwritingString) {
        if (hwContent == null ||
                handwritingString == null) {
            return false;
        }

        // Length of the four-character tail marker, used to skip past each marker.
        int taglen = "````".length();

        int locStx = handwritingString.indexOf("[`~][`~]"); // grid info

        if (locStx == -1)
            return false;

        // Skips the eight characters of the grid marker so the grid text starts here.
        locStx += 8;

        int locEnd = 0;

        try {
            locEnd = handwritingString.indexOf("[`~]", locStx); // grid info
            if (locEnd == -1)
                return false;
            String gridinfo = handwritingString.substring(locStx, locEnd);
            // Everything before the first tail marker is taken as the signature value.
            locEnd = handwritingString.indexOf("````"); // tail
            if (locEnd == -1)
                return false;

            String signature = handwritingString.substring(0, locEnd);
            // Rebuilds the signed text from the caller's content and the embedded grid info; it is
            // encoded as GBK before verification.
            String format = String.format("[`~]%s[`~]%s[`~]",hwContent, gridinfo);
            // The original plain text sits between the second and third tail markers.
            int locEx = handwritingString.indexOf("````", locEnd + taglen);
            if (locEx == -1)
                return false;
            locStx = locEx + taglen;
            locEnd = handwritingString.indexOf("````", locStx);
            if (locEnd == -1)
                return false;
            String oriplainText = handwritingString.substring(locStx, locEnd);
            if(RsaVerifier.getSecInterface(context).RSAVerify(format.getBytes("gbk"), signature,26, oriplainText)){
                return  true;
            }else{
                return  false;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Leaves brushType null; drawStroke needs the other constructor first.
     */
    public StrokeRenderer() {
        
    }

    /**
			 * Construct with a brush
			 * @param context the context used to load the pen cap from the configuration
			 * @param type the pen type to use
			 * @param width the width of this pen
			 */
			public StrokeRenderer(Context context, BrushType type,float width) {
			    this.needInit=true;
			    this.brushType=type;

          // Only AAROUND loads a brush bitmap; other types draw with plain paint points.
          switch (this.brushType)
          {
              case AAROUND:

                  this.brushBitmap = ((BitmapDrawable)ConfigManager.getInstance(context, null).getAARoundPenCap()).getBitmap();
                  this.brushMatrix = new Matrix();

                  // Pen cap is resized once to the given width; per-point scaling later is
                  // relative to this size.
                  this.brushBitmap = Bitmap.createScaledBitmap(this.brushBitmap,(int) width,(int)width,true);
                  GraphicUtil.SmoothBitmap(this.brushBitmap);

                  break;



              default:
                  break;
          }

			}

			/**
			 * 处理新输入的坐标，画笔抬起后需要重设
			 * @param x 新坐标点 x
			 * @param y 新坐标点 y
			 * @param strockStart 笔触开始的时间
			 */
			public final void addPoint(float x, float y, long strockStart,float pressure) {
			    // The first point after a reset fills all four slots, so the first curve collapses
			    // to a single position.
			    if(needInit) {
			        pointOne = new TimedPoint(x, y, strockStart,pressure);
			        pointTwo = new TimedPoint(x, y, strockStart,pressure);
			        pointThree = new TimedPoint(x, y, strockStart,pressure);
			        pointFour = new TimedPoint(x, y, strockStart,pressure);
			        needInit=false;
			    }
			    
			    // shift the points; the third one becomes the midpoint between the last point and the new one
			    pointOne.set(pointThree);
			    pointTwo.set(pointFour);
			    // The new end point is the midpoint between the last raw point and this one, and
			    // its pressure is their average; consecutive curves therefore join smoothly.
			    pointThree.set((pointFour.x + x) / 2f, (pointFour.y + y) / 2f,pointFour.time,(pointFour.pressure+pressure)/2);
			    pointFour.set(x, y, strockStart,pressure);
			    
			}
			
			/**
			 * 画笔抬起后，应该调用它来重设内部的绘图几何数据
			 */
			public final void reset() {
			    // Must be called on pen lift so the next stroke doesn't join the previous one.
			    needInit = true;
			}
			
			/**
			 * draw a stroke on the canvas
			 * @param view the view to invalidate while drawing
			 * @param canvas the canvas to draw on
			 * @param paint to draw use this paint method
			 */
			public final void drawStroke(View view, Canvas canvas, Paint paint) {

			    // Pressure values serve directly as stroke widths at the two ends of the curve.
			    float startWidth = pointOne.pressure;
			    float endWidth = pointThree.pressure;
			    float originalWidth = paint.getStrokeWidth();
			    // 计算笔刷的大小区间
			    float radiusRange = endWidth - startWidth;
			    
			    // get the approximated length of this bezier curve
			    float length =
			            StrokeRenderer.bezierLength(pointOne, pointTwo, pointThree);

			    // calculate how many steps are needed to draw this beizer
			    // and at least 20 steps is needed
			    segmentCount =
			            (int) Math.max(length * 4/ (Math.min(pointOne.pressure, pointThree.pressure)),
			                    (float)StrokeRenderer.MIN_STEPS);
			    TimedPoint start = pointOne;
			    TimedPoint end = pointThree;
			    TimedPoint intermediate = pointTwo;
			    int sc = segmentCount;

			    switch (this.brushType)
	        {
	            case AAROUND:

	                Bitmap bitmap= this.brushBitmap;
	                float bitmapWidth = bitmap.getWidth();

	                Matrix matrix = this.brushMatrix;

	                for(int i=0;i<sc;++i)
	                {
	                    float t = (float)i / sc;

	                    float tt = t * t;
	                    float u = 1 - t;
	                    float uu = u * u;

	                    float x = start.x * uu;
	                    x += 2 * intermediate.x * t * u;
	                    x += end.x * tt;

	                    float y = start.y * uu;
	                    y += 2 * intermediate.y * t * u;
	                    y += end.y * tt;

	                    float width = startWidth + radiusRange * tt;

	                    float scale = width / bitmapWidth;
	                    matrix.reset();

	                    matrix.postScale(scale, scale);
	                    matrix.postTranslate(x - width / 2, y - width / 2);

	                    canvas.drawBitmap(bitmap,matrix,paint);

	                    // invalidate the area which this point covered
	                    view.invalidate(
	                            Math.round(x - width),
	                            Math.round(y - width),
	                            Math.round(x + width),
	                            Math.round(y + width));
	                }

	                break;
	            case PAINT:


              for(int i=0;i<sc;++i)
              {
                  float t = (float)i / sc;

                  float tt = t * t;
                  float u = 1 - t;
                  float uu = u * u;

                  // 控制点通过公式插值计算
                  float x = start.x * uu;
                  x += 2 * intermediate.x * t * u;
                  x += end.x * tt;

                  float y = start.y * uu;
                  y += 2 * intermediate.y * t * u;
                  y += end.y * tt;

                  // 控制点大小通过公式插值计算
                  float width = startWidth + radiusRange * tt;
                  // set the stroke width of this point
                  paint.setStrokeWidth(width);

                  // paint the point on the canvas
                  canvas.drawPoint(x, y, paint);
                  // invalidate the area which this point covered
                  view.invalidate(
                          (int)(x - width),
                          (int)(y - width),
                          (int)(x + width),
                          (int)(y + width));
              }

              break;

	            default:
	                break;
	        }
			    
			    // 恢复原始的画笔大小设置
			    paint.setStrokeWidth(originalWidth);
			}
			
			/**
			 * Recomputes the step count with the same formula drawStroke uses.
			 */
			private void updateSegmentCount() {
			    float length =
			            StrokeRenderer.bezierLength(pointOne, pointTwo, pointThree);
			    
			    segmentCount = (int) Math.max(
			            length * 4 /(Math.min(pointOne.pressure, pointThree.pressure)),
			            (float) StrokeRenderer.MIN_STEPS);
			}
}
