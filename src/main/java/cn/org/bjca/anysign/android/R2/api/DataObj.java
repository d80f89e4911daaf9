/*
 * Base data holder extended by the photo, media and template items. Its transient flags stay out
 * of Java serialization and Gson output.
 */
package cn.org.bjca.anysign.android.R2.api;

/** A data item of the form (attachment, evidence, template), its content Base64 in Data. */
public class DataObj {
	public int Cid;
	public int OwnerCid = -1;
	public String Data;
	public String Format;
	public String PointHash;
	public int evidenceIndex = -1;
	public transient boolean encodeToDataGram;
	public transient boolean nessesary;

	public DataObj(int cid, boolean encodeToDataGram) {
		Cid = cid;
		this.encodeToDataGram = encodeToDataGram;
	}
}
