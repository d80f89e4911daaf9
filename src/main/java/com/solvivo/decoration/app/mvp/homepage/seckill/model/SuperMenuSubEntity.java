/*
 * Brand entry under a category, parsed with the tag "BrandList"; SelectCheck starts false and
 * marks whether the entry is selected.
 */
package com.solvivo.decoration.app.mvp.homepage.seckill.model;

import java.io.Serializable;

public class SuperMenuSubEntity implements Serializable {

    public String BrandID;
    public String BrandName;             //显示各项名称
    public String ProductCount;          //商品数量
    public String PCategoryID;
    public boolean SelectCheck = false;  //是否选中
}
