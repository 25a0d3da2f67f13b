/*
 * Shows the signed-in customer's profile page in a WebView and lets the user pick, crop and upload
 * a new profile photo. onCreate builds the page address from the stored auth key, shows the photo
 * cached at files/profile/My_profile.jpg and wires the buttons. A new photo passes through the
 * chooser intent, then the cropper; onActivityResult saves the crop over the cached file and hands
 * it to upload(), which posts it as multipart data with the customer id from the first stored
 * DigitalCard. Confirming the success dialog runs dbcheck and process_login, which fetch the
 * account data again; saveData then rewrites the Realm tables and re-downloads the picture. The
 * shared realm field is opened by realmdb and closed in several places, so each method reopens it
 * or runs after a caller that did.
 */
package com.lorbevel.ProfileUpload

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.View
import android.webkit.MimeTypeMap
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.blogspot.atifsoftwares.animatoolib.Animatoo
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lorbevel.Login.LoginActivity
import com.lorbevel.Model.CheckMobileModel
import com.lorbevel.Network.APIClient
import com.lorbevel.Network.Api
import com.lorbevel.R
import com.lorbevel.RealmDB.ContentData
import com.lorbevel.RealmDB.CustomerDetail
import com.lorbevel.RealmDB.CustomerDeviceDetail
import com.lorbevel.RealmDB.CustomerProductDetail
import com.lorbevel.RealmDB.DigitalCard
import com.lorbevel.RealmDB.ImageSlider
import com.lorbevel.Testimonial.RequestImage
import com.lorbevel.Tool.Utils
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView

import es.dmoral.toasty.Toasty

import io.realm.Realm
import io.realm.RealmResults

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.text.SimpleDateFormat

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds UI references, Realm handles and request state in fields, because the picker, cropper,
 * permission and network callbacks all run later and read what earlier steps stored.
 */
class ProfileActivity : AppCompatActivity() {

    /**
     * customerDetails is set by dbcheck and read by process_login for the mobile number; saveData
     * reassigns customerDetails and digitalCards to the query results it then clears.
     */
    var customerDetails: RealmResults<CustomerDetail>? = null
    var customerDeviceDetails: RealmResults<CustomerDeviceDetail>? = null
    var customerProductDetails: RealmResults<CustomerProductDetail>? = null
    var digitalCards: RealmResults<DigitalCard>? = null
    var imageSliders: RealmResults<ImageSlider>? = null
    /**
     * Retrofit service created in onCreate; upload and process_login dereference it with !!, so
     * they may only run after onCreate.
     */
    var urls: Api? = null

    /**
     * Placeholder instances; saveData replaces customerDetail and digitalCard with managed objects
     * from createObject inside its transactions.
     */
    var customerDetail =  CustomerDetail()
    var customerDeviceDetail =  CustomerDeviceDetail()
    var customerProductDetail =  CustomerProductDetail()
    var digitalCard =  DigitalCard()
    var imageSlider =  ImageSlider()
    val utils = Utils()


    /**
     * getPhnoeDetail fills these device fields; android_id, brand, device_model and device_version
     * are sent with the checkMobile request.
     */
    var android_id: String? = null
    var device_model: String? = null
    var brand: String? = null
    var mac: String? = null
    var device_version: String? = null
    var app_vr: String? = null
    var product_code: String? = null
    /**
     * Absolute path of the cached photo, set by getFilename each time it runs.
     */
    var uriSting: String? = null


    var phone: String? = null
    /**
     * The preference file and the key inside it share the name held by mypreference.
     */
    var sharedpreferences: SharedPreferences? = null
    var key:String? = null
    /**
     * Date sent to checkMobile: the server's currentdate stored by an earlier process_login,
     * otherwise today's date formatted in onCreate.
     */
    var Date :String? = null
    var Update_img: TextView? = null
    var img_profile:ImageView? = null
    var upload_pro:Button? = null
    val mypreference = "date"

    /**
     * One dialog reference shared by upload and process_login; each call builds a new dialog and
     * overwrites the reference, so callbacks hide or dismiss whichever was shown last.
     */
    var pDialog_Getting_data: ProgressDialog? = null

    var url: String? = null
    /**
     * Base address plus the customer's auth key; upload reloads it after a successful post so the
     * page shows the new photo.
     */
    var target_url: String? = null


    /** URI of the cropped image to upload  */
    var mCropImageUri: Uri? = null

    var webView: WebView? = null;
    var view: View? = null
    var linearLayout: LinearLayout? = null
    var realm: Realm? = null
    /**
     * Filled from the stored CustomerDetail in onCreate.
     */
    var profileImage: String? = null

    var edt_gallery: EditText? = null
    var typeface: Typeface? = null
    var Imagepost: ImageView? = null

