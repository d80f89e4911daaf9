/*
 * Three requests a presenter starts from a parameter map: category and brand lists, the product
 * list, and ad data.
 */
package com.solvivo.decoration.app.mvp.homepage.seckill.presenter;

import java.util.HashMap;

public interface IJiaJuSecKillPresenter {

    //获取一级 二级 列表内容
    void getComplaintProgressData(HashMap<String, String> hashMap);
    //获取产品列表内容
    void getProductListData(HashMap<String, String> hashMap);
    //获取广告数据
    void getAdData(HashMap<String, String> hashMap);
}
