/*
 * Fetches the order's service team with one string request run on an io thread and observed on the
 * main thread. It reports progress at subscription and then calls the success callback.
 * XmlParserManager splits the reply into role entries and their users. A network error, or any
 * exception during parsing or delivery, yields a null result.
 */
package com.solvivo.decoration.app.mvp.order.serviceteam.model;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.ServiceTeamEntity;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.ServiceTeamNewInfo;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.ServiceTeamUserNew;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.QueryBeanTwoList;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The order's service team: one entry per role, with the role's earlier members.
 */
public class ServiceTeamModelImpl implements ServiceTeamModel {
    @Override
    public void netGetServiceTeam(HashMap<String, String> params, final ServiceTeamListener listener) {
        RetrofitManager.builder().getApiInterface().CommonStringRequest(params, OkHttpConfiguration.getCacheHeader(params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Called when the subscriber requests data during subscribe, before the
                        // reply arrives.
                        listener.onGetServiceTeamProgress();
                    }
                }).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                listener.onGetServiceTeamSuccess(null);
            }

            @Override
            public void onNext(String s) {
                try {
                    // Entries under "service" become ServiceTeamNewInfo and entries under "user"
                    // become ServiceTeamUserNew, collected with a ServiceTeamEntity. The null name
                    // and null class fill the fourth slot, which is typed Object.
                    listener.onGetServiceTeamSuccess(XmlParserManager.<ServiceTeamEntity, ServiceTeamNewInfo, ServiceTeamUserNew, Object>getQueryBeanTwoList(s, "service", "user", null, ServiceTeamNewInfo.class, ServiceTeamUserNew.class, ServiceTeamEntity.class, null));
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onGetServiceTeamSuccess(null);
                }
            }
        });
    }

    /**
     * Both callbacks run on the main thread; a null result means the request or the parsing
     * failed.
     */
    public interface ServiceTeamListener {
        void onGetServiceTeamProgress();

        void onGetServiceTeamSuccess(QueryBeanTwoList<ServiceTeamEntity, ServiceTeamNewInfo, ServiceTeamUserNew, Object> result);
    }
}
