/*
 * Callback interface through which seckill page loading is reported. onProgress and onFailure
 * signal the request state. Each success method delivers one kind of parsed result: a list of
 * AdPicEntity, a QueryThree of root, menu and sub-menu entities, or a Query of ProductListEntity.
 */
package com.solvivo.decoration.app.mvp.homepage.seckill.view;

import com.solvivo.decoration.app.mvp.homepage.seckill.model.AdPicEntity;
import com.solvivo.decoration.app.mvp.homepage.seckill.model.ProductListEntity;
import com.solvivo.decoration.app.mvp.homepage.seckill.model.SuperMenuEntity;
import com.solvivo.decoration.app.mvp.homepage.seckill.model.SuperMenuRootEntity;
import com.solvivo.decoration.app.mvp.homepage.seckill.model.SuperMenuSubEntity;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.other.entity.QueryThree;

import java.util.List;

public interface IJiaJuSecKillListener {

    void onProgress();

    void onFailure();

    void getAdDataSuccess(List<AdPicEntity> data);

    void getComplaintSuccess(QueryThree<SuperMenuRootEntity, SuperMenuEntity, SuperMenuSubEntity> data);

    void getProductListSuccess(Query<ProductListEntity> data);
}
