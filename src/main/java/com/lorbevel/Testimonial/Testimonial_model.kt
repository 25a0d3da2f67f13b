/*
 * Gson maps the testimonial list reply into this shape; the adapter shows each Data row and uses
 * its id for edit and delete.
 */
package com.lorbevel.Testimonial

import com.google.gson.annotations.SerializedName

class Testimonial_model
{
    @SerializedName("Status")
    var status: String? = null

    @SerializedName("Data")
    var dataList: List<Data> = java.util.ArrayList()

    @SerializedName("Message")
    var message: String? = null

    @SerializedName("Success")
    var success: String? = null

    @SerializedName("Userid")
    var userid: String? = null

    @SerializedName("Currentdate")
    var currentdate: String? = null

    // Each field carries the reply key of the same name.
    class Data(
        @SerializedName("testimonialid")
        var testimonialid:String,
        @SerializedName("name")
        var name: String,
        @SerializedName("imageurl")
        var imageurl: String,
        @SerializedName("testimonialdes")
        var testimonialdes: String,
        @SerializedName("customerid")
        var customerid: String,
        @SerializedName("isdelete")
        var isdelete: String
       )

}
