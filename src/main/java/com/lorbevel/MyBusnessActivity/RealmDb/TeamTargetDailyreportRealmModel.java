/*
 * Realm row for one daily report entry, a heading with its details, keyed by the Drid number. No
 * field has a default, so every getter returns null until the matching setter has run.
 */
package com.lorbevel.MyBusnessActivity.RealmDb;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Field names are capitalised as queries name them; Kotlin reads them through the getters as lowercase-first properties.
 */
public class TeamTargetDailyreportRealmModel extends RealmObject {
    @PrimaryKey
    private Integer Drid;
    /**
     * The report's date is text, so Realm sorts it by characters.
     */
    private String Date;
    private String Heading;
    private String Details;
    private String Efrom;
    private String Edate;
    /**
     * Appid is an Integer in this model, while TeamTargetProspectRealmModel stores its Appid as a
     * String.
     */
    private Integer Appid;
    private String Auth_key;

    public Integer getDrid() {
        return Drid;
    }

    public void setDrid(Integer drid) {
        this.Drid = drid;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        this.Date = date;
    }

    public String getHeading() {
        return Heading;
    }

    public void setHeading(String heading) {
        this.Heading = heading;
    }

    public String getDetails() {
        return Details;
    }

    public void setDetails(String details) {
        this.Details = details;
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

    public Integer getAppid() {
        return Appid;
    }

    public void setAppid(Integer appid) {
        this.Appid = appid;
    }

    public String getAuth_key() {
        return Auth_key;
    }

    public void setAuth_key(String auth_key) {
        this.Auth_key = auth_key;
    }
}
