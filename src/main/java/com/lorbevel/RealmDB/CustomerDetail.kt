/*
 * Holds a customer's profile, batch, device and OTP values as one Realm-persisted object, each a
 * nullable var that Realm reads and writes directly.
 */
package com.lorbevel.RealmDB

import io.realm.RealmObject

/**
 * The class is open and every parameter has a default so Realm can subclass it and use the
 * no-argument constructor that results; profileImage alone defaults to null, participent_id to
 * zero, and the rest to an empty string.
 */
open class CustomerDetail(
        var participent_id: Int? = 0, var name: String? = "",
        var mobile: String? = "", var emailid: String? = "",
        var batchid: String? = "", var imeino: String? = "",
        var model: String? = "", var brand: String? = "",
        var android: String? = "", var otp: String? = "",
        var otp_ganratetime: String? = "", var otp_endtime: String? = "",
        var otpactive: String? = "", var efrom: String? = "",
        var isactive: String? = "", var edate: String? = "",
        var auth_key: String? = "", var end_date: String? = "",
        var batchid1: String? = "", var batchname: String? = "",
        var location: String? = "", var startdate: String? = "",
        var enddate: String? = "", var efrom1: String? = "",
        var edate1: String? = "", var isactive1: String? = "",
        var batchtype: String? = "", var profileImage: String? = null,var profile_Image:String?="",
        var subcategoryid: String? = "", var callme: String? = "", var whatsapp: String? = "",
        var direction: String? = "", var linkedin: String? = "",var designation:String?=""
) : RealmObject()
