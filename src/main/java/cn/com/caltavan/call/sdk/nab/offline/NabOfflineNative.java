/*
 * Logs each offline address-book request, then forwards it unchanged to the static OCXNative
 * method of the same name and returns that boolean. Each log line joins a bracketed operation
 * label, the session id, the account id, fields specific to the request and the current thread
 * name, with a fixed mask in the password slot; the request's own password is never read here.
 * Nothing is validated, so a null request fails with NullPointerException at its first getter,
 * before anything is logged.
 */
package cn.com.caltavan.call.sdk.nab.offline;

import cn.com.caltavan.call.sdk.util.SDKLog;
import cn.com.caltavan.ucs.tvcall.ocx.OCXNative;
import cn.com.caltavan.ucs.tvcall.ocx.nab.OfflineCheckNab;
import cn.com.caltavan.ucs.tvcall.ocx.nab.OfflineContactInfo;

public class NabOfflineNative implements INabOfflineNative {

    /**
     * Log tag built from the full class name and shared by all four methods.
     */
    private final String TAG = NabOfflineNative.class.getName();

    /**
     * Label put in front of each log line of the check call so its entries can be found; the three
     * constants below do the same for add, query and delete.
     */
    private final static String jni_checkNABOffline = "【离线NAB-检查NAB】";

    private final static String jni_addOfflineContactAddress = "【离线NAB-添加联系人】";

    private final static String jni_queryOfflineContactAddress = "【离线NAB-查询联系人】";

    private final static String jni_deleteOfflineContactAddress = "【离线NAB-删除联系人】";

    // the password is masked in log output
    private final static String MASKED_PASSWORD = "******";

    @Override
    public boolean jni_checkNABOffline(String sessionID, OfflineCheckNab offlineCheckNab) {
        String accountId = offlineCheckNab.getAccountid();
        // A null session id or account id prints as "null" through %s instead of failing.
        String log = String.format(jni_checkNABOffline + "OCXNative.jni_checkNABOffline " +
                " sessionID[%s] accountId[%s] pass[%s]" +
                " currentThread[%s]", sessionID, accountId, MASKED_PASSWORD,
                Thread.currentThread().getName());
        SDKLog.info(TAG, log);
        // The unmodified request object goes to native code, so whatever password it carries is
        // passed on even though the log hides it.
        return OCXNative.jni_checkNABOffline(sessionID, offlineCheckNab);
    }

    @Override
    public boolean jni_addOfflineContactAddress(String sessionID, OfflineContactInfo offlineContactInfo) {
        String accountId = offlineContactInfo.getAccountid();
        String contactid = offlineContactInfo.getContactid();
        String iconFile = offlineContactInfo.getIconFile();
        String address = offlineContactInfo.getAddress();
        String birthDate = offlineContactInfo.getBirthDate();
        String displayAttrValue = offlineContactInfo.getDisplayAttrValue();
        String duty = offlineContactInfo.getDuty();
        String email = offlineContactInfo.getEmail();
        String etag = offlineContactInfo.getEtag();
        String firstLetter = offlineContactInfo.getFirstLetter();
        String mobileId = offlineContactInfo.getMobileId();
        String name = offlineContactInfo.getName();
        String nickName = offlineContactInfo.getNickName();
        String officeAddr = offlineContactInfo.getOfficeAddr();
        String spellName = offlineContactInfo.getSpellName();
        // The int getters become decimal strings by concatenation, e.g. an rcsflag of 1 becomes
        // "1", so every format argument can use %s.
        String rcsflag = "" + offlineContactInfo.getRcsflag();
        String ability = "" + offlineContactInfo.getAbility();
        String commonflag = "" + offlineContactInfo.getCommonflag();
        // The format has 21 %s slots, matched by position to the 21 arguments below. When adding a
        // field, insert the slot and the argument at the same place, or labels and values drift
        // apart; a missing argument throws MissingFormatArgumentException. Each contact field is
        // logged as given, and only the password slot is masked.
        String log = String.format(jni_addOfflineContactAddress + "OCXNative.jni_addOfflineContactAddress " +
                " sessionID[%s] accountId[%s] pass[%s] contactid[%s] icon[%s] rcsflag[%s] ability[%s] commonflag[%s] "
                + "address[%s] birthdate[%s] displayAttrValue[%s] duty[%s] email[%s] etag[%s] " + " firstLetter[%s] "
                + "mobileId[%s] name[%s] nickName[%s] officeAddr[%s] spellName[%s]" + " currentThread[%s]", sessionID,
                accountId, MASKED_PASSWORD, contactid, iconFile, rcsflag, ability, commonflag,
                address, birthDate, displayAttrValue, duty, email, etag, firstLetter, mobileId, name, nickName,
                officeAddr, spellName, Thread.currentThread().getName());

        SDKLog.info(TAG, log);
        return OCXNative.jni_addOfflineContactAddress(sessionID, offlineContactInfo);
    }

    @Override
    public boolean jni_queryOfflineContactAddress(String sessionID, OfflineContactInfo offlineContactInfo) {
        String accountId = offlineContactInfo.getAccountid();
        String contactid = offlineContactInfo.getContactid();
        // Query and delete log only the account id and contact id, because NabOfflineService fills
        // nothing else in those requests except the password.
        String log = String.format(jni_queryOfflineContactAddress + "OCXNative.jni_queryOfflineContactAddress " +
                " sessionID[%s] accountId[%s] pass[%s] contactid[%s]" +
                " currentThread[%s]", sessionID, accountId, MASKED_PASSWORD, contactid,
                Thread.currentThread().getName());
        SDKLog.info(TAG, log);
        return OCXNative.jni_queryOfflineContactAddress(sessionID, offlineContactInfo);
    }

    @Override
    public boolean jni_deleteOfflineContactAddress(String sessionID, OfflineContactInfo offlineContactInfo) {
        String accountId = offlineContactInfo.getAccountid();
        String contactid = offlineContactInfo.getContactid();
        String log = String.format(jni_deleteOfflineContactAddress + "OCXNative.jni_deleteOfflineContactAddress " +
                " sessionID[%s] accountId[%s] pass[%s] contactid[%s]" +
                " currentThread[%s]", sessionID, accountId, MASKED_PASSWORD, contactid,
                Thread.currentThread().getName());
        SDKLog.info(TAG, log);
        return OCXNative.jni_deleteOfflineContactAddress(sessionID, offlineContactInfo);
    }


}
