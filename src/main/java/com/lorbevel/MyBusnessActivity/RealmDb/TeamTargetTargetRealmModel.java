/*
 * Realm row for one target set for the team: its name, type and value, the period between
 * From_date and To_date, and how much of it is done. Every field starts at 0 or the empty string,
 * so getters on a new object return those values rather than null.
 */
package com.lorbevel.MyBusnessActivity.RealmDb;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Target_id is the primary key. Field names are capitalised as queries name them; Kotlin reads
 * them through the getters as lowercase-first properties.
 */
public class TeamTargetTargetRealmModel extends RealmObject {
    @PrimaryKey
    private Integer Target_id = 0;
    private String Target_name = "";
    /**
     * The column keeps the spelling Discription, and queries naming the field must use that same
     * spelling.
     */
    private String Discription = "";
    /**
     * Realm sorts strings by their characters, so these dates order by time only when every value
     * is written in one fixed-width, year-first form.
     */
    private String From_date = "";
    private String To_date = "";
    private String Target_type = "";
    /**
     * Target_value and Target_done are both strings, so progress such as done 3 of value 10 must
     * be parsed to numbers before it can be divided or compared.
     */
    private String Target_value = "";
    private String Efrom = "";
    private String Edate = "";
    /**
     * Appid is an Integer defaulting to 0 here, unlike the String Appid of the prospect model.
     */
    private Integer Appid = 0;
    private String Auth_key = "";
    private String Target_done = "";

    public Integer getTarget_id() {
        return Target_id;
    }

    public void setTarget_id(Integer target_id) {
        this.Target_id = target_id;
    }

    public String getTarget_name() {
        return Target_name;
    }

    public void setTarget_name(String target_name) {
        this.Target_name = target_name;
    }

    public String getDiscription() {
        return Discription;
    }

    public void setDiscription(String discription) {
        this.Discription = discription;
    }

    public String getFrom_date() {
        return From_date;
    }

    public void setFrom_date(String from_date) {
        this.From_date = from_date;
    }

    public String getTo_date() {
        return To_date;
    }

    public void setTo_date(String to_date) {
        this.To_date = to_date;
    }

    public String getTarget_type() {
        return Target_type;
    }

    public void setTarget_type(String target_type) {
        this.Target_type = target_type;
    }

    public String getTarget_value() {
        return Target_value;
    }

    public void setTarget_value(String target_value) {
        this.Target_value = target_value;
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

    public String getTarget_done() {
        return Target_done;
    }

    public void setTarget_done(String target_done) {
        this.Target_done = target_done;
    }
}
