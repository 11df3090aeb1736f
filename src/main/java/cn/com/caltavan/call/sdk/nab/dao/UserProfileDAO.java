/*
 * Maps rows of tb_userprofile to and from UserProfileInfo objects for IUserProfileDAO. Every
 * method borrows the shared handle from SDKDatabaseHelper.getSQLiteDatabaseInstance and closes
 * only its own cursors, leaving the database open. Reads request COLUMN_NAME_ARRAY and copy each
 * column through packageInfo, while writes build ContentValues through packageContentValues.
 * accountid is the primary key, and queryByPK, update and deleteByPK all select on it with a bound
 * argument.
 */
package cn.com.caltavan.call.sdk.nab.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.caltavan.call.sdk.nab.dao.info.UserProfileInfo;
import cn.com.caltavan.call.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class UserProfileDAO implements IUserProfileDAO {

	private static final String TAG = UserProfileDAO.class.getName();

	/** 数据库表名称 */
	private static final String DB_TABLE = "tb_userprofile";
	/** 用户帐号 */
	private static final String KEY_ACCOUNTID = "accountid";
	/** 用户名 */
	private static final String KEY_FIRSTNAME = "firstname";
	/** 用户姓 */
	private static final String KEY_FAMILYNAME = "familyname";
	/** 地址 */
	private static final String KEY_ADDR = "addr";
	/** 手机号码 */
	private static final String KEY_TEL = "tel";
	/** 工作号码 */
	private static final String KEY_OFFICETEL = "officetel";
	/** 生日 */
	private static final String KEY_BIRTHDATE = "birthdate";
	/** 工作地址 */
	private static final String KEY_OFFICEADDR = "officeaddr";
	/** 雇主 */
	private static final String KEY_EMPLOYER = "employer";
	/** 工种 */
	private static final String KEY_DUTY = "duty";
	/** 电子邮件 */
	private static final String KEY_EMAIL = "email";
	/** 头像 */
	private static final String KEY_ICON = "icon";

	/** etag 标签 */
	private static final String KEY_ETAG = "etag";
	/** 远程标签 */
	private static final String KEY_REMOTETAG = "remotetag";
	/** 本地标签 */
	private static final String KEY_LOCALTAG = "localtag";

	/** 个性签名*/
	private static final String KEY_SIGNATURE="signature";

	/** 地区*/
	private static final String KEY_AREA="area";
	/** 性别*/
	private static final String KEY_GENDER="gender";
	/** 用户的登录密码*/
	private static final String KEY_USERPASSWORD="userpassword";

	/**
	 * This is the projection for every query; packageInfo looks each column up by name, so any
	 * column it reads must also be listed here.
	 */
	private static final String[] COLUMN_NAME_ARRAY = { KEY_ACCOUNTID, KEY_FIRSTNAME, KEY_FAMILYNAME, KEY_ADDR,
			KEY_TEL, KEY_OFFICETEL, KEY_BIRTHDATE, KEY_OFFICEADDR, KEY_EMPLOYER, KEY_DUTY, KEY_EMAIL, KEY_ICON,
			KEY_ETAG, KEY_REMOTETAG, KEY_LOCALTAG,KEY_SIGNATURE,KEY_AREA,KEY_GENDER,KEY_USERPASSWORD};

	@Override
	public List<UserProfileInfo> query(StringBuffer sql) {
		// Defaults to descending accountid order, which makes the ORDER BY "accountid desc".
		return query(sql, " desc");
	}

	private UserProfileInfo packageInfo(Cursor cursor, UserProfileInfo info) {
		int column = 0;
		// Columns are found by name rather than by position, so the order of the projection does
		// not matter; a name absent from the cursor gives index -1.
		column = cursor.getColumnIndex(KEY_ACCOUNTID);
		info.setAccountid(cursor.getString(column));

		column = cursor.getColumnIndex(KEY_FIRSTNAME);
		info.setFirstname(cursor.getString(column));

		column = cursor.getColumnIndex(KEY_FAMILYNAME);
		info.setFamilyname(cursor.getString(column));

		column = cursor.getColumnIndex(KEY_ADDR);
		info.setAddr(cursor.getString(column));

		column = cursor.getColumnIndex(KEY_TEL);
		info.setTel(cursor.getString(column));

		column = cursor.getColumnIndex(KEY_OFFICETEL);
		info.setOfficetel(cursor.getString(column));

		column = cursor.getColumnIndex(KEY_BIRTHDATE);
		info.setBirthdate(cursor.getString(column));

		column = cursor.getColumnIndex(KEY_OFFICEADDR);
		info.setOfficeaddr(cursor.getString(column));

		column = cursor.getColumnIndex(KEY_EMPLOYER);
		info.setEmployer(cursor.getString(column));

		column = cursor.getColumnIndex(KEY_DUTY);
		info.setDuty(cursor.getString(column));

		column = cursor.getColumnIndex(KEY_EMAIL);
		info.setEmail(cursor.getString(column));

		column = cursor.getColumnIndex(KEY_ICON);
		info.setIcon(cursor.getString(column));

		column = cursor.getColumnIndex(KEY_ETAG);
		info.setEtag(cursor.getString(column));

		column = cursor.getColumnIndex(KEY_REMOTETAG);
		info.setRemotetag(cursor.getString(column));

		column = cursor.getColumnIndex(KEY_LOCALTAG);
		info.setLocaltag(cursor.getString(column));

		column = cursor.getColumnIndex(KEY_SIGNATURE);
		info.setSignature(cursor.getString(column));

		column = cursor.getColumnIndex(KEY_AREA);
		info.setArea(cursor.getString(column));

		column = cursor.getColumnIndex(KEY_GENDER);
		// gender is the only column read as an int; every other column is read as a string.
		info.setGender(cursor.getInt(column));

		column = cursor.getColumnIndex(KEY_USERPASSWORD);
		info.setUserpassword(cursor.getString(column));

		return info;
	}

	private ContentValues packageContentValues(ContentValues cv, UserProfileInfo info) {

		// Each field, accountid included, is handed to StringUtil.setValue, while gender goes
		// straight into cv.put.
		StringUtil.setValue(cv,KEY_ACCOUNTID,info.getAccountid());
		StringUtil.setValue(cv,KEY_FIRSTNAME,info.getFirstname());
		StringUtil.setValue(cv,KEY_FAMILYNAME,info.getFamilyname());
		StringUtil.setValue(cv,KEY_ADDR,info.getAddr());
		StringUtil.setValue(cv,KEY_TEL,info.getTel());
		StringUtil.setValue(cv,KEY_OFFICETEL,info.getOfficetel());
		StringUtil.setValue(cv,KEY_BIRTHDATE,info.getBirthdate());
		StringUtil.setValue(cv,KEY_OFFICEADDR,info.getOfficeaddr());
		StringUtil.setValue(cv,KEY_EMPLOYER,info.getEmployer());
		StringUtil.setValue(cv,KEY_DUTY,info.getDuty());
		StringUtil.setValue(cv,KEY_EMAIL,info.getEmail());
		StringUtil.setValue(cv,KEY_ICON,info.getIcon());
		StringUtil.setValue(cv,KEY_ETAG,info.getEtag());
		StringUtil.setValue(cv,KEY_REMOTETAG,info.getRemotetag());
		StringUtil.setValue(cv,KEY_LOCALTAG,info.getLocaltag());
		StringUtil.setValue(cv,KEY_SIGNATURE,info.getSignature());
		StringUtil.setValue(cv,KEY_AREA,info.getArea());
		cv.put(KEY_GENDER,info.getGender());
		StringUtil.setValue(cv,KEY_USERPASSWORD,info.getUserpassword());

		return cv;
	}

	@Override
	public List<UserProfileInfo> query(StringBuffer sql, String order) {
		// A null selection becomes an empty string, which adds no WHERE clause, so every row is
		// returned.
		if (sql == null) {
			sql = new StringBuffer();
		}
		List<UserProfileInfo> resultList = new ArrayList<UserProfileInfo>();
		SQLiteDatabase mySQLiteDatabase = SDKDatabaseHelper.getSQLiteDatabaseInstance();

		// The selection is raw SQL with no bound arguments. order is appended directly to
		// accountid, so it must begin with a space: " asc" gives "accountid asc", but "asc" gives
		// "accountidasc". distinct=true drops duplicate rows.
		Cursor cursor = mySQLiteDatabase.query(true, DB_TABLE, COLUMN_NAME_ARRAY, sql.toString(), null, null, null,
				KEY_ACCOUNTID + order, null);
		if (cursor != null) {
			try {
				// A query that matches nothing yields an empty list rather than null.
				while (cursor.moveToNext()) {
					UserProfileInfo info = new UserProfileInfo();
					info=packageInfo(cursor, info);
					resultList.add(info);
				}
			} finally {
				//执行完一定要关闭
				cursor.close();
			}
		}
		return resultList;

	}

	@Override
	public UserProfileInfo queryByPK(String accountid) {
		// Null, empty or whitespace-only ids are rejected before the database is touched.
		if (accountid == null || accountid.trim().equals("")) {
			throw new IllegalArgumentException("Parameter accountid is null");
		}
		UserProfileInfo info = null;
		SQLiteDatabase mySQLiteDatabase = SDKDatabaseHelper.getSQLiteDatabaseInstance();
		Cursor cursor = mySQLiteDatabase.query(true, DB_TABLE, COLUMN_NAME_ARRAY, KEY_ACCOUNTID
				+ "=?", new String[] { accountid }, null, null, null, null);
		if (cursor != null) {
			try{
				// 存在数据返回true
				boolean isMoveResult = cursor.moveToFirst();
				// Only the first row is read; because accountid is the primary key, at most one
				// row matches, and no match leaves info null.
				if (isMoveResult) {
					info = new UserProfileInfo();
					info=packageInfo(cursor, info);
				}
			} finally{
				cursor.close();
			}
		}
		return info;
	}

	@Override
	public boolean update(UserProfileInfo info) {
		// Unlike queryByPK, this check rejects only a null accountid; a blank one is passed on to
		// the WHERE clause.
		if (info == null || info.getAccountid() == null) {
			throw new IllegalArgumentException("Parameter info or accountid is null");
		}
		SQLiteDatabase mySQLiteDatabase = SDKDatabaseHelper.getSQLiteDatabaseInstance();
		ContentValues cv = new ContentValues();
		cv=packageContentValues(cv,info);

		// Returns true when at least one row changed; an accountid with no row gives false, and
		// nothing is inserted.
		if (mySQLiteDatabase.update(DB_TABLE, cv, KEY_ACCOUNTID
					+ "=?", new String[] { info.getAccountid() }) > 0) {
			return true;
		}
		return false;
	}

	@Override
	public long insert(UserProfileInfo info) {
		// There is no accountid check here. A null key breaks the not null primary key and a
		// duplicate one conflicts with an existing row; SQLiteDatabase.insert reports either case
		// by returning -1 instead of the new row id.
		if (info == null) {
			throw new IllegalArgumentException("Parameter UserProfileInfo is null");
		}
		SQLiteDatabase mySQLiteDatabase = SDKDatabaseHelper.getSQLiteDatabaseInstance();
		ContentValues cv = new ContentValues();
		cv=packageContentValues(cv,info);
		return mySQLiteDatabase.insert(DB_TABLE, null, cv);
	}

	@Override
	public boolean deleteByPK(String accountid) {
		if (accountid == null || accountid.trim().equals("")) {
			throw new IllegalArgumentException("Parameter accountid is null");
		}
		SQLiteDatabase mySQLiteDatabase = SDKDatabaseHelper.getSQLiteDatabaseInstance();
		// Returns true only when a row with that accountid was deleted; an unknown id gives false.
		if (mySQLiteDatabase.delete(DB_TABLE,KEY_ACCOUNTID
				+ "=?", new String[] { accountid }) > 0) {
			return true;
		}
		return false;
	}

}
