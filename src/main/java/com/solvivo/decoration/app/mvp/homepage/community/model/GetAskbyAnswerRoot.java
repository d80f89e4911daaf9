/*
 * Holds one string field, Common, and declares no serialVersionUID.
 */
package com.solvivo.decoration.app.mvp.homepage.community.model;

import java.io.Serializable;

/**
 * 根据答案id获取相关问题的实体类
 */
public class GetAskbyAnswerRoot implements Serializable {


    public String Common;
}
