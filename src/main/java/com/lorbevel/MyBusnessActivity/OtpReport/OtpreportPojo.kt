/*
 * Gson model of the OTP report response: top-level status fields plus a Data array of per-agent
 * records.
 */
package com.lorbevel.MyBusnessActivity.OtpReport

import com.google.gson.annotations.SerializedName

class OtpreportPojo {

    @SerializedName("Status")
    var status: String? = null

    @SerializedName("Success")
    var success: String? = null

    @SerializedName("Message")
    var message: String? = null

    @SerializedName("Currentdate")
    var currentdate: String? = null

    @SerializedName("Userid")
    var userid: String? = null

    /**
     * Starts as an empty list. OtpReport casts it to ArrayList and reverses it in place.
     */
    @SerializedName("Data")
    var dataList: List<Data> = ArrayList()

    /**
     * Each record carries a name, mobile, email and otp, and the adapter shows all of them except
     * email.
     */
    class Data(name: String, mobile: String, email: String, otp: String) {

        @SerializedName("name")
        var name: String

        @SerializedName("mobile")
        var mobile: String

        @SerializedName("email")
        var email: String

        @SerializedName("otp")
        var otp: String

        init {
            this.name = name
            this.mobile = mobile
            this.email = email
            this.otp = otp
        }
    }

}
