/*
 * Persists the app's small local state, such as sync dates, step counts, flags, cached list data,
 * the current user record and a login history, as key/value pairs in one private SharedPreferences
 * file. Every accessor first obtains that file through getAppDefaultSharedPreferences, then reads
 * a key or writes it with a synchronous commit. Failures, including a null context, are caught and
 * logged, so getters fall back to a default value instead of throwing. Lists and the user record
 * are stored as JSON text. Login-history operations each re-read the whole stored array, change it
 * in memory and rewrite the whole array under one key.
 */
package com.mimetra.rtring_c;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.eva.epc.common.util.CommonUtils;
import com.eva.epc.core.dto.LoginInfo2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnenex.cloudsport.model.find.FeatureInfo;
import com.welnenex.cloudsport.model.find.ShowFocusList;
import com.rtring.buiness.logic.dto.UserEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PreferencesToolkits {
	private static final String TAG = PreferencesToolkits.class.getSimpleName();
	/**
	 * Name of the single preferences file that every getter and setter here reads and writes, so
	 * all keys below share one namespace.
	 */
	public static final String SHARED_PREFERENCES_SHAREDPREFERENCES = "__sharedpreferences__";
	public static final String KEY_DEVICE_INFO = "__deviceinfo__";
	public static final String DAY_STEPS = "DAY_STEPS";// 上一次用户步数信息
	public static final String KEY_SUB_DAY_SLEEP_DATA_DATE = "KEY_SUB_DAY_SLEEP_DATA_DATE";
	public static final String KEY_SUB_DAY_SPORT_DATA_DATE = "KEY_SUB_DAY_SPORT_DATA_DATE";
	public static final String KEY_NEED_SHOW_FRAGMENT_TIP = "__need_show_fragment_tip__";
	public static final String SHOW_FOCUS_LIST = "__showfocuslist__";// 发现页面轮播图数据
	public static final String FEATURE_LIST = "__featurelist__";
	/**
	 * Key holding the login history as one JSON array of LoginInfo2 objects; it is rewritten in
	 * full on every add, update or remove.
	 */
	public static final String KEY_LOGIN_LOGIN_INFO2 = "__logininfo5__";
	public static final String NEED_RECONNECTED_WRISTBAND = "NEED_RECONNECTED_WRISTBAND";
	public static final String SPORT_HOLD_ON_DAYS = "SPORT_HOLD_ON_DAYS";
	public static final String SHARED_PREFERENCES_KEY_LOGIN$NAME = "name";
	public static final String KEY_LOGIN_USER_INFO = "__userinfo__";
	public static final String KEY_LOGIN_USER_INFO1 = "__userinfo1__";
	public static final String KEY_USER_SETTING_INFO = "__usersetting__";
    /**
     * The two local sleep keys are distinct: setLocalSubDaySleepDataDate and
     * getLocalSubDaySleepDataDate use this one, while setSubLlocalDaySleepDataDate and
     * getSubLlocalDaySleepDataDate use LOCAL_DAY_SLEEP_SUB_DATE.
     */
    public static final String LOCAL_DAY_SLEEP_DATA_DATE=  "LOCAL_DAY_SLEEP_DATA_DATE";
    public static final String LOCAL_DAY_SLEEP_SUB_DATE = "LOCAL_DAY_SLEEP_SUB_DATE";

	public static final String DAY_STEPS_DATE = "DAY_STEPS_DATE";// 上次保存的步数时候的日期

	public static final String GET_RANKING_DATE =  "GET_RANKING_DATE";

	/** 用来获取此APP的配置类 */
	public static SharedPreferences getAppDefaultSharedPreferences(
			Context context, boolean editInto) throws Exception {
		// Throwing here is the only failure path for a null context, and each caller below catches
		// it and returns its default, so a null context yields defaults rather than a crash.
		if (context == null)
			throw new Exception("context 为空");
		SharedPreferences settings = context.getSharedPreferences(
				SHARED_PREFERENCES_SHAREDPREFERENCES, Context.MODE_PRIVATE);
		return settings;
	}

	/**
	 * Parses the cached carousel list from JSON. An empty stored string, a JSON value that parses
	 * to null, or any exception, such as malformed JSON or a null context, each yield a new empty
	 * list instead of null.
	 */
	public static List<ShowFocusList> getShowFocusList(Context context) {
		List<ShowFocusList> data = null;
		try {
			SharedPreferences settings = getAppDefaultSharedPreferences(
					context, false);
			String jString = settings.getString(SHOW_FOCUS_LIST, "");
			if (CommonUtils.isStringEmpty(jString)) {
				data = new ArrayList<ShowFocusList>();
			} else {
				// Gson 实例化
				Gson gson = new Gson();
				// 将字符串转化成为 List
				data = gson.fromJson(jString,
						new TypeToken<List<ShowFocusList>>() {
						}.getType());
				if (data == null) {
					data = new ArrayList<ShowFocusList>();
				}
			}
			return data;
		} catch (Exception e) {
			Log.e(PreferencesToolkits.class.getSimpleName(), e.getMessage());
			data = new ArrayList<ShowFocusList>();
		}

		return data;
	}

	public static void setShowFocusList(Context context,
			List<ShowFocusList> showList) {
		// Serialization runs before the try block, so an exception thrown by toJson is not caught
		// here and reaches the caller. The stored value is replaced wholesale by the new list.
		Gson gson = new Gson();
		String jstr = gson.toJson(showList);
		try {
			SharedPreferences setting = getAppDefaultSharedPreferences(context,
					true);
			SharedPreferences.Editor edit = setting.edit();
			edit.putString(SHOW_FOCUS_LIST, jstr);
			edit.commit();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}

	/**
	 * Works the same way as getShowFocusList but on the FEATURE_LIST key: an empty value, a null
	 * parse result or a failure all give an empty list.
	 */
	public static List<FeatureInfo> getFeatureList(Context context) {
		List<FeatureInfo> data = null;
		try {
			SharedPreferences settings = getAppDefaultSharedPreferences(
					context, false);
			String jString = settings.getString(FEATURE_LIST, "");
			if (CommonUtils.isStringEmpty(jString)) {
				data = new ArrayList<FeatureInfo>();
			} else {
				// Gson 实例化
				Gson gson = new Gson();
				// 将字符串转化成为 List
				data = gson.fromJson(jString,
						new TypeToken<List<FeatureInfo>>() {
						}.getType());
				if (data == null) {
					data = new ArrayList<FeatureInfo>();
				}
			}
			return data;
		} catch (Exception e) {
			Log.e(PreferencesToolkits.class.getSimpleName(), e.getMessage());
			data = new ArrayList<FeatureInfo>();
		}

		return data;
	}

	public static void setFeatureList(Context context,
			List<FeatureInfo> showList) {
		Gson gson = new Gson();
		String jstr = gson.toJson(showList);
		try {
			SharedPreferences setting = getAppDefaultSharedPreferences(context,
					true);
			SharedPreferences.Editor edit = setting.edit();
			edit.putString(FEATURE_LIST, jstr);
			edit.commit();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}

	/**
	 * Starts from a fresh UserEntity, so a missing key or a failure before parsing returns an
	 * empty entity rather than null. The result is null only if the stored JSON itself parses to
	 * null.
	 */
	public static UserEntity getLocalUserInfo(Context context) {
		UserEntity localUserInfo = new UserEntity();
		try {
			SharedPreferences settings = getAppDefaultSharedPreferences(
					context, false);
			String jString = settings.getString(KEY_LOGIN_USER_INFO, "");
			if (CommonUtils.isStringEmpty(jString)) {
				localUserInfo = new UserEntity();
			} else {
				Gson gson = new Gson();
				localUserInfo = gson.fromJson(jString, UserEntity.class);
			}
			return localUserInfo;
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());

		}

		return localUserInfo;
	}

	/**
	 * Unlike getLocalUserInfo, this returns null when nothing has been saved or reading fails,
	 * which lets a caller tell an absent user apart from an empty record.
	 */
	public static UserEntity getLocalUserInfoForLaunch(Context context) {
		UserEntity localUserInfo = null;
		try {
			SharedPreferences settings = getAppDefaultSharedPreferences(
					context, false);
			String jString = settings.getString(KEY_LOGIN_USER_INFO, "");
			if (CommonUtils.isStringEmpty(jString)) {
				localUserInfo = null;
			} else {
				Gson gson = new Gson();
				localUserInfo = gson.fromJson(jString, UserEntity.class);
			}
			return localUserInfo;
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());

		}

		return localUserInfo;
	}

	public static void setLocalUserInfo(Context context,
			UserEntity localUserInfo) {
		Gson gson = new Gson();
		// The whole entity is serialized to one JSON string under KEY_LOGIN_USER_INFO, replacing
		// any earlier record rather than merging fields.
		String jstr = gson.toJson(localUserInfo);
		try {
			SharedPreferences setting = getAppDefaultSharedPreferences(context,
					true);
			SharedPreferences.Editor edit = setting.edit();
			edit.putString(KEY_LOGIN_USER_INFO, jstr);
			edit.commit();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}

	// 保存上一次同步运动数据时最后一条数据的日期
	public static void setSubDaySportDataDate(Context context, String content) {

		try {
			SharedPreferences setting = getAppDefaultSharedPreferences(context,
					true);
			SharedPreferences.Editor edit = setting.edit();
			edit.putString(KEY_SUB_DAY_SPORT_DATA_DATE, content);
			edit.commit();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}

	/**
	 * Returns the stored date text exactly as saved, or an empty string when the key is unset or
	 * the preferences cannot be opened. The sleep, ranking and local-sleep getters below follow
	 * the same pattern.
	 */
	public static String getSubDaySportDataDate(Context context) {
		String content = "";
		try {
			SharedPreferences settings = getAppDefaultSharedPreferences(
					context, false);
			content = settings.getString(KEY_SUB_DAY_SPORT_DATA_DATE, "");
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());

		}
		return content;

	}

	// 保存上一次同步日睡眠数据时最后一条数据的日期
	public static void setSubDaySleepDataDate(Context context, String content) {

		try {
			SharedPreferences setting = getAppDefaultSharedPreferences(context,
					true);
			SharedPreferences.Editor edit = setting.edit();
			edit.putString(KEY_SUB_DAY_SLEEP_DATA_DATE, content);
			edit.commit();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}

	public static String getSubDaySleepDataDate(Context context) {
		String content = "";
		try {
			SharedPreferences settings = getAppDefaultSharedPreferences(
					context, false);
			content = settings.getString(KEY_SUB_DAY_SLEEP_DATA_DATE, "");
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());

		}
		return content;

	}

	// 看是否需要重新连接手环
	public static void setNeed_RECONNECTED_WRISTBAND(Context context,
			String content) {

		try {
			SharedPreferences setting = getAppDefaultSharedPreferences(context,
					true);
			SharedPreferences.Editor edit = setting.edit();
			edit.putString(NEED_RECONNECTED_WRISTBAND, content);
			edit.commit();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}

	/**
	 * The flag is kept as free text rather than a boolean, so callers must agree on the string
	 * values they compare against. The default is an empty string.
	 */
	public static String getNEED_RECONNECTED_WRISTBAND(Context context) {
		String content = "";
		try {
			SharedPreferences settings = getAppDefaultSharedPreferences(
					context, false);
			content = settings.getString(NEED_RECONNECTED_WRISTBAND, "");
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());

		}
		return content;
	}

	// 记录在线天数
	public static void setHoldOnDays(Context context, String days) {
		try {
			SharedPreferences setting = getAppDefaultSharedPreferences(context,
					true);
			SharedPreferences.Editor edit = setting.edit();
			edit.putString(SPORT_HOLD_ON_DAYS, days);
			edit.commit();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}

	/**
	 * The day count is stored as a string, so any numeric parsing of the result is left to the
	 * caller, and the result is empty when unset.
	 */
	public static String getHoldOnDays(Context context) {
		String days = "";
		try {
			SharedPreferences settings = getAppDefaultSharedPreferences(
					context, false);
			days = settings.getString(SPORT_HOLD_ON_DAYS, "");
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());

		}
		return days;
	}

	// 保存当天步数
	public static void setDaySteps(Context context, String steps) {
		try {
			SharedPreferences setting = getAppDefaultSharedPreferences(context,
					true);
			SharedPreferences.Editor edit = setting.edit();
			edit.putString(DAY_STEPS, steps);
			edit.commit();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}

	public static String getDaySteps(Context context) {
		String steps = "";
		try {
			SharedPreferences settings = getAppDefaultSharedPreferences(
					context, false);
			// The default is "0" here rather than an empty string, so an unset value can be parsed
			// as a number directly. If opening the preferences fails, though, the method still
			// returns the initial empty string.
			steps = settings.getString(DAY_STEPS, "0");
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());

		}
		return steps;
	}

	// 保存保存步数时的日期
	public static void setSaveDayStepsDate(Context context, String date) {

		try {
			SharedPreferences setting = getAppDefaultSharedPreferences(context,
					true);
			SharedPreferences.Editor edit = setting.edit();
			edit.putString(DAY_STEPS_DATE, date);
			edit.commit();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}

	public static String getSaveDayStepsDate(Context context) {
		String date = "";
		try {
			SharedPreferences settings = getAppDefaultSharedPreferences(
					context, false);
			date = settings.getString(DAY_STEPS_DATE, "");
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());

		}
		return date;
	}

	//保持本地日睡眠上次同步的日期
	 public static void setSubLlocalDaySleepDataDate (Context context,String content){
         // Writes LOCAL_DAY_SLEEP_SUB_DATE, which setLocalSubDaySleepDataDate does not touch.
         try {
             SharedPreferences setting = getAppDefaultSharedPreferences(context,
                     true);
             SharedPreferences.Editor edit = setting.edit();
             edit.putString(LOCAL_DAY_SLEEP_SUB_DATE, content);
             edit.commit();
         } catch (Exception e) {
             Log.e(TAG, e.getMessage());
         }
	 }
	  /**
	   * Reads GET_RANKING_DATE as plain text and returns an empty string when it is unset or
	   * reading fails.
	   */
	  public static String getRankingData(Context context) {
          String content = "";
          try {
              SharedPreferences settings = getAppDefaultSharedPreferences(
                      context, false);
              content = settings.getString(GET_RANKING_DATE,
                      "");
          } catch (Exception e) {
              Log.e(TAG, e.getMessage());

          }
          return content;
      }

      public static void setRankingData(Context context,String content){
          try {
              SharedPreferences setting = getAppDefaultSharedPreferences(context,
                      true);
              SharedPreferences.Editor edit = setting.edit();
              edit.putString(GET_RANKING_DATE, content);
              edit.commit();
          } catch (Exception e) {
              Log.e(TAG, e.getMessage());
          }
      }
	 public static String getSubLlocalDaySleepDataDate (Context context){
         String content = "";
         try {
             SharedPreferences settings = getAppDefaultSharedPreferences(
                     context, false);
             content = settings.getString(LOCAL_DAY_SLEEP_SUB_DATE,
                     "");
         } catch (Exception e) {
             Log.e(TAG, e.getMessage());
         }
         return content;
	 }

	 //保存本地日睡眠上次同步的日期
	 public static void setLocalSubDaySleepDataDate (Context context,String content){
         try {
             SharedPreferences setting = getAppDefaultSharedPreferences(context,
                     true);
             SharedPreferences.Editor edit = setting.edit();
             // Writes LOCAL_DAY_SLEEP_DATA_DATE, which getLocalSubDaySleepDataDate reads back.
             edit.putString(LOCAL_DAY_SLEEP_DATA_DATE, content);
             edit.commit();
         } catch (Exception e) {
             Log.e(TAG, e.getMessage());
         }
	 }
	 public static String getLocalSubDaySleepDataDate(Context context) {
         String content = "";
         try {
             SharedPreferences settings = getAppDefaultSharedPreferences(
                     context, false);
             content = settings.getString(LOCAL_DAY_SLEEP_DATA_DATE,
                     "");
         } catch (Exception e) {
             Log.e(TAG, e.getMessage());
         }
         return content;
     }
	/**
	 * Returns null, not an empty list, when no history is stored or parsing fails. Every
	 * login-history helper below checks for that null.
	 */
	public static List<LoginInfo2> getLoginInfo(Context activity) {
		List<LoginInfo2> loginInfo = null;
		try {
			SharedPreferences nameSetting = getAppDefaultSharedPreferences(
					activity, false);
			String loginStr = nameSetting.getString(
					KEY_LOGIN_LOGIN_INFO2, null);
			if (!CommonUtils.isStringEmpty(loginStr)) {
				// The array is written with Gson elsewhere in this class but read back with
				// fastjson, so the JSON field names must match what both libraries map for
				// LoginInfo2.
				loginInfo = JSON.parseArray(loginStr, LoginInfo2.class);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		return loginInfo;
	}

	/**
	 * 获得当前系统中保存的历史登录名
	 */
	public static String[] getLoginNames(Context activity) {
		// Returns null when no history exists. Otherwise it returns the login names in stored
		// order; for example, a history of [alice, bob] gives {"alice", "bob"}.
		List<LoginInfo2> history = getLoginInfo(activity);
		String[] names = null;
		if (history != null) {
			names = new String[history.size()];
			for (int i = 0; i < history.size(); i++) {
				names[i] = history.get(i).getLoginName();
			}
		}
		return names;
	}

	/**
	 * Compares names without regard to case and returns the first match's password. It returns an
	 * empty string when the history is absent or no name matches.
	 */
	public static String getLoginPswByLoginName(Context activity, String loginName) {
		List<LoginInfo2> history = getLoginInfo(activity);
		String psw = "";
		if (history != null) {
			for (LoginInfo2 inf : history) {
				if (inf.getLoginName().equalsIgnoreCase(loginName)) {
					psw = inf.getLoginPsw();
					break;
				}
			}
		}
		return psw;
	}

	/**
	 * 将包含用户名和密码的LoginInfo添加到系统存储中去。
	 */
	public static void addLoginInfo(Context activity,String loginName, String loginPsw) {
		List<LoginInfo2> history = getLoginInfo(activity);
		LoginInfo2 loginInfo = new LoginInfo2();
		loginInfo.setLoginName(loginName);
		loginInfo.setLoginPsw(loginPsw);
		// An entry is appended only when the password lookup comes back empty, which happens when
		// no stored name matches case-insensitively or the matching entry's password is itself
		// empty. Otherwise the call makes no change.
		if (CommonUtils
				.isStringEmpty(getLoginPswByLoginName(activity, loginName))) {
			if (history == null) {
				history = new ArrayList<LoginInfo2>();
			}
			history.add(loginInfo);
			try {
				SharedPreferences nameSetting = getAppDefaultSharedPreferences(
						activity, true);
				SharedPreferences.Editor namePref = nameSetting.edit();
				// The whole list, including the new entry, is serialized and replaces the stored
				// array in one commit.
				namePref.putString(KEY_LOGIN_LOGIN_INFO2, new Gson().toJson(history));
				namePref.commit();
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
		}

	}
	/**
	 * 将包含用户名和密码的LoginInfo添加到系统存储中去。
	 */
	public static void updateLoginInfo(Context activity, String loginName, String loginPsw) {
		// Removing first lets addLoginInfo see no existing password, so its empty-lookup check
		// passes and the new pair is appended at the end of the history.
		removeLoginInfo(activity,loginName);
		addLoginInfo(activity, loginName,loginPsw);
	}
	/**
	 * 将包含用户名和密码的LoginInfo添加到系统存储中去。
	 */
	public static void updateLoginInfo(Context activity, LoginInfo2 loginInfo) {
		// Calls the String overload of addLoginInfo, so this never loops back through the
		// LoginInfo2 overload. For example, with [a:1, b:2], updating b to 3 removes b and then
		// gives [a:1, b:3].
		removeLoginInfo(activity,loginInfo.getLoginName());
		addLoginInfo(activity, loginInfo.getLoginName(),loginInfo.getLoginPsw());
	}

	public static void removeLoginInfo(Context activity, String loginName){
		List<LoginInfo2> history = getLoginInfo(activity);
		if (history != null) {
			// The removal works on a copy of the parsed list.
			List<LoginInfo2> history2 = new ArrayList<>(history);
			for (LoginInfo2 inf2 : history2) {
				if (inf2.getLoginName().equalsIgnoreCase(loginName)) {
					history2.remove(inf2);
					// Only the first case-insensitive match is removed. Stopping right after
					// remove avoids advancing the for-each iterator over a structurally modified
					// list, which would throw ConcurrentModificationException.
					break;
				}
			}

			// The list is rewritten even when no name matched, so the stored array is
			// re-serialized with Gson in every case where a history existed.
			try {
				SharedPreferences nameSetting = getAppDefaultSharedPreferences(
						activity, true);
				SharedPreferences.Editor namePref = nameSetting.edit();
				namePref.putString(KEY_LOGIN_LOGIN_INFO2, new Gson().toJson(history2));
				namePref.commit();
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
		}

	}

	/**
	 * 将包含用户名和密码的LoginInfo添加到系统存储中去。
	 */
	public static void addLoginInfo(Context activity, LoginInfo2 loginInfo) {
		List<LoginInfo2> history = getLoginInfo(activity);

		// Uses the same append rule as the name/password overload but stores the caller's object
		// itself.
		if (CommonUtils
				.isStringEmpty(getLoginPswByLoginName(activity, loginInfo.getLoginName()))) {
			if (history == null) {
				history = new ArrayList<LoginInfo2>();
			}
			history.add(loginInfo);
			try {
				SharedPreferences nameSetting = getAppDefaultSharedPreferences(
						activity, true);
				SharedPreferences.Editor namePref = nameSetting.edit();
				namePref.putString(KEY_LOGIN_LOGIN_INFO2, new Gson().toJson(history));
				namePref.commit();
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
		}else {
			// Reached when the name already has a non-empty stored password. If the stored
			// password differs from the new one, including when the new password is null, the
			// entry is replaced through updateLoginInfo. Otherwise nothing is written.
			if(!getLoginPswByLoginName(activity, loginInfo.getLoginName()).equals(loginInfo.getLoginPsw())){
				updateLoginInfo(activity, loginInfo);
			}
		}
	}

	public static boolean isNeedShowFragmentTip(Context context) {
		return false;
	}

	public static void setNeedShowFragmentTip(Context activity, boolean flag) {

		try {
			SharedPreferences nameSetting = getAppDefaultSharedPreferences(
					activity, true);
			SharedPreferences.Editor namePref = nameSetting.edit();
			// Stored as a real boolean, unlike the string flags above.
			namePref.putBoolean(KEY_NEED_SHOW_FRAGMENT_TIP, flag);
			namePref.commit();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}

	private static Map<Integer, String> getDetailChartCountDate(Context activity) {
		Map<Integer, String> cout = null;
		try {
			SharedPreferences nameSetting = getAppDefaultSharedPreferences(
					activity, true);
			String jString = nameSetting.getString("detail_chart_cout", "");
			if (!jString.isEmpty()) {
				Gson gson = new Gson();
				cout = gson.fromJson(jString,
						new TypeToken<Map<Integer, String>>() {
						}.getType());
			}
			return cout;
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());

		}
		return cout;
	}

	/***
	 * 保存上一次同步数据的 时间
	 */
	public static void saveLastCloudSyncTime(Context activity, String time) {
		try {
			SharedPreferences preferences = getAppDefaultSharedPreferences(
					activity, true);
			SharedPreferences.Editor edit = preferences.edit();
			// This key is a literal here rather than one of the constants declared above.
			edit.putString("last_cloud_time", time);
			edit.commit();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}

	}

	/***
	 * 获取上一次同步时间
	 */
	public static String getLastCloudSyncTime(Context activity) {
		// Starts as null, so the result is null only if the preferences cannot be opened. When the
		// key is simply unset, it is an empty string.
		String time = null;
		try {
			SharedPreferences preferences = getAppDefaultSharedPreferences(
					activity, true);
			time = preferences.getString("last_cloud_time", "");

		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		return time;
	}

}
