/*
 * Lets the user pick an image from camera or gallery apps, crop it, enter a description and post
 * both to the server as one multipart request. onCreate reads the optional id, des and Image
 * extras to prefill the screen. The plus icon opens a chooser built by getPickImageChooserIntent.
 * onActivityResult takes the picked URI, asks for read permission if needed
 * (onRequestPermissionsResult resumes from there) and then starts the crop screen. The cropped URI
 * is stored in mCropImageUri, which image_Upload later turns into a file part beside a hand-built
 * JSON text part.
 */
package com.lorbevel.Gallery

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
import com.lorbevel.Testimonial.RequestImage
import com.lorbevel.Tool.Utils
import com.google.android.material.textfield.TextInputEditText
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView

import es.dmoral.toasty.Toasty

import io.realm.Realm

import java.io.File
import java.util.ArrayList

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GalleryImageUpload : AppCompatActivity() {
    var btsave: Button? = null
    var imgplus: ImageView? = null
    var imgprofile: ImageView? = null
    var imagedes: TextInputEditText? = null
    var realm: Realm? = null
    var des_dt: String? = null
    /**
     * Sent unquoted as the JSON "id" field; it stays "0" whenever the caller passes no id extra.
     */
    var id: String? = "0"
    var image: String? = null
    val utils = Utils()
    var urls: Api? = null
    var pDialog_Getting_data: ProgressDialog? = null
    /**
     * Holds the image part built in image_Upload; because it is a field, a value from an earlier
     * attempt survives if the current URI has no path.
     */
    var fileToUpload: MultipartBody.Part? = null
    /**
     * Holds the picked URI while waiting for a permission answer, then the cropped URI;
     * image_Upload sends nothing while it is null.
     */
    var mCropImageUri: Uri? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery_image_upload)
        supportActionBar?.hide()
        btsave = findViewById(R.id.btn_save)
        imagedes = findViewById(R.id.image_des)
        imgplus = findViewById(R.id.img_plus)
        imgprofile = findViewById(R.id.img_gallery)


        // The Retrofit service is created once here and reused for every save tap.
        urls = APIClient.getClient().create(Api::class.java)


        // The Realm is opened here because image_Upload reads the customer id from it and then
        // closes it.
        realmdb()
        // getStringExtra gives null for a missing extra, so the fallbacks below restore defaults.
        id = intent.getStringExtra("id")
        des_dt = intent.getStringExtra("des")
        image = intent.getStringExtra("Image")


        if (id == null) {
            id = "0"
        }
        if (image != null) {
            // Shows the image passed by the caller until a newly cropped one replaces it.
            imgprofile?.let { Glide.with(applicationContext).load(image).into(it) }!!
        }


        // A missing description becomes an empty string, so later reads of des_dt never meet null.
        if (des_dt == null) {
            des_dt = ""
        } else {
            imagedes?.setText(des_dt)
        }

        imgplus?.setOnClickListener {
            onSelectImageClick()
        }

        btsave?.setOnClickListener {
            // The description is read again on each tap, so edits made after opening the screen
            // are what get sent.
            des_dt = imagedes?.text.toString()
            // When there is no network the tap does nothing and shows no message.
            if (utils.isNetworkEnabled(applicationContext)) {
                // isBlank also rejects whitespace-only text such as "   ", not only empty text.
                if (des_dt!!.length == 0 || des_dt!!.isBlank()) {
                    Toasty.error(applicationContext, "Please Enter Name", Toast.LENGTH_LONG).show()

                } else{
                    image_Upload()
                }
            }
        }

    }

    fun onSelectImageClick() {
        // The result returns to onActivityResult under this same request code.
        startActivityForResult(getPickImageChooserIntent(this), CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE)

    }

    private fun startCropImageActivity(imageUri: Uri) {
        // The cropper reports back to onActivityResult with CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.OFF)
                .setMultiTouchEnabled(true)
                .start(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The request code is not checked, so any grant of the first requested permission reaches
        // both branches.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            imgprofile?.performClick()
        }

        // Resumes the crop for the URI stored while the permission was requested; if the
        // permission is denied, the flow stops here silently.
        if (mCropImageUri != null && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCropImageActivity(mCropImageUri!!)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Resolves one URI whether the pick came from a camera app or a gallery app.
            val imageUri = CropImage.getPickImageResultUri(this, data)

            // on Android 6+ reading the picked image may need a runtime permission
            val requirePermissions = CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)
            if (requirePermissions) {
                mCropImageUri = imageUri
                // Request code 0 is used here; the permission callback does not look at it.
                requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 0)
            } else {
                startCropImageActivity(imageUri)
            }
        }
        // This is a separate check rather than an else, because the cropper's result arrives on a
        // later call with its own code.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            if (resultCode == Activity.RESULT_OK) {
                imgprofile?.setImageURI(result.uri)
                // The cropped URI replaces the picked one, and image_Upload reads its file path.
                mCropImageUri = result.uri
                if (mCropImageUri != null) {
                    imgprofile?.visibility = View.VISIBLE
                } else {
                    imgprofile?.visibility = View.GONE
                }
            }
        }

    }

    fun image_Upload() {
        // The realm is closed after each save, so reopen it when save is pressed again
        if (realm!!.isClosed) realmdb()
        // The first stored DigitalCard supplies the customer id, so at least one card must exist
        // before saving.
        val card = realm!!.where<DigitalCard>(DigitalCard::class.java).findAll()
        var custid = card[0]?.customerid
        realm!!.close()

        // heading stays null and is interpolated as the text "null" in the JSON.
        val heading: String?
        val description: String?

        heading = null
        // escape the description so it stays a valid JSON string
        description = des_dt?.replace("\\", "\\\\")
                ?.replace("\"", "\\\"")
                ?.replace("\n", "\\n")
                ?.replace("\r", "\\r")
        // Nothing is sent unless an image was picked; tapping save without an image does nothing.
        if (mCropImageUri != null) {
            if (mCropImageUri!!.path != null) {
                // Reading the URI's path as a file path relies on the cropper returning a
                // file-based URI.
                val imageFile = File(mCropImageUri!!.path)

                val requestBody = RequestBody.create(MediaType.parse("image/*"), imageFile)


                // The server receives the image under the form field name "imagefile", with the
                // file's own name.
                fileToUpload = MultipartBody.Part.createFormData("imagefile", imageFile.name, requestBody)

            }

            val photo = "0"

            // Built by string templates. For example, custid 12, description Hi and id 0 give
            // {"customerid":12,"image":" 0 " ,"description":" Hi"  ,"heading":"
            // null","id":0,"type":2}. Quoted values carry the padding spaces, and custid and id
            // must be numeric text to keep the JSON valid.
            val jsonObject = " {\"customerid\":$custid,"+
                    "\"image\":\" $photo \" ,"+
                    "\"description\":\" $description\"  ,"+
                    "\"heading\":\" $heading\","+
                    "\"id\":$id,"+
                    "\"type\":2}"
            // The JSON goes as a text/plain part, not as application/json.
            val requestBody = RequestBody.create(MediaType.parse("text/plain"), jsonObject)

            // The file part and the JSON part travel together in one request.
            val call = urls!!.postImage(fileToUpload, requestBody)
            pDialog_Getting_data = ProgressDialog(this)
            pDialog_Getting_data!!.setMessage("Uploading  Data...")
            pDialog_Getting_data!!.isIndeterminate = true
            pDialog_Getting_data!!.setCanceledOnTouchOutside(false)
            pDialog_Getting_data!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            // Pressing back dismisses the dialog but does not cancel the enqueued call.
            pDialog_Getting_data!!.setCancelable(true)
            pDialog_Getting_data!!.show()

            call?.enqueue(object : Callback<RequestImage> {
                override fun onResponse(call: Call<RequestImage>, response: Response<RequestImage>) {
                    val reply = response.body()
                    // Success is a string comparison with "true". A null body or any other value
                    // leaves the dialog showing and the activity open.
                    if (reply?.success == "true") {
                        pDialog_Getting_data!!.dismiss()
                        // Closes the screen and returns to the caller only after the server
                        // confirms.
                        finish()
                    }

                }

                override fun onFailure(call: Call<RequestImage>, t: Throwable) {
                    Log.d("Response", "Error " + t.message)
                    // A failure is only logged; the user stays on the screen and can tap save
                    // again.
                    pDialog_Getting_data!!.dismiss()

                }
            })
        }


    }

    fun realmdb() {
        // Each call opens a new default Realm instance, which image_Upload closes after reading.
        realm = Realm.getDefaultInstance()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Plays a slide-right transition after the normal back handling.
        Animatoo.animateSlideRight(this@GalleryImageUpload)
    }

    /**
     * Create a chooser intent to select the source to get an image from,
     * using the default chooser title, without documents and with camera apps.
     *
     * @param context used to access Android APIs
     */
    fun getPickImageChooserIntent(context: Context): Intent? {
        // Uses the title from string resources, leaves out the documents activity and includes
        // camera apps.
        return getPickImageChooserIntent(context, context.getString(R.string.pick_image_intent_chooser_title), false, true)
    }

    /**
     * Create a chooser intent to select the source to get an image from.
     * The sources are camera apps (ACTION_IMAGE_CAPTURE) and gallery apps (ACTION_PICK).
     *
     * @param context          used to access Android APIs
     * @param title            the title to use for the chooser UI
     * @param includeDocuments if to include the documents activity
     * @param includeCamera    if to include camera apps
     */
    fun getPickImageChooserIntent(context: Context, title: CharSequence?, includeDocuments: Boolean, includeCamera: Boolean): Intent? {
        // Camera intents are added before gallery intents, so the chooser's main target comes from
        // the gallery list when any exist.
        var allIntents: MutableList<Intent?> = ArrayList()
        val packageManager = context.packageManager

        // collect all camera intents if Camera permission is available
        if (!isExplicitCameraPermissionRequired(context) && includeCamera) {
            allIntents.addAll(getCameraIntents(context, packageManager))
        }
        var galleryIntents = getGalleryIntents(packageManager, Intent.ACTION_PICK, includeDocuments)
        if (galleryIntents.size == 0) {
            galleryIntents = getGalleryIntents(packageManager, Intent.ACTION_PICK, includeDocuments)
        }
        allIntents.addAll(galleryIntents)
        var target: Intent?
        if (allIntents.isEmpty()) {
            target = Intent()
        } else {
            // The last intent becomes the chooser's main target and the rest become initial
            // intents. For example, 2 camera plus 3 gallery intents give one gallery target and 4
            // extras; with none at all, a bare Intent is used.
            target = allIntents[allIntents.size - 1]
            allIntents.removeAt(allIntents.size - 1)
        }

        // Create a chooser from the main  intent
        val chooserIntent = Intent.createChooser(target, title)

        // Add all other intents
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toTypedArray())
        return chooserIntent
    }

    /**
     * Get all Camera intents for capturing image using device camera apps.
     */
    fun getCameraIntents(context: Context, packageManager: PackageManager): List<Intent?> {
        val allIntents: MutableList<Intent?> = ArrayList()

        // Determine Uri of camera image to  save.
        val outputFileUri = CropImage.getCaptureImageOutputUri(context)
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val listCam = packageManager.queryIntentActivities(captureIntent, 0)
        for (res in listCam) {
            // Each camera activity gets its own explicit copy, so the chooser lists every app
            // separately.
            val intent = Intent(captureIntent)
            intent.component = ComponentName(res.activityInfo.packageName, res.activityInfo.name)
            intent.`package` = res.activityInfo.packageName
            // The output extra is set only when the cropper library supplies a capture location.
            if (outputFileUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri)
            }
            allIntents.add(intent)
        }
        return allIntents
    }

    /**
     * Check if explicitly requesting camera permission is REQUIRED.
     * It is REQUIRED only on Android Marshmallow and above when "CAMERA" permission is requested
     * in the manifest and not yet granted.
     */
    fun isExplicitCameraPermissionRequired(context: Context): Boolean {
        // This is false below Android 6, or when CAMERA is not declared in the manifest; only a
        // declared but ungranted permission makes it true.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && CropImage.hasPermissionInManifest(context, "android.permission.CAMERA") && context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
    }

    /**
     * Get all Gallery intents for getting image from one of the apps of the device that handle images.
     */
    fun getGalleryIntents(packageManager: PackageManager, action: String, includeDocuments: Boolean): List<Intent> {
        val allIntents = ArrayList<Intent>()
        // ACTION_GET_CONTENT is built without a data URI, and any other action points at the
        // external images content URI.
        val intent = if (action === Intent.ACTION_GET_CONTENT) {
            Intent(action)
        } else {
            Intent(action, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        }
        intent.type = "image/*"
        val listGallery = packageManager.queryIntentActivities(intent, 0)
        for (res in listGallery) {
            // Each gallery activity gets an explicit copy, so the chooser shows each app as its
            // own entry.
            val appIntent = Intent(intent)
            appIntent.component = ComponentName(res.activityInfo.packageName, res.activityInfo.name)
            appIntent.`package` = res.activityInfo.packageName
            allIntents.add(appIntent)
        }

        // remove documents intent
        if (!includeDocuments) {
            // At most one documents activity is removed; the loop stops at the first match.
            for (appIntent in allIntents) {
                val componentName = appIntent.component
                // Every intent got a component above, so the !! cannot fail here.
                if (componentName?.className!! == "com.android.documentsui.DocumentsActivity") {
                    allIntents.remove(appIntent)
                    break
                }
            }
        }
        return allIntents
    }


}
