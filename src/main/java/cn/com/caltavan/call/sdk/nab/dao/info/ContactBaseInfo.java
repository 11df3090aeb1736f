/*
 * Mutable holder for one contact's base data: account id, contact id, buddy name, mark name, phone
 * number and two integer flags, read and written through plain getters and setters that run no
 * checks.
 */
package cn.com.caltavan.call.sdk.nab.dao.info;

public class ContactBaseInfo {

    private String accountid;

    private String contactid;

    private String buddyname;

    private String markname;

    private String tel;

    /**
     * Both int flags are 0 until set, and nothing in this class gives any value a meaning, so
     * callers must agree on what the numbers mean.
     */
    private int commonflag;

    private int rcsflag;

    public String getAccountid() {
        return accountid;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public String getContactid() {
        return contactid;
    }

    public void setContactid(String contactid) {
        this.contactid = contactid;
    }

    public String getBuddyname() {
        return buddyname;
    }

    public void setBuddyname(String buddyname) {
        this.buddyname = buddyname;
    }

    public String getMarkname() {
        return markname;
    }

    public void setMarkname(String markname) {
        this.markname = markname;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getCommonflag() {
        return commonflag;
    }

    public void setCommonflag(int commonflag) {
        this.commonflag = commonflag;
    }

    public int getRcsflag() {
        return rcsflag;
    }

    public void setRcsflag(int rcsflag) {
        this.rcsflag = rcsflag;
    }
}
