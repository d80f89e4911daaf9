/*
 * Serves a fixed array to a wheel view, giving each item's toString() text by index, the array
 * length as the count, and the maximum length passed in by the caller.
 */
package com.solvivo.decoration.app.view.wheel;

/**
 * Wheel adapter
 *
 * ClassName:LocaWheelAdapter
 */
public class LocaWheelAdapter<T> implements WheelAdapter {
	/**
	 * The default items length
	 */
	public static final int DEFAULT_LENGTH = -1;

	// items
	private T[] items;
	// length
	private int length;

	public LocaWheelAdapter(T[] items, int length) {
		this.items = items;
		this.length = length;
	}

	public LocaWheelAdapter(T[] items) {
		this.items = items;
	}

	@Override
	public String getItem(int index) {
		// Indexes outside 0 to items.length - 1 give null rather than throwing.
		if (index>=0&&index<items.length) {
			return items[index].toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public int getMaximumLength() {
		return length;
	}
}
