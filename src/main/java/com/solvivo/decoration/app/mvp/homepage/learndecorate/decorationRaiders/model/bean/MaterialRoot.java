/*
 * Carries the reply's root-level strings; the activities compare message with "success" and parse
 * total as the item count.
 */
package com.solvivo.decoration.app.mvp.homepage.learndecorate.decorationRaiders.model.bean;

import java.io.Serializable;

/**
 * 实体属性根节点
 */

public class MaterialRoot implements Serializable {

    private static final long serialVersionUID = 1L;
    public String message;
    public String state;
    public String total;
    public String trainserrmsgandroidios;
}
