/*
 * Serializable item of the list that getAdData delivers, wrapping one NormalColumnData.
 */
package com.solvivo.decoration.app.mvp.homepage.seckill.model;

import java.io.Serializable;

public class AdPicEntity implements Serializable{
    public NormalColumnData normalColumnData;
}
