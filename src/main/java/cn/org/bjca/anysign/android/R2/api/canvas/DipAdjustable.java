package cn.org.bjca.anysign.android.R2.api.canvas;

/**
 * Use to indicate that the implementor can perform an adjustment according
 * to the actual pixel length of the screen.
 */
public interface DipAdjustable {

    /**
     * Adjust the view according to the (dp)px of the screen.
     */
    void adjustViewDip();

    /**
     * Lets the implementor react after its content or settings change.
     */
    void notifyChanged();
}
