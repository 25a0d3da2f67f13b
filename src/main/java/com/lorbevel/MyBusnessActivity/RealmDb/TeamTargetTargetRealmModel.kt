package com.lorbevel.MyBusnessActivity.RealmDb

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Realm needs the class open so it can subclass it, and every property has a default so a
 * no-argument constructor exists. Target_id is the primary key.
 */
open class TeamTargetTargetRealmModel(
    @PrimaryKey var Target_id: Int? = 0,
    var Target_name: String? = "",
    var Discription: String? = "",
    var From_date: String? = "",
    var To_date: String? = "",
    var Target_type: String? = "",
    var Target_value: String? = "",
    var Efrom: String? = "",
    var Edate: String? = "",
    var Appid: Int? = 0,
    var Auth_key: String? = "",
    var Target_done: String? = ""
) : RealmObject()
