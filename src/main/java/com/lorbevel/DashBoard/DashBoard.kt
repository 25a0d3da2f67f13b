/*
 * Hosts the home screen: it greets the stored customer, lists dashboard tiles in a two-column grid
 * and, on refresh, syncs customer, card and content records from the server into the local Realm
 * database. The refresh path runs dbcheck, which either sends the user to login or calls
 * process_login, which posts device details and the last server date, then routes on the returned
 * message and passes the lists to saveData. The activity's single Realm instance is shared by
 * every method that reads or writes records, as are the shared preferences holding the server
 * date. On start it also asks for a profile photo if none is stored, and it starts a Play
 * immediate update when one is offered.
 */
package com.lorbevel.DashBoard

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blogspot.atifsoftwares.animatoolib.Animatoo
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lorbevel.Login.LoginActivity
import com.lorbevel.Model.CheckMobileModel
import com.lorbevel.Model.GetAppVersion
import com.lorbevel.Network.APIClient
import com.lorbevel.Network.Api
import com.lorbevel.ProfileUpload.ProfileActivity
import com.lorbevel.R
import com.lorbevel.RealmDB.ContentData
import com.lorbevel.RealmDB.CustomerDetail
import com.lorbevel.RealmDB.CustomerDeviceDetail
import com.lorbevel.RealmDB.CustomerProductDetail
import com.lorbevel.RealmDB.DigitalCard
import com.lorbevel.RealmDB.ImageSlider
import com.lorbevel.Tool.Utils
import com.lorbevel.infoActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.Task