    /**
     * Multipart part kept between calls; upload replaces it only when the crop URI has a file
     * path, otherwise the previous part (null at first) is posted.
     */
    var fileToUpload: MultipartBody.Part? = null


    /**
     * Order matters here: setContentView must come before any findViewById, urls must exist before
     * a button can call upload, and realmdb must open Realm before the CustomerDetail query.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)

        supportActionBar?.hide()

        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE)
        // A stored server date wins; only when no value has been saved yet does today's date stand
        // in, in two-digit day and month and four-digit year form.
        if (sharedpreferences!!.contains(mypreference)) {
            Date = sharedpreferences!!.getString(mypreference, "")
        }else{

            val sdf = SimpleDateFormat("dd/MM/yyyy")
            Date = sdf.format(java.util.Date())

        }
        urls = APIClient.getClient().create(Api::class.java)

        realmdb()
        upload_pro = findViewById(R.id.upload_pro)
        Imagepost = findViewById(R.id.profile_image)
        Update_img = findViewById(R.id.Update_img)
        img_profile = findViewById(R.id.profile_image)

        linearLayout = findViewById(R.id.ll)
        webView = findViewById(R.id.webview1)


        // Toggles the panel: a visible panel goes GONE, and any other state, GONE or INVISIBLE,
        // becomes VISIBLE.
        Update_img?.setOnClickListener {

            if (linearLayout != null && linearLayout!!.visibility == View.VISIBLE) {
                linearLayout?.visibility = View.GONE
            } else {
                linearLayout?.visibility = View.VISIBLE
            }
        }

        // Expects at least one stored CustomerDetail; its first row supplies the cached picture
        // address and the auth key used to build the page address.
        val results = realm!!.where(CustomerDetail::class.java).findAll()
        profileImage = results[0]?.profileImage
        key = results[0]?.auth_key;



        // Closed once the values are copied out; later handlers reopen Realm through realmdb or an
        // isClosed check before querying.
        realm!!.close()

        url = "https://profiles.example/digitelcard/home/profile1?customerid="
        // trim drops leading and trailing characters up to the space character from the base
        // before the key is appended.
        target_url = url!!.trim { it <= ' ' } + key
        // The page needs DOM storage and JavaScript; the nested WebViewClient decides which links
        // stay inside the view.
        webView?.settings?.domStorageEnabled = true
        webView?.settings?.javaScriptEnabled = true
        webView?.webViewClient = WebViewClient(this)
        webView?.loadUrl(target_url!!)
        Log.i("Target Url",url!!)



        val dir = applicationContext.filesDir;
                val folderPath: String = (dir.absoluteFile
                    .toString() + File.separator.toString()
                        + "profile")
                val f = File(folderPath)
                val file = File(f, "My_profile.jpg")

                // Shows the cached photo, or the placeholder when the file is absent; both caches
                // are skipped so a file rewritten under the same name is read fresh.
                Glide.with(applicationContext).load(file)
                    .placeholder(R.drawable.testing__)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)

                    .skipMemoryCache(true)
                    .into(img_profile!!)






        // Reopens Realm first because onCreate closed it; both branches open the same image
        // chooser.
        img_profile?.setOnClickListener{

            if (realm!!.isClosed) realmdb()
            val results = realm!!.where(DigitalCard::class.java).findAll()

            if(results.size==0){

                onSelectImageClick()
            }else{
                onSelectImageClick()
            }
        }

        // Posts the current crop, or the last prepared part when no new crop has been made.
        upload_pro?.setOnClickListener{

            upload()

        }



        val filesDirectory: File = filesDir
        val profileFolderPath: String = filesDirectory.absoluteFile.toString() + File.separator + "profile"

        val mypath = File(profileFolderPath + "/My_profile.jpg")
        // Second load of the same file, decoded here into a Bitmap; Glide cancels the earlier
        // request on the same ImageView, so this one is shown.
        if (mypath.exists()) {
            val bitmap = BitmapFactory.decodeFile(mypath.absolutePath)

            Glide.with(applicationContext).load(bitmap)
                .diskCacheStrategy(DiskCacheStrategy.NONE)

                .skipMemoryCache(true)
                .into(img_profile!!)

        }


        // Without a network the non-cancelable dialog offers only Ok, which finishes the activity.
        if (!utils.isNetworkEnabled(applicationContext!!)) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("No Internet Connection....")
            builder.setIcon(R.drawable.ic_campaign)
            builder.setMessage("Please Connect To Internet ....")

            builder.setNegativeButton("Ok") { dialog, which ->
                finish()

            }

            realm!!.close()
            builder.setCancelable(false)
            builder.create().show()
        }

    }
    /**
     * On load image button click, start pick  image chooser activity.
     */
    fun onSelectImageClick() {
        // Uses the cropper library's request code so onActivityResult can tell the chooser result
        // apart from the crop result.
        startActivityForResult(getPickImageChooserIntent(this), CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE)
    }

