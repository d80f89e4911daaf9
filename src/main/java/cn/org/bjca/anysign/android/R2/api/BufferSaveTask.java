/*
 * Runnable that builds the API's buffer and passes it to the data listener; with no listener,
 * nothing is built.
 */
package cn.org.bjca.anysign.android.R2.api;

final class BufferSaveTask implements Runnable {

	private SignatureAPI api;

	BufferSaveTask(SignatureAPI api) {
		this.api = api;
	}

	@Override
	public final void run() {
		// notify the saved buffer
		if (api.dataListener != null) {
			byte buffer[] = api.buildBuffer();
			api.dataListener.onBufferSaved(buffer);
		}
	}
}
