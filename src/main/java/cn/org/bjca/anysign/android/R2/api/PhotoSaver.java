/*
 * Turns a captured JPEG into signing evidence. It decodes the photo downsampled by a power of two,
 * recompresses it and may store it Base64-encoded as a PhotoObj in the dialog's data list. It then
 * records the photo's hash as bio data and hands the bytes to any status listener. Ids for stored
 * photos come from the dialog's nextPhotoCid, which the first stored photo recomputes after
 * purging this signature's earlier evidence.
 */
package cn.org.bjca.anysign.android.R2.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import cn.org.bjca.anysign.android.R2.api.Interface.RecordStatusListener;
import cn.org.bjca.anysign.android.R2.api.camera.capture.CameraView;
import cn.org.bjca.anysign.android.R2.api.camera.capture.PhotoCaptureHandler;
import cn.org.bjca.anysign.android.R2.api.utils.security.RsaVerifier;
import cn.org.bjca.anysign.android.R2.api.signing.RequestFactory;

import java.util.ArrayList;

final class PhotoSaver extends PhotoCaptureHandler {

	private final SignatureObj.Parameters parameters;
	private final SignatureObj signature;
	private SignatureDialog dialog;

	PhotoSaver(SignatureDialog dialog, CameraView cameraView,
			   SignatureObj.Parameters parameters,
			   SignatureObj signatureObj) {
		super(cameraView);

		this.dialog = dialog;
		this.parameters = parameters;
		this.signature = signatureObj;
	}

	@Override
	public final void savePhoto(byte[] photoData) {

		try {

			int dataobj_size;
			int max_img_size = AnySignBuild.DEFAULT_PRIVATE_EVIDENCE_PHOTO_WIDTH;
			int max_img_size2 = AnySignBuild.DEFAULT_PRIVATE_EVIDENCE_PHOTO_HEIGHT;
			int quality = AnySignBuild.DEFAULT_IMG_QUALITY;

			Bitmap bitmap = null;

			BitmapFactory.Options opts = new BitmapFactory.Options();

			// The first pass reads only the image bounds, so no pixel memory is allocated.
			opts.inJustDecodeBounds = true;

			if (photoData instanceof byte[]) {
				BitmapFactory.decodeByteArray((byte[]) photoData, 0, ((byte[]) photoData).length, opts);
			}


			// Example with a width limit of 1000: a 4000-pixel-wide photo halves to 2000 with k =
			// 2, then stops because 1000 is not above the limit, giving inSampleSize 2.
			int i = opts.outWidth;
			int j = opts.outHeight;
			int k = 1;

			// halve the sample size until the width fits the evidence photo limit
			while (i / 2 > max_img_size) {
				i /= 2;
				k <<= 1;
			}

			opts.inJustDecodeBounds = false;
			opts.inDither = false;
			opts.inSampleSize = k;
			opts.inScaled = false;

			if (photoData instanceof byte[]) {
				bitmap = BitmapFactory.decodeByteArray((byte[]) photoData, 0, ((byte[]) photoData).length, opts);
			}


			photoData = RequestFactory.ImageStampSigner.compressJpeg(quality, bitmap);

			bitmap.recycle();

			SignatureObj.Parameters params = parameters;

			if (params.storePhoto) {

				ArrayList<DataObj> dataList = dialog.dataStore.getDataList();

				if (dialog.allowStore) // If is true, we must purge old data and get new index value
				{
					int maxCid = 69;

					dataobj_size = dataList.size();

					for (int m = 0; m < dataobj_size; m++) {
						DataObj dobj = dataList.get(m);

						if (ContextID.isPriEvidence(dobj.Cid)) {

							if (dobj.OwnerCid == signature.Cid) {
								// Stepping m and the size back keeps the element shifted into slot
								// m from being skipped.
								dataList.remove(m);
								--m;
								-- dataobj_size;
							} else if (dobj.Cid > maxCid)
								maxCid = dobj.Cid;
						}
					}

					// Trace: with no other-owned evidence above 69 the next id is 70; a maximum of
					// 75 gives 76; a maximum of 79 jumps to 700.
					if (maxCid == 79)
						maxCid = 700;
					else
						maxCid = maxCid + 1;

					dialog.nextPhotoCid = maxCid;
					dialog.allowStore = false;
				}

				// An id outside the private-evidence range is reported and the photo is not
				// stored, but its hash is still recorded below.
				if (!ContextID.isPriEvidence(dialog.nextPhotoCid)) {
					cn.org.bjca.anysign.android.R2.api.exceptions.ErrorReporter.report(String.format("no more DataObj rooms for cid:%d, reject storing it", dialog.nextPhotoCid));

				} else {

					int next_free_cid = dialog.nextPhotoCid;

					dialog.nextPhotoCid = next_free_cid + 1;

					DataObj obj = new PhotoObj(next_free_cid, true);

					obj.Data = Base64.encodeToString(photoData, Base64.NO_WRAP);
					obj.OwnerCid = signature.Cid;

					dataList.add(obj);
				}
			}


			String signed_photo_hash = RsaVerifier.computeHash(photoData);

			// Post-increment: the first photo of a dialog is recorded under 1000 and the next
			// under 1001. CaptureTask passes the current value to takePicture.
			signature.addBioData(dialog.photoCid++, signed_photo_hash, BioType.PHOTO_SIGNER_IDENTITY_CARD_FRONT);

			RecordStatusListener listener = dialog.statusListener;

			if (listener != null) {

				int signature_cid = signature.Cid;

				RecordStatusListener statusListener = dialog.statusListener;

				statusListener.onDataSaved(signature_cid,
					photoData, BioType.PHOTO_SIGNER_IDENTITY_CARD_FRONT);
			}

			return;
		}  catch (Exception e) {
			// Any exception raised above, including one from a photo that decodes to no bitmap, is
			// only printed, so no bio data or listener call follows.
			e.printStackTrace();
		}
	}
}
