/*
 * Callback contract for delivering either a received code string or a timeout notice.
 */
package com.lorbevel.interfaces;

public interface OtpReceivedInterface {
    void onOtpReceived(String otp);

    void onOtpTimeout();
}
