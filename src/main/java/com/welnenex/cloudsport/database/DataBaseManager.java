/*
 * Stores the app's local SQLite data: system messages, the logged-in user's profile, cached feed
 * lists (head images, hot or trend items, show items, appointment items), sport records and GPS
 * track points, today's sport entries and weight records. Writes copy model getters into
 * ContentValues columns, and reads copy cursor columns back through the matching setters, with one
 * table per method. Every method uses the one connection opened in the constructor, and most of
 * them close it before returning, so an instance normally serves one call. The methods that need a
 * second step reopen the connection through DatabaseHelper. The current user's id comes from the
 * static BodyBuildingUtil.mLoginEntity, which checkLoginInfo refills from the userMessages table
 * when it is empty.
 */
package com.welnenex.cloudsport.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obdeno.meetwalk.activity.base.MyHotSpotImg;
import com.obdeno.meetwalk.activity.base.MyHotSpotList;
import com.obdeno.meetwalk.db.GPSPositionModule;
import com.obdeno.meetwalk.db.SportRecordData;
import com.obdeno.meetwalk.util.StringUtil;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.model.SystemMessageBaen;
import com.welnenex.cloudsport.model.find.HomeFocusEntity;
import com.welnenex.cloudsport.model.login.LoginEntity;
import com.welnenex.cloudsport.model.mydays.RelSport;
import com.welnenex.cloudsport.model.myweight.MyWeightRecord;
import com.welnenex.cloudsport.model.show.ShowEntityList;
import com.welnenex.cloudsport.model.yue.SportEntityList;
import com.welnenex.cloudsport.util.AbStrUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Most methods close the connection, so a second call on the same instance finds it closed. The
 * exceptions are deleteHotFocus, deleteSportRecords and deleteSportPoints, which leave it open.
 * Creating a fresh instance for each operation fits this rule.
 */
public class DataBaseManager {
	
	/**
	 * checkLoginInfo, insertTodaySportHistory and insertMyWeightRecord reassign this with a newly
	 * opened connection after a nested call has closed it.
	 */
	private SQLiteDatabase sqliteDatabase;
	/**
	 * Kept so that methods can build a new DatabaseHelper and reopen the connection after it has
	 * been closed.
	 */
	private Context context;
	
	/**
	 * Opens the connection at once. SQLiteOpenHelper.getReadableDatabase normally returns a
	 * writable database unless the disk cannot be written, which is why the insert and delete
	 * methods can run on it.
	 */
	public DataBaseManager(Context context){
		this.context = context;
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		sqliteDatabase = dbHelper.getReadableDatabase();
	}
	
	/**
	 * 插入消息
	 * @param mSystemMessageBaen
	 */
	public void insertSystemMessage(SystemMessageBaen mSystemMessageBaen){
		if (sqliteDatabase != null) {
			Log.e("db", "db:插入一条系统消息");
					// Adds a new message for the current user. isRead starts as "0", the unread
					// value, and creatUser comes from the static login entity, so
					// BodyBuildingUtil.mLoginEntity must be set before the call.
					ContentValues values = new ContentValues();
					values.put("message", mSystemMessageBaen.getMessage());
					values.put("flag", mSystemMessageBaen.getFlag());
					values.put("userName", mSystemMessageBaen.getUserName());
					values.put("userId", mSystemMessageBaen.getUserId());
					values.put("userHead", mSystemMessageBaen.getUserHead());
					values.put("isRead", "0");
					// The insert time in milliseconds, written as a decimal string, is what
					// updateSystemMessage and deleteSystemMessage match on, so it works as the
					// message's key. Two inserts in the same millisecond would share this key and
					// be updated or deleted together.
					values.put("date", ""+new Date().getTime());
					values.put("creatUser", BodyBuildingUtil.mLoginEntity.getUserId());
					values.put("fromUserId", mSystemMessageBaen.getFromUserId());
					values.put("showdate", mSystemMessageBaen.getShowdate());
					sqliteDatabase.insert("systemMessages", null, values);
			sqliteDatabase.close();
		}
	}

	/**
	 * Sets isRead on the messages whose date equals the given string; "0" is the value
	 * selectAllSystemMessageCount counts as unread. An SQL error is caught and ignored, and the
	 * connection is closed either way.
	 */
	public void updateSystemMessage(String isRead,String date){
		if (sqliteDatabase != null) {
			String sql="Update systemMessages set isRead = ? where date = ?";
			try{
				sqliteDatabase.execSQL(sql, new Object[]{isRead, date});
			} catch (Exception e) {
			}
			sqliteDatabase.close();
		}
	}
	
	/**
	 * Removes the messages created in that exact millisecond. The match is on date alone, whatever
	 * user owns the row, and errors are ignored before the connection is closed.
	 */
	public void deleteSystemMessage(String date){
		if (sqliteDatabase != null) {
			String sql="delete from systemMessages where date = ?";
			try{
				sqliteDatabase.execSQL(sql, new Object[]{date});
			} catch (Exception e) {
			}
			sqliteDatabase.close();
		}
	}
	
	/**
	 * Empties systemMessages for every user, not only the current one. Unlike the other message
	 * methods, a failure here is printed as a stack trace before the connection is closed.
	 */
	public void deleteAllSystemMessage(){
		if (sqliteDatabase != null) {
			String sql="delete from systemMessages";
			try{
				sqliteDatabase.execSQL(sql);
			} catch (Exception e) {
				e.printStackTrace();
			}
			sqliteDatabase.close();
		}
	}
	
	/**
	 * 检查是否登录数据赋值，未赋值时从数据库读取用户信息
	 */
	public void checkLoginInfo(){

		// When StringUtil.isNotEmpty reports the user id as empty, the stored profile is copied
		// from userMessages into the static entity. If that table has no row, the result is an
		// entity with no setter called, and the id stays unset.
		if (!StringUtil.isNotEmpty(BodyBuildingUtil.mLoginEntity.getUserId())) {
			BodyBuildingUtil.mLoginEntity=selectUserMessage();
			// The reopen matters because callers such as selectAllSystemMessage keep querying
			// through sqliteDatabase after this returns.
			sqliteDatabase = new DatabaseHelper(context).getReadableDatabase(); // selectUserMessage 关闭了连接
		}
		
	}
	
