/*
 * Stores and reads tb_profile_base rows as ProfileBaseInfo objects, each holding an accountid and
 * three text tags, through SDKDatabaseHelper's shared SQLiteDatabase. Unlike the contact tables, a
 * row is keyed by accountid alone, and list queries sort by accountid. Queries check the returned
 * cursor for null before reading it and close it in a finally block. packageInfo and
 * packageContentValues convert between cursor rows, info objects and ContentValues, and all four
 * columns are treated as text.
 */
package cn.com.caltavan.call.sdk.nab.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.caltavan.call.sdk.nab.dao.info.ProfileBaseInfo;
import cn.com.caltavan.call.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ProfileBaseDAO implements IProfileBaseDAO {

	private static final String TAG = ProfileBaseDAO.class.getName();

	private static final String DB_TABLE = "tb_profile_base";

	private static final String KEY_ACCOUNTID = "accountid";

	private static final String KEY_ETAG = "etag";
	private static final String KEY_REMOTETAG = "remotetag";
	private static final String KEY_LOCALTAG = "localtag";

    private static final String[] COLUMN_NAME_ARRAY = { KEY_ACCOUNTID, KEY_ETAG, KEY_REMOTETAG, KEY_LOCALTAG };


    @Override
    public List<ProfileBaseInfo> query(StringBuffer param) {
        // Sorts by accountid in descending order. The suffix keeps its leading space because it is
        // appended directly to the column name.
        return query(param, " desc");
    }

    /**
     * Copies the row under the cursor's current position into info, reading all four columns as
     * strings. The caller must have positioned the cursor on a row.
     */
    private ProfileBaseInfo packageInfo(Cursor myResult, ProfileBaseInfo info) {
        int index = myResult.getColumnIndex(KEY_ACCOUNTID);
        info.setAccountid(myResult.getString(index));

        index = myResult.getColumnIndex(KEY_ETAG);
        info.setEtag(myResult.getString(index));

        index = myResult.getColumnIndex(KEY_REMOTETAG);
        info.setRemotetag(myResult.getString(index));

        index = myResult.getColumnIndex(KEY_LOCALTAG);
        info.setLocaltag(myResult.getString(index));

        return info;
    }

    private ContentValues packageContentValues(ContentValues cv, ProfileBaseInfo info) {
        // Every field, including the key, goes through StringUtil.setValue.
        StringUtil.setValue(cv, KEY_ACCOUNTID, info.getAccountid());
        StringUtil.setValue(cv, KEY_ETAG, info.getEtag());
        StringUtil.setValue(cv, KEY_REMOTETAG, info.getRemotetag());
        StringUtil.setValue(cv, KEY_LOCALTAG, info.getLocaltag());
        return cv;
    }

    @Override
    public List<ProfileBaseInfo> query(StringBuffer param, String orderByDesc) {
        ProfileBaseInfo info;
        if (param == null) {
            // A null filter becomes an empty selection, so no WHERE clause is added and all rows
            // come back.
            param = new StringBuffer();
        }

        List<ProfileBaseInfo> resultList = new ArrayList<ProfileBaseInfo>();
        Cursor myResult = null;
        SQLiteDatabase mySQLiteDatabase = SDKDatabaseHelper.getSQLiteDatabaseInstance();
        // The query runs before the try block. The filter is raw SQL without bind arguments, and
        // the order is accountid plus the suffix; for example, " desc" gives "accountid desc".
        myResult = mySQLiteDatabase.query(true, DB_TABLE, COLUMN_NAME_ARRAY, param.toString(), null, null, null, KEY_ACCOUNTID
                + orderByDesc, null);

        // The try and finally are entered only for a non-null cursor, so close is called only on a
        // real cursor.
        if (myResult != null) {
            try {
                while (myResult.moveToNext()) {
                    info = new ProfileBaseInfo();
                    info = packageInfo(myResult, info);
                    resultList.add(info);
                }
            } finally {
                myResult.close();
            }
        }

        return resultList;
    }

    @Override
    public ProfileBaseInfo queryByPK(String accountid) {
        ProfileBaseInfo result = null;

        Cursor myResult = null;
        // A null or blank accountid is rejected before the database is opened, so no cursor exists
        // yet.
        if (accountid == null || accountid.trim().equals("")) {
            throw new IllegalArgumentException("Parameter accountid is null");
        }
        ProfileBaseInfo info;

        SQLiteDatabase mySQLiteDatabase = SDKDatabaseHelper.getSQLiteDatabaseInstance();
        String[] whereArgs = { accountid };
        myResult = mySQLiteDatabase.query(true, DB_TABLE, COLUMN_NAME_ARRAY, KEY_ACCOUNTID + "=?", whereArgs, null, null, null, null);

        if (myResult != null) {
            try {
                // Only the first matching row is returned; if none matches, the result stays null.
                if (myResult.moveToFirst()) {
                    info = new ProfileBaseInfo();
                    result = packageInfo(myResult, info);
                }
            } finally {
                myResult.close();
            }
        }

        return result;
    }

    @Override
    public boolean update(ProfileBaseInfo info) {
        // Only accountid is required, since it is the whole key for this table.
        if (info == null || info.getAccountid() == null) {
            throw new IllegalArgumentException("Parameter info or accountid is null");
        }

        boolean result = false;
        SQLiteDatabase mySQLiteDatabase = SDKDatabaseHelper.getSQLiteDatabaseInstance();

        ContentValues cv = new ContentValues();
        // accountid is written back with the same value the WHERE clause matches, so the key is
        // unchanged.
        cv = packageContentValues(cv, info);
        String[] whereArgs = { info.getAccountid() };
        if (mySQLiteDatabase.update(DB_TABLE, cv, KEY_ACCOUNTID + "=?", whereArgs) > 0) {
            result = true;
        }
        return result;
    }


    @Override
    public long insert(ProfileBaseInfo info) {
        if (info == null) {
            throw new IllegalArgumentException("Parameter ProfileBaseInfo is null");
        }

        SQLiteDatabase mySQLiteDatabase = SDKDatabaseHelper.getSQLiteDatabaseInstance();
        ContentValues cv = new ContentValues();
        cv = packageContentValues(cv, info);
        // Returns the new row id, or -1 when SQLiteDatabase.insert reports a failure.
        return mySQLiteDatabase.insert(DB_TABLE, null, cv);
    }

    @Override
    public boolean deleteByPK(String accountid) {
        if (accountid == null || accountid.trim().equals("")) {
            throw new IllegalArgumentException("Parameter accountid is null");
        }

        boolean result = false;

        SQLiteDatabase mySQLiteDatabase = SDKDatabaseHelper.getSQLiteDatabaseInstance();
        String[] whereArgs = { accountid };
        // Returns true when at least one row with this accountid was removed.
        if (mySQLiteDatabase.delete(DB_TABLE, KEY_ACCOUNTID + "=?", whereArgs) > 0) {
            result = true;
        }

        return result;
    }

}
