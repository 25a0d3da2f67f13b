/*
 * Realm-stored record of two URLs, an auth key and creation string, plus three nullable integer
 * ids.
 */
package com.lorbevel.RealmDB

import io.realm.RealmObject

open class DigitalCard(
    var url: String? = "",

    var longurl: String? = "",

    var auth_key: String? = "",

    var createdon: String? = "",

    var urlid: Int? = null,

    var tempid: Int? = null,

    var customerid: Int? = null

) : RealmObject()
