/*
 * Subclasses supply onCanvasReady. Touches go through addPoint, which feeds StrokeRenderer, draws
 * into an offscreen bitmap made in onSizeChanged, grows the stroke bounds, counts points and
 * appends to the track text. onDraw copies that bitmap to the screen. Pen and eraser are a switch
 * of the shared Paint's xfermode that affects all later points. Results come from
 * getSignatureBitmap, getTrackPoints and getBitmapBuffer. clear resets them all, and release frees
 * the bitmap, after which touches are ignored.
 */
package cn.org.bjca.anysign.android.R2.api.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.org.bjca.anysign.android.R2.api.MassInputType;
import cn.org.bjca.anysign.android.R2.api.SignatureObj;
import cn.org.bjca.anysign.android.R2.api.config.ConfigManager;
import cn.org.bjca.anysign.android.R2.api.signature.StrokeRenderer;
import cn.org.bjca.anysign.android.R2.api.signature.brush.BrushType;
import cn.org.bjca.anysign.android.R2.api.widget.input.InputPanel;

/**
 * Handwriting canvas: records the pen track as timed points ("x,y,t,p" joined by ';', strokes
 * ended by '|') and renders each stroke as Bezier segments whose width follows the pen pressure.
 */
public abstract class SignatureCanvasView extends View {
	protected final ConfigManager config;
	protected final Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final StrokeRenderer renderer;
	private final float penWidth;
	private final StringBuilder track = new StringBuilder();
	/**
	 * Union of every pen point grown by its stroke width, used to crop the signature.
	 */
	private final RectF bounds = new RectF();
	private Bitmap bitmap;
	private Canvas canvas;
	/**
	 * Counts pen points since the last clear. Eraser points are not counted.
	 */
	private int points;
	private boolean erasing;
	/**
	 * Event time of the current ACTION_DOWN, so track times are relative to the stroke start.
	 */
	private long strokeStart;
	protected boolean recordTrack = true;
	protected boolean fixedWidth;
	protected InputPanel.InputListener inputListener;

	protected SignatureCanvasView(Context context, ConfigManager config, int width, int height, float penScale) {
		super(context);
		this.config = config;
		setLayoutParams(new ViewGroup.LayoutParams(width, height));
		// 3 dip at density 2.0 with penScale 1 gives 6 px, the base for each point's width.
		penWidth = config.dipToPixel(3) * penScale;
		renderer = new StrokeRenderer(context, BrushType.PAINT, penWidth);
		pen.setColor(Color.BLACK);
		pen.setStyle(Paint.Style.STROKE);
		pen.setStrokeCap(Paint.Cap.ROUND);
	}

	public SignatureCanvasView(MassInputType type, Context context, ViewGroup.LayoutParams layoutParams,
			ConfigManager config, SignatureObj sigObj, InputPanel.InputListener listener) {
		this(context, config, layoutParams.width, layoutParams.height, 1);
		// this(...) installed plain LayoutParams. Setting the caller's object keeps its own type
		// and fields.
		setLayoutParams(layoutParams);
		setPenColor(sigObj.penColor);
		pen.setAntiAlias(sigObj.antialias);
		recordTrack = sigObj.enableSignatureRecording;
		inputListener = listener;
	}

	/** Called once the drawing bitmap has been made for the view's size. */
	public abstract void onCanvasReady();

	public void setPenColor(int color) {
		pen.setColor(color);
	}

	public void usePen() {
		erasing = false;
		pen.setXfermode(null);
	}

	public void useEraser() {
		erasing = true;
		pen.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}

	public boolean hasSignature() {
		return points > 0;
	}

	/** Keeps the drawing as the config's bitmap buffer. */
	public void commit() {
		config.setBitmapBuffer(getBitmapBuffer());
	}

