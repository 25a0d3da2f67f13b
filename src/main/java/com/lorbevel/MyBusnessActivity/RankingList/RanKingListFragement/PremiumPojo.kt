/*
 * Holds one ranking row's name, auth key and mobile; the adapter reads auth_key to find that
 * agent's records.
 */
package com.lorbevel.MyBusnessActivity.RankingList.RanKingListFragement

class PremiumPojo(name: String?, auth_key: String?,mobile:String?) {
    var name: String? = ""
    var auth_key: String? = ""
    var mobile:String?=""
    init {
        this.name = name
        this.auth_key = auth_key
        this.mobile = mobile
    }

}
