/*
 * Exercises the gallery, testimonial and video screens through Robolectric against the backend
 * that Harness serves, comparing each screen with what the API itself returns. Most tests call
 * start() to load Harness.data() and sign in. They then seed items through postImage as the upload
 * screens post them, launch a screen and compare its RecyclerView rows with the API lists. Image
 * rows are checked through the Glide Request stored on each row's image view: loaded() waits until
 * every request completes, and url() reads its model. Uploads go through pickAndCrop, which feeds
 * a chooser result and then the crop screen's own result back to the screen that asked for them.
 */
package com.lorbevel

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.Request
import com.lorbevel.Gallery.GalleryActivity
import com.lorbevel.Gallery.GalleryImageUpload
import com.lorbevel.Network.APIClient
import com.lorbevel.Network.Api
import com.lorbevel.Testimonial.TestimonialActivity
import com.lorbevel.Testimonial.TestimonialImageUpload
import com.lorbevel.Video.VideoActivity
import com.theartofdev.edmodo.cropper.CropImageActivity
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** J12–J16: gallery, testimonials and videos, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp") // room for every row
class MediaTest {
    /**
     * A getter, so each use reads the application of the current run.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Builds a new service on each use from APIClient's current client, so a base URL changed by
     * Harness takes effect.
     */
    private val api get() = APIClient.getClient().create(Api::class.java)

