/*
 * Keeps each contact's extended profile fields (birthdate, area, gender, signature, career and
 * office data, icon) in a local table and exchanges them with the native layer. Request methods
 * build a ContactAddressInfo or ProfileInfo with a fresh session ID and the owner's stored
 * password, pass it to INabNative and return that session ID. Replies arrive as Messages on the
 * Handler that the constructor stores in OcxEventCallBack, and are routed by msg.what to the
 * handle methods. Those methods write received fields through updateContactExtendInfo and notify
 * the registered IExtendContactCallback listeners while holding the lock that also guards
 * registration. The getters read the table directly and fall back to "" or UNKNOWN when no row
 * exists.
 */
package cn.com.caltavan.call.sdk.nab;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.caltavan.call.sdk.RcsManagerFactory;
import cn.com.caltavan.call.sdk.nab.dao.ContactBaseDAO;
import cn.com.caltavan.call.sdk.nab.dao.ContactExtendDAO;
import cn.com.caltavan.call.sdk.nab.dao.IContactBaseDAO;
import cn.com.caltavan.call.sdk.nab.dao.IContactExtendDAO;
import cn.com.caltavan.call.sdk.nab.dao.IUserProfileDAO;
import cn.com.caltavan.call.sdk.nab.dao.UserProfileDAO;
import cn.com.caltavan.call.sdk.nab.dao.info.ContactBaseInfo;
import cn.com.caltavan.call.sdk.nab.dao.info.ContactExtendInfo;
import cn.com.caltavan.call.sdk.nab.dao.info.UserProfileInfo;
import cn.com.caltavan.call.sdk.util.SDKLog;
import cn.com.caltavan.call.sdk.util.UUIDUtil;
import cn.com.caltavan.ucs.tvcall.ocx.OcxEventCallBack;
import cn.com.caltavan.ucs.tvcall.ocx.nab.ContactAddressInfo;
import cn.com.caltavan.ucs.tvcall.ocx.nab.ContactCallbackInfo;
import cn.com.caltavan.ucs.tvcall.ocx.nab.ProfileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ExtendContact implements IExtendContact {

	private final String TAG = ExtendContact.class.getName();

	/**
	 * Listeners notified by the handle methods; every read and write of this list happens under
	 * lock, and registerCallback keeps entries unique.
	 */
	List<IExtendContactCallback> callbackList = new ArrayList<IExtendContactCallback>();

	/**
	 * Held for the whole notification loop in each handle method, so register and unregister calls
	 * from other threads wait until that loop has finished.
	 */
	private final Lock lock = new ReentrantLock();

	IContactExtendDAO contactExtendDAO = new ContactExtendDAO();

	IUserProfileDAO userProfileDAO = new UserProfileDAO();

	IContactBaseDAO contactBaseDAO = new ContactBaseDAO();

	String accountId = null;

	/**
	 * Builds the reply Handler on the given looper, so every handle method runs on that looper's
	 * thread, then stores it in the static OcxEventCallBack.contactHandler field, overwriting any
	 * handler an earlier instance put there.
	 */
	public ExtendContact(Looper looper) {

		Handler contactHandler = new Handler(looper, new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {

				// The cast runs before the switch for every message; the load cases use the typed
				// value, while the add and search cases receive the raw msg.obj and cast it
				// themselves.
				ContactCallbackInfo contactCallbackInfo = (ContactCallbackInfo) msg.obj;
				switch (msg.what) {
				// Codes 0 and 1 go to the add handlers and 8 and 9 to the search handlers; load
				// replies use the interface constants 4113 and 4114.
				case 0:
					handleAddSuccess(msg.obj);
					break;
				case 1:
					handleAddFail(msg.obj);
					break;
				case 8:
					handleSearchOK(msg.obj);
					break;
				case 9:
					handleSearchFail(msg.obj);
					break;
				case ExtendContact_lOAD_OK:
					handleLoadOk(contactCallbackInfo);
					break;
				case ExtendContact_lOAD_FAIL:
					handleLoadFail(contactCallbackInfo);
					break;
				default:
					break;
				}

				// Returning false lets Handler go on to its own handleMessage, which the empty
				// anonymous subclass does not override, so nothing further happens.
				return false;
			}

		}) {
		};

		OcxEventCallBack.contactHandler = contactHandler;

	}

	/**
	 * Every outgoing request goes through this field; setNabNative replaces the default NabNative,
	 * for example with a different INabNative implementation.
	 */
	INabNative nabNative = new NabNative();

	public INabNative getNabNative() {
		return nabNative;
	}

	public void setNabNative(INabNative nabNative) {
		this.nabNative = nabNative;
	}

	protected void handleAddFail(Object obj) {

	}

	protected void handleAddSuccess(Object obj) {

		ContactCallbackInfo contactCallbackInfo = new ContactCallbackInfo();
		if (contactCallbackInfo != null
				&& contactCallbackInfo.getContactAddressInfo() != null) {

			contactCallbackInfo.getContactAddressInfo();

		} else
			SDKLog.info(TAG, "handleAddSuccess contactCallbackInfo is null.");
	}

	/**
	 * Only a failed base search reaches listeners, together with the native result code lResult; a
	 * failed upload-extend search is dropped without notice.
	 */
	protected void handleSearchFail(Object obj) {

		ContactCallbackInfo contactCallbackInfo = (ContactCallbackInfo) obj;

		ContactAddressInfo contactAddressInfo = contactCallbackInfo
				.getContactAddressInfo();
		String sessionID = contactCallbackInfo.getSessionID();
		int lResult = contactCallbackInfo.getlResult();

		if (OPERTYPE_SEARCHPROFILE_BASE == contactCallbackInfo.getOpertype()) {

			try {
				lock.lock();
				for (IExtendContactCallback sink : callbackList) {
					try {
						sink.zwan_BuddysFindBuddyFailed(sessionID, lResult, contactAddressInfo);
					} catch (RuntimeException e) {
						SDKLog.error(TAG, "registerCallback.zwan_BuddysFindBuddyFailed error.", e);
					}
				}
			} finally {
				lock.unlock();
			}

		} else if (OPERTYPE_SEARCHPROFILE_UPLOADEXTENDCONTACT == contactCallbackInfo
				.getOpertype()) {
			//nothing
		}

	}

	/**
	 * A base search result goes straight to listeners as zwan_BuddysFindBuddyOk. An upload-extend
	 * result is saved locally, sent back to native as an add request carrying the owner's
	 * password, and then reported to listeners as zwan_BuddysLoadOk.
	 */
	protected void handleSearchOK(Object obj) {

		ContactCallbackInfo contactCallbackInfo = (ContactCallbackInfo) obj;

		ContactAddressInfo contactAddressInfo = contactCallbackInfo
				.getContactAddressInfo();
		String sessionID = contactCallbackInfo.getSessionID();

		if (OPERTYPE_SEARCHPROFILE_BASE == contactCallbackInfo.getOpertype()) {

			try {
				lock.lock();
				for (IExtendContactCallback sink : callbackList) {
					try {
						sink.zwan_BuddysFindBuddyOk(sessionID, contactAddressInfo);
					} catch (RuntimeException e) {
						SDKLog.error(TAG, "registerCallback.zwan_BuddysFindBuddyOk error.", e);
					}
				}
			} finally {
				lock.unlock();
			}

		} else if (OPERTYPE_SEARCHPROFILE_UPLOADEXTENDCONTACT == contactCallbackInfo
				.getOpertype()) {

			// The add request gets its own new session ID; listeners are only ever given the
			// original search session ID.
			String tmpsessionID = UUIDUtil.createSessionID();

			updateContactExtendInfo(contactAddressInfo);
			
			String password = "";
			// The password comes from the owner's profile row and stays "" when no profile row
			// exists.
			UserProfileInfo profile = userProfileDAO
					.queryByPK(contactCallbackInfo.getContactAddressInfo()
							.getAccountid());
			if (profile != null) {
				password = profile.getUserpassword();
			}
			contactAddressInfo.setUserpassword(password);

			nabNative.jni_addContactAddress(tmpsessionID, contactAddressInfo);

			try {
				lock.lock();

				if (contactCallbackInfo != null
						&& contactCallbackInfo.getContactAddressInfo() != null) {

					String ownerid = contactCallbackInfo.getContactAddressInfo()
							.getAccountid();
					String memberid = contactCallbackInfo.getContactAddressInfo()
							.getContactid();

					updateContactExtendInfo(contactCallbackInfo
							.getContactAddressInfo());

					for (IExtendContactCallback sink : callbackList) {
						try {
							sink.zwan_BuddysLoadOk(sessionID, ownerid, memberid);
						} catch (RuntimeException e) {
							SDKLog.error(TAG,
									"registerCallback.zwan_BuddysLoadOk error.", e);
						}
					}
				} else {
					SDKLog.info(TAG, "handleLoadOk contactCallbackInfo is null.");
				}
			} finally {
				lock.unlock();
			}

		}

	}

	/**
	 * Notifies listeners with the session, owner and member IDs; a null reply or one with no
	 * address info is only logged, and no listener hears about it.
	 */
	protected void handleLoadFail(ContactCallbackInfo contactCallbackInfo) {

		try {
			lock.lock();

			if (contactCallbackInfo != null
					&& contactCallbackInfo.getContactAddressInfo() != null) {
				
				String sessionID = contactCallbackInfo.getSessionID();
				String ownerid = contactCallbackInfo.getContactAddressInfo().getAccountid();
				String memberid = contactCallbackInfo.getContactAddressInfo().getContactid();
				
				for (IExtendContactCallback sink : callbackList) {
					try {
						sink.zwan_BuddysLoadFail(sessionID, ownerid, memberid);
					} catch (RuntimeException e) {
						SDKLog.error(TAG,
								"registerCallback.zwan_BuddysLoadOk error.", e);
					}
				}
			} else {
				SDKLog.info(TAG,
						"handleLoadFail contactCallbackInfo is null.");
			}

		} finally {
			lock.unlock();
		}

	}

	/**
	 * Upserts the row keyed by (accountid, contactid): every extended field is copied from the
	 * address info into the existing row, or into a new row when queryByPK returns null.
	 */
	private void updateContactExtendInfo(ContactAddressInfo contactAddressInfo) {

		String accountid = contactAddressInfo.getAccountid();

		String contactid = contactAddressInfo.getContactid();

		ContactExtendInfo info = contactExtendDAO.queryByPK(accountid, contactid);

		if (info != null) {
			info.setEtag(contactAddressInfo.getEtag());
			info.setAccountid(contactAddressInfo.getAccountid());
			info.setContactid(contactAddressInfo.getContactid());
			info.setOfficetel(contactAddressInfo.getOfficetel());
			info.setBirthdate(contactAddressInfo.getBirthdate());
			info.setOfficeaddr(contactAddressInfo.getOfficeaddr());
			info.setEmployer(contactAddressInfo.getEmployer());
			info.setDuty(contactAddressInfo.getDuty());
			info.setEmail(contactAddressInfo.getEmail());
			info.setIcon(contactAddressInfo.getIcon());
			info.setArea(contactAddressInfo.getArea());
			info.setGender(contactAddressInfo.getGender());
			info.setSignature(contactAddressInfo.getSignature());
			// 数据状态更新
			String remotetag = UUIDUtil.createDataTag();
			// Both tags receive the same new value, so after either branch the row's localtag
			// equals its remotetag.
			info.setRemotetag(remotetag);
			info.setLocaltag(remotetag);
			contactExtendDAO.update(info);
		} else {
			info = new ContactExtendInfo();
			info.setEtag(contactAddressInfo.getEtag());
			info.setAccountid(contactAddressInfo.getAccountid());
			info.setContactid(contactAddressInfo.getContactid());
			info.setOfficetel(contactAddressInfo.getOfficetel());
			info.setBirthdate(contactAddressInfo.getBirthdate());
			info.setOfficeaddr(contactAddressInfo.getOfficeaddr());
			info.setEmployer(contactAddressInfo.getEmployer());
			info.setDuty(contactAddressInfo.getDuty());
			info.setEmail(contactAddressInfo.getEmail());
			info.setIcon(contactAddressInfo.getIcon());
			info.setArea(contactAddressInfo.getArea());
			info.setGender(contactAddressInfo.getGender());
			info.setSignature(contactAddressInfo.getSignature());
			// 数据状态更新
			String remotetag = UUIDUtil.createDataTag();
			info.setRemotetag(remotetag);
			info.setLocaltag(remotetag);
			contactExtendDAO.insert(info);
		}

	}

	/**
	 * Acts only when a base contact row exists for the owner and member pair. It then updates the
	 * address book's first name from familyname, upserts the extended info and notifies listeners.
	 * Extended data for a contact with no base row is logged and discarded.
	 */
	protected void handleLoadOk(ContactCallbackInfo contactCallbackInfo) {

		try {
			lock.lock();

			if (contactCallbackInfo != null
					&& contactCallbackInfo.getContactAddressInfo() != null) {

				String sessionID = contactCallbackInfo.getSessionID();
				String ownerid = contactCallbackInfo.getContactAddressInfo()
						.getAccountid();
				String memberid = contactCallbackInfo.getContactAddressInfo()
						.getContactid();

				boolean lgFlag = checkContactBaseInfoIfExsit(ownerid, memberid);
				if (lgFlag) {
					// The cast to the concrete ContactAddressBook is needed to reach
					// updateFirstNameWhenExtendCallback, which IContactAddressBook does not
					// declare.
					ContactAddressBook ctb = (ContactAddressBook) RcsManagerFactory
							.getInstance().getContactAddressBook();
					if (contactCallbackInfo.getContactAddressInfo() != null) {
						String familyname = contactCallbackInfo
								.getContactAddressInfo().getFamilyname();
						ctb.updateFirstNameWhenExtendCallback(ownerid,
								memberid, familyname);
					}

					updateContactExtendInfo(contactCallbackInfo
							.getContactAddressInfo());

					for (IExtendContactCallback sink : callbackList) {
						try {
							sink.zwan_BuddysLoadOk(sessionID, ownerid, memberid);
						} catch (RuntimeException e) {
							SDKLog.error(
									TAG,
									"registerCallback.zwan_BuddysLoadOk error.",
									e);
						}
					}
				} else {
					SDKLog.info(TAG,
							"handleLoadOk checkContactBaseInfoIfExsit flag:"
									+ lgFlag);
				}

			} else {
				SDKLog.info(TAG, "handleLoadOk contactCallbackInfo is null.");
			}
		} finally {
			lock.unlock();
		}

	}

	/**
	 * A sink that is registered twice is stored once, so it is notified once per event.
	 */
	@Override
	public void registerCallback(IExtendContactCallback sink) {
		try {
			lock.lock();

			if (!callbackList.contains(sink)) {
				callbackList.add(sink);
			}

		} finally {
			lock.unlock();
		}
	}

	@Override
	public void unregisterCallback(IExtendContactCallback sink) {
		try {
			lock.lock();
			if (callbackList.contains(sink)) {
				callbackList.remove(sink);
			}

		} finally {
			lock.unlock();
		}
	}

	/**
	 * Each getter below queries the extended row for the (accountid, contactid) pair on every call
	 * and returns "" when no row exists; a field stored as null is returned as null.
	 */
	@Override
	public String zwan_BuddyGetBirthdate(String accountid, String contactid) {

		ContactExtendInfo info = contactExtendDAO.queryByPK(accountid,
				contactid);
		return info != null ? info.getBirthdate() : "";
	}

	@Override
	public String zwan_BuddygetArea(String accountid, String contactid) {

		ContactExtendInfo info = contactExtendDAO.queryByPK(accountid,
				contactid);
		return info != null ? info.getArea() : "";
	}

	/**
	 * The stored int maps 1 to MALE and 2 to FEMALE; any other value, or a missing row, yields
	 * UNKNOWN.
	 */
	@Override
	public GenderEnum zwan_BuddygetGender(String accountid, String contactid) {

		ContactExtendInfo info = contactExtendDAO.queryByPK(accountid,
				contactid);
		return info != null?GenderEnum.initWithValue(info.getGender()) : GenderEnum.UNKNOWN;
	}

	@Override
	public String zwan_BuddygetSignature(String accountid, String contactid) {

		ContactExtendInfo info = contactExtendDAO.queryByPK(accountid,
				contactid);
		return info != null ? info.getSignature() : "";
	}

	@Override
	public String zwan_BuddyCareerGetEmail(String accountid, String contactid) {

		ContactExtendInfo info = contactExtendDAO.queryByPK(accountid,
				contactid);
		return info != null ? info.getEmail() : "";
	}

	@Override
	public String zwan_BuddyCareerGetEmployer(String accountid, String contactid) {

		ContactExtendInfo info = contactExtendDAO.queryByPK(accountid,
				contactid);
		return info != null ? info.getEmployer() : "";
	}

	@Override
	public String zwan_BuddyCareerGetDuty(String accountid, String contactid) {

		ContactExtendInfo info = contactExtendDAO.queryByPK(accountid,
				contactid);
		return info != null ? info.getDuty() : "";
	}

	@Override
	public String zwan_BuddyBirthGetOfficeAddr(String accountid,
			String contactid) {

		ContactExtendInfo info = contactExtendDAO.queryByPK(accountid,
				contactid);
		return info != null ? info.getOfficeaddr() : "";
	}

	@Override
	public String zwan_BuddyTelGetOfficeTel(String accountid, String contactid) {

		ContactExtendInfo info = contactExtendDAO.queryByPK(accountid,
				contactid);
		return info != null ? info.getOfficetel() : "";
	}

	@Override
	public String zwan_BuddyCareerGetIcon(String accountid, String contactid) {

		ContactExtendInfo info = contactExtendDAO.queryByPK(accountid,
				contactid);
		return info != null ? info.getIcon() : "";
	}

	/**
	 * Sends the stored extended fields for the pair to native as an add request and returns the
	 * session ID for this request. When no row exists, only the two IDs and the password are sent.
	 */
	@Override
	public String zwan_BuddysUpload(String accountid, String contactid) {
		String sessionID = UUIDUtil.createSessionID();

		ContactAddressInfo info = new ContactAddressInfo();
		info.setContactid(contactid);
		info.setAccountid(accountid);

		ContactExtendInfo contactExtendInfo = contactExtendDAO.queryByPK(
				info.getAccountid(), info.getContactid());
		if (contactExtendInfo != null) {
			info.setEtag(contactExtendInfo.getEtag());
			info.setOfficetel(contactExtendInfo.getOfficetel());
			info.setBirthdate(contactExtendInfo.getBirthdate());
			info.setOfficeaddr(contactExtendInfo.getOfficeaddr());
			info.setEmployer(contactExtendInfo.getEmployer());
			info.setDuty(contactExtendInfo.getDuty());
			info.setEmail(contactExtendInfo.getEmail());

			// only the file name of the local icon path is uploaded
			String[] item = (contactExtendInfo.getIcon() != null ? contactExtendInfo.getIcon() : "").split("/");
			// Example: "dir/icons/a.png" splits into [dir, icons, a.png] and gives "a.png". A null
			// icon becomes "" and gives "". "a/b/" gives "b", because split drops trailing empty
			// strings.
			String iconname = item[item.length - 1];
			info.setIcon(iconname);

			info.setArea(contactExtendInfo.getArea());
			// Stored genders 0 to 2 fit in a byte unchanged.
			info.setGender((byte)contactExtendInfo.getGender());
			info.setSignature(contactExtendInfo.getSignature());

		}
		String password = "";
		UserProfileInfo profile = userProfileDAO.queryByPK(accountid);
		if (profile != null) {
			password = profile.getUserpassword();
		}
		info.setUserpassword(password);

		nabNative.jni_addContactAddress(sessionID, info);

		return sessionID;
	}

	/**
	 * Asks native for the pair's extended data. handleLoadOk and handleLoadFail report results by
	 * session ID, so the returned ID lets a caller match them.
	 */
	@Override
	public String zwan_BuddysLoad(String accountid, String contactid) {
		String sessionID = UUIDUtil.createSessionID();
		ContactAddressInfo info = new ContactAddressInfo();
		info.setContactid(contactid);
		info.setAccountid(accountid);

		String password = "";
		UserProfileInfo profile = userProfileDAO.queryByPK(accountid);
		if (profile != null) {
			password = profile.getUserpassword();
		}
		info.setUserpassword(password);
		nabNative.jni_queryContactAddress(sessionID, info);

		return sessionID;
	}

	/**
	 * Deletes the contact's icon file, if it exists, and then its extended row; nothing happens
	 * when no row exists.
	 */
	@Override
	public void cleanLocalData(String accountid, String contactid) {

		ContactExtendInfo info = contactExtendDAO.queryByPK(accountid,
				contactid);
		if (info != null) {
			File file = new File(info.getIcon());
			if (file.exists()) {
				// The icon file is removed at once, together with the database row.
				file.delete();
			}
			contactExtendDAO.deleteByPK(accountid, contactid);
		}
	}

	/**
	 * The contact being searched for is put into ProfileInfo's accountid field, while the owner's
	 * accountid is passed separately. The BASE type routes the reply straight to listeners in
	 * handleSearchOK or handleSearchFail.
	 */
	@Override
	public String zwan_BuddysFindBuddy(String accountid, String contactid) {

		String sessionID = UUIDUtil.createSessionID();
		ProfileInfo profileInfo = new ProfileInfo();
		profileInfo.setAccountid(contactid);
		String password = "";
		UserProfileInfo profile = userProfileDAO
				.queryByPK(accountid);
		if (profile != null) {
			password = profile.getUserpassword();
		}
		profileInfo.setUserpassword(password);

		nabNative.jni_searchProfile(OPERTYPE_SEARCHPROFILE_BASE, sessionID,
				profileInfo, accountid);

		return sessionID;
	}

	/**
	 * Returns true exactly when the base contact table has a row for the pair; handleLoadOk uses
	 * this as its gate.
	 */
	public boolean checkContactBaseInfoIfExsit(String accountId,
			String contactId) {

		ContactBaseInfo baseInfo = contactBaseDAO.queryByPK(accountId,
				contactId);
		if (baseInfo == null) {
			return false;
		} else {
			return true;
		}

	}

}