	/**
	 * Returns the current user's messages, newest first by date. checkLoginInfo runs first, so the
	 * creatUser filter has an id even when the static entity was empty, and the connection stays
	 * usable for this query. An empty table gives an empty list.
	 */
	public List<SystemMessageBaen> selectAllSystemMessage() {
		List<SystemMessageBaen> list = new ArrayList<SystemMessageBaen>();
		if (sqliteDatabase != null) {
			checkLoginInfo();
			list = new ArrayList<SystemMessageBaen>();
			// Only rows whose creatUser equals the id that insertSystemMessage stored are
			// returned, so messages saved under another login stay hidden.
			Cursor cursor = sqliteDatabase.rawQuery("select * from systemMessages where creatUser= ? order by date desc", new String[]{BodyBuildingUtil.mLoginEntity.getUserId()});
			while (cursor.moveToNext()) {
				SystemMessageBaen mSystemMessageBaen = new SystemMessageBaen();
				// Columns are looked up by name. A name missing from the table makes
				// getColumnIndex return -1, and getString then throws.
				mSystemMessageBaen.setMessage(cursor.getString(cursor
						.getColumnIndex("message")));
				mSystemMessageBaen.setFlag(cursor.getString(cursor
						.getColumnIndex("flag")));
				mSystemMessageBaen.setUserName(cursor.getString(cursor
						.getColumnIndex("userName")));
				mSystemMessageBaen.setUserId(cursor.getString(cursor
						.getColumnIndex("userId")));
				mSystemMessageBaen.setUserHead(cursor.getString(cursor
						.getColumnIndex("userHead")));
				mSystemMessageBaen.setIsRead(cursor.getString(cursor
						.getColumnIndex("isRead")));
				mSystemMessageBaen.setDate(cursor.getString(cursor
						.getColumnIndex("date")));
				mSystemMessageBaen.setFromUserId(cursor.getString(cursor
						.getColumnIndex("fromUserId")));
				mSystemMessageBaen.setShowdate(cursor.getString(cursor
						.getColumnIndex("showdate")));
				list.add(mSystemMessageBaen);
			}
			cursor.close();
			sqliteDatabase.close();
		}
		return list;
	}
	
	/**
	 * Counts the current user's unread messages by loading the matching rows and reading the
	 * cursor's row count. Unlike selectAllSystemMessage, it does not call checkLoginInfo, so the
	 * static login entity must already hold the user id.
	 */
	public int selectAllSystemMessageCount() {
		int conut = 0;
		if (sqliteDatabase != null) {
			// "0" is the unread marker written by insertSystemMessage; rows that
			// updateSystemMessage set to any other value are not counted.
			Cursor cursor = sqliteDatabase.rawQuery("select * from systemMessages where isRead=? and creatUser=?", new String[]{"0",BodyBuildingUtil.mLoginEntity.getUserId()});
			conut=cursor.getCount();
			cursor.close();
			sqliteDatabase.close();
		}
		return conut;
	}
	
	/************************************************* 以下是关于用户信息的保存 ************************************************/
	
	/**
	 * 保存用户个人信息
	 * @param mLoginEntity
	 */
	public void insertUserMessage(LoginEntity mLoginEntity){
		// Keeps a single profile row: the table is emptied and then this entity is inserted, so
		// selectUserMessage reads back only this user. A failed delete is caught and ignored, and
		// the insert still runs.
		if (mLoginEntity!=null) {
			String sql="delete from userMessages";
			try{
				sqliteDatabase.execSQL(sql);
			}catch(Exception e){
					
			}
				ContentValues values = new ContentValues();
				values.put("hdnumber", mLoginEntity.getHdnumber());
				values.put("height", mLoginEntity.getHeight());
				values.put("weight", mLoginEntity.getWeight());
				values.put("mobile", mLoginEntity.getMobile());
				values.put("nickname", mLoginEntity.getNickname());
				values.put("userId", mLoginEntity.getUserId());
				values.put("userType", mLoginEntity.getUserType());
				values.put("sex", mLoginEntity.getSex());
				values.put("bigpicPath", mLoginEntity.getBigpicPath());
				values.put("smallpicPath", mLoginEntity.getSmallpicPath());
				values.put("age", mLoginEntity.getAge());
				values.put("qrbigpicPath ", mLoginEntity.getQrbigpicPath());
				values.put("qrsmallpicPath", mLoginEntity.getQrsmallpicPath());
				values.put("signature", mLoginEntity.getSignature());
				values.put("hobby", mLoginEntity.getHobby());
				values.put("password", mLoginEntity.getPassword());
				values.put("conStell", mLoginEntity.getConStell());
				values.put("conStellName", mLoginEntity.getConStellName());
				values.put("roleType", mLoginEntity.getRoleType());
				values.put("sexUality", mLoginEntity.getSexUality());
				values.put("sexUalityName", mLoginEntity.getSexUalityName());
				values.put("movieHobby", mLoginEntity.getMovieHobby());
				values.put("movieHobbyName", mLoginEntity.getMovieHobbyName());
				values.put("musicHobby", mLoginEntity.getMusicHobby());
				values.put("musicHobbyName", mLoginEntity.getMusicHobbyName());
				values.put("storyHobby", mLoginEntity.getStoryHobby());
				values.put("storyHobbyName", mLoginEntity.getStoryHobbyName());
				// SQLiteDatabase.insert reports a failed insert by returning -1 instead of
				// throwing, so no exception reaches the caller.
				sqliteDatabase.insert("userMessages", null, values);
			sqliteDatabase.close();
		}
	}
	
