package cn.org.bjca.anysign.android.R2.api.Interface;

/** Receiver of the progress of a sign or seal session. */
public interface ProgressListener {
}
