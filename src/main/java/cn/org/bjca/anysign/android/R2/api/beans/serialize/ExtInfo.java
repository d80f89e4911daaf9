package cn.org.bjca.anysign.android.R2.api.beans.serialize;

/** Extension data of a form; none is set by this SDK version. */
public class ExtInfo {
}
