/*
 * Realm row for one activity recorded against a prospect, linked to it only through the plain
 * Prospect_id number rather than a Realm relation. Every field starts at 0 or the empty string, so
 * a freshly built object returns those values rather than null until a setter is given null.
 */
package com.lorbevel.MyBusnessActivity.RealmDb;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Activity_id is the unique key, so two activities left at the default 0 share one key and
 * collide.
 */
public class TeamTargetActiviytyhistoryRealmModel extends RealmObject {
    @PrimaryKey
    private Integer Activity_id = 0;
    /**
     * Same Integer type as the Prospect_id key of TeamTargetProspectRealmModel, but as a plain
     * number it is not updated or cleared when that prospect row changes or is deleted.
     */
    private Integer Prospect_id = 0;
    /**
     * Date and time are two separate strings, so sorting by them in a Realm query compares
     * characters, not moments.
     */
    private String Activity_date = "";
    private String Activity_time = "";
    private String Remark = "";
    private String Efrom = "";
    private String Edate = "";
    private String Appid = "";
    private String Auth_key = "";
    /**
     * Status is kept on each activity row; TeamTargetProspectRealmModel has no status field of its
     * own.
     */
    private String Prospect_status = "";

    public Integer getActivity_id() {
        return Activity_id;
    }

    public void setActivity_id(Integer activity_id) {
        this.Activity_id = activity_id;
    }

    public Integer getProspect_id() {
        return Prospect_id;
    }

    public void setProspect_id(Integer prospect_id) {
        this.Prospect_id = prospect_id;
    }

    public String getActivity_date() {
        return Activity_date;
    }

    public void setActivity_date(String activity_date) {
        this.Activity_date = activity_date;
    }

    public String getActivity_time() {
        return Activity_time;
    }

    public void setActivity_time(String activity_time) {
        this.Activity_time = activity_time;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        this.Remark = remark;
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

    public String getAppid() {
        return Appid;
    }

    public void setAppid(String appid) {
        this.Appid = appid;
    }

    public String getAuth_key() {
        return Auth_key;
    }

    public void setAuth_key(String auth_key) {
        this.Auth_key = auth_key;
    }

    public String getProspect_status() {
        return Prospect_status;
    }

    public void setProspect_status(String prospect_status) {
        this.Prospect_status = prospect_status;
    }
}
