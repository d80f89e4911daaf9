/*
 * Wraps a stage list reply: message, numeric result, total count and StageInfo entries holding an
 * id and a stage name. The constructor gives data an empty list, so a directly built instance can
 * be iterated without a null check.
 */
package com.solvivo.decoration.app.mvp.diary.newdiary.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectStageInfo implements Serializable{
    public String message;
    public int result;
    public int allcount;
    public List<StageInfo> data ;

    public SelectStageInfo(){
        data = new ArrayList<>();
    }

    /**
     * As a non-static inner class, each StageInfo holds its enclosing SelectStageInfo, and that
     * object is serialized along with it.
     */
    public class StageInfo implements Serializable{
        public String id;
        public String stagename;

        @Override
        public String toString() {
            return "StageInfo{" +
                    "id='" + id + '\'' +
                    ", stagename='" + stagename + '\'' +
                    '}';
        }
    }

}
