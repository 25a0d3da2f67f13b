package com.lorbevel.MyBusnessActivity.RealmDb

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Activity_id is the unique key, so two activities left at the default 0 share one key and
 * collide.
 */
open class TeamTargetActiviytyhistoryRealmModel(@PrimaryKey var Activity_id : Int? = 0,var Prospect_id : Int? = 0,var Activity_date : String? = "",var Activity_time : String? = "",
                                                var Remark : String? = "",var Efrom : String? = "",var Edate : String? = "",var Appid : String? = "",
                                                var Auth_key : String? = "",var Prospect_status : String? = "") : RealmObject() {
}
