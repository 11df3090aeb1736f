/*
 * Keeps a per-account local contact table in step with a server reached through an INabNative
 * bridge. Local edits go straight to the contact DAO and stamp the account profile with a new
 * local tag; add, remove and upload calls then send the account's whole contact list to the native
 * layer with an operation type of 0, 1 or 3. Native results come back as Messages on the Looper
 * given to the constructor and are dispatched to handlers. Those handlers refresh the stored etag,
 * write loaded contacts to the DAO and notify every registered callback. The callback list is
 * shared state guarded by one lock.
 */
package cn.com.caltavan.call.sdk.nab;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.caltavan.call.sdk.nab.dao.ContactBaseDAO;
import cn.com.caltavan.call.sdk.nab.dao.IContactBaseDAO;
import cn.com.caltavan.call.sdk.nab.dao.IProfileBaseDAO;
import cn.com.caltavan.call.sdk.nab.dao.IUserProfileDAO;
import cn.com.caltavan.call.sdk.nab.dao.ProfileBaseDAO;
import cn.com.caltavan.call.sdk.nab.dao.UserProfileDAO;
import cn.com.caltavan.call.sdk.nab.dao.info.ProfileBaseInfo;
import cn.com.caltavan.call.sdk.nab.dao.info.UserProfileInfo;
import cn.com.caltavan.call.sdk.util.SDKLog;
import cn.com.caltavan.call.sdk.util.StringUtil;
import cn.com.caltavan.call.sdk.util.UUIDUtil;
import cn.com.caltavan.ucs.tvcall.ocx.OcxEventCallBack;
import cn.com.caltavan.ucs.tvcall.ocx.nab.ContactBaseInfo;
import cn.com.caltavan.ucs.tvcall.ocx.nab.LoadNabContactBaseResp;
import cn.com.caltavan.ucs.tvcall.ocx.nab.UploadNabContactBaseResp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ContactAddressBook implements IContactAddressBook {
	private final String TAG = ContactAddressBook.class.getName();
	/**
	 * Listeners told about load, add and remove results; every read and write of this list happens
	 * while holding lock.
	 */
	List<IContactAddressBookCallback> callbackList = new ArrayList();
	/**
	 * Reentrant, so a handler that holds it can call other methods here that also take it without
	 * deadlocking.
	 */
	private final Lock lock = new ReentrantLock();

	/**
	 * DAOs are created per instance. Contact rows are keyed by (accountid, contactid); profile
	 * rows are keyed by accountid.
	 */
	IContactBaseDAO contactBaseDAO = new ContactBaseDAO();
	IUserProfileDAO userProfileDAO = new UserProfileDAO();
	IProfileBaseDAO profileBaseDAO = new ProfileBaseDAO();
	String accountId = null;
	/**
	 * Bridge used to send queries and uploads. It can be swapped through setNabNative, for example
	 * to replace the native calls.
	 */
	INabNative nabNative = new NabNative();
	
	public INabNative getNabNative() {
		return nabNative;
	}

	public void setNabNative(INabNative nabNative) {
		this.nabNative = nabNative;
	}

	/**
	 * Native events reach this object only through the static handler slot set below. The Handler
	 * runs its callback on the given looper's thread, so every handle* method runs on that thread.
	 */
	public ContactAddressBook(Looper looper)
	{
		Handler contactHandler = new Handler(looper,new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// Load ok / load fail / upload ok / upload fail results from the native layer
				switch(msg.what){
				case 8193:
					handleLoadOK(msg.obj);
					break;
				case 8194:
					handleLoadFail(msg.obj);
					break;
				case 8195:
					handleUploadOK(msg.obj);
					break;
				case 8196:
					handleUploadFail(msg.obj);
					break;
				default:
				}
				// Returning false lets Handler.handleMessage run as well. The anonymous subclass
				// does not override it, so nothing more happens.
				return false;
			}
		})
		{
		};
		
		// This field is static, so each new ContactAddressBook replaces the earlier one's handler,
		// and only the most recently built instance receives native results.
		OcxEventCallBack.contactBaseHandler = contactHandler;
	}

	/**
	 * Only opertype 0 (add) and 1 (delete) produce failure callbacks. A failed opertype 3 upload,
	 * or any other value, is dropped without notice.
	 */
	protected void handleUploadFail(Object obj) {
		UploadNabContactBaseResp uploadNabContactBaseResp = (UploadNabContactBaseResp) obj;
		if(uploadNabContactBaseResp.getOpertype() == 0)
		{
			handleAddFail(uploadNabContactBaseResp);
		}
		else if(uploadNabContactBaseResp.getOpertype() == 1)
		{
			handleDeleteFail(uploadNabContactBaseResp);
		}
		
	}

	protected void handleUploadOK(Object obj) {
		UploadNabContactBaseResp uploadNabContactBaseResp = (UploadNabContactBaseResp) obj;
		// Runs for every successful upload, whatever its opertype, before the type-specific
		// handling.
		NabSyncController.getInstance().checkExtendContact(uploadNabContactBaseResp.getAccountid());
		if(uploadNabContactBaseResp.getOpertype() == 0)
		{
			handleAddOK(uploadNabContactBaseResp);
		}
		else if(uploadNabContactBaseResp.getOpertype() == 1)
		{
			handleDeleteOK(uploadNabContactBaseResp);
		}
		else if(uploadNabContactBaseResp.getOpertype() == 3)
		{
			// Opertype 3 comes from zwan_BuddysUpLoad. It only records the new etag and notifies
			// no callback.
			String accountid = uploadNabContactBaseResp.getAccountid();
			String etag = uploadNabContactBaseResp.getEtag();
			updateEtag(accountid, etag);
		}
	}

	/**
	 * The lock is held while callbacks run, so register or unregister calls from other threads
	 * wait until every listener has been told. A RuntimeException from one listener is logged, and
	 * the rest are still called.
	 */
	protected void handleLoadFail(Object obj) {
		try{
			lock.lock();
			LoadNabContactBaseResp loadNabContactBaseResp = (LoadNabContactBaseResp) obj;
			if (loadNabContactBaseResp != null) {
				String sessionid = loadNabContactBaseResp.getSessionid();
				String accountid = loadNabContactBaseResp.getAccountid();
				for(IContactAddressBookCallback callback : this.callbackList)
	    		{
	    			try{
	    				callback.zwan_BuddysLoadFail(sessionid, accountid);
	    			}catch(RuntimeException e)
	    			{
	    				SDKLog.error(TAG, "registerCallback.zwan_BuddysLoadOk error.", e);
	    			}
	    		}
				
			}else {
				SDKLog.info(TAG, "handleLoadOk contactCallbackInfo is null.");
			}
		}finally {
			lock.unlock();
		}
		
	}

	protected void handleLoadOK(Object obj) {
		try{
			lock.lock();
			LoadNabContactBaseResp loadNabContactBaseResp = (LoadNabContactBaseResp) obj;
			if (loadNabContactBaseResp != null) {
				NabSyncController.getInstance().checkExtendContact(loadNabContactBaseResp.getAccountid());
				
				String sessionid = loadNabContactBaseResp.getSessionid();
				String accountid = loadNabContactBaseResp.getAccountid();
				String etag = loadNabContactBaseResp.getEtag();
				
				// The DB is written before listeners are notified, so a listener that reads
				// contacts by the returned ids sees the stored values.
				List<String> list = this.saveLocalDB(accountid, etag, loadNabContactBaseResp.getContactBaseInfoList());
				for(IContactAddressBookCallback callback : this.callbackList)
	    		{
	    			try{
	    				callback.zwan_BuddysLoadOk(sessionid, accountid, list);
	    			}catch(RuntimeException e)
	    			{
	    				SDKLog.error(TAG, "registerCallback.zwan_BuddysLoadOk error.", e);
	    			}
	    		}
				

			}else {
				SDKLog.info(TAG, "handleLoadOk contactCallbackInfo is null.");
			}
		}finally {
			lock.unlock();
		}
		
	}
	/**
	 * Updates the account etag, then upserts each server contact, keyed by its friendisdnaddr. It
	 * returns those ids in server order. Local rows missing from the server list are left as they
	 * are. Example: a server list with contacts "a" and "b", where only "a" exists locally,
	 * updates "a", inserts "b" and returns ["a","b"].
	 */
	private List<String> saveLocalDB(String accountid, String etag, List<ContactBaseInfo> contactBaseInfoList) {
		List<String> list = new ArrayList();
		updateEtag(accountid, etag);

		for(ContactBaseInfo temp : contactBaseInfoList)
		{
			String contactid = temp.getFriendisdnaddr();
			list.add(contactid);
			// Two ContactBaseInfo types are in play: the ocx one is the wire form and this fully
			// qualified one is the DAO row.
			cn.com.caltavan.call.sdk.nab.dao.info.ContactBaseInfo info = this.contactBaseDAO.queryByPK(accountid, contactid);
			if(info != null)
			{
				info.setAccountid(accountid);
				info.setContactid(contactid);
				info.setTel(temp.getTel());
				info.setBuddyname(temp.getDisplayname());
				info.setMarkname(temp.getRemarkname());
				info.setCommonflag(temp.getCommonflag());
				info.setRcsflag(temp.getRcsflag());
				this.contactBaseDAO.update(info);
			}
			else 
			{
				info = new cn.com.caltavan.call.sdk.nab.dao.info.ContactBaseInfo();
				info.setAccountid(accountid);
				info.setContactid(contactid);
				info.setTel(temp.getTel());
				info.setBuddyname(temp.getDisplayname());
				info.setMarkname(temp.getRemarkname());
				info.setCommonflag(temp.getCommonflag());
				info.setRcsflag(temp.getRcsflag());
				this.contactBaseDAO.insert(info);
			}
		}
		return list;
	
	}

	protected void handleDeleteFail(UploadNabContactBaseResp uploadNabContactBaseResp) {
		try{
			lock.lock();
			if (uploadNabContactBaseResp != null) {
				
				String sessionid = uploadNabContactBaseResp.getSessionid();
				String accountid = uploadNabContactBaseResp.getAccountid();
				// For add and remove, the session id was built from the contact id (see
				// zwan_BuddysAddBuddy), so it is turned back into the contact id here. For
				// example, contact "alice" was sent with session "alice", and the reply's session
				// "alice" gives contactid "alice".
				String contactid = "" + sessionid;
				
			for(IContactAddressBookCallback callback : this.callbackList)
	    		{
	    			try{
	    				callback.zwan_BuddyCbSetBuddyRmvFailed(sessionid, accountid,contactid);
	    			}catch(RuntimeException e)
	    			{
	    				SDKLog.error(TAG, "registerCallback.zwan_BuddysLoadOk error.", e);
	    			}
	    		}
			

			}else {
				SDKLog.info(TAG, "handleLoadOk contactCallbackInfo is null.");
			}
		}finally {
			lock.unlock();
		}
		
	}

	/**
	 * Stores the new etag but does not touch the contact row, because zwan_BuddysRmvBuddy deleted
	 * it before the upload.
	 */
	protected void handleDeleteOK(UploadNabContactBaseResp uploadNabContactBaseResp) {
		try{
			lock.lock();
			if (uploadNabContactBaseResp != null) {
				
				String sessionid = uploadNabContactBaseResp.getSessionid();
				String accountid = uploadNabContactBaseResp.getAccountid();
				String contactid = "" + sessionid;
				String etag = uploadNabContactBaseResp.getEtag();
				updateEtag(accountid, etag);
				
				for(IContactAddressBookCallback callback : this.callbackList)
	    		{
	    			try{
	    				callback.zwan_BuddyCbSetBuddyRmvOk(sessionid, accountid,contactid);
	    			}catch(RuntimeException e)
	    			{
	    				SDKLog.error(TAG, "registerCallback.zwan_BuddysLoadOk error.", e);
	    			}
	    		}
				

			}else {
				SDKLog.info(TAG, "handleLoadOk contactCallbackInfo is null.");
			}
		}finally {
			lock.unlock();
		}
		
	}

	/**
	 * Does nothing if the account has no profile row. Otherwise it saves the etag and puts one
	 * fresh data tag into both remotetag and localtag, so the two are equal right after a sync.
	 */
	protected void updateEtag(String accountid, String etag) {
		ProfileBaseInfo info = this.profileBaseDAO.queryByPK(accountid);
		if(info != null)
		{
			info.setEtag(etag);
			String tag =  UUIDUtil.createDataTag();
			info.setRemotetag(tag);
			info.setLocaltag(tag);
			this.profileBaseDAO.update(info);
		}
		
	}

	protected void handleAddFail(UploadNabContactBaseResp uploadNabContactBaseResp) {
		try{
			lock.lock();
			if (uploadNabContactBaseResp != null) {
				
				String sessionid = uploadNabContactBaseResp.getSessionid();
				String accountid = uploadNabContactBaseResp.getAccountid();
				String contactid = "" + sessionid;
				for(IContactAddressBookCallback callback : this.callbackList)
	    		{
	    			try{
	    				callback.zwan_BuddyCbSetBuddyAddFailed(sessionid, accountid,contactid);
	    			}catch(RuntimeException e)
	    			{
	    				SDKLog.error(TAG, "registerCallback.zwan_BuddysLoadOk error.", e);
	    			}
	    		}
			

				
			}else {
				SDKLog.info(TAG, "handleLoadOk contactCallbackInfo is null.");
			}
		}finally {
			lock.unlock();
		}
		
	}

	/**
	 * Mirrors handleDeleteOK for opertype 0: it records the etag and reports the contact id
	 * recovered from the session id.
	 */
	protected void handleAddOK(UploadNabContactBaseResp uploadNabContactBaseResp) {
		try{
			lock.lock();
			if (uploadNabContactBaseResp != null) {
				
				String sessionid = uploadNabContactBaseResp.getSessionid();
				String accountid = uploadNabContactBaseResp.getAccountid();
				String contactid = "" + sessionid;
				String etag = uploadNabContactBaseResp.getEtag();
				updateEtag(accountid, etag);
				for(IContactAddressBookCallback callback : this.callbackList)
	    		{
	    			try{
	    				callback.zwan_BuddyCbSetBuddyAddOk(sessionid, accountid,contactid);
	    			}catch(RuntimeException e)
	    			{
	    				SDKLog.error(TAG, "registerCallback.zwan_BuddysLoadOk error.", e);
	    			}
	    		}
				

			}else {
				SDKLog.info(TAG, "handleLoadOk contactCallbackInfo is null.");
			}
		}finally {
			lock.unlock();
		}
		
	}

	/**
	 * Duplicates, judged by equals through contains, are ignored, so a listener registered twice
	 * is called once per event.
	 */
	@Override
	public void registerCallback(IContactAddressBookCallback callback) {
		try{
			lock.lock();
			if (!this.callbackList.contains(callback)) {
				this.callbackList.add(callback);
			}
		}finally {
			lock.unlock();
		}
		
	}

	/**
	 * Removing a listener that was never registered is a no-op.
	 */
	@Override
	public void unregisterCallback(IContactAddressBookCallback callback) {
		try{
			lock.lock();
			if (this.callbackList.contains(callback)) {
				this.callbackList.remove(callback);
			}
		}finally {
			lock.unlock();
		}
		
	}

	@Override
	public void handleDeleteSuccess(String sessionid, String accountid,
			String contactid) {
		// The row is deleted before the lock is taken, so only the notification is serialized with
		// the handlers.
		this.contactBaseDAO.deleteByPK(accountid, contactid);
		try{
			lock.lock();
			for(IContactAddressBookCallback callback : this.callbackList)
    		{
    			try{
    				callback.zwan_BuddyCbSetBuddyRmvOk(sessionid, accountid,contactid);
    			}catch(RuntimeException e)
    			{
    				SDKLog.error(TAG, "registerCallback.zwan_BuddyCbSetBuddyRmvOk error.", e);
    			}
    		}
			

			
		}finally {
			lock.unlock();
		}
			
	}
	@Override
	public String zwan_BuddysAddBuddy(String accountid, String contactid) {
		// The session id is the contact id itself (a null contact id gives "null"), which lets the
		// add result handlers recover the contact from the session id.
		String sessionID = "" +contactid;
		// Sends the account's full contact list, not just the new contact. The contact must
		// already be in the local table to be included.
		uploadAllContactBase(sessionID, accountid, 0);
		NabSyncController.getInstance().checkExtendContact(accountid,contactid);
		return sessionID;
	}

	@Override
	public String zwan_BuddysUpLoad(String accountid) {
		// A generated session id, because this upload is not tied to one contact. Its reply
		// arrives as opertype 3.
		String sessionID = UUIDUtil.createSessionID();
		uploadAllContactBase(sessionID, accountid, 3);
		return sessionID;
	}

	@Override
	public String zwan_BuddysRmvBuddy(String accountid, String contactid) {
		// The row is deleted first so the list uploaded next no longer contains the removed
		// contact.
		this.contactBaseDAO.deleteByPK(accountid, contactid);
		String sessionID = "" +contactid;
		uploadAllContactBase(sessionID, accountid, 1);
		return sessionID;
		
	}

	@Override
	public String zwan_BuddysLoad(String accountid) {
		String sessionID = UUIDUtil.createSessionID();
		
		UserProfileInfo userProfileInfo = userProfileDAO.queryByPK(accountid);
		if(userProfileInfo != null)
		{
			String userpassword = userProfileInfo.getUserpassword();
			nabNative.jni_queryContactBase(sessionID, accountid, userpassword);
		}
		
		return sessionID;
	}

	/**
	 * Reads the account password and every contact row for the account, converts the rows to the
	 * ocx wire type, and hands the array to jni_addContactBase. With no user profile, nothing is
	 * sent, but the session id is still returned.
	 */
	private String uploadAllContactBase(String sessionID, String accountid, int operType) {
		UserProfileInfo userProfileInfo = userProfileDAO.queryByPK(accountid);
		if(userProfileInfo != null)
		{
			String userpassword = userProfileInfo.getUserpassword();
			
			StringBuffer sql = new StringBuffer();
			// Quotes are doubled so the account id cannot break out of the literal
			sql.append(" accountid='" + String.valueOf(accountid).replace("'", "''")+"'");
			
			List<cn.com.caltavan.call.sdk.nab.dao.info.ContactBaseInfo> list = this.contactBaseDAO.query(sql);

			// An account with no contacts yields an empty array, which is still sent.
			ContactBaseInfo[] objarray = new ContactBaseInfo[list.size()];
			for(int i=0;i<list.size();i++)
			{
				cn.com.caltavan.call.sdk.nab.dao.info.ContactBaseInfo temp = list.get(i);
				objarray[i] = new ContactBaseInfo();
				objarray[i].setFriendisdnaddr(temp.getContactid());
				objarray[i].setTel(temp.getTel());
				objarray[i].setRemarkname(temp.getMarkname());
				objarray[i].setDisplayname(temp.getBuddyname());
				objarray[i].setCommonflag((byte) temp.getCommonflag());
				// Every uploaded contact is sent with rcsflag 1, whatever value is stored locally.
				// commonflag is narrowed to a byte.
				objarray[i].setRcsflag((byte)1);
			}

			this.nabNative.jni_addContactBase(operType, sessionID, accountid, userpassword, objarray);
			
			
		}
		return sessionID;
		
	}

	@Override
	public String zwan_BuddyNameGetFirst(String accountid, String contactid) {
		// Each getter returns "" (or NO for the flags) when the contact row does not exist.
		cn.com.caltavan.call.sdk.nab.dao.info.ContactBaseInfo info  = this.contactBaseDAO.queryByPK(accountid, contactid);
		return info != null ? info.getBuddyname() : "";
	}

	@Override
	public void zwan_BuddyNameSetFirst(String accountid, String contactid, String value) {
		// The length limit is checked before any write, so a value that fails the check changes
		// neither the tag nor the row. Telephone values use a limit of 30 instead.
		StringUtil.checkInputParamLength(value, 60);
		cn.com.caltavan.call.sdk.nab.dao.info.ContactBaseInfo info  =  this.contactBaseDAO.queryByPK(accountid,contactid);
		String localtag = UUIDUtil.createDataTag();
		// The local tag is changed before the row is written, and even when the row is new. This
		// leaves localtag different from the remotetag set by the last updateEtag until the next
		// sync.
		updataLocaltag(accountid, localtag);
		if(info != null)
		{
			info.setBuddyname(value);
			this.contactBaseDAO.update(info);
		}
		else 
		{
			info  = new cn.com.caltavan.call.sdk.nab.dao.info.ContactBaseInfo();
			info.setAccountid(accountid);
			info.setContactid(contactid);
			info.setBuddyname(value);
			// An unknown contact is inserted with only this field set. The other fields keep the
			// row type's defaults.
			this.contactBaseDAO.insert(info);
		}
	}

	@Override
	public String zwan_BuddyGetMarkName(String accountid, String contactid) {
		cn.com.caltavan.call.sdk.nab.dao.info.ContactBaseInfo info  = this.contactBaseDAO.queryByPK(accountid, contactid);
		return info != null ? info.getMarkname() : "";
	}

	@Override
	public void zwan_BuddySetMarkName(String accountid, String contactid, String value) {
		StringUtil.checkInputParamLength(value, 60);
		cn.com.caltavan.call.sdk.nab.dao.info.ContactBaseInfo info  =  this.contactBaseDAO.queryByPK(accountid,contactid);
		String localtag = UUIDUtil.createDataTag();
		updataLocaltag(accountid, localtag);
		if(info != null)
		{
			info.setMarkname(value);
			this.contactBaseDAO.update(info);
		}
		
		else 
		{
			info  = new cn.com.caltavan.call.sdk.nab.dao.info.ContactBaseInfo();
			info.setAccountid(accountid);
			info.setContactid(contactid);
			info.setMarkname(value);
			this.contactBaseDAO.insert(info);
		}
	}

	@Override
	public String zwan_BuddyTelGetTel(String accountid, String contactid) {
		cn.com.caltavan.call.sdk.nab.dao.info.ContactBaseInfo info  = this.contactBaseDAO.queryByPK(accountid, contactid);
		return info != null ? info.getTel() : "";
	}

	@Override
	public void zwan_BuddyTelSetTel(String accountid, String contactid, String value) {
		StringUtil.checkInputParamLength(value, 30);
		cn.com.caltavan.call.sdk.nab.dao.info.ContactBaseInfo info  =  this.contactBaseDAO.queryByPK(accountid,contactid);
		String localtag = UUIDUtil.createDataTag();
		updataLocaltag(accountid, localtag);
		if(info != null)
		{
			info.setTel(value);
			this.contactBaseDAO.update(info);
		}
		else 
		{
			info  = new cn.com.caltavan.call.sdk.nab.dao.info.ContactBaseInfo();
			info.setAccountid(accountid);
			info.setContactid(contactid);
			info.setTel(value);
			this.contactBaseDAO.insert(info);
		}
		
	}

	@Override
	public CommonFlagEnum zwan_BuddyTelGetCommonFlag(String accountid, String contactid) {
		cn.com.caltavan.call.sdk.nab.dao.info.ContactBaseInfo info  = this.contactBaseDAO.queryByPK(accountid, contactid);
		// Stored flag values are mapped back through initWithValue. A missing row reads as NO.
		return info != null ?  CommonFlagEnum.initWithValue(info.getCommonflag()) : CommonFlagEnum.NO;
	}

	@Override
	public void zwan_BuddyTelSetCommonFlag(String accountid, String contactid,
			CommonFlagEnum value) {
		cn.com.caltavan.call.sdk.nab.dao.info.ContactBaseInfo info  = 
				this.contactBaseDAO.queryByPK(accountid,contactid);
		String localtag = UUIDUtil.createDataTag();
		updataLocaltag(accountid, localtag);
		if(info != null)
		{
			info.setCommonflag(value.getValue());
			this.contactBaseDAO.update(info);
		}
		
		else 
		{
			info  = new cn.com.caltavan.call.sdk.nab.dao.info.ContactBaseInfo();
			info.setAccountid(accountid);
			info.setContactid(contactid);
			info.setCommonflag(value.getValue());
			this.contactBaseDAO.insert(info);
		}
		
	}

	@Override
	public RCSFlagEnum zwan_BuddyTelGetRCSFlag(String accountid, String contactid) {
		cn.com.caltavan.call.sdk.nab.dao.info.ContactBaseInfo info  = this.contactBaseDAO.queryByPK(accountid, contactid);
		return info != null ? RCSFlagEnum.initWithValue(info.getRcsflag()) : RCSFlagEnum.NO;
	}

	@Override
	public void zwan_BuddyTelSetRCSFlag(String accountid, String contactid,
			RCSFlagEnum value) {
		cn.com.caltavan.call.sdk.nab.dao.info.ContactBaseInfo info  =  this.contactBaseDAO.queryByPK(accountid,contactid);
		String localtag = UUIDUtil.createDataTag();
		updataLocaltag(accountid, localtag);
		if(info != null)
		{
			info.setRcsflag(value.getValue());
			this.contactBaseDAO.update(info);
		}
		
		else 
		{
			info  = new cn.com.caltavan.call.sdk.nab.dao.info.ContactBaseInfo();
			info.setAccountid(accountid);
			info.setContactid(contactid);
			info.setRcsflag(value.getValue());
			this.contactBaseDAO.insert(info);
		}
		
	}


	/**
	 * Changes only localtag and leaves etag and remotetag alone. It is skipped when the account
	 * has no profile row.
	 */
	private void updataLocaltag(String accountid, String localtag) {
		ProfileBaseInfo info = this.profileBaseDAO.queryByPK(accountid);
		if(info != null)
		{
			info.setLocaltag(localtag);
			this.profileBaseDAO.update(info);
			
		}
		
	}

	/**
	 * Applies a display name supplied by the extended-contact path. Unlike zwan_BuddyNameSetFirst,
	 * it writes and notifies only when the name actually differs. Listeners get a load-OK event
	 * with an empty session id and a one-element id list.
	 */
	public void updateFirstNameWhenExtendCallback(String accountid,
			String contactid, String value) {
		try
		{
			lock.lock();
			StringUtil.checkInputParamLength(value, 60);
			
			cn.com.caltavan.call.sdk.nab.dao.info.ContactBaseInfo info  =  this.contactBaseDAO.queryByPK(accountid,contactid);
			// An unknown contact counts as changed. For example, a stored name "Bob" with value
			// "Bob" skips everything, while value "Rob" updates the row and notifies.
			if(info == null || !value.equals( info.getBuddyname())){

				String localtag = UUIDUtil.createDataTag();
				updataLocaltag(accountid, localtag);
				if(info != null)
				{
					info.setBuddyname(value);
					this.contactBaseDAO.update(info);
				}
				else 
				{
					info  = new cn.com.caltavan.call.sdk.nab.dao.info.ContactBaseInfo();
					info.setAccountid(accountid);
					info.setContactid(contactid);
					info.setBuddyname(value);
					this.contactBaseDAO.insert(info);
				}

				List<String> list = new ArrayList();
				list.add(contactid);
				for(IContactAddressBookCallback callback : this.callbackList)
	    		{
	    			try{
	    				callback.zwan_BuddysLoadOk("", accountid, list);
	    			}catch(RuntimeException e)
	    			{
	    				SDKLog.error(TAG, "updateFirstNameWhenExtendCallback error.", e);
	    			}
	    		}
				
			}else {
				SDKLog.info(TAG, "updateFirstNameWhenExtendCallback. info is null or value is equal.");
			}
			
		}catch(RuntimeException e)
		{
			SDKLog.error(TAG, "updateFirstNameWhenExtendCallback RuntimeException.", e);
		}finally {
			lock.unlock();
			
		}	
	}



}
