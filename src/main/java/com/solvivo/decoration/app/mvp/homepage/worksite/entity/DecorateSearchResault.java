/*
 * Holds a search's count and timeUsed as text; no serialVersionUID is declared.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.entity;

import java.io.Serializable;

public class DecorateSearchResault implements Serializable {

    public String count;

    public String timeUsed;

}
