/*
 * Serializable holder for a single column name string.
 */
package com.solvivo.decoration.app.mvp.homepage.learndecorate.entity;

import java.io.Serializable;

/**
 * 发现精彩
 *
 */
public class CustomColumnData implements Serializable {
    public String customColumn1; // 栏目名
}
