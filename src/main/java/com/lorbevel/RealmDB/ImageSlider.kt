/*
 * Realm-stored record of five slider strings and two further strings, all nullable and defaulting
 * to empty.
 */
package com.lorbevel.RealmDB

import io.realm.RealmObject

open class ImageSlider(
    var slider1: String? = "",

    var slider2: String? = "",

    var slider3: String? = "",

    var slider4: String? = "",

    var slider5: String? = "",

    var publish_bimagya: String? = "",

    var end_bimagya: String? = ""
) : RealmObject()
