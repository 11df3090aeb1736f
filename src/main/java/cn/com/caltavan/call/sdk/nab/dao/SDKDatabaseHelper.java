/*
 * Owns one process-wide SQLite database. It is opened lazily by getSQLiteDatabaseInstance and
 * released by closeDatabase, and both methods are synchronized on the class. The schema is kept as
 * an embedded XML string. Whenever SQLiteOpenHelper calls onCreate or onUpgrade, initSQL parses
 * that XML into three static lists of create, init and upgrade statements, which are executed and
 * then cleared. A fresh database runs every create and init statement, while an upgrade runs only
 * the statements of blocks whose version range lies inside the stored and target versions.
 */
package cn.com.caltavan.call.sdk.nab.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.com.caltavan.call.sdk.nab.dao.info.UpgradeSQLInfo;
import cn.com.caltavan.call.sdk.util.SDKAppContext;
import cn.com.caltavan.call.sdk.util.SDKLog;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 数据库管理类
 * 单例模式使用，实现数据库的创建，更新，关闭和提供mysqlitedatabase单例对象；
 */
public class SDKDatabaseHelper extends SQLiteOpenHelper {

	private static final String TAG = SDKDatabaseHelper.class.getName();
	/** 数据库版本设置为2，当发生变化时，版本要加1，否则更新不了. */
	private static final int DB_VERSION = 2;
	/** 数据库名称. */
	private static final String DB_NAME = "profiledatabase.db";
	/** 数据库建表sql 集合对象. */
	private static final List<String> scp_sql_list = new ArrayList<String>();
	/** 数据库初始化sql 集合对象. */
	private static final List<String> init_sql_list = new ArrayList<String>();
	/** 数据库更新sql集合对象. */
	private static final List<UpgradeSQLInfo> upgrade_sql_list = new ArrayList<UpgradeSQLInfo>();
	/** 数据库帮助类单例对象. */
	private static SDKDatabaseHelper databaseHelper = null;
	/** 数据库操作对象. */
	private static SQLiteDatabase mySQLiteDatabase = null;

	/**
	 * Method getSQLiteDatabaseInstance.
	 * 
	 * @return SQLiteDatabase
	 * 获取SQLiteDatabase对象供外部使用使用
	 */
	public static synchronized SQLiteDatabase getSQLiteDatabaseInstance() {
		// The Context comes from SDKAppContext rather than from a parameter, so callers pass
		// nothing; whatever it returns on the first call is what the helper is built with.
		Context context=SDKAppContext.getContext();
		if (databaseHelper == null) {
			databaseHelper = new SDKDatabaseHelper(context);
		}
		if (mySQLiteDatabase == null) {
			// getWritableDatabase is where SQLiteOpenHelper creates or upgrades the file, so
			// onCreate or onUpgrade runs inside the first call here. The resulting handle is
			// cached and returned to every later caller until closeDatabase.
			mySQLiteDatabase = databaseHelper.getWritableDatabase();
		}
		return mySQLiteDatabase;
	}

	/**
	 * Method closeDatabase.
	 * 
	 * 关闭数据库链接
	 */
	public static synchronized void closeDatabase() {
		// The cached handle is dropped only if it was still open, but the helper is closed and
		// dropped in either case, so the next getSQLiteDatabaseInstance builds a new helper.
		if (mySQLiteDatabase != null) {
			if (mySQLiteDatabase.isOpen()) {
				mySQLiteDatabase.close();
				mySQLiteDatabase = null;
			}
		}
		if (databaseHelper != null) {
			databaseHelper.close();
			databaseHelper = null;
		}
	}