	/**
	 * 查询当前登录用户的个人数据
	 * @return
	 */
	public LoginEntity selectUserMessage() {
		// Starts from an empty entity, which is returned unchanged when the table has no rows.
		// Each row found overwrites the fields, so with several rows the last one visited wins;
		// insertUserMessage clears the table first, so normally only one row exists.
		LoginEntity mLoginEntity = new LoginEntity();
		if (sqliteDatabase != null) {
			Cursor cursor = sqliteDatabase.rawQuery("select * from userMessages", new String[]{});
			while (cursor.moveToNext()) {
				mLoginEntity.setHdnumber(cursor.getString(cursor
						.getColumnIndex("hdnumber")));
				mLoginEntity.setHeight(cursor.getString(cursor
						.getColumnIndex("height")));
				mLoginEntity.setWeight(cursor.getString(cursor
						.getColumnIndex("weight")));
				mLoginEntity.setMobile(cursor.getString(cursor
						.getColumnIndex("mobile")));
				mLoginEntity.setNickname(cursor.getString(cursor
						.getColumnIndex("nickname")));
				mLoginEntity.setUserId(cursor.getString(cursor
						.getColumnIndex("userId")));
				mLoginEntity.setUserType(cursor.getString(cursor
						.getColumnIndex("userType")));
				mLoginEntity.setSex(cursor.getString(cursor
						.getColumnIndex("sex")));
				mLoginEntity.setBigpicPath(cursor.getString(cursor
						.getColumnIndex("bigpicPath")));
				mLoginEntity.setSmallpicPath(cursor.getString(cursor
						.getColumnIndex("smallpicPath")));
				mLoginEntity.setSmallpicPath(cursor.getString(cursor
						.getColumnIndex("smallpicPath")));
				mLoginEntity.setAge(cursor.getString(cursor
						.getColumnIndex("age")));
				mLoginEntity.setQrbigpicPath(cursor.getString(cursor
						.getColumnIndex("qrbigpicPath")));
				mLoginEntity.setQrsmallpicPath(cursor.getString(cursor
						.getColumnIndex("qrsmallpicPath")));
				mLoginEntity.setSignature(cursor.getString(cursor
						.getColumnIndex("signature")));
				mLoginEntity.setHobby(cursor.getString(cursor
						.getColumnIndex("hobby")));
				mLoginEntity.setPassword(cursor.getString(cursor
						.getColumnIndex("password")));
				mLoginEntity.setConStell(cursor.getString(cursor
						.getColumnIndex("conStell")));
				mLoginEntity.setConStellName(cursor.getString(cursor
						.getColumnIndex("conStellName")));
				mLoginEntity.setRoleType(cursor.getString(cursor
						.getColumnIndex("roleType")));
				mLoginEntity.setSexUality(cursor.getString(cursor
						.getColumnIndex("sexUality")));
				mLoginEntity.setSexUalityName(cursor.getString(cursor
						.getColumnIndex("sexUalityName")));
				mLoginEntity.setMovieHobby(cursor.getString(cursor
						.getColumnIndex("movieHobby")));
				mLoginEntity.setMovieHobbyName(cursor.getString(cursor
						.getColumnIndex("movieHobbyName")));
				mLoginEntity.setMusicHobby(cursor.getString(cursor
						.getColumnIndex("musicHobby")));
				mLoginEntity.setMusicHobbyName(cursor.getString(cursor
						.getColumnIndex("musicHobbyName")));
				mLoginEntity.setStoryHobby(cursor.getString(cursor
						.getColumnIndex("storyHobby")));
				mLoginEntity.setStoryHobbyName(cursor.getString(cursor
						.getColumnIndex("storyHobbyName")));				
			}
			cursor.close();
			sqliteDatabase.close();
		}
		return mLoginEntity;
	}
	
	/************************************************* 以下是关于头像图片缓存 ************************************************/
	/**
	 * 查询头像图片缓存
	 * @return
	 */
	public List<HomeFocusEntity> selectHeadImage() {
		// Reads the whole cached head-image list. Every column is copied back as the string
		// insertHeadImage wrote, and an empty table yields an empty list.
		List<HomeFocusEntity> homeFocusEntityList=new ArrayList<HomeFocusEntity>();
		if (sqliteDatabase != null) {
			Cursor cursor = sqliteDatabase.rawQuery("select * from headImageMessages", new String[]{});
			while (cursor.moveToNext()) {
				HomeFocusEntity mHFE= new HomeFocusEntity();
				mHFE.setDataType(cursor.getString(cursor
						.getColumnIndex("dataType")));
				mHFE.setFkId(cursor.getString(cursor
						.getColumnIndex("fkId")));
				mHFE.setHomepicPath(cursor.getString(cursor
						.getColumnIndex("homepicPath")));
				mHFE.setHotLabel(cursor.getString(cursor
						.getColumnIndex("hotLabel")));
				homeFocusEntityList.add(mHFE);
			}
			cursor.close();
			sqliteDatabase.close();
		}
		return homeFocusEntityList;
	}
	
	/**
	 * 保存头像图片
	 * @param homeFocusEntityList
	 */
	public void insertHeadImage(List<HomeFocusEntity> homeFocusEntityList){
		// A null or empty list leaves the existing cache untouched. Otherwise the table is cleared
		// and refilled, so the cache is replaced as a whole rather than merged.
		if (homeFocusEntityList != null && homeFocusEntityList.size()>0) {
			String sql="delete from headImageMessages";
			try{
				sqliteDatabase.execSQL(sql);
			}catch(Exception e){
					
			}
			// Writes one row per entity, taken in list order.
			for (int i = 0; i < homeFocusEntityList.size(); i++) {
				ContentValues values = new ContentValues();
				values.put("dataType", homeFocusEntityList.get(i).getDataType());
				values.put("fkId", homeFocusEntityList.get(i).getFkId());
				values.put("homepicPath", homeFocusEntityList.get(i).getHomepicPath());
				values.put("hotLabel", homeFocusEntityList.get(i).getHotLabel());
				sqliteDatabase.insert("headImageMessages", null, values);
			}
			
		}
		// The connection is closed on both paths, including the empty-list case.
		sqliteDatabase.close();
	}
	