    /** A red picture in the app's cache, as a gallery app hands one over. */
    private fun picture(name: String = "pick.png") = File(app.cacheDir, name).apply {
        // A 40×30 bitmap filled with red and written as PNG. apply returns the File.
        val b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** An item the user added earlier (type 1 testimonial, 2 gallery), posted as the app posts it. */
    private fun seed(type: Int, heading: String, desc: String) {
        val f = picture("seed.png")
        val part = MultipartBody.Part.createFormData("imagefile", f.name, RequestBody.create(MediaType.parse("image/*"), f))
        // heading and desc are inserted without escaping, so they must hold no quote or backslash.
        // customerid 101 is the id used by videos().
        val json = """{"customerid":101,"image":"0","description":"$desc","heading":"$heading","id":0,"type":$type}"""
        // The response is not checked. A failed seed shows up later as a wrong list.
        api.postImage(part, RequestBody.create(MediaType.parse("text/plain"), json))!!.execute()
    }

    /**
     * Type "2" selects gallery items, matching seed.
     */
    private fun gallery() = api.getGallery(Harness.KEY, "2")!!.execute().body()!!.dataList
    /**
     * Type "1" selects testimonials.
     */
    private fun testimonials() = api.gettesttimonial(Harness.KEY, "1")!!.execute().body()!!.dataList
    /**
     * Each video is formatted as "id title url" for compact list comparisons.
     */
    private fun videos() = api.getvidedeatil(101)!!.execute().body()!!.dataList1.map { "${it.video_id} ${it.title} ${it.videoURL}" }

    private fun rows(rv: RecyclerView): List<View> {
        // Settles first so that adapter changes are laid out before the children are read.
        Harness.settle()
        // Only attached children are counted. The tall screen in @Config keeps every row attached.
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private fun titles(rv: RecyclerView) = rows(rv).map { it.findViewById<TextView>(R.id.video_url_title).text.toString() }

    /** Glide's request on a row's image: its URL, and whether the picture arrived. */
    private fun request(row: View) = row.findViewById<View>(R.id.test_rv_image).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) as Request

    /**
     * Cuts the model (the URL) out of the Request's toString, between "[model=" and ",
     * transcodeClass".
     */
    private fun url(row: View) = request(row).toString().substringAfter("[model=").substringBefore(", transcodeClass")

    /** Waits until Glide has drawn the picture of every row. */
    private fun loaded(rv: RecyclerView): List<View> {
        // Polls for up to 15 s, every 50 ms. An empty list counts as loaded at once.
        val end = System.currentTimeMillis() + 15000
        while (System.currentTimeMillis() < end && !rows(rv).all { request(it).isComplete }) Thread.sleep(50)
        // After the wait, each row must be complete. A failure is labelled with that row's URL.
        return rows(rv).onEach { assertTrue(url(it), request(it).isComplete) }
    }

    /** The screen [from] started for a result, launched from that Intent as Android would. */
    private fun <T : Activity> forResult(from: Activity, cls: Class<T>): Pair<Intent, T> {
        // Takes the screen started for a result off the queue and checks its class.
        val started = shadowOf(from).nextStartedActivityForResult.intent
        assertEquals(cls.name, started.component?.className)
        // Launches it from the very Intent, so extras passed by the caller reach it.
        return started to Harness.launch(started, cls)
    }

    /** Taps the plus, picks [picture] in the chooser, runs the crop stand-in and hands its result back. */
    private fun pickAndCrop(screen: Activity) {
        screen.findViewById<View>(R.id.img_plus).performClick()
        // The plus opens a chooser for a result.
        val chooser = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser's answer carries a file Uri of the red picture.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture())))
        // The screen then starts the crop activity, which is run for real.
        val (cropIntent, crop) = forResult(screen, CropImageActivity::class.java)
        // The crop's result code and Intent are handed back to the screen that started it.
        shadowOf(screen).receiveResult(cropIntent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
    }

    /** The add button of the video screen, its dialog filled with [title] and [url], submitted. */
    private fun addVideo(screen: Activity, title: String, url: String) {
        // The add button shows the video dialog, which becomes the latest dialog.
        screen.findViewById<View>(R.id.add_team_agent).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.enter_video_title).setText(title)
        dialog.findViewById<EditText>(R.id.enter_video_url).setText(url)
        dialog.findViewById<View>(R.id.submit_video_url).performClick()
    }

    /**
     * Does not settle. Callers settle when they save.
     */
    private fun type(a: Activity, id: Int, s: String) = a.findViewById<EditText>(id).setText(s)

    private fun save(a: Activity) {
        a.findViewById<View>(R.id.btn_save).performClick()
        Harness.settle()
    }

    /** Taps delete on the first row with the server answering 500: the user is told it failed. */
    private fun failedDelete(rv: RecyclerView) {
        // Every request now answers 500.
        Harness.failWith(500)
        rows(rv)[0].findViewById<View>(R.id.delet_ic).performClick()
        Harness.settle()
        // A failed delete shows a toast and leaves the row.
        assertEquals("Something went wrong!!", ShadowToast.getTextOfLatestToast())
    }

    private fun start() {
        // start() loads the full data set and signs in, as most tests need.
        Harness.backend(Harness.data())
        Harness.signIn()
    }

    @Test
    fun j12GalleryListAndDelete() {
        start()
        // Seeded in this order. The list on screen must follow the API's order.
        seed(2, "", "Office")
        seed(2, "", "Team")
        val rv = Harness.launch(GalleryActivity::class.java).findViewById<RecyclerView>(R.id.gallery_rv)
        val shown = loaded(rv)
        assertEquals(gallery().map { it.imageurl }, shown.map { url(it) })
        // Deleting the first row leaves one row, and the server keeps only "Team".
        shown[0].findViewById<View>(R.id.delet_ic).performClick()
        assertEquals(1, rows(rv).size)
        assertEquals(listOf("Team"), gallery().map { it.imagedesc })
        // The remaining row is then deleted against a 500 answer.
        failedDelete(rv)
    }

    @Test
    fun j13GalleryUploadAndEdit() {
        start()
        val list = Harness.launch(GalleryActivity::class.java)
        // Opens the upload screen for a result.
        list.findViewById<View>(R.id.gallry_image).performClick()
        val (intent, upload) = forResult(list, GalleryImageUpload::class.java)
        pickAndCrop(upload)
        type(upload, R.id.image_des, "Our new office")
        save(upload)
        assertTrue(upload.isFinishing)
        // The result is handed back with no data. The list reloads and shows the new item.
        shadowOf(list).receiveResult(intent, shadowOf(upload).resultCode, null)
        val item = gallery().single()
        assertEquals("Our new office", item.imagedesc)
        val rv = list.findViewById<RecyclerView>(R.id.gallery_rv)
        assertEquals(listOf(item.imageurl), loaded(rv).map { url(it) })

        rows(rv)[0].findViewById<View>(R.id.edit_ic).performClick()
        // Edit opens the upload screen filled with the item.
        val edit = Harness.next() as GalleryImageUpload
        assertEquals("Our new office", edit.findViewById<EditText>(R.id.image_des).text.toString())
        pickAndCrop(edit)
        type(edit, R.id.image_des, "Office, second floor")
        save(edit)
        val edited = gallery().single()
        // Same id, new description: the edit updates the item instead of adding one.
        assertEquals(item.galleryid to "Office, second floor", edited.galleryid to edited.imagedesc)
        // The new crop gives a new image URL.
        assertNotEquals(item.imageurl, edited.imageurl)
    }

    @Test
    fun j14TestimonialListAndDelete() {
        start()
        // A heading is the name shown for a testimonial.
        seed(1, "Ravi", "Very helpful")
        seed(1, "Meena", "Quick service")
        val rv = Harness.launch(TestimonialActivity::class.java).findViewById<RecyclerView>(R.id.testimo_rey)
        val shown = loaded(rv)
        assertEquals(testimonials().map { it.imageurl }, shown.map { url(it) })
        shown[0].findViewById<View>(R.id.delet_ic).performClick()
        assertEquals(1, rows(rv).size)
        // After the delete only "Meena" remains.
        assertEquals(listOf("Meena"), testimonials().map { it.name })
        failedDelete(rv)
    }

    @Test
    fun j15TestimonialUploadAndEdit() {
        start()
        val list = Harness.launch(TestimonialActivity::class.java)
        list.findViewById<View>(R.id.test_image).performClick()
        val (intent, upload) = forResult(list, TestimonialImageUpload::class.java)
        pickAndCrop(upload)
        type(upload, R.id.edt_name, "Ravi Kumar")
        type(upload, R.id.word_from_you, "Explained every plan")
        save(upload)
        assertTrue(upload.isFinishing)
        // Saving finishes only the upload screen. The list stays open for the result.
        assertFalse(list.isFinishing)
        shadowOf(list).receiveResult(intent, shadowOf(upload).resultCode, null)
        val item = testimonials().single()
        assertEquals("Ravi Kumar" to "Explained every plan", item.name to item.testimonialdes)
        val rv = list.findViewById<RecyclerView>(R.id.testimo_rey)
        assertEquals(listOf(item.imageurl), loaded(rv).map { url(it) })

        rows(rv)[0].findViewById<View>(R.id.edit_ic).performClick()
        val edit = Harness.next() as TestimonialImageUpload
        assertEquals("Ravi Kumar", edit.findViewById<EditText>(R.id.edt_name).text.toString())
        assertEquals("Explained every plan", edit.findViewById<EditText>(R.id.word_from_you).text.toString())
        pickAndCrop(edit)
        type(edit, R.id.word_from_you, "Explained every plan twice")
        save(edit)
        val edited = testimonials().single()
        // Same id with the new words, so the edit replaces the item.
        assertEquals(item.testimonialid to "Explained every plan twice", edited.testimonialid to edited.testimonialdes)
        assertNotEquals(item.imageurl, edited.imageurl)
    }

    @Test
    fun j16Videos() {
        // Two videos in two link forms. The second has a later date.
        Harness.backend(Harness.data(""""videos":[
            {"video_id":1,"url":"https://youtu.be/AAA111","id":101,"edate":"2024-01-01T10:00:00","efrom":"app","action":"0","title":"Older","isfor":""},
            {"video_id":2,"url":"https://www.youtube.com/watch?v=BBB222&t=5","id":101,"edate":"2024-02-01T10:00:00","efrom":"app","action":"0","title":"Newer","isfor":""}]"""))
        Harness.signIn()
        val screen = Robolectric.buildActivity(VideoActivity::class.java, Intent(app, VideoActivity::class.java)).setup().get()
        Glide.with(screen).pauseRequests() // the thumbnails' URLs only: nothing is fetched from YouTube
        val rv = screen.findViewById<RecyclerView>(R.id.video_rv)
        // Rows are shown newest first.
        assertEquals(listOf("Newer", "Older"), titles(rv))
        // Thumbnails come from the id in each link form: youtu.be/AAA111 gives AAA111, and
        // watch?v=BBB222&t=5 gives BBB222, with the part after & dropped.
        assertEquals(listOf("https://img.youtube.com/vi/BBB222/0.jpg", "https://img.youtube.com/vi/AAA111/0.jpg"), rows(rv).map { url(it) })

        addVideo(screen, "Plans", "https://youtu.be/CCC333")
        // A new video is placed on top.
        assertEquals(listOf("Plans", "Newer", "Older"), titles(rv))

        rows(rv)[1].findViewById<View>(R.id.edit_ic).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The edit dialog shows the stored URL in full, including its query.
        assertEquals("https://www.youtube.com/watch?v=BBB222&t=5", dialog.findViewById<EditText>(R.id.enter_video_url).text.toString())
        dialog.findViewById<EditText>(R.id.enter_video_title).setText("Newer, renamed")
        dialog.findViewById<View>(R.id.submit_video_url).performClick()
        assertEquals(listOf("Plans", "Newer, renamed", "Older"), titles(rv))

        rows(rv)[2].findViewById<View>(R.id.delet_ic).performClick()
        assertEquals(listOf("Plans", "Newer, renamed"), titles(rv))
        // The server list is in id order. The new video got id 3, and Older is gone.
        assertEquals(listOf("2 Newer, renamed https://www.youtube.com/watch?v=BBB222&t=5", "3 Plans https://youtu.be/CCC333"), videos())

        val row = rows(rv)[0]
        row.findViewById<View>(R.id.ic_play).performClick()
        // Play opens the link with ACTION_VIEW.
        val play = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://youtu.be/CCC333", play.action to play.dataString)
        row.findViewById<View>(R.id.ic_share).performClick()
        // Share starts a chooser. The wrapped Intent's text has the link on its own line and ends
        // with the signed-in user's name.
        val text = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("\nhttps://youtu.be/CCC333\n") && text.endsWith("Asha Verma"))
        row.findViewById<View>(R.id.copy).performClick()
        // Copy puts the link on the clipboard and shows a toast.
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text
        assertEquals("https://youtu.be/CCC333" to "Text copied to clipboard", clip to ShadowToast.getTextOfLatestToast())
        failedDelete(rv)
    }

