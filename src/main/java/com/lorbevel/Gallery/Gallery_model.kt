/*
 * Gson targets for the gallery list response: top-level status text fields plus a Data array whose
 * entries hold the gallery id, description, image URL and other values as strings. dataList starts
 * empty, so a reply without Data yields no rows instead of null.
 */
package com.lorbevel.Gallery

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class Gallery_model
{
    @SerializedName("Status")
    var status:String?=null

    @SerializedName("Success")
    var success:String?=null

    @SerializedName("Userid")
    var userid:String?=null

    @SerializedName("Currentdate")
    var currentdate:String?=null

    @SerializedName("Message")
    var message:String?=null

    @SerializedName("Data")
    var dataList: List<Data> = ArrayList()

    class Data(

        @SerializedName("galleryid")
        var galleryid: String,

        @SerializedName("imagedesc")
        var imagedesc: String,

        @SerializedName("gender")
        var gender: String,

        @SerializedName("imageurl")
        var imageurl: String,

        @SerializedName("customerid")
        var customerid: String,

        @SerializedName("edate")
        var edate: String,

        @SerializedName("isdelete")
        var isdelete: String


    )
}
