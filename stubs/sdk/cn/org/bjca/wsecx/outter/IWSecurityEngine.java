// Stands in for BJCA's WSecX IWSecurityEngine: one engine adaptor (software or device).
package cn.org.bjca.wsecx.outter;

import android.content.Context;

import cn.org.bjca.wsecx.WSecXInterfaceImpl;
import cn.org.bjca.wsecx.interfaces.WSecurityEngineException;

public interface IWSecurityEngine {
    void setEnv(Context context) throws WSecurityEngineException;

    WSecXInterfaceImpl loadWSecXAppInterface();
}
