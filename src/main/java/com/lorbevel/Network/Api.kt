/*
 * Declares the Retrofit service that turns calls into HTTP requests for OTP login, registration,
 * version and lookup checks, content lists, video and team records, and image uploads. Each method
 * only builds a Call, and nothing is sent until the caller executes or enqueues it. Arguments
 * become query parameters, and Retrofit leaves out any that are null. Many methods target the same
 * absolute endpoint, so the server can tell them apart only by the parameters that arrive. The few
 * relative paths resolve against the base URL the Retrofit instance is built with.
 */
package com.lorbevel.Network

import com.lorbevel.Gallery.Gallery_model
import com.lorbevel.Model.CheckBranch
import com.lorbevel.Model.CheckMobileModel
import com.lorbevel.Model.CheckPin
import com.lorbevel.Model.GetAppVersion
import com.lorbevel.Model.OtpSend
import com.lorbevel.Model.RegistrationPojo
import com.lorbevel.MyBusnessActivity.AddAgent.TeamAgentModel
import com.lorbevel.MyBusnessActivity.GetTeamTarget.TeamTargetModel
import com.lorbevel.MyBusnessActivity.OtpReport.OtpreportPojo
import com.lorbevel.Testimonial.Deletecontent_model
import com.lorbevel.Testimonial.RequestImage
import com.lorbevel.Testimonial.Testimonial_model
import com.lorbevel.Video.VideoDetailPojo
import com.lorbevel.Video.VideoUploadPojo

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Stops Kotlin from writing wildcard types such as Call<? extends Any> into the method signatures,
 * so Retrofit sees the exact response types it needs to pick a converter.
 */
@JvmSuppressWildcards
interface Api {

    /**
     * Shares its endpoint with Verify_otp and checkMobile; the email, device fields and
     * participent_id are what set this request apart.
     */
    @POST(Urls.Digitlurl)
    fun SendingOtp(
        @Query("personalcontact") personalContact: String?,
        @Query("email") emailid: String?,
        @Query("imeino") imeino: String?,
        @Query("bg_device_brand") bg_device_brand: String?,
        @Query("bg_device_model") bg_device_model: String?,
        @Query("android_ver") android: String?,
        @Query("participent_id") participent_id: Int?
    ): Call<OtpSend>

    /**
     * The response type is Any, so the converter returns an untyped structure that the caller must
     * inspect itself.
     */
    @POST(Urls.Digitlurl)
    fun Verify_otp(
        @Query("otp") otp: String,
        @Query("personalcontact") mobno: String?,
        @Query("imeino") imeino: String?,
        @Query("participent_id") participent_id: Int?
    ): Call<Any>

    /**
     * Only customerid, the branch code, branchid, divisionid and the device fields may be null;
     * every other value must be non-null before the call can be built.
     */
    @POST(Urls.REGISTER)
    fun registerData(
        @Query("customerid") customerid: String?,
        @Query("customername") customername: String,
        @Query("personalcontact") personalcontact: String,
        @Query("emailid") emailid: String,
        @Query("pincode") pincode: String,
        @Query("birthdate") birthdate: String,
        @Query("licbranchcode") licbranchcode: String?,
        @Query("designation") designation: String,
        @Query("stateid") stateid: String,
        @Query("cityid") cityid: String,
        @Query("branchid") branchid: String?,
        @Query("divisionid") divisionid: String?,
        @Query("imeino") imeino: String?,
        @Query("bg_device_brand") bg_device_brand: String?,
        @Query("bg_device_model") bg_device_model: String?,
        @Query("android_ver") android_ver: String?,
        @Query("device_mac") device_mac: String?,
        @Query("product_code") product_code: String?
    ): Call<RegistrationPojo>

    @GET(Urls.checkversion)
    fun getAppversion(
        @Query("productid") productid: Int
    ): Call<GetAppVersion>

    @GET(Urls.BASE_URL_PIN)
    fun getPinData(
        @Query("pincode") pincode: String?
    ): Call<CheckPin>

    @GET(Urls.BASE_URL_BRANCH)
    fun getBranchData(
        @Query("licbranchcode") licbranchcode: String?
    ): Call<CheckBranch>

    /**
     * Relative path, resolved against the Retrofit base URL; id picks the item and type its kind.
     */
    @POST("AutoCustomerProfile/deletecontent")
    fun getTestitq(
        @Query("id") id: String?,
        @Query("auth_key") auth_key: String?,
        @Query("type") type: String,
    ): Call<Deletecontent_model>

