package cn.org.bjca.anysign.android.R2.api;

import android.view.View;

/**
 * Clears the input controller's current handwriting when the close button is clicked.
 */
final class InputCloseClickListener implements View.OnClickListener {

	private MassInputDialog	owner;

	InputCloseClickListener(MassInputDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(View paramView) {
		this.owner.inputController.clear();
	}

}
