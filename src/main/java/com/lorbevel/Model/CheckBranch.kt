/*
 * Gson target for a JSON reply that pairs status fields with a list of branch entries.
 * SerializedName maps the capitalised JSON keys onto lower-case Kotlin names. Every top-level
 * field is nullable, so a missing key stays null.
 */
package com.lorbevel.Model

import com.google.gson.annotations.SerializedName

class CheckBranch {
    @SerializedName("Success")
    var success: Boolean? = null

    @SerializedName("Message")
    var message: String? = null

    @SerializedName("Data")
    var data: List<Datum>? = null

    /**
     * Declared as List<Any>, so Gson fills it with generic maps, lists, strings, booleans or
     * Doubles.
     */
    @SerializedName("Data1")
    var data1: List<Any>? = null

    @SerializedName("Status")
    var status: Int? = null

    @SerializedName("Userid")
    var userid: Int? = null

    @SerializedName("Currentdate")
    var currentdate: String? = null

    /**
     * Datum has no no-argument constructor, so Gson fills it without calling one. A missing key
     * leaves a String null or a number zero despite the non-null types. contact is a Long, so a
     * value such as 9876543210, above Int's 2147483647, still fits.
     */
    class Datum(
        @field:SerializedName("licbranchid") var licbranchid: Int, @field:SerializedName("branchname") var branchname: String,
        @field:SerializedName("branchcode") var branchcode: String,
        @field:SerializedName("contact") var contact: Long,
        @field:SerializedName("emailid") var emailid: String,
        @field:SerializedName("licdivisionentryid") var licdivisionentryid: Int, @field:SerializedName("dealer_id") var dealerId: Int,
        @field:SerializedName("employee_id") var employeeId: Int,
        @field:SerializedName("division") var division: String
    )
}
