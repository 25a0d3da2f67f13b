/*
 * Holds one server response about team targets as Gson turns it from JSON: five record lists plus
 * plain string status fields. Each @SerializedName gives the exact JSON key, so the Kotlin
 * property names can differ, but the key strings must stay as written to keep matching the
 * payload. The nested classes describe one record of each list, and nothing here runs logic; Gson
 * fills it by reflection.
 */
package com.lorbevel.MyBusnessActivity.GetTeamTarget

import com.google.gson.annotations.SerializedName

/**
 * The class has a no-argument constructor, so Gson runs the field initializers first, and any list
 * whose key is absent stays empty rather than null.
 */
class TeamTargetModel {


    /**
     * The lists are declared as read-only List, so callers cannot add to them even though each
     * starts as a mutable list.
     */
    @SerializedName("prospect")
    var dataList1: List<prospect> = mutableListOf()

    @SerializedName("buisness")
    var dataList2: List<buisness> = mutableListOf()

    @SerializedName("activiytyhistory")
    var dataList3: List<activiytyhistory> = mutableListOf()

    @SerializedName("dailyreport")
    var dataList4: List<dailyreport> = mutableListOf()

    /**
     * The numbering does not follow declaration order: target maps to dataList0 while prospect
     * maps to dataList1.
     */
    @SerializedName("target")
    var dataList0 : List<target> = mutableListOf()

    /**
     * Success and Status arrive as strings, not booleans, so callers must compare them as text.
     */
    @SerializedName("Message")
    var message: String? = null

    @SerializedName("Currentdate")
    var currentdate: String? = null

    @SerializedName("Success")
    var success: String? = null

    @SerializedName("Userid")
    var userid: String? = null

    @SerializedName("Status")
    var status: String? = null

    /**
     * Every parameter has a default, so Kotlin also generates a no-argument constructor and fields
     * missing from the JSON keep these defaults.
     */
    class dailyreport(
        @SerializedName("drid")
        var drid: Int = 0,
        @SerializedName("date")
        var date: String = "",
        @SerializedName("heading")
        var heading: String = "",
        @SerializedName("details")
        var details: String = "",
        @SerializedName("efrom")
        var efrom: String = "",
        @SerializedName("edate")
        var edate: String = "",
        @SerializedName("appid")
        var appid: Int = 0,
        @SerializedName("auth_key") var auth_key: String = ""


    )

     /**
      * No parameter has a default, so there is no no-argument constructor and Gson allocates the
      * object without running one. Keys missing from the JSON then leave these non-null String
      * properties null and the Int ones 0.
      */
     class prospect(	@SerializedName( "prospect_id") var prospectid: Int,
                @SerializedName( "prospect_name") var prospect_name: String,
                    @SerializedName( "prospect_mobile") var prospectmobile: String,
                    @SerializedName( "prospect_dob") var prospectdob: String,
                    @SerializedName( "head_id") var headid: String,
                    @SerializedName( "prospect_city") var prospectcity: String,
                    @SerializedName( "efrom") var efrom: String,
                    @SerializedName( "edate") var edate: String,
                    @SerializedName( "auth_key") var authkey: String,
                    @SerializedName( "appid") var appid: Int,
                    @SerializedName( "prospect_state") var prospectstate: String,
                    @SerializedName( "head_member_no") var headmemberno:Int
)

       /**
        * target_value and target_done are kept as strings, so any progress arithmetic needs
        * parsing at the caller.
        */
       class target(
                   @SerializedName("target_id") var targetid: Int = 0,
                   @SerializedName("target_name") var targetname: String = "",
                   @SerializedName("discription") var discription: String = "",
                   @SerializedName("from_date") var fromdate: String = "",
                   @SerializedName("to_date") var todate: String = "",
                   @SerializedName("target_type") var targettype: String = "",
                   @SerializedName("target_value") var targetvalue: String = "",
                   @SerializedName("efrom") var efrom1: String = "",
                   @SerializedName("edate") var edate1: String = "",
                   @SerializedName("appid") var appid1: Int = 0,
                   @SerializedName("auth_key") var authkey: String = "",
                   @SerializedName("target_done") var targetdone: String = ""
       )

 /**
  * term, ppt, sum, premium and commission_amount are strings that default to "0", so a missing key
  * still parses as zero. commision, however, defaults to an empty string.
  */
 class buisness(
                    @SerializedName("member_id") var memberid: Int = 0,
                    @SerializedName("plan") var plan: String = "",
                    @SerializedName("term") var term: String = "0",
                    @SerializedName("ppt") var ppt: String = "0",
                    @SerializedName("sum") var sum: String = "0",
                    @SerializedName("premium") var premium: String = "0",
                    @SerializedName("commision") var commision: String = "",
                    @SerializedName("close_policy_date") var closepolicydate: String = "",
                    @SerializedName("activity_date") var activitydate: String = "",
                    @SerializedName("activity_time") var activitytime: String = "",
                    @SerializedName("remark") var remark: String = "",
                    @SerializedName("edate") var edate: String = "",
                    @SerializedName("efrom") var efrom: String = "",
                    @SerializedName("appid") var appid: Int = 0,
                    @SerializedName("auth_key") var auth_key: String = "",
                    @SerializedName("commission_amount") var commissionamount: String = "0",
                    @SerializedName("business_status") var businessstatus: String = "",
                    @SerializedName("businessentry_id") var businessentryid: String = ""
)

   /**
    * prospect_id refers to the same key as prospect.prospectid, which lets a history entry be
    * matched to its prospect.
    */
   class activiytyhistory(
                    @SerializedName("activity_id") var activityid: Int = 0,
                    @SerializedName("prospect_id") var prospectid: Int = 0,
                    @SerializedName("activity_date") var activitydate: String = "",
                    @SerializedName("activity_time") var activitytime: String = "",
                    @SerializedName("remark") var remark: String = "",
                    @SerializedName("efrom") var efrom: String = "",
                    @SerializedName("edate") var edate: String = "",
                    @SerializedName("appid") var appid: Int = 0,
                    @SerializedName("auth_key") var auth_key: String = "",
                    @SerializedName("prospect_status") var prospect_status: String = ""
)


}
