// Stands in for BJCA's WSecX WSecurityEngineException: an engine adaptor that cannot start.
package cn.org.bjca.wsecx.interfaces;

public class WSecurityEngineException extends Exception {
    public WSecurityEngineException(String message) {
        super(message);
    }
}
