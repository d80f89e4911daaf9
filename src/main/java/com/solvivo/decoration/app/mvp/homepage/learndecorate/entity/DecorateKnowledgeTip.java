/*
 * Serializable holder of five public string fields with a fixed serialVersionUID of 1.
 */
package com.solvivo.decoration.app.mvp.homepage.learndecorate.entity;

import java.io.Serializable;

/**
 *装修百科实体类
 */
public class DecorateKnowledgeTip implements Serializable {

    private static final long serialVersionUID = 1L;

    public String state;
    public String message;
    public String trainserrmsgandroidios;
    public String newsTotal;
    public String total;

}
