/*
 * Clips an ImageView's picture to a rounded rectangle. init builds a Paint with DST_IN and a Path,
 * and onSizeChanged rebuilds the path for the real size. onDraw draws the image into an offscreen
 * layer and then the path with that paint, so only pixels inside the path remain. A positive
 * mBorderRadius rounds all four corners equally; otherwise each corner uses its own radius.
 */
package com.solvivo.decoration.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.utils.StringUtils;

public class RoundImageView3 extends ImageView {

	/**
	 * The default applies only to the code-only constructor; both XML constructors overwrite it in
	 * init(context, attrs).
	 */
	private int mBorderRadius = StringUtils.dip2px(5);// 圆角弧度
	private Paint paint;
	private Path p;
	private int topLeftRadius; // 左上角
	private int topRightRadius; // 右上角
	private int bottomLeftRadius; // 左下角
	private int bottomRightRadius; // 右下角

	public RoundImageView3(Context context) {
		super(context);
		init();
	}

	public RoundImageView3(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public RoundImageView3(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.RoundImageView3);
		// A missing attribute defaults to -1dp converted to pixels, which is negative (for example
		// -2 at density 2). addRoundRect then falls back to per-corner radii.
		mBorderRadius = a
				.getDimensionPixelSize(
						R.styleable.RoundImageView3_riv0_borderRadius,
						(int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, -1, getResources()
										.getDisplayMetrics()));
		topLeftRadius = a
				.getDimensionPixelSize(
						R.styleable.RoundImageView3_riv1_topLeftRadius,
						(int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, -1, getResources()
										.getDisplayMetrics()));
		topRightRadius = a
				.getDimensionPixelSize(
						R.styleable.RoundImageView3_riv2_topRightRadius,
						(int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, -1, getResources()
										.getDisplayMetrics()));
		bottomLeftRadius = a
				.getDimensionPixelSize(
						R.styleable.RoundImageView3_riv3_bottomLeftRadius,
						(int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, -1, getResources()
										.getDisplayMetrics()));
		bottomRightRadius = a
				.getDimensionPixelSize(
						R.styleable.RoundImageView3_riv4_bottomRightRadius,
						(int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, -1, getResources()
										.getDisplayMetrics()));
		a.recycle();

		init();
	}

	private void init() {
		paint = new Paint();
		paint.setAntiAlias(true);
		// DST_IN keeps the already-drawn image only where the path is drawn opaque, so the corners
		// outside the path become transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

		p = new Path();
		// At construction the measured size is still 0, so this path is an empty rectangle; the
		// usable one comes from onSizeChanged.
		addRoundRect();
	}

	private void addRoundRect() {
		if (mBorderRadius > 0)
			p.addRoundRect(new RectF(0, 0, getMeasuredWidth(),
					getMeasuredHeight()), mBorderRadius, mBorderRadius,
					Path.Direction.CW);
		else {
			// Eight values, x and y radius for each corner, in the order top-left, top-right,
			// bottom-right, bottom-left.
			float[] radiusArray = new float[8];
			setCornerRadius(radiusArray, 0, 1, topLeftRadius);
			setCornerRadius(radiusArray, 2, 3, topRightRadius);
			setCornerRadius(radiusArray, 4, 5, bottomRightRadius);
			setCornerRadius(radiusArray, 6, 7, bottomLeftRadius);
			p.addRoundRect(new RectF(0, 0, getMeasuredWidth(),
					getMeasuredHeight()), radiusArray, Path.Direction.CW);
		}
	}

	private void setCornerRadius(float[] radiusArray, int index0, int index1,
			int value) {
		// Non-positive values, including the -1dp default, become 0, leaving that corner square.
		if (value > 0) {
			radiusArray[index0] = radiusArray[index1] = value;
		} else {
			radiusArray[index1] = radiusArray[index0] = 0;
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// A fresh Path is needed because addRoundRect only appends; reusing p would keep the old
		// rectangle.
		p = new Path();
		addRoundRect();
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The offscreen layer confines the DST_IN compositing to this view's own pixels. restore
		// then draws the clipped result onto the canvas.
		canvas.saveLayer(null, null,
				Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
						| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
						| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
						| Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		super.onDraw(canvas);
		canvas.drawPath(p, paint);
		canvas.restore();
	}
}
