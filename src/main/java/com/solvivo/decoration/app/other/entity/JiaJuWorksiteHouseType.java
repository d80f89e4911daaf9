/*
 * Holds a house type's Name and ID plus an int checkStatus that starts at 0; toString prints the
 * ID field under the label Id.
 */
package com.solvivo.decoration.app.other.entity;

import java.io.Serializable;

public class JiaJuWorksiteHouseType implements Serializable {
    /* Name	工地户型名字
     * Id	工地户型Id
     */
    public String Name;
    public String ID;
    // 1:选中  其他：未选中
    public int checkStatus = 0;
    
    @Override
    public String toString() {
        return "JiaJuWorksiteHouseType [Name=" + Name + ", Id=" + ID + "]";
    }
    
}
