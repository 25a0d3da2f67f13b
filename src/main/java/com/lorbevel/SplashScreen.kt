/*
 * Shows the splash image, then decides where a returning user goes by checking the stored customer
 * record and asking the server about this device. onCreate reads the last sync date from
 * preferences and opens the Realm instance and the Retrofit Api; once storage write permission is
 * held, dbcheck runs. With no stored customer, dbcheck sends the user to login. Otherwise
 * process_login posts the stored mobile, device identity and date to checkMobile, and the reply
 * message picks login, dashboard or a blocking dialog. On "Success", saveData first replaces or
 * merges the local Realm records and saves the profile picture. realmdb must run before dbcheck,
 * and dbcheck before process_login, because both read the realm and customerDetails fields.
 */
package com.lorbevel

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.util.Patterns
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.blogspot.atifsoftwares.animatoolib.Animatoo
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lorbevel.DashBoard.DashBoard
import com.lorbevel.Login.LoginActivity
import com.lorbevel.Model.CheckMobileModel
import com.lorbevel.Model.GetAppVersion
import com.lorbevel.Network.APIClient
import com.lorbevel.Network.Api
import com.lorbevel.RealmDB.ContentData
import com.lorbevel.RealmDB.CustomerDetail
import com.lorbevel.RealmDB.CustomerDeviceDetail
import com.lorbevel.RealmDB.CustomerProductDetail
import com.lorbevel.RealmDB.DigitalCard
import com.lorbevel.RealmDB.ImageSlider
import com.lorbevel.Tool.Utils
import com.lorbevel.helper.AppSignatureHelper
import com.google.firebase.analytics.FirebaseAnalytics

import io.realm.Realm
import io.realm.RealmResults

