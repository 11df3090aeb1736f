/*
 * Mutable holder pairing an account id with three tag strings (etag, remote tag and local tag);
 * each getter and setter reads or assigns its field directly, so unset fields stay null and no
 * link between the tags is enforced.
 */
package cn.com.caltavan.call.sdk.nab.dao.info;

public class ProfileBaseInfo {

    private String accountid;

    private String etag;

    private String remotetag;

    private String localtag;


    public String getAccountid() {
        return accountid;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public String getEtag() {
        return etag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public String getRemotetag() {
        return remotetag;
    }

    public void setRemotetag(String remotetag) {
        this.remotetag = remotetag;
    }

    public String getLocaltag() {
        return localtag;
    }

    public void setLocaltag(String localtag) {
        this.localtag = localtag;
    }

}
