/*
 * Holds one activity history entry for display; the init block copies every constructor argument
 * into a mutable nullable property of the same name.
 */
package com.lorbevel.MyBusnessActivity.ProspectList.DailyActivityDetailAdapter

class DailyactivityDetailPojo(
   activityid: Int?,
    prospectid: Int?,
    activitydate: String?,
    activitytime: String?,
    remark: String?,
    efrom: String?,
    edate: String?,
    appid: Int,
   auth_key: String?,
    prospect_status: String?

) {
    var activityid:Int?= 0
    var prospectid:Int? = 0
    var activitydate:String? = null
    var activitytime:String? = null
    var remark:String? = null
    var efrom:String? = null
    var edate:String? = null
    /**
     * Nullable like the other fields, although the constructor only accepts a non-null Int for it.
     */
    var appid:Int?= 0
    var auth_key:String? = null
    var prospect_status:String? = null

    init {
        this.activityid = activityid
        this.prospectid = prospectid
        this.activitydate = activitydate
        this.activitytime = activitytime
        this.remark = remark
        this.efrom = efrom
        this.edate = edate
        this.appid = appid
        this.auth_key = auth_key
        this.prospect_status = prospect_status

    }


}
