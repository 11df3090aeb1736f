/*
 * Reconciles address-book data that arrives in NabCallbackInfo packages with the local database,
 * and decides for each item whether to load from the server or upload to it. sync(NabCallbackInfo)
 * merges contact lists per session ID until the final package arrives. It then records the contact
 * IDs in extendContactMap and runs the profile, profile-base, user-prefs and contact-list
 * overloads in that order. Each overload builds a task holding a local status from 0 to 3 and a
 * string comparison of the local and remote etags, then calls an RcsManagerFactory service
 * according to them. Contact tasks run on a background thread, one every 1.5 seconds.
 */
package cn.com.caltavan.call.sdk.nab;

import cn.com.caltavan.call.sdk.RcsManagerFactory;
import cn.com.caltavan.call.sdk.nab.dao.ContactBaseDAO;
import cn.com.caltavan.call.sdk.nab.dao.ContactExtendDAO;
import cn.com.caltavan.call.sdk.nab.dao.IContactBaseDAO;
import cn.com.caltavan.call.sdk.nab.dao.IContactExtendDAO;
import cn.com.caltavan.call.sdk.nab.dao.IProfileBaseDAO;
import cn.com.caltavan.call.sdk.nab.dao.IUserProfileDAO;
import cn.com.caltavan.call.sdk.nab.dao.ProfileBaseDAO;
import cn.com.caltavan.call.sdk.nab.dao.UserProfileDAO;
import cn.com.caltavan.call.sdk.nab.dao.info.ContactBaseInfo;
import cn.com.caltavan.call.sdk.nab.dao.info.ContactExtendInfo;
import cn.com.caltavan.call.sdk.nab.dao.info.ProfileBaseInfo;
import cn.com.caltavan.call.sdk.nab.dao.info.UserProfileInfo;
import cn.com.caltavan.call.sdk.nab.sync.ContactSyncTaskInfo;
import cn.com.caltavan.call.sdk.nab.sync.ProfileBaseSyncTaskInfo;
import cn.com.caltavan.call.sdk.nab.sync.ProfileSyncTaskInfo;
import cn.com.caltavan.call.sdk.util.SDKLog;
import cn.com.caltavan.call.sdk.util.StringUtil;
import cn.com.caltavan.call.sdk.util.UUIDUtil;
import cn.com.caltavan.ucs.tvcall.ocx.nab.ContactAddressInfo;
import cn.com.caltavan.ucs.tvcall.ocx.nab.NabCallbackInfo;
import cn.com.caltavan.ucs.tvcall.ocx.nab.ProfileInfo;
import cn.com.caltavan.ucs.tvcall.ocx.nab.UserPrefsInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class NabSyncController  {
	
	private static final String TAG = NabSyncController.class.getName();

	/**
	 * Created eagerly at class load, so every getInstance() caller shares the same sessionMap,
	 * extendContactMap and nabNative.
	 */
	private static NabSyncController instance = new NabSyncController();
	
	//正在等待处理的contact同步任务
	public final static BlockingQueue<ContactSyncTaskInfo> ContactSyncTaskList =
			new LinkedBlockingQueue<ContactSyncTaskInfo>(1000);

	/**
	 * Overwritten by each sync(List) call without stopping the previous thread, so an earlier
	 * contact run keeps going alongside the new one.
	 */
	private ContactAddressThread contactAddressThread;
	
	IUserProfileDAO userProfileDAO = new UserProfileDAO();
	IContactBaseDAO contactBaseDAO = new ContactBaseDAO();
	IContactExtendDAO contactExtendDAO = new ContactExtendDAO();
	IProfileBaseDAO profileBaseDAO = new ProfileBaseDAO();
	
	
	//保存正在处理的回调对象
	Map<String, NabCallbackInfo> sessionMap = new HashMap<String, NabCallbackInfo>();
	/**
	 * Maps an account ID to the contact IDs from its latest complete callback;
	 * checkExtendContact(String) searches profiles only for base contacts missing from this list.
	 */
	Map<String, List<String>> extendContactMap = new HashMap<String, List<String>>();
	/**
	 * Used by both checkExtendContact overloads and replaceable through setNabNative;
	 * sync(UserPrefsInfo) builds its own NabNative instead.
	 */
	INabNative nabNative = new NabNative();
	
	public static NabSyncController getInstance() {
		return instance;  
	  }
	
	public INabNative getNabNative() {
		return nabNative;
	}

	public void setNabNative(INabNative nabNative) {
		this.nabNative = nabNative;
	}
	
	
	/**
	 * A null callback is ignored. With contactpackage=3, packages 1 and 2 are stored and merged
	 * under their session ID, and package 3 triggers the flush. A single-package callback (1 of 1)
	 * is stored and removed at once.
	 */
	public void sync(NabCallbackInfo nabCallbackInfo){
		
		if(nabCallbackInfo!=null){
			String sessionid = nabCallbackInfo.getSessionID();
			if(nabCallbackInfo.getProfileInfo()!=null){
				nabCallbackInfo.getProfileInfo().getAccountid();
			}
			int contactpackage = nabCallbackInfo.getContactpackage();
			int currentpackage = nabCallbackInfo.getCurrentpackage();
			
			NabCallbackInfo oldcallbackInfo = sessionMap.get(sessionid);
			// The first package becomes the accumulator; later packages append their address lists
			// to its list, so only the first package's profile and prefs info are used.
			if(oldcallbackInfo==null){
				sessionMap.put(sessionid, nabCallbackInfo);
				oldcallbackInfo = nabCallbackInfo;
			}else{
				List<ContactAddressInfo> oldlist = oldcallbackInfo.getAddressInfoList();
				oldlist.addAll(nabCallbackInfo.getAddressInfoList());
			}
			
			// Only the last package (currentpackage equal to contactpackage) ends the session; its
			// profile info must be non-null or the calls below throw.
			if(currentpackage==contactpackage){
				sessionMap.remove(sessionid);
				
				// Runs before the profile-base sync so that checkExtendContact, reachable from it,
				// sees this callback's contact IDs.
				updataExtendContactMap(oldcallbackInfo.getProfileInfo().getAccountid(),
						oldcallbackInfo.getAddressInfoList());
				
				//同步个人信息
				NabSyncController.getInstance().sync(oldcallbackInfo.getProfileInfo());
				//个人信息中包含profileBook信息
				NabSyncController.getInstance().sync(oldcallbackInfo.getProfileInfo().getAccountid(),oldcallbackInfo.getProfileInfo().geteContactBaseTag());
				//同步用户权限
				NabSyncController.getInstance().sync(oldcallbackInfo.getUserPrefsInfo());
				//同步所有contact信息
				NabSyncController.getInstance().sync(oldcallbackInfo.getAddressInfoList());
				
			}
			
			
		}
	}
	
	
	/**
	 * Clears and refills the existing list rather than replacing it, so the map entry object stays
	 * the same; duplicate contact IDs in the address list are stored once.
	 */
	private void updataExtendContactMap(String accountid,List<ContactAddressInfo> addressInfoList){
		List<String> list = extendContactMap.get(accountid);
		if(list == null){
			list = new ArrayList<String>();
			extendContactMap.put(accountid, list);
		}
		
		list.clear();
		for(ContactAddressInfo temp:addressInfoList){
			String contactid = temp.getContactid();
			if(!list.contains(contactid)){
				list.add(contactid);
			}
		}
		
	}
	
	
	/*********************以下是批量处理不同信息类型方法***************************/
	/**
	 * 处理profileBase 信息
	 * @param accountid
	 * @param contactBaseTag
	 */
	private void sync(String accountid,String contactBaseTag){
		//组装对比实例
		ProfileBaseSyncTaskInfo syncTaskInfo = createProfileBaseSyncTaskInfo(accountid,contactBaseTag);
		// An empty remote etag means upload. Status 0 or 1 means load. Status 2 checks extended
		// contacts when the etags are equal and loads otherwise. Status 3 uploads when the etags
		// are equal and loads otherwise.
		IContactAddressBook contactAddressBook  = RcsManagerFactory.getInstance().getContactAddressBook();
		
		if(StringUtil.isEmpty(syncTaskInfo.getRemoteEtag())){
			//远端没有 服务端没有eTag需要同步到远端
			contactAddressBook.zwan_BuddysUpLoad(accountid);
			
		}
		
		//1.本地为空且为同步过
		else if(syncTaskInfo.getLocalStatus() ==0){
			
			contactAddressBook.zwan_BuddysLoad(accountid);
		}
		
		//2.本地为空未同步过
		else if(syncTaskInfo.getLocalStatus() ==1){
			
			contactAddressBook.zwan_BuddysLoad(accountid);
		}
		
		//3.本地不为空未被修改过
		else if(syncTaskInfo.getLocalStatus() ==2){
			//比对etag
			if(syncTaskInfo.getEtagCompare() == 0){
				//同步extendcontact
				getInstance().checkExtendContact(accountid);
			}else{
				//同步
                contactAddressBook.zwan_BuddysLoad(accountid);
			}
		}
		
		//4.本地不为空被修改过
		else if(syncTaskInfo.getLocalStatus() ==3){
			// For status 3 the local copy was changed, so equal etags mean the server has nothing
			// newer and the local edits are pushed.
			if(syncTaskInfo.getEtagCompare() == 0){
				contactAddressBook.zwan_BuddysUpLoad(accountid);
			}else{
				contactAddressBook.zwan_BuddysLoad(accountid);
			}
		}
	}
	
	
	
	/**
	 * 组装ProfileBaseSyncTaskInfo
	 * @param accountid
	 * @param remoteEtag
	 * @return
	 */
	private ProfileBaseSyncTaskInfo createProfileBaseSyncTaskInfo(String accountid, String remoteEtag){
		
		//查询本地数据库是否存在ProfileBase信息
		ProfileBaseInfo localProfileInfo = this.profileBaseDAO.queryByPK(accountid);
		
		// With no local record the status stays 0 and the local etag stays "", so a missing record
		// follows the same load path as status 0.
		String localEtag = "";
		int localStatus = 0;
		// The status combines two tests: whether the local etag is empty, and whether the stored
		// remotetag equals localtag. Empty and equal gives 0, empty and different gives 1, set and
		// equal gives 2, set and different gives 3.
		if(localProfileInfo != null){
			localEtag = localProfileInfo.getEtag();
			
			String remoteTag = localProfileInfo.getRemotetag();
			String localtag = localProfileInfo.getLocaltag();
			
			//1.本地为空且为同步过
			if(StringUtil.isEmpty(localEtag)){
				//远端和本地一致
				if(StringUtil.equals(remoteTag, localtag)){
					localStatus = 0;
				}
				//远端和本地不一致
				else{
					localStatus = 1;
				}
				
			}
			
			//2.本地不为空
			else{
				
				//未被修改过
				if(StringUtil.equals(remoteTag, localtag)){
					localStatus = 2;
				} else {
					localStatus = 3;
				}
			}
		}
		
		// Nulls count as "". This is a lexicographic String.compareTo, not a numeric one:
		// "5".compareTo("12") is 4, which is positive even though 5 < 12.
		int etagCompare = (localEtag == null ? "" : localEtag).compareTo(remoteEtag == null ? "" : remoteEtag);
		
		ProfileBaseSyncTaskInfo syncTaskInfo = new ProfileBaseSyncTaskInfo();
		syncTaskInfo.setAccountid(accountid);
		syncTaskInfo.setRemoteEtag(remoteEtag);
		syncTaskInfo.setLocalEtag(localEtag);
		syncTaskInfo.setLocalStatus(localStatus);
		syncTaskInfo.setEtagCompare(etagCompare);
		
		return syncTaskInfo;
	}
	
	

	/**
	 * 处理profile 信息
	 * @param remoteProfileInfo
	 */
	public void sync(ProfileInfo remoteProfileInfo){
		
		// remoteProfileInfo must be non-null. Unlike the profile-base path, status 2 does nothing
		// when the etags are equal, and the sign of the comparison picks upload (local greater) or
		// load (local smaller).
		String accountid = remoteProfileInfo.getAccountid();
		ProfileSyncTaskInfo profileSyncTaskInfo = createProfileSyncTaskInfo(remoteProfileInfo);//组装对比实例
		
		IProFile proFile = RcsManagerFactory.getInstance().getProFile();
		// With no remote etag, the profile is added on the server instead of loaded.
		if(StringUtil.isEmpty(profileSyncTaskInfo.getRemoteEtag())){
			
			//远端没有 服务端没有eTag需要同步到远端
			proFile.zwan_CprofPccAdd(accountid);
		}
		
		
		//1.本地为空且为同步过
		else if(profileSyncTaskInfo.getLocalStatus() ==0){
			proFile.zwan_CprofPccloadAll(accountid);
		}
		
		
		//2.本地为空未同步过
		else if(profileSyncTaskInfo.getLocalStatus() ==1){
			
			proFile.zwan_CprofPccloadAll(accountid);
		}

		
		//3.本地不为空未被修改过
		else if(profileSyncTaskInfo.getLocalStatus() ==2){
			
			// Equal etags at status 2 mean both sides agree and the local copy is unchanged, so no
			// call is made.
			if(profileSyncTaskInfo.getEtagCompare() != 0){
				if(profileSyncTaskInfo.getEtagCompare() > 0){
					//上传
					proFile.zwan_CprofPccUploadAll(accountid);
				} else {
					//更新
					proFile.zwan_CprofPccloadAll(accountid);
				}
			}
		}
		
		//4.本地不为空被修改过
		else if(profileSyncTaskInfo.getLocalStatus() ==3){
			// A changed local copy is uploaded unless the remote etag sorts after the local one,
			// in which case the server copy is loaded over it.
			if(profileSyncTaskInfo.getEtagCompare() == 0){
				
				proFile.zwan_CprofPccUploadAll(accountid);
			} else if(profileSyncTaskInfo.getEtagCompare() > 0){
				//上传
				proFile.zwan_CprofPccUploadAll(accountid);
			} else if(profileSyncTaskInfo.getEtagCompare() < 0){
				//更新
				proFile.zwan_CprofPccloadAll(accountid);

			}
		}
	}
	
	
	/**
	 * 组装ProfileSyncTaskInfo
	 * @param remoteProfileInfo
	 * @return
	 */
	private ProfileSyncTaskInfo createProfileSyncTaskInfo(ProfileInfo remoteProfileInfo){
		
		// Same status and comparison rules as createProfileBaseSyncTaskInfo, but reads the
		// user-profile table and takes the remote etag from the profile itself.
		String accountid = remoteProfileInfo.getAccountid();
		String remoteEtag = remoteProfileInfo.getEtag();
		
		//查询本地数据库是否存在Profile信息
		UserProfileInfo localProfileInfo = this.userProfileDAO.queryByPK(accountid);
		
		String localEtag = "";
		int localStatus = 0;
		if(localProfileInfo != null){
			localEtag = localProfileInfo.getEtag();
			
			String remoteTag = localProfileInfo.getRemotetag();
			String localtag = localProfileInfo.getLocaltag();
			
			//1.本地为空且为同步过
			if(StringUtil.isEmpty(localEtag)){
				//远端和本地一致
				if(StringUtil.equals(remoteTag, localtag)){
					localStatus = 0;
				}
				//远端和本地不一致
				else{
					localStatus = 1;
				}
				
			}
			
			//2.本地不为空
			else{
				
				//未被修改过
				if(StringUtil.equals(remoteTag, localtag)){
					localStatus = 2;
				} else {
					localStatus = 3;
				}
			}
		}
		
		int etagCompare = (localEtag == null ? "" : localEtag).compareTo(remoteEtag == null ? "" : remoteEtag);
		
		ProfileSyncTaskInfo profileSyncTaskInfo = new ProfileSyncTaskInfo();
		profileSyncTaskInfo.setAccountid(accountid);
		profileSyncTaskInfo.setRemoteEtag(remoteEtag);
		profileSyncTaskInfo.setLocalEtag(localEtag);
		profileSyncTaskInfo.setLocalStatus(localStatus);
		profileSyncTaskInfo.setEtagCompare(etagCompare);
		
		return profileSyncTaskInfo;
	}
	
	/**
	 * 保存权限信息
	 * @param remoteUserPrefsInfo
	 */
	public void sync(UserPrefsInfo remoteUserPrefsInfo){
		// Acts only when the server has no prefs etag. It then sends new prefs with just the
		// account ID and the stored password ("" when no local profile exists); otherwise nothing
		// is done.
		if(StringUtil.isEmpty(remoteUserPrefsInfo.getEtag())){
			
			INabNative nabNative = new NabNative();
			String sessionID = UUIDUtil.createSessionID();
			
			String accountid = remoteUserPrefsInfo.getAccountid();
			
			UserPrefsInfo userPrefsInfo = new UserPrefsInfo();
			userPrefsInfo.setAccountid(accountid);
			
			
			String userpassword = "";
			UserProfileInfo userProfileInfo = this.userProfileDAO.queryByPK(accountid);
			if(userProfileInfo != null){
				userpassword = userProfileInfo.getUserpassword();
			}
			userPrefsInfo.setUserpassword(userpassword);
			
			nabNative.jni_addUserPrefs(sessionID,userPrefsInfo);
		}
	}

	
	/***************处理contactSyncTaskList同步****************/
	/**
	 * @param remoteAddressInfoList
	 */
	public void sync(List<ContactAddressInfo> remoteAddressInfoList){
		
		//保存至列表
		List<ContactSyncTaskInfo> list = creatContactSyncTaskInfoList(remoteAddressInfoList);
		
		// Building the task list queries the database on the caller's thread; only the per-contact
		// handling runs on the new thread.
		contactAddressThread = new ContactAddressThread(list);
		contactAddressThread.start();
	}
	
	/**
	 * 处理单个联系人
	 * @param contactSyncTaskInfo
	 */
	private void handleContactSyncTaskInfo(ContactSyncTaskInfo contactSyncTaskInfo){
		
		// The choice rests only on the remote etag and the etag comparison. Contacts unknown to
		// the server (remote etag "") and contacts with equal etags cause no call.
		IExtendContact extendContact = RcsManagerFactory.getInstance().getExtendContact();
		
		String contactId = contactSyncTaskInfo.getContactId();
		String accountId = contactSyncTaskInfo.getAccountid();
		
		// 已存在于服务器上
		if (!StringUtil.isEmpty(contactSyncTaskInfo.getRemoteEtag())) {
			//etag一致，无需同步
			if (contactSyncTaskInfo.getEtagCompare() == 0) {
				return;
			}

			//需要同步扩展联系人信息
			extendContact.zwan_BuddysLoad(accountId,contactId);
		}

	}
	
	/**
	 * 创建联系人同步实例列表
	 * @return
	 */
	private List<ContactSyncTaskInfo> creatContactSyncTaskInfoList(List<ContactAddressInfo> remoteAddressInfoList){
		
		// Server contacts come first, then local extended contacts whose contact ID is not already
		// in the list, so each contact ID appears once however many sources hold it.
		List<ContactSyncTaskInfo> list = new ArrayList<ContactSyncTaskInfo>();
		
		//遍历服务器端返回的联系人列表
		for(ContactAddressInfo contactAddressInfo:remoteAddressInfoList){
			
			// Looks up the local row by account and contact ID; a null result yields a task with
			// local status 0 and local etag "".
			ContactExtendInfo loaclInfo = this.contactExtendDAO.queryByPK(contactAddressInfo.getAccountid(),
					contactAddressInfo.getContactid());
			
			ContactSyncTaskInfo info = transContactSyncTaskInfo(contactAddressInfo,loaclInfo);
			list.add(info);
		}
		
		//遍历本地联系人列表
		List<ContactExtendInfo> localList = this.contactExtendDAO.query(null);
		for(ContactExtendInfo loaclInfo:localList){
			//本地存在列表中不需要重复添加
			if(contains(list,loaclInfo)){
				continue;
			}
			
			ContactSyncTaskInfo info = transContactSyncTaskInfo(null,loaclInfo);
			list.add(info);
		}
		
		return list;
	}
	
	/**
	 * @param remoteInfo
	 * @param loaclInfo
	 * @return
	 */
	private ContactSyncTaskInfo transContactSyncTaskInfo(ContactAddressInfo remoteInfo, ContactExtendInfo loaclInfo){
		
		// When both sides are given, the local account and contact IDs overwrite the remote ones,
		// while the remote etag is kept.
		ContactSyncTaskInfo info = new ContactSyncTaskInfo();
		
		String accountid = "";
		String contactId = "";
		String remoteEtag = "";
		String localEtag = "";
		int localStatus = 0;
		
		if (remoteInfo != null) {
			//初始化远程信息
			accountid = remoteInfo.getAccountid();
			contactId = remoteInfo.getContactid();
			remoteEtag = remoteInfo.getEtag();
		}
		
		
		if (loaclInfo != null) {
			accountid = loaclInfo.getAccountid();
			contactId = loaclInfo.getContactid();
			localEtag = loaclInfo.getEtag();
			
			String remoteTag = loaclInfo.getRemotetag();
			String localtag = loaclInfo.getLocaltag();
			
			if(StringUtil.isEmpty(localEtag)){
				if(StringUtil.equals(remoteTag, localtag)){
					localStatus = 0;
				}
				else{
					localStatus = 1;
				}
			}
			else{
				
				//未被修改过
				if(StringUtil.equals(remoteTag, localtag)){
					localStatus = 2;
				} else {
					localStatus = 3;
				}
			}
		}
		
		
		// For a local-only contact the remote etag is "", so the comparison is the local etag's
		// length, e.g. "abc" gives 3; handleContactSyncTaskInfo skips such tasks anyway.
		int etagCompare = (localEtag == null ? "" : localEtag).compareTo(remoteEtag == null ? "" : remoteEtag);
		
		info.setContactId(contactId);
		info.setAccountid(accountid);
		info.setRemoteEtag(remoteEtag);
		info.setLocalEtag(localEtag);
		info.setLocalStatus(localStatus);
		info.setEtagCompare(etagCompare);
		
		return info;
	}
	
	/**
	 * 判断是否存在指定的联系人id
	 * @param list ContactSyncTaskInfo列表
	 * @param contactInfo 本地的联系人
	 * @return
	 */
	private boolean contains(List<ContactSyncTaskInfo> list, ContactExtendInfo contactInfo){
		
		// A null local contact returns false; IDs are compared with StringUtil.equals.
		boolean result = false;
		if(contactInfo != null){
			
			String localID = contactInfo.getContactid();
			
			for(ContactSyncTaskInfo temp:list){
				String contactID = temp.getContactId();
				
				if(StringUtil.equals(contactID, localID)){
					result = true;
					break;
				}
			}
		}
		
		return result;
	}
	
	
	/**
	 * 校验contact是否有效
	 */
	public void checkExtendContact(String accountid){
		
		StringBuffer sql = new StringBuffer();
		//转义单引号，防止SQL注入
		String safeAccountid = accountid == null ? null : accountid.replace("'", "''");
		sql.append(" accountid='" + safeAccountid + "'");
		
		List<ContactBaseInfo> contactBaseInfoList = this.contactBaseDAO.query(sql);
		
		// If no callback has recorded IDs for this account yet, the list is empty, so every base
		// contact of the account is searched.
		List<String> extendContactlist = extendContactMap.get(accountid);
		if(extendContactlist == null){
			extendContactlist = new ArrayList<String>();
			extendContactMap.put(accountid, extendContactlist);
		}
		
		String userpassword = "";
		UserProfileInfo userProfileInfo = this.userProfileDAO.queryByPK(accountid);
		if(userProfileInfo != null){
			userpassword = userProfileInfo.getUserpassword();
		}
		
		for(ContactBaseInfo contactBaseInfo:contactBaseInfoList){
			
			String contactid = contactBaseInfo.getContactid();
			if(!extendContactlist.contains(contactid)){
				
				String sessionID = UUIDUtil.createSessionID();
				ProfileInfo profileInfo = new ProfileInfo();
				profileInfo.setAccountid(contactid);
				profileInfo.setUserpassword(userpassword);
				// Each missing contact is searched as a profile whose account ID is the contact
				// ID, using the owner's stored password and a fresh session ID per request.
				nabNative.jni_searchProfile(1,sessionID,profileInfo,accountid);
			}
		}
		
		
	}
	
	
	/**
	 * 校验contact是否有效
	 */
	public void checkExtendContact(String accountid,String contactid){
		
		// Creates an empty map entry when absent, but the search below runs for the given contact
		// regardless of the list's contents.
		List<String> extendContactlist = extendContactMap.get(accountid);
		if(extendContactlist == null){
			List<String> extendContactlist1 = new ArrayList<String>();
			extendContactMap.put(accountid, extendContactlist1);
		}
		
		
		String sessionID = UUIDUtil.createSessionID();
		
		String userpassword = "";
		UserProfileInfo userProfileInfo = this.userProfileDAO.queryByPK(accountid);
		if(userProfileInfo != null){
			userpassword = userProfileInfo.getUserpassword();
		}
			
		ProfileInfo profileInfo = new ProfileInfo();
		profileInfo.setAccountid(contactid);
		profileInfo.setUserpassword(userpassword);
		nabNative.jni_searchProfile(1,sessionID,profileInfo,accountid);
		
	}
	
	/**
	 * Walks a fixed task list once; a new instance is created for each contact-list sync.
	 */
	private  class ContactAddressThread extends Thread{
		
		List<ContactSyncTaskInfo> list = new ArrayList<ContactSyncTaskInfo>();
		
		public ContactAddressThread(List<ContactSyncTaskInfo> list) {
			// A null list leaves the empty default, so run() ends at once.
			if(list!=null){
				this.list = list;
			}
		}

		@Override
		public void run() {
			for(ContactSyncTaskInfo info:list){
				try {
					// The pause comes before every item, including the first: 10 contacts take at
					// least 15 seconds.
					Thread.sleep(1500);
					SDKLog.info(TAG, "handleContactSyncTaskInfo  info.ContactId==" +info.getContactId() +
						" info.Accountid==" + info.getAccountid());

					NabSyncController.this.handleContactSyncTaskInfo(info);
					
				} catch (InterruptedException e) {
					SDKLog.error(TAG, "ContactAddressThread.handleContactSyncTaskInfo error",e);
				} catch (RuntimeException e) {
					SDKLog.error(TAG, "ContactAddressThread.handleContactSyncTaskInfo error",e);
				}
			}
		}

		
	}
	
	
	
}
