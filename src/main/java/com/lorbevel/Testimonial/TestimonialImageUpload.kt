package com.lorbevel.Testimonial

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.blogspot.atifsoftwares.animatoolib.Animatoo
import com.bumptech.glide.Glide
import com.lorbevel.Network.APIClient
import com.lorbevel.Network.Api
import com.lorbevel.R
import com.lorbevel.RealmDB.DigitalCard
import com.lorbevel.Tool.Utils
import com.google.android.material.textfield.TextInputEditText
import com.mikhaellopez.circularimageview.CircularImageView
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView

import es.dmoral.toasty.Toasty

import io.realm.Realm
import io.realm.RealmResults

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TestimonialImageUpload : AppCompatActivity() { //This Class For Select From Gallery & Camera

    var mCropImageUri: Uri? = null
     var imgprofile: ImageView? = null
    var imgplus: ImageView? = null
    var edtName: TextInputEditText? = null
    var edtyourword: TextInputEditText? = null
    var btsave: Button? = null
    var name_edt: String? = null
    var yourWord: String? = null
    var image : String?=null
    var pDialog_Getting_data: ProgressDialog? = null
    var realm: Realm? = null
    val utils = Utils()
    var urls: Api? = null
    var fileToUpload: MultipartBody.Part? = null
    var id:String? = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_testimonial_image_upload)
        if (supportActionBar != null) {
            supportActionBar!!.hide()
        }

        btsave = findViewById(R.id.btn_save)
        edtName = findViewById(R.id.edt_name)
        edtyourword = findViewById(R.id.word_from_you)
        imgplus = findViewById(R.id.img_plus)
        imgprofile = findViewById(R.id.img_profile)

        //Retrofit API client
        urls= APIClient.getClient().create(Api::class.java)
        realmdb()

        // The edit screen passes id, name, des and Image. When id is missing it falls back to "0",
        // which is sent as the record id.
        id  = intent.getStringExtra("id")
        name_edt=intent.getStringExtra("name")
        yourWord=intent.getStringExtra("des")
        image=intent.getStringExtra("Image")

        if (id==null){
            id="0"
        }

        // Fields start empty when no extras are given and are prefilled otherwise.
        if (name_edt==null){
            name_edt=""
        }
        else{
            edtName?.setText(name_edt)
        }
        if (yourWord==null){
            yourWord=""
        }else{
            edtyourword?.setText(yourWord)

        }

        if (image!=null){
            // The previously saved image URL is shown until a new image is cropped.
            Glide.with(getApplicationContext()).load(image).into(findViewById<CircularImageView>(R.id.img_profile))
        }

        imgplus?.setOnClickListener { onSelectImageClick() }
        btsave?.setOnClickListener {

            name_edt = edtName?.text.toString()
            yourWord = edtyourword?.text.toString()

            if (utils.isNetworkEnabled(getApplicationContext())) {

                // isBlank also covers the empty case, so whitespace-only names are rejected.
                if (!name_edt!!.isEmpty() && !name_edt!!.isBlank()) {

                    if (!yourWord!!.isEmpty() && !yourWord!!.isBlank()) {

                        image_Upload()

                    } else {

                        Toasty.error(getApplicationContext(),"Please Type Your Words", Toast.LENGTH_LONG).show()

                    }
                } else {

                    Toasty.error(getApplicationContext(),"Please Enter Name", Toast.LENGTH_LONG).show()
                }
            } else {

                Toasty.error(getApplicationContext(),"No Internet Connection!!!!", Toast.LENGTH_LONG).show()

            }
        }

    }

    fun onSelectImageClick() {
        startActivityForResult(getPickImageChooserIntent(this), CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE)
    }

    private fun startCropImageActivity(imageUri: Uri) {

        CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.OFF).setMultiTouchEnabled(true).start(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (grantResults.isNotEmpty())
            if ((grantResults[0] == PackageManager.PERMISSION_GRANTED))
                imgprofile?.performClick()

        // After a grant, the crop starts again if an image URI is already known.
        if (mCropImageUri != null && grantResults.isNotEmpty()) {

            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                startCropImageActivity(mCropImageUri!!)
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {

            val imageUri = CropImage.getPickImageResultUri(this, data)

            // Some URIs can only be read with storage permission. The crop then resumes from
            // onRequestPermissionsResult.
            if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {

                mCropImageUri = imageUri
                requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 0)

            } else {

                startCropImageActivity(imageUri)
            }
        }

        // Only a successful crop replaces the preview, and it replaces the URI used for upload (as
        // does a pick that waits for permission). A cancelled crop keeps the previous one.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

            val result = CropImage.getActivityResult(data)

            if (resultCode == Activity.RESULT_OK) {

                imgprofile?.setImageURI(result.uri)

                mCropImageUri = result.uri

                if (mCropImageUri != null) {

                    imgprofile?.setVisibility(View.VISIBLE)

                } else {
                    imgprofile?.setVisibility(View.GONE)
                }
            }
        }
    }

    fun image_Upload() {
        // The customer id comes from the first stored DigitalCard and is read before the Realm is
        // closed; a Realm closed by an earlier save is reopened first.
        if (realm!!.isClosed) realmdb()
        val result: RealmResults<DigitalCard> = realm!!.where(DigitalCard::class.java).findAll()
        val customer_id = result[0]?.customerid
        realm!!.close()
        // The request is sent only when an image was picked. Without one, pressing save does
        // nothing.
        if (mCropImageUri != null) {
            if (mCropImageUri!!.path != null) {
                // The file is built from the URI path, so the cropped result must be a file URI.
                val file = File(mCropImageUri!!.path)
                val requestFile: RequestBody = RequestBody.create(MediaType.parse("image/*"), file)
                // The form field name for the image part is "imagefile".
                fileToUpload = MultipartBody.Part.createFormData("imagefile", file.name, requestFile)
            }
            // The body is built by hand. customerid, id and type go in unquoted, so they must be
            // numeric text. For example, customer 12 and id "5" give {"customerid":12,
            // …,"id":5,"type":1}. The description and heading values keep a leading space inside
            // their quotes.
            var json = " {\"customerid\":" + customer_id+","
            json += "\"image\":\" 0 \" ,"
            json += "\"description\":\" " + jsonEscape(yourWord) + "\"  ,"
            json += "\"heading\":\" " + jsonEscape(name_edt) + "\","
            json += "\"id\":" + id+","
            json += "\"type\":" + 1 + "}"
            // The JSON goes as a text/plain part alongside the image part.
            val jsonBody: RequestBody = RequestBody.create(MediaType.parse("text/plain"), json)
            urls!!.postImage(fileToUpload, jsonBody)?.enqueue(object : Callback<RequestImage> {
                override fun onFailure(call: Call<RequestImage>, t: Throwable) {
                    Log.d("Response", "Error " + t.message)
                }

                override fun onResponse(call: Call<RequestImage>, response: Response<RequestImage>) {
                    val reply = response.body()
                    // A null body or any success value other than the text "true" compares false,
                    // so the screen stays open.
                    if (reply?.success.equals("true")){
                        finish()
                    }
                }
            })
        }

    }

    // Escapes user text so it stays inside its JSON string value
    private fun jsonEscape(value: String?): String? {
        // A null value passes through as null, and string concatenation then writes the text null.
        if (value == null) return null
        val quoted = JSONObject.quote(value)
        // JSONObject.quote adds the surrounding quotes, and this strips them again so the caller
        // can place the text inside its own quotes. For example, a"b becomes "a\"b" and then a\"b.
        return quoted.substring(1, quoted.length - 1)
    }

    fun realmdb(){
        realm=Realm.getDefaultInstance()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the activity finishes, so the slide animation applies to the transition back.
        Animatoo.animateSlideRight(this)
    }

    /**
     * Create a chooser intent with the default chooser title, without documents and with camera sources.
     */
    fun getPickImageChooserIntent(context: Context): Intent {
        return getPickImageChooserIntent(context, context.getString(R.string.pick_image_intent_chooser_title), false, true)
    }

    /**
     * Create a chooser intent to select the source to get image from.<br></br>
     * The source can be camera apps (ACTION_IMAGE_CAPTURE) or gallery apps (ACTION_PICK).<br></br>
     * All possible sources are added to the intent chooser.<br></br>
     *
     * @param context used to access Android APIs, like content resolve, it is your activity/fragment/widget.
     * @param title the title to use for the chooser UI
     * @param includeDocuments if to include the documents activity
     * @param includeCamera if to include camera sources
     */
    fun getPickImageChooserIntent(context: Context, title: CharSequence, includeDocuments: Boolean, includeCamera: Boolean): Intent {
        var intent: Intent? = null
        val allIntents: MutableList<Intent> = java.util.ArrayList()
        val packageManager = context.packageManager
        // Camera sources are offered only when no runtime camera request is needed, so a capture
        // never starts without the permission.
        if (!isExplicitCameraPermissionRequired(context) && includeCamera) {
            getCameraIntents(context, packageManager)?.let { allIntents.addAll(it) }
        }
        var galleryIntents = getGalleryIntents(packageManager, Intent.ACTION_PICK, includeDocuments)
        if (galleryIntents?.size == 0) {
            galleryIntents = getGalleryIntents(packageManager, Intent.ACTION_PICK, includeDocuments)
        }
        galleryIntents?.let { allIntents.addAll(it) }
        if (allIntents.isEmpty()) {
            // When no source was found, an empty Intent still gives the chooser something to wrap.
            intent = Intent()
        } else {
            // The last collected intent becomes the chooser's main intent. The rest go in as
            // EXTRA_INITIAL_INTENTS, so no source appears twice.
            intent = allIntents[allIntents.size - 1]
            allIntents.removeAt(allIntents.size - 1)
        }

        // Create a chooser from the main  intent
        val chooserIntent = Intent.createChooser(intent, title)

        // Add all other intents
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toTypedArray())
        return chooserIntent
    }

    /**
     * Get all Camera intents for capturing image using device camera apps.
     */
    fun getCameraIntents(context: Context, packageManager: PackageManager): List<Intent> {
        val allIntents: MutableList<Intent> = java.util.ArrayList()
        // Determine Uri of camera image to  save.
        val outputFileUri = CropImage.getCaptureImageOutputUri(context)
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val listCam = packageManager.queryIntentActivities(captureIntent, 0)
        for (res in listCam) {
            val intent = Intent(captureIntent)
            intent.component = ComponentName(res.activityInfo.packageName, res.activityInfo.name)
            intent.setPackage(res.activityInfo.packageName)
            // The capture output location is set only when the cropper supplies one.
            if (outputFileUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri)
            }
            allIntents.add(intent)
        }
        return allIntents
    }

    /**
     * Check if explicitly requesting camera permission is required.<br></br>
     * It is required in Android Marshmallow and above if "CAMERA" permission is requested in the manifest and not yet granted.
     */
    fun isExplicitCameraPermissionRequired(context: Context): Boolean {
        // All three conditions must hold: API 23 or later, CAMERA declared in the manifest, and
        // not yet granted.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && CropImage.hasPermissionInManifest(context, "android.permission.CAMERA") && context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
    }

    /**
     * Get all Gallery intents for getting image from one of the apps of the device that handle images.
     */
    fun getGalleryIntents(packageManager: PackageManager, action: String, includeDocuments: Boolean): List<Intent>? {
        val allIntents: MutableList<Intent> = java.util.ArrayList()
        // ACTION_GET_CONTENT is built without a data URI, while ACTION_PICK targets the external
        // images collection.
        val galleryIntent = if (action == Intent.ACTION_GET_CONTENT) Intent(action) else Intent(action, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        galleryIntent.type = "image/*"
        val listGallery = packageManager.queryIntentActivities(galleryIntent, 0)
        for (res in listGallery) {
            val intent = Intent(galleryIntent)
            intent.component = ComponentName(res.activityInfo.packageName, res.activityInfo.name)
            intent.setPackage(res.activityInfo.packageName)
            allIntents.add(intent)
        }

        // remove documents intent
        if (!includeDocuments) {
            // Only the first match is removed, then the loop exits. Removing during iteration and
            // continuing would throw ConcurrentModificationException.
            for (intent in allIntents) {
                // The component is never null here because every intent in the list had one set
                // above.
                if (intent.component!!.className == "com.android.documentsui.DocumentsActivity") {
                    allIntents.remove(intent)
                    break
                }
            }
        }
        return allIntents
    }
}
