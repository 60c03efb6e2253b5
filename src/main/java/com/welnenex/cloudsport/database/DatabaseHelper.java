/*
 * Opens the app's local SQLite database and defines a schema of ten tables. SQLiteOpenHelper calls
 * onCreate when the file does not exist yet and onUpgrade when the stored version is lower than
 * version. Both lead into createTabe, which can run against existing tables because each statement
 * uses if not exists. An upgrade first drops eight of the tables so they are rebuilt with the
 * current columns, which discards their rows.
 */
package com.welnenex.cloudsport.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Raising this makes SQLiteOpenHelper run onUpgrade on devices that already hold version 1,
	 * which drops and recreates the tables.
	 */
	private final static int version = 1;
	/**
	 * The file lives in the app's private database directory under this name.
	 */
	private static final String DB_NAME = "cloudsport.db";

	public DatabaseHelper(Context context) {

		super(context, DB_NAME, null, version);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file is first created.
		Log.e("db", "db:创建数据库");
		createTabe(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping must come first: createTabe skips any table that already exists, so without the
		// drop an old table would keep its old columns. SQLiteOpenHelper runs this inside a
		// transaction, so an exception here rolls back and leaves the version unchanged.
		deleteTable(db);
		createTabe(db);
	}

	private void deleteTable(SQLiteDatabase db) {

		// A plain drop table has no if exists clause, so if any of these tables is missing,
		// execSQL throws SQLException and the upgrade stops.
		String sql = "drop table systemMessages";
		db.execSQL(sql);

		String userSql = "drop table userMessages";
		db.execSQL(userSql);

		String headImage = "drop table headImageMessages";
		db.execSQL(headImage);

		String hotFocus = "drop table hotFocusMessages";
		db.execSQL(hotFocus);

		String yueSport = "drop table yueSportMessages";
		db.execSQL(yueSport);

		String showFocus = "drop table showFocusMessages";
		db.execSQL(showFocus);

		// 运动记录表
		String sportRecords = "drop table sportRecordsTable";
		db.execSQL(sportRecords);

		// 运动记路径表
		String sportPoints = "drop table sportPointsTable";
		// TodaySportHistory and MyWeightRecord are not dropped here, so their rows survive an
		// upgrade and createTabe leaves their existing columns as they are.
		db.execSQL(sportPoints);
	}

	private void createTabe(SQLiteDatabase db) {
		// Every column is declared varchar(n); SQLite gives these TEXT affinity and does not
		// enforce the length, so longer values are stored whole and numbers come back as strings.
		// No table declares a primary key or unique constraint, so duplicate rows are allowed and
		// rows are identified only by the implicit rowid.
		String sql = "create table if not exists systemMessages(" // 系统消息
				+ "message varchar(200)  , "// 消息内容
				+ "flag varchar(10)  ,"// G好友赠送活动 H玩伴操作
													// R预约邀请 V 加v 通知 N
													// 加玩点提醒 H 加将提醒
				+ "userName varchar(30)  ,"// 邀请人姓名
				+ "userId varchar(30)  ,"// 邀请人ID
				+ "userHead varchar(300)  ,"// 邀请人头像
				+ "isRead varchar(10)  ,"// 1未读 2已读
				+ "fromUserId varchar(100)  ,"// 所属人
				+ "creatUser varchar(100)  ,"// 创建人
				+ "date varchar(30)  , "// 创建时间
				+ "showdate varchar(30)  , "// 显示时间
				+ "obj1 varchar(300)  ,"// app赠送id，预约id,动态id
				+ "obj2 varchar(300)  ,"// 预约和动态标示：0预约
													// 1赠送：0礼物，1优惠券，2活币
				+ "obj3 varchar(300)  ,"// 动态和预约详情图片，赠送标题
				+ "obj4 varchar(300)  ,"// 预约和动态的标题，赠送内容
				+ "obj5 varchar(300)  ,"// 预约和动态具体描述内容
				+ "obj6 varchar(300)  " // 预约发布者用户，朋友标识 0无
													// 2朋友活动预约，动态：1动态点赞
												+ ");";
		db.execSQL(sql);

		// No constraint limits this table to a single row, so how many profile rows it holds
		// depends entirely on the code that writes it.
		String userSql = "create table  if not exists userMessages("// 登陆用户信息表
				+ "hdnumber varchar(200)  , "
				+ "height varchar(20)  ,"// 身高
				+ "weight varchar(20)  ,"// 体重
				+ "mobile varchar(30)  ,"// 手机号
				+ "userHead varchar(400)  ,"// 头像
				+ "nickname varchar(30)  ,"// 昵称
				+ "userId varchar(100)  ,"// ID
				+ "userType varchar(10)  ,"// 用户标识
				+ "sex varchar(10)  , "// 性别
				+ "bigpicPath varchar(400)  , "// 大图
				+ "smallpicPath varchar(400)  ,"// 小图
				+ "age varchar(10)  ,"// 年龄
				+ "qrbigpicPath varchar(400)  ,"// 自己二维码头像大图
				+ "qrsmallpicPath varchar(400)  ,"// 自己二维码头像小图
				+ "signature varchar(300)  ,"// 签名
				+ "hobby varchar(100) , " // 爱好
				+ "password varchar(50) ,  "//密码
				+ "conStell varchar(30) ,  "//星座
				+ "conStellName varchar(30) ,  "//星座名字
				+ "roleType varchar(10) ,  "//角色
				+ "sexUality varchar(30) ,  "//情感
				+ "sexUalityName varchar(30) ,  "//情感名字
				+ "movieHobby varchar(30) ,  "//电影爱好
				+ "movieHobbyName varchar(30) ,  "//电影爱好名字
				+ "musicHobby varchar(30) ,  "//音乐爱好
				+ "musicHobbyName varchar(30) ,  "//音乐爱好名字
				+ "storyHobby varchar(30) ,  "//故事爱好
				+ "storyHobbyName varchar(30) "//故事爱好名字
				+ "  );";
		db.execSQL(userSql);

		String headImage = "create table  if not exists headImageMessages("// 娱乐首页图片信息（动态图片列表）表
				+ "dataType"
				+ " varchar(10)  , "// 1娱乐首页2会员中心首页
				+ "fkId"
				+ " varchar(100)  , "// 所属用户
				+ "homepicPath"
				+ " varchar(400)  , "// 图片地址
				+ "hotLabel"
				+ " varchar(400) "// 热点标签
				+ "  );";
		db.execSQL(headImage);

		// One table carries three lists told apart by listType, so readers must filter on it;
		// imgList is a single text column, so any list of images must be packed into one string by
		// the writer.
		String hotFocus = "create table  if not exists  hotFocusMessages("// 热点关注信息表
				+ "listType varchar(6)  , "// 1我的关注2同城3热点
				+ "hotId varchar(40)  , " + "title"
				+ " varchar(100)  , " + "descr varchar(400)  , "
				+ "imgBigUrl varchar(400)  , "
				+ "imgSmallUrl varchar(400)  , " + "hotType"
				+ " varchar(10)  , " + "entityId varchar(20)  , "
				+ "entityOrgCode varchar(20)  , "
				+ "htmlUrl varchar(400)  , "
				+ "showTime varchar(30)  , "
				+ "praiseCount varchar(10)  , "
				+ "commentCount varchar(10)  , "
				+ "imgList varchar(500) " + " );";
		db.execSQL(hotFocus);

		// Coordinates, distance and dates are stored as text, so sorting or comparing them in SQL
		// compares strings, not numbers.
		String yueSport = "create table  if not exists  yueSportMessages("// 约运动信息表
				+ "  appointId varchar(100)  ,"// 预约主键
				+ "   subject varchar(500)  ,"// 发布主题
				+ "   keywordType varchar(10)  ,"// 分类
				+ "   appointType varchar(10)  ,"// 预约类型
				+ "   keywordTypeVal varchar(20)  ,"// 分类值
				+ "   appointTypeVal varchar(20)  ,"// 预约类型值
				+ "   failDateType varchar(20)  ,"// 有效期类型
				+ "   payType varchar(20)  ,"// 支付类型
				+ "   address varchar(200)  ,"// 预约地点3
				+ "   visibleRange varchar(200)  ,"// 可视范围1
				+ "   isAnony varchar(10)  ,"// 是否匿名
				+ "   anonyId varchar(30)  ,"// 随机id
				+ "   appointStatus varchar(10)  ,"// 预约状态
				+ "   appointUserId varchar(30)  ,"// 预约活动的所属发起人id
				+ "   appointDate varchar(30)  ,"// 预约日期
				+ "   longiTude varchar(20)  ,"// 经度
				+ "   latiTude varchar(20)  ,"// 纬度
				+ "   province varchar(30)  ,"// 省2
				+ "   city varchar(30)  ,"// 市2
				+ "   district varchar(30)  ,"// 区2
				+ "   createDate varchar(30)  ,"// 创建时间
				+ "   distance varchar(30)  ,"// 这边传距离2
				+ "   showDate varchar(30)  ,"// 显示时间
				+ "   nickName varchar(30)  ,"// 创建人姓名2
				+ "   sex varchar(10)  ,"// 创建人性别2
				+ "   userbigPath varchar(400)  ,"// 创建人大头像2
				+ "   usersmallPath varchar(400)  ,"// 创建人小头像2
				+ "   cFlag varchar(10)  ,"// 标示2
				+ "   relFlag varchar(10)  ,"// 标示2
				+ "   commNum varchar(10)  ,"// 评论数量3
				+ "   shareUrl varchar(400)  ,"// 分享地址3 调到相应页面
				+ "   typePicPath varchar(500)  ,"// 相应的类型图片地址2
				+ "   attNum varchar(10)  "// 报名人数量2
				+ ");";
		db.execSQL(yueSport);

		String showFocus = "create table  if not exists showFocusMessages("// 秀舞台信息表
				+ "  hotId varchar(100)  ,"// 所属热点表id
				+ "   label varchar(100)  ,"// 热点表标签
				+ "   showId varchar(100)  ,"// 秀舞台id
				+ "   topic varchar(100)  ,"// 秀舞台主题
				+ "   longiTude varchar(100)  ,"// 经度2
				+ "   latiTude varchar(100)  ,"// 纬度2
				+ "   distance varchar(100)  ,"// 距离
				+ "   anonyStatus varchar(10)  ,"// 状态
				+ "   anonyId varchar(100)  ,"// 匿名id
				+ "   createDate varchar(100)  ,"// 创建时间
				+ "   relUserId varchar(50)  ,"// 发布人
				+ "   nickName varchar(50)  ,"// 发布人名称
				+ "   sex varchar(10)  ,"// 发布人性别
				+ "   age varchar(10)  ,"// 发布人年龄
				+ "   usersmallPath varchar(500)  ,"// 用户图片
				+ "   albumId varchar(10)  ,"// 相册id2
				+ "   chanNum varchar(10)  ,"// 参与人数量2
				+ "   commNum varchar(10)  ,"// 点赞数量2
				+ "   albumPhoId varchar(100)  ,"// 跳转对应图片id2
				+ "   bigpicPath varchar(500)  ,"// 大图
				+ "   smallpicPath varchar(500)  ,"// 小图
				+ "   width varchar(10)  ,"// 宽度
				+ "   height varchar(10)  ,"// 高
				+ "   praFlag varchar(10)  ,"// 点赞标示2
				+ "   showDate varchar(100)  ,"// 显示时间
				+ "   praiseUserList varchar(100)  " // 点赞列表
				+ ");";
		db.execSQL(showFocus);

		// 运动记录表
		String sportRecords = "create table  if not exists sportRecordsTable("
				+ "  userId varchar(50)  ,"
				+ "   longitude varchar(20)  ," + "   latitude"
				+ " varchar(20)  ," + "   sportType"
				+ " varchar(1)  ," + "   sportDuration"
				+ " varchar(10)  ," + "   mileage"
				+ " varchar(10)  ," + "   averageSpeed"
				+ " varchar(10)  ," + "   isQualify"
				+ " varchar(1)  ," + "   fkId varchar(30)  ,"
				+ "   isTryRun varchar(1)  ,"
				+ "   timeConsum varchar(1000)  ,"
				+ "   timeStamp varchar(20)  " + ");";
		db.execSQL(sportRecords);

		// 运动记路径表
		String sportPoints = "create table  if not exists sportPointsTable("
				+ "  recordsTimeStamp varchar(20)  ,"
				+ "   longitude varchar(20)  ," + "   latitude"
				+ " varchar(20)  ," + "   speed varchar(10)  ,"
				+ "   kilometer varchar(10)  ,"
				+ "   timeStamp varchar(20)  ,"
				+ "   time varchar(10)  ,"
				+ "   pauseP varchar(1)  ,"
				+ "   strength varchar(5)  " + ");";
		// No foreign key ties these points to sportRecordsTable; any link between a point and its
		// record rests only on the values the writing code stores.
		db.execSQL(sportPoints);
		
		
		//今日运动记录历史表
		String todaySportHistory = "create table  if not exists TodaySportHistory("
				+ "  id varchar(50)  ,"
				+ "   createdTime varchar(20)  ,"
				+ "   createdUser varchar(50)  ,"
				+ "   isDeleteAllowed varchar(10)  ,"
				+ "   logoBigUrl varchar(500)  ,"
				+ "   logoSmallUrl varchar(500)  ,"
				+ "   proName varchar(20)  ,"
				+ "   proNo varchar(20)  ,"
				+ "   remark varchar(50) ,"
				+ "    sportBigCatalogId varchar(50) ,"
				+ "    sportType varchar(10) ,"
				+ "    sportUnit varchar(50) ,"
				+ "    sportValue varchar(50)  "
				+ ");";
		// Because this table is never dropped, a column added here would not reach an existing
		// database through onUpgrade.
		db.execSQL(todaySportHistory);
		
		
		// 我的体重监控纪录表
		String myWeightRecord = "create table  if not exists MyWeightRecord("
				+ "  createdTime varchar(20)  ,"
				+ "   weightData varchar(20)  ,"
				+ "   bmiData varchar(20)  ," 
				+ "   fatRateData varchar(20) "
				+ ");";
		// The same holds for this table: a changed definition only takes effect in a database
		// created from scratch.
		db.execSQL(myWeightRecord);
	}
}
