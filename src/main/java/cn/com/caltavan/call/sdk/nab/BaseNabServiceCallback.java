/*
 * Concrete no-op adapter for contact-processing init callbacks; it can be used directly or
 * subclassed to handle either outcome.
 */
package cn.com.caltavan.call.sdk.nab;

public class BaseNabServiceCallback implements INabServiceCallback {
    @Override
    public void zwan_CliprocInitOk(String sessionid, String accountid, int contantNumber,
            int contactpackage, int currentpackage) {

    }

    @Override
    public void zwan_CliprocInitFail(String sessionid, String accountid) {

    }
}
