/*
 * Holds an IsPrise flag and a Num value as strings; serialVersionUID is package-private.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.entity;

import java.io.Serializable;

public class GetPraiseResultInfo implements Serializable {

    static final long serialVersionUID = 1L;

    public    String IsPrise;

    public    String Num;

    @Override
    public String toString() {
        return "GetPraiseResultInfo [IsPrise=" + IsPrise + ", Num=" + Num + "]";
    }
}
