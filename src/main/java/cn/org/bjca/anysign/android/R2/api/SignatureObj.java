/*
 * Holds one signature item. The public fields are serialized into the datagram, and the transient
 * ones hold local dialog and drawing settings. Evidence entries are keyed by index and created on
 * first use, so location, hash and media calls for one index all land on the same entry.
 * applySignature turns the signature bitmap into the Image fields. The local key pair made by
 * initLocalKeyPair signs the image only after notifyLock(false) releases the lock.
 */
package cn.org.bjca.anysign.android.R2.api;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import cn.org.bjca.anysign.android.R2.api.beans.serialize.signature.KeyPair;
import cn.org.bjca.anysign.android.R2.api.beans.serialize.signature.PlainData;
import cn.org.bjca.anysign.android.R2.api.config.ConfigManager;
import cn.org.bjca.anysign.android.R2.api.utils.security.RsaVerifier;

/**
 * One signature of the form: its rule and dialog settings, and once signed its image, track,
 * evidence and signature values.
 */
public class SignatureObj {
	/** Camera settings of the sign dialog; delays and intervals in seconds. */
	public static class Parameters {
		public boolean cameraEnabled;
		public boolean captureOnStart;
		public boolean captureRepeatedly;
		public boolean showPreview = true;
		public boolean storePhoto;
		/**
		 * By default the camera takes one capture, starting 1 second after opening, with 3 seconds
		 * between repeated captures.
		 */
		public int captureCount = 1;
		public int captureInterval = 3;
		public int firstCaptureDelay = 1;
	}

	public static class Size {
		public int Width;
		public int Height;

		/**
		 * Converts pixel sizes to dp through ConfigManager, overwriting both fields.
		 */
		public void set(ConfigManager config, int widthPx, int heightPx) {
			Width = config.pixelToDip(widthPx);
			Height = config.pixelToDip(heightPx);
		}
	}

	public static class Geo {
		public double Latitude;
		public double Longitude;
		public long Time;

		/**
		 * Copies the values once; later changes to the Location are not reflected.
		 */
		Geo(Location l) {
			Latitude = l.getLatitude();
			Longitude = l.getLongitude();
			Time = l.getTime();
		}
	}

	public static class Evidence {
		public int Index;
		public String Hash;
		public BioType Type;
		/**
		 * Stays -1 unless addMediaEvidence links a media item.
		 */
		public int MediaCid = -1;
		public Geo Geo;
	}

	public int Cid;
	public Signer Signer;
	public SignRule SignRule;
	public Size ImageSize = new Size();
	public PlainData Points;
	public String Image;
	public String ImageHash;
	public String ImageSign;
	public String SignValue;
	public boolean IsTSS;
	public KeyPair KeyPair;
	public Geo Geo;
	public ArrayList<Evidence> Evidences = new ArrayList<Evidence>();

	/**
	 * The transient fields below are left out of serialization and exist only while the app runs.
	 */
	public transient Bitmap signature;
	public transient boolean nessesary;
	public transient String title;
	public transient int titleSpanFromOffset;
	public transient int titleSpanToOffset;
	/**
	 * Default sizes, 160 by 80 for the signature and 600 by 360 for its dialog; the units are not
	 * set here.
	 */
	public transient float single_width = 160f;
	public transient float single_height = 80f;
	public transient float single_dialog_width = 600f;
	public transient float single_dialog_height = 360f;
	public transient int xoffset;
	public transient int yoffset;
	public transient int penColor = Color.BLACK;
	public transient boolean enableSignatureRecording = true;
	public transient boolean antialias = true;
	public transient boolean useLocalKeyPair;
	private transient boolean locked;

	public SignatureObj(int cid, SignRule rule, String title, int titleSpanFromOffset, int titleSpanToOffset) {
		Cid = cid;
		SignRule = rule;
		this.title = title;
		this.titleSpanFromOffset = titleSpanFromOffset;
		this.titleSpanToOffset = titleSpanToOffset;
	}

	/** Makes the local key pair in the background; the object stays locked until it is there. */
	void initLocalKeyPair() {
		// The lock is taken before the task starts, so applySignature cannot sign with a key pair
		// that is not ready.
		notifyLock(true);
		new KeyPairGenerateTask(this).execute();
	}

	/**
	 * Synchronized so that notifyAll is legal; releasing the lock wakes every thread waiting on
	 * this object.
	 */
	synchronized void notifyLock(boolean lock) {
		locked = lock;
		if (!lock)
			notifyAll();
	}

	void setLocation(Location l) {
		Geo = new Geo(l);
	}

	/**
	 * Creates the evidence entry for the index if it does not exist yet.
	 */
	void setLocation(int index, Location l) {
		evidence(index).Geo = new Geo(l);
	}

	void setMediaLocation(int index, Location l, MediaObj media) {
		setLocation(index, l);
		media.Latitude = l.getLatitude();
		media.Longitude = l.getLongitude();
	}

	void addEvidence(int index, String hash, BioType type) {
		Evidence e = evidence(index);
		e.Hash = hash;
		e.Type = type;
	}

	void addBioData(int index, String hash, BioType type) {
		addEvidence(index, hash, type);
	}

	void addMediaEvidence(int index, String hash, BioType type, MediaObj media) {
		addEvidence(index, hash, type);
		// Records the media item's context id on the evidence entry, so the entry points to its
		// media item.
		evidence(index).MediaCid = media.Cid;
	}

	/**
	 * Linear search by Index; a missing index is appended, so it never returns null and indexes
	 * stay unique.
	 */
	private Evidence evidence(int index) {
		for (Evidence e : Evidences)
			if (e.Index == index)
				return e;
		Evidence e = new Evidence();
		e.Index = index;
		Evidences.add(e);
		return e;
	}

	/** Encodes the signature bitmap into Image, with its hash, signed by the local key if any. */
	void applySignature() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument has no effect; signature must already be set.
		signature.compress(Bitmap.CompressFormat.PNG, 100, out);
		byte[] png = out.toByteArray();
		Image = Base64.encodeToString(png, Base64.NO_WRAP);
		// The hash covers the PNG bytes, not the Base64 text.
		ImageHash = RsaVerifier.computeHash(png);
		// While key generation is running, or without a key pair, ImageSign is left as it was.
		if (KeyPair != null && !locked)
			ImageSign = KeyPair.sign(png);
	}
}
