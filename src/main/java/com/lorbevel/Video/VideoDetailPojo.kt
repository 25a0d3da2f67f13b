/*
 * Holds a server response that Gson maps from JSON, with string status fields and a list of video
 * entries under the "Data" key. Each field is bound to its JSON key by SerializedName, so Kotlin
 * property names can differ from the keys.
 */
package com.lorbevel.Video

import com.google.gson.annotations.SerializedName

class VideoDetailPojo {
    /**
     * Starts as an empty list, so it stays empty rather than unset when the response carries no
     * Data key.
     */
    @SerializedName("Data")
        var dataList1: List<VideoDetail> = ArrayList()
        get() = field
        set(dataList) {
            field = dataList
        }

    @SerializedName("Message")
    var message: String? = null
        get() = field
        set(message) {
            field = message
        }

    @SerializedName("Success")
    var success: String? = null
        get() = field
        set(success) {
            field = success
        }

    @SerializedName("Status")
    var status: String? = null
        get() = field
        set(status) {
            field = status
        }

    @SerializedName("Userid")
    var userid: String? = null
        get() = field
        set(userid) {
            field = userid
        }

    @SerializedName("Currentdate")
    var currentdate: String? = null
        get() = field
        set(currentdate) {
            field = currentdate
        }

    /**
     * The field target puts each key on the backing field that Gson writes, so "url" fills
     * videoURL and "id" fills Vid, separate from "video_id".
     */
    class VideoDetail(
        @field:SerializedName("video_id") var video_id: Int,
        @field:SerializedName("url") var videoURL: String,
        @field:SerializedName("id") var Vid: Int,
        @field:SerializedName("edate") var Edate: String,
        @field:SerializedName("efrom") var Efrom: String,
        @field:SerializedName("action") var Action: String,
        @field:SerializedName("title") var title: String,
        @field:SerializedName("isfor") var Isfor: String
    )
}