	/************************************************* 以下是关于热点动态的保存 ************************************************/
	/**
	 * 查询 热点，动态  缓存
	 * @return
	 */
	public List<MyHotSpotList> selectHotFocus(String listType) {
		// listType selects one list out of hotFocusMessages. insertHotFocus tags every row it
		// writes with its listType argument, so several lists share one table.
		List<MyHotSpotList> list = new ArrayList<MyHotSpotList>();
		if (sqliteDatabase != null) {
			Cursor cursor = sqliteDatabase.rawQuery("select * from hotFocusMessages where listType = ?", new String[]{listType});
			while (cursor.moveToNext()) {
				MyHotSpotList mHsl = new MyHotSpotList();
				mHsl.setHotId(cursor.getString(cursor.getColumnIndex("hotId")));
				mHsl.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				mHsl.setDescr(cursor.getString(cursor.getColumnIndex("descr")));
				mHsl.setImgBigUrl(cursor.getString(cursor.getColumnIndex("imgBigUrl")));
				mHsl.setImgSmallUrl(cursor.getString(cursor.getColumnIndex("imgSmallUrl")));
				mHsl.setHotType(cursor.getString(cursor.getColumnIndex("hotType")));
				mHsl.setEntityId(cursor.getString(cursor.getColumnIndex("entityId")));
				mHsl.setEntityOrgCode(cursor.getString(cursor.getColumnIndex("entityOrgCode")));
				mHsl.setHtmlUrl(cursor.getString(cursor.getColumnIndex("htmlUrl")));
				mHsl.setShowTime(cursor.getString(cursor.getColumnIndex("showTime")));
				mHsl.setPraiseCount(cursor.getString(cursor.getColumnIndex("praiseCount")));
				mHsl.setCommentCount(cursor.getString(cursor.getColumnIndex("commentCount")));
				// Decodes the imgList text written by insertHotFocus. Entries are separated by
				// "@1@k@", and each entry's big URL, small URL and description by "@k2@k2@".
				// Example: "a@k2@k2@b@k2@k2@c@k2@k2@@1@k@" splits into one entry,
				// "a@k2@k2@b@k2@k2@c@k2@k2@", and then into [a, b, c], because String.split drops
				// trailing empty strings.
				List<MyHotSpotImg> imgList = new ArrayList<MyHotSpotImg>();
				// Any failure stops decoding but keeps the images already added. An empty column
				// gives [""], so index 1 throws and the item gets an empty list. An entry with an
				// empty description splits into only two parts, so the loop stops at that entry; a
				// null column throws on the first split.
				try {
					String[] strImgList = cursor.getString(cursor.getColumnIndex("imgList")).split("@1@k@");
					for (int i = 0; i < strImgList.length; i++) {
						MyHotSpotImg mHsi = new MyHotSpotImg();
						mHsi.setImgBigUrl(strImgList[i].split("@k2@k2@")[0]);
						mHsi.setImgSmallUrl(strImgList[i].split("@k2@k2@")[1]);
						mHsi.setDescr(strImgList[i].split("@k2@k2@")[2]);
						imgList.add(mHsi);
					}
				} catch (Exception e) {
					
				}
				// The list is always set, so callers get a non-null image list that may be empty.
				mHsl.setImgList(imgList);
				list.add(mHsl);
			}
			cursor.close();
			sqliteDatabase.close();
		}
		return list;
	}
	
	/**
	 * 保存热点动态信息
	 * @param list
	 * @param listType
	 */
	public void insertHotFocus(List<MyHotSpotList> list,String listType){
		// Appends rows without clearing the table, unlike the other cache writers. To replace a
		// list, callers first use deleteHotFocus, which removes every listType and leaves the
		// connection open for this call.
		if (list != null && list.size() > 0) {
			
			// Each item becomes one row tagged with listType, and its images are flattened into a
			// single imgList string.
			for (int i = 0; i < list.size(); i++) {
				ContentValues values = new ContentValues();
				values.put("hotId", list.get(i).getHotId());
				values.put("title", list.get(i).getTitle());
				values.put("descr", list.get(i).getDescr());
				values.put("imgBigUrl", list.get(i).getImgBigUrl());
				values.put("imgSmallUrl", list.get(i).getImgSmallUrl());
				values.put("hotType", list.get(i).getHotType());
				values.put("entityId", list.get(i).getEntityId());
				values.put("entityOrgCode", list.get(i).getEntityOrgCode());
				values.put("htmlUrl", list.get(i).getHtmlUrl());
				values.put("showTime", list.get(i).getShowTime());
				values.put("praiseCount", list.get(i).getPraiseCount());
				values.put("commentCount", list.get(i).getCommentCount());
				values.put("listType", listType);
				
				List<MyHotSpotImg> imgList = list.get(i).getImgList();
				// Builds the encoding that selectHotFocus splits: every image field, the last one
				// included, is followed by "@k2@k2@", and every image by "@1@k@". A null getter
				// value is concatenated as the text "null" and read back as that text. No images
				// gives an empty string.
				StringBuffer imgListStr = new StringBuffer();
				if (imgList != null && imgList.size() > 0) {
					for (int x = 0; x < imgList.size(); x++) {
						StringBuffer imgListStrItem=new StringBuffer();
						imgListStrItem.append(imgList.get(x).getImgBigUrl()+"@k2@k2@");
						imgListStrItem.append(imgList.get(x).getImgSmallUrl()+"@k2@k2@");
						imgListStrItem.append(imgList.get(x).getDescr()+"@k2@k2@");
						imgListStr.append(imgListStrItem.toString()+"@1@k@");
					}
				}
				values.put("imgList", imgListStr.toString());
				sqliteDatabase.insert("hotFocusMessages", null, values);
			}
			
		}
		// Closed on both paths, including the empty-list case.
		sqliteDatabase.close();
	}
	
