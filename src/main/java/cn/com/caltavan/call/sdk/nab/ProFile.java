/*
 * Keeps one profile row per account in a local table through IUserProfileDAO and syncs it with a
 * native layer. Setters write one field and stamp a fresh local tag, inserting a row when none
 * exists. Getters read one field and return "" when there is no row. The upload, load and add
 * calls copy the local row into a ProfileInfo, pass it to nabNative with a new session ID, and
 * return that ID. Results come back as Messages to the handler that the constructor installs;
 * those handlers update the table and notify the registered callbacks under a shared lock.
 */
package cn.com.caltavan.call.sdk.nab;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.caltavan.call.sdk.nab.dao.IUserProfileDAO;
import cn.com.caltavan.call.sdk.nab.dao.UserProfileDAO;
import cn.com.caltavan.call.sdk.nab.dao.info.UserProfileInfo;
import cn.com.caltavan.call.sdk.util.ConfigurationParamUtil;
import cn.com.caltavan.call.sdk.util.SDKLog;
import cn.com.caltavan.call.sdk.util.StringUtil;
import cn.com.caltavan.call.sdk.util.UUIDUtil;
import cn.com.caltavan.ucs.tvcall.ocx.OcxEventCallBack;
import cn.com.caltavan.ucs.tvcall.ocx.nab.ProfileCallbackInfo;
import cn.com.caltavan.ucs.tvcall.ocx.nab.ProfileInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 功能概要：profile模块接口实现类<br>
 * 
 */
public class ProFile implements IProFile {

	/**
	 * 本类名<br>
	 */
	private final String TAG = ProFile.class.getName();

	/**
	 * 接口{@link INabNative}实现类<br>
	 */
	INabNative nabNative;
	/**
	 * profile模块回调接口列表<br>
	 */
	List<IProFileCallback> callbackList = new ArrayList<IProFileCallback>();

	/**
	 * 锁<br>
	 */
	private final Lock lock = new ReentrantLock();

	/**
	 * 用户属性信息表操作接口<br>
	 */
	IUserProfileDAO userProfileDAO = new UserProfileDAO();

