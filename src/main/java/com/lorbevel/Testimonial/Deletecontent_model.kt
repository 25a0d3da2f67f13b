/*
 * Gson reply with Status and Message strings, null when the JSON lacks them.
 */
package com.lorbevel.Testimonial

import com.google.gson.annotations.SerializedName

class Deletecontent_model {
    @SerializedName("Status")
    var status: String? = null

    @SerializedName("Message")
    var message: String? = null
}
