package cn.org.bjca.anysign.android.R2.api;

import java.util.ArrayList;

final class DeleteDataTask implements Runnable {
	private SignatureAPI api;
	private final int cid;

	DeleteDataTask(SignatureAPI api, int contextId) {
		this.api = api;
		cid = contextId;
	}

	@Override
	public final void run() {
		// arrays for batch ops
		ArrayList<SignatureObj> lstAllSigs;
		ArrayList<DataObj> lstAllData;

		// signature context ids
		if (cid >= 20 && cid <= 39) {
			lstAllSigs = api.dataStore.getSignatures();
			lstAllData = api.dataStore.getData();
			// loop in signatures and find the specified context
			for (int i = 0, j = lstAllSigs.size(); i < j; ++i) {
				SignatureObj obj = lstAllSigs.get(i);
				if (cid == obj.Cid) {
					// release objects
					obj.Image = null;
					obj.Points = null;
					if (obj.signature != null) {
						// 重要: free the memory of the bitmap
						obj.signature.recycle();
						obj.signature = null;
					}
					// remove data by owner cid
					for (int n = 0, m = lstAllData.size(); n < m; ++n) {
						DataObj dat = lstAllData.get(n);
						if (dat.OwnerCid == cid) {
							dat.Data = null;

							// remove evidences
							if (ContextID.isPriEvidence(dat.Cid)) {
								// Index and bound are both stepped back so the element shifted
								// into slot n is not skipped.
								lstAllData.remove(n--);
								--m;
							}
						}
					}

					// write out buffer
					if (api.dataListener != null) {
						if (api.bufferEnabled) {
							byte buffer[] = api.buildBuffer();
							api.dataListener.onDataDeleted(cid, buffer);
						} else {
							api.dataListener.onDataDeleted(cid, true);
						}
					}
					return;
				}
			}
		} else if (ContextID.isAttachment(cid)) {
			lstAllData = api.dataStore.getData();
			// find the target attachment
			for (int i = 0, j = lstAllData.size(); i < j; ++i) {
				DataObj obj = lstAllData.get(i);
				if (cid == obj.Cid) {
					// release data
					obj.Data = null;
					// write out buffer
					if (api.dataListener != null) {
						if (api.bufferEnabled) {
							byte temp[] = api.buildBuffer();
							api.dataListener.onDataDeleted(cid, temp);
						} else {
							api.dataListener.onDataDeleted(cid, true);
						}
					}
					return;
				}
			}
		}

		// Reached when the cid matches nothing or lies in neither range, and reports false.
		if (api.dataListener != null)
			api.dataListener.onDataDeleted(cid, false);
	}
}