    /**
     * The fixed isfor=DO stays in the path and Retrofit appends auth_key and type after it;
     * getGallery sends the same request but parses the reply as Gallery_model.
     */
    @GET("digi_contentlist?isfor=DO")
    fun gettesttimonial(
        @Query("auth_key") auth_key: String?,
        @Query("type") type: String,
    ): Call<Testimonial_model>

    @GET("digi_contentlist?isfor=DO")
    fun getGallery(
        @Query("auth_key") auth_key: String?,
        @Query("type") type: String,
    ): Call<Gallery_model>

    /**
     * An absolute URL here overrides the base URL for this call only.
     */
    @GET("https://app-api.example/api/monitoring")
    fun getteamtarget(
        @Query("auth_key") authkey: String,
        @Query("edate") edate: String,
    ): Call<TeamTargetModel>

    /**
     * Uses the same endpoint as the OTP calls but as a GET, so every value travels in the query
     * string.
     */
    @GET(Urls.Digitlurl)
    fun checkMobile(
        @Query("personalcontact") personalContact: String?,
        @Query("imeino") imeino: String?,
        @Query("bg_device_brand") bg_device_brand: String?,
        @Query("bg_device_model") bg_device_model: String?,
        @Query("android_ver") android_ver: String?,
        @Query("edate") edate: String?,
    ): Call<CheckMobileModel>

    /**
     * The Int passed as video_url is sent under the video_id key, while url carries the link text.
     */
    @POST("https://app-api.example/api/DoDigitalcard?isfor=DO")
    fun upload_videoUrl(
        @Query("video_id") video_url: Int,
        @Query("url") url: String,
        @Query("userid") userid: String?,
        @Query("title") title: String
    ): Call<VideoUploadPojo>

    /**
     * Same endpoint and response type as upload_videoUrl, without isfor, url or title.
     */
    @POST("https://app-api.example/api/DoDigitalcard")
    fun delete_videoUrl(
        @Query("video_id") video_url: Int,
        @Query("userid") userid: Int?
    ): Call<VideoUploadPojo>

    @GET("https://app-api.example/api/DoDigitalcard")
    fun getvidedeatil(
        @Query("user_id") userId: Int
    ): Call<VideoDetailPojo>

    /**
     * The digicard, videoapp, buisness and isactive values are plain Ints sent next to the agent's
     * details; adate and the contact fields may be null and are then dropped.
     */
    @POST("https://app-api.example/api/DoDigitalcard")
    fun addTeamDetail(
        @Query("mobileno") agent_mobilenumber: String?,
        @Query("name") agent_name: String?,
        @Query("emailid") agent_emailid: String?,
        @Query("dob") agent_dob: String?,
        @Query("digicard") agent_digicard: Int,
        @Query("videoapp") agent_videoapp: Int,
        @Query("buisness") agent_buisness: Int,
        @Query("participent_id") agent_participentid: Int,
        @Query("userid") agent_userid: Int,
        @Query("adate") a_date: String?,
        @Query("isactive") isactive: Int
    ): Call<TeamAgentModel>


    /**
     * participent_id is a String here but an Int in addTeamDetail, so callers must format it
     * themselves.
     */
    @POST("https://app-api.example/api/DoDigitalcard")
    fun deleteTermdata(
        @Query("participent_id") agent_participentid: String,
        @Query("userid") agent_userid: Int
    ): Call<TeamAgentModel>

    @GET("https://app-api.example/api/DoDigitalcard")
    fun getTeamDetail(
        @Query("userid") userid: Int
    ): Call<TeamAgentModel>

    /**
     * Sends a multipart/form-data body; the file part carries its own name, and a null part is
     * left out, so the request can go with only the Content1 text part.
     */
    @Multipart
    @POST("https://app-api.example/api/AutoCustomerProfile?isfor=DO")
    fun postImage(
        @Part file: MultipartBody.Part?,
        @Part("Content1") content: RequestBody
    ): Call<RequestImage>

    /**
     * Differs from postImage only in the text part name Content and the missing isfor query.
     */
    @Multipart
    @POST("https://app-api.example/api/AutoCustomerProfile")
    fun postImage1(
        @Part file: MultipartBody.Part?,
        @Part("Content") content: RequestBody
    ): Call<RequestImage>

    @GET("https://app-api.example/api/DoDigitalcard")
    fun getOtpReport(
        @Query("auth_key") authkey: String
    ): Call<OtpreportPojo>

}
