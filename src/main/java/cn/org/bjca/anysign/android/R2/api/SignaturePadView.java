/*
 * A canvas view for the owner's dialog. It hands the input type, context, layout params, config,
 * signature object and input listener unchanged to SignatureCanvasView and keeps the owning
 * MassInputDialog. Its onCanvasReady override has an empty body, so readiness of the canvas starts
 * no work here.
 */
package cn.org.bjca.anysign.android.R2.api;

import android.content.Context;
import android.view.ViewGroup;

import cn.org.bjca.anysign.android.R2.api.config.ConfigManager;
import cn.org.bjca.anysign.android.R2.api.widget.SignatureCanvasView;
import cn.org.bjca.anysign.android.R2.api.widget.input.InputPanel;

final class SignaturePadView extends SignatureCanvasView {

	private MassInputDialog	owner;

	SignaturePadView(MassInputDialog owner, MassInputType massInputType,
			Context context, ViewGroup.LayoutParams layoutParams,
			ConfigManager paramAnySignConfig, SignatureObj paramSignatureObj,
			InputPanel.InputListener paramInputListener) {
		super(
				massInputType, context, layoutParams, paramAnySignConfig,
				paramSignatureObj, paramInputListener);
		this.owner = owner;
	}


	@Override
	public final void onCanvasReady() {
	}

}
