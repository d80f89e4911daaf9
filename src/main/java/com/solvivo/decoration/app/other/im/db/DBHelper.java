/*
 * Creates and migrates the app's local SQLite database through SQLiteOpenHelper. onCreate builds
 * every table from scratch, and onUpgrade re-runs the same creation steps and then adds any
 * columns that older schemas lack. Most tables are generated by reflection, with one TEXT column
 * per public field of an entity class, in a table named after the class's simple name; the chat,
 * group, saler and XQDetail tables use fixed SQL. Every ALTER is guarded by isColumnExist and
 * every CREATE uses IF NOT EXISTS, so each step can run again on a database that already has it.
 * Each callback does all its work inside one transaction.
 */
package com.solvivo.decoration.app.other.im.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solvivo.decoration.app.greendao.bean.ScanPageTimeInfo;
import com.solvivo.decoration.app.greendao.bean.ScanTimeInfo;
import com.solvivo.decoration.app.greendao.bean.Searchlist;
import com.solvivo.decoration.app.greendao.bean.TongjiEntity;
import com.solvivo.decoration.app.other.Sift;
import com.solvivo.decoration.app.other.entity.db.KeywordHistory;
import com.solvivo.decoration.app.other.im.entity.BaikeKeywordHistory;
import com.solvivo.decoration.app.other.im.entity.BeautifulPictureKeywordHistory;
import com.solvivo.decoration.app.other.im.entity.BrowseHouse;
import com.solvivo.decoration.app.other.im.entity.CallAgentInfo;
import com.solvivo.decoration.app.other.im.entity.CityUpdateTime;
import com.solvivo.decoration.app.other.im.entity.ContactHouse;
import com.solvivo.decoration.app.other.im.entity.IMBelowStyle;
import com.solvivo.decoration.app.other.im.entity.KnowledgeSearchKeywordHistory;
import com.solvivo.decoration.app.other.im.entity.MsgTagInfo;
import com.solvivo.decoration.app.other.im.entity.Noticelist;
import com.solvivo.decoration.app.other.im.entity.PersonCustomInfo;
import com.solvivo.decoration.app.other.im.entity.PingGuHouseInfo;
import com.solvivo.decoration.app.other.im.entity.PublishInfo;
import com.solvivo.decoration.app.other.im.entity.RenTanTagInfo;
import com.solvivo.decoration.app.other.im.entity.RequestAgentInfo;
import com.solvivo.decoration.app.other.im.entity.SeeHouse;
import com.solvivo.decoration.app.other.im.entity.StoreSyncTime;
import com.solvivo.decoration.app.other.im.entity.TuiJianFangYuan;
import com.solvivo.decoration.app.soufunbrowser.entity.NewsInfo;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.lang.reflect.Field;

/**
 * The platform calls onCreate when the database file is absent and onUpgrade when the stored
 * version is below DB_VERSION, passing the same SQLiteDatabase that the helper methods below
 * receive.
 */
public class DBHelper extends SQLiteOpenHelper {

	public static final String DB_NAME = "solvivo3.db";
	/**
	 * Raising this number makes existing installs run onUpgrade. onCreate runs only on a fresh
	 * database, so a new table or column must appear in both callbacks, and in onUpgrade it must
	 * be guarded.
	 */
	public static final int DB_VERSION = 78;
	private Context mContext;

