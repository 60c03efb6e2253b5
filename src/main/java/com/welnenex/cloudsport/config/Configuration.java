/*
 * Wraps one private SharedPreferences file so callers read and write settings by the key constants
 * declared here. Every put goes through one shared editor and commits at once. The getters supply
 * fixed defaults when a key is absent.
 */
package com.welnenex.cloudsport.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.welnenex.cloudsport.util.AbStrUtil;

/**
 * 配置文件管理类
 * 
 */
public class Configuration {
	/**
	 * Created once in the constructor and reused by every put; each put commits right away, so no
	 * earlier put is left pending.
	 */
	private SharedPreferences.Editor edit;
	private SharedPreferences share;
	private Context cntext;
	private String name = "Confing";
	public static final String ADDRESSNAME="addressName";


	public static final String CITYNAME = "cityName";
	public static final String CITYCODE = "cityCode1";
	public static final String AREANAME="AREANAME";
	public static final String FIRSTLOGNG="firstlogng";
	public static final String GEOLNG="geoLng";
	public static final String GEOLAT="geoLat";
	public static final String DISTRICTCODE="DISTRICTCODE";
	public static final String DISTRICTNAME="DISTRICTNAME";
	public static final String DS_NICKNAME="DS_NICKNAME";//昵称
	public static final String DS_SEX="DS_SEX";//性别
	public static final String DS_USERHEADPATH="DS_USERHEADPATH";//用户头像地址
	public static final String DS_THIRDPARTYUUID="DS_THIRDPARTYUUID";//第三方用户id
	public static final String DS_THIRDPARTYTYPE="DS_THIRDPARTYTYPE";//第三方类型
	public static final String USERID="userId";//用户id
	public static final String USERPWSSWODR="USERPWSSWODR";//用户密码
	public static final String SHOW_MIAN_CODENAME="SHOW_MIAN_CODENAME";//首页城市名称
	public static final String ISUPDATEUSERINFO="isUpdateUserInfo";// 是否更新用户信息

	public static final String FIRST_ENTER_MAIN_PAGE = "firstentermainpage";
	public static final String FIRST_ENTER_QR_CODE_PAGE = "firstenterqrcodepage";
	public Configuration(Context context) {
		this.cntext = context;

		// Every instance opens the same file named by name, so values written through one instance
		// are seen by another.
		share = cntext.getSharedPreferences(name, Context.MODE_PRIVATE);
		edit = share.edit();
	}

	public String getCityName() {
		// Reads the SHOW_MIAN_CODENAME key and falls back to a fixed city name when it was never
		// stored.
		String content =share.getString(
				SHOW_MIAN_CODENAME,
				  "南京"
				);
		return content;
	}
	
	public String getCityCode() {
		String content =share.getString(
				CITYCODE
				,"320100"
				);
		// The default argument only covers a missing key; this check also replaces a stored value
		// that AbStrUtil reports empty, so both cases return the same code.
		if(AbStrUtil.isEmpty(content)){
			content = "320100";
		}
		return content;
	}
	
	public void putString(String key, String value) {
		edit.putString(key, value);
		// commit writes synchronously on the calling thread before returning.
		edit.commit();

	}

	public void putInt(String key, int value) {
		edit.putInt(key, value);
		edit.commit();
	}
	public void putFloat(String key, float value) {
		edit.putFloat(key, value);
		edit.commit();
	}
	public void putBoolean(String key, boolean b) {
		edit.putBoolean(key, b);
		edit.commit();
	}
	public void putLong(String key, long value) {
		edit.putLong(key, value);
		edit.commit();
	}
	public String getString(String key) {
		String content = "";
		// GEOLNG and GEOLAT get fixed coordinate strings as defaults, and any other missing key
		// gives an empty string; a null key throws NullPointerException at equals.
		if (key.equals(GEOLNG)) {
			content = share.getString(key, "118.7913");
		} else if (key.equals(GEOLAT)) {
			content = share.getString(key, "32.0567");
		} else{
			content = share.getString(key, "");
		}
		return content;
	}
	public int getInt(String key) {

		// A missing key and a stored 0 both read as 0, so callers cannot tell them apart.
		return share.getInt(key, 0);
	}
	public float getFloat(String key) {

		return share.getFloat(key, 0);
	}
	public long getLong(String key) {

		return share.getLong(key, 0);
	}
	public boolean getBoolean(String key) {

		return share.getBoolean(key, false);
	}
	public boolean getBooleanTrue(String key) {

		// Uses the same keys as getBoolean, but a missing key reads as true instead of false.
		return share.getBoolean(key, true);
	}
}
