/*
 * Seam over the native offline address-book calls: each method takes a caller-made session id and
 * a request object and returns the native layer's boolean, so NabOfflineService can work with
 * whichever implementation is set.
 */
package cn.com.caltavan.call.sdk.nab.offline;

import cn.com.caltavan.ucs.tvcall.ocx.nab.OfflineCheckNab;
import cn.com.caltavan.ucs.tvcall.ocx.nab.OfflineContactInfo;

public interface INabOfflineNative {

    boolean jni_checkNABOffline(String sessionID, OfflineCheckNab offlineCheckNab);

    boolean jni_addOfflineContactAddress(String sessionID, OfflineContactInfo offlineContactInfo);

    boolean jni_queryOfflineContactAddress(String sessionID, OfflineContactInfo offlineContactInfo);

    boolean jni_deleteOfflineContactAddress(String sessionID, OfflineContactInfo offlineContactInfo);

}
