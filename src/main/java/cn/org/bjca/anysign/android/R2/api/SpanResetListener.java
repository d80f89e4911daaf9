/*
 * Passes span changes reported by the editor back to the owning dialog, which rebuilds its span
 * views through resetSpanView on each change.
 */
package cn.org.bjca.anysign.android.R2.api;

import cn.org.bjca.anysign.android.R2.api.widget.SpanEditText.SpanActionListener;

final class SpanResetListener implements SpanActionListener {

	private MassInputDialog	owner;

	SpanResetListener(MassInputDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onSpanChanged() {
		this.owner.resetSpanView();
	}

}
