package com.lorbevel.MyBusnessActivity.RankingList.RanKingListFragement

/**
 * Properties take the constructor values as given, so a null argument stays null.
 */
class PremiumPojo(name: String?, auth_key: String?,mobile:String?) {
    var Name: String? = ""
    var Auth_key: String? = ""
    var Mobile:String?=""
    init {
        this.Name = name
        this.Auth_key = auth_key
        this.Mobile = mobile
    }

}
