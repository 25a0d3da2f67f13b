/*
 * Runs a login screen that checks a mobile number with a server, can verify it by SMS one-time
 * password, and caches the server's reply in Realm. onCreate must run first: it builds the `urls`
 * service and opens the Realm that the later steps force-unwrap or use. process_login sends the
 * device details and `mobile_number` to the server, and CheckMobileCallback handles the reply.
 * verifyOtp requests a code through genrateOtp and sends the typed code to checkotp, which calls
 * process_login again on success. One progress-dialog field is replaced by each request and hidden
 * by its callback.
 */
package com.lorbevel.Login

import android.app.Activity
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.lorbevel.Model.CheckMobileModel
import com.lorbevel.Model.OtpSend
import com.lorbevel.Model.RegistrationPojo
import com.lorbevel.Network.APIClient
import com.lorbevel.Network.Api
import com.lorbevel.Network.ApiClientCache
import com.lorbevel.R
import com.lorbevel.RealmDB.ContentData
import com.lorbevel.RealmDB.CustomerDetail
import com.lorbevel.RealmDB.CustomerDeviceDetail
import com.lorbevel.RealmDB.CustomerProductDetail
import com.lorbevel.RealmDB.DigitalCard
import com.lorbevel.RealmDB.ImageSlider
import com.lorbevel.RegistrationForm.RegistrationActivity
import com.lorbevel.Tool.Utils
import com.lorbevel.interfaces.OtpReceivedInterface
import com.lorbevel.receiver.SmsBroadcastReceiver
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.internal.LinkedTreeMap

import es.dmoral.toasty.Toasty

import io.realm.Realm
import io.realm.RealmResults

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Also serves as the Google API client's connection callbacks and as the OTP listener that
 * SmsBroadcastReceiver reports to.
 */
