/*
 * Sits between a MyMoneyView and a MyMoneyModelImpl that it creates itself. Each request method
 * forwards its map to one model call and passes this presenter as the listener. Each listener
 * method then hands the model's result straight to the matching view method. Only the city-list
 * request builds its own parameters, encrypting them before they are sent. The presenter keeps no
 * state beyond these two references, so the view it was given is called back for every request
 * still in flight.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.presenter;

import com.solvivo.decoration.app.mvp.mine.model.MyMoneyBaseInfo;
import com.solvivo.decoration.app.mvp.mine.model.MyMoneyInfo;
import com.solvivo.decoration.app.mvp.mine.mymoney.model.MyMoneyModelImpl;
import com.solvivo.decoration.app.mvp.mine.mymoney.model.MyRenZhengMList;
import com.solvivo.decoration.app.mvp.mine.mymoney.model.TXCityInfo;
import com.solvivo.decoration.app.mvp.mine.mymoney.view.MyMoneyView;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.DES;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Tools;
import com.solvivo.decoration.app.utils.UtilsVar;

import java.util.HashMap;

public class MyMoneyPresenterImpl implements IMyMoneyPresenter, MyMoneyModelImpl.OnResultListener {
    private MyMoneyView myMoneyView;
    private MyMoneyModelImpl myMoneyModel;

    public MyMoneyPresenterImpl(MyMoneyView myMoneyView) {
        this.myMoneyView = myMoneyView;
        myMoneyModel = new MyMoneyModelImpl();
    }

    @Override
    public void getTXCityList() {
        HashMap<String, String> jMap = new HashMap<>();
        jMap.put("AccreditID", "YOUR_ACCREDIT_ID");
        jMap.put("CallTime", StringUtils.getStringDateFor3Decimal());
        // Example: with UtilsVar.CITY equal to "不限", CityName is sent as "其他"; any other value is
        // sent unchanged.
        if ("不限".equals(UtilsVar.CITY)) {
            jMap.put("CityName", "其他");
        } else {
            jMap.put("CityName", UtilsVar.CITY);
        }
        HashMap<String, String> map = new HashMap<>();
        try {
            // Encoding runs first, so messagename is added only when param was encoded without an
            // exception.
            map.put("param", DES.encodeDES(Tools.getJsonStr(jMap), DES.password, DES.password));
            map.put("messagename", "getCityFlagsByName");
        } catch (Exception e) {
            e.printStackTrace();
        }

        myMoneyModel.TXCityList(map, this);
    }

    @Override
    public void getUserAccount(HashMap<String, String> map) {
        myMoneyModel.UserAccount(map, this);
    }

    @Override
    public void getShiMingTask(HashMap<String, String> map) {
        myMoneyModel.isUserIdCardVerified(map, this);
    }

    @Override
    public void MyShiMingMTask(HashMap<String, String> map) {
        myMoneyModel.UserVerifyInfoQuery(map, this);
    }

    @Override
    public void getUserPayPasswordIsSet(HashMap<String, String> map) {
        myMoneyModel.IsSetUserPayPassword(map, this);
    }

    @Override
    public void TXCityListSuccess(TXCityInfo content) {
        myMoneyView.onTXCityListSuccess(content);
    }

    @Override
    public void TXCityListFailure() {
        myMoneyView.onTXCityListFailure();
    }

    @Override
    public void onMyMoneySuccess(MyMoneyInfo userAccountInfo) {
        myMoneyView.setUserAccount(userAccountInfo);
    }

    @Override
    public void onMyMoneyFailure(String errorStr) {
        myMoneyView.MyMoneyFailure(errorStr);
    }


    @Override
    public void isUserIdCardVerified(MyMoneyBaseInfo moneyBaseInfo) {
        myMoneyView.getisUserIdCardVerified(moneyBaseInfo);
    }

    @Override
    public void getUserPayPasswordIsSet(MyMoneyBaseInfo moneyBaseInfo) {
        myMoneyView.getIsSetUserPayPassword(moneyBaseInfo);
    }

    @Override
    public void UserVerifyInfoQuery(Query<MyRenZhengMList> queryOb) {
        myMoneyView.getUserVerifyInfoQuery(queryOb);
    }
}
