/*
 * Turns each signing certificate of the running package into a short hash string and collects them
 * in a list; getAppSignatures gathers the signatures and the private hash does the digest for each
 * one. A missing package or a null signature array gives an empty list, and a failed digest only
 * drops that signature's entry.
 */
package com.lorbevel.helper;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Computes the 11-character hash strings that the SMS Retriever API expects at the end of an OTP
 * message: SHA-256 of "package signature", Base64, first 11 characters.
 */
public class AppSignatureHelper extends ContextWrapper {

    public AppSignatureHelper(Context context) {
        super(context);
    }

    public ArrayList<String> getAppSignatures() {
        ArrayList<String> hashes = new ArrayList<>();
        try {
            String packageName = getPackageName();
            Signature[] signatures = getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null) return hashes;
            for (Signature signature : signatures) {
                // Each certificate is hashed together with the package name, so the same
                // certificate under another package gives a different string.
                String hash = hash(packageName, signature.toCharsString());
                if (hash != null) hashes.add(hash);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppSignatureHelper", "Package not found", e);
        }
        Log.d("AppSignatureHelper", "Hashes: " + hashes);
        return hashes;
    }

    private static String hash(String packageName, String signature) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update((packageName + " " + signature).getBytes(StandardCharsets.UTF_8));
            // Only the first 9 of the 32 digest bytes are kept: 9 bytes are 72 bits, exactly 12
            // Base64 characters with no padding, and substring then keeps 11 of them.
            byte[] bytes = Arrays.copyOfRange(digest.digest(), 0, 9);
            return Base64.encodeToString(bytes, Base64.NO_PADDING | Base64.NO_WRAP).substring(0, 11);
        } catch (Exception e) {
            Log.e("AppSignatureHelper", "hash", e);
            // null tells getAppSignatures to skip this signature.
            return null;
        }
    }
}
