/*
 * Gson model holding the Success and Message strings of a JSON response.
 */
package com.lorbevel.Testimonial

import com.google.gson.annotations.SerializedName

class RequestImage(@SerializedName("Success")
                        var success: String, @SerializedName("Message")
                        var message: String)