	/**
	 * 删除 首页  热点，动态  缓存
	 */
	public void deleteHotFocus(){
		// Clears every cached list of every listType in one statement. Unlike most methods, it
		// leaves the connection open, so insertHotFocus can follow on the same instance and close
		// it afterwards.
		String sql="delete from hotFocusMessages";
		sqliteDatabase.execSQL(sql);
	}
	
	
	/************************************************* 以下是关于秀模块的保存 ************************************************/
	/**
	 * 查询 秀  缓存
	 * @return
	 */
	public List<ShowEntityList> selectShowFocus() {
		// Returns the whole cached show list. Every column, praiseUserList included, comes back as
		// the plain string insertShowFocus stored, and an empty table gives an empty list.
		List<ShowEntityList> showEntityList = new ArrayList<ShowEntityList>();
		if (sqliteDatabase != null) {
			Cursor cursor = sqliteDatabase.rawQuery("select * from showFocusMessages", new String[]{});
			while (cursor.moveToNext()) {
			    ShowEntityList sel = new ShowEntityList();
			    sel.setHotId(cursor.getString(cursor.getColumnIndex("hotId")));
			    sel.setLabel(cursor.getString(cursor.getColumnIndex("label")));
			    sel.setShowId(cursor.getString(cursor.getColumnIndex("showId")));
			    sel.setTopic(cursor.getString(cursor.getColumnIndex("topic")));
			    sel.setLongiTude(cursor.getString(cursor.getColumnIndex("longiTude")));
			    sel.setLatiTude(cursor.getString(cursor.getColumnIndex("latiTude")));
			    sel.setDistance(cursor.getString(cursor.getColumnIndex("distance")));
			    sel.setAnonyStatus(cursor.getString(cursor.getColumnIndex("anonyStatus")));
			    sel.setAnonyId(cursor.getString(cursor.getColumnIndex("anonyId")));
			    sel.setCreateDate(cursor.getString(cursor.getColumnIndex("createDate")));
			    sel.setRelUserId(cursor.getString(cursor.getColumnIndex("relUserId")));
			    sel.setNickName(cursor.getString(cursor.getColumnIndex("nickName")));
			    sel.setSex(cursor.getString(cursor.getColumnIndex("sex")));
			    sel.setAge(cursor.getString(cursor.getColumnIndex("age")));
			    sel.setUsersmallPath(cursor.getString(cursor.getColumnIndex("usersmallPath")));
			    sel.setAlbumId(cursor.getString(cursor.getColumnIndex("albumId")));
			    sel.setChanNum(cursor.getString(cursor.getColumnIndex("chanNum")));
			    sel.setCommNum(cursor.getString(cursor.getColumnIndex("commNum")));
			    sel.setAlbumPhoId(cursor.getString(cursor.getColumnIndex("albumPhoId")));
			    sel.setBigpicPath(cursor.getString(cursor.getColumnIndex("bigpicPath")));
			    sel.setSmallpicPath(cursor.getString(cursor.getColumnIndex("smallpicPath")));
			    sel.setWidth(cursor.getString(cursor.getColumnIndex("width")));
			    sel.setHeight(cursor.getString(cursor.getColumnIndex("height")));
			    sel.setPraFlag(cursor.getString(cursor.getColumnIndex("praFlag")));
			    sel.setShowDate(cursor.getString(cursor.getColumnIndex("showDate")));
			    sel.setPraiseUserList(cursor.getString(cursor.getColumnIndex("praiseUserList")));
			    
				showEntityList.add(sel);
			}
			cursor.close();
			sqliteDatabase.close();
		}
		return showEntityList;
	}
	
	/**
	 * 保存秀模块信息
	 * @param showEntityList
	 */
	public void insertShowFocus(List<ShowEntityList> showEntityList){
		// Replaces the cache as a whole: the table is cleared and then refilled from the list. A
		// null or empty list leaves the previous cache in place, and the connection is closed in
		// both cases.
		if (showEntityList != null && showEntityList.size() > 0) {
			String sql="delete from showFocusMessages";
			try{
				sqliteDatabase.execSQL(sql);
			}catch(Exception e){
					
			}
			for (int i = 0; i < showEntityList.size(); i++) {
				ContentValues values = new ContentValues();
				values.put("hotId", showEntityList.get(i).getHotId());
				values.put("label", showEntityList.get(i).getLabel());
				values.put("showId", showEntityList.get(i).getShowId());
				values.put("topic", showEntityList.get(i).getTopic());
				values.put("longiTude", showEntityList.get(i).getLongiTude());
				values.put("latiTude", showEntityList.get(i).getLatiTude());
				values.put("distance", showEntityList.get(i).getDistance());
				values.put("anonyStatus", showEntityList.get(i).getAnonyStatus());
				values.put("anonyId", showEntityList.get(i).getAnonyId());
				values.put("createDate", showEntityList.get(i).getCreateDate());
				values.put("relUserId", showEntityList.get(i).getRelUserId());
				values.put("nickName", showEntityList.get(i).getNickName());
				values.put("sex", showEntityList.get(i).getSex());
				values.put("age", showEntityList.get(i).getAge());
				values.put("usersmallPath", showEntityList.get(i).getUsersmallPath());
				values.put("albumId", showEntityList.get(i).getAlbumId());
				values.put("chanNum", showEntityList.get(i).getChanNum());
				values.put("commNum", showEntityList.get(i).getCommNum());
				values.put("albumPhoId", showEntityList.get(i).getAlbumPhoId());
				values.put("bigpicPath", showEntityList.get(i).getBigpicPath());
				values.put("smallpicPath", showEntityList.get(i).getSmallpicPath());
				values.put("width", showEntityList.get(i).getWidth());
				values.put("height", showEntityList.get(i).getHeight());
				values.put("praFlag", showEntityList.get(i).getPraFlag());
				values.put("showDate", showEntityList.get(i).getShowDate());
				values.put("praiseUserList",showEntityList.get(i).getPraiseUserList());
				sqliteDatabase.insert("showFocusMessages", null, values);
			}
			
		}
		sqliteDatabase.close();
	}
	
	/************************************************* 以下是关于约模块的保存 ************************************************/
	/**
	 * 查询 约  缓存
	 * @return
	 */
	public List<SportEntityList> selectYueSport() {
		// Returns the whole cached appointment list, column for column as insertYueSport wrote it;
		// an empty table gives an empty list.
		List<SportEntityList> sportEntityList = new ArrayList<SportEntityList>();
		if (sqliteDatabase != null) {
			Cursor cursor = sqliteDatabase.rawQuery("select * from yueSportMessages", new String[]{});
			while (cursor.moveToNext()) {
				SportEntityList sel = new SportEntityList();
				sel.setAppointId(cursor.getString(cursor.getColumnIndex("appointId")));
				sel.setSubject(cursor.getString(cursor.getColumnIndex("subject")));
				sel.setKeywordType(cursor.getString(cursor.getColumnIndex("keywordType")));
				sel.setAppointType(cursor.getString(cursor.getColumnIndex("appointType")));
				sel.setKeywordTypeVal(cursor.getString(cursor.getColumnIndex("keywordTypeVal")));
				sel.setAppointTypeVal(cursor.getString(cursor.getColumnIndex("appointTypeVal")));
				sel.setFailDateType(cursor.getString(cursor.getColumnIndex("failDateType")));
				sel.setPayType(cursor.getString(cursor.getColumnIndex("payType")));
				sel.setAddress(cursor.getString(cursor.getColumnIndex("address")));
				sel.setVisibleRange(cursor.getString(cursor.getColumnIndex("visibleRange")));
				sel.setIsAnony(cursor.getString(cursor.getColumnIndex("isAnony")));
				sel.setAnonyId(cursor.getString(cursor.getColumnIndex("anonyId")));
				sel.setAppointStatus(cursor.getString(cursor.getColumnIndex("appointStatus")));
				sel.setAppointUserId(cursor.getString(cursor.getColumnIndex("appointUserId")));
				sel.setAppointDate(cursor.getString(cursor.getColumnIndex("appointDate")));
				sel.setLongiTude(cursor.getString(cursor.getColumnIndex("longiTude")));
				sel.setLatiTude(cursor.getString(cursor.getColumnIndex("latiTude")));
				sel.setProvince(cursor.getString(cursor.getColumnIndex("province")));
				sel.setCity(cursor.getString(cursor.getColumnIndex("city")));
				sel.setDistrict(cursor.getString(cursor.getColumnIndex("district")));
				sel.setCreateDate(cursor.getString(cursor.getColumnIndex("createDate")));
				sel.setDistance(cursor.getString(cursor.getColumnIndex("distance")));
				sel.setShowDate(cursor.getString(cursor.getColumnIndex("showDate")));
				sel.setNickName(cursor.getString(cursor.getColumnIndex("nickName")));
				sel.setSex(cursor.getString(cursor.getColumnIndex("sex")));
				sel.setUserbigPath(cursor.getString(cursor.getColumnIndex("userbigPath")));
				sel.setUsersmallPath(cursor.getString(cursor.getColumnIndex("usersmallPath")));
				sel.setcFlag(cursor.getString(cursor.getColumnIndex("cFlag")));
				sel.setRelFlag(cursor.getString(cursor.getColumnIndex("relFlag")));
				sel.setCommNum(cursor.getString(cursor.getColumnIndex("commNum")));
				sel.setShareUrl(cursor.getString(cursor.getColumnIndex("shareUrl")));
				sel.setAttNum(cursor.getString(cursor.getColumnIndex("attNum")));
				sel.setTypePicPath(cursor.getString(cursor.getColumnIndex("typePicPath")));
				
				sportEntityList.add(sel);
			}
			cursor.close();
			sqliteDatabase.close();
		}
		return sportEntityList;
	}
	
