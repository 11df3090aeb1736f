/*
 * Empty implementation of all eight INabOfflineServiceCallback methods, so a listener can extend
 * it and override only the success or failure results it needs.
 */
package cn.com.caltavan.call.sdk.nab.offline;

import cn.com.caltavan.call.sdk.nab.offline.info.ContactOfflineInfo;

import java.util.List;

/**
 * Any notification a subclass does not override is dropped without effect, and because
 * NabOfflineService notifies each listener in turn, an empty method here does not hold up the
 * others.
 */
public class BaseNabOfflineServiceCallback implements INabOfflineServiceCallback {
    @Override
    public void zwan_checkNABOfflineOk(String sessionid, List<ContactOfflineInfo> contactAddressInfoList) {

    }

    @Override
    public void zwan_checkNABOfflineFailed(String sessionid, int lResult, List<ContactOfflineInfo> contactOfflineInfoList) {

    }

    @Override
    public void zwan_addOfflineContactAddressOk(String sessionID, ContactOfflineInfo contactOfflineInfo) {

    }

    @Override
    public void zwan_addOfflineContactAddressFail(String sessionID, int lResult, ContactOfflineInfo contactOfflineInfo) {

    }

    @Override
    public void zwan_queryOfflineContactAddressOk(String sessionID, ContactOfflineInfo contactOfflineInfo) {

    }

    @Override
    public void zwan_queryOfflineContactAddressFail(String sessionID, int lResult, ContactOfflineInfo contactOfflineInfo) {

    }

    @Override
    public void zwan_deleteOfflineContactAddressOk(String sessionID, ContactOfflineInfo contactOfflineInfo) {

    }

    @Override
    public void zwan_deleteOfflineContactAddressFail(String sessionID, int lResult, ContactOfflineInfo contactOfflineInfo) {

    }
}