	/**
	 * The null cursor factory makes queries return the default Cursor type.
	 */
	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Any exception thrown before setTransactionSuccessful makes endTransaction roll back, so
		// a failed create leaves no half-built schema. SQLiteOpenHelper already wraps this
		// callback in its own transaction, and this one nests inside it.
		db.beginTransaction();
		try {
			db.execSQL(createTable(KnowledgeSearchKeywordHistory.class));
			db.execSQL(createTable(BeautifulPictureKeywordHistory.class));
			// 用户行为
			db.execSQL(createTable(RenTanTagInfo.class));
			db.execSQL(createTable(MsgTagInfo.class));
			// 筛选条件
			db.execSQL(createTable(Sift.class));
			// 版本号
			db.execSQL(createTable(CityUpdateTime.class));
			// 浏览记录
			db.execSQL(createTable(BrowseHouse.class));
			// 收藏
			db.execSQL(createTable(BrowseHouse.class, "StoreHouse"));
			// 联系人房源
			db.execSQL(createTable(ContactHouse.class));
			// 发布房源消息表
			db.execSQL(createTable(PublishInfo.class));
			// 新闻
			db.execSQL(createTable(NewsInfo.class));
			// 评估房源信息表
			db.execSQL(createTable(PingGuHouseInfo.class));
			// 收藏同步时间
			db.execSQL(createTable(StoreSyncTime.class));
			// 推荐房源
			db.execSQL(createTable(TuiJianFangYuan.class));
			// 搜索关键字
			db.execSQL(createTable(KeywordHistory.class));
			// 百科关键字
			db.execSQL(createTable(BaikeKeywordHistory.class));
			// 浏览房源详情
			db.execSQL(createTable(SeeHouse.class));
			// 客户信息
			db.execSQL(createTable(PersonCustomInfo.class));
			// 聊天
			createChat(db);
			// This must follow the creation of BrowseHouse, StoreHouse and ContactHouse. On a
			// missing table isColumnExist returns false, and the unguarded ALTER would then throw.
			addBrowseColum(db, "signcity");
			// 直接约看
			db.execSQL(createTable(CallAgentInfo.class));
			db.execSQL(createTable(RequestAgentInfo.class));

			// These three methods use hand-written SQL rather than reflection, so their column
			// types are fixed here and do not follow any entity class.
			onCreateGroupTables(db);
			onCreateSalersTable(db);
			onCreateXQPriceTable(db);

			db.execSQL(createTable(TongjiEntity.class));
			db.execSQL(createTable(Noticelist.class));
			db.execSQL(createTable(Searchlist.class));
			db.execSQL(createTable(ScanTimeInfo.class));
			db.execSQL(createTable(ScanPageTimeInfo.class));
			db.execSQL(createTable(IMBelowStyle.class));
			// This is reached only when every statement above succeeded; it is what lets
			// endTransaction commit instead of rolling back.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The body does the same work whatever oldVersion is, apart from the drop below version
		// 46. That works because each step is a no-op when its table or column is already present.
		db.beginTransaction();
		try {
			// The old and new versions are logged tab-separated, for example "45\t78".
			UtilsLog.e("sql", oldVersion + "\t" + newVersion);

			// 用户行为
			db.execSQL(createTable(RenTanTagInfo.class));
			// 用户标签更新
			db.execSQL(createTable(MsgTagInfo.class));
			// 筛选条件
			db.execSQL(createTable(Sift.class));
			// 版本号
			db.execSQL(createTable(CityUpdateTime.class));
			// 浏览记录
			db.execSQL(createTable(BrowseHouse.class));

			// StoreHouse takes its column set from BrowseHouse's public fields under a different
			// table name, so the two tables share a layout.
			db.execSQL(createTable(BrowseHouse.class, "StoreHouse"));
			// 联系人房源
			db.execSQL(createTable(ContactHouse.class));
			// 发布房源消息表
			db.execSQL(createTable(PublishInfo.class));
			// 新闻
			db.execSQL(createTable(NewsInfo.class));
			// 评估房源信息表
			db.execSQL(createTable(PingGuHouseInfo.class));
			// 收藏同步时间
			db.execSQL(createTable(StoreSyncTime.class));
			// 推荐房源
			db.execSQL(createTable(TuiJianFangYuan.class));
			// 搜索关键字
			db.execSQL(createTable(KeywordHistory.class));
			// 百科关键字
			db.execSQL(createTable(BaikeKeywordHistory.class));
			// 浏览房源详情
			db.execSQL(createTable(SeeHouse.class));
			// 客户信息
			db.execSQL(createTable(PersonCustomInfo.class));
			// In onCreate these two are created first; the order does not matter because none of
			// these tables refer to each other.
			db.execSQL(createTable(KnowledgeSearchKeywordHistory.class));
			db.execSQL(createTable(BeautifulPictureKeywordHistory.class));

			// Each call adds the column, when it is absent, to BrowseHouse, StoreHouse and
			// ContactHouse at once, so all three tables must already exist from the creates above.
			addBrowseColum(db, "fitment");
			addBrowseColum(db, "propertygrade");
			addBrowseColum(db, "propertysubtype");
			addBrowseColum(db, "buildclass");
			addBrowseColum(db, "tags");
			addBrowseColum(db, "managername");
			addBrowseColum(db, "signcity");
			addBrowseColum(db, "videocount");
			addBrowseColum(db, "esfSubType");
			// These two columns go only to StoreHouse, not to its sibling tables. A database
			// created by the current code may already carry them through the BrowseHouse fields,
			// in which case the check skips the ALTER.
			if (!isColumnExist(db, "StoreHouse", "myselectid")) {
				db.execSQL(updateBrowseHouseTable("StoreHouse", "myselectid"));
			}
			if (!isColumnExist(db, "StoreHouse", "linkurl")) {
				db.execSQL(updateBrowseHouseTable("StoreHouse", "linkurl"));
			}
			// The Sift table name comes from the class's simple name, which matches the name
			// createTable(Sift.class) gave it.
			if (!isColumnExist(db, Sift.class.getSimpleName(), "notify")) {
				db.execSQL(updateBrowseHouseTable(Sift.class.getSimpleName(), "notify"));
			}
			// The chat tables are created before their columns are patched; on an older database
			// createChat is a no-op and addChatColum supplies the missing columns.
			createChat(db);
			addChatColum(db);

			// For example, with oldVersion 45 both tables are dropped along with their rows, while
			// with oldVersion 46 or higher they are kept as they are.
			if (oldVersion < 46) {
				db.execSQL(drop("agent_info_new"));
				db.execSQL(drop("RequestAgentInfo"));
			}
			// 直接约看数据表
			db.execSQL(createTable(CallAgentInfo.class));
			// Right after a drop, this rebuilds RequestAgentInfo from the class's current fields.
			// Otherwise it leaves the existing table in place, which is why send_num is checked
			// next.
			db.execSQL(createTable(RequestAgentInfo.class));
			if (!isColumnExist(db, RequestAgentInfo.class.getSimpleName(), "send_num")) {
				db.execSQL("alter table " + RequestAgentInfo.class.getSimpleName() + " add  send_num varchar(2)");
			}

			// These creates must come before the ALTERs on chat_groups and saler below, because
			// those ALTERs assume the tables exist.
			onCreateGroupTables(db);
			onCreateSalersTable(db);
			onCreateXQPriceTable(db);
			if (!isColumnExist(db, "chat_groups", "isnotice")) {
				db.execSQL("alter table chat_groups add  isnotice char(1) default '1'");
			}
			if (!isColumnExist(db, "chat_groups", "groupusercount")) {
				db.execSQL("alter table chat_groups add  groupusercount varchar(10)");
			}
			if (!isColumnExist(db, "saler", "nickname")) {
				db.execSQL("alter table saler add  nickname varchar(32)");
			}

			if (!isColumnExist(db, "saler", "updata")) {
				// SQLite accepts any type name. By its affinity rules "long" gets NUMERIC
				// affinity, and the (50) is ignored.
				db.execSQL("alter table saler add  updata long(50)");
			}
			if (!isColumnExist(db, "saler", "msgContent")) {
				db.execSQL("alter table saler add msgContent varchar(64)");
			}
			// The KeywordHistory table is created earlier in this method, so these guarded ALTERs
			// always find it.
			onUpdateKeywordHistoryColum(db);

			// These tables had no columns added later, so IF NOT EXISTS creation is all the
			// upgrade needs for them.
			db.execSQL(createTable(TongjiEntity.class));
			db.execSQL(createTable(Noticelist.class));
			db.execSQL(createTable(Searchlist.class));
			db.execSQL(createTable(ScanTimeInfo.class));
			db.execSQL(createTable(ScanPageTimeInfo.class));
			db.execSQL(createTable(IMBelowStyle.class));
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Each column is added only when the stored CREATE text lacks it, so running this twice is
	 * harmless. Existing rows get NULL in every added column, since none of them has a default.
	 */
	private void onUpdateKeywordHistoryColum(SQLiteDatabase db) {
		String tableName = KeywordHistory.class.getSimpleName();
		if (!isColumnExist(db, tableName, "purpose")) {
			db.execSQL("alter table " + tableName + " add  purpose char(20) ");
		}
		if (!isColumnExist(db, tableName, "district")) {
			db.execSQL("alter table " + tableName + " add  district char(20) ");
		}
		if (!isColumnExist(db, tableName, "comarea")) {
			db.execSQL("alter table " + tableName + " add  comarea char(20) ");
		}
		if (!isColumnExist(db, tableName, "searchtype")) {
			db.execSQL("alter table " + tableName + " add  searchtype char(20) ");
		}
		if (!isColumnExist(db, tableName, "count")) {
			db.execSQL("alter table " + tableName + " add  count char(10) ");
		}
		if (!isColumnExist(db, tableName, "updatetime")) {
			db.execSQL("alter table " + tableName + " add  updatetime char(30) ");
		}
		if (!isColumnExist(db, tableName, "distinctkey")) {
			db.execSQL("alter table " + tableName + " add  distinctkey char(30) ");
		}
		if (!isColumnExist(db, tableName, "roomcount")) {
			db.execSQL("alter table " + tableName + " add  roomcount char(10) ");
		}
		if (!isColumnExist(db, tableName, "isshowcount")) {
			db.execSQL("alter table " + tableName + " add  isshowcount char(10) ");
		}
	}

	/**
	 * This is the general form of addBrowseColum for a single table; the column is added as plain
	 * varchar.
	 */
	private void addTableColum(SQLiteDatabase db, String tablename, String columnName) {
		if (!isColumnExist(db, tablename, columnName)) {
			db.execSQL(updateBrowseHouseTable(tablename, columnName));
		}
	}

	/**
	 * The three tables are checked separately, so a column that is already present in one table is
	 * still added to the others.
	 */
	private void addBrowseColum(SQLiteDatabase db, String columnName) {
		if (!isColumnExist(db, BrowseHouse.class.getSimpleName(), columnName)) {
			db.execSQL(updateBrowseHouseTable(BrowseHouse.class.getSimpleName(), columnName));
		}
		if (!isColumnExist(db, "StoreHouse", columnName)) {
			db.execSQL(updateBrowseHouseTable("StoreHouse", columnName));
		}
		if (!isColumnExist(db, ContactHouse.class.getSimpleName(), columnName)) {
			db.execSQL(updateBrowseHouseTable(ContactHouse.class.getSimpleName(), columnName));
		}
	}

	/**
	 * The result uses the same simple-name convention as createTable(Class), so it removes the
	 * table that createTable built for the same class.
	 */
	private String drop(Class c) {
		return "DROP TABLE IF EXISTS " + c.getSimpleName();
	}

	private String drop(String tableName) {
		return "DROP TABLE IF EXISTS " + tableName;
	}

	/**
	 * The table name is the unqualified class name, for example KeywordHistory.
	 */
	private <T> String createTable(Class<T> c) {
		return createTable(c, c.getSimpleName());
	}

	private <T> String createTable(Class<T> c, String tableName) {
		StringBuffer sBuffer = new StringBuffer();
		// Every generated table gets its own autoincrement _ID key ahead of the entity's fields.
		sBuffer.append("create table if not exists " + tableName + " (_ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,");
		// getFields returns public fields only, including inherited and static ones, in an order
		// Java does not fix.
		Field[] fields = c.getFields();
		for (Field field : fields) {
			// A field called _id would clash with the generated key, and the other three names are
			// the Parcelable constants, which are not data to store.
			if (field.getName().equals("_id") || "CREATOR".equals(field.getName())
					|| "CONTENTS_FILE_DESCRIPTOR".equals(field.getName())
					|| "PARCELABLE_WRITE_RETURN_VALUE".equals(field.getName())) {
				continue;
			}
			// Every field becomes TEXT whatever its Java type, so numbers are stored and read back
			// as strings.
			sBuffer.append(field.getName() + " TEXT,");
		}
		// This drops the trailing comma. For example, fields city and name give "...NOT NULL,city
		// TEXT,name TEXT" and then ");". With no fields left, the comma after NOT NULL is the one
		// removed.
		sBuffer.deleteCharAt(sBuffer.length() - 1);
		sBuffer.append(");");
		return sBuffer.toString();
	}

	/**
	 * 判断表的建表语句中是否包含该列名
	 * 
	 * @param db
	 * @param tableName
	 *            表名
	 * @param columnName
	 *            列名
	 * @return 包含时为 true，表为 null 或查询出错时为 false
	 */
	public boolean isColumnExist(SQLiteDatabase db, String tableName, String columnName) {
		// The check is a substring test with SQL LIKE, which is case-insensitive for ASCII,
		// against the table's stored CREATE statement. It does not list the table's actual
		// columns, so the name counts as present whenever it appears anywhere in that text.
		boolean isExist = false;
		if (tableName != null) {
			try {
				String sql = "select count(1) as c from sqlite_master where type ='table'"
						+ " and name = ? and sql like ?";
				// With ("saler", "nickname") the query looks for a table named saler whose sql
				// matches "%nickname%". Both arguments are trimmed first.
				Cursor cursor = db.rawQuery(sql, new String[] { tableName.trim(), "%" + columnName.trim() + "%" });
				if (cursor.moveToNext()) {
					int count = cursor.getInt(0);
					if (count > 0) {
						isExist = true;
					}
				}
				// Any exception, including a null columnName failing on trim, is swallowed, and
				// the method then returns false.
				cursor.close();
			} catch (Exception e) {
			}
		}
		return isExist;
	}

	/**
	 * This builds for example "alter table StoreHouse add linkurl varchar". The new column is
	 * unconstrained, and existing rows hold NULL in it.
	 */
	private <T> String updateBrowseHouseTable(String tableName, String colum) {
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("alter table " + tableName + " add " + colum + " varchar");
		return sBuffer.toString();
	}

	/**
	 * 创建聊天列表
	 * 
	 * @param db
	 */
	private void createChat(SQLiteDatabase db) {
		// The two tables share one layout, so both are always created together.
		chat(db, "chat");
		chat(db, "chat_trust");
	}

	/**
	 * 就要表添加新表字段
	 * 
	 * @param db
	 */
	private void addChatColum(SQLiteDatabase db) {
		// Columns are handled pair by pair for chat and chat_trust, because either table may lag
		// behind the other on an older database.
		if (!isColumnExist(db, "chat", "falg")) {
			db.execSQL(updateChatTable("chat", "falg"));
		}
		if (!isColumnExist(db, "chat_trust", "falg")) {
			db.execSQL(updateChatTable("chat_trust", "falg"));
		}
		if (!isColumnExist(db, "chat", "messagekey")) {
			db.execSQL(updateChatTable("chat", "messagekey"));
		}
		if (!isColumnExist(db, "chat_trust", "messagekey")) {
			db.execSQL(updateChatTable("chat_trust", "messagekey"));
		}
		if (!isColumnExist(db, "chat", "messagetype")) {
			db.execSQL(updateChatTable("chat", "messagetype"));
		}
		if (!isColumnExist(db, "chat_trust", "messagetype")) {
			db.execSQL(updateChatTable("chat_trust", "messagetype"));
		}
		if (!isColumnExist(db, "chat", "dataname")) {
			db.execSQL(updateChatTable("chat", "dataname"));
		}
		if (!isColumnExist(db, "chat_trust", "dataname")) {
			db.execSQL(updateChatTable("chat_trust", "dataname"));
		}
		if (!isColumnExist(db, "chat", "videoinfo")) {
			db.execSQL(updateChatTable("chat", "videoinfo"));
		}
		if (!isColumnExist(db, "chat_trust", "videoinfo")) {
			db.execSQL(updateChatTable("chat_trust", "videoinfo"));
		}
		if (!isColumnExist(db, "chat", "housetype")) {
			db.execSQL(updateChatTable("chat", "housetype"));
		}
		if (!isColumnExist(db, "chat_trust", "housetype")) {
			db.execSQL(updateChatTable("chat_trust", "housetype"));
		}
		if (!isColumnExist(db, "chat_trust", "agenthead")) {
			db.execSQL(updateChatTable("chat_trust", "agenthead"));
		}
		if (!isColumnExist(db, "chat_trust", "loginname")) {
			db.execSQL(updateChatTable("chat_trust", "loginname"));
		}
		if (!isColumnExist(db, "chat", "loginname")) {
			db.execSQL(updateChatTable("chat", "loginname"));
		}
		if (!isColumnExist(db, "chat_trust", "chattype")) {
			// Unlike the plain varchar additions, chattype and usertype get a default, so existing
			// rows read '0' instead of NULL.
			db.execSQL("alter table chat_trust add chattype  char(1) default '0'");
		}
		if (!isColumnExist(db, "chat", "chattype")) {
			db.execSQL("alter table chat add chattype  char(1) default '0'");
		}
		if (!isColumnExist(db, "chat_trust", "usertype")) {
			db.execSQL("alter table chat_trust add usertype  char(1) default '0'");
		}
		if (!isColumnExist(db, "chat", "usertype")) {
			db.execSQL("alter table chat add usertype  char(1) default '0'");
		}
		if (!isColumnExist(db, "chat", "dataType")) {
			db.execSQL(updateChatTable("chat", "dataType"));
		}
		if (!isColumnExist(db, "chat_trust", "dataType")) {
			db.execSQL(updateChatTable("chat_trust", "dataType"));
		}
		if (!isColumnExist(db, "chat", "moreUrl")) {
			db.execSQL(updateChatTable("chat", "moreUrl"));
		}
		if (!isColumnExist(db, "chat_trust", "moreUrl")) {
			db.execSQL(updateChatTable("chat_trust", "moreUrl"));
		}
	}

	/**
	 * 聊天列表添加字段
	 * 
	 * @param tableName
	 *            表名
	 * @param colum
	 *            字段名
	 * @return
	 */
	private String updateChatTable(String tableName, String colum) {
		// The SQL is identical to updateBrowseHouseTable's and is kept separate only for the chat
		// tables.
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("alter table " + tableName + " add " + colum + " varchar");
		return sBuffer.toString();
	}

	/**
	 * New databases get the full current column list here, so on them every check in addChatColum
	 * finds its column and adds nothing.
	 */
	private void chat(SQLiteDatabase db, String table) {
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ table
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,command varchar(20),messageid varchar(20), form varchar(20), sendto varchar(20), message TEXT, messagetime varchar(30),datetime varchar(30),type varchar(30),clienttype varchar(30),sendtime varchar(30),state integer default 0,typeid varchar(20),isComMsg integer default 0,newcount integer default 0,username varchar(20),tousername varchar(20),user_key varchar(200),houseid varchar(20),agentname varchar(50),agentId varchar(20),agentcity varchar(20),falg varchar(4),messagekey varchar(50),agenthead varchar(50),dataname varchar(30), housetype varchar(20), videoinfo varchar(50), messagetype varchar(50),loginname varchar(32), chattype char(1) default '0',usertype char(1) default '0',dataType integer default 0,moreUrl varchar(200))");
	}

	/**
	 * This creates three tables in order: chat_groups, chat_groupmember and chat_friends. Their
	 * updatetime columns are declared long(1) default 0, which SQLite stores with NUMERIC
	 * affinity.
	 */
	private void onCreateGroupTables(SQLiteDatabase db) {
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("CREATE TABLE IF NOT EXISTS  chat_groups ");
		sBuffer.append("(_ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,");
		sBuffer.append("cityid varchar(32),");
		sBuffer.append("sign varchar(32),");
		sBuffer.append("loginname varchar(32),");
		sBuffer.append("groupid varchar(32),");
		sBuffer.append("groupname varchar(32),");
		sBuffer.append("grouplogo varchar(32),");
		sBuffer.append("grouptype varchar(10),");
		sBuffer.append("groupowner varchar(32),");
		sBuffer.append("groupusercntlimit varchar(10),");
		sBuffer.append("groupusercount varchar(10),");
		sBuffer.append("createtime varchar(32),");
		// This default makes new group rows read '1' unless a value is given; the ALTER in
		// onUpgrade gives older chat_groups tables the same default.
		sBuffer.append("isnotice char(1) default '1',");
		sBuffer.append("updatetime long(1) default 0 )");
		db.execSQL(sBuffer.toString());
		StringBuffer sBuffer1 = new StringBuffer();
		sBuffer1.append("CREATE TABLE IF NOT EXISTS  chat_groupmember ");
		sBuffer1.append("(_ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,");
		sBuffer1.append("loginname varchar(32),");
		sBuffer1.append("groupid varchar(32),");
		sBuffer1.append("city varchar(15),");
		sBuffer1.append("memberid varchar(32),");
		sBuffer1.append("membername varchar(32),");
		sBuffer1.append("membernickname varchar(32),");
		sBuffer1.append("memberrealname varchar(32),");
		sBuffer1.append("memberavatar varchar(32),");
		sBuffer1.append("sex varchar(1),");
		sBuffer1.append("pinyin varchar(50),");
		sBuffer1.append("status char(1) default '0',");
		sBuffer1.append("state char(1) default '0',");
		sBuffer1.append("updatetime long(1) default 0 )");
		db.execSQL(sBuffer1.toString());

		StringBuffer sBuffer2 = new StringBuffer();
		sBuffer2.append("CREATE TABLE IF NOT EXISTS  chat_friends ");
		sBuffer2.append("(_ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,");
		sBuffer2.append("loginname varchar(32),");
		sBuffer2.append("friendid varchar(32),");
		sBuffer2.append("friendname varchar(32),");
		sBuffer2.append("friendnickname varchar(32),");
		sBuffer2.append("friendrealname varchar(32),");
		sBuffer2.append("friendavatar varchar(32),");
		sBuffer2.append("friendgroup varchar(32),");
		sBuffer2.append("sex varchar(1),");
		sBuffer2.append("city varchar(15),");
		sBuffer2.append("pinyin varchar(50),");
		sBuffer2.append("state char(1) default '0',");
		sBuffer2.append("updatetime long(1) default 0 )");
		db.execSQL(sBuffer2.toString());
	}

	/**
	 * A fresh table already holds nickname, updata and msgContent; onUpgrade adds those three only
	 * to older saler tables.
	 */
	private void onCreateSalersTable(SQLiteDatabase db) {
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("CREATE TABLE IF NOT EXISTS  saler ");
		sBuffer.append("(_ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,");
		sBuffer.append("userid varchar(32),");
		sBuffer.append("username varchar(32),");
		sBuffer.append("nickname varchar(32),");
		sBuffer.append("phonenumber varchar(16),");
		sBuffer.append("picture varchar(50),");
		sBuffer.append("updata long(50) default '0',");
		sBuffer.append("msgContent varchar(64) ,");
		sBuffer.append("state char(1) default '0')");
		db.execSQL(sBuffer.toString());
	}

	/**
	 * 创建小区详情表
	 * 
	 * @param db
	 */
	private void onCreateXQPriceTable(SQLiteDatabase db) {
		// XQDetail has no entity class, so both its creation and its drop use the literal name.
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("CREATE TABLE IF NOT EXISTS XQDetail ");
		sBuffer.append("(_ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,");
		sBuffer.append("newcode varchar(32),");
		sBuffer.append("projname TEXT,");
		sBuffer.append("projtype varchar(10),");
		sBuffer.append("address TEXT,");
		sBuffer.append("district varchar(20),");
		sBuffer.append("comarea varchar(20),");
		sBuffer.append("createtime varchar(20),");
		sBuffer.append("coverImg TEXT,");
		sBuffer.append("swatchprice varchar(10),");
		sBuffer.append("monthadd varchar(20),");
		sBuffer.append("yearadd varchar(20),");
		sBuffer.append("coord_x varchar(32),");
		sBuffer.append("coord_y varchar(32),");
		sBuffer.append("city varchar(10))");
		db.execSQL(sBuffer.toString());
	}

	/**
	 * This drops a fixed set of entity tables plus XQDetail without recreating them. StoreHouse,
	 * the chat tables and the group tables are not touched.
	 */
	private void deleteChatDB(SQLiteDatabase db) {
		db.execSQL(drop(BaikeKeywordHistory.class));
		db.execSQL(drop(BrowseHouse.class));
		db.execSQL(drop(CityUpdateTime.class));
		db.execSQL(drop(ContactHouse.class));
		db.execSQL(drop(KeywordHistory.class));
		db.execSQL(drop(MsgTagInfo.class));
		db.execSQL(drop(NewsInfo.class));
		db.execSQL(drop(PersonCustomInfo.class));
		db.execSQL(drop(PingGuHouseInfo.class));
		db.execSQL(drop(PublishInfo.class));
		db.execSQL(drop(RenTanTagInfo.class));
		db.execSQL(drop(SeeHouse.class));
		db.execSQL(drop(Sift.class));
		db.execSQL(drop(TuiJianFangYuan.class));
		// XQDetail is removed by its literal name because drop(Class) cannot name it.
		db.execSQL("DROP TABLE IF EXISTS XQDetail");

	}

	/**
	 * This drops the same set of tables as deleteChatDB, again without recreating any of them.
	 */
	private void deleteUselessTable(SQLiteDatabase db) {
		db.execSQL(drop(BaikeKeywordHistory.class));
		db.execSQL(drop(BrowseHouse.class));
		db.execSQL(drop(CityUpdateTime.class));
		db.execSQL(drop(ContactHouse.class));
		db.execSQL(drop(KeywordHistory.class));
		db.execSQL(drop(MsgTagInfo.class));
		db.execSQL(drop(NewsInfo.class));
		db.execSQL(drop(PersonCustomInfo.class));
		db.execSQL(drop(PingGuHouseInfo.class));
		db.execSQL(drop(PublishInfo.class));
		db.execSQL(drop(RenTanTagInfo.class));
		db.execSQL(drop(SeeHouse.class));
		db.execSQL(drop(Sift.class));
		db.execSQL(drop(TuiJianFangYuan.class));
		db.execSQL("DROP TABLE IF EXISTS XQDetail");
	}
}
