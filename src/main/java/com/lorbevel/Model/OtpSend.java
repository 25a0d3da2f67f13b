/*
 * Gson target that keeps only the "Message" field of a server reply.
 */
package com.lorbevel.Model;

import com.google.gson.annotations.SerializedName;

public class OtpSend {
    @SerializedName("Message")
    private String message;

    public String getMessage() {
        return message;
    }
}
