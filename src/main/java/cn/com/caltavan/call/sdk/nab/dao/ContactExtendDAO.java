/*
 * Stores and reads rows of tb_contact_extend as ContactExtendInfo objects, covering personal and
 * office details, an icon, and etag, remotetag and localtag columns. It uses SDKDatabaseHelper's
 * shared SQLiteDatabase. Queries copy each cursor row into a new object through packageInfo and
 * close the cursor in a finally block, while update and insert build ContentValues through
 * packageContentValues. Rows are keyed by the pair accountid and contactid. Gender is the only
 * integer column; every other column is handled as text.
 */
package cn.com.caltavan.call.sdk.nab.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.caltavan.call.sdk.nab.dao.info.ContactExtendInfo;
import cn.com.caltavan.call.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactExtendDAO implements IContactExtendDAO {

	private static final String TAG = ContactExtendDAO.class.getName();

	private static final String DB_TABLE = "tb_contact_extend";

	private static final String KEY_ACCOUNTID = "accountid";
	private static final String KEY_CONTACTID = "contactid";
	private static final String KEY_BIRTHDATE = "birthdate";
	private static final String KEY_AREA = "area";
	private static final String KEY_GENDER = "gender";
	private static final String KEY_SIGNATURE = "signature";
	private static final String KEY_EMAIL = "email";
	private static final String KEY_EMPLOYER = "employer";
	private static final String KEY_DUTY = "duty";
	private static final String KEY_OFFICEADDR = "officeaddr";
	private static final String KEY_OFFICETEL = "officetel";
	private static final String KEY_ICON = "icon";
	private static final String KEY_ETAG = "etag";
	private static final String KEY_REMOTETAG = "remotetag";
	private static final String KEY_LOCALTAG = "localtag";

    /**
     * Projection of all fifteen columns. packageInfo looks each one up by name, so a name left out
     * here gives getColumnIndex a result of -1.
     */
    private static final String[] COLUMN_NAME_ARRAY = { KEY_ACCOUNTID, KEY_CONTACTID, KEY_BIRTHDATE, KEY_AREA, KEY_GENDER, KEY_SIGNATURE, KEY_EMAIL, KEY_EMPLOYER, KEY_DUTY, KEY_OFFICEADDR, KEY_OFFICETEL, KEY_ICON, KEY_ETAG, KEY_REMOTETAG, KEY_LOCALTAG };


    @Override
    public List<ContactExtendInfo> query(StringBuffer param) {
        // Default order is contactid descending. The leading space is needed because the suffix is
        // appended directly to the column name.
        return query(param, " desc");
    }

    @Override
    public List<ContactExtendInfo> query(StringBuffer param, String orderByDesc) {
        ContactExtendInfo info;
        // A null filter turns into an empty selection with no WHERE clause, so the query returns
        // every row.
        if (param == null) {
            param = new StringBuffer();
        }

        List<ContactExtendInfo> resultList = new ArrayList<ContactExtendInfo>();
        Cursor myResult = null;
        try {
            SQLiteDatabase mySQLiteDatabase = SDKDatabaseHelper.getSQLiteDatabaseInstance();
            // The filter is raw SQL with no bind arguments, so any values in it must already be
            // quoted. Distinct is true, and the order clause is contactid plus the suffix; for
            // example, " desc" gives "contactid desc".
            myResult = mySQLiteDatabase.query(true, DB_TABLE, COLUMN_NAME_ARRAY, param.toString(), null, null, null, KEY_CONTACTID
                    + orderByDesc, null);

            while (myResult.moveToNext()) {
                info = new ContactExtendInfo();
                // The same object is filled and returned, so the reassignment does not create a
                // second instance.
                info = packageInfo(myResult, info);

                resultList.add(info);
            }
        } finally {
            if (myResult != null) {
                // Runs whether or not reading the rows threw, so the cursor is always released
                // once it was opened.
                myResult.close();
            }
        }

        return resultList;
    }

    /**
     * Reads the row under the cursor's current position, so the caller must have moved onto a row
     * first. Gender is read with getInt, and the other fourteen columns with getString.
     */
    private ContactExtendInfo packageInfo(Cursor myResult, ContactExtendInfo info) {
        int index = myResult.getColumnIndex(KEY_ACCOUNTID);
        info.setAccountid(myResult.getString(index));

        index = myResult.getColumnIndex(KEY_CONTACTID);
        info.setContactid(myResult.getString(index));

        index = myResult.getColumnIndex(KEY_BIRTHDATE);
        info.setBirthdate(myResult.getString(index));

        index = myResult.getColumnIndex(KEY_AREA);
        info.setArea(myResult.getString(index));

        index = myResult.getColumnIndex(KEY_GENDER);
        info.setGender(myResult.getInt(index));

        index = myResult.getColumnIndex(KEY_SIGNATURE);
        info.setSignature(myResult.getString(index));

        index = myResult.getColumnIndex(KEY_EMAIL);
        info.setEmail(myResult.getString(index));

        index = myResult.getColumnIndex(KEY_EMPLOYER);
        info.setEmployer(myResult.getString(index));

        index = myResult.getColumnIndex(KEY_DUTY);
        info.setDuty(myResult.getString(index));

        index = myResult.getColumnIndex(KEY_OFFICEADDR);
        info.setOfficeaddr(myResult.getString(index));

        index = myResult.getColumnIndex(KEY_OFFICETEL);
        info.setOfficetel(myResult.getString(index));

        index = myResult.getColumnIndex(KEY_ICON);
        info.setIcon(myResult.getString(index));

        index = myResult.getColumnIndex(KEY_ETAG);
        info.setEtag(myResult.getString(index));

        index = myResult.getColumnIndex(KEY_REMOTETAG);
        info.setRemotetag(myResult.getString(index));

        index = myResult.getColumnIndex(KEY_LOCALTAG);
        info.setLocaltag(myResult.getString(index));

        return info;
    }

    @Override
    public ContactExtendInfo queryByPK(String accountid, String contactid) {
        ContactExtendInfo result = null;

        Cursor myResult = null;
        try {
            // A null or blank accountid is rejected before any database access. The check sits
            // inside the try, but the cursor is still null, so the finally block skips closing.
            if (accountid == null || accountid.trim().equals("")) {
                throw new IllegalArgumentException("Parameter accountid is null");
            }

            ContactExtendInfo info;

            SQLiteDatabase mySQLiteDatabase = SDKDatabaseHelper.getSQLiteDatabaseInstance();
            // a null contactid is matched as the text "null"
            String[] whereArgs = { accountid, String.valueOf(contactid) };
            myResult = mySQLiteDatabase.query(true, DB_TABLE, COLUMN_NAME_ARRAY, KEY_ACCOUNTID + "=? and " + KEY_CONTACTID + "=?",
                    whereArgs, null, null, null, null);
            // Only the first matching row is turned into an object. When nothing matches, null is
            // returned.
            if (myResult.moveToFirst()) {
                info = new ContactExtendInfo();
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
    public boolean update(ContactExtendInfo info) {
        // A null contactid also triggers this exception, even though the message mentions only
        // info and accountid.
        if (info == null || info.getContactid() == null|| info.getAccountid() == null) {
            throw new IllegalArgumentException("Parameter info or accountid is null");
        }

        boolean result = false;
        SQLiteDatabase mySQLiteDatabase = SDKDatabaseHelper.getSQLiteDatabaseInstance();

        ContentValues cv = new ContentValues();
        // The key columns are included in the values, set to the same accountid and contactid that
        // the WHERE clause matches.
        cv = packageContentValues(cv, info);
        String[] whereArgs = { info.getAccountid(), info.getContactid() };
        if (mySQLiteDatabase.update(DB_TABLE, cv, KEY_ACCOUNTID + "=? and " + KEY_CONTACTID + "=?", whereArgs) > 0) {
            result = true;
        }
        return result;
    }

    private ContentValues packageContentValues(ContentValues cv, ContactExtendInfo info) {
        StringUtil.setValue(cv, KEY_ACCOUNTID, info.getAccountid());
        StringUtil.setValue(cv, KEY_CONTACTID, info.getContactid());
        StringUtil.setValue(cv, KEY_BIRTHDATE, info.getBirthdate());
        StringUtil.setValue(cv, KEY_AREA, info.getArea());
        // Gender is an int and is put directly; the text fields go through StringUtil.setValue.
        cv.put(KEY_GENDER, info.getGender());
        StringUtil.setValue(cv, KEY_SIGNATURE, info.getSignature());
        StringUtil.setValue(cv, KEY_EMAIL, info.getEmail());
        StringUtil.setValue(cv, KEY_EMPLOYER, info.getEmployer());
        StringUtil.setValue(cv, KEY_DUTY, info.getDuty());
        StringUtil.setValue(cv, KEY_OFFICEADDR, info.getOfficeaddr());
        StringUtil.setValue(cv, KEY_OFFICETEL, info.getOfficetel());
        StringUtil.setValue(cv, KEY_ICON, info.getIcon());
        StringUtil.setValue(cv, KEY_ETAG, info.getEtag());
        StringUtil.setValue(cv, KEY_REMOTETAG, info.getRemotetag());
        StringUtil.setValue(cv, KEY_LOCALTAG, info.getLocaltag());
        return cv;
    }

    @Override
    public long insert(ContactExtendInfo info) {
        if (info == null) {
            throw new IllegalArgumentException("Parameter ContactExtendInfo is null");
        }

        SQLiteDatabase mySQLiteDatabase = SDKDatabaseHelper.getSQLiteDatabaseInstance();
        ContentValues cv = new ContentValues();
        cv = packageContentValues(cv, info);
        // Returns the row id of the inserted row, or -1 when SQLiteDatabase.insert fails.
        return mySQLiteDatabase.insert(DB_TABLE, null, cv);
    }

    @Override
    public boolean deleteByPK(String accountid, String contactid) {
        if (accountid == null || accountid.trim().equals("")) {
            throw new IllegalArgumentException("Parameter accountid is null");
        }

        boolean result = false;

        SQLiteDatabase mySQLiteDatabase = SDKDatabaseHelper.getSQLiteDatabaseInstance();
        String[] whereArgs = { accountid, contactid };
        // Returns true only if at least one row with both matching keys was deleted.
        if (mySQLiteDatabase.delete(DB_TABLE, KEY_ACCOUNTID + "=? and "+KEY_CONTACTID + "=? ", whereArgs) > 0) {
            result = true;
        }

        return result;
    }

}