	/**
	 * 保存约模块信息
	 * @param sportEntityList
	 */
	public void insertYueSport(List<SportEntityList> sportEntityList){
		// Follows the same replace-all rule as insertShowFocus: only a non-empty list clears
		// yueSportMessages before inserting, and the connection is closed afterwards on both
		// paths.
		if (sportEntityList != null && sportEntityList.size() > 0) {
			String sql="delete from yueSportMessages";
			try{
				sqliteDatabase.execSQL(sql);
			}catch(Exception e){
					
			}
			for (int i = 0; i < sportEntityList.size(); i++) {
				ContentValues values = new ContentValues();
				values.put("appointId", sportEntityList.get(i).getAppointId());
				values.put("subject", sportEntityList.get(i).getSubject());
				values.put("keywordType", sportEntityList.get(i).getKeywordType());
				values.put("appointType", sportEntityList.get(i).getAppointType());
				values.put("keywordTypeVal", sportEntityList.get(i).getKeywordTypeVal());
				values.put("appointTypeVal", sportEntityList.get(i).getAppointTypeVal());
				values.put("failDateType", sportEntityList.get(i).getFailDateType());
				values.put("payType", sportEntityList.get(i).getPayType());
				values.put("address", sportEntityList.get(i).getAddress());
				values.put("visibleRange", sportEntityList.get(i).getVisibleRange());
				values.put("isAnony", sportEntityList.get(i).getIsAnony());
				values.put("anonyId", sportEntityList.get(i).getAnonyId());
				values.put("appointStatus", sportEntityList.get(i).getAppointStatus());
				values.put("appointUserId", sportEntityList.get(i).getAppointUserId());
				values.put("appointDate", sportEntityList.get(i).getAppointDate());
				values.put("longiTude", sportEntityList.get(i).getLongiTude());
				values.put("latiTude", sportEntityList.get(i).getLatiTude());
				values.put("province", sportEntityList.get(i).getProvince());
				values.put("city", sportEntityList.get(i).getCity());
				values.put("district", sportEntityList.get(i).getDistrict());
				values.put("createDate", sportEntityList.get(i).getCreateDate());
				values.put("distance", sportEntityList.get(i).getDistance());
				values.put("showDate", sportEntityList.get(i).getShowDate());
				values.put("nickName", sportEntityList.get(i).getNickName());
				values.put("sex", sportEntityList.get(i).getSex());
				values.put("userbigPath", sportEntityList.get(i).getUserbigPath());
				values.put("usersmallPath", sportEntityList.get(i).getUsersmallPath());
				values.put("cFlag", sportEntityList.get(i).getcFlag());
				values.put("relFlag", sportEntityList.get(i).getRelFlag());
				values.put("commNum", sportEntityList.get(i).getCommNum());
				values.put("shareUrl", sportEntityList.get(i).getShareUrl());
				values.put("attNum", sportEntityList.get(i).getAttNum());
				values.put("typePicPath", sportEntityList.get(i).getTypePicPath());
				
				sqliteDatabase.insert("yueSportMessages", null, values);
			}
			
		}
		sqliteDatabase.close();
	}
	
	/************************************************* 以下是关于运动记录的保存 ************************************************/

	/**
	 * 查询运动记录
	 * @return
	 */
	public List<SportRecordData> selectSportRecords() {
		// Returns every stored sport record with no userId filter, so records of all users are
		// included. The timeStamp column feeds setSport_time, the only column here whose setter
		// has a different name.
		List<SportRecordData> sportRecordList = new ArrayList<SportRecordData>();
		if (sqliteDatabase != null) {
			Cursor cursor = sqliteDatabase.rawQuery("select * from sportRecordsTable", new String[]{});
			while (cursor.moveToNext()) {
				SportRecordData sportRecordData = new SportRecordData();
				sportRecordData.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
				sportRecordData.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
				sportRecordData.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
				sportRecordData.setSportType(cursor.getString(cursor.getColumnIndex("sportType")));
				sportRecordData.setSportDuration(cursor.getString(cursor.getColumnIndex("sportDuration")));
				sportRecordData.setMileage(cursor.getString(cursor.getColumnIndex("mileage")));
				sportRecordData.setAverageSpeed(cursor.getString(cursor.getColumnIndex("averageSpeed")));
				sportRecordData.setSport_time(cursor.getString(cursor.getColumnIndex("timeStamp")));
				sportRecordData.setIsQualify(cursor.getString(cursor.getColumnIndex("isQualify")));
				sportRecordData.setFkId(cursor.getString(cursor.getColumnIndex("fkId")));
				sportRecordData.setIsTryRun(cursor.getString(cursor.getColumnIndex("isTryRun")));
				sportRecordData.setTimeConsum(cursor.getString(cursor.getColumnIndex("timeConsum")));
				sportRecordList.add(sportRecordData);
			}
			cursor.close();
			sqliteDatabase.close();
		}
		return sportRecordList;
	}

