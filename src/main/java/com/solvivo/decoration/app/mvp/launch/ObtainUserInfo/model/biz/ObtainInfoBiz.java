/*
 * Records a user's home-decoration profile (stage, apartment layout and up to three styles),
 * stores it in shared preferences and maps between displayed names and the code values sent to a
 * server. Selections are indices into fixed option lists that the constructors build.
 * saveAllRecord turns those indices into a key-to-entry map for saveLocalUserInfo and then, when a
 * user is logged in, starts UploadTask. A server reply enters through dealWithObtainServerInfo, is
 * parsed off the main thread and written through the same save path. Both static entry points and
 * saveAllRecord work through the static instance that getObtainInfoBiz creates.
 */
package com.solvivo.decoration.app.mvp.launch.ObtainUserInfo.model.biz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.launch.ObtainUserInfo.model.listener.UpdateUserInfoListener;
import com.solvivo.decoration.app.net.Apn;
import com.solvivo.decoration.app.other.entity.MyAccountInfo;
import com.solvivo.decoration.app.other.entity.MyAccountInfoAll;
import com.solvivo.decoration.app.other.entity.User;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ObtainInfoBiz implements IObtainInfoBiz {
    /**
     * Shared instance used by getObtainInfoBiz, saveAllRecord, UploadTask and the static save
     * helpers; refreshBiz replaces it.
     */
    private static ObtainInfoBiz biz;
    private Context context;
    /**
     * Rebuilt on every getLocalUserInfo call and returned to the caller.
     */
    private HashMap<String, MyAccountInfo> map;
    private SharedPreferences pref;
    private UpdateUserInfoListener listener;
    private ArrayList<MyAccountInfo> basicStageList;
    private ArrayList<MyAccountInfo> stageList;
    private ArrayList<MyAccountInfo> houseList;
    private ArrayList<MyAccountInfo> styleList;
    /**
     * The three single selections are positions in their lists, not option values, and -1 means
     * nothing is chosen.
     */
    private int selectedStage = -1;
    private int selectedBasicStage = -1;
    private int selectedApartmentLayout = -1;
    /**
     * Holds positions in styleList; saveAllRecord only uses the first three.
     */
    private ArrayList<Integer> selectedStyle = new ArrayList<Integer>();

    @Override
    public ArrayList<Integer> getSelectedStyle() {
        return selectedStyle;
    }

    @Override
    public void setSelectedStyle(ArrayList<Integer> selectedStyle) {
        this.selectedStyle = selectedStyle;
    }

    @Override
    public int getSelectedApartmentLayout() {
        return selectedApartmentLayout;
    }

    @Override
    public void setSelectedApartmentLayout(int selectedApartmentLayout) {
        this.selectedApartmentLayout = selectedApartmentLayout;
    }

    @Override
    public int getSelectedBasicStage() {
        return selectedBasicStage;
    }

    @Override
    public void setSelectedBasicStage(int selectedBasicStage) {
        this.selectedBasicStage = selectedBasicStage;
    }

    @Override
    public int getSelectedStage() {
        return selectedStage;
    }

    @Override
    public void setSelectedStage(int selectedStage) {
        this.selectedStage = selectedStage;
    }

    @Override
    public void saveAllRecord() {
        HashMap<String, MyAccountInfo> map = new HashMap<String, MyAccountInfo>();

        // A basic stage takes precedence unless its entry has the value "-1" (the second basic
        // entry), in which case the detailed stage, if any, is stored instead.
        if ((selectedBasicStage >= 0) && !getBasicDecorationStageList().get(selectedBasicStage).Value.equals("-1")) {
            map.put("DecorationStage", basicStageList.get(selectedBasicStage));
        }
        else if (selectedStage != -1) {
            map.put("DecorationStage", stageList.get(selectedStage));
        }

        // Keys left out of the map keep their stored values, because saveInfo skips absent keys.
        if (selectedApartmentLayout != -1) {
            map.put("ApartmentLayout", houseList.get(selectedApartmentLayout));
        }
        // With one or two styles chosen, the unused slots are put as null so that older stored
        // styles are cleared, e.g. selection [2] stores the entry with value "12" as Style1 and
        // clears Style2 and Style3. An empty selection leaves all three stored styles as they
        // were.
        if (selectedStyle.size() > 0) {
            for (int i = 0; i < 3; i++) {
                if (i < selectedStyle.size()) {
                    map.put("Style" + (i + 1), styleList.get(selectedStyle.get(i)));
                } else {
                    map.put("Style" + (i + 1), null);
                }
            }
        }

        // Writes through the static shared instance rather than this object.
        biz.saveLocalUserInfo(map);

        // The upload only starts for a logged-in user, and UploadTask checks this again on its
        // background thread.
        if (SolvivoApp.getSelf().getUser_2() != null) {
            UploadTask uploadtask = new UploadTask();
            uploadtask.execute();
        }
    }

    /**
     * Runs updateUserInfoToServer off the main thread, then sends the "refresh_feedlist" broadcast
     * from onPostExecute on the main thread.
     */
    public class UploadTask extends AsyncTask<String, String, String> {


        @Override
        protected String doInBackground(String... params) {
            if (SolvivoApp.getSelf().getUser_2() != null) {
                biz.updateUserInfoToServer(SolvivoApp.getSelf().getUser_2());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The broadcast is sent after the background work finishes, whether or not a user was
            // present at that point.
            context.sendBroadcast(new Intent().setAction("refresh_feedlist"));
        }
    }

    /**
     * Clears every selection and the isclick flag on each detailed-stage, layout and style entry;
     * the basic stage entries keep their flags.
     */
    @Override
    public void resetAllList() {
        selectedApartmentLayout = -1;
        selectedBasicStage = -1;
        selectedStyle.clear();
        selectedStage = -1;
        // j counts the lists whose last element has been reset
        for (int i = 0, j = 0; j < 3; i++) {
            if (i < stageList.size()) {
                stageList.get(i).isclick = false;
                if (i == stageList.size() - 1) {
                    j++;
                }
            }
            if (i < houseList.size()) {
                houseList.get(i).isclick = false;
                if (i == houseList.size() - 1) {
                    j++;
                }
            }
            if (i < styleList.size()) {
                styleList.get(i).isclick = false;
                if (i == styleList.size() - 1) {
                    j++;
                }
            }
        }
    }

    /**
     * Lazily creates the shared instance with the application context.
     */
    public static ObtainInfoBiz getObtainInfoBiz() {
        if (biz == null) {
            biz = new ObtainInfoBiz();
        }
        return biz;
    }

    /**
     * Discards the current instance, so all selections and click flags start fresh on the next
     * access.
     */
    public static void refreshBiz() {
        biz = new ObtainInfoBiz();
    }

    /**
     * Uses the application context and a private preference file, then fills the option lists. The
     * fields are still null here, so each getter builds its list.
     */
    public ObtainInfoBiz() {
        context = SolvivoApp.getSelf().getApplicationContext();
        pref = context.getSharedPreferences("UserDecorationInfo", Context.MODE_PRIVATE);
        basicStageList = getBasicDecorationStageList();
        styleList = getStyleList();
        houseList = getApartmentLayoutList();
        stageList = getDecorationStageList();
    }

    public ObtainInfoBiz(Context context) {
        this.context = context;
        // Same setup as the default constructor, but the preference file is opened in
        // multi-process mode with the given context.
        pref = context.getSharedPreferences("UserDecorationInfo", Context.MODE_MULTI_PROCESS);
        basicStageList = getBasicDecorationStageList();
        styleList = getStyleList();
        houseList = getApartmentLayoutList();
        stageList = getDecorationStageList();
    }

    /**
     * Each of the five keys is written as two entries, name plus "Name" and name plus "Value",
     * e.g. "Style1Name" and "Style1Value". commit writes them synchronously.
     */
    @Override
    public void saveLocalUserInfo(Map<String, MyAccountInfo> userInfoMap) {
        SharedPreferences.Editor editor = pref.edit();

        saveInfo("DecorationStage", userInfoMap, editor);
        saveInfo("ApartmentLayout", userInfoMap, editor);

        saveInfo("Style1", userInfoMap, editor);
        saveInfo("Style2", userInfoMap, editor);
        saveInfo("Style3", userInfoMap, editor);
        editor.commit();
    }

    @Override
    public Map<String, MyAccountInfo> getLocalUserInfo() {
        map = new HashMap<String, MyAccountInfo>();
        map.put("DecorationStage", getInfo("DecorationStage"));
        map.put("ApartmentLayout", getInfo("ApartmentLayout"));

        map.put("Style1", getInfo("Style1"));
        map.put("Style2", getInfo("Style2"));
        map.put("Style3", getInfo("Style3"));
        return map;
    }

    @Override
    public void updateUserInfoToServer(User user) {
        if (user != null) {
            Map<String, MyAccountInfo> infoMap = getLocalUserInfo();
            MyAccountInfo stage = infoMap.get("DecorationStage");
            MyAccountInfo ApartmentLayout = infoMap.get("ApartmentLayout");
            MyAccountInfo Style1 = infoMap.get("Style1");
            MyAccountInfo Style2 = infoMap.get("Style2");
            MyAccountInfo Style3 = infoMap.get("Style3");

            HashMap<String, String> requestMap = new HashMap<String, String>();
            requestMap.put("messagename", "UpdateZxUserInfo");
            // The token comes from Apn.imei when that is set, otherwise from the device id, and it
            // is left out if both are empty.
            String imei = Apn.imei;
            TelephonyManager tm;
            String device_imei = "";
            if (StringUtils.isNullOrEmpty(imei)) {
                tm = (TelephonyManager) SolvivoApp.getSelf().getApplicationContext()
                        .getSystemService(Context.TELEPHONY_SERVICE);
                device_imei = tm.getDeviceId();
                if (!StringUtils.isNullOrEmpty(device_imei)) {
                    requestMap.put("Token", device_imei);
                }
            } else {
                requestMap.put("Token", imei);
            }
            requestMap.put("solvivoID", user.userid);
            requestMap.put("SolvivoName", user.username);
            requestMap.put("NickName", user.nickname);
            requestMap.put("IsPart", "1");
            if (ApartmentLayout != null) {
                requestMap.put("RoomType", ApartmentLayout.Value);
            }
            if (stage != null) {
                requestMap.put("zxStage", stage.Value);
            }
            // Stored style values are joined with commas, e.g. Style1 "1" and Style2 "12" give
            // "1,12". The result is an empty string when no style is stored.
            String Style = "";
            if (Style1 != null) {
                Style = Style1.Value;
            }
            if (Style2 != null) {
                Style += ("," + Style2.Value);
            }
            if (Style3 != null) {
                Style += ("," + Style3.Value);
            }

            requestMap.put("ZxStyle", Style);
        }
    }

    @Override
    public boolean haveLocalInfo() {
        MyAccountInfo decoInfo = getInfo("DecorationStage");
        MyAccountInfo ApartmentInfo = getInfo("ApartmentLayout");
        MyAccountInfo Style1 = getInfo("Style1");
        MyAccountInfo Style2 = getInfo("Style2");
        MyAccountInfo Style3 = getInfo("Style3");
        return (decoInfo != null && !"0".equals(decoInfo.Value)) || (ApartmentInfo != null && !"0".equals(ApartmentInfo.Value)) || (Style1 != null && !"0".equals(Style1.Value))
                || (Style2 != null && !"0".equals(Style2.Value)) || (Style3 != null && !"0".equals(Style3.Value));
    }

    @Override
    public int getObtainInfoHintAppearanceCount() {
        return pref.getInt("ObtainInfoHintAppearanceCount", 0);
    }

    @Override
    public void setObtainInfoHintAppearanceCount(int AppearanceCount) {
        pref.edit().putInt("ObtainInfoHintAppearanceCount", AppearanceCount).apply();
    }

    private void saveInfo(String name, Map<String, MyAccountInfo> userInfoMap, SharedPreferences.Editor editor) {
        // A key missing from the map keeps its stored value.
        if (!userInfoMap.containsKey(name)) {
            return;
        }
        // A null entry or one with an empty name or value is written as null, which removes both
        // preference keys and so clears that slot.
        MyAccountInfo info = userInfoMap.get(name);
        if (info != null && !StringUtils.isNullOrEmpty(info.Name) && !StringUtils.isNullOrEmpty(info.Value)) {
            editor.putString(name + "Name", info.Name);
            editor.putString(name + "Value", info.Value);
        } else {
            editor.putString(name + "Name", null);
            editor.putString(name + "Value", null);
        }
    }

    /**
     * Rebuilds an entry only when both halves are stored and non-empty, otherwise returns null.
     */
    private MyAccountInfo getInfo(String name) {
        String key = pref.getString(name + "Name", null);
        String value = pref.getString(name + "Value", null);
        if (StringUtils.isNullOrEmpty(key) || StringUtils.isNullOrEmpty(value)) {
            return null;
        }
        return new MyAccountInfo(key, value);
    }


    private void setUpdateUserInfoListener(UpdateUserInfoListener listener) {
        this.listener = listener;
    }

    /**
     * Each option list is built once and then reused, so isclick flags set on its entries persist
     * until resetAllList. Stage codes run from "2" to "7" in list order, with "8" last.
     */
    @Override
    public ArrayList<MyAccountInfo> getDecorationStageList() {
        if (stageList == null) {
            stageList = new ArrayList<MyAccountInfo>();
            List<MyAccountInfo> stages = Arrays.asList(new MyAccountInfo("拆改", "2"), new MyAccountInfo("水电", "3"), new MyAccountInfo("泥木", "4"), new MyAccountInfo("油漆", "5"),
                    new MyAccountInfo("验收", "6"), new MyAccountInfo("竣工", "7"), new MyAccountInfo("软装", "8"));
            stageList.addAll(stages);
        }
        return stageList;
    }

    @Override
    public ArrayList<MyAccountInfo> getApartmentLayoutList() {
        if (houseList == null) {
            houseList = new ArrayList<MyAccountInfo>();
            List<MyAccountInfo> houses = Arrays.asList(new MyAccountInfo("一居室", "1"), new MyAccountInfo("二居室", "2"), new MyAccountInfo("三居室", "3"), new MyAccountInfo("四居室", "4"),
                    new MyAccountInfo("复式", "6"), new MyAccountInfo("别墅", "5"));
            houseList.addAll(houses);
        }
        return houseList;
    }

    @Override
    public ArrayList<MyAccountInfo> getStyleList() {
        if (styleList == null) {
            styleList = new ArrayList<MyAccountInfo>();
            List<MyAccountInfo> families = Arrays.asList(new MyAccountInfo("简约", "1"),
                    new MyAccountInfo("欧式", "2"),
                    new MyAccountInfo("宜家", "12"),
                    new MyAccountInfo("田园", "4"),
                    new MyAccountInfo("中式", "5"),
                    new MyAccountInfo("古典", "7"),
                    new MyAccountInfo("美式", "10"),
                    new MyAccountInfo("简欧", "6"),
                    new MyAccountInfo("日韩", "11"),
                    new MyAccountInfo("东南亚", "9"),
                    new MyAccountInfo("地中海", "8"),
                    new MyAccountInfo("混搭", "3"));
            styleList.addAll(families);
        }
        return styleList;
    }

    @Override
    public ArrayList<MyAccountInfo> getBasicDecorationStageList() {
        if (basicStageList == null) {
            basicStageList = new ArrayList<MyAccountInfo>();
            List<MyAccountInfo> basicStages = Arrays.asList(new MyAccountInfo("准备", "1"), new MyAccountInfo("正在装修", "-1"), new MyAccountInfo("入住", "9"));
            basicStageList.addAll(basicStages);
        }
        return basicStageList;
    }


    @Override
    public String findNamebyValue(String Type, String Value) {
        if ("DecorationStage".equals(Type)) {
            for (MyAccountInfo info : stageList) {
                if (info.Value.equals(Value)) {
                    return info.Name;
                }
            }
            for (MyAccountInfo info : basicStageList) {
                if (info.Value.equals(Value)) {
                    return info.Name;
                }
            }
        } else if ("ApartmentLayout".equals(Type)) {
            for (MyAccountInfo info : houseList) {
                if (info.Value.equals(Value)) {
                    return info.Name;
                }
            }
        } else if ("Style".equals(Type)) {
            for (MyAccountInfo info : styleList) {
                if (info.Value.equals(Value)) {
                    return info.Name;
                }
            }
        }
        return "未知类型";
    }

    /**
     * Holds the most recently started parse task, and each call replaces it.
     */
    private static ObtainInfoTask task;

    /**
     * Starts an asynchronous parse of a server reply and returns at once, before anything is
     * saved.
     */
    public static void dealWithObtainServerInfo(String result) {
        task = new ObtainInfoTask();
        task.execute(result);
    }

    /**
     * Parses the reply as XML into MyAccountInfoAll and copies the non-empty, non-"0" stage,
     * layout and style codes into local storage with their looked-up names. If the reply holds
     * none of them, the stored profile is instead used to build an upload for a logged-in user.
     */
    public static class ObtainInfoTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            String result = null;
            if (params.length > 0) {
                result = params[0];
            }
            ObtainInfoBiz biz = ObtainInfoBiz.getObtainInfoBiz();
            if (result != null) {
                try {
                    // Any parse or lookup failure is caught below and only printed, so nothing is
                    // saved for that reply.
                    MyAccountInfoAll myData = XmlParserManager.getBean(result, MyAccountInfoAll.class);
                    HashMap<String, MyAccountInfo> map = new HashMap<String, MyAccountInfo>();
                    boolean isSave = false;
                    if (!StringUtils.isNullOrEmpty(myData.ZxStage) && !"0".equals(myData.ZxStage)) {
                        map.put("DecorationStage", new MyAccountInfo(biz.findNamebyValue("DecorationStage", myData.ZxStage), myData.ZxStage));
                        isSave = true;
                    }
                    if (!StringUtils.isNullOrEmpty(myData.RoomType) && !"0".equals(myData.RoomType)) {
                        map.put("ApartmentLayout", new MyAccountInfo(biz.findNamebyValue("ApartmentLayout", myData.RoomType), myData.RoomType));
                        isSave = true;
                    }
                    if (!StringUtils.isNullOrEmpty(myData.ZxStyle) && !"0".equals(myData.ZxStyle)) {
                        String[] values = myData.ZxStyle.split(",");
                        // Only the first three comma-separated styles are kept, e.g. "1,2,3,4"
                        // stores 1, 2 and 3; Style slots past the count are put as null and so
                        // get cleared on save.
                        for (int i = 0; (i < values.length) && (i < 3); i++) {
                            map.put("Style" + (i + 1), new MyAccountInfo(biz.findNamebyValue("Style", values[i]), values[i]));
                        }
                        // When more than three values arrive, this loop starts past the last slot
                        // and puts nothing.
                        for (int i = values.length; i < 3; i++) {
                            map.put("Style" + (i + 1), null);
                        }
                        isSave = true;
                    }
                    if (isSave) {
                        biz.saveLocalUserInfo(map);
                    } else {
                        // Local data is pushed only when the server had nothing usable, local data
                        // exists, and a user is logged in.
                        if (biz.haveLocalInfo() && SolvivoApp.getSelf().getUser_2() != null) {
                            biz.updateUserInfoToServer(SolvivoApp.getSelf().getUser_2());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

    /**
     * Synchronous version of the reply handling for codes already extracted. It reads names
     * through the static instance and never uploads; inputs that are null, empty or "0" leave the
     * matching stored keys untouched.
     */
    public static void saveLocalInfo(String ZxStage, String RoomType, String ZxStyle) {
        HashMap<String, MyAccountInfo> map = new HashMap<String, MyAccountInfo>();
        boolean isSave = false;
        if (!StringUtils.isNullOrEmpty(ZxStage) && !"0".equals(ZxStage)) {
            map.put("DecorationStage", new MyAccountInfo(biz.findNamebyValue("DecorationStage", ZxStage), ZxStage));
            isSave = true;
        }
        if (!StringUtils.isNullOrEmpty(RoomType) && !"0".equals(RoomType)) {
            map.put("ApartmentLayout", new MyAccountInfo(biz.findNamebyValue("ApartmentLayout", RoomType), RoomType));
            isSave = true;
        }
        if (!StringUtils.isNullOrEmpty(ZxStyle) && !"0".equals(ZxStyle)) {
            // As in ObtainInfoTask, a single code such as "5" fills Style1 and clears Style2 and
            // Style3.
            String[] values = ZxStyle.split(",");
            for (int i = 0; (i < values.length) && (i < 3); i++) {
                UtilsLog.e("ObtainInfoBiz", "saving : " + values[i]);
                map.put("Style" + (i + 1), new MyAccountInfo(biz.findNamebyValue("Style", values[i]), values[i]));
            }
            for (int i = values.length; i < 3; i++) {
                map.put("Style" + (i + 1), null);
            }
            isSave = true;
        }
        // Nothing is written when all three inputs were skipped.
        if (isSave) {
            biz.saveLocalUserInfo(map);
        }
    }

}
