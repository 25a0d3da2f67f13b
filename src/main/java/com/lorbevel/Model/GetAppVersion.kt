/*
 * Gson model for a reply carrying version entries alongside status fields. The no-argument
 * constructor sets each list to an empty ArrayList, so a missing Data key leaves an empty list. An
 * explicit JSON null still overwrites it with null despite the non-null type.
 */
package com.lorbevel.Model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class GetAppVersion {
    @SerializedName("Success")
    var success: Boolean? = null

    @SerializedName("Message")
    var message: String? = null

    @SerializedName("Data")
    var data: MutableList<Datum> = ArrayList()

    @SerializedName("Data1")
    var data1: List<Any> = ArrayList()

    @SerializedName("Data2")
    var data2: List<Any> = ArrayList()

    @SerializedName("Data3")
    var data3: List<Any> = ArrayList()

    @SerializedName("Status")
    var status: Int? = null

    @SerializedName("Userid")
    var userid: Int? = null

    @SerializedName("Currentdate")
    var currentdate: String? = null

    /**
     * Datum is an inner class, so every instance also holds a hidden reference to an enclosing
     * GetAppVersion that its constructor needs.
     */
    inner class Datum(
        @field:SerializedName("verid") var verid: Int,
        @field:SerializedName("productid") var productid: Int,
        @field:SerializedName("ver") var ver: String,
        @field:SerializedName("createdon") var createdon: String
    )
}
