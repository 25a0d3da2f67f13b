package com.lorbevel.Model;

import com.google.gson.annotations.SerializedName;

public class OtpSend {
    @SerializedName("Success")
    private Boolean success;

    @SerializedName("Message")
    private String message;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