    /**
     * Start crop  activity for pre-acquired image URI
     */
    private fun startCropImageActivity(imageUri: Uri) {

        // Oval guide with a 360:360, that is 1:1, ratio; the library returns the crop to
        // onActivityResult with CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(imageUri)

            .setGuidelines(CropImageView.Guidelines.ON)

            .setCropShape(CropImageView.CropShape.OVAL)
            .setAspectRatio(360, 360)
            .setMultiTouchEnabled(true).start(this)


    }

    /**
     * The request code is not checked, so any grant in the first slot counts as the storage grant
     * requested in onActivityResult.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Imagepost and img_profile are bound to the same view id, so performClick runs the
        // img_profile listener and reopens the chooser.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // required permissions granted, pick the image again
            Imagepost!!.performClick()
        }

        // Cropping restarts only if an earlier crop has already set mCropImageUri; the picked URI
        // from onActivityResult is not stored before the permission request.
        if (mCropImageUri != null && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCropImageActivity(mCropImageUri!!)
        }
    }

    /**
     * Handles two stages in turn: a chooser result starts the cropper, and a crop result is shown,
     * cached and uploaded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Resolves the picked image, whether it came from the camera's output file or from a
            // gallery app's returned data.
            val imageUri = CropImage.getPickImageResultUri(this, data)

            // When reading the URI needs storage permission, the request is made with code 0 and
            // the flow continues in onRequestPermissionsResult.
            if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                // request permissions and handle the result in onRequestPermissionsResult()
                requestPermissions(
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                    0
                )
            } else {

                startCropImageActivity(imageUri);
            }
        }
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)

            if (resultCode == Activity.RESULT_OK) {
                // The bitmap is read back from the ImageView drawable, which relies on setImageURI
                // having produced a BitmapDrawable; any other drawable type makes the cast throw.
                Imagepost!!.setImageURI(result.uri)

                val profileDrawable: Drawable = Imagepost!!.drawable
                val bitmap = (profileDrawable as BitmapDrawable).bitmap

                // Overwrites the cached My_profile.jpg so onCreate shows the new photo on the next
                // launch.
                saveImageFile(bitmap)

                // upload reads the file to post from mCropImageUri, so it must be set before the
                // call.
                mCropImageUri = result.uri
                if(mCropImageUri != null){
                    upload()
                    Imagepost!!.setVisibility(View.VISIBLE);


                }else{
                    Imagepost!!.setVisibility(View.GONE);
                }
            }
        }

    }


    /**
     * Writes the bitmap as PNG to the cached photo path; the quality argument has no effect for
     * PNG. The path is returned even when opening the file fails and nothing was written.
     */
    fun saveImageFile(bitmap: Bitmap): String {
        val fnm = getFilename()
        try {
            val out = FileOutputStream(fnm)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        return fnm
    }

    /**
     * Creates files/profile when missing, records the full path in uriSting and returns it; every
     * save goes to the same My_profile.jpg name.
     */
    private fun getFilename(): String {
        val dir: File = applicationContext.filesDir
        val folderPath: String =
            dir.absoluteFile.toString() + File.separator.toString() + "profile"
        val f = File(folderPath)
        if (!f.exists()) {
            f.mkdirs()
        }
        uriSting = f.absolutePath + "/My_profile.jpg"
        return uriSting as String
    }

    fun upload() {

        // customerid is read from the first stored DigitalCard, which saveData fills from
        // dataList1. onCreate closed its reference, so this call opens its own before closing it.
        realmdb()
        val  digitalCards = realm!!.where(DigitalCard::class.java).findAll()
        // Null when no DigitalCard is stored; a null id is then appended as the text null.
        val customerid = digitalCards.firstOrNull()?.customerid

        realm!!.close()

        if (mCropImageUri != null) {
            if (mCropImageUri!!.path != null) {
                val file = File(mCropImageUri!!.path!!)
                val requestBody: RequestBody = RequestBody.create(MediaType.parse("image/*"), file)
                fileToUpload =
                    MultipartBody.Part.createFormData("imagefile", file.name, requestBody)

            }
        }

        // The id is inserted without quotes, so an id of 42 gives the body text {"customerid":42}
        // with a leading space.
        val builder: StringBuilder = StringBuilder()
        builder.append(" {\"customerid\":").append(customerid)
            .append("}")


        val cR: ContentResolver? = this.getApplication().getContentResolver()
        val mime: MimeTypeMap = MimeTypeMap.getSingleton()
        mime.getExtensionFromMimeType(mCropImageUri?.let { cR!!.getType(it) })

        // The JSON text travels as a text/plain part next to the image part.
        var body: RequestBody = RequestBody.create(
            MediaType.parse("text/plain"),
            builder.toString()
        )

        // A null part is passed through as is when no file was prepared.
        val call: Call<RequestImage>? = urls!!.postImage1(fileToUpload, body)
        // Back can cancel the spinner but touching outside it cannot; the request keeps running
        // either way.
        pDialog_Getting_data = ProgressDialog(this)
        pDialog_Getting_data!!.setMessage("Uploading Data...")
        pDialog_Getting_data!!.setIndeterminate(true)
        pDialog_Getting_data!!.setCanceledOnTouchOutside(false)
        pDialog_Getting_data!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        pDialog_Getting_data!!.setCancelable(true)
        pDialog_Getting_data!!.show()
        call?.enqueue(object : Callback<RequestImage?> {


            // Hides the spinner and shows a non-cancelable error dialog; its Retry button only
            // closes the dialog, nothing is sent again.
            override fun onFailure(call: Call<RequestImage?>, t: Throwable) {
                    Log.d("Response", "Error " + t.message)

                pDialog_Getting_data!!.hide()
                val builder1: AlertDialog.Builder =
                    AlertDialog.Builder(this@ProfileActivity)


                builder1.setIcon(R.drawable.ic_campaign)
                builder1.setTitle("AutoSMS")
                builder1.setMessage("Error While Uploading Profile Photo...")

                builder1.setPositiveButton(
                    "Retry"
                ) { dialog, id -> dialog.cancel() }
                builder1.setCancelable(false)
                builder1.create().show()


            }

            // Success means the body's success field equals the string true; any other value or a
            // null body only hides the spinner.
            override fun onResponse(call: Call<RequestImage?>, response: Response<RequestImage?>) {

                val requestImage = response.body()
                pDialog_Getting_data!!.hide()

                if (requestImage?.success == "true") {

                    webView!!.loadUrl(target_url!!)
                    val builder = AlertDialog.Builder(this@ProfileActivity)
                    builder.setMessage("Profile Uploaded Successfully")
                    // Ok runs dbcheck, which fetches the account again; saveData then downloads
                    // the stored picture into the cached file.
                    builder.setPositiveButton("OK") { dialogInterface, i ->
                        dbcheck()
                        dialogInterface.cancel()
                    }
                    builder.setCancelable(false)
                    builder.create().show()

                    Toasty.normal(this@ProfileActivity, "Profile Uploaded Successfully", Toast.LENGTH_LONG).show()

                }

            }
        })
    }

    /**
     * Runs after dbcheck has filled customerDetails and checked that it is not empty, so the first
     * row is present for the mobile number.
     */
    private fun process_login() {
        getPhnoeDetail()

        phone = customerDetails?.get(0)?.mobile

        pDialog_Getting_data = ProgressDialog(this@ProfileActivity)
        pDialog_Getting_data!!.setMessage("Getting Data...")
        pDialog_Getting_data!!.setIndeterminate(true)
        pDialog_Getting_data!!.setCanceledOnTouchOutside(false)
        pDialog_Getting_data!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        pDialog_Getting_data!!.setCancelable(true)
        pDialog_Getting_data!!.show()

        // All device fields come from getPhnoeDetail; Date is the stored server date or today's
        // date from onCreate.
        val call: Call<CheckMobileModel>? = urls!!.checkMobile(phone, android_id, brand,device_model,device_version,Date)
        call?.enqueue(object : Callback<CheckMobileModel?> {
            override fun onResponse(
                call: Call<CheckMobileModel?>,
                response: Response<CheckMobileModel?>) {
                // A successful status is assumed to carry a body; checkMobileModel is dereferenced
                // with !!.
                val checkMobileModel: CheckMobileModel? = response.body()
                if (response.isSuccessful()) {
                    val status: String? = checkMobileModel!!.status
                    val date1: String? = checkMobileModel!!.currentdate
                    // Saves the server's currentdate under the date key, so the next onCreate
                    // sends that instead of today's date.
                    val editor : SharedPreferences.Editor = sharedpreferences!!.edit()
                    editor.putString(mypreference,date1)
                    editor.apply();


                    val message: String? = checkMobileModel.message
                    val dataList: List<CheckMobileModel.Data> =
                        checkMobileModel.dataList
                    val dataList1: List<CheckMobileModel.Data1> =
                        checkMobileModel.dataList1
                    val dataList2: List<CheckMobileModel.Data2> =
                        checkMobileModel.dataList2
                    val dataList3: List<CheckMobileModel.Data3> =
                        checkMobileModel.dataList3
                    val dataList4: List<CheckMobileModel.Data4> =
                        checkMobileModel.dataList4


                    // Branches on the exact server message text; each known outcome dismisses the
                    // spinner and decides whether the activity stays open.
                    if (message == "New User") {
                        // An empty dataList for a new user leads to LoginActivity and closes this
                        // screen.
                        if (dataList.isEmpty()) {
                            pDialog_Getting_data!!.dismiss()
                            val mainIntent = Intent(applicationContext, LoginActivity::class.java)
                            startActivity(mainIntent)
                            this@ProfileActivity.finish()
                        }
                    } else if (message == "Success") {
                        // Writes all five lists through saveData before the spinner closes, so the
                        // dialog stays up while Realm is written.
                        saveData(dataList, dataList1, dataList2, dataList3, dataList4)
                        pDialog_Getting_data!!.dismiss()

                    } else if (message == "Device Not Match") {
                        // A device mismatch goes back to LoginActivity in the same way as an
                        // unknown new user.
                        pDialog_Getting_data!!.dismiss()
                        val mainIntent = Intent(applicationContext, LoginActivity::class.java)
                        startActivity(mainIntent)
                        finish()
                    } else if (message == "Your Application Expire") {
                        // Each remaining branch, including the final else for any message not
                        // listed, shows the server's message in a dialog whose Ok button closes
                        // this activity.
                        pDialog_Getting_data!!.dismiss()
                        val messages = message
                        val adb = androidx.appcompat.app.AlertDialog.Builder(this@ProfileActivity)
                        adb.setMessage(messages)
                        adb.setPositiveButton(
                            "Ok"
                        ) { dialog, which ->
                            finish()
                        }
                        adb.show()
                    } else if (message == "Please Wait For Batch Start") {
                        pDialog_Getting_data!!.dismiss()
                        val messages = message
                        val adb = androidx.appcompat.app.AlertDialog.Builder(this@ProfileActivity)
                        adb.setMessage(messages)
                        adb.setPositiveButton(
                            "Ok"
                        ) { dialog, which ->
                            finish()
                        }
                        adb.show()
                    } else if (message == "Please Register First Bimagyan Plus Application") {
                        pDialog_Getting_data!!.dismiss()
                        val messages = message
                        val adb = androidx.appcompat.app.AlertDialog.Builder(this@ProfileActivity)
                        adb.setMessage(messages)
                        adb.setPositiveButton(
                            "Ok"
                        ) { dialog, which ->
                            finish()
                        }
                        adb.show()
                    } else if (message == "User Not Found") {

                        pDialog_Getting_data!!.dismiss()
                        val messages = message
                        val adb = androidx.appcompat.app.AlertDialog.Builder(this@ProfileActivity)
                        adb.setMessage(messages)
                        adb.setPositiveButton(
                            "Ok"
                        ) { dialog, which ->
                            finish()
                        }
                        adb.show()
                    } else {
                        pDialog_Getting_data!!.dismiss()
                        val messages = message
                        val adb = androidx.appcompat.app.AlertDialog.Builder(this@ProfileActivity)
                        adb.setMessage(messages)
                        adb.setPositiveButton(
                            "Ok"
                        ) { dialog, which ->
                            finish()
                        }
                        adb.show()
                    }
                } else {
                    pDialog_Getting_data!!.dismiss()
                }
            }

            // A network failure, like an error status, only dismisses the spinner and shows no
            // message.
            override fun onFailure(call: Call<CheckMobileModel?>, t: Throwable) {
                Log.i("===============", "" + t.toString())
                pDialog_Getting_data!!.dismiss()
            }
        })
    }


    /**
     * Writes each list in its own executeTransaction, so a failure in one block rolls back only
     * that block; an empty list leaves its table as it was. Needs the realm field open, which
     * dbcheck ensures before process_login runs.
     */
    fun saveData(
        data: List<CheckMobileModel.Data>,
        data1: List<CheckMobileModel.Data1>,
        data2: List<CheckMobileModel.Data2>,
        data3: List<CheckMobileModel.Data3>,
        data4: List<CheckMobileModel.Data4>) {
        realm!!.executeTransaction {

            if (!data.isEmpty()) {

                // Replaces the customer record: all stored rows are deleted and one new row is
                // made from the first element only.
                customerDetails = realm!!.where(CustomerDetail::class.java).findAll()

                customerDetails!!.deleteAllFromRealm()

                customerDetail = realm!!.createObject(CustomerDetail::class.java)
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

                // Stores the picture address read back by onCreate; the picture itself is fetched
                // below.
                customerDetail.profileImage  = data[0].profilepicture
                customerDetail.subcategoryid  = data[0].subcategoryid
                customerDetail.callme  = data[0].callme
                customerDetail.whatsapp  = data[0].whatsapp
                customerDetail.direction  = data[0].direction
                customerDetail.linkedin  = data[0].linkedin
                customerDetail.designation  = data[0].designation

                // The download runs asynchronously, so onResourceReady fires after this
                // transaction has committed and writes the bitmap to the cached file through
                // saveImage.
                Glide.with(this@ProfileActivity)
                    .asBitmap()
                    .load(data[0].profilepicture)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)

                    .skipMemoryCache(true)
                    .into(object : CustomTarget<Bitmap>() {
                        // Nothing to release here, since the bitmap is only written to disk and
                        // never kept.
                        override fun onLoadCleared(placeholder: Drawable?) {

                        }

                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?
                        ) {
                            saveImage(resource)
                        }
                    })
            }
        }