    // ---- the rules these rest on ----

    @Test
    fun emptyListsShowTheirBlocks() {
        start()
        val gallery = Harness.launch(GalleryActivity::class.java)
        // With no items, each list screen shows its empty-state view.
        assertEquals(View.VISIBLE, gallery.findViewById<View>(R.id.block_icon_gallery).visibility)
        val testimonials = Harness.launch(TestimonialActivity::class.java)
        assertEquals(View.VISIBLE, testimonials.findViewById<View>(R.id.block_icon_lay_testi).visibility)
        val videos = Harness.launch(VideoActivity::class.java)
        assertEquals(View.VISIBLE, videos.findViewById<View>(R.id.layout_no_data).visibility)
        // The video list draws no rows.
        assertEquals(0, rows(videos.findViewById(R.id.video_rv)).size)
    }

    @Test
    fun uploadChecksAndTheJsonTheStandInReceives() {
        start()
        // Quotes, backslashes and a newline, so the round trip shows whether the posted JSON
        // escapes them.
        val odd = "Say \"hi\" to C:\\new\\\nline 2"
        val g = Harness.launch(GalleryImageUpload::class.java)
        pickAndCrop(g)
        // Blanks alone count as empty.
        type(g, R.id.image_des, "   ")
        save(g)
        assertEquals("Please Enter Name", ShadowToast.getTextOfLatestToast())
        type(g, R.id.image_des, odd)
        save(g)
        // The stored description equals what was typed.
        assertEquals(odd, gallery().single().imagedesc)

        val t = Harness.launch(TestimonialImageUpload::class.java)
        pickAndCrop(t)
        save(t)
        assertEquals("Please Enter Name", ShadowToast.getTextOfLatestToast())
        type(t, R.id.edt_name, odd)
        save(t)
        assertEquals("Please Type Your Words", ShadowToast.getTextOfLatestToast())
        type(t, R.id.word_from_you, "$odd!")
        // The network info is saved so that it can be restored below.
        val cm = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        val net = (app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        cm.setActiveNetworkInfo(null)
        // Offline, the save shows a toast and posts nothing.
        save(t)
        assertEquals("No Internet Connection!!!!", ShadowToast.getTextOfLatestToast())
        assertTrue(testimonials().isEmpty())
        cm.setActiveNetworkInfo(net)
        // Online again, the same form is posted.
        save(t)
        assertEquals(odd to "$odd!", testimonials().single().let { it.name to it.testimonialdes })
    }

    @Test
    fun pickNeedingPermissionIsCroppedAfterTheGrant() {
        start()
        // A content Uri whose stream throws SecurityException, as when read permission is missing.
        val uri = Uri.parse("content://media/external/images/media/7")
        for (screen in listOf(Harness.launch(GalleryImageUpload::class.java), Harness.launch(TestimonialImageUpload::class.java))) {
            shadowOf(screen.contentResolver).registerInputStreamSupplier(uri) { throw SecurityException("Permission Denial") }
            // Read permission is denied so that the screen has to ask for it.
            shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
            screen.findViewById<View>(R.id.img_plus).performClick()
            // The chooser answers with that Uri.
            shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
            // The screen then requests only READ_EXTERNAL_STORAGE.
            assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(screen).lastRequestedPermission.requestedPermissions.single())
            Harness.grantStorage()
            // The grant is delivered with request code 0.
            screen.onRequestPermissionsResult(0, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_GRANTED))
            // The crop is then started on the same Uri.
            assertEquals(uri, forResult(screen, CropImageActivity::class.java).first.data)
        }
    }

    @Test
    fun serverErrorStatuses() {
        start()
        val screen = Harness.launch(VideoActivity::class.java)
        Glide.with(screen).pauseRequests()
        addVideo(screen, "Plans", "https://youtu.be/CCC333")
        val rv = screen.findViewById<RecyclerView>(R.id.video_rv)
        assertEquals(listOf("Plans"), titles(rv))
        // the server answers 500: the add's reload clears the rows it drew (their list is emptied)
        Harness.failWith(500)
        addVideo(screen, "More", "https://youtu.be/DDD444")
        assertEquals(emptyList<String>(), titles(rv))
        // and the lists open without claiming to be empty
        val videos = Harness.launch(VideoActivity::class.java)
        // With a 500 answer, the video list does not show its empty view.
        assertEquals(View.GONE, videos.findViewById<View>(R.id.layout_no_data).visibility)
        // The gallery and testimonial lists behave the same.
        assertEquals(View.GONE, Harness.launch(GalleryActivity::class.java).findViewById<View>(R.id.block_icon_gallery).visibility)
        assertEquals(View.GONE, Harness.launch(TestimonialActivity::class.java).findViewById<View>(R.id.block_icon_lay_testi).visibility)
    }

    @Test
    fun videoUrlCheck() {
        start()
        val screen = Harness.launch(VideoActivity::class.java)
        Glide.with(screen).pauseRequests()
        screen.findViewById<View>(R.id.add_team_agent).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val title = dialog.findViewById<EditText>(R.id.enter_video_title)
        val url = dialog.findViewById<EditText>(R.id.enter_video_url)
        val submit = dialog.findViewById<View>(R.id.submit_video_url)
        // The title is checked before the URL.
        submit.performClick()
        assertEquals("Please Enter Video Title", ShadowToast.getTextOfLatestToast())
        title.setText("Plans")
        submit.performClick()
        assertEquals("Please Enter Video URL", ShadowToast.getTextOfLatestToast())
        url.setText("https://vimeo.com/12345")
        submit.performClick()
        // A URL on another host sets an error on the field, and the dialog stays open.
        assertEquals("Please Enter YouTube URL Only.", url.error.toString())
        assertTrue(dialog.isShowing)
        url.setText("https://www.youtube.com/watch?v=QQQ999")
        submit.performClick()
        Harness.settle()
        // A watch link closes the dialog and saves the video.
        assertFalse(dialog.isShowing)
        assertEquals(listOf("1 Plans https://www.youtube.com/watch?v=QQQ999"), videos())

        rows(screen.findViewById(R.id.video_rv))[0].findViewById<View>(R.id.edit_ic).performClick()
        val edit = ShadowDialog.getLatestDialog()
        // http without www is rejected in the same way.
        edit.findViewById<EditText>(R.id.enter_video_url).setText("http://youtube.com/watch?v=QQQ999")
        edit.findViewById<View>(R.id.submit_video_url).performClick()
        Harness.settle()
        assertEquals("Please Enter YouTube URL Only.", edit.findViewById<EditText>(R.id.enter_video_url).error.toString())
        // The stored video is unchanged.
        assertEquals(listOf("1 Plans https://www.youtube.com/watch?v=QQQ999"), videos())
        // a link on the main host that is not a watch link passes the check, and its row binds
        edit.findViewById<EditText>(R.id.enter_video_url).setText("https://www.youtube.com/shorts/QQQ999")
        edit.findViewById<View>(R.id.submit_video_url).performClick()
        // The edited row is still shown, with the same title.
        assertEquals(listOf("Plans"), titles(screen.findViewById(R.id.video_rv)))
        assertEquals(listOf("1 Plans https://www.youtube.com/shorts/QQQ999"), videos())
    }
}
