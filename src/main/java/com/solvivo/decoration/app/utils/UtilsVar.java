/*
 * Process-wide mutable state shared through public static fields, with no methods: the current
 * city and location, screen size and feature flags, lookup lists and maps for cities, states and
 * worksite filters, and strings holding server-side configuration. Any class can read or replace
 * these fields at any time, so they hold the defaults below until some other code assigns them.
 * Nothing here guards against concurrent access.
 */
package com.solvivo.decoration.app.utils;

import com.solvivo.decoration.app.mvp.homepage.worksite.entity.GongdiTypeEntity;
import com.solvivo.decoration.app.mvp.homepage.worksite.entity.JiaJuSort;
import com.solvivo.decoration.app.mvp.homepage.worksite.entity.JiaJuWorksitePrice;
import com.solvivo.decoration.app.mvp.homepage.worksite.entity.JiaJuWorksiteStage;
import com.solvivo.decoration.app.other.entity.CityInfo;
import com.solvivo.decoration.app.other.entity.FolwerlablemodelList;
import com.solvivo.decoration.app.other.entity.JiaJuWorksiteHouseType;
import com.solvivo.decoration.app.other.entity.JiaJuWorksiteState;
import com.solvivo.decoration.app.other.entity.LocationInfo;
import com.solvivo.decoration.app.other.entity.StarsmodelList;
import com.solvivo.decoration.app.other.entity.StateList;
import com.solvivo.decoration.app.other.entity.ZxlbList;
import com.solvivo.decoration.app.soufunbrowser.entity.AddUserAllItems;

import java.util.ArrayList;
import java.util.HashMap;

/** 全局运行期变量 */
public class UtilsVar {
	/**
	 * City name used until something else is assigned; it is a non-empty default, unlike
	 * LOCATION_CITY.
	 */
	public static String CITY = "北京";
	/**
	 * Coordinates are kept as strings, separately from locationInfo, and both start at zero until
	 * a location is stored.
	 */
	public static String LOCATION_X = "0.0";
	public static String LOCATION_Y = "0.0";
	public static String LOCATION_CITY = "";
	/**
	 * Starts false, so a geocoding failure is reported only after something sets it.
	 */
	public static boolean IS_LOCATION_GEOCODE_FAILED = false;
	public static LocationInfo locationInfo = new LocationInfo(0.0, 0.0);
	/**
	 * Primitive fields start at 0 or false until assigned at run time.
	 */
	public static int screenWidth;
	public static int screenHeight;
	public static boolean hasSDcard;
	public static boolean isSendError;
	public static boolean chatFunctionSWitcher;
	public static boolean login;

	/**
	 * The lists and maps below start empty rather than null, so readers can iterate them before
	 * any data has loaded.
	 */
	public static ArrayList<CityInfo> cityInfoList = new ArrayList<CityInfo>();
	public static ArrayList<CityInfo> cityInfoListXml = new ArrayList<CityInfo>();
	public static ArrayList<CityInfo> hotCityInfoList = new ArrayList<CityInfo>();
	/**
	 * Unlike the other collections, this one has no initializer and stays null until assigned, so
	 * readers must check it.
	 */
	public static ArrayList<AddUserAllItems> YuYue_cityInfo;
	public static ArrayList<StateList> stateList = new ArrayList<StateList>();
	public static ArrayList<ZxlbList> zxlbList = new ArrayList<ZxlbList>();
	public static ArrayList<JiaJuSort> mWorksorts = new ArrayList<JiaJuSort>();
	public static ArrayList<JiaJuWorksiteHouseType> mWorksiteHouseTypes = new ArrayList<JiaJuWorksiteHouseType>();
	public static ArrayList<JiaJuWorksitePrice> mWorksitePrices = new ArrayList<JiaJuWorksitePrice>();
	public static ArrayList<JiaJuWorksiteStage> mWorksiteStages = new ArrayList<JiaJuWorksiteStage>();
	public static ArrayList<JiaJuWorksiteState> mWorksiteStates = new ArrayList<JiaJuWorksiteState>();
	public static ArrayList<GongdiTypeEntity> mGongDiTypes = new ArrayList<GongdiTypeEntity>();
	/**
	 * These maps group lists under string keys; a missing key returns null from get.
	 */
	public static HashMap<String, ArrayList<FolwerlablemodelList>> Flowermap = new HashMap<String, ArrayList<FolwerlablemodelList>>();
	public static HashMap<String, ArrayList<FolwerlablemodelList>> Eggmap = new HashMap<String, ArrayList<FolwerlablemodelList>>();
	public static HashMap<String, ArrayList<StarsmodelList>> Starmap = new HashMap<String, ArrayList<StarsmodelList>>();

	/** 服务端配置 */
	public static String androidkey;
	/**
	 * These configuration strings have no initializer and are null until server configuration
	 * fills them in.
	 */
	public static String myvoucherwap;
	public static String groupname;
	public static String groupnum;
	public static String noticelisttime;
	public static String hasforumcontent;
	public static String hasrealsitecontent;
	public static String hasbeautifulpicturecontent;
	public static String iscouponsurl;
	public static String couponsurl;
	/**
	 * The only configuration field with a default, copied from UtilsLog.MYORDER when the class
	 * loads.
	 */
	public static String myorder_url = UtilsLog.MYORDER;
	public static String ForumContentCity;
	public static String RealSiteContentCity;
	public static String ForemanContentCity;
	public static String ForumcityConfig;
}