class LoginActivity : AppCompatActivity(), GoogleApiClient.ConnectionCallbacks,
    OtpReceivedInterface,
    GoogleApiClient.OnConnectionFailedListener {
    var android_id: String? = null
    /**
     * The `*s` RealmResults fields are only filled while a transaction in saveData runs. The
     * single-object fields such as `digitalCard` end up holding the last row created there.
     */
    var customerDetails: RealmResults<CustomerDetail>? = null
    /**
     * Not read by any code in this class.
     */
    private val RESOLVE_HINT: Int = 2
    private var mBottomSheetDialog: BottomSheetDialog? = null
    private var bottom_sheet: View? = null
    /**
     * Declared as a `val` set to null, so the collapse step in verifyOtp is skipped whenever it is
     * reached.
     */
    val mBehavior: BottomSheetBehavior<View>? = null
    var mobile: TextInputEditText? = null
    var email: TextInputEditText? = null
    var login: Button? = null
    var email_layout: TextInputLayout? = null
    var intent_UserOptionBundle: Bundle? = null
    var imageView: ImageView? = null
    var mFirebaseAnalytics: FirebaseAnalytics? = null
    var digitalCards: RealmResults<DigitalCard>? = null
    var customerDeviceDetails: RealmResults<CustomerDeviceDetail>? = null
    var customerProductDetails: RealmResults<CustomerProductDetail>? = null
    var imageSliders: RealmResults<ImageSlider>? = null
    var contentdatas: RealmResults<ContentData>? = null
    val utils = Utils()
    var realm: Realm? = null
    /**
     * isEmailValid validates with the platform pattern instead, and nothing in this class reads
     * this field.
     */
    var emailPattern: String? = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+"
    var customerDetail: CustomerDetail =CustomerDetail()
    var customerDeviceDetail: CustomerDeviceDetail =CustomerDeviceDetail()
    var customerProductDetail: CustomerProductDetail =CustomerProductDetail()
    var digitalCard: DigitalCard = DigitalCard()
    var imageSlider: ImageSlider = ImageSlider()
    var cutId: Int? = null
    var emailaddres: String? = null
    /**
     * genrateOtp and checkotp reset any negative value to 0 before sending it. A null value makes
     * their `!!` throw.
     */
    var participent_id: Int? = 0
    /**
     * Starts at "1" and becomes "2" after checkotp gets a matching code, just before process_login
     * runs again.
     */
    var status_one_run: String? = "1"
    var pDialog_Getting_data: ProgressDialog? = null
    var contentdata: ContentData = ContentData()
    var device_model: String? = null
    var device_version: String? = null
    var brand: String? = null
    var app_vr: String? = null
    var date: String? = null
    var mac: String? = null
    /**
     * Filled by onOtpReceived from the SMS receiver. The submit button in verifyOtp sends the
     * typed text, not this field.
     */
    var otp_recive: String? = ""
    var MOBILE: String? = null
    var EMAIL: String? = null
    var ser_otp: String? = null
    var product_code: String? = null
    var mobile_number: String? = null
    var mGoogleApiClient: GoogleApiClient? = null
    var mSmsBroadcastReceiver: SmsBroadcastReceiver? = null
    var urls: Api? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        getSupportActionBar()?.hide()
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        utils.setSystemBarColor(this, android.R.color.white)
        utils.setSystemBarLight(this)
        // Must come before the login listener is wired, because process_login, genrateOtp and
        // registrationapi all call `urls!!`.
        urls = APIClient.getClient().create(Api::class.java)
        // Opens the Realm before any server reply can reach saveData. saveData uses `realm?.`, so
        // it would silently do nothing if this step had not run.
        realmdb()
        intView()
        login!!.setOnClickListener(LoginButtonClickListener(this))
    }

    /**
     * Collects device identity, shows a blocking spinner and asks the server about mobile_number.
     * The reply goes to CheckMobileCallback. mobile_number must already be set.
     */
    fun process_login() {
        // `android_id` is only assigned here. genrateOtp and checkotp therefore send null until
        // process_login has run once.
        android_id = Settings.Secure.getString(
            getApplicationContext().getContentResolver(),
            Settings.Secure.ANDROID_ID
        )
        brand = Build.MANUFACTURER
        device_model = Build.MODEL
        mac = "02:00:00:00:00:00"
        device_version = Build.VERSION.RELEASE
        app_vr = "2.6"
        product_code="125"

        // Each call creates a new dialog and overwrites the field. A callback hides whichever
        // dialog the field holds when the reply arrives.
        pDialog_Getting_data = ProgressDialog(this)
        pDialog_Getting_data?.setMessage("Getting Data...")
        pDialog_Getting_data?.setIndeterminate(true)
        pDialog_Getting_data?.setCanceledOnTouchOutside(false)
        pDialog_Getting_data?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        pDialog_Getting_data?.setCancelable(true)
        pDialog_Getting_data?.show()

        // The fixed date string is passed as given. The `date` field formatted in intView is not
        // used here.
        val call = urls!!.checkMobile(mobile_number, android_id, brand, device_model, device_version,"29/06/2020")
        call?.enqueue(CheckMobileCallback(this))
    }

    private fun intView() {
        mobile = findViewById(R.id.mobile_number)
        email = findViewById(R.id.email_address)
        login = findViewById(R.id.Login)
        email_layout = findViewById(R.id.email_layout)
        bottom_sheet = findViewById<View>(R.id.bottom_sheet)
        imageView = findViewById(R.id.imageView)
        Glide.with(this).load(R.drawable.splash).into(imageView!!)
        // Formats today as day/month/year, for example 5 March gives "05/03/yyyy" with the current
        // year.
        date = SimpleDateFormat("dd/MM/yyyy").format(Date())
    }

    /**
     * Writes the five lists from a check-mobile reply. Each executeTransaction commits on its own,
     * so a failure in a later step leaves the earlier steps stored.
     */
    fun saveData(
        data: List<CheckMobileModel.Data>,
        data1: List<CheckMobileModel.Data1>,
        data2: List<CheckMobileModel.Data2>,
        data3: List<CheckMobileModel.Data3>,
        data4: List<CheckMobileModel.Data4>,
    ) {
        realm?.executeTransaction(SaveDataTransaction(this, data))
        // data4 is written before data1 and data2, and data3 is written last.
        realm?.executeTransaction(SaveDataEmptyCheckB(data4))

        realm?.executeTransaction(object : Realm.Transaction {
            override fun execute(realm: Realm) {
                // An empty data1 keeps the stored cards. A non-empty one deletes every DigitalCard
                // row and recreates one row per item.
                if (!data1.isEmpty()) {
                    digitalCards = realm.where(DigitalCard::class.java).findAll()
                    digitalCards!!.deleteAllFromRealm()
                    val len = data1.size
                    for (i in 0 until len) {
                        digitalCard = realm.createObject(DigitalCard::class.java)
                        digitalCard?.url = data1[i].url
                        digitalCard?.urlid = data1[i].urlid
                        digitalCard?.longurl = data1[i].longurl
                        digitalCard?.auth_key = data1[i].authKey
                        digitalCard?.createdon = data1[i].createdon
                        digitalCard?.tempid = data1[i].tempid
                        digitalCard?.customerid = data1[i].customerid
                    }
                }
            }
        })
        realm?.executeTransaction(object : Realm.Transaction {
            override fun execute(realm: Realm) {
                // Rows are handled one by one, keyed by content_id, and the action value decides
                // what happens to each.
                if (!data2.isEmpty()) {
                    val len = data2.size
                    for (i in 0 until len) {
                        val contentdata = ContentData()
                        contentdata.to_date = data2[i].to_date
                        contentdata.content_id = data2[i].content_id
                        contentdata.parent_id = data2[i].parent_id
                        contentdata.sub_menu_id = data2[i].sub_menu_id
                        contentdata.heading_name = data2[i].heading_name
                        contentdata.heading_description = data2[i].heading_description
                        contentdata.content_type = data2[i].content_type
                        contentdata.file_type = data2[i].file_type
                        contentdata.content_status = data2[i].content_status
                        contentdata.demo_version = data2[i].demo_version
                        contentdata.license_version = data2[i].license_version
                        contentdata.article_source = data2[i].article_source
                        contentdata.article_date = data2[i].article_date
                        contentdata.language = data2[i].language
                        contentdata.color = data2[i].color
                        contentdata.concat = data2[i].concat
                        contentdata.publishdate = data2[i].publishdate
                        contentdata.enddate = data2[i].enddate
                        contentdata.eventid = data2[i].eventid
                        contentdata.action = data2[i].action
                        contentdata.edate = data2[i].edate

                        val db = realm.where(ContentData::class.java).equalTo("content_id", data2.get(i).content_id).findFirst()

                        // An unseen content_id is stored straight away, even if its action later
                        // deletes it.
                        if (db == null) {
                            realm.copyToRealmOrUpdate(contentdata)
                        }


                        // `equals` on a null action returns false, so an item with no action falls
                        // through to the final else branch and is saved as sent.
                        if ((data2.get(i).action).equals("0")) {
                            realm.copyToRealmOrUpdate(contentdata)
                        }
                        // For action "1" the stored image path is cleared, and the else branch
                        // below writes the same object again. For example, an existing content_id
                        // 7 with action "1" ends up stored with imagePath "".
                        if ((data2.get(i).action).equals("1")) {
                            contentdata.imagePath = ""
                            realm.copyToRealmOrUpdate(contentdata)
                        }
                        // Action "2" removes every stored row with this content_id, including a
                        // row inserted a few lines earlier. Any other action is saved, or updated,
                        // from the server copy.
                        if ((data2.get(i)?.action).equals("2")) {
                            val storedRows =
                                realm.where(ContentData::class.java).equalTo("content_id", data2.get(i).content_id).findAll();
                            storedRows.deleteAllFromRealm()
                        } else {
                            realm.copyToRealmOrUpdate(contentdata)
                        }
                    }
                }
            }
        })

        realm?.executeTransaction(SaveDataEmptyCheckA(data3))
    }


    /**
     * Sends the current customer id, mobile, email and server request id to RegistrationActivity,
     * with zeroed or empty OTP fields.
     */
    private fun openRegistration(deviceVersion:String,deviceModel:String,androidId:String,mac:String) {

        val intent = Intent(getApplicationContext(), RegistrationActivity::class.java)
        intent.putExtra("otpid", "0")
        intent.putExtra("customer_id", cutId)
        intent.putExtra("mobile_no", mobile_number)
        intent.putExtra("email_id", emailaddres)
        intent.putExtra("devicename", deviceVersion)
        intent.putExtra("devicemodel", deviceModel)
        intent.putExtra("device_id", androidId)
        intent.putExtra("mac_address", mac)
        intent.putExtra("ser_req_id", ser_otp)
        intent.putExtra("otpno", "0")
        intent.putExtra("otpgendatetime", "")
        intent.putExtra("enddatetime", "")
        intent.putExtra("updatedatetime", "")
        intent.putExtra("otpstatus", 0)

        startActivity(intent, intent_UserOptionBundle)
        // Finishing means Back from the registration screen does not return here.
        finish()


    }

    fun verifyOtp() {


        if (mBehavior != null && mBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
            mBottomSheetDialog!!.getWindow()!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        // Inflated with no parent. The bottom sheet dialog attaches the view later, and only after
        // that does `otpView.parent` exist.
        var otpView = layoutInflater.inflate(R.layout.otp_layout, null)
        mSmsBroadcastReceiver = SmsBroadcastReceiver()


        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle.
        // The connection callbacks below are empty.
        mGoogleApiClient = GoogleApiClient.Builder(this)
            .addConnectionCallbacks(this)
            .enableAutoManage(this, this)
            .addApi(Auth.CREDENTIALS_API)
            .build()

        mSmsBroadcastReceiver!!.setOnOtpListeners(this)
        // The receiver is registered and the retriever is started before the code is requested, so
        // an SMS that arrives quickly is not missed.
        registerReceiver(mSmsBroadcastReceiver, IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION))
        startSMSListener();

        genrateOtp()

        // The submit button sends whatever the user typed, which may be empty, to checkotp.
        otpView.findViewById<View>(R.id.submit_otp).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                var otp = otpView.findViewById<TextInputEditText>(R.id.enter_otp).text.toString()
                checkotp(otp)


            }
        })


        mBottomSheetDialog = BottomSheetDialog(this)
        mBottomSheetDialog!!.setContentView(otpView)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBottomSheetDialog?.window!!.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        // Only valid after setContentView above, which gives the view its parent inside the sheet.
        val parent = otpView.parent as View
        parent.setBackgroundColor(resources.getColor(android.R.color.transparent))
        mBottomSheetDialog!!.show()
        mBottomSheetDialog!!.setCanceledOnTouchOutside(false)

        // Clearing the field on dismiss lets the next verifyOtp build a new sheet.
        mBottomSheetDialog!!.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(di: DialogInterface) {
                mBottomSheetDialog = null
            }
        })
    }

    /**
     * Asks the server to send an OTP for the current mobile number and device.
     */
    fun genrateOtp() {
        if (participent_id!! <= 0) {
            participent_id = 0;
        }
        if (emailaddres == null) {
            // A missing email is sent as the literal text "null", and that value stays in
            // `emailaddres` afterwards.
            emailaddres = "null";
        }


        val call = urls!!.SendingOtp(
            mobile_number,
            emailaddres,
            android_id,
            brand,
            device_model,
            device_version,
            participent_id
        )
        call?.enqueue(object : Callback<OtpSend> {
            override fun onResponse(call: Call<OtpSend>, response: Response<OtpSend>) {

                val SendingOtpdata = response.body();
                if (response.isSuccessful) {
                    val message = SendingOtpdata?.getMessage()
                    // Both branches show the server's message when it is non-null. Failures and
                    // unsuccessful replies show nothing.
                    if (message.equals("OTP Sent")) {
                        if (message != null) {
                            Toasty.normal(applicationContext, message, Toast.LENGTH_LONG).show()
                        }

                    } else {
                        if (message != null) {
                            Toasty.normal(applicationContext, message, Toast.LENGTH_LONG).show()

                        }
                    }
                }

            }

            override fun onFailure(call: Call<OtpSend>, t: Throwable) {

            }
        })

    }


    /**
     * Checks the typed code through a separate Retrofit instance that uses ApiClientCache's HTTP
     * client rather than `urls`.
     */
    fun checkotp(otp: String) {
        if (participent_id!! <= 0) {
            participent_id = 0;
        }
        val retrofit = Retrofit.Builder()
            .baseUrl("https://otp-service.example/api/CheckOtp/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(ApiClientCache.client)
            .build();
        val api = retrofit.create(Api::class.java)
        pDialog_Getting_data = ProgressDialog(this)
        pDialog_Getting_data?.setMessage("Getting Data...")
        pDialog_Getting_data?.setIndeterminate(true)
        pDialog_Getting_data?.setCanceledOnTouchOutside(false)
        pDialog_Getting_data?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        pDialog_Getting_data?.setCancelable(true)
        pDialog_Getting_data?.show()
        val callOtpVerifyResp =
            api.Verify_otp(otp, mobile_number, android_id, participent_id);
        callOtpVerifyResp?.enqueue(object : Callback<Any?> {
            override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                if (response.body() != null) {
                    Log.d("onResponse", response.body().toString())
                    pDialog_Getting_data!!.hide()
                    // An untyped Gson body arrives as a LinkedTreeMap, so the keys are read by
                    // name. A JSON true becomes a Boolean that equals `true` here.
                    val data = response.body() as LinkedTreeMap<*, *>?
                    if (data!!["Success"] == true) {
                        // The server's message must match this exact spelling. Any other message
                        // shows "Invalid OTP".
                        if (data["Message"] == "Sucess") {

                            status_one_run = "2"
                            // Re-running the mobile check now that the code is verified, with the
                            // state changed to "2".
                            process_login()
                        } else {
                            if (data["Message"] == "Otp Not Match") {
                                Toasty.error(applicationContext, "Invalid OTP", Toast.LENGTH_LONG)
                                    .show()

                            } else {
                                if (data["Message"] == "Not Found") {
                                    Toasty.error(applicationContext, "Invalid OTP", Toast.LENGTH_LONG)
                                        .show()
                                } else {
                                    Toasty.error(applicationContext, "Invalid OTP", Toast.LENGTH_LONG)
                                        .show()
                                }
                            }
                        }
                    }
                } else {
                    pDialog_Getting_data!!.hide()
                }
            }

            override fun onFailure(call: Call<Any?>, t: Throwable) {
                pDialog_Getting_data!!.hide()
            }
        });
    }

    fun changeDeviceBox() {

    }

    /**
     * Posts the registration form together with the device fields from process_login and, on
     * success, runs the mobile check again.
     */
    fun registrationapi(
        customerid: String,
        customername: String,
        personalcontact: String,
        emailid: String,
        pincode: String,
        birthdate: String,
        licbranchcode: String,
        designation: String,
        stateid: String,
        cityid: String,
        licbranchid: String,
        licdivisionentryid: String,
        androidId: String,
        brand: String,
        deviceModel: String
    ) {

        pDialog_Getting_data = ProgressDialog(this)
        pDialog_Getting_data?.setMessage("Getting Data...")
        pDialog_Getting_data?.setIndeterminate(true)
        pDialog_Getting_data?.setCanceledOnTouchOutside(false)
        pDialog_Getting_data?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        pDialog_Getting_data?.setCancelable(true)
        pDialog_Getting_data?.show()

        // `device_version`, `mac` and `product_code` come from fields that only process_login
        // sets, so they are null if it has not run.
        val call = urls!!.registerData(
            customerid,
            customername,
            personalcontact,
            emailid,
            pincode,
            birthdate,
            licbranchcode,
            designation,
            stateid,
            cityid,
            licbranchid,
            licdivisionentryid,
            androidId,
            brand,
            deviceModel,
            device_version,
            mac,
            product_code
        )

        call?.enqueue(object : Callback<RegistrationPojo> {
            override fun onResponse(
                call: Call<RegistrationPojo>,
                response: Response<RegistrationPojo>
            ) {
                val registrationdata = response.body()
                // Only the exact string "true" counts as success. Otherwise, a null body included,
                // the spinner is hidden and the server's message shown when there is one.
                if (registrationdata?.success.equals("true")) {
                    pDialog_Getting_data!!.hide()
                    process_login()


                } else {
                    pDialog_Getting_data!!.hide()
                    if (registrationdata?.message != null) Toasty.error(applicationContext, registrationdata.message!!, Toast.LENGTH_LONG).show()
                }
            }

            override fun onFailure(call: Call<RegistrationPojo>, t: Throwable) {
                pDialog_Getting_data!!.hide()
            }
        })


    }

    /**
     * Tells the user to open or install another app identified by a hard-coded package name. The
     * message argument is not used.
     */
    fun openApp(message: String) {

        if (isAppInstalled(this, "com.bimagyanplus")) {
            val alertDialog = AlertDialog.Builder(this)
            alertDialog.setMessage("Please Register  Bimagyan Plus Application First!!")
            alertDialog.setPositiveButton("Ok",
                DialogInterface.OnClickListener { dialog, which ->
                    val LaunchIntent: Intent =
                        packageManager.getLaunchIntentForPackage("com.bimagyanplus")!!
                    // getLaunchIntentForPackage may return null, and `!!` then throws.
                    startActivity(LaunchIntent)
                })
            alertDialog.show()
        } else {
            val alertDialog = AlertDialog.Builder(this)
            alertDialog.setMessage("Please  Download Bimagyan Plus Application First!!")
            alertDialog.setPositiveButton("Ok", DialogInterface.OnClickListener { dialog, which ->
                val storeIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.bimagyanplus")
                )
                startActivity(storeIntent)
                // Only the store branch finishes this activity. The launch branch keeps it open.
                finish()
            })
            alertDialog.show()
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, and that exception is
     * turned into false.
     */
    fun isAppInstalled(activity: Activity, packageName: String?): Boolean {
        val pm = activity.packageManager
        return try {
            pm.getPackageInfo(packageName!!, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun isEmailValid(email: String): Boolean {
        return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }


    /**
     * Stores the default Realm instance for this activity.
     */
    fun realmdb() {
        realm = Realm.getDefaultInstance()
    }

    /**
     * Writes the bitmap at full JPEG quality to a fixed file in the app's private files directory,
     * replacing any earlier copy.
     */
    fun saveImage(image: Bitmap): String? {
        var savedImagePath: String? = null
        val folder = getApplicationContext().getFilesDir()
        val appfolder =
            File(folder.absoluteFile.toString() + File.separator.toString() + "profile")

        // If the folder neither exists nor can be created, nothing is written and null is
        // returned.
        if (appfolder.exists() || appfolder.mkdirs()) {
            val imageName = "My_profile.jpg"
            val imageFile = File(appfolder, imageName)
            savedImagePath = imageFile.absolutePath
            try {
                val fos: OutputStream = FileOutputStream(imageFile)
                image.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.close()
            } catch (e: java.lang.Exception) {
                // A write failure is only logged. The path is still returned and still passed to
                // the scanner.
                e.printStackTrace()
            }

            // Add the image to the system gallery
            galleryAddPic(savedImagePath)
        }
        return savedImagePath
    }

    private fun galleryAddPic(imagePath: String) {
        val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val f = File(imagePath)
        val contentUri = Uri.fromFile(f)
        mediaScanIntent.data = contentUri
        this.sendBroadcast(mediaScanIntent)
    }


    /**
     * Shows the received code and keeps it in `otp_recive`. Nothing fills the input field from it.
     */
    override fun onOtpReceived(otp: String) {
        Toast.makeText(this,"Otp Received "+otp, Toast.LENGTH_LONG).show()
        otp_recive = otp
    }

    override fun onOtpTimeout() {
        Toast.makeText(this, "Time out, please resend", Toast.LENGTH_LONG).show()
    }



    /**
     * Starts listening with the SMS Retriever client. The receiver registered in verifyOtp gets
     * the result.
     */
    fun startSMSListener() {
        val client: SmsRetrieverClient = SmsRetriever.getClient(this)
        val task: Task<Void> = client.startSmsRetriever()
        task.addOnSuccessListener(SmsStartSuccessListener)
        task.addOnFailureListener(SmsStartFailureListener)
    }

    override fun onConnected(bundle: Bundle?) {}
    override fun onConnectionSuspended(i: Int) {}
    override fun onConnectionFailed(connectionResult: ConnectionResult) {}
}
