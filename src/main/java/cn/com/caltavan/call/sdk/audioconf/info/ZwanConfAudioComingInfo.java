/*
 * Carries the details of an incoming conference call: the conference id, the calling number, an
 * integer type and the numbers of the other members. It is passed to the incoming and merge
 * callbacks.
 */
package cn.com.caltavan.call.sdk.audioconf.info;

import java.util.ArrayList;
import java.util.List;

public class ZwanConfAudioComingInfo {

    private String confid;

    private String callingnum;

    private int type;

    /**
     * The list starts empty rather than null, so callers can iterate it before anything is set.
     */
    private List<String> partyMemberList = new ArrayList<>();

    /**
     * This returns the internal list itself, so changes made through it change this object.
     */
    public List<String> getPartyMemberList() {
        return partyMemberList;
    }

    /**
     * The list passed in is stored as is, not copied, and passing null makes getPartyMemberList
     * return null.
     */
    public void setPartyMemberList(List<String> partyMemberList) {
        this.partyMemberList = partyMemberList;
    }

    public String getConfid() {
        return confid;
    }

    public void setConfid(String confid) {
        this.confid = confid;
    }

    public String getCallingnum() {
        return callingnum;
    }

    public void setCallingnum(String callingnum) {
        this.callingnum = callingnum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
