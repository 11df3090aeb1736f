/*
 * Holds the result of querying a user's public account subscriptions: the user number, a result
 * string, a failure reason code, a count and a list of account details. Each value sits in a plain
 * field with a getter and setter, and nothing is checked.
 */
package cn.com.caltavan.call.sdk.publicaccount.info;

import java.util.List;

/**
 * 【查询用户的公众号订阅关系】
 */
public class ZwanPaSessQryUsrSubsOut {

    /**
     * 用户号码
     */
    private String userId;

    /**
     * 结果
     */
    private String result;

    /**
     * 请求失败的原因
     */
    private int reasonCode;

    /**
     * 订阅该用户的公众号个数 dwPaNum
     */
    private int panum;

    /**
     * 订阅该用户的公众号列表的相关信息
     */
    private List<ZwanPaInfo> zwanPaInfolist;

    /**
     * Returns the stored list reference itself. Nothing here keeps its size equal to panum.
     */
    public List<ZwanPaInfo> getZwanPaInfolist() {
        return zwanPaInfolist;
    }

    public void setZwanPaInfolist(List<ZwanPaInfo> zwanPaInfolist) {
        this.zwanPaInfolist = zwanPaInfolist;
    }
    public int getPanum() {
        return panum;
    }

    public void setPanum(int panum) {
        this.panum = panum;
    }
    public int getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(int reasonCode) {
        this.reasonCode = reasonCode;
    }
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
