/*
 * Loads the saved city from the city_info preferences, falling back to Beijing's name, id and
 * spellings, and keeps it in one CityInfo that getCityInfo hands out directly. switchCity copies
 * the four fields into that object and saves. saveCityInfo writes them back, copies the name into
 * the cn_city entry of the cityinfo preferences, and sets UtilsVar.CITY. The constructor also sets
 * UtilsVar.CITY, so building this manager puts the saved city into the global.
 */
package com.solvivo.decoration.app.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvivo.decoration.app.other.entity.CityInfo;
import com.solvivo.decoration.app.utils.UtilsVar;

/**
 * The city the user browses, kept across starts (Beijing until one is chosen).
 */
public class CitySwitchManager {
	private final SharedPreferences sp, share;
	private final CityInfo cityInfo = new CityInfo();

	public CitySwitchManager(Context context) {
		sp = context.getSharedPreferences("city_info", Context.MODE_PRIVATE);
		cityInfo.CityName = sp.getString("CityName", "北京");
		cityInfo.CityID = sp.getString("CityID", "1");
		cityInfo.PinYin = sp.getString("PinYin", "bj");
		cityInfo.Quanpin = sp.getString("Quanpin", "beijing");
		share = context.getSharedPreferences("cityinfo", Context.MODE_PRIVATE);
		UtilsVar.CITY = cityInfo.CityName;
	}

	public CityInfo getCityInfo() {
		// The live object: changes a caller makes to it are stored only when saveCityInfo runs.
		return cityInfo;
	}

	public void switchCity(CityInfo info) {
		cityInfo.CityName = info.CityName;
		cityInfo.CityID = info.CityID;
		cityInfo.PinYin = info.PinYin;
		cityInfo.Quanpin = info.Quanpin;
		saveCityInfo();
	}

	public void saveCityInfo() {
		// commit writes synchronously on the calling thread.
		sp.edit().putString("CityName", cityInfo.CityName).putString("CityID", cityInfo.CityID)
				.putString("PinYin", cityInfo.PinYin).putString("Quanpin", cityInfo.Quanpin).commit();
		// UtilsVar.CITY and the cityinfo share that NetManager and ChatNetManager read follow the chosen city.
		share.edit().putString("cn_city", cityInfo.CityName).commit();
		UtilsVar.CITY = cityInfo.CityName;
	}
}
