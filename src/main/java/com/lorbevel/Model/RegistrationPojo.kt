/*
 * Holds one server response decoded by Gson, where each SerializedName key picks the JSON field
 * that fills a property. The outer object carries status text, a user id, a current date and two
 * lists: Data rows hold a customer profile with employee, dealer and insurance-interest fields,
 * and Data1 rows hold per-device product license records. No value is parsed or checked here, so
 * dates, flags and contacts stay as the strings the server sent.
 */
package com.lorbevel.Model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * The empty primary constructor lets Gson create the object through it, so the initializers below
 * run first and any key missing from the JSON keeps null or an empty list.
 */
class RegistrationPojo() {

    @SerializedName("Status")
    var status: String? = null

    @SerializedName("Success")
    var success: String? = null

    @SerializedName("Message")
    var message: String? = null

    @SerializedName("Userid")
    var userid: String? = null

    /**
     * Starts as an empty list, so a response without a Data key still gives a list that can be
     * iterated; when the key is present, Gson swaps in a list of Data.
     */
    @SerializedName("Data")
    var dataList: List<Data> = ArrayList()

    /**
     * Filled from its own key, separately from Data, so the two lists' lengths need not match.
     */
    @SerializedName("Data1")
    var dataList1: List<Data1> = ArrayList()

    /**
     * Kept as the server's string with no date parsing.
     */
    @SerializedName("Currentdate")
    var currentdate: String? = null

    /**
     * With no no-argument constructor, Gson allocates these without calling this one and sets each
     * property straight from its key, for example club_member into clubMember.
     */
    class Data(@SerializedName("customerid") var customerid: String,
                          @SerializedName("customername") var customername: String,
                          @SerializedName("gender") var gender: String,
                          @SerializedName("personalcontact") var personalcontact: String,
                          @SerializedName("homecontact") var homecontact: String,
                          @SerializedName("emailid") var emailid: String,
                          @SerializedName("address") var address: String,
                          @SerializedName("statename") var statename: String,
                          @SerializedName("cityname") var cityname: String,
                          @SerializedName("pincode") var pincode: String,
                          @SerializedName("birthdate") var birthdate: String,
                          @SerializedName("marriagedate") var marriagedate: String,
                          @SerializedName("category") var category: String,
                          @SerializedName("mdrttick") var mdrttick: String,
                          @SerializedName("profilepicture") var profilepicture: String,
                          @SerializedName("branchname") var branchname: String,
                          @SerializedName("division") var division: String,
                          @SerializedName("password") var password: String,
                          @SerializedName("employeename") var employeename: String,
                          @SerializedName("empcontact") var empcontact: String,
                          @SerializedName("empmail") var empmail: String,
                          @SerializedName("designation") var designation: String,
                          @SerializedName("branchcode") var branchcode: String,
                          @SerializedName("dealername") var dealername: String,
                          @SerializedName("deacontact") var deacontact: String,
                          @SerializedName("deamail") var deamail: String,
                          @SerializedName("club_member") var clubMember: String,
                          @SerializedName("lifeinsurance") var lifeinsurance: String,
                          @SerializedName("nonlife") var nonlife: String,
                          @SerializedName("healthinsurance") var healthinsurance: String,
                          @SerializedName("mutualfunds") var mutualfunds: String,
                          @SerializedName("other") var other: String,
                          @SerializedName("efrom") var efrom: String,
                          @SerializedName("edate") var edate: String,
                          @SerializedName("website") var website: String)



    /**
     * Numeric keys such as cust_id are read into Int, while licensekey_id is typed Any, so Gson
     * gives it whatever the JSON holds, such as a Double for a number or a String for text.
     */
    class Data1(
                              @SerializedName("license_status_id") var licenseStatusId: Int,
                              @SerializedName("licensekey_id") var licensekeyId: Any,
                              @SerializedName("cust_id") var custId: Int,
                              @SerializedName("device_id") var deviceId: String,
                              @SerializedName("produce_code") var produceCode: Int,
                              @SerializedName("product_status") var productStatus: String,
                              @SerializedName("download_date") var downloadDate: String,
                              @SerializedName("start_date") var startDate: String,
                              @SerializedName("end_date") var endDate: String,
                              @SerializedName("isactive") var isactive: String,
                              @SerializedName("maxdate") var maxdate: String,
                              @SerializedName("isactive1") var isactive1: String)




}
