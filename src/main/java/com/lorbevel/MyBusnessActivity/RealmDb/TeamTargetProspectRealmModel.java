/*
 * Realm row for one prospect and the team head it belongs to, keyed by Prospect_id. Contact data
 * such as name, mobile, birth date, city and state is all free text, and no field has a default,
 * so getters return null until set. TeamTargetActiviytyhistoryRealmModel carries an Integer
 * Prospect_id of the same type.
 */
package com.lorbevel.MyBusnessActivity.RealmDb;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Field names are capitalised as queries name them; Kotlin reads them through the getters as lowercase-first properties.
 */
public class TeamTargetProspectRealmModel extends RealmObject {
    @PrimaryKey
    private Integer Prospect_id;
    private String Prospect_name;
    /**
     * A String mobile keeps leading zeros and a plus sign that an Integer would drop or reject.
     */
    private String Prospect_mobile;
    /**
     * Birth date as text, so comparing or sorting by age needs parsing first.
     */
    private String Prospect_dob;
    /**
     * The head is recorded twice, as the String Head_id and the Integer Head_member_no; each
     * setter changes only its own field, so the two can disagree.
     */
    private String Head_id;
    private String Prospect_city;
    private String Efrom;
    private String Edate;
    private String Auth_key;
    private String Appid;
    private String Prospect_state;
    private Integer Head_member_no;

    public Integer getProspect_id() {
        return Prospect_id;
    }

    public void setProspect_id(Integer prospect_id) {
        this.Prospect_id = prospect_id;
    }

    public String getProspect_name() {
        return Prospect_name;
    }

    public void setProspect_name(String prospect_name) {
        this.Prospect_name = prospect_name;
    }

    public String getProspect_mobile() {
        return Prospect_mobile;
    }

    public void setProspect_mobile(String prospect_mobile) {
        this.Prospect_mobile = prospect_mobile;
    }

    public String getProspect_dob() {
        return Prospect_dob;
    }

    public void setProspect_dob(String prospect_dob) {
        this.Prospect_dob = prospect_dob;
    }

    public String getHead_id() {
        return Head_id;
    }

    public void setHead_id(String head_id) {
        this.Head_id = head_id;
    }

    public String getProspect_city() {
        return Prospect_city;
    }

    public void setProspect_city(String prospect_city) {
        this.Prospect_city = prospect_city;
    }

    public String getEfrom() {
        return Efrom;
    }

    public void setEfrom(String efrom) {
        this.Efrom = efrom;
    }

    public String getEdate() {
        return Edate;
    }

    public void setEdate(String edate) {
        this.Edate = edate;
    }

    public String getAuth_key() {
        return Auth_key;
    }

    public void setAuth_key(String auth_key) {
        this.Auth_key = auth_key;
    }

    public String getAppid() {
        return Appid;
    }

    public void setAppid(String appid) {
        this.Appid = appid;
    }

    public String getProspect_state() {
        return Prospect_state;
    }

    public void setProspect_state(String prospect_state) {
        this.Prospect_state = prospect_state;
    }

    public Integer getHead_member_no() {
        return Head_member_no;
    }

    public void setHead_member_no(Integer head_member_no) {
        this.Head_member_no = head_member_no;
    }
}
