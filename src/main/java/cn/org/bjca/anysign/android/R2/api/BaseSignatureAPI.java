package cn.org.bjca.anysign.android.R2.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.gson.annotations.Expose;

import cn.org.bjca.anysign.android.R2.api.Interface.OnSignatureResultListener;
import cn.org.bjca.anysign.android.R2.api.Interface.ProgressListener;
import cn.org.bjca.anysign.android.R2.api.Interface.SignatureApi;
import cn.org.bjca.anysign.android.R2.api.signature.TimedPoint;
import cn.org.bjca.anysign.android.R2.api.signing.DataCallback;

public class BaseSignatureAPI implements SignatureApi {
	// first "saved" point
	public TimedPoint leftPoint;

	// second
	public TimedPoint midPoint;

	// last input point
	public TimedPoint prevPoint;

	// halfway between midPoint and prevPoint, end of the current curve segment
	public TimedPoint rightPoint;

	public boolean initialized;
	@Expose
	protected String channel;
	@Expose
	protected int signType;
	private SignatureSession engine;


	public BaseSignatureAPI() {
		leftPoint = new TimedPoint();
		midPoint = new TimedPoint();
		prevPoint = new TimedPoint();
		rightPoint = new TimedPoint();

		initialized = false;
	}

	public BaseSignatureAPI(Context context,String userpwd, String channel){
		this();
		if(channel == null || channel.length() == 0)
			throw new IllegalArgumentException("Argument channel must not be null or empty.");

		engine = new SignatureSession(context,userpwd, channel);
	}

	private BaseSignatureAPI(SignImagePosition position, String text) {
		switch (position) {
			case above_sign_img:
			case below_sign_img:
			case to_right_of_sign_img:
			default:
				break;
		}
	}

	/**
	 * Shifts the points along the stroke. rightPoint becomes the midpoint of the new midPoint
	 * and prevPoint, so each curve segment ends halfway between samples, e.g. mid x=0 and prev
	 * x=10 give right x=5.
	 */
	public void setPoints(float x, float y, float touchTimeInSec) {
		// On the first sample every point is set to it, so the first segment collapses to a single
		// point.
		if(!initialized) {
			leftPoint.set(x, y, touchTimeInSec);
			rightPoint.set(x, y, touchTimeInSec);

			midPoint.set(x, y, touchTimeInSec);

			prevPoint.set(x, y, touchTimeInSec);

			initialized = true;
		}

		leftPoint.copyFrom(rightPoint);
		midPoint.copyFrom(prevPoint);

		rightPoint.set((midPoint.x + x) / 2.0F, (midPoint.y + y) / 2.0F,
				(midPoint.time + touchTimeInSec) / 2.0F);

		prevPoint.set(x, y, touchTimeInSec);
	}

	// quadratic Bezier from p0 to p2 with control point p1, evaluated at t
	private static float quadraticBezier(double p0,double p1,double p2,double t) {
        // Expanded form of (1-t)^2*p0 + 2t(1-t)*p1 + t^2*p2, e.g. p0=0, p1=1, p2=2 at t=0.5 gives
        // 1.
        return (float) ((p1 * 2.0 - p0 * 2.0) * t + p0 + (p0 - p1 * 2.0 + p2) * t * t);
    }

	/**
	 * Does nothing before the first setPoints call, leaving p unchanged.
	 */
	public void interpolateInto(TimedPoint p, double t) {
		if(initialized) {
			p.set(
					quadraticBezier(leftPoint.x, midPoint.x, rightPoint.x, t),
					quadraticBezier(leftPoint.y, midPoint.y, rightPoint.y, t),
					quadraticBezier(leftPoint.time, midPoint.time, rightPoint.time, t) );
		}
	}

	private float interpolateTime(double t) {
		return quadraticBezier(leftPoint.time, midPoint.time, rightPoint.time, t);
	}

	private float interpolateX(double t) {
		return quadraticBezier(leftPoint.x, midPoint.x, rightPoint.x, t);
	}

	private float interpolateY(double t) {
		return quadraticBezier(leftPoint.y, midPoint.y, rightPoint.y, t);
	}

	/**
	 * engine is set only by the context constructor, so with the no-argument constructor these
	 * delegating calls throw NullPointerException.
	 */
	@Override
	public final int showSignDialog(int width, int height, String data, SignatureObj.Parameters mP) {
		return engine.showSignDialog(width, height, data, mP);
	}
	
	@Override
	public final int storeSignature(Signer s, SignatureObj obj) {
		return engine.storeSignature(s, obj);
	}

	@Override
	public final void release() {
		engine.release();
	}

	@Override
	public final void setEventListener(ProgressListener l) {
		engine.setEventListener(l);
	}

	@Override
	public final void setDataCallback(DataCallback c) {
		engine.setDataCallback(c);
	}


	@Override
	public final boolean startMassInput(MassInputType inputType, OnSignatureResultListener d,
										SignatureObj details) {
		return engine.startMassInput(inputType, d, details);
	}

	@Override
	public final boolean validateSeal(String inputPath, String correctPath) {
		return engine.validateSeal(inputPath, correctPath);
	}

	@Override
	public final Bitmap loadSealBitmap(String dataGram, String userPin) {
		return engine.loadSealBitmap(dataGram, userPin);
	}

	/**
	 * Only clears the flag; the next setPoints call reseeds all four points.
	 */
	public void reset() {
		initialized = false;
	}
}