	/**
	 * 构造函数根据数据库版本号设置进行 新创建数据库和 更新数据库
	 */
	public SDKDatabaseHelper(Context context) {
		// With DB_NAME and DB_VERSION, SQLiteOpenHelper compares the stored version against 2: no
		// file leads to onCreate, and a stored 1 leads to onUpgrade(db, 1, 2).
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * 解析 getInitSQL() 返回的 xml 中的 sql 语句
	 * sql语句在xml中进行了分类，分为 建表语句、初始化语句和升级语句。
	 */
	private void initSQL(Context context) throws XmlPullParserException,IOException {
		// The loop acts only on start and end tags; whitespace between elements arrives as text
		// events and simply falls through to next().
		String initSql = getInitSQL();
		XmlPullParserFactory pullfactory = XmlPullParserFactory.newInstance();
		//创建新的pullparser
		XmlPullParser xrp = pullfactory.newPullParser();
		xrp.setInput(new StringReader(initSql));
		UpgradeSQLInfo upgradeSQLInfo = null;
		while (xrp.getEventType() != XmlPullParser.END_DOCUMENT) {
			if (xrp.getEventType() == XmlPullParser.START_TAG) {
				String tagName = xrp.getName();
				if ("scp_sql".equals(tagName)) {
					// nextText returns the element's text and leaves the parser on that element's
					// end tag, which the next() at the bottom of the loop then steps past.
					String sql = xrp.nextText();
					scp_sql_list.add(sql);
				} else if ("init_sql".equals(tagName)) {
					String sql = xrp.nextText();
					init_sql_list.add(sql);
				} else if ("upgrade_sql_info".equals(tagName)) {
					// A missing or non-numeric attribute falls back to 1; with the embedded XML
					// this yields oldVersion 1 and newVersion 2.
					int oldVersion = transforIntValue(xrp.getAttributeValue(xrp.getNamespace(), "oldVersion"), 1);
					int newVersion = transforIntValue(xrp.getAttributeValue(xrp.getNamespace(), "newVersion"), 1);
					// The new block stays current until its end tag, and following upgrade_sql
					// elements are added to it, so every upgrade_sql must sit inside an
					// upgrade_sql_info element.
					upgradeSQLInfo = new UpgradeSQLInfo();
					upgradeSQLInfo.setOldVersion(oldVersion);
					upgradeSQLInfo.setNewVersion(newVersion);
					upgrade_sql_list.add(upgradeSQLInfo);
				} else if ("upgrade_sql".equals(tagName)) {
					String sql = xrp.nextText();
					//对upgradesql的info 类添加升级语句
					upgradeSQLInfo.getSqlList().add(sql);
				}
			} else if (xrp.getEventType() == XmlPullParser.END_TAG) {
				String tagName = xrp.getName();
				if ("upgrade_sql_info".equals(tagName)) {
					// Clearing the current block here means no later upgrade_sql can be attached
					// to a block that has already closed.
					upgradeSQLInfo = null;
				}
			}
			xrp.next();
		}
	}

	/**
	 * 获取初始化 sql 对应的xml内容，解析时读取其中的标签和标签内部的值
	 * @return String  xml字符串
	 */
	private String getInitSQL() {
		// The XML has one sqllist of scp_sql create statements for a fresh install and one upgrade
		// block from version 1 to 2, which adds four tb_userprofile columns and creates the other
		// three tables. It holds no init_sql elements, so init_sql_list stays empty.
		StringBuffer stringBuffer = new StringBuffer();

		stringBuffer.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		stringBuffer.append("<root>");
		stringBuffer.append("  <sqllist>");
		stringBuffer.append("     <scp_sql>create table tb_userprofile(accountid text PRIMARY KEY not null,firstname text,familyname text,addr text,tel text,officetel text,birthdate text,officeaddr text,employer text,duty text,email text,icon text,etag text,remotetag text,localtag text,signature text ,area text ,gender int ,userpassword text  )</scp_sql>");
		stringBuffer.append("     <scp_sql>create table tb_profile_base(accountid text PRIMARY KEY not null,etag text,remotetag text,localtag text)</scp_sql>");
		stringBuffer.append("     <scp_sql>create table tb_contact_base(accountid text,contactid text,buddyname text, markname text, tel text,commonflag int, rcsflag int , constraint pk_t1 primary key (accountid,contactid))</scp_sql>");
		stringBuffer.append("     <scp_sql>create table tb_contact_extend(accountid text,contactid text, birthdate text, area text , gender int, signature text , email text , employer text, duty text,officeaddr text,officetel text,icon text,etag text,remotetag text,localtag text,constraint pk_t1 primary key (accountid,contactid))</scp_sql>");
		stringBuffer.append("  </sqllist>    ");
		stringBuffer.append("    <upgrade_sql_info oldVersion=\"1\" newVersion=\"2\">");
		stringBuffer.append("        <upgrade_sql>alter table tb_userprofile add column signature text ''</upgrade_sql>");
		stringBuffer.append("               <upgrade_sql>alter table tb_userprofile add column area text ''</upgrade_sql>");
		stringBuffer.append("             <upgrade_sql>alter table tb_userprofile add column gender int ''</upgrade_sql>");
		stringBuffer.append("         <upgrade_sql>alter table tb_userprofile add column userpassword text ''</upgrade_sql>");
		stringBuffer.append("     <upgrade_sql>create table tb_profile_base(accountid text PRIMARY KEY not null,etag text,remotetag text,localtag text)</upgrade_sql>");
		stringBuffer.append("     <upgrade_sql>create table tb_contact_base(accountid text,contactid text,buddyname text, markname text, tel text,commonflag int, rcsflag int , constraint pk_t1 primary key (accountid,contactid))</upgrade_sql>");
		stringBuffer.append("     <upgrade_sql>create table tb_contact_extend(accountid text,contactid text, birthdate text, area text , gender int, signature text , email text , employer text, duty text,officeaddr text,officetel text,icon text,etag text,remotetag text,localtag text,constraint pk_t1 primary key (accountid,contactid))</upgrade_sql>");
		stringBuffer.append("   </upgrade_sql_info>   ");
		stringBuffer.append("</root>");

		return stringBuffer.toString();
	}

	/**
	 * 将xml中获取的版本字符串 转换成int
	 */
	private int transforIntValue(String attributeValue, int defaultVlaue) {
		// Only an all-digit string is converted: "2" gives 2, while null, "", "-1" or "v2" give
		// defaultVlaue. A digit string too long for an int makes Integer.valueOf throw
		// NumberFormatException.
		if (attributeValue != null && attributeValue.matches("\\d+")) {
			return Integer.valueOf(attributeValue);
		} else {
			return defaultVlaue;
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Parse failures are logged and rethrown unchecked, so opening the database fails instead
		// of leaving an empty schema.
		try {
			Context context = SDKAppContext.getContext();
			initSQL(context);
		} catch (XmlPullParserException e) {
			SDKLog.error(TAG,"", e);
			throw new RuntimeException(e);
		} catch (IOException e) {
			SDKLog.error(TAG,"", e);
			throw new RuntimeException(e);
		}
		// All create statements run before the init statements, so any init statement can rely on
		// its table already existing.
		for (String sql : scp_sql_list) {
			SDKLog.info(TAG,"db.execSQL:" + sql + ";");
			// A failing statement throws out of onCreate; SQLiteOpenHelper then rolls back and
			// does not record the version, so creation is attempted again on the next open.
			db.execSQL(sql);
		}
		for (String sql : init_sql_list) {
			SDKLog.info(TAG,"db.execSQL:" + sql + ";");
			db.execSQL(sql);
		}
		// The lists are static and initSQL only appends to them, so they are emptied here to keep
		// the next callback from executing every statement twice.
		scp_sql_list.clear();
		init_sql_list.clear();
		upgrade_sql_list.clear();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			Context context = SDKAppContext.getContext();
			// This is the same parse as in onCreate, because the static lists are empty between
			// callbacks.
			initSQL(context);
		} catch (XmlPullParserException e) {
			SDKLog.error(TAG,"", e);
			throw new RuntimeException(e);
		} catch (IOException e) {
			SDKLog.error(TAG,"", e);
			throw new RuntimeException(e);
		}
		// Example: upgrading from 1 to 2 selects the single 1-to-2 block and returns its seven
		// statements in document order.
		List<String> sqlList = scanUpgradeSql(oldVersion, newVersion);
		for (String sql : sqlList) {
			SDKLog.info(TAG,"onUpgrade db.execSQL:" + sql + ";");
			try {
				// Each statement's failure is logged and skipped so the rest still run; for
				// instance, a table that already exists does not stop the remaining statements.
				db.execSQL(sql);
			} catch (RuntimeException e) {
				SDKLog.error(TAG,"", e);
			}

		}
		scp_sql_list.clear();
		init_sql_list.clear();
		upgrade_sql_list.clear();
	}

	/**
	 * A block is kept only if its whole range lies inside minVersion to maxVersion. For 1 to 3,
	 * blocks 1-to-2 and 2-to-3 both qualify; for 2 to 3, the 1-to-2 block is left out because 1 is
	 * below 2. Blocks come back in XML order, so that order is the order in which they are
	 * applied.
	 */
	private List<String> scanUpgradeSql(int minVersion, int maxVersion) {
		List<String> sqlList = new ArrayList<String>();
		Iterator<UpgradeSQLInfo> it = upgrade_sql_list.iterator();
		while (it.hasNext()) {
			UpgradeSQLInfo upgradeSQLInfo = it.next();
			int oldVersion = upgradeSQLInfo.getOldVersion();
			int newVersion = upgradeSQLInfo.getNewVersion();
			if (oldVersion >= minVersion && newVersion <= maxVersion) {
				sqlList.addAll(upgradeSQLInfo.getSqlList());
			}
		}
		return sqlList;
	}
}
