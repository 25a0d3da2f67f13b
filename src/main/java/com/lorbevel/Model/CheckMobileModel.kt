/*
 * Describes, for Gson, the shape of one JSON response: five status values read as nullable
 * strings, plus five lists keyed "Data" through "Data4", each bound to its own nested element
 * class. Gson builds the outer class through its no-argument constructor, so the initializers run
 * first, and a key missing from the JSON keeps its default. The nested classes have no such
 * constructor, so Gson creates them without running one and then sets each backing field whose
 * serialized name it finds.
 */
package com.lorbevel.Model

import com.google.gson.annotations.SerializedName

class CheckMobileModel {
    /**
     * The JSON keys here are capitalized while the Kotlin names are not, so every mapping rests on
     * the annotation string. Renaming a property is harmless, but changing the string is not.
     */
    @SerializedName("Status")
    var status: String? = null

    @SerializedName("Message")
    var message: String? = null

    @SerializedName("Userid")
    var userid: String? = null

    @SerializedName("Success")
    var success: String? = null

    @SerializedName("Currentdate")
    var currentdate: String? = null

    /**
     * Starts empty, so a response without "Data" still gives callers a list to iterate. An
     * explicit JSON null is still written into the field by Gson's reflection, despite the
     * non-null type.
     */
    @SerializedName("Data")
    var dataList: List<Data> = ArrayList()

    @SerializedName("Data1")
    var dataList1: List<Data1> = ArrayList()


    @SerializedName("Data2")
    var dataList2: List<Data2> = ArrayList()

    @SerializedName("Data3")
    var dataList3: List<Data3> = ArrayList()

    @SerializedName("Data4")
    var dataList4: List<Data4> = ArrayList()

    /**
     * Declares no fields, so Gson skips every member of each "Data4" element, and the list only
     * tells how many objects arrived.
     */
    class Data4

    /**
     * Like Data4, so each "Data3" element becomes an empty object.
     */
    class Data3

    /**
     * The field: target puts each annotation on the backing field, which is what Gson inspects.
     * Because no constructor runs, a key absent from the JSON leaves its String property null even
     * though the declared type is non-null.
     */
    class Data2(
            @field:SerializedName("to_date")
            var to_date: String,

            @field:SerializedName("content_id")
            var content_id: String,

            @field:SerializedName("parent_id")
            var parent_id: String,

            @field:SerializedName("sub_menu_id")
            var sub_menu_id: String,

            @field:SerializedName("heading_name")
            var heading_name: String,

            @field:SerializedName("heading_description")
            var heading_description: String,

            @field:SerializedName("content_type")
            var content_type: String,

            @field:SerializedName("file_type")
            var file_type: String,

            @field:SerializedName("content_status")
            var content_status: String,

            @field:SerializedName("demo_version")
            var demo_version: String,

            @field:SerializedName("license_version")
            var license_version: String,

            @field:SerializedName("article_source")
            var article_source: String,

            @field:SerializedName("article_date")
            var article_date: String,

            @field:SerializedName("language")
            var language: String,

            @field:SerializedName("color")
            var color: String,

            @field:SerializedName("concat")
            var concat: String,

            @field:SerializedName("publishdate")
            var publishdate: String,

            @field:SerializedName("enddate")
            var enddate: String,

            @field:SerializedName("eventid")
            var eventid: String,

            @field:SerializedName("action")
            var action: String,

            @field:SerializedName("edate")
            var edate: String,
    )

    /**
     * The three Int properties stay 0 when their key is missing, so 0 cannot be told apart from an
     * absent value. A non-numeric JSON value for them makes Gson throw.
     */
    class Data1(
            @field:SerializedName("urlid")
            var urlid: Int,

            @field:SerializedName("url")
            var url: String,

            @field:SerializedName("customerid")
            var customerid: Int,

            @field:SerializedName("auth_key")
            var authKey: String,

            @field:SerializedName("createdon")
            var createdon: String,

            @field:SerializedName("longurl")
            var longurl: String,

            @field:SerializedName("tempid")
            var tempid: Int,
    )

    /**
     * Several keys come in pairs, such as "batchid"/"batchid1", "emailid"/"emailid1" and
     * "edate"/"edate1", and each pair maps to two separate properties, so readers must pick the
     * right one explicitly.
     */
    class Data(
            @field:SerializedName("participent_id")
            var participent_id: Int,

            @field:SerializedName("name")
            var name: String,

            @field:SerializedName("mobile")
            var mobile: String,

            @field:SerializedName("emailid")
            var emailid: String,

            @field:SerializedName("batchid")
            var batchid: String,

            @field:SerializedName("imeino")
            var imeino: String,

            @field:SerializedName("model")
            var model: String,

            @field:SerializedName("brand")
            var brand: String,

            @field:SerializedName("android")
            var android: String,

            @field:SerializedName("otp")
            var otp: String,

            @field:SerializedName("otp_ganratetime")
            var otp_ganratetime: String,

            @field:SerializedName("otp_endtime")
            var otp_endtime: String,

            @field:SerializedName("otpactive")
            var otpactive: String,

            @field:SerializedName("efrom")
            var efrom: String,

            @field:SerializedName("isactive")
            var isactive: String,

            @field:SerializedName("edate")
            var edate: String,

            @field:SerializedName("auth_key")
            var auth_key: String,

            @field:SerializedName("end_date")
            var end_date: String,

            @field:SerializedName("batchid1")
            var batchid1: String,

            @field:SerializedName("batchname")
            var batchname: String,

            @field:SerializedName("location")
            var location: String,

            @field:SerializedName("startdate")
            var startdate: String,

            @field:SerializedName("enddate")
            var enddate: String,

            @field:SerializedName("efrom1")
            var efrom1: String,

            @field:SerializedName("edate1")
            var edate1: String,

            @field:SerializedName("isactive1")
            var isactive1: String,

            @field:SerializedName("batchtype")
            var batchtype: String,

            @field:SerializedName("profilepicture")
            var profilepicture: String,

            @field:SerializedName("subcategoryid")
            var subcategoryid: String,

            @field:SerializedName("callme")
            var callme: String,

            @field:SerializedName("whatsapp")
            var whatsapp: String,

            @field:SerializedName("direction")
            var direction: String,

            @field:SerializedName("linkedin")
            var linkedin: String,

            @field:SerializedName("designation")
            var designation: String,

            @field:SerializedName("emailid1")
            var emailid1: String,





    )
}
