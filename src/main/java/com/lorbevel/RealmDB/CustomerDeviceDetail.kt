/*
 * Stores a customer's device record as a Realm object of nullable strings.
 */
package com.lorbevel.RealmDB

import io.realm.RealmObject

/**
 * Defaults on every parameter give Realm a no-argument constructor.
 */
open class CustomerDeviceDetail(
        var device_id: String? = "", var cust_id: String? = "", var imei_no: String? = "",
        var bg_device_brand: String? = "", var bg_device_model: String? = "", var android_ver: String? = "",
        var device_mac: String? = "", var add_date: String? = "",
        var product_code: String? = "", var app_vr: String? = ""

) : RealmObject()
