/*
 * Front object of a signing session. Templates, data items and signature items go into one
 * DataStore, and commit ends the setup. Each showInputDialog opens a SignatureDialog on the main
 * thread, with sigLock allowing only one open at a time. isReadyToUpload checks the necessary
 * items, and getUploadDataGram hands the whole store to Util for packing. Context ids form one
 * namespace shared by data and signature items.
 */
package cn.org.bjca.anysign.android.R2.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.SparseArray;

import java.util.ArrayList;

import cn.org.bjca.anysign.android.R2.api.Interface.OnSignatureResultListener;
import cn.org.bjca.anysign.android.R2.api.Interface.RecordStatusListener;
import cn.org.bjca.anysign.android.R2.api.beans.DeviceInfo;
import cn.org.bjca.anysign.android.R2.api.beans.serialize.GsonUtil;
import cn.org.bjca.anysign.android.R2.api.config.ConfigManager;
import cn.org.bjca.anysign.android.R2.api.core.DataStore;
import cn.org.bjca.anysign.android.R2.api.exceptions.WrongContextIdException;
import cn.org.bjca.anysign.android.R2.api.signing.RequestFactory;
import cn.org.bjca.anysign.android.R2.api.signing.SignProvider;
import cn.org.bjca.anysign.android.R2.api.signing.SignRequestBuilder;
import cn.org.bjca.anysign.android.R2.api.utils.security.RsaVerifier;
import cn.org.bjca.anysign.android.R2.api.widget.SignatureCanvasView;

/**
 * The signing API of the e-contract screens: holds the template, the signature and data items of
 * a form, takes each signature in a dialog and packs everything into the encrypted upload datagram.
 */
public class SignatureAPI {
	final Context context;
	final ConfigManager config;
	final String channel;
	final String mediaDir;
	final DataStore dataStore = new DataStore();
	final SparseArray<String> signatureDataMap = new SparseArray<String>();
	OnSignatureResultListener listener;
	OnSignatureResultListener dataListener;
	RecordStatusListener eventListener;
	RecordStatusListener recordListener;
	boolean bufferEnabled;
	SignatureObj signatureObj;
	SignatureObj currentSignObj;
	DataObj currentMediaObj;
	DataObj currentMedia;
	MediaObj currentVideoObj;
	SignatureDialog scaledPanel;
	SignatureCanvasView signaturePanel;
	/**
	 * Set while a signature dialog is open; showDialog refuses new dialogs until setSigLock(false)
	 * clears it.
	 */
	private boolean sigLock;
	private boolean recorderLock;
	private boolean committed;

	/**
	 * @param mediaDir folder of the recorded media, the app's cache folder when null
	 * @param channel  channel id of the app at the signing service
	 */
	public SignatureAPI(Context context, String mediaDir, String channel) {
		// An empty channel is rejected up front, because the channel selects the ConfigManager and
		// acts as a fallback signer id.
		if (channel == null || channel.length() == 0)
			throw new IllegalArgumentException("Argument channel must not be null or empty.");
		this.context = context;
		this.channel = channel;
		// The path is resolved once; later changes to the cache directory do not affect it.
		this.mediaDir = mediaDir != null ? mediaDir : context.getCacheDir().getAbsolutePath();
		config = ConfigManager.getInstance(context, channel);
	}

	/** Sets the document: its type, content, and the work order number and serial naming it. */
	public void setTemplate(int type, byte[] content, String woNumber, String serialNo) {
		// Each call adds another template, and the hash is computed from the raw bytes before
		// Base64. Calling it twice makes getUploadDataGram return a list.
		dataStore.getTemplates().add(new Template(type, content, woNumber, serialNo, RsaVerifier.computeHash(content)));
	}

	public void addDataObj(DataObj obj) throws WrongContextIdException {
		// Checks both lists, so a data item and a signature item can never share a context id; the
		// first insert of an id wins.
		if (findData(obj.Cid) != null || findSignature(obj.Cid) != null)
			throw new WrongContextIdException("context id in use: " + obj.Cid);
		dataStore.getDataObjs().add(obj);
	}

	public void addSignatureObj(SignatureObj obj) throws WrongContextIdException {
		if (findData(obj.Cid) != null || findSignature(obj.Cid) != null)
			throw new WrongContextIdException("context id in use: " + obj.Cid);
		dataStore.getSignatureObjs().add(obj);
	}

	/** Ends the set up; signatures can be taken from now on. */
	public void commit() {
		// Only sets the flag that showInputDialog checks; items can still be added afterwards.
		committed = true;
	}

