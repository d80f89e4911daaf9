/*
 * Holds a server reply's message and result strings plus two returned identifiers, baseid and id.
 */
package com.solvivo.decoration.app.mvp.diary.newdiary.bean;

import java.io.Serializable;

public class NewDiaryResult  implements Serializable {
    public String message;// 结果标志信息
    public String result;// 成功与否
    public String baseid;
    public String id;
}