	/**
	 * 保存单程运动记录
	 * @param userId
	 * @param longitude
	 * @param latitude
	 * @param sportType
	 * @param sportDuration
	 * @param mileage
	 * @param averageSpeed
	 * @param timeStamp
	 * @param isQualify
	 * @param fkId
	 * @param isTryRun
	 * @param timeConsum
     */
	public void insertSportRecords(String userId, String longitude, String latitude, String sportType,
								   String sportDuration, String mileage, String averageSpeed, String timeStamp, String isQualify,
								   String fkId, String isTryRun, String timeConsum) {
		// Appends one row, writing each of the twelve string arguments into the column of the same
		// name. There is no duplicate check, so two calls with the same values store two rows.
		if (sqliteDatabase != null) {
			ContentValues values = new ContentValues();
			values.put("userId", userId);
			values.put("longitude", longitude);
			values.put("latitude", latitude);
			values.put("sportType", sportType);
			values.put("sportDuration", sportDuration);
			values.put("mileage", mileage);
			values.put("averageSpeed", averageSpeed);
			values.put("timeStamp", timeStamp);
			values.put("isQualify", isQualify);
			values.put("fkId", fkId);
			values.put("isTryRun", isTryRun);
			values.put("timeConsum", timeConsum);
			sqliteDatabase.insert("sportRecordsTable", null, values);
			sqliteDatabase.close();
		}
	}

	/**
	 * 删除所有单程运动记录
	 */
	public void deleteSportRecords() {
		// Removes the records of every user and leaves the connection open, so the same instance
		// can still run another call such as insertSportRecords.
		String sql="delete from sportRecordsTable";
		sqliteDatabase.execSQL(sql);
	}


	/************************************************* 以下是关于运动轨迹点的保存 ************************************************/
	/**
	 * 插入运动轨迹点
	 */
	public void insertSportPoints(List<GPSPositionModule> sportPointsList) {
		// Appends one row per point without checking for duplicates; points of different
		// recordings are told apart by recordsTimeStamp. pauseP is stored as "1" or "0" so that
		// selectSportPoints can turn it back into a boolean.
		if (sportPointsList != null && sportPointsList.size() > 0) {
			for (int i = 0; i < sportPointsList.size(); i++) {
				ContentValues values = new ContentValues();
				values.put("recordsTimeStamp", sportPointsList.get(i).getRecordTimeStamp());
				values.put("longitude", sportPointsList.get(i).getLng());
				values.put("latitude", sportPointsList.get(i).getLat());
				values.put("speed", sportPointsList.get(i).getSp());
				values.put("kilometer", sportPointsList.get(i).getKm());
				values.put("timeStamp", sportPointsList.get(i).getTs());
				values.put("time", sportPointsList.get(i).getT());
				values.put("pauseP", sportPointsList.get(i).isPauseP()?"1":"0");
				// selectSportPoints reads this column back as a string and parses it with
				// Double.parseDouble.
				values.put("strength", sportPointsList.get(i).getStrength());
				sqliteDatabase.insert("sportPointsTable", null, values);
			}
		}
		// Closed even when the list is null or empty.
		sqliteDatabase.close();
	}

	/**
	 * 查询运动轨迹点
	 * @return
     */
	public List<GPSPositionModule> selectSportPoints(String timeStamp) {
		List<GPSPositionModule> sportPointsList = new ArrayList<GPSPositionModule>();
		if (sqliteDatabase != null) {
			// Loads the points of one recording, matched on recordsTimeStamp (== is SQLite's
			// equality operator) and ordered by each point's timeStamp column.
			Cursor cursor = sqliteDatabase.rawQuery("select * from sportPointsTable where recordsTimeStamp == ? order by timeStamp", new String[]{timeStamp});
			while (cursor.moveToNext()) {
				GPSPositionModule sportPoint = new GPSPositionModule();
				sportPoint.setRecordTimeStamp(cursor.getString(cursor.getColumnIndex("recordsTimeStamp")));
				sportPoint.setLng(cursor.getString(cursor.getColumnIndex("longitude")));
				sportPoint.setLat(cursor.getString(cursor.getColumnIndex("latitude")));
				sportPoint.setSp(cursor.getString(cursor.getColumnIndex("speed")));
				sportPoint.setKm(cursor.getString(cursor.getColumnIndex("kilometer")));
				sportPoint.setTs(cursor.getString(cursor.getColumnIndex("timeStamp")));
				sportPoint.setT(cursor.getString(cursor.getColumnIndex("time")));
				// "1" maps to true; any other text maps to false.
				sportPoint.setPauseP(cursor.getString(cursor.getColumnIndex("pauseP")).equals("1"));
				// Strength text that is null or not numeric makes parseDouble throw, which ends
				// the whole call without returning any points.
				sportPoint.setStrength(Double.parseDouble(cursor.getString(cursor.getColumnIndex("strength"))));
				sportPointsList.add(sportPoint);
			}
			cursor.close();
			sqliteDatabase.close();
		}
		return sportPointsList;
	}

	/**
	 * 删除所有运动轨迹点
	 */
	public void deleteSportPoints(){
		// Clears the points of every recording and, like the other bulk deletes, leaves the
		// connection open.
		String sql="delete from sportPointsTable";
		sqliteDatabase.execSQL(sql);
	}

    /************************************************* 记录当天所有运动 ************************************************/
    /**
     * 保存今日运动记录
     * @param relSport
     */
    public void insertTodaySportHistory(RelSport relSport) {
        // Inserts only when no row with this id exists yet. When the id is empty, the lookup
        // returns every row, so the insert happens only while the table is empty.
        if (relSport != null && sqliteDatabase != null) {
			List<RelSport> list = selectTodaySportHistory(relSport.id);
            // An existing entry ends the call here; the lookup has already closed the connection.
            if (list.size() >= 1) return;
            // The lookup closed the shared connection, so it is reopened before the insert.
            DatabaseHelper dbHelper = new DatabaseHelper(context);
            sqliteDatabase = dbHelper.getReadableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", relSport.id);
            values.put("createdTime", relSport.createdTime);
            values.put("createdUser",relSport.createdUser);
			values.put("isDeleteAllowed",relSport.isDeleteAllowed);
			values.put("logoBigUrl",relSport.logoBigUrl);
			values.put("logoSmallUrl",relSport.logoSmallUrl);
			values.put("proName",relSport.proName);
			values.put("proNo",relSport.proNo);
			values.put("remark",relSport.remark);
			values.put("sportBigCatalogId",relSport.sportBigCatalogId);
			values.put("sportType",relSport.sportType);
			values.put("sportUnit",relSport.sportUnit);
			values.put("sportValue",relSport.sportValue);
            sqliteDatabase.insert("TodaySportHistory", null, values);
        }
        // Runs for a null relSport too, and closes the connection the insert used.
        sqliteDatabase.close();
    }

