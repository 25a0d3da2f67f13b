/*
 * Realm row for a business entry of one team member, keyed by Member_id so a realm holds at most
 * one such row per member. Policy figures such as Sum, Premium and Commission_amount are kept as
 * text, so any arithmetic or numeric sorting has to parse them first. The period is held in two
 * forms: Activity_date and Close_policy_date as strings, To_Date and From_Date as java.util.Date
 * values.
 */
package com.lorbevel.MyBusnessActivity.RealmDb;

import java.util.Date;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Field names are capitalised as queries name them; Kotlin reads them through the getters as lowercase-first properties.
 */
public class TeamTargetBuisnessRealmModel extends RealmObject {
    /**
     * No default value: until setMember_id runs the key is null, which Realm accepts for a boxed
     * Integer key but for only one row per table.
     */
    @PrimaryKey
    private Integer Member_id;
    private String Plan;
    private String Term;
    /**
     * Ppt is the only numeric policy figure besides the key; the amounts around it are all
     * strings.
     */
    private Integer Ppt;
    private String Sum;
    private String Premium;
    /**
     * Commision and Commission_amount are two separate columns; setting one leaves the other as it
     * was.
     */
    private String Commision;
    private String Close_policy_date;
    private String Activity_date;
    private String Activity_time;
    private String Remark;
    private String Efrom;
    private String Appid;
    private String Auth_key;
    private String Commission_amount;
    private String Business_status;
    /**
     * Businessentry_id is not unique in the schema; uniqueness of a row comes only from Member_id.
     */
    private String Businessentry_id;
    /**
     * Unlike the string dates above, these Date fields can be filtered in Realm queries with
     * between, greaterThan and lessThan.
     */
    private Date To_Date;
    private Date From_Date;

    public Integer getMember_id() {
        return Member_id;
    }

    public void setMember_id(Integer member_id) {
        this.Member_id = member_id;
    }

    public String getPlan() {
        return Plan;
    }

    public void setPlan(String plan) {
        this.Plan = plan;
    }

    public String getTerm() {
        return Term;
    }

    public void setTerm(String term) {
        this.Term = term;
    }

    public Integer getPpt() {
        return Ppt;
    }

    public void setPpt(Integer ppt) {
        this.Ppt = ppt;
    }

    public String getSum() {
        return Sum;
    }

    public void setSum(String sum) {
        this.Sum = sum;
    }

    public String getPremium() {
        return Premium;
    }

    public void setPremium(String premium) {
        this.Premium = premium;
    }

    public String getCommision() {
        return Commision;
    }

    public void setCommision(String commision) {
        this.Commision = commision;
    }

    public String getClose_policy_date() {
        return Close_policy_date;
    }

    public void setClose_policy_date(String close_policy_date) {
        this.Close_policy_date = close_policy_date;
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

    public String getCommission_amount() {
        return Commission_amount;
    }

    public void setCommission_amount(String commission_amount) {
        this.Commission_amount = commission_amount;
    }

    public String getBusiness_status() {
        return Business_status;
    }

    public void setBusiness_status(String business_status) {
        this.Business_status = business_status;
    }

    public String getBusinessentry_id() {
        return Businessentry_id;
    }

    public void setBusinessentry_id(String businessentry_id) {
        this.Businessentry_id = businessentry_id;
    }

    public Date getTo_Date() {
        return To_Date;
    }

    public void setTo_Date(Date to_Date) {
        this.To_Date = to_Date;
    }

    public Date getFrom_Date() {
        return From_Date;
    }

    public void setFrom_Date(Date from_Date) {
        this.From_Date = from_Date;
    }
}