        realm!!.executeTransaction {
        }
        realm!!.executeTransaction {
            if (!data1.isEmpty()) {

                // Deletes every stored card, then creates one per element in list order; upload
                // later reads the customer id from the first stored card.
                digitalCards = realm!!.where(DigitalCard::class.java).findAll()

                digitalCards!!.deleteAllFromRealm()

                val client_length: Int = data1.size
                for (i in 0 until client_length) {


                    digitalCard = realm!!.createObject(DigitalCard::class.java)
                    digitalCard.url = data1[i].url
                    digitalCard.urlid = data1[i].urlid
                    digitalCard.longurl = data1[i].longurl
                    digitalCard.auth_key = data1[i].authKey
                    digitalCard.createdon = data1[i].createdon
                    digitalCard.tempid = data1[i].tempid
                    digitalCard.customerid = data1[i].customerid

                }

            }
        }
        realm!!.executeTransaction {
            if (!data2.isEmpty()) {


                // Each element is applied by content_id, first inserting it when no row exists and
                // then acting on its action code.
                var client_length: Int = data2.size
                for (i in 0 until client_length) {

                    val articleModel = ContentData()


                    articleModel.to_date = data2[i].to_date
                    articleModel.content_id = data2[i].content_id
                    articleModel.parent_id = data2[i].parent_id
                    articleModel.sub_menu_id = data2[i].sub_menu_id
                    articleModel.heading_name = data2[i].heading_name
                    articleModel.heading_description = data2[i].heading_description
                    articleModel.content_type = data2[i].content_type
                    articleModel.file_type = data2[i].file_type
                    articleModel.content_status = data2[i].content_status
                    articleModel.demo_version = data2[i].demo_version


                    articleModel.license_version = data2[i].license_version
                    articleModel.article_source = data2[i].article_source
                    articleModel.article_date = data2[i].article_date
                    articleModel.language = data2[i].language
                    articleModel.color = data2[i].color


                    articleModel.concat = data2[i].concat
                    articleModel.publishdate = data2[i].publishdate
                    articleModel.enddate = data2[i].enddate
                    articleModel.eventid = data2[i].eventid
                    articleModel.action = data2[i].action
                    articleModel.edate = data2[i]!!.edate

                    // Looks for an existing row first, so only unknown content ids receive the
                    // full incoming values here.
                    val contentData: ContentData? = realm!!.where(ContentData::class.java).equalTo("content_id", data2[i].content_id).findFirst()


                    if (contentData == null) {
                        realm!!.copyToRealmOrUpdate(articleModel)
                    }

                    // Action 0 passes the stored rows back to copyToRealmOrUpdate unchanged.
                    if(data2[i].action == "0"){
                        realm!!.copyToRealmOrUpdate(realm!!.where(ContentData::class.java).equalTo("content_id", data2[i].content_id).findAll())
                    }
                    // Action 1 clears imagePath and overwrites the stored row with the incoming
                    // values.
                    if(data2[i].action == "1"){

                        articleModel.imagePath = ""
                        realm!!.copyToRealmOrUpdate(articleModel)
                    }

                    // Action 2 deletes every row with that id; for an id not yet stored, the row
                    // inserted a few lines above is removed at once, so nothing remains.
                    if(data2[i].action == "2"){
                        val results = realm!!.where(ContentData::class.java).equalTo("content_id", data2[i].content_id).findAll()
                        results.deleteAllFromRealm()
                    }
                    else {
                        realm!!.copyToRealmOrUpdate(realm!!.where(ContentData::class.java).equalTo("content_id", data2[i].content_id).findAll())
                    }
                }

            }
        }
        realm!!.executeTransaction {
        }

    }



    /**
     * Reads the platform's ANDROID_ID and the Build manufacturer, model and release string; the
     * other fields are set to fixed values.
     */
    fun getPhnoeDetail() {
        android_id = Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
        brand = Build.MANUFACTURER
        device_model = Build.MODEL
        mac = "02:00:00:00:00:00"
        device_version = Build.VERSION.RELEASE
        app_vr = ""
        product_code = "125"
    }

    /**
     * Reopens Realm when needed; with no stored customer it goes to login, otherwise it calls
     * process_login when online or shows a dialog whose Ok closes the activity.
     */
    fun dbcheck() {
        getPhnoeDetail()
        if (realm!!.isClosed) realmdb()
        customerDetails = realm!!.where(CustomerDetail::class.java).findAll()
        if (customerDetails!!.size == 0) {
            // no customer stored on this device, redirect to LoginActivity
            startActivity(Intent(applicationContext, LoginActivity::class.java))
            finish()
        } else {
            if (utils.isNetworkEnabled(applicationContext!!)) {
                process_login()
            } else {
                val builder = androidx.appcompat.app.AlertDialog.Builder(this)
                builder.setMessage("Please Connect To Internet!!!")

                builder.setPositiveButton("Ok") { dialog, which ->
                    finish()

                }
                builder.show()
            }
        }
    }




    /**
     * Writes the bitmap as JPEG at quality 100 to files/profile/My_profile.jpg, replacing the
     * previous photo. Returns null only when the folder cannot be created; a failed write is
     * logged and the path still returned.
     */
    internal fun saveImage(finalBitmap: Bitmap): String? {

        val dir: File = applicationContext.filesDir;
        val folderPath: String = dir.absoluteFile
            .toString() + File.separator.toString() + "profile"
        val filename = "My_profile.jpg"

        var fos: FileOutputStream? = null
        var savedImagePath: String? = null
        val folder = File(folderPath)
        if (folder.exists() || folder.mkdirs()) {

            val file = File(folder, filename)

            savedImagePath = file.absolutePath;
            try {
                fos = FileOutputStream(file)
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                // Closed only when compress succeeds; an exception skips the close and goes to the
                // catch.
                fos!!.close()


            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Runs after the write attempt, whether or not it succeeded.
            galleryAddPic(savedImagePath)
        }

        return savedImagePath
    }




    /**
     * Broadcasts a media-scanner request carrying a file URI for the saved path.
     */
    private fun galleryAddPic(imagePath: String) {
        val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val f = File(imagePath)
        val contentUri = Uri.fromFile(f)
        mediaScanIntent.setData(contentUri)
        sendBroadcast(mediaScanIntent)

    }


    /**
     * Each call opens a Realm instance with the default configuration; a matching close releases
     * it.
     */
    fun realmdb() {
        realm = Realm.getDefaultInstance()
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // Applies the slide-right transition to the finishing activity after super has handled
        // Back.
        Animatoo.animateSlideRight(this)
    }

    /**
     * Create a chooser intent to select the source to get image from.<br></br>
     * The source can be camera's (ACTION_IMAGE_CAPTURE) or gallery's (ACTION_PICK).<br></br>
     * All possible sources are added to the intent chooser.<br></br>
     * Use CropImage.getPickImageResultUri to get URI for image from the result of this intent.
     *
     * @param context used to access Android APIs, like content resolve, it is your activity
     * @param title the title to use for the chooser UI
     * @param includeDocuments if to include KitKat documents activity containing all sources
     */
    fun getPickImageChooserIntent(
        context: Context,
        title: CharSequence?,
        includeDocuments: Boolean,
        includeCamera: Boolean
    ): Intent? {
        // Camera activities come first, then gallery ones; the last intent collected becomes the
        // chooser's main target and the rest go in as initial intents. For example, two camera and
        // three gallery apps give the last gallery intent as the target and four initial intents.
        var allIntents: MutableList<Intent> = ArrayList()
        val packageManager: PackageManager = context.getPackageManager()

        // collect all camera intents if Camera permission is available
        if (!isExplicitCameraPermissionRequired(context) && includeCamera) {
            getCameraIntents(context, packageManager)?.let { allIntents.addAll(it) }
        }
        var galleryIntents = getGalleryIntents(
            packageManager, Intent.ACTION_PICK,
            includeDocuments
        )
        if (galleryIntents != null && galleryIntents.size == 0) {
            // if no intents found, query the pick intent action again
            galleryIntents = getGalleryIntents(
                packageManager, Intent.ACTION_PICK,
                includeDocuments
            )
        }
        galleryIntents?.let { allIntents.addAll(it) }
        var target: Intent?
        if (allIntents.isEmpty()) {
            target = Intent()
        } else {
            target = allIntents.get(allIntents.size - 1)
            allIntents.removeAt(allIntents.size - 1)
        }
        // Create a chooser from the main  intent
        val chooserIntent: Intent = Intent.createChooser(target, title)

        // Add all other intents
        chooserIntent.putExtra(
            Intent.EXTRA_INITIAL_INTENTS,
            allIntents.toTypedArray<Parcelable>()
        )
        return chooserIntent
    }
    /**
     * Create a chooser intent to select the source to get image from.<br></br>
     * The source can be camera's (ACTION_IMAGE_CAPTURE) or gallery's (ACTION_PICK).<br></br>
     * All possible sources are added to the intent chooser.<br></br>
     * Use CropImage.getPickImageResultUri to get URI for image from the result of this intent.
     *
     * @param context used to access Android APIs, like content resolve, it is your activity
     */
    fun getPickImageChooserIntent(context: Context): Intent? {
        // Uses the title from the string resources, leaves out the documents activity and includes
        // camera apps.
        return getPickImageChooserIntent(
            context,
            context.getString(R.string.pick_image_intent_chooser_title), false, true
        )
    }

    /**
     * Get all the camera activities, with the file URI to save the captured image into.
     */
    fun getCameraIntents(context: Context, packageManager: PackageManager): List<Intent>? {
        // Builds one explicit capture intent per camera activity, each pointing at the cropper
        // library's capture URI when one is available.
        val allIntents: MutableList<Intent> = ArrayList()

        // Determine Uri of camera image to  save.
        val outputFileUri: Uri? =
            CropImage.getCaptureImageOutputUri(context)
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val listCam =
            packageManager.queryIntentActivities(captureIntent, 0)
        for (res in listCam) {
            val intent = Intent(captureIntent)
            intent.setComponent(
                ComponentName(
                    res.activityInfo.packageName,
                    res.activityInfo.name
                )
            )
            intent.setPackage(res.activityInfo.packageName)
            if (outputFileUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri)
            }
            allIntents.add(intent)
        }
        return allIntents
    }

    /**
     * Check if explicitly requested camera permission is required.<br></br>
     * It is required in M if "CAMERA" permission is requested in the app's manifest.
     *
     * @param context used to access Android APIs, like content resolve, it is your activity
     * @return true if explicitly requested camera permission is required.
     */
    fun isExplicitCameraPermissionRequired(context: Context): Boolean {
        // True only on API 23 and above when the manifest declares CAMERA and the permission is
        // not granted yet.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && CropImage.hasPermissionInManifest(context, Manifest.permission.CAMERA) && (context.checkSelfPermission(
            Manifest.permission.CAMERA
        )
                != PackageManager.PERMISSION_GRANTED)
    }


    /**
     * Get all the activities that supports the selecting image from gallery.
     *
     * @param packageManager used to get list of gallery apps
     * @param action to select single image or multiple
     * @param includeDocuments true to include KitKat documents, false to exclude.
     */
    fun getGalleryIntents(
        packageManager: PackageManager,
        action: String,
        includeDocuments: Boolean
    ): List<Intent>? {
        val intents: MutableList<Intent> = ArrayList()
        val galleryIntent: Intent = if (action == Intent.ACTION_GET_CONTENT) {
            Intent(action)
        } else {
            Intent(action, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        }
        galleryIntent.setType("image/*")
        val listGallery =
            packageManager.queryIntentActivities(galleryIntent, 0)
        // Each handling activity gets its own explicit intent, pinned by component and package.
        for (res in listGallery) {
            val intent = Intent(galleryIntent)
            intent.setComponent(ComponentName(res.activityInfo.packageName, res.activityInfo.name))
            intent.setPackage(res.activityInfo.packageName)
            intents.add(intent)
        }

        // remove documents intent
        if (!includeDocuments) {
            // Removes at most one matching documents entry; the break right after the removal ends
            // the loop before the iterator runs again on the changed list.
            for (intent in intents) {
                if (intent.component!!
                        .className == "com.android.documentsui.DocumentsActivity"
                ) {
                    intents.remove(intent)
                    break
                }
            }
        }
        return intents
    }


    /**
     * Routes link clicks inside the profile page; the activity passed to the constructor is used
     * to open external links.
     */
    class WebViewClient(activity: Activity?) : android.webkit.WebViewClient() {
        private var activity: Activity? = null

        /**
         * Returning false lets the WebView load the URL itself, while true after starting
         * ACTION_VIEW stops the WebView from loading it.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

            // pages of the own host stay in the WebView, other links open externally
            return if (url.indexOf("profiles.example") > -1) {

                false

            } else {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                try {
                    activity!!.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // No installed app handles this link, so it is not opened.
                }
                true
            }
        }

        /**
         * Stores the constructor's activity, which may be null; shouldOverrideUrlLoading
         * dereferences it with !! for external links.
         */
        init {
            this.activity = activity
        }
    }

}