	public void setOnSignatureResultListener(OnSignatureResultListener l) {
		listener = l;
		dataListener = l;
	}

	/** Opens the signature dialog of the signature item contextId. */
	public void showInputDialog(int contextId) throws WrongContextIdException {
		if (!committed)
			throw new IllegalStateException("commit() first");
		SignatureObj obj = findSignature(contextId);
		if (obj == null)
			throw new WrongContextIdException("no signature item " + contextId);
		// Off the main thread, the item is looked up again by id when the posted task runs, and
		// the dialog is shown then.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			// called from a page script: dialogs are made on the main thread
			final int cid = contextId;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					showDialog(findSignature(cid));
				}
			});
		} else
			showDialog(obj);
	}

	private void showDialog(SignatureObj obj) {
		// A second request while a dialog is open is dropped silently; no exception is thrown and
		// no callback is made.
		if (sigLock)
			return;
		signatureObj = currentSignObj = obj;
		// The button size passed is 100 by 40, scaled through getFlexablePxSize.
		scaledPanel = new SignatureDialog(context, dataStore, obj, config,
				config.getFlexablePxSize(100), config.getFlexablePxSize(40));
		scaledPanel.setOnConfirmListener(new ScaledSignatureEventListener(this));
		scaledPanel.setRecordStatusListener(recordListener);
		// The lock is taken before showing, so a request that arrives during showing is already
		// refused.
		setSigLock(true);
		scaledPanel.showSignatureDialog(null);
	}

	public void setData(int contextId, byte[] data) throws WrongContextIdException {
		DataObj obj = findData(contextId);
		if (obj == null)
			throw new WrongContextIdException("no data item " + contextId);
		// Replaces any earlier content, stored as Base64 without line breaks; template items are
		// not searched.
		obj.Data = Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/** True when every necessary signature is signed and every necessary data item is set. */
	public boolean isReadyToUpload() {
		// Without any template, the upload is never ready, even if every item is filled.
		if (dataStore.getTemplates().isEmpty())
			return false;
		for (SignatureObj s : dataStore.getSignatureObjs())
			if (s.nessesary && s.Image == null)
				return false;
		for (DataObj d : dataStore.getDataObjs())
			if (d.nessesary && d.Data == null)
				return false;
		return true;
	}

	/** The encrypted datagram (a String), or one per template (a list) when there are several. */
	public Object getUploadDataGram() {
		ArrayList<String> grams = Util.getUploadDataGramV2Batch(context, config, dataStore, new DeviceInfo(), channel);
		if (grams == null || grams.isEmpty())
			return null;
		// Callers must check the type: one template gives a String, several give the list. Null
		// means Util produced nothing.
		return grams.size() == 1 ? grams.get(0) : grams;
	}

	byte[] buildBuffer() {
		// The whole store, serialized as JSON by Gson, with transient fields left out; getBytes
		// uses the platform charset.
		return GsonUtil.getInstance().getJsonStr(dataStore, DataStore.class).getBytes();
	}

	void requestRecorderQueue(boolean busy) {
		recorderLock = busy;
	}

	void setSigLock(boolean lock) {
		sigLock = lock;
	}

	/**
	 * Signs the current signature on the device: a key pair and its certificate request for the
	 * signer, and the signed stamp of the signature image (with the certified key for ONCE_CERT,
	 * else with the seal key of the channel).
	 */
	void callTabletSigningService() {
		// Acts on signatureObj, the item last opened by showDialog.
		SignatureObj obj = signatureObj;
		// The request is keyed by the signer's name bytes, or by the channel when the item has no
		// signer.
		byte[] certData = (obj.Signer != null ? obj.Signer.UName : channel).getBytes();
		new SignRequestBuilder(channel, certData, obj).buildRequest(context, config);
		// Chooses the stamp signer from the seal type in the configuration; any value other than
		// ONCE_CERT uses the image stamp signer.
		SignProvider stamp = "ONCE_CERT".equals(config.getSealType())
				? new RequestFactory.PdfStampSigner(obj.signature, channel)
				: new RequestFactory.ImageStampSigner(obj.signature, channel);
		obj.SignValue = stamp.sign(context);
	}

	private SignatureObj findSignature(int cid) {
		// Linear search that returns the first match; ids are unique because of the checks in the
		// add methods.
		for (SignatureObj s : dataStore.getSignatureObjs())
			if (s.Cid == cid)
				return s;
		return null;
	}

	private DataObj findData(int cid) {
		for (DataObj d : dataStore.getDataObjs())
			if (d.Cid == cid)
				return d;
		return null;
	}
}
