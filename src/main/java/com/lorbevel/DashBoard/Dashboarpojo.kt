/*
 * Holds one tile's drawable resource id and title; imgResId is nullable.
 */
package com.lorbevel.DashBoard

class Dashboarpojo(imgResId: Int, codeName: String) {

    var imgResId: Int? = 0
    var codeName: String

    init {
        this.imgResId = imgResId
        this.codeName = codeName
    }
}