    /**
     * @param id
     * @return RelSport 列表
     */
    public List<RelSport> selectTodaySportHistory(String id) {
		List<RelSport> relSportsList = new ArrayList<RelSport>();
        if (sqliteDatabase != null) {
			Cursor cursor;
			// An empty id, as judged by AbStrUtil.isEmpty, drops the filter and returns every
			// stored entry.
			if(AbStrUtil.isEmpty(id)){
				cursor = sqliteDatabase.rawQuery("select * from TodaySportHistory", new String[]{});
			}else{
				cursor = sqliteDatabase.rawQuery("select * from TodaySportHistory where id = ? ", new String[] { id });
			}
            while (cursor.moveToNext()) {
				RelSport rs = new RelSport();
				rs.setId(cursor.getString(cursor.getColumnIndex("id")));
				rs.setCreatedTime(cursor.getString(cursor.getColumnIndex("createdTime")));
				rs.setCreatedUser(cursor.getString(cursor.getColumnIndex("createdUser")));
				rs.setIsDeleteAllowed(cursor.getString(cursor.getColumnIndex("isDeleteAllowed")));
				rs.setLogoBigUrl(cursor.getString(cursor.getColumnIndex("logoBigUrl")));
				rs.setLogoSmallUrl(cursor.getString(cursor.getColumnIndex("logoSmallUrl")));
				rs.setProName(cursor.getString(cursor.getColumnIndex("proName")));
				rs.setProNo(cursor.getString(cursor.getColumnIndex("proNo")));
				rs.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
				rs.setSportBigCatalogId(cursor.getString(cursor.getColumnIndex("sportBigCatalogId")));
				rs.setSportType(cursor.getString(cursor.getColumnIndex("sportType")));
				rs.setSportUnit(cursor.getString(cursor.getColumnIndex("sportUnit")));
				rs.setSportValue(cursor.getString(cursor.getColumnIndex("sportValue")));
				relSportsList.add(rs);
            }
            sqliteDatabase.close();
        }
        return relSportsList;
    }

	/************************************************* 记录体重 ************************************************/
	/**
	 * 保存体重记录，同一日期已有记录时先删除
	 * @param myWeightRecord
	 */
	public void insertMyWeightRecord(MyWeightRecord myWeightRecord) {
		// Keeps at most one record per showDate: an existing record for that date is deleted
		// before the new row goes in. With an empty showDate, the lookup matches every row and
		// deleteMyWeightRecord takes its delete-all branch, so the table ends up holding only the
		// new record.
		if (myWeightRecord != null && sqliteDatabase != null) {
			List<MyWeightRecord> list = selectMyWeightRecord(myWeightRecord.showDate);
			if (list.size() >= 1) {
				sqliteDatabase = new DatabaseHelper(context).getReadableDatabase(); // selectMyWeightRecord 关闭了连接
				deleteMyWeightRecord(myWeightRecord.showDate);
			}
			// Reopened again because deleteMyWeightRecord also closes the connection. When no
			// record existed, this reopen undoes the close done by the lookup.
			DatabaseHelper dbHelper = new DatabaseHelper(context);
			sqliteDatabase = dbHelper.getReadableDatabase();
			ContentValues values = new ContentValues();
			// showDate is stored in the createdTime column, which is the column that the date
			// lookup and the delete match on.
			values.put("createdTime", myWeightRecord.showDate);
			values.put("weightData", myWeightRecord.weightData);
			values.put("bmiData", myWeightRecord.bmiData);
			values.put("fatRateData", myWeightRecord.fatData);
			sqliteDatabase.insert("MyWeightRecord", null, values);
			sqliteDatabase.close();
		}
	}

	/**
	 * @param createTime
	 * @return MyWeightRecord 列表
	 */
	public List<MyWeightRecord> selectMyWeightRecord(String createTime) {
		// An empty createTime, as judged by AbStrUtil.isEmpty, returns all weight records;
		// otherwise it returns only the records whose createdTime equals it.
		List<MyWeightRecord> weightRecordList = new ArrayList<MyWeightRecord>();
		if (sqliteDatabase != null) {
			Cursor cursor;
			if(AbStrUtil.isEmpty(createTime)){
				cursor = sqliteDatabase.rawQuery("select * from MyWeightRecord", new String[]{});
			}else{
				cursor = sqliteDatabase.rawQuery("select * from MyWeightRecord where createdTime = ? ", new String[] { createTime });
			}
			while (cursor.moveToNext()) {
				MyWeightRecord rs = new MyWeightRecord();
				// Undoes the column renaming done on insert: createdTime goes back to showDate,
				// and fatRateData goes back to fatData.
				rs.setShowDate(cursor.getString(cursor.getColumnIndex("createdTime")));
				rs.setWeightData(cursor.getString(cursor.getColumnIndex("weightData")));
				rs.setBmiData(cursor.getString(cursor.getColumnIndex("bmiData")));
				rs.setFatData(cursor.getString(cursor.getColumnIndex("fatRateData")));
				weightRecordList.add(rs);
			}
			cursor.close();
			sqliteDatabase.close();
		}
		return weightRecordList;
	}

	/**
	 * With a date, deletes that date's records; with an empty one, deletes every weight record.
	 * Errors are caught and ignored, and the connection is closed in both cases.
	 */
	public void deleteMyWeightRecord(String createTime){
		if (sqliteDatabase != null) {
			try{
				if(!AbStrUtil.isEmpty(createTime)){
					sqliteDatabase.execSQL("delete from MyWeightRecord where createdTime = ?", new Object[]{createTime});
				}else{
					sqliteDatabase.execSQL("delete from MyWeightRecord ");
				}
			} catch (Exception e) {
			}
			sqliteDatabase.close();
		}
	}
}
