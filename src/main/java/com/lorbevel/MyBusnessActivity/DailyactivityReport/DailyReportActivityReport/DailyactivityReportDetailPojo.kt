/*
 * Holds one daily activity report record; appid is taken as a non-null Int but stored in a
 * nullable property.
 */
package com.lorbevel.MyBusnessActivity.DailyactivityReport.DailyReportActivityReport

class DailyactivityReportDetailPojo (var drid:Int?, var date: String?, var heading: String?, var details: String?, var efrom: String?, var edate: String?, appid: Int, var auth_key: String?

) {
    var appid: Int? = appid
}
