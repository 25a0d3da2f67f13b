/*
 * Realm-stored record linking license key, customer, device and product to status and dates, every
 * field a nullable string defaulting to empty.
 */
package com.lorbevel.RealmDB

import io.realm.RealmObject

open class CustomerProductDetail(

    var license_status_id: String? = "",

    var licensekey_id: String? = "",

    var cust_id: String? = "",

    var device_id: String? = "",

    var produce_code: String? = "",

    var product_status: String? = "",

    var download_date: String? = "",

    var start_date: String? = "",

    var end_date: String? = "",

    var isactive: String? = ""

) : RealmObject()
