/*
 * Carries the input for setting a public account's accept status, made of the account UUID and an
 * int status, through plain getters and setters with no checking.
 */
package cn.com.caltavan.call.sdk.publicaccount.info;

/**
 * 【设置公众号状态】
 */
public class ZwanPaSessSetAcptStatIn {

    /**
     * 公众号UUID
     */
    private String paUuid;

    /**
     * 接受状态
     */
    private int acceptStatus;

    public String getPaUuid() {
        return paUuid;
    }

    public void setPaUuid(String paUuid) {
        this.paUuid = paUuid;
    }
    public int getAcceptStatus() {
        return acceptStatus;
    }

    public void setAcceptStatus(int acceptStatus) {
        this.acceptStatus = acceptStatus;
    }

}
