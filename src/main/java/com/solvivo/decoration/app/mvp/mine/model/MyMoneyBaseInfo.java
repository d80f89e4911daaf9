/*
 * Carries the reply of the can-enter check in MyDetailInfoActivityModelImpl, with all three fields
 * kept as raw strings.
 */
package com.solvivo.decoration.app.mvp.mine.model;

import java.io.Serializable;

public class MyMoneyBaseInfo implements Serializable {
    /**
     * A fixed value keeps serialized copies compatible.
     */
    private static final long serialVersionUID = 1L;
    public String ServerTime;
    public String Message;
    public String Content;

    @Override
    public String toString() {
        return "MyMoneyBaseInfo [ServerTime=" + ServerTime + ", Message="
                + Message + ", Content=" + Content + "]";
    }
}
