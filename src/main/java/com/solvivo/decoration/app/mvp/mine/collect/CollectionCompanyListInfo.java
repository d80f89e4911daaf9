/*
 * Holds the header of the collected-company list reply, whose issuccess and recordcount
 * CollectedCompanyListActivity reads to drive paging.
 */
package com.solvivo.decoration.app.mvp.mine.collect;

import java.io.Serializable;

public class CollectionCompanyListInfo implements Serializable {
     /**
     是否成功,成功标志为1
     */
    public  String  issuccess;

    /**
     返回异常详细信息
     */
    public String errormessage;

    /**
      返回当前记录总数
     */
    public String recordcount;

    @Override
    public String toString() {
        // Lists all three fields in one line for logging.
        return "CollectionCompanyListInfo[" +
                "issuccess=" + issuccess +
                ", errormessage=" + errormessage +
                ", recordcount=" + recordcount +
                ']';
    }
}