	/**
	 * An immutable copy, so later strokes do not change it. Null before the view has a size.
	 */
	public Bitmap getBitmapBuffer() {
		return bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false);
	}

	public String getTrackPoints() {
		return track.toString();
	}

	public String getSignatureData() {
		return getTrackPoints();
	}

	public int getTrackInfo() {
		return points;
	}

	public Bitmap getSignatureBitmap() {
		return getSignatureBitmap(null);
	}

	/** The part of the drawing inside region; null gives the part holding the strokes. */
	public Bitmap getSignatureBitmap(Rect region) {
		// A given region is used as is and must lie inside the bitmap. Otherwise the stroke bounds
		// are clipped to the bitmap: bounds (-5,10,50,60) become (0,10,50,60). With no strokes, or
		// no overlap, the whole bitmap is returned. The bitmap must already exist.
		Rect r = region;
		if (r == null) {
			r = new Rect();
			bounds.roundOut(r);
			if (r.isEmpty() || !r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()))
				r.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
		}
		return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
	}

	public void clear() {
		if (bitmap != null)
			bitmap.eraseColor(Color.TRANSPARENT);
		track.setLength(0);
		bounds.setEmpty();
		points = 0;
		invalidate();
	}

	public void release() {
		if (bitmap != null)
			bitmap.recycle();
		bitmap = null;
		canvas = null;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Zero sizes are skipped, because a bitmap cannot have them. An unchanged size keeps the
		// existing drawing.
		if (w <= 0 || h <= 0 || (bitmap != null && bitmap.getWidth() == w && bitmap.getHeight() == h))
			return;
		Bitmap old = bitmap;
		bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		if (old != null) {
			// Old strokes are kept at the top-left, and cropped when the view shrinks.
			canvas.drawBitmap(old, 0, 0, null);
			old.recycle();
		}
		onCanvasReady();
	}

	@Override
	protected void onDraw(Canvas c) {
		if (bitmap != null)
			c.drawBitmap(bitmap, 0, 0, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Before sizing or after release there is nowhere to draw, so the event is not consumed.
		if (canvas == null)
			return false;
		switch (e.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				strokeStart = e.getEventTime();
				// Resetting the renderer keeps a new stroke from joining the end of the previous
				// one.
				renderer.reset();
				addPoint(e.getX(), e.getY(), e.getEventTime(), e.getPressure());
				if (inputListener != null)
					inputListener.onPenDown();
				return true;
			case MotionEvent.ACTION_MOVE:
				// Batched samples come first, oldest to newest, so fast strokes keep every point.
				for (int i = 0; i < e.getHistorySize(); i++)
					addPoint(e.getHistoricalX(i), e.getHistoricalY(i), e.getHistoricalEventTime(i), e.getHistoricalPressure(i));
				addPoint(e.getX(), e.getY(), e.getEventTime(), e.getPressure());
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				addPoint(e.getX(), e.getY(), e.getEventTime(), e.getPressure());
				// '|' closes the stroke in the track. The final point has already been added.
				if (recordTrack)
					track.append('|');
				if (inputListener != null)
					inputListener.onPenUp();
				return true;
		}
		// Other actions, such as a second pointer going down, are not consumed.
		return false;
	}

	private void addPoint(float x, float y, long time, float pressure) {
		// With fixedWidth, or a device reporting no pressure, p is 1. Otherwise p is capped at 1.
		// Width then runs from 0.5 to 1.5 times penWidth: penWidth 6 at pressure 0.5 gives 6.
		float p = fixedWidth || pressure <= 0 ? 1f : Math.min(pressure, 1f);
		float width = erasing ? penWidth * 4 : penWidth * (0.5f + p);
		renderer.addPoint(x, y, time, width);
		renderer.drawStroke(this, canvas, pen);
		// Eraser points clear pixels only. They leave bounds, count and track unchanged.
		if (erasing)
			return;
		bounds.union(x - width, y - width, x + width, y + width);
		points++;
		// Appends x, y, milliseconds since the stroke start, and p scaled to 0..1024. A point at
		// (120.4, 45.6) at 16 ms with p 0.5 becomes "120,46,16,512;".
		if (recordTrack)
			track.append(Math.round(x)).append(',').append(Math.round(y)).append(',')
					.append(time - strokeStart).append(',').append(Math.round(p * 1024)).append(';');
	}
}
