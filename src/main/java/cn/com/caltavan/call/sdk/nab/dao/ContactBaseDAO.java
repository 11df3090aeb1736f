/*
 * Stores and reads rows of the tb_contact_base table as ContactBaseInfo objects, using the
 * SQLiteDatabase returned by SDKDatabaseHelper.getSQLiteDatabaseInstance for every call. Reads run
 * a query, copy each cursor row into a new info object with packageInfo, and close the cursor in a
 * finally block. Writes turn an info object into ContentValues with packageContentValues. A row is
 * located by the pair accountid and contactid, and update and deleteByPK return true when at least
 * one row was affected.
 */
package cn.com.caltavan.call.sdk.nab.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.caltavan.call.sdk.nab.dao.info.ContactBaseInfo;
import cn.com.caltavan.call.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactBaseDAO implements IContactBaseDAO {

	private static final String TAG = ContactBaseDAO.class.getName();

	private static final String DB_TABLE = "tb_contact_base";

	private static final String KEY_ACCOUNTID = "accountid";
	private static final String KEY_CONTACTID = "contactid";
	private static final String KEY_BUDDYNAME = "buddyname";
	private static final String KEY_MARKNAME = "markname";
	private static final String KEY_TEL = "tel";
	private static final String KEY_COMMONFLAG = "commonflag";
    private static final String KEY_RCSFLAG = "rcsflag";

    /**
     * Projection used by both queries. packageInfo finds columns by name, and getColumnIndex
     * returns -1 for any name missing from this array.
     */
    private static final String[] COLUMN_NAME_ARRAY = { KEY_ACCOUNTID, KEY_CONTACTID, KEY_BUDDYNAME, KEY_MARKNAME, KEY_TEL, KEY_COMMONFLAG, KEY_RCSFLAG };


    @Override
    public List<ContactBaseInfo> query(StringBuffer param) {
        // Sorts by contactid in descending order. The leading space matters because the suffix is
        // joined straight onto the column name.
        return query(param, " desc");
    }

    @Override
    public List<ContactBaseInfo> query(StringBuffer param,
            String orderByDesc) {
        ContactBaseInfo info;
        // A null filter becomes an empty selection, which adds no WHERE clause, so every row is
        // returned.
        if (param == null) {
            param = new StringBuffer();
        }

        List<ContactBaseInfo> resultList = new ArrayList<ContactBaseInfo>();
        Cursor myResult = null;
        try {
            SQLiteDatabase mySQLiteDatabase = SDKDatabaseHelper.getSQLiteDatabaseInstance();
            // The filter text goes in as raw SQL with no bind arguments, so callers must quote
            // values themselves. Duplicate rows are dropped because distinct is true, and the
            // order is contactid followed by orderByDesc; for example, " asc" yields "contactid
            // asc".
            myResult = mySQLiteDatabase.query(true, DB_TABLE, COLUMN_NAME_ARRAY, param.toString(), null, null, null, KEY_CONTACTID
                    + orderByDesc, null);

            while (myResult.moveToNext()) {
                info = new ContactBaseInfo();
                // packageInfo fills and returns the same object it is given, so the reassignment
                // keeps the same reference.
                info = packageInfo(myResult, info);

                resultList.add(info);
            }
        } finally {
            if (myResult != null) {
                // Closing in finally releases the cursor even when reading a row throws.
                myResult.close();
            }
        }

        return resultList;
    }

    /**
     * Copies the row the cursor currently points at, so the caller must have moved the cursor onto
     * a row first. Text columns are read with getString and the two flag columns with getInt.
     */
    private ContactBaseInfo packageInfo(Cursor myResult, ContactBaseInfo info) {
        int index = myResult.getColumnIndex(KEY_ACCOUNTID);
        info.setAccountid(myResult.getString(index));

        index = myResult.getColumnIndex(KEY_CONTACTID);
        info.setContactid(myResult.getString(index));

        index = myResult.getColumnIndex(KEY_BUDDYNAME);
        info.setBuddyname(myResult.getString(index));

        index = myResult.getColumnIndex(KEY_MARKNAME);
        info.setMarkname(myResult.getString(index));

        index = myResult.getColumnIndex(KEY_TEL);
        info.setTel(myResult.getString(index));

        index = myResult.getColumnIndex(KEY_COMMONFLAG);
        info.setCommonflag(myResult.getInt(index));

        index = myResult.getColumnIndex(KEY_RCSFLAG);
        info.setRcsflag(myResult.getInt(index));

        return info;
    }

    @Override
    public ContactBaseInfo queryByPK(String accountid,String contactid) {
        ContactBaseInfo result = null;

        Cursor myResult = null;
        try {
            // A null or whitespace-only accountid is rejected before the database is touched. The
            // cursor is still null at that point, so the finally block does nothing.
            if (accountid == null || accountid.trim().equals("")) {
                throw new IllegalArgumentException("Parameter accountid is null");
            }
            ContactBaseInfo info;

            SQLiteDatabase mySQLiteDatabase = SDKDatabaseHelper.getSQLiteDatabaseInstance();
            // a null contactid is matched as the text "null"
            String[] whereArgs = { accountid, String.valueOf(contactid) };
            // If several rows match, only the first one reached by moveToFirst is returned. With
            // no match, the result stays null.
            myResult = mySQLiteDatabase.query(true, DB_TABLE, COLUMN_NAME_ARRAY, KEY_ACCOUNTID + "=? and " + KEY_CONTACTID + "=?",
                    whereArgs, null, null, null, null);
            if (myResult.moveToFirst()) {
                info = new ContactBaseInfo();
                result = packageInfo(myResult, info);
            }
        } finally {
            if (myResult != null) {
                myResult.close();
            }
        }

        return result;
    }

    @Override
    public boolean update(ContactBaseInfo info) {
        // A null contactid raises the same exception, although the message names only info and
        // accountid.
        if (info == null || info.getContactid() == null|| info.getAccountid() == null) {
            throw new IllegalArgumentException("Parameter info or accountid is null");
        }

        boolean result = false;
        SQLiteDatabase mySQLiteDatabase = SDKDatabaseHelper.getSQLiteDatabaseInstance();

        ContentValues cv = new ContentValues();
        // The key columns are written too, with the same values the WHERE clause matches, so they
        // stay unchanged.
        cv = packageContentValues(cv, info);
        String[] whereArgs = { info.getAccountid(), info.getContactid() };
        if (mySQLiteDatabase.update(DB_TABLE, cv, KEY_ACCOUNTID + "=? and " + KEY_CONTACTID + "=?", whereArgs) > 0) {
            result = true;
        }
        return result;
    }

    private ContentValues packageContentValues(ContentValues cv, ContactBaseInfo info) {
        // Text fields go through StringUtil.setValue, while the two int flags are put directly.
        StringUtil.setValue(cv, KEY_ACCOUNTID, info.getAccountid());
        StringUtil.setValue(cv, KEY_CONTACTID, info.getContactid());
        StringUtil.setValue(cv, KEY_BUDDYNAME, info.getBuddyname());
        StringUtil.setValue(cv, KEY_MARKNAME, info.getMarkname());
        StringUtil.setValue(cv, KEY_TEL, info.getTel());
        cv.put(KEY_COMMONFLAG, info.getCommonflag());
        cv.put(KEY_RCSFLAG, info.getRcsflag());
        return cv;
    }
    @Override
    public long insert(ContactBaseInfo info) {
        if (info == null) {
            throw new IllegalArgumentException("Parameter ContactExtendInfo is null");
        }

        SQLiteDatabase mySQLiteDatabase = SDKDatabaseHelper.getSQLiteDatabaseInstance();
        ContentValues cv = new ContentValues();
        cv = packageContentValues(cv, info);
        // Returns the new row id from SQLiteDatabase.insert, which is -1 if the insert fails.
        return mySQLiteDatabase.insert(DB_TABLE, null, cv);
    }

    @Override
    public boolean deleteByPK(String accountid,String contactid) {
        if (accountid == null || accountid.trim().equals("")) {
            throw new IllegalArgumentException("Parameter accountid is null");
        }

        boolean result = false;

        SQLiteDatabase mySQLiteDatabase = SDKDatabaseHelper.getSQLiteDatabaseInstance();
        String[] whereArgs = { accountid,contactid };
        // Returns true when at least one row matching both keys was removed.
        if (mySQLiteDatabase.delete(DB_TABLE, KEY_ACCOUNTID + "=? and "+KEY_CONTACTID + "=? ", whereArgs) > 0) {
            result = true;
        }

        return result;
    }

}
