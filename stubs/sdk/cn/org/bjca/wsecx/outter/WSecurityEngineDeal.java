// Stands in for BJCA's WSecX WSecurityEngineDeal: the software adaptor works; device adaptors (no device here) fail setEnv.
package cn.org.bjca.wsecx.outter;

import android.content.Context;

import cn.org.bjca.wsecx.WSecXInterfaceImpl;
import cn.org.bjca.wsecx.interfaces.WSecurityEngineException;

public class WSecurityEngineDeal {
    public static IWSecurityEngine getInstance(final String adaptor) {
        return new IWSecurityEngine() {
            private Context context;

            @Override
            public void setEnv(Context context) throws WSecurityEngineException {
                if ("SynoWirelessImpl".equals(adaptor)) throw new WSecurityEngineException("no " + adaptor + " device");
                this.context = context;
            }

            @Override
            public WSecXInterfaceImpl loadWSecXAppInterface() {
                return new WSecXInterfaceImpl(context);
            }
        };
    }
}
