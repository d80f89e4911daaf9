/*
 * Top-level category with its ID and display name; MainAdapter shows the trimmed CategoryName.
 */
package com.solvivo.decoration.app.mvp.homepage.seckill.model;

import java.io.Serializable;

public class SuperMenuEntity implements Serializable {

    public String CategoryID;       //列表ID
    public String CategoryName;     //显示名称
}
