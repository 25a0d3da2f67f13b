/*
 * Holds the endpoint strings used by Api's annotations. They are const vals in a companion object
 * because annotation arguments must be compile-time constants, and Urls.NAME reads them without an
 * instance.
 */
package com.lorbevel.Network

class Urls {
    companion object{
        const val BASE_URL="https://app-api.example/api/"
        const val BASE_URL_PIN="https://lookup-api.example/api/CheckPincode/CheckPincode"
        const val BASE_URL_BRANCH="https://lookup-api.example/api/CheckBranch/checkbranch"
        const val checkversion="https://app-api.example/api/chkappver"
        const val REGISTER="https://app-api.example/api/RegisteredAuto"
        const val OTP_CHECK="https://app-api.example/api/OtpAuto"
        const val CHECK_MOBILE="https://app-api.example/api/checkmobileauto"
        const val SendOtp="https://app-api.example/api/"
        const val Verify_otp="https://app-api.example/api/CheckOtp/"
        const val Registration="https://app-api.example/api/"
        /**
         * Ends with a slash, unlike the endpoint strings written directly in Api.
         */
        const val Digitlurl="https://app-api.example/api/DoDigitalcard/"


    }
}