import java.io.File
import java.io.FileOutputStream
import java.text.DateFormat
import java.text.SimpleDateFormat

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SplashScreen : AppCompatActivity() {
    /**
     * Both the preferences file and the key inside it are named "date". The stored value is the
     * current date the server returned on the last successful check.
     */
    var sharedpreferences: SharedPreferences? = null
    val mypreference = "date"
    var mFirebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Created in onCreate before dbcheck can run; versioncheck and process_login dereference it
     * with !!.
     */
    var urls: Api?=null

    /**
     * getPhnoeDetail fills these device fields. Of them, checkMobile is sent android_id, brand,
     * device_model and device_version, plus phone and Date.
     */
    var android_id: String? = null
    var brand: String? = null
    var device_model: String? = null
    var mac: String? = null
    var device_version: String? = null
    var app_vr: String? = null
    var product_code: String? = null
    var phone: String? = null
    /**
     * On a first run this is today's date formatted as dd/MM/yyyy; after any successful check it
     * is the server's currentdate read back from preferences.
     */
    var Date: String? = null

    /**
     * Holders that saveData reassigns to managed objects created inside its transactions.
     */
    var customerDetail = CustomerDetail()
    var customerDeviceDetail = CustomerDeviceDetail()
    var customerProductDetail = CustomerProductDetail()
    var digitalCard = DigitalCard()
    var imageSlider = ImageSlider()

    /**
     * Live Realm query results. customerDetails is set by dbcheck and read by process_login to
     * find the mobile number.
     */
    var customerDetails: RealmResults<CustomerDetail>? = null
    var customerDeviceDetails: RealmResults<CustomerDeviceDetail>? = null
    var customerProductDetails: RealmResults<CustomerProductDetail>? = null
    var digitalCards: RealmResults<DigitalCard>? = null
    var imageSliders: RealmResults<ImageSlider>? = null

    val utils: Utils = Utils()
    var pDialog_Getting_data: ProgressDialog? = null

    /**
     * The default Realm instance from realmdb, dereferenced with !! by dbcheck, so realmdb has to
     * run first.
     */
    var realm: Realm? = null

    var imageView: ImageView? = null
    var linerProgress: LinearLayout? = null




    /**
     * Builds the splash view, restores or creates the date value, prepares the Api and the Realm,
     * and then either asks for storage permission or goes straight to dbcheck.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        this.supportActionBar?.hide()

        imageView = findViewById<ImageView>(R.id.sp_icon)
        Glide.with(this).load(R.drawable.splash).into(imageView!!)

        linerProgress = findViewById<LinearLayout>(R.id.progressBar2)

        val appSignature = AppSignatureHelper(this)
        appSignature.appSignatures

        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE)
        // When the key is present the saved server date is reused; otherwise the device's current
        // date stands in until the first successful check stores one.
        if (sharedpreferences!!.contains(mypreference)) {
            Date = sharedpreferences?.getString(mypreference, "")

        } else {
            val dateFormat: DateFormat = SimpleDateFormat("dd/MM/yyyy")
            val date = java.util.Date()
            Date = dateFormat.format(date)

        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // The fullscreen flag is set both as the value and as the mask, so only that flag changes.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // Must precede dbcheck, because dbcheck can reach process_login, which calls urls!!.
        urls = APIClient.getClient().create(Api::class.java)
        realmdb()
        // Both rationale branches issue the same request with code 1. The answer arrives in
        // onRequestPermissionsResult, which is the only other path to dbcheck.
        if (ContextCompat.checkSelfPermission(this@SplashScreen, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this@SplashScreen, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this@SplashScreen, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
            } else {
                ActivityCompat.requestPermissions(this@SplashScreen, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
            }
        } else {
            dbcheck()
        }
    }
        /**
         * Request code 1 matches the request in onCreate. An empty grantResults, which happens
         * when the request is interrupted, is treated as a denial. After a denial only a toast is
         * shown and the splash screen stays open.
         */
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
            when (requestCode) {
                1 -> if (grantResults.size > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Checks the live permission state again before continuing, so dbcheck runs
                    // only when the grant has taken effect.
                    if (ContextCompat.checkSelfPermission(this@SplashScreen, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this@SplashScreen, "Permission Granted", Toast.LENGTH_SHORT).show()
                        dbcheck()
                    }
                } else {
                    Toast.makeText(this@SplashScreen, "Permission Denied", Toast.LENGTH_SHORT).show()
                }
            }
        }

    /**
     * Routes the user from the stored CustomerDetail rows and the network state. Zero rows means
     * no login has been saved, so the user goes straight to LoginActivity without any network
     * call.
     */
    fun dbcheck() {
        getPhnoeDetail()
        customerDetails = realm!!.where(CustomerDetail::class.java).findAll()
        if (customerDetails!!.size == 0) {
            startActivity(Intent(applicationContext, LoginActivity::class.java))
            Animatoo.animateSlideLeft(this)
            finish()
        } else {
            // Offline, the dialog cannot be dismissed. "Yes" opens wireless settings but leaves
            // this screen as it is. onResume only calls super, so coming back does not run dbcheck
            // again. "No" finishes the activity.
            if (utils.isNetworkEnabled(applicationContext)) {
                process_login()
            } else {
                val builder = AlertDialog.Builder(
                    this
                )
                builder.setMessage("Please Connect To Internet!!!")
                builder.setCancelable(false)
                builder.setPositiveButton("Yes",
                    object : DialogInterface.OnClickListener {
                        override fun onClick(di: DialogInterface, i: Int) {
                            startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
                        }
                    })
                builder.setNegativeButton("No",
                    object : DialogInterface.OnClickListener {
                        override fun onClick(di: DialogInterface, i: Int) {
                            finish()
                        }
                    })
                builder.show()
            }
        }
    }


    /**
     * Asks the server for the current version and compares its first entry with the fixed string
     * "2.6" as exact text, so "2.6" matches but "2.60" or "2.6.0" does not. A match continues to
     * process_login; any other value shows the update dialog. A failure only logs, and a non-2xx
     * reply does nothing.
     */
    fun versioncheck() {
        val appversion = urls!!.getAppversion(993)
        appversion?.enqueue(object : Callback<GetAppVersion?> {
            override fun onFailure(call: Call<GetAppVersion?>, t: Throwable) {
                Log.i("========", t.toString() + "")
            }

            override fun onResponse(
                call: Call<GetAppVersion?>,
                response: Response<GetAppVersion?>
            ) {
                val version = response.body()
                if (response.isSuccessful) {
                    // The body and a first element in data are assumed to exist whenever the
                    // status is successful.
                    val ver = version!!.data[0].ver
                    val currentVersion = "2.6"
                    if (ver == currentVersion) {
                        process_login()
                    } else {
                        appUpdateDailog()
                    }
                }
            }
        })
    }


    /**
     * The dialog cannot be cancelled. Its only button opens the store details page for this app's
     * own package name and finishes the activity, so the user cannot get past it.
     */
    fun appUpdateDailog() {

        val pInfo = this.packageManager.getPackageInfo(this.packageName, 0)
        val builder = AlertDialog.Builder(
            this
        )
        builder.setMessage("Please Update Your App")
        builder.setCancelable(false)
        builder.setPositiveButton("Ok",
            object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface, i: Int) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + pInfo.packageName)
                        )
                    )
                    finish()
                }
            })
        builder.show()
    }


    /**
     * Sends the device check and acts on the server's message. The reply arrives on the main
     * thread, where Retrofit delivers callbacks on Android, so the UI and the Realm calls in it
     * run there.
     */
    private fun process_login() {
        getPhnoeDetail()
        // Uses the first stored customer row. saveData keeps at most one such row, and dbcheck
        // only gets here when at least one exists.
        phone = customerDetails?.get(0)?.mobile

        pDialog_Getting_data = ProgressDialog(this)
        pDialog_Getting_data!!.setMessage("Getting Data...")
        pDialog_Getting_data!!.isIndeterminate = true
        pDialog_Getting_data!!.setCanceledOnTouchOutside(false)
        pDialog_Getting_data!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        pDialog_Getting_data!!.setCancelable(true)

        // Argument order is mobile, device id, manufacturer, model, OS release and the stored
        // date, matching the parameter order of checkMobile.
        val check_mobile = urls!!.checkMobile(
            phone,
            android_id,
            brand,
            device_model,
            device_version,
            Date
        )
        check_mobile?.enqueue(object : Callback<CheckMobileModel?> {
            // On a network failure, as on an error status, only the progress bar is hidden. The
            // user stays on the splash screen with no retry.
            override fun onFailure(call: Call<CheckMobileModel?>, t: Throwable) {
                Log.i("===============", t.toString() + "")
                linerProgress!!.visibility = View.GONE
            }

            override fun onResponse(
                call: Call<CheckMobileModel?>,
                response: Response<CheckMobileModel?>
            ) {

                val checkMobileModel = response.body()
                if (response.isSuccessful) {
                    checkMobileModel!!.status
                    // The server date is saved before the message is examined, so it is kept for
                    // every successful reply, including "New User" and the error dialogs. The next
                    // launch then sends this value as Date.
                    val currentdate = checkMobileModel.currentdate
                    val editor = sharedpreferences!!.edit()
                    editor.putString(mypreference, currentdate)
                    editor.apply()
                    val message = checkMobileModel.message
                    val dataList = checkMobileModel.dataList
                    val dataList1 = checkMobileModel.dataList1
                    val dataList2 = checkMobileModel.dataList2
                    val dataList3 = checkMobileModel.dataList3
                    val dataList4 = checkMobileModel.dataList4
                    // Messages are compared as exact, case-sensitive strings. A message that
                    // matches no branch falls through to the final else, which shows it in a
                    // dialog.
                    if (message == "New User") {
                        linerProgress!!.visibility = View.GONE
                        val intent = Intent(
                            applicationContext,
                            LoginActivity::class.java
                        )
                        startActivity(intent)
                        Animatoo.animateSlideLeft(this@SplashScreen)
                        finish()
                    } else 			if (message == "Success") {
                        saveData(dataList, dataList1, dataList2, dataList3, dataList4)
                        linerProgress!!.visibility = View.GONE
                        val intent = Intent(
                            applicationContext,
                            DashBoard::class.java
                        )
                        startActivity(intent)
                        Animatoo.animateSlideLeft(this@SplashScreen)
                        finish()
                    } else if (message == "Device Not Match") {
                        linerProgress!!.visibility = View.GONE
                        val intent = Intent(
                            applicationContext,
                            LoginActivity::class.java
                        )
                        startActivity(intent)
                        Animatoo.animateSlideLeft(this@SplashScreen)
                        finish()
                    } else if (message == "Your Application Expire") {
                        linerProgress!!.visibility = View.GONE
                        val alertDialogBuilder = androidx.appcompat.app.AlertDialog.Builder(this@SplashScreen)
                        alertDialogBuilder.setMessage(message)
                        alertDialogBuilder.setPositiveButton(
                            "Ok",
                            object : DialogInterface.OnClickListener {
                                override fun onClick(di: DialogInterface, i: Int) {
                                    finish()
                                }
                            })
                        alertDialogBuilder.show()
                    }else if (message == "Please Wait For Batch Start") {
                        linerProgress!!.visibility = View.GONE
                        val alertDialogBuilder = androidx.appcompat.app.AlertDialog.Builder(this@SplashScreen)
                        alertDialogBuilder.setMessage(message)
                        alertDialogBuilder.setPositiveButton(
                            "Ok",
                            object : DialogInterface.OnClickListener {
                                override fun onClick(di: DialogInterface, i: Int) {
                                    finish()
                                }
                            })
                        alertDialogBuilder.show()
                    }else if (message == "Please Register First Bimagyan Plus Application") {
                        linerProgress!!.visibility = View.GONE
                        val alertDialogBuilder = AlertDialog.Builder(this@SplashScreen)
                        alertDialogBuilder.setMessage(message)
                        alertDialogBuilder.setPositiveButton(
                            "Ok",
                            object : DialogInterface.OnClickListener {
                                override fun onClick(di: DialogInterface, i: Int) {
                                    openApp()
                                }
                            })
                        alertDialogBuilder.show()
                    } else if (message == "User Not Found") {
                        linerProgress!!.visibility = View.GONE
                        val alertDialogBuilder = AlertDialog.Builder(this@SplashScreen)
                        alertDialogBuilder.setMessage(message)
                        alertDialogBuilder.setPositiveButton(
                            "Ok",
                            object : DialogInterface.OnClickListener {
                                override fun onClick(di: DialogInterface, i: Int) {
                                    finish()
                                }
                            })
                        alertDialogBuilder.show()
                    } else {
                        linerProgress!!.visibility = View.GONE
                        val alertDialogBuilder = AlertDialog.Builder(this@SplashScreen)
                        alertDialogBuilder.setMessage(message)
                        alertDialogBuilder.setPositiveButton(
                            "Ok",
                            object : DialogInterface.OnClickListener {
                                override fun onClick(di: DialogInterface, i: Int) {
                                    finish()
                                }
                            })
                        alertDialogBuilder.show()
                    }
                } else {
                    linerProgress!!.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Writes the server lists into Realm, one transaction per list, so an exception in one list
     * does not undo the lists already committed. An empty data or data1 list leaves the existing
     * rows of that type untouched instead of clearing them. data2 is merged item by item by
     * content_id.
     */
    fun saveData(
        data: List<CheckMobileModel.Data>,
        data1: List<CheckMobileModel.Data1>,
        data2: List<CheckMobileModel.Data2>,
        data3: List<CheckMobileModel.Data3>,
        data4: List<CheckMobileModel.Data4>
    ) {

        //################### customerDetail ##################//
        realm?.executeTransaction { realm ->
            if (!data!!.isEmpty()) {
                // Deletes every stored customer before creating one new row, so only one
                // CustomerDetail ever exists. If the server sends three entries, only data[0] is
                // stored.
                customerDetails = realm.where(CustomerDetail::class.java).findAll()
                customerDetails!!.deleteAllFromRealm()
                customerDetail = realm.createObject(CustomerDetail::class.java)
                customerDetail.participent_id = data[0].participent_id
                customerDetail.name = data[0].name
                customerDetail.mobile = data[0].mobile
                customerDetail.emailid = data[0].emailid1
                customerDetail.batchid = data[0].batchid
                customerDetail.imeino = data[0].imeino
                customerDetail.model = data[0].model
                customerDetail.brand = data[0].brand
                customerDetail.android = data[0].android
                customerDetail.otp = data[0].otp
                customerDetail.otp_ganratetime = data[0].otp_ganratetime
                customerDetail.otp_endtime = data[0].otp_endtime
                customerDetail.otpactive = data[0].otpactive
                customerDetail.efrom = data[0].efrom
                customerDetail.isactive = data[0].isactive
                customerDetail.edate = data[0].edate
                customerDetail.auth_key = data[0].auth_key
                customerDetail.end_date = data[0].end_date
                customerDetail.batchid1 = data[0].batchid1
                customerDetail.batchname = data[0].batchname
                customerDetail.location = data[0].location
                customerDetail.startdate = data[0].startdate
                customerDetail.enddate = data[0].enddate
                customerDetail.efrom1 = data[0].efrom1
                customerDetail.edate1 = data[0].edate1
                customerDetail.isactive1 = data[0].isactive1
                customerDetail.batchtype = data[0].batchtype
                customerDetail.profileImage = data[0].profilepicture
                customerDetail.subcategoryid = data[0].subcategoryid
                customerDetail.callme = data[0].callme
                customerDetail.whatsapp = data[0].whatsapp
                customerDetail.direction = data[0].direction
                customerDetail.linkedin = data[0].linkedin
                customerDetail.designation = data[0].designation

                try {
                    // A null profilepicture makes matcher throw a NullPointerException, which the
                    // catch turns into saving the bundled default image. A non-URL string such as
                    // a bare file name takes the else branch to the same result.
                    if(Patterns.WEB_URL.matcher(data[0].profilepicture).matches())
                    {
                        // The Glide load is asynchronous and completes after the transaction has
                        // committed, so it is tied to the application: this screen finishes right
                        // after the sync. It skips both the memory and disk caches, so each sync
                        // fetches the picture again.
                        Glide.with(applicationContext)
                            .asBitmap()
                            .load(data[0].profilepicture)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.drawable.testing__).skipMemoryCache(true).into(object : CustomTarget<Bitmap?>() {
                                override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap?>?
                                ) {
                                    // Runs on the main thread after the download, long after the
                                    // transaction has closed, and overwrites the same profile
                                    // file.
                                    saveImage(resource)

                                }

                                override fun onLoadCleared(placeholder: Drawable?) {}
                            })
                    }
                    else
                    {
                        // Decoded and written synchronously inside the transaction, so the default
                        // image is on disk before the dashboard opens.
                        val myLogo = BitmapFactory.decodeResource(resources, R.drawable.testing__)
                        saveImage(myLogo)
                    }

                } catch (e: Exception) {
                    val myLogo = BitmapFactory.decodeResource(resources, R.drawable.testing__)
                    saveImage(myLogo)
                }
            }
        }

        // Nothing from this list is stored
        realm?.executeTransaction {
        }

        realm?.executeTransaction { realm ->
            if (!data1!!.isEmpty()) {
                // Replace-all: every stored card is deleted and one row is created per received
                // element, so the stored cards always mirror the latest non-empty list.
                digitalCards = realm.where(DigitalCard::class.java).findAll()
                digitalCards!!.deleteAllFromRealm()
                for (i in data1.indices) {
                    digitalCard = realm!!.createObject(DigitalCard::class.java)
                    digitalCard.url = data1[i]!!.url
                    digitalCard.urlid = data1[i]!!.urlid
                    digitalCard.longurl = data1[i]!!.longurl
                    digitalCard.auth_key = data1[i]!!.authKey
                    digitalCard.createdon = data1[i]!!.createdon
                    digitalCard.tempid = data1[i]!!.tempid
                    digitalCard.customerid = data1[i]!!.customerid
                }
            }
        }

            // Each item is built unmanaged first. copyToRealmOrUpdate works by primary key, so
            // ContentData must declare one. The action value then decides the outcome.
            realm?.executeTransaction { realm ->
                if (!data2!!.isEmpty()) {
                    for (i in data2.indices) {
                        val contentData = ContentData()
                        contentData.to_date = data2[i].to_date
                        contentData.content_id = data2[i].content_id
                        contentData.parent_id = data2[i].parent_id
                        contentData.sub_menu_id = data2[i].sub_menu_id
                        contentData.heading_name = data2[i].heading_name
                        contentData.heading_description = data2[i].heading_description
                        contentData.content_type = data2[i].content_type
                        contentData.file_type = data2[i].file_type
                        contentData.content_status = data2[i].content_status
                        contentData.demo_version = data2[i].demo_version
                        contentData.license_version = data2[i].license_version
                        contentData.article_source = data2[i].article_source
                        contentData.article_date = data2[i].article_date
                        contentData.language = data2[i].language
                        contentData.color = data2[i].color
                        contentData.concat = data2[i].concat
                        contentData.publishdate = data2[i].publishdate
                        contentData.enddate = data2[i].enddate
                        contentData.eventid = data2[i].eventid
                        contentData.action = data2[i].action
                        contentData.edate = data2[i].edate
                        // Insert only when no row with this content_id exists. When one already
                        // exists, the fields just received are applied only by the action "1"
                        // branch.
                        val cont = realm.where(ContentData::class.java).equalTo("content_id", data2[i].content_id).findFirst()
                        if (cont == null) {
                            realm.copyToRealmOrUpdate(contentData)
                        }
                        // Copying the stored rows back onto themselves leaves them as they were.
                        // For action "0" an existing row keeps its old fields, and a new one keeps
                        // the fields inserted above.
                        if (data2[i].action == "0") {
                            val storedRows = realm.where(ContentData::class.java)
                                .equalTo("content_id", data2[i].content_id).findAll()

                            realm!!.copyToRealmOrUpdate(storedRows)
                        }
                        // Action "1" overwrites the stored row with the new fields and an empty
                        // imagePath. For example, an existing content_id with action "1" gets all
                        // server fields and loses its saved image path.
                        if (data2[i].action == "1") {
                            contentData.imagePath = ""
                            realm.copyToRealmOrUpdate(contentData)
                        }
                        // Action "2" deletes every row with this content_id. An id not stored
                        // before is inserted at the top of the loop and removed here, so the net
                        // effect is nothing stored.
                        if (data2[i].action == "2") {
                            val storedRows = realm.where(ContentData::class.java)
                                .equalTo("content_id", data2[i].content_id).findAll()

                            storedRows.deleteAllFromRealm()
                        } else {
                            val storedRows = realm.where(ContentData::class.java)
                                .equalTo("content_id", data2[i].content_id).findAll()
                            realm.copyToRealmOrUpdate(storedRows)
                        }
                    }
                }
            }

        // Nothing from this list is stored
        realm?.executeTransaction {
        }
    }

    /**
     * Fills the device fields sent with checkMobile. It is called in both dbcheck and
     * process_login, so the values are current when the request is built. mac and product_code are
     * fixed constants, and app_vr is the same "2.6" string that versioncheck compares against.
     */
    fun getPhnoeDetail() {
        android_id = Settings.Secure.getString(applicationContext.contentResolver,
                Settings.Secure.ANDROID_ID)
        brand = Build.MANUFACTURER
        device_model = Build.MODEL
        mac = "02:00:00:00:00:00"
        device_version = Build.VERSION.RELEASE
        app_vr = "2.6"
        product_code = "125"
    }



    /**
     * Opens the default Realm configuration. Every later Realm access in this class goes through
     * this one instance.
     */
    fun realmdb() {
        realm = Realm.getDefaultInstance()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * If the companion package is installed, its launcher intent is started and this screen stays
     * open. Otherwise the store page for that package opens and this activity finishes.
     */
    internal fun openApp() {
        if (isAppInstalled(this, "com.bimagyanplus")) {
            val LaunchIntent = packageManager.getLaunchIntentForPackage("com.bimagyanplus")
            startActivity(LaunchIntent)
        } else {
            val appPackageName = "com.bimagyanplus"
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
            finish()
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, which becomes false.
     * A null packageName throws a NullPointerException at the !! rather than returning false.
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

    /**
     * Queues a DownloadManager request for the given address with a notification on completion.
     * The target is profile/My_profile.jpg under the app's files directory, and the folder is
     * created first when missing.
     */
    fun dwnimg(uri: String) {
        val folderPath = applicationContext.filesDir.absoluteFile.toString() + File.separator + "profile"
        val file = File(folderPath)
        if (!file.exists()) {
            file.mkdir()
        }
        val fileName = File(file, "My_profile.jpg")
        val manager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
        val downloadUri = Uri.parse(uri)
        val request = DownloadManager.Request(
            downloadUri
        )
        request.setTitle("My File")
        request.setDescription("Downloading")
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setDestinationUri(Uri.parse(fileName.toString()))
        manager.enqueue(request)
    }

    /**
     * Writes the bitmap to files/profile/My_profile.jpg, replacing any earlier picture. If the
     * folder is missing and mkdirs fails, nothing is written and null is returned. Otherwise the
     * path is returned even when writing threw, because the exception is only printed.
     */
    internal fun saveImage(myBitmap: Bitmap): String? {
        var savedImagePath: String? = null
        val folderPath = applicationContext.filesDir.absoluteFile.toString() + File.separator + "profile"
        val file = File(folderPath)
        var dirReady = true
        if (!file.exists()) {
            dirReady = file.mkdirs()
        }
        if (dirReady) {
            val fileName = File(file, "My_profile.jpg")
            savedImagePath = fileName.absolutePath
            try {
                val out = FileOutputStream(fileName)
                // The stream receives myBitmap exactly as passed in, compressed as JPEG at quality
                // 100.
                val bm = Bitmap.createScaledBitmap(myBitmap, 300, 300, true)
                val outputBitmap =
                    getRoundedRectBitmap(bm, 100)
                myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Broadcasts a media-scan request for the saved file's path after every write attempt
            // in the prepared folder.
            galleryAddPic(savedImagePath)
        }
        return savedImagePath
    }

    private fun galleryAddPic(imagePath: String) {
        val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val f = File(imagePath)
        val contentUri = Uri.fromFile(f)
        mediaScanIntent.data = contentUri
        sendBroadcast(mediaScanIntent)
    }

    /**
     * Returns a new 400x400 ARGB bitmap. A filled circle of radius 50 is drawn at (50,50), then
     * the input is drawn with SRC_IN, which keeps source pixels only where the circle is. For a
     * 300x300 input, its top-left 200x200 region is copied to the same place, and only the
     * 100-pixel-wide disc in the corner stays visible; the rest is transparent.
     */
    fun getRoundedRectBitmap(
        bitmap: Bitmap?,
        pixels: Int
    ): Bitmap? {
        var result: Bitmap? = null
        try {
            // An OutOfMemoryError here leaves result null. One thrown later returns a partly drawn
            // bitmap, because both caught errors are swallowed.
            result = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(result)
            val color = -0xbdbdbe
            val paint = Paint()
            val rect: Rect = android.graphics.Rect(0, 0, 200, 200)
            paint.setAntiAlias(true)
            canvas.drawARGB(0, 0, 0, 0)
            paint.setColor(color)
            canvas.drawCircle(50f, 50f, 50f, paint)
            paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, rect, rect, paint)
            }
        } catch (e: NullPointerException) {
        } catch (e: OutOfMemoryError) {
        }
        return result
    }
}
