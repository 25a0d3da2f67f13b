/*
 * Gson target for an upload reply's "Status" and "Message" strings.
 */
package com.lorbevel.Video

import com.google.gson.annotations.SerializedName

class VideoUploadPojo {
    @SerializedName("Status")
    var status: String? = null

    @SerializedName("Message")
    var message: String? = null
}