	/**
	 * 构造函数<br>
	 * 
	 * @param looper
	 */
	public ProFile(Looper looper) {
		// The handler runs on the thread of the given looper, so every listener notification and
		// the table writes done by the success handlers happen there. Message.obj is cast to
		// ProfileCallbackInfo. A null obj leaves both the session and account strings as "". Any
		// "what" value other than the four listed codes is ignored.
		Handler proFileHandler = new Handler(looper, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message message) {
				// If obj holds any other type, this cast throws ClassCastException on the looper
				// thread.
				ProfileCallbackInfo profileCallbackInfo = (ProfileCallbackInfo) message.obj;
				String sessionid = "";
				String result = "";
				if (profileCallbackInfo != null) {
					sessionid = profileCallbackInfo.getSessionID();
					if (profileCallbackInfo.getProfileInfo() != null) {
						// "result" is the account ID taken from the returned profile, not a status
						// code. It stays "" when the callback info or its profile is null.
						result = profileCallbackInfo.getProfileInfo().getAccountid();
					}
				}

				// 0:增加成功 1:增加失败 6:查询成功 7:查询失败
				switch (message.what) {
					case 0 :
						handlerAddProfileSuccess(profileCallbackInfo, sessionid, result);

						break;
					case 6 :
						handlerQueryProfileSuccess(profileCallbackInfo, sessionid, result);
						break;

					case 1 :
						handlerAddProfileFail(sessionid, result);
						break;

					case 7 :
						handlerQueryProfileFail(sessionid, result);
						break;
					default :
						break;
				}
				// Returning false lets Handler.handleMessage run as well. The anonymous subclass
				// does not override it, so nothing more happens.
				return false;
			}
		}) {
		};
		// The handler goes into a static field. Constructing a second ProFile replaces it, so only
		// the most recently built instance receives native events.
		OcxEventCallBack.proFileHandler = proFileHandler;
	}

	public INabNative getNabNative() {
		return nabNative;
	}

	/**
	 * This must be called before zwan_CprofPccUploadAll, zwan_CprofPccloadAll or zwan_CprofPccAdd,
	 * because each of them calls nabNative directly.
	 */
	public void setNabNative(INabNative nabNative) {
		this.nabNative = nabNative;
	}

	/**
	 * 增加/更新属性信息成功<br>
	 * 
	 * @param profileCallbackInfo
	 *            ：{@link ProfileCallbackInfo}对象
	 * @param sessionID
	 * @param accountID
	 */
	public void handlerAddProfileSuccess(ProfileCallbackInfo profileCallbackInfo, String sessionID, String accountID) {
		try {
			// The lock is held while listeners run. A listener that registers or unregisters on
			// this thread gets in, because the lock is reentrant; the loop walks a copy of the
			// list, so the change applies from the next event.
			lock.lock();
			// The etag is written before listeners are notified, so a listener that reads the
			// table during the callback sees the new value.
			if (profileCallbackInfo != null && profileCallbackInfo.getProfileInfo() != null) {
				updateEtag(profileCallbackInfo.getProfileInfo());
			}
			// A RuntimeException from one listener is logged and swallowed, so the remaining
			// listeners are still notified.
			for (IProFileCallback callback : new ArrayList<IProFileCallback>(callbackList)) {
				try {
					callback.zwan_CprofCbSetPccAllUploadOk(sessionID, accountID);
				} catch (RuntimeException ex) {
					SDKLog.error(TAG, "registerCallback.zwan_CprofCbSetPccAllUploadOk error.", ex);
				}
			}
		} finally {
			lock.unlock();
		}
	}

	/**
	 * 增加/更新属性信息失败<br>
	 * 
	 * @param sessionID
	 * @param accountID
	 */
	public void handlerAddProfileFail(String sessionID, String accountID) {
		try{
			lock.lock();
			for (IProFileCallback callback : new ArrayList<IProFileCallback>(callbackList)) {
				try {
					callback.zwan_CprofCbSetPccAllUploadFail(sessionID, accountID);
				} catch (RuntimeException ex) {
					SDKLog.error(TAG, "registerCallback.zwan_CprofCbSetPccAllUploadFail error.", ex);
				}
			}
		}finally{
			lock.unlock();
		}
		
	}

	/**
	 * 查询属性信息成功<br>
	 * 
	 * @param profileCallbackInfo
	 *            : {@link ProfileCallbackInfo}对象
	 * @param sessionID
	 * @param accountID
	 */
	public void handlerQueryProfileSuccess(ProfileCallbackInfo profileCallbackInfo, String sessionID, String accountID) {
		
		try{
			// 查询完后，更新表
			lock.lock();
			// The server copy overwrites the local row before listeners run, so they read the
			// loaded values rather than stale ones.
			if (profileCallbackInfo != null && profileCallbackInfo.getProfileInfo() != null) {
				updateProfileInfo(profileCallbackInfo.getProfileInfo());
			}

			for (IProFileCallback callback : new ArrayList<IProFileCallback>(callbackList)) {
				try {
					callback.zwan_CprofCbSetPccAllLoadOk(sessionID, accountID);
				} catch (RuntimeException ex) {
					SDKLog.error(TAG, "registerCallback.zwan_CprofCbSetPccAllLoadOk error.", ex);
				}
			}
		}finally{
			lock.unlock();
		}
	
	}

	/**
	 * 查询属性信息失败<br>
	 * 
	 * @param sessionID
	 * @param accountID
	 */
	public void handlerQueryProfileFail(String sessionID, String accountID) {
		// This is logged before the lock is taken, so it appears even while another thread holds
		// the lock.
		SDKLog.error(TAG, "NabConstantsCode.PROFILEHANDLER_QUERY_FAIL.");
		try{
			lock.lock();
			for (IProFileCallback callback : new ArrayList<IProFileCallback>(callbackList)) {
				try {
					callback.zwan_CprofCbSetPccAllLoadFail(sessionID, accountID);
				} catch (RuntimeException ex) {
					SDKLog.error(TAG, "registerCallback.zwan_CprofCbSetPccAllLoadFail error.", ex);
				}
			}
		}finally{
			lock.unlock();
		}
		
	}

	public void registerCallback(IProFileCallback callback) {
		try{
			lock.lock();
			// A listener that is already registered is not added twice. Each listener is therefore
			// notified once per event, in registration order.
			if (!callbackList.contains(callback)) {
				callbackList.add(callback);
			}
		}finally{
			lock.unlock();
		}
		
	}

	public void unregisterCallback(IProFileCallback callback) {
		try{
			lock.lock();
			if (callbackList.contains(callback)) {
				callbackList.remove(callback);
			}
		}finally{
			lock.unlock();
		}
		
	}

	/**
	 * Upserts the row keyed by the account ID. Every server field replaces the local one,
	 * including empty or null values. The icon name is turned into a full path under NabIconPath.
	 * remotetag and localtag receive the same fresh tag; the setters later replace only localtag.
	 */
	protected void updateProfileInfo(ProfileInfo profileInfo) {
		String accountID = profileInfo.getAccountid();
		UserProfileInfo user = userProfileDAO.queryByPK(accountID);
		boolean insertFlag = false;
		if (user == null) {
			insertFlag = true;
		}

		if (insertFlag) {
			user = new UserProfileInfo();
		}
		user.setAccountid(profileInfo.getAccountid());
		user.setFirstname(profileInfo.getFirstname());
		user.setFamilyname(profileInfo.getFamilyname());
		user.setAddr(profileInfo.getAddr());
		user.setTel(profileInfo.getTel());
		user.setOfficetel(profileInfo.getOfficetel());
		user.setBirthdate(profileInfo.getBirthdate());
		user.setOfficeaddr(profileInfo.getOfficeaddr());
		user.setEmployer(profileInfo.getEmployer());
		user.setDuty(profileInfo.getDuty());
		user.setEmail(profileInfo.getEmail());
		user.setEtag(profileInfo.getEtag());
		// An empty or null icon name is stored as "", not as a bare directory path.
		String newPath = assemplyImageFilePath(profileInfo.getIcon());
		user.setIcon(newPath);
		String dataTag = UUIDUtil.createDataTag();
		user.setRemotetag(dataTag);
		user.setLocaltag(dataTag);
		user.setGender(profileInfo.getGender());
		user.setArea(profileInfo.getArea());
		user.setSignature(profileInfo.getSignature());

		if (insertFlag) {
			userProfileDAO.insert(user);
		} else {
			userProfileDAO.update(user);
		}
	}
	
	/**
	 * 将头像图片名称拼接成全路径名<br>
	 *@param fileName: 文件名称
	 *@return : 文件全路径名
	 */
	private String assemplyImageFilePath(String fileName){
		String result = "";
		if (fileName != null && fileName.length() > 0) {
			String nabDir = ConfigurationParamUtil.getParamValue("NabIconPath");
			//保证目录结尾所带斜杠的正确性
			String lastWord = nabDir.substring(nabDir.length()-1);
			if("/".equals(lastWord)){
				result = nabDir + fileName;
			}else{
				result = nabDir + "/" + fileName;
			}
		}
		return result;
	}

	/**
	 * After a successful add, only the etag and the two tags change; all other fields keep their
	 * local values. When no row exists, the inserted row holds just the account ID, the etag and
	 * the tags.
	 */
	protected void updateEtag(ProfileInfo profileInfo) {
		String accountID = profileInfo.getAccountid();
		UserProfileInfo user = userProfileDAO.queryByPK(accountID);
		boolean insertFlag = false;
		if (user == null) {
			insertFlag = true;
		}

		if (insertFlag) {
			user = new UserProfileInfo();
		}
		user.setAccountid(profileInfo.getAccountid());
		user.setEtag(profileInfo.getEtag());
		String dataTag = UUIDUtil.createDataTag();
		user.setRemotetag(dataTag);
		user.setLocaltag(dataTag);
		if (insertFlag) {
			userProfileDAO.insert(user);
		} else {
			userProfileDAO.update(user);
		}
	}

	@Override
	public void zwan_CprofPccNameSetFirst(String accountID, String first) {
		// The length is checked against 30 before any table access. The other setters follow the
		// same pattern, each with its own limit: 100 for family name, 180 for addresses, 12 for
		// birth date, and so on.
		StringUtil.checkInputParamLength(first, 30);
		UserProfileInfo user = userProfileDAO.queryByPK(accountID);
		String dataTag = UUIDUtil.createDataTag();
		if (user != null) {
			user.setFirstname(first);
			// Only localtag is renewed and remotetag is left as it is. A row edited locally
			// therefore no longer carries the tag that the last sync wrote into both fields.
			user.setLocaltag(dataTag);
			userProfileDAO.update(user);
		} else {
			// If no row exists yet, a new row is inserted holding only the account ID, this field
			// and the local tag. The other fields are left at the defaults of UserProfileInfo.
			user = new UserProfileInfo();
			user.setAccountid(accountID);
			user.setLocaltag(dataTag);
			user.setFirstname(first);
			userProfileDAO.insert(user);
		}
	}

	@Override
	public void zwan_CprofPccNameSetFamily(String accountID, String family) {
		StringUtil.checkInputParamLength(family, 100);
		UserProfileInfo user = userProfileDAO.queryByPK(accountID);
		String dataTag = UUIDUtil.createDataTag();
		if (user != null) {
			user.setFamilyname(family);
			user.setLocaltag(dataTag);
			userProfileDAO.update(user);
		} else {
			user = new UserProfileInfo();
			user.setAccountid(accountID);
			user.setLocaltag(dataTag);
			user.setFamilyname(family);
			userProfileDAO.insert(user);
		}
	}

	@Override
	public void zwan_CprofPccAddrSetAddr(String accountID, String addr) {
		StringUtil.checkInputParamLength(addr, 180);
		UserProfileInfo user = userProfileDAO.queryByPK(accountID);
		String dataTag = UUIDUtil.createDataTag();
		if (user != null) {
			user.setAddr(addr);
			user.setLocaltag(dataTag);
			userProfileDAO.update(user);
		} else {
			user = new UserProfileInfo();
			user.setAccountid(accountID);
			user.setLocaltag(dataTag);
			user.setAddr(addr);
			userProfileDAO.insert(user);
		}
	}

	@Override
	public void zwan_CprofPccTelSetTel(String accountID, String tel) {
		StringUtil.checkInputParamLength(tel, 30);
		UserProfileInfo user = userProfileDAO.queryByPK(accountID);
		String dataTag = UUIDUtil.createDataTag();
		if (user != null) {
			user.setTel(tel);
			user.setLocaltag(dataTag);
			userProfileDAO.update(user);
		} else {
			user = new UserProfileInfo();
			user.setAccountid(accountID);
			user.setLocaltag(dataTag);
			user.setTel(tel);
			userProfileDAO.insert(user);
		}
	}

	@Override
	public void zwan_CprofPccTelSetOfficeTelString(String accountID, String officeTel) {
		StringUtil.checkInputParamLength(officeTel, 30);
		UserProfileInfo user = userProfileDAO.queryByPK(accountID);
		String dataTag = UUIDUtil.createDataTag();
		if (user != null) {
			user.setOfficetel(officeTel);
			user.setLocaltag(dataTag);
			userProfileDAO.update(user);
		} else {
			user = new UserProfileInfo();
			user.setAccountid(accountID);
			user.setLocaltag(dataTag);
			user.setOfficetel(officeTel);
			userProfileDAO.insert(user);
		}

	}

	@Override
	public void zwan_CprofPccBirthSetDate(String accountID, String birthDate) {
		StringUtil.checkInputParamLength(birthDate, 12);
		UserProfileInfo user = userProfileDAO.queryByPK(accountID);
		String dataTag = UUIDUtil.createDataTag();
		if (user != null) {
			user.setBirthdate(birthDate);
			user.setLocaltag(dataTag);
			userProfileDAO.update(user);
		} else {
			user = new UserProfileInfo();
			user.setAccountid(accountID);
			user.setLocaltag(dataTag);
			user.setBirthdate(birthDate);
			userProfileDAO.insert(user);
		}
	}

	/**
	 * Follows the same upsert as the other setters, with a limit of 180 characters on the office
	 * address.
	 */
	public void zwan_CprofPccBirthSetOfficeAddr(String accountID, String officeAddr) {
		StringUtil.checkInputParamLength(officeAddr, 180);
		UserProfileInfo user = userProfileDAO.queryByPK(accountID);
		String dataTag = UUIDUtil.createDataTag();
		if (user != null) {
			user.setOfficeaddr(officeAddr);
			user.setLocaltag(dataTag);
			userProfileDAO.update(user);
		} else {
			user = new UserProfileInfo();
			user.setAccountid(accountID);
			user.setLocaltag(dataTag);
			user.setOfficeaddr(officeAddr);
			userProfileDAO.insert(user);
		}
	}

	@Override
	public void zwan_CprofPccCareerSetEmployer(String accountID, String employer) {
		StringUtil.checkInputParamLength(employer, 90);
		UserProfileInfo user = userProfileDAO.queryByPK(accountID);
		String dataTag = UUIDUtil.createDataTag();
		if (user != null) {
			user.setEmployer(employer);
			user.setLocaltag(dataTag);
			userProfileDAO.update(user);
		} else {
			user = new UserProfileInfo();
			user.setAccountid(accountID);
			user.setLocaltag(dataTag);
			user.setEmployer(employer);
			userProfileDAO.insert(user);
		}
	}

	@Override
	public void zwan_CprofPccCareerSetDuty(String accountID, String duty) {
		StringUtil.checkInputParamLength(duty, 60);
		UserProfileInfo user = userProfileDAO.queryByPK(accountID);
		String dataTag = UUIDUtil.createDataTag();
		if (user != null) {
			user.setDuty(duty);
			user.setLocaltag(dataTag);
			userProfileDAO.update(user);
		} else {
			user = new UserProfileInfo();
			user.setAccountid(accountID);
			user.setLocaltag(dataTag);
			user.setDuty(duty);
			userProfileDAO.insert(user);
		}
	}

	@Override
	public void zwan_CprofPccCareerSetEmail(String accountID, String email) {
		StringUtil.checkInputParamLength(email, 50);
		UserProfileInfo user = userProfileDAO.queryByPK(accountID);
		String dataTag = UUIDUtil.createDataTag();
		if (user != null) {
			user.setEmail(email);
			user.setLocaltag(dataTag);
			userProfileDAO.update(user);
		} else {
			user = new UserProfileInfo();
			user.setAccountid(accountID);
			user.setLocaltag(dataTag);
			user.setEmail(email);
			userProfileDAO.insert(user);
		}
	}

	@Override
	public String zwan_CprofPccNameGetFirst(String accountID) {
		UserProfileInfo user = userProfileDAO.queryByPK(accountID);
		// "" means no row exists. If a row exists but this field was never set, the stored value
		// is returned as it is and may be null.
		return user != null ? user.getFirstname() : "";
	}

	@Override
	public String zwan_CprofPccNameGetFamily(String accountID) {
		UserProfileInfo user = userProfileDAO.queryByPK(accountID);
		return user != null ? user.getFamilyname() : "";
	}

	@Override
	public String zwan_CprofPccAddrGetAddr(String accountID) {
		UserProfileInfo user = userProfileDAO.queryByPK(accountID);
		return user != null ? user.getAddr() : "";
	}

	@Override
	public String zwan_CprofPccTelGetTel(String accountID) {
		UserProfileInfo user = userProfileDAO.queryByPK(accountID);
		return user != null ? user.getTel() : "";
	}

	@Override
	public String zwan_CprofPccTelGetOfficeTel(String accountID) {
		UserProfileInfo user = userProfileDAO.queryByPK(accountID);
		return user != null ? user.getOfficetel() : "";
	}

	@Override
	public String zwan_CprofPccBirthGetDate(String accountID) {
		UserProfileInfo user = userProfileDAO.queryByPK(accountID);
		return user != null ? user.getBirthdate() : "";
	}

	@Override
	public String zwan_CprofPccBirthGetOfficeAddr(String accountID) {
		UserProfileInfo user = userProfileDAO.queryByPK(accountID);
		return user != null ? user.getOfficeaddr() : "";
	}

	@Override
	public String zwan_CprofPccCareerGetEmployer(String accountID) {
		UserProfileInfo user = userProfileDAO.queryByPK(accountID);
		return user != null ? user.getEmployer() : "";
	}

	@Override
	public String zwan_CprofPccCareerGetDuty(String accountID) {
		UserProfileInfo user = userProfileDAO.queryByPK(accountID);
		return user != null ? user.getDuty() : "";
	}

	@Override
	public String zwan_CprofPccCareerGetEmail(String accountID) {
		UserProfileInfo user = userProfileDAO.queryByPK(accountID);
		return user != null ? user.getEmail() : "";
	}

	@Override
	public String zwan_CprofPccUploadAll(String accountID) {
		// The session ID is returned at once; the outcome arrives later on the handler as code 0
		// or 1. Listeners receive the session ID read from the native result, which callers can
		// compare with this return value.
		String sessionID = UUIDUtil.createSessionID();
		ProfileInfo profileInfo = new ProfileInfo();
		profileInfo.setAccountid(accountID);
		// If the account has no local row, only the account ID is sent.
		loadLocaleInfo(profileInfo);
		nabNative.jni_addProfile(sessionID, profileInfo);
		SDKLog.info(TAG, "zwan_CprofPccUploadAll jni_addProfile");
		return sessionID;

	}

	/**
	 * Fills info in place from the row keyed by info's account ID. When no row exists, info is
	 * left untouched.
	 */
	private void loadLocaleInfo(ProfileInfo info) {
		UserProfileInfo user = userProfileDAO.queryByPK(info.getAccountid());
		if (user != null) {
			info.setAccountid(user.getAccountid());
			info.setFirstname(user.getFirstname());
			info.setFamilyname(user.getFamilyname());
			info.setAddr(user.getAddr());
			info.setTel(user.getTel());
			info.setOfficetel(user.getOfficetel());
			info.setOfficeaddr(user.getOfficeaddr());
			info.setBirthdate(user.getBirthdate());
			info.setEmployer(user.getEmployer());
			info.setDuty(user.getDuty());
			info.setEmail(user.getEmail());
			info.setSignature(user.getSignature());
			info.setArea(user.getArea());
			// The stored int gender is narrowed to a byte, so only its low 8 bits are sent.
			info.setGender((byte) user.getGender());
			info.setUserpassword(user.getUserpassword());
			// A null icon is sent as "". For example, "/sdcard/nab/123_ab.jpg" sends
			// "123_ab.jpg", and "" sends "".
			String[] item = (user.getIcon() != null ? user.getIcon() : "").split("/");
			// String.split always yields at least one element for a non-empty input or for "", so
			// the last element is the file name, or "" for an empty path.
			String iconname = item[item.length - 1];
			info.setIcon(iconname);
			info.setEtag(user.getEtag());
		}
	}

	@Override
	public String zwan_CprofPccloadAll(String accountID) {
		// The current local values travel with the query. A success result (code 6) later
		// overwrites the whole local row through updateProfileInfo.
		String sessionID = UUIDUtil.createSessionID();
		ProfileInfo profileInfo = new ProfileInfo();
		profileInfo.setAccountid(accountID);
		loadLocaleInfo(profileInfo);
		nabNative.jni_queryProfile(sessionID, profileInfo);
		SDKLog.info(TAG, "zwan_CprofPccloadAll jni_queryProfile");
		return sessionID;
	}

	@Override
	public String zwan_CprofPccAdd(String accountID) {
		String sessionID = UUIDUtil.createSessionID();
		ProfileInfo profileInfo = new ProfileInfo();
		profileInfo.setAccountid(accountID);
		loadLocaleInfo(profileInfo);
		// Logging before and after the native call shows whether jni_addProfile returned. As with
		// upload, a result of code 0 refreshes only the etag.
		SDKLog.info(TAG, "zwan_CprofPccAdd jni_addProfile : sessionID==" + sessionID + ";accountid== " + accountID
				+ "  start");
		nabNative.jni_addProfile(sessionID, profileInfo);
		SDKLog.info(TAG, "zwan_CprofPccAdd jni_addProfile : sessionID==" + sessionID + ";accountid== " + accountID
				+ "  end");
		return sessionID;
	}

	@Override
	public void zwan_CprofPccSetIcon(String accountID, String filePath) {
		SDKLog.info(TAG, "zwan_CprofPccSetIcon");
		// A missing source file raises IllegalArgumentException. A failed copy raises
		// IllegalStateException, and in both cases the table is not touched.
		File cachePath = new File(filePath);
		if (!cachePath.exists()) {
			throw new IllegalArgumentException("not find " + filePath);
		}
		// 拷贝文件到指定目录
		String newFilePath = copytoSDKTempDir(accountID, cachePath);
		if (newFilePath == null) {
			throw new IllegalStateException("copy failed " + filePath);
		}
		// The length limit of 100 applies to the new absolute path, not to the source name, so a
		// long NabIconPath counts against it.
		StringUtil.checkInputParamLength(newFilePath, 100);
		UserProfileInfo profileInfo = userProfileDAO.queryByPK(accountID);
		String dataTag = UUIDUtil.createDataTag();
		if (profileInfo != null) {
			profileInfo.setIcon(newFilePath);
			profileInfo.setLocaltag(dataTag);
			userProfileDAO.update(profileInfo);
		} else {
			profileInfo = new UserProfileInfo();
			profileInfo.setAccountid(accountID);
			profileInfo.setLocaltag(dataTag);
			profileInfo.setIcon(newFilePath);
			userProfileDAO.insert(profileInfo);

		}

	}

	/**
	 * Copies the image into NabIconPath as "<accountID>_<fresh tag>.jpg" and creates the directory
	 * if needed. It returns the new absolute path, or null when opening, reading or writing throws
	 * an IOException.
	 */
	private String copytoSDKTempDir(String accountID, File oldFile) {
		SDKLog.info(TAG, "copyFileToFiles");
		String path = ConfigurationParamUtil.getParamValue("NabIconPath");
		String oldFilename = accountID + "_" + UUIDUtil.createDataTag() + ".jpg";
		File dest = new File(path, oldFilename);
		File newDir = new File(path);
		// Any file already at the target name is deleted first, so the copy never appends to old
		// content.
		if (dest.exists()) {
			dest.delete();
		}
		if (!newDir.exists()) {
			newDir.mkdirs();
		}
		// The target was just deleted, so this branch normally runs. If the delete did not take
		// effect, the else branch returns the existing file's path without copying.
		if (!dest.exists()) {
			SDKLog.info(TAG, "copyFileToFiles,file exist");
			InputStream in = null;
			OutputStream os = null;
			try {
				SDKLog.info(TAG, "copyFileToFiles,copyfile");
				in = new FileInputStream(oldFile);
				os = new BufferedOutputStream(new FileOutputStream(dest));
				in.available();
				byte[] data = new byte[1024];
				int x = 0;
				// The file is copied in chunks of up to 1024 bytes. read returns -1 at end of
				// file, and each write uses the count x actually read.
				while ((x = in.read(data)) != -1) {
					os.write(data, 0, x);
				}
				os.flush();
				// The output is flushed before the path is returned; the finally block then closes
				// both streams.
				return dest.getAbsolutePath();

			} catch (FileNotFoundException ex) {
				SDKLog.info(TAG, "copyFileToFiles,ex1");
				ex.printStackTrace();
			} catch (IOException ex) {
				SDKLog.info(TAG, "copyFileToFiles,ex2");
				ex.printStackTrace();
			} finally {
				// Each close is guarded on its own, so a failure closing the input still lets the
				// output be closed.
				try {
					if (in != null) {
						in.close();
					}
				} catch (IOException e) {
				}catch(RuntimeException e){
					
				}
				try {
					if (os != null)
						os.close();
				} catch (IOException e) {
				}catch(RuntimeException e)
				{
					
				}
			}
			return null;
		} else {
			return dest.getAbsolutePath();
		}
	}

	@Override
	public String zwan_CprofPccGetIcon(String accountID) {
		SDKLog.info(TAG, "zwan_CprofPccGetIcon");
		UserProfileInfo user = userProfileDAO.queryByPK(accountID);
		return user != null ? user.getIcon() : "";
	}

	@Override
	public String zwan_CprofPccGetSignature(String accountID) {
		SDKLog.info(TAG, "zwan_CprofPccGetSignature");
		UserProfileInfo user = userProfileDAO.queryByPK(accountID);
		return user != null ? user.getSignature() : "";
	}

	@Override
	public String zwan_CprofPccGetArea(String accountID) {
		SDKLog.info(TAG, "zwan_CprofPccGetArea");
		UserProfileInfo user = userProfileDAO.queryByPK(accountID);
		return user != null ? user.getArea() : "";
	}

	@Override
	public GenderEnum zwan_CprofPccGetGender(String accountID) {
		SDKLog.info(TAG, "zwan_CprofPccGetGender");
		UserProfileInfo user = userProfileDAO.queryByPK(accountID);
		// Returns GenderEnum.UNKNOWN when the account has no row. Otherwise the stored int is
		// mapped back through initWithValue.
		return user != null ? GenderEnum.initWithValue(user.getGender()) : GenderEnum.UNKNOWN;

	}

	@Override
	public void zwan_CprofPccSetSignature(String accountID, String signature) {
		// Follows the same upsert as the other setters, with a limit of 90 characters on the
		// signature.
		StringUtil.checkInputParamLength(signature, 90);
		UserProfileInfo user = userProfileDAO.queryByPK(accountID);
		String dataTag = UUIDUtil.createDataTag();
		if (user != null) {
			user.setSignature(signature);
			user.setLocaltag(dataTag);
			userProfileDAO.update(user);
		} else {
			user = new UserProfileInfo();
			user.setAccountid(accountID);
			user.setLocaltag(dataTag);
			user.setSignature(signature);
			userProfileDAO.insert(user);
		}

	}

	@Override
	public void zwan_CprofPccSetArea(String accountID, String area) {
		// The area limit is 10 characters.
		StringUtil.checkInputParamLength(area, 10);
		UserProfileInfo user = userProfileDAO.queryByPK(accountID);
		String dataTag = UUIDUtil.createDataTag();
		if (user != null) {
			user.setArea(area);
			user.setLocaltag(dataTag);
			userProfileDAO.update(user);
		} else {
			user = new UserProfileInfo();
			user.setAccountid(accountID);
			user.setLocaltag(dataTag);
			user.setArea(area);
			userProfileDAO.insert(user);
		}
	}

	@Override
	public void zwan_CprofPccSetGender(String accountID, GenderEnum value) {
		// There is no length check here. value must be non-null, because getValue is called on it
		// in both branches.
		UserProfileInfo user = userProfileDAO.queryByPK(accountID);
		String dataTag = UUIDUtil.createDataTag();
		if (user != null) {
			user.setGender(value.getValue());
			user.setLocaltag(dataTag);
			userProfileDAO.update(user);
		} else {
			user = new UserProfileInfo();
			user.setAccountid(accountID);
			user.setLocaltag(dataTag);
			user.setGender(value.getValue());
			userProfileDAO.insert(user);
		}

	}
}
