/*
 * Callbacks through which account data reaches a view. These cover a MyMoneyInfo account result, a
 * TXCityInfo city list with its own failure callback, and a Query of MyRenZhengMList verification
 * records. Two MyMoneyBaseInfo answers report whether a pay password is set and whether the ID
 * card is verified, while MyMoneyFailure carries an error message as a string.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.view;

import com.solvivo.decoration.app.mvp.mine.model.MyMoneyBaseInfo;
import com.solvivo.decoration.app.mvp.mine.model.MyMoneyInfo;
import com.solvivo.decoration.app.mvp.mine.mymoney.model.MyRenZhengMList;
import com.solvivo.decoration.app.mvp.mine.mymoney.model.TXCityInfo;
import com.solvivo.decoration.app.other.entity.Query;

public interface MyMoneyView {
    void MyMoneyFailure(String e);

    void setUserAccount(MyMoneyInfo result);

    void onTXCityListFailure();

    void onTXCityListSuccess(TXCityInfo result);

    void getUserVerifyInfoQuery(Query<MyRenZhengMList> result);

    void getIsSetUserPayPassword(MyMoneyBaseInfo baseResultInfo);

    void getisUserIdCardVerified(MyMoneyBaseInfo baseResultInfo);


}
