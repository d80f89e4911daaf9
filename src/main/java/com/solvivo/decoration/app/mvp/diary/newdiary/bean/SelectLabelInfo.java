/*
 * Wraps a label list reply: message, numeric result, total count and the LabelInfo entries, each
 * with a stage name, id and hot flag. The constructor gives data an empty list, so an instance
 * built directly can be iterated without a null check.
 */
package com.solvivo.decoration.app.mvp.diary.newdiary.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectLabelInfo implements Serializable{
    public String message;
    public int result;
    public int allcount;
    public List<LabelInfo> data ;

    public SelectLabelInfo(){
        data = new ArrayList<>();
    }

    /**
     * Because LabelInfo is a non-static inner class, each instance keeps a reference to its
     * enclosing SelectLabelInfo, and serializing one also writes that outer object.
     */
    public class LabelInfo implements Serializable{
        public String stagename;
        public String id;
        public int ishot;

        @Override
        public String toString() {
            return "Label{" +
                    "stagename='" + stagename + '\'' +
                    ", id='" + id + '\'' +
                    ", ishot=" + ishot +
                    '}';
        }
    }

}
