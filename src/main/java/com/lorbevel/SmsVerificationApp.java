/*
 * On app start, creates an AppSignatureHelper and calls getAppSignatures once, discarding the
 * result.
 */
package com.lorbevel;

import android.app.Application;

import com.lorbevel.helper.AppSignatureHelper;

public class SmsVerificationApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppSignatureHelper appSignatureHelper = new AppSignatureHelper(this);
        appSignatureHelper.getAppSignatures();
    }
}
