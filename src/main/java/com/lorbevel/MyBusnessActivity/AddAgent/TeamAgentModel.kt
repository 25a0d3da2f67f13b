/*
 * Holds one JSON server response as Gson-mapped fields. The capitalised top-level keys become
 * nullable strings, and the "Data" array becomes a list of participant records in the nested Data
 * class. Status and success stay as raw strings, so callers compare text rather than booleans or
 * numbers.
 */
package com.lorbevel.MyBusnessActivity.AddAgent

import com.google.gson.annotations.SerializedName

class TeamAgentModel {


    @SerializedName("Message")
    var message: String? = null

    @SerializedName("Currentdate")
    var currentdate: String? = null

    @SerializedName("Userid")
    var userid: String? = null

    @SerializedName("Status")
    var status: String? = null

    @SerializedName("Success")
    var success: String? = null

    /**
     * Starts as an empty list, so code that reads it before or without a parse gets no elements
     * instead of null.
     */
    @SerializedName("Data")
    var dataList: MutableList<Data> = ArrayList()

    /**
     * Gson fills these constructor properties by reflection, so their non-null Kotlin types are
     * not checked against the JSON. A missing or null key can still leave a property null. The
     * JSON key spellings, such as "otp_ganratetime" and "is_prmote", must stay exactly as the
     * server sends them.
     */
    class Data(
        @SerializedName("participent_id")
        var participentid: String,
        @SerializedName("name")
        var name: String,
        @SerializedName("mobile")
        var mobile: String,
        @SerializedName("emailid")
        var emailid: String,
        @SerializedName("batchid")
        var batchid: Int,
        @SerializedName("imeino")
        var imeino: String,
        @SerializedName("model")
        var model: String,
        @SerializedName("brand")
        var brand: String,
        @SerializedName("android")
        var android: String,
        @SerializedName("otp")
        var otp: String,
        @SerializedName("otp_ganratetime")
        var otpganratetime: String,
        @SerializedName("otp_endtime")
        var otpendtime: String,
        @SerializedName("otpactive")
        var otpactive: String,
        @SerializedName("efrom")
        var efrom: String,
        @SerializedName("isactive")
        var isactive: Int,
        @SerializedName("edate")
        var edate: String,
        @SerializedName("auth_key")
        var auth_key: String,
        @SerializedName("end_date")
        var end_date: String,
        @SerializedName("eventid")
        var eventid: Int,
        @SerializedName("is_prmote")
        var isprmote: Int,
        @SerializedName("parentid")
        var parentid: Int,
        @SerializedName("mydigicard")
        var mydigicard: Int,
        @SerializedName("myvideo")
        var myvideo: Int,
        @SerializedName("mybuisness")
        var mybuisness: Int,
        @SerializedName("dob")
        var dob: String,
        @SerializedName("agency_date")
        var adate: String
    )


}