import io.realm.Realm
import io.realm.RealmResults

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DashBoard : AppCompatActivity() {
    /**
     * Preferences file opened in onCreate; the same string in mypreference serves as both the file
     * name and the key inside it.
     */
    var sharedpreferences: SharedPreferences? = null
    val mypreference = "date"
    /**
     * Date sent with checkMobile; it holds the server's currentdate from the last successful sync,
     * or "01/01/2000" before any sync.
     */
    var date: String? = null
    var pDialog_Getting_data: ProgressDialog? = null
    var goodmorningimg: ImageView? = null
    var refreshbutton: ImageView? = null
    var goodmorningtxt: TextView? = null
    var infobutton: ImageView? = null
    var urls: Api? = null
    /**
     * Opened once in onCreate on the main thread; the greeting, the profile check, dbcheck and
     * saveData all query through this instance, so it must exist before any of them run.
     */
    var realm: Realm? = null
    var imageView: ImageView? = null

    /**
     * Assigned only in setUpdateAction, just before it is registered, so it is read only after
     * that point.
     */
    private lateinit var updateListener: InstallStateUpdatedListener
    var digitalCards: RealmResults<DigitalCard>? = null
    var imageSliders: RealmResults<ImageSlider>? = null
    /**
     * Set by dbcheck and by the first saveData transaction; process_login reads its first row's
     * mobile, so dbcheck must run before process_login.
     */
    var customerDetails: RealmResults<CustomerDetail>? = null
    var customerDeviceDetails: RealmResults<CustomerDeviceDetail>? = null
    var customerProductDetails: RealmResults<CustomerProductDetail>? = null
    /**
     * These record holders are reassigned inside saveData's transactions to the objects Realm
     * creates.
     */
    var customerDetail = CustomerDetail()
    var customerDeviceDetail = CustomerDeviceDetail()
    var customerProductDetail = CustomerProductDetail()
    var digitalCard = DigitalCard()
    var imageSlider = ImageSlider()
    val utils = Utils()

    /**
     * Filled by getPhnoeDetail; of these, only android_id, brand, device_model and device_version
     * are sent to the server, together with phone.
     */
    var android_id: String? = null
    var brand: String? = null
    var device_model: String? = null
    var mac: String? = null
    var phone: String? = null
    var device_version: String? = null
    var app_vr: String? = null
    var product_code: String? = null

    /**
     * Builds the screen, loads the saved server date, opens Realm and the API client, wires the
     * buttons and tiles, then runs the greeting, profile-photo and update checks in that order,
     * all of which need the Realm instance opened above.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dash_board)
        supportActionBar?.hide()
        imageView = findViewById(R.id.imageView)
        Glide.with(this).load(R.drawable.splash).into(imageView!!)
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE)
        // Before the first sync nothing is stored under the key, so the fixed start date is used
        // instead.
        if (sharedpreferences!!.contains(mypreference)) {
            date = sharedpreferences?.getString(mypreference, "")
        } else {
            val sdf = SimpleDateFormat("dd/MM/yyyy")
            date = "01/01/2000"
        }
        realm = Realm.getDefaultInstance()
        urls = APIClient.getClient().create(Api::class.java)
        goodmorningimg = findViewById(R.id.good_morning_img)
        goodmorningtxt = findViewById(R.id.good_morning_txt)
        refreshbutton = findViewById(R.id.refresh_button)
        infobutton = findViewById(R.id.info_button)
        // Gives the refresh icon a rotation as soon as the screen opens.
        val animation = AnimationUtils.loadAnimation(applicationContext, R.anim.rotate)
        refreshbutton?.startAnimation(animation)
        animation.repeatCount = Animation.INFINITE
        animation.start()
        // Each tap replays the rotation, then syncs only when a network is available; otherwise
        // the dialog's Ok closes the activity.
        refreshbutton?.setOnClickListener {
            val clickAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.rotate)
            findViewById<ImageView>(R.id.refresh_button).startAnimation(clickAnimation)
            if (utils.isNetworkEnabled(applicationContext)) {
                dbcheck()
            } else {
                val alertDialog = AlertDialog.Builder(this)
                alertDialog.setMessage("Please Connect To Internet!!!")
                alertDialog.setPositiveButton("Ok") { dialog, which -> // It is used for Ok Button
                    finish()
                }
                alertDialog.show()
            }
        }
        infobutton?.setOnClickListener {
            val intent = Intent(applicationContext, infoActivity::class.java)
            startActivity(intent)
            Animatoo.animateSlideLeft(this)
        }
        val recyclerView = findViewById<RecyclerView>(R.id.sample_recyclerView)
        // The tiles are laid out two per row.
        val gridLayoutManager = GridLayoutManager(applicationContext, 2)
        recyclerView.layoutManager = gridLayoutManager
        val dashBoardAdapter = DashBoardAdapter(this, ImageText.getDashboardTiles())
        recyclerView.adapter = dashBoardAdapter
        get_greeting()
        profil_photo()
        checkInAppUpdate()
    }

    /**
     * Greets by time of day using the name from the stored customer rows; since the loop keeps
     * overwriting, the name from the last row is used, and it stays empty when there are none.
     */
    private fun get_greeting() {
        var username = ""
        val customerDetails = realm!!.where(CustomerDetail::class.java).findAll()
        var x = 0
        val count = customerDetails.size
        while (x < count) {
            val customerDetail = customerDetails[x]
            username = customerDetail?.name!!
            x++
        }
        // The "HH" pattern yields a 24-hour value from 00 to 23, so every hour falls into exactly
        // one of the four ranges below.
        val dateFormat = SimpleDateFormat("HH")
        val date = Date()
        val hourText = dateFormat.format(date)
        val hour = (hourText ?: "").toInt()
        // For example 09 gives morning with the sunrise icon, 14 gives afternoon, 17 gives evening
        // with the sunset icon and 20 gives evening with the night icon.
        if (hour in 0..11) {
            goodmorningtxt?.text = "Good Morning , $username"
            goodmorningimg?.setImageResource(R.drawable.ic_sunrise)
        } else if (hour in 12..15) {
            goodmorningtxt?.text = "Good Afternoon, $username"
            goodmorningimg?.setImageResource(R.drawable.ic_sun)
        } else if (hour in 16..17) {
            goodmorningtxt?.text = "Good Evening, $username"
            goodmorningimg?.setImageResource(R.drawable.ic_sunset)
        } else if (hour in 18..23) {
            goodmorningtxt?.text = "Good Evening, $username"
            goodmorningimg?.setImageResource(R.drawable.ic_night)
        }
    }

    /**
     * Fetches the server's app version and compares the first entry's ver with the literal "2.6";
     * any other string, lower as well as higher, shows the forced update dialog, and a match
     * reruns the profile-photo check.
     */
    fun versioncheck() {
        val getappversion = urls!!.getAppversion(993)
        getappversion?.enqueue(object : Callback<GetAppVersion?> {
            override fun onResponse(call: Call<GetAppVersion?>, response: Response<GetAppVersion?>) {
                val appVersion = response.body()
                // A non-successful response and a network failure both leave the screen unchanged
                // apart from a log line on failure.
                if (response.isSuccessful) {
                    val currentversion = appVersion!!.data[0].ver
                    if (currentversion != "2.6") {
                        appUpdateDailog()
                    } else {
                        profil_photo()
                    }
                }
            }

            override fun onFailure(call: Call<GetAppVersion?>, t: Throwable) {
                Log.i("========", t.toString())
            }
        })
    }

    /**
     * Reads the first stored customer; when it has no profile image, a dialog that cannot be
     * dismissed any other way sends the user to the profile screen.
     */
    private fun profil_photo() {
        val customerDetails = realm!!.where(CustomerDetail::class.java).findAll()
        val customerDetail = customerDetails[0]
        val profileuri = customerDetail?.profileImage
        if (profileuri == null) {
            val alertDialog = AlertDialog.Builder(this)
            alertDialog.setMessage("Please Update Your Profile Photo First")
            alertDialog.setCancelable(false)
            alertDialog.setPositiveButton("Ok") { dialog, which -> // It is used for Ok Button
                val intent = Intent(applicationContext, ProfileActivity::class.java)
                startActivity(intent)
                Animatoo.animateSlideLeft(this@DashBoard)
            }
            alertDialog.show()
        }
    }

    /**
     * Shows a dialog that cannot be cancelled; its Ok opens the store page for this package
     * through a market URI and then closes the activity.
     */
    fun appUpdateDailog() {
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setMessage("Please Update Your App")
        alertDialog.setCancelable(false)
        alertDialog.setPositiveButton("Ok") { dialog1, which -> // It is used for Ok Button
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageInfo.packageName)))
            finish()
        }
        alertDialog.show()
    }

    /**
     * Collects device details, shows a spinner, and posts them with the stored mobile and last
     * server date to checkMobile; the response message then decides whether to save data, return
     * to login or close with a notice.
     */
    private fun process_login() {
        getPhnoeDetail()
        phone = customerDetails?.get(0)?.mobile
        pDialog_Getting_data = ProgressDialog(this)
        pDialog_Getting_data!!.setMessage("Getting Data...")
        pDialog_Getting_data!!.isIndeterminate = true
        pDialog_Getting_data!!.setCanceledOnTouchOutside(false)
        pDialog_Getting_data!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        // The spinner ignores taps outside it but can still be closed with back, which does not
        // cancel the request.
        pDialog_Getting_data!!.setCancelable(true)
        pDialog_Getting_data!!.show()
        val call = urls!!.checkMobile(phone, android_id, brand, device_model, device_version, date)
        call?.enqueue(object : Callback<CheckMobileModel?> {
            override fun onResponse(call: Call<CheckMobileModel?>, response: Response<CheckMobileModel?>) {
                Log.i("===============", response.toString())
                val checkMobileModel = response.body()
                if (response.isSuccessful) {
                    // The server's current date is saved before the message is examined, so any
                    // successful response advances the date sent on the next sync, whatever the
                    // message.
                    val message = checkMobileModel!!.message
                    val date = checkMobileModel.currentdate
                    val editor = sharedpreferences!!.edit()
                    editor.putString(mypreference, date)
                    editor.apply()
                    val data = checkMobileModel.dataList
                    val data1 = checkMobileModel.dataList1
                    val data2 = checkMobileModel.dataList2
                    val data3 = checkMobileModel.dataList3
                    val data4 = checkMobileModel.dataList4
                    when (message) {
                        "New User" -> {
                            if (data.isEmpty()) {
                                pDialog_Getting_data!!.dismiss()
                                val intent = Intent(applicationContext, LoginActivity::class.java)
                                startActivity(intent)
                                Animatoo.animateSlideLeft(this@DashBoard)
                                finish()
                            }
                        }
                        "Success" -> {
                            // Writes the five lists to Realm before the spinner is dismissed.
                            saveData(data, data1, data2, data3, data4)
                            pDialog_Getting_data!!.dismiss()
                        }
                        "Device Not Match" -> {
                            pDialog_Getting_data!!.dismiss()
                            val intent = Intent(applicationContext, LoginActivity::class.java)
                            startActivity(intent)
                            Animatoo.animateSlideLeft(this@DashBoard)
                            finish()
                        }
                        "Your Application Expire" -> {
                            pDialog_Getting_data!!.dismiss()
                            val alertDialog = AlertDialog.Builder(this@DashBoard)
                            alertDialog.setMessage(message)
                            alertDialog.setPositiveButton("Ok") { dialog, which -> // It is used for Ok Button
                                finish()
                            }
                            alertDialog.show()
                        }
                        "Please Wait For Batch Start" -> {
                            pDialog_Getting_data!!.dismiss()
                            val alertDialog = AlertDialog.Builder(this@DashBoard)
                            alertDialog.setMessage(message)
                            alertDialog.setPositiveButton("Ok") { dialog, which -> // It is used for Ok Button
                                finish()
                            }
                            alertDialog.show()
                        }
                        "Please Register First Bimagyan Plus Application" -> {
                            pDialog_Getting_data!!.dismiss()
                            val alertDialog = AlertDialog.Builder(this@DashBoard)
                            alertDialog.setMessage(message)
                            alertDialog.setPositiveButton("Ok") { dialog, which -> // It is used for Ok Button
                                finish()
                            }
                            alertDialog.show()
                        }
                        "User Not Found" -> {
                            pDialog_Getting_data!!.dismiss()
                            val alertDialog = AlertDialog.Builder(this@DashBoard)
                            alertDialog.setMessage(message)
                            alertDialog.setPositiveButton("Ok") { dialog, which -> // It is used for Ok Button
                                finish()
                            }
                            alertDialog.show()
                        }
                        else -> {
                            pDialog_Getting_data!!.dismiss()
                            val alertDialog = AlertDialog.Builder(this@DashBoard)
                            alertDialog.setMessage(message)
                            alertDialog.setPositiveButton("Ok") { dialog, which -> // It is used for Ok Button
                                finish()
                            }
                            alertDialog.show()
                        }
                    }
                } else {
                    pDialog_Getting_data!!.dismiss()
                }
            }

            override fun onFailure(call: Call<CheckMobileModel?>, t: Throwable) {
                Log.i("===============", t.toString())
                pDialog_Getting_data!!.dismiss()
            }
        })
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to files/profile/My_profile.jpg in app storage,
     * replacing any earlier file, then asks the media scanner to index it.
     */
    fun saveImage(image: Bitmap): String? {
        var savedImagePath: String? = null
        val imageFileName = "My_profile.jpg"
        val storageDir = File(this.applicationContext.filesDir.absoluteFile.toString() + File.separator + "profile")
        var success = true
        // The directory is created on first use; a failed mkdirs leaves success false, so nothing
        // is written and null is returned.
        if (!storageDir.exists()) {
            success = storageDir.mkdirs()
        }
        if (success) {
            val imageFile = File(storageDir, imageFileName)
            savedImagePath = imageFile.absolutePath
            // A write error is only printed, so the path is still returned and the scan still
            // requested after an exception.
            try {
                val fOut = FileOutputStream(imageFile)
                image.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
                fOut.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Add the image to the system gallery
            galleryAddPic(savedImagePath!!)
        }
        return savedImagePath
    }

    /**
     * Sends a media-scanner broadcast for the file URI so the image can be indexed.
     */
    private fun galleryAddPic(imagePath: String) {
        val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val f = File(imagePath)
        val contentUri = Uri.fromFile(f)
        mediaScanIntent.data = contentUri
        this.sendBroadcast(mediaScanIntent)
    }

    /**
     * Applies one sync response to Realm in separate transactions: the customer row is replaced
     * from the first element of data, digital cards are replaced as a set, and content rows are
     * inserted, updated or deleted one by one according to each item's action; an empty list
     * leaves its stored records as they are.
     */
    fun saveData(data: List<CheckMobileModel.Data?>, data1: List<CheckMobileModel.Data1?>, data2: List<CheckMobileModel.Data2?>, data3: List<CheckMobileModel.Data3?>, data4: List<CheckMobileModel.Data4?>) {
        realm?.executeTransaction(Realm.Transaction { realm: Realm? ->
            if (!data.isEmpty()) {
                // Every existing customer row is deleted first, so after this transaction exactly
                // one row exists, built from data[0]; any further elements are ignored.
                customerDetails = realm!!.where(CustomerDetail::class.java).findAll()
                customerDetails!!.deleteAllFromRealm()
                customerDetail = realm!!.createObject(CustomerDetail::class.java)
                customerDetail.participent_id = data[0]!!.participent_id
                customerDetail.name = data[0]!!.name
                customerDetail.mobile = data[0]!!.mobile
                customerDetail.emailid = data[0]!!.emailid1
                customerDetail.batchid = data[0]!!.batchid
                customerDetail.imeino = data[0]!!.imeino
                customerDetail.model = data[0]!!.model
                customerDetail.brand = data[0]!!.brand
                customerDetail.android = data[0]!!.android
                customerDetail.otp = data[0]!!.otp
                customerDetail.otp_ganratetime = data[0]!!.otp_ganratetime
                customerDetail.otp_endtime = data[0]!!.otp_endtime
                customerDetail.otpactive = data[0]!!.otpactive
                customerDetail.efrom = data[0]!!.efrom
                customerDetail.isactive = data[0]!!.isactive
                customerDetail.edate = data[0]!!.edate
                customerDetail.auth_key = data[0]!!.auth_key
                customerDetail.end_date = data[0]!!.end_date
                customerDetail.batchid1 = data[0]!!.batchid1
                customerDetail.batchname = data[0]!!.batchname
                customerDetail.location = data[0]!!.location
                customerDetail.startdate = data[0]!!.startdate
                customerDetail.enddate = data[0]!!.enddate
                customerDetail.efrom1 = data[0]!!.efrom1
                customerDetail.edate1 = data[0]!!.edate1
                customerDetail.isactive1 = data[0]!!.isactive1
                customerDetail.batchtype = data[0]!!.batchtype
                customerDetail.profileImage = data[0]!!.profilepicture
                customerDetail.subcategoryid = data[0]!!.subcategoryid
                customerDetail.callme = data[0]!!.callme
                customerDetail.whatsapp = data[0]!!.whatsapp
                customerDetail.direction = data[0]!!.direction
                customerDetail.linkedin = data[0]!!.linkedin
                customerDetail.designation = data[0]!!.designation
                try {
                    // A profile picture that matches the web URL pattern is downloaded as a bitmap
                    // with both Glide caches bypassed, so the current server image is fetched each
                    // time; saving happens later in onResourceReady, after this transaction has
                    // finished.
                    val isValidUrl = Patterns.WEB_URL.matcher(data[0]!!.profilepicture).matches()
                    if (isValidUrl) {
                        Glide.with(this@DashBoard)
                                .asBitmap()
                                .load(data[0]!!.profilepicture)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .into(object : CustomTarget<Bitmap?>() {
                                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                                        saveImage(resource)
                                    }

                                    override fun onLoadCleared(placeholder: Drawable?) {
                                    }
                                })
                    } else {
                        val bm = BitmapFactory.decodeResource(resources, R.drawable.testing__)
                        saveImage(bm)
                    }
                } catch (e: Exception) {
                    val bm = BitmapFactory.decodeResource(resources, R.drawable.testing__)
                    saveImage(bm)
                }
            }
        })
        realm?.executeTransaction(Realm.Transaction { realm: Realm? ->
        })
        realm?.executeTransaction(Realm.Transaction { realm: Realm? ->
            if (!data1.isEmpty()) {
                // When cards arrive, all stored cards are removed and recreated from the list, so
                // cards missing from the response disappear.
                digitalCards = realm!!.where(DigitalCard::class.java).findAll()
                digitalCards!!.deleteAllFromRealm()
                for (u in data1.indices) {
                    digitalCard = realm!!.createObject(DigitalCard::class.java)
                    digitalCard.url = data1[u]!!.url
                    digitalCard.urlid = data1[u]!!.urlid
                    digitalCard.longurl = data1[u]!!.longurl
                    digitalCard.auth_key = data1[u]!!.authKey
                    digitalCard.createdon = data1[u]!!.createdon
                    digitalCard.tempid = data1[u]!!.tempid
                    digitalCard.customerid = data1[u]!!.customerid
                }
            }
        })
        realm?.executeTransaction(Realm.Transaction { realm: Realm? ->
            if (!data2.isEmpty()) {
                for (u in data2.indices) {
                    // Built as an unmanaged object and copied in by the upserts below, which match
                    // rows through the model's primary key.
                    val contentData = ContentData()
                    contentData.to_date = data2[u]!!.to_date
                    contentData.content_id = data2[u]!!.content_id
                    contentData.parent_id = data2[u]!!.parent_id
                    contentData.sub_menu_id = data2[u]!!.sub_menu_id
                    contentData.heading_name = data2[u]!!.heading_name
                    contentData.heading_description = data2[u]!!.heading_description
                    contentData.content_type = data2[u]!!.content_type
                    contentData.file_type = data2[u]!!.file_type
                    contentData.content_status = data2[u]!!.content_status
                    contentData.demo_version = data2[u]!!.demo_version
                    contentData.license_version = data2[u]!!.license_version
                    contentData.article_source = data2[u]!!.article_source
                    contentData.article_date = data2[u]!!.article_date
                    contentData.language = data2[u]!!.language
                    contentData.color = data2[u]!!.color
                    contentData.concat = data2[u]!!.concat
                    contentData.publishdate = data2[u]!!.publishdate
                    contentData.enddate = data2[u]!!.enddate
                    contentData.eventid = data2[u]!!.eventid
                    contentData.action = data2[u]!!.action
                    contentData.edate = data2[u]!!.edate
                    // A content_id that is not stored yet is inserted first, so the action checks
                    // below always find a row for it.
                    if (realm!!.where(ContentData::class.java).equalTo("content_id", data2[u]!!.content_id).findFirst() == null) {
                        realm!!.copyToRealmOrUpdate(contentData)
                    }
                    if (data2[u]!!.action == "0") {
                        val storedRows = realm!!.where(ContentData::class.java).equalTo("content_id", data2[u]!!.content_id).findAll()
                        realm!!.copyToRealmOrUpdate(storedRows)
                    }
                    // Action "1" clears imagePath and upserts the incoming fields, so the stored
                    // row loses any saved image path.
                    if (data2[u]!!.action == "1") {
                        contentData.imagePath = ""
                        realm!!.copyToRealmOrUpdate(contentData)
                    }
                    // Action "2" removes every row with this content_id; for example a new item
                    // arriving with action "2" is inserted above and then deleted here, leaving no
                    // row.
                    if (data2[u]!!.action == "2") {
                        val storedRows = realm!!.where(ContentData::class.java).equalTo("content_id", data2[u]!!.content_id).findAll()
                        storedRows.deleteAllFromRealm()
                    } else {
                        val storedRows = realm!!.where(ContentData::class.java).equalTo("content_id", data2[u]!!.content_id).findAll()
                        realm!!.copyToRealmOrUpdate(storedRows)
                    }
                }
            }
        })
        realm?.executeTransaction(Realm.Transaction { realm: Realm? ->
        })
    }

    /**
     * Fills the device fields from the Android ID and Build values; mac, app_vr and product_code
     * are fixed literals.
     */
    fun getPhnoeDetail() {
        android_id = Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
        brand = Build.MANUFACTURER
        device_model = Build.MODEL
        mac = "02:00:00:00:00:00"
        device_version = Build.VERSION.RELEASE
        app_vr = "2.6"
        product_code = "125"
    }

    /**
     * Entry point for a sync: without a stored customer the user goes to login and this screen
     * closes; with one, a network check decides between process_login and a dialog that closes the
     * app.
     */
    fun dbcheck() {
        getPhnoeDetail()
        // This query also sets the field that process_login reads the mobile number from.
        customerDetails = realm!!.where(CustomerDetail::class.java).findAll()
        if (customerDetails!!.size == 0) {
            val intent = Intent(applicationContext, LoginActivity::class.java)
            startActivity(intent)
            Animatoo.animateSlideLeft(this)
            finish()
        } else {
            if (utils.isNetworkEnabled(applicationContext)) {
                process_login()
            } else {
                val alertDialog = AlertDialog.Builder(this)
                alertDialog.setMessage("Please Connect To Internet!!!")
                alertDialog.setPositiveButton("Ok") { dialog, which -> // It is used for Ok Button
                    finish()
                }
                alertDialog.show()
            }
        }
    }

    /**
     * Replaces direct back navigation with a confirmation; only "Yes" closes the activity.
     */
    override fun onBackPressed() {
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setMessage("Are You Sure, You want to Exit This App?")
        alertDialog.setPositiveButton("Yes") { dialog, which -> // It is used for Ok Button
            finish()
        }
        alertDialog.setNegativeButton("No") { dialog, which -> }
        alertDialog.show()
    }

    /**
     * Asks Play for update information and, only after that request succeeds, passes the task on
     * for the immediate-update check.
     */
    private fun checkInAppUpdate() {
        val appUpdateManager = AppUpdateManagerFactory.create(baseContext)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo -> handleUpdate(appUpdateManager, appUpdateInfoTask) }
    }

    /**
     * Always chooses the immediate flow, so handleFlexibleUpdate is not reached from here.
     */
    private fun handleUpdate(appUpdateManager: AppUpdateManager, appUpdateInfoTask: Task<AppUpdateInfo>) {
        handleImmediateUpdate(appUpdateManager, appUpdateInfoTask)
    }

    /**
     * Reading the task's result is valid here because this runs only from the success listener;
     * the full-screen flow starts when an update is available or already in progress and immediate
     * updates are allowed, with REQUEST_UPDATE as the request code.
     */
    private fun handleImmediateUpdate(appUpdateManager: AppUpdateManager, appUpdateInfoTask: Task<AppUpdateInfo>) {
        if ((appUpdateInfoTask.result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        || appUpdateInfoTask.result.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) && appUpdateInfoTask.result.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            appUpdateManager.startUpdateFlowForResult(appUpdateInfoTask.result, AppUpdateType.IMMEDIATE, this, REQUEST_UPDATE)
        }
    }

    /**
     * Shows a custom dialog offering UPDATE or LATER; UPDATE starts listening for install progress
     * only if a flexible update is still available and allowed.
     */
    private fun handleFlexibleUpdate(appUpdateManager: AppUpdateManager, appUpdateInfoTask: Task<AppUpdateInfo>) {
        val viewGroup = findViewById<ViewGroup>(android.R.id.content)
        val dialogView: View = LayoutInflater.from(this).inflate(R.layout.alertbox, viewGroup, false)
        val alertDialog = AlertDialog.Builder(this)
        val imageIcon = dialogView.findViewById<ImageView>(R.id.imageIcon)
        val buttonOk = dialogView.findViewById<TextView>(R.id.buttonOk)
        buttonOk.text = "UPDATE"
        val buttonCancel = dialogView.findViewById<TextView>(R.id.buttonCancel)
        buttonCancel.visibility = View.VISIBLE
        buttonCancel.text = "LATER"
        val txtVwTitle = dialogView.findViewById<TextView>(R.id.txtVwTitle)
        val txtAlertMessage = dialogView.findViewById<TextView>(R.id.txtAlertMessage)
        alertDialog.setView(dialogView)
        val dialog = alertDialog.create()
        dialog.show()
        val window = dialog.window
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        imageIcon.setImageResource(R.drawable.update)
        txtVwTitle.text = "Update the App!"
        txtAlertMessage.text = "Update the App now?"
        buttonOk.setOnClickListener {
            dialog.dismiss()
            if ((appUpdateInfoTask.result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                            || appUpdateInfoTask.result.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) && appUpdateInfoTask.result.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                setUpdateAction(appUpdateManager, appUpdateInfoTask)
            }
        }
        buttonCancel.setOnClickListener { dialog.dismiss() }
    }

    /**
     * Registers a listener for install state; once the download reports DOWNLOADED, it shows a
     * RESTART dialog whose button calls completeUpdate to install the downloaded update.
     */
    fun setUpdateAction(appUpdateManager: AppUpdateManager, appUpdateInfoTask: Task<AppUpdateInfo>) {
        updateListener = InstallStateUpdatedListener { installState ->
            if (installState.installStatus() == InstallStatus.DOWNLOADED) {
                val viewGroup = findViewById<ViewGroup>(android.R.id.content)
                val dialogView: View = LayoutInflater.from(this@DashBoard).inflate(R.layout.alertbox, viewGroup, false)
                val alertDialog = AlertDialog.Builder(this@DashBoard)
                val imageIcon = dialogView.findViewById<ImageView>(R.id.imageIcon)
                val buttonOk = dialogView.findViewById<TextView>(R.id.buttonOk)
                buttonOk.text = "RESTART"
                val buttonCancel = dialogView.findViewById<TextView>(R.id.buttonCancel)
                buttonCancel.visibility = View.VISIBLE
                buttonCancel.text = "LATER"
                val txtVwTitle = dialogView.findViewById<TextView>(R.id.txtVwTitle)
                val txtAlertMessage = dialogView.findViewById<TextView>(R.id.txtAlertMessage)
                alertDialog.setView(dialogView)
                val dialog = alertDialog.create()
                dialog.show()
                val window = dialog.window
                window?.setBackgroundDrawableResource(android.R.color.transparent)
                imageIcon.setImageResource(R.drawable.check)
                txtVwTitle.text = "App Installed!"
                txtAlertMessage.text = "Please Restart the App!"
                buttonOk.setOnClickListener {
                    dialog.dismiss()
                    if ((appUpdateInfoTask.result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                                    || appUpdateInfoTask.result.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) && appUpdateInfoTask.result.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                        setUpdateAction(appUpdateManager, appUpdateInfoTask)
                        appUpdateManager.completeUpdate()
                    }
                }
                buttonCancel.setOnClickListener { dialog.dismiss() }
            }
            // The listener unregisters itself after handling its first state update, whatever
            // status that update reports.
            appUpdateManager.unregisterListener(updateListener)
        }
        appUpdateManager.registerListener(updateListener)
    }

    companion object {
        const val EXTRA_CIRCULAR_REVEAL_X = "EXTRA_CIRCULAR_REVEAL_X"
        const val EXTRA_CIRCULAR_REVEAL_Y = "EXTRA_CIRCULAR_REVEAL_Y"
        private const val APP_UPDATE_TYPE_SUPPORTED = AppUpdateType.IMMEDIATE
        /**
         * Request code passed with the immediate update flow, so the result can be matched when it
         * comes back to this activity.
         */
        private const val REQUEST_UPDATE = 100
    }
}
