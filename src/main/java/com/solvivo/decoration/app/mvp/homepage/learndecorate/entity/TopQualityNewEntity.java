/*
 * Pairs a column name with its entry data. DecorationGuidePresenterImpl parses lists of these from
 * the "result" JSON field.
 */
package com.solvivo.decoration.app.mvp.homepage.learndecorate.entity;

import java.io.Serializable;

/**
 * 最新精品 最近最热
 */
public class TopQualityNewEntity implements Serializable {
    public CustomColumnData customColumnData;
    public NormalColumnQualityData normalColumnData;
}
