/*
 * A listener must be set with setOnOtpListeners before a broadcast arrives, since onReceive does
 * nothing without one. Other actions, a missing status and status codes other than success and
 * timeout are ignored. On success the first standalone run of 4 to 6 digits in the message is
 * passed on, and on timeout onOtpTimeout is called instead.
 */
package com.lorbevel.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.lorbevel.interfaces.OtpReceivedInterface;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the SMS Retriever broadcast and hands the one-time code in the message to the listener.
 */
public class SmsBroadcastReceiver extends BroadcastReceiver {
    private OtpReceivedInterface otpReceiveInterface;

    public void setOnOtpListeners(OtpReceivedInterface otpReceiveInterface) {
        this.otpReceiveInterface = otpReceiveInterface;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) || otpReceiveInterface == null) return;
        Bundle extras = intent.getExtras();
        Status status = extras == null ? null : (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status == null) return;
        if (status.getStatusCode() == CommonStatusCodes.SUCCESS) {
            // \b on both sides rejects longer numbers: "code 123456" yields 123456, but "1234567"
            // gives no match and the listener is not called; a missing message is read as empty.
            Matcher matcher = Pattern.compile("\\b\\d{4,6}\\b").matcher(extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE, ""));
            if (matcher.find()) otpReceiveInterface.onOtpReceived(matcher.group());
        } else if (status.getStatusCode() == CommonStatusCodes.TIMEOUT) {
            otpReceiveInterface.onOtpTimeout();
        }
    }
}
