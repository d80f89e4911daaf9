/*
 * Mutable pen sample, reused through the set overloads.
 */
package cn.org.bjca.anysign.android.R2.api.signature;

/** A point of the pen track with its time and pressure. */
public class TimedPoint {
	public float x;
	public float y;
	public float time;
	public float pressure;

	public TimedPoint() {
	}

	public TimedPoint(float x, float y, float time, float pressure) {
		set(x, y, time, pressure);
	}

	/**
	 * Leaves pressure as it was. Use the four-argument form to replace it.
	 */
	public void set(float x, float y, float time) {
		this.x = x;
		this.y = y;
		this.time = time;
	}

	public void set(float x, float y, float time, float pressure) {
		set(x, y, time);
		this.pressure = pressure;
	}

	public void set(TimedPoint p) {
		set(p.x, p.y, p.time, p.pressure);
	}

	/**
	 * Same as set(p): copies all four fields.
	 */
	public void copyFrom(TimedPoint p) {
		set(p);
	}
}
