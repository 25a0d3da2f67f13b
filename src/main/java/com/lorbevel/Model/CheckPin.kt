/*
 * Gson model for a reply whose entries give a pin code with its state and city names and ids.
 * Top-level fields stay null when their keys are missing.
 */
package com.lorbevel.Model

import com.google.gson.annotations.SerializedName

class CheckPin {
    @SerializedName("Success")
    var success: Boolean? = null

    @SerializedName("Message")
    var message: String? = null

    @SerializedName("Data")
    var data: List<Datum>? = null

    @SerializedName("Data1")
    var data1: List<Any>? = null

    @SerializedName("Status")
    var status: Int? = null

    @SerializedName("Userid")
    var userid: Int? = null

    @SerializedName("Currentdate")
    var currentdate: String? = null

    /**
     * Gson builds entries without this constructor, so an absent key gives a null String or a zero
     * id despite the non-null types.
     */
    class Datum(
        @field:SerializedName("pincode") var pincode: Int,
        @field:SerializedName("state_name") var stateName: String,
        @field:SerializedName("state_id") var stateId: Int,
        @field:SerializedName("city_name") var cityName: String,
        @field:SerializedName("city_id") var cityId: Int
    )
}
