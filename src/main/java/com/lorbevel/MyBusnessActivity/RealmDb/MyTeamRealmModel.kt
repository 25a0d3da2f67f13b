/*
 * Stores one team member as a Realm object keyed by participent_id, with contact, device, OTP
 * timing, activity and feature-flag fields.
 */
package com.lorbevel.MyBusnessActivity.RealmDb

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The class stays open because Realm subclasses its model classes. Every parameter has a default
 * so Kotlin generates the no-argument constructor Realm requires.
 */
open class MyTeamRealmModel (@PrimaryKey var participent_id: String? = "", var name: String? = "",
                             var mobile: String? = "", var emailid : String? = "",
                             var batchid : Int? = 0,var imeino: String? = "",var model: String? = "",var brand: String? = "",
                             var android: String? = "",var otp: String? = "", var otpganratetime: String? = "",
                             var otpendtime: String? = "", var otpactive: String? = "",var efrom: String? = "", var isactive : Int? = 0,
                             var edate: String? = "",var auth_key: String? = "", var end_date: String? = "", var eventid: Int? = 0,
                             var isprmote: Int? = 0, var parentid: Int? = 0,var mydigicard: Int? = 0,var myvideo: Int? = 0,var mybuisness: Int? = 0,  var dob: String? = "",var adate_a: String? = "") : RealmObject() {
}
