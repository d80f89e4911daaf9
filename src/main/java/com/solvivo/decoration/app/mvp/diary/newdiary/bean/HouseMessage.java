/*
 * Carries one house's city, area, total price, room layout, address, style name and title as plain
 * strings, with no behaviour.
 */
package com.solvivo.decoration.app.mvp.diary.newdiary.bean;

import java.io.Serializable;

public class HouseMessage implements Serializable {
        public String id;
        public String cityname;
        public String area;// 面积
        public String price;// 房屋总价
        public String room;// 房型
        public String address;
        public String stylename;// 样式
        public String title;
}
