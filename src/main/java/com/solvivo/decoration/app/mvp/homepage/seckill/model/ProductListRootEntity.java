/*
 * Result and Message strings, given as the "common" root type when product lists are parsed.
 */
package com.solvivo.decoration.app.mvp.homepage.seckill.model;

import java.io.Serializable;

public class ProductListRootEntity implements Serializable {
    public String Result;
    public String Message;
}
