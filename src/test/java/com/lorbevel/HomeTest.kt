package com.lorbevel

import android.app.Activity
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.lorbevel.DashBoard.DashBoard
import com.lorbevel.Login.LoginActivity
import com.lorbevel.Network.APIClient
import com.lorbevel.Network.Api
import com.lorbevel.ProfileUpload.ProfileActivity
import com.lorbevel.webviewcontent.WebviewActivity
import com.sun.net.httpserver.HttpServer
import com.theartofdev.edmodo.cropper.CropImageActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.text.SimpleDateFormat
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.Date
import java.util.TimeZone

/** Home (J6–J11): the dashboard and the screens its tiles and icons open, behind the subscription check. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * Read anew on every use; it is the application that Robolectric creates for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The leader of Harness with [change]d (or added) keys; values as JSON. */
    private fun leader(vararg change: Pair<String, String>) = change.fold(Harness.LEADER) { s, (k, v) ->
        if (s.contains("\"$k\":")) s.replace(Regex("\"$k\":\"[^\"]*\""), "\"$k\":$v") else s.replaceFirst("{", "{\"$k\":$v,")
    }

    /**
     * Removes and returns the oldest intent the app started, so two calls never return the same
     * intent. A null result lets a test assert that a step started nothing.
     */
    private fun started(): Intent? = shadowOf(app).nextStartedActivity

    /**
     * Harness.launch settles before it returns, so requests made while the screen is created have
     * already finished.
     */
    private fun home(): DashBoard = Harness.launch(DashBoard::class.java)

    /**
     * Returns the clickable card view of the dashboard tile at adapter position i.
     */
    private fun tile(d: DashBoard, i: Int): View {
        val rv = d.findViewById<RecyclerView>(R.id.sample_recyclerView)
        // The RecyclerView binds holders only for rows it lays out, so the row is scrolled into
        // view and settled first. Without that, findViewHolderForAdapterPosition returns null for
        // rows off the screen and the !! throws.
        rv.scrollToPosition(i)
        Harness.settle()
        return rv.findViewHolderForAdapterPosition(i)!!.itemView.findViewById(R.id.dash_card)
    }

    /**
     * Fails with a NullPointerException when the app has shown no dialog yet.
     */
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()!!

    /**
     * android.R.id.message is the message view of both the AppCompat and the framework
     * AlertDialog, so one lookup works for either kind.
     */
    private fun message(d: Dialog = dialog()) = d.findViewById<TextView>(android.R.id.message).text.toString()

    /**
     * Clicks a button of the dialog whether it is an AppCompat or a framework AlertDialog; any
     * other Dialog type fails the cast.
     */
    private fun press(which: Int, d: Dialog = dialog()) {
        (if (d is AlertDialog) d.getButton(which) else (d as android.app.AlertDialog).getButton(which)).performClick()
        // Lets requests and activity starts set off by the click finish before the test checks
        // anything.
        Harness.settle()
    }

    /**
     * With no active network info, the app's connectivity check finds no connection and shows its
     * offline dialog.
     */
    private fun offline() = shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

    /**
     * Kept in a field so stopProxy can close it even when a test fails partway.
     */
    private var proxy: HttpServer? = null

    @After
    fun stopProxy() {
        proxy?.stop(0)
    }

    /** The queries of the GET requests the app sends from here on, recorded on their way to [b]. */
    private fun record(b: Backend): MutableList<String> {
        // The server thread and the test thread both use this list, so additions are synchronized
        // on it.
        val seen = mutableListOf<String>()
        proxy?.stop(0)
        // Port 0 lets the system pick a free port; the URL set below reads the port back.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        proxy = server
        server.createContext("/") { ex ->
            synchronized(seen) { seen += ex.requestURI.query.orEmpty() }
            val c = URL(b.url() + ex.requestURI.rawPath + "?" + ex.requestURI.rawQuery).openConnection() as HttpURLConnection
            val body = c.inputStream.readBytes()
            ex.sendResponseHeaders(c.responseCode, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        // Harness.backend sets this same property, so record has to be called after backend.
        // Otherwise the app skips the proxy and nothing is recorded.
        System.setProperty("lorbevel.api", "http://" + InetAddress.getLoopbackAddress().hostAddress + ":" + server.address.port)
        return seen
    }

    @Test
    fun j6HomeGreetsAndOpensEachTile() {
        Harness.backend(Harness.data())
        Harness.signIn()
        val d = home()
        // The regex allows the optional space before the comma, which the morning greeting has and
        // the other greetings lack.
        assertTrue(d.findViewById<TextView>(R.id.good_morning_txt).text.matches(Regex("Good \\w+ ?, Asha Verma")))
        // With the default leader, the dashboard shows no prompt and starts no activity for a
        // result.
        assertNull(ShadowDialog.getLatestDialog())
        assertNull(shadowOf(d).nextStartedActivityForResult)
        val rv = d.findViewById<RecyclerView>(R.id.sample_recyclerView)
        assertEquals(8, rv.adapter!!.itemCount)
        val opens = listOf("ProfileUpload.ProfileActivity", "DigitalCard.DigitalCard", "Testimonial.TestimonialActivity",
            "Gallery.GalleryActivity", "Video.VideoActivity", "TabActivity.TabActivityImage", "WebviewContentActivity",
            "MyBusnessActivity.DashBoard.DashboardActivity")
        val titles = listOf("Profile Upload", "Digital Card", "My Team", "Gallery", "My Video", "E-Brochure",
            "Content Update", "My Business")
        // started() consumes each tile's intent, so the next click's check cannot see an earlier
        // tile's intent.
        for (i in 0 until 8) {
            val t = tile(d, i)
            assertEquals(titles[i], (t.findViewById<TextView>(R.id.appOSTitle_txtVw)).text)
            t.performClick()
            assertEquals("com.lorbevel." + opens[i], started()!!.component!!.className)
        }
        // Back opens an exit confirmation. Its negative button keeps the dashboard open and its
        // positive button finishes it.
        d.onBackPressed()
        assertEquals("Are You Sure, You want to Exit This App?", message())
        press(AlertDialog.BUTTON_NEGATIVE)
        assertFalse(d.isFinishing)
        d.onBackPressed()
        press(AlertDialog.BUTTON_POSITIVE)
        assertTrue(d.isFinishing)
    }

    @Test
    fun withoutProfilePhotoHomeAndBrochureTileAskForOne() {
        // leader() puts a JSON null in place of the profile picture string.
        Harness.backend("""{"users":[${leader("profilepicture" to "null")}],"digitalcards":[${Harness.CARD}]}""")
        Harness.signIn()
        val d = home()
        // Without a photo, the prompt appears as soon as the dashboard opens. It cannot be
        // cancelled, and its OK opens ProfileActivity.
        assertEquals("Please Update Your Profile Photo First", message())
        assertFalse(shadowOf(dialog()).isCancelable)
        press(AlertDialog.BUTTON_POSITIVE)
        assertEquals(ProfileActivity::class.java.name, started()!!.component!!.className)
        // Position 5 is the E-Brochure tile. It shows the same prompt instead of opening its
        // screen, and starts ProfileActivity only after OK.
        tile(d, 5).performClick()
        assertEquals("Please Update Your Profile Photo First", message())
        assertNull(started())
        press(AlertDialog.BUTTON_POSITIVE)
        assertEquals(ProfileActivity::class.java.name, started()!!.component!!.className)
    }

    @Test
    fun greetingFollowsTheHour() {
        Harness.backend(Harness.data())
        Harness.signIn()
        // The default TimeZone is shared by the whole JVM, so it is saved here and restored in the
        // finally block.
        val zone = TimeZone.getDefault()
        try {
            // The rows sit on both sides of each boundary. 11 and 12 switch morning to afternoon,
            // 15 and 16 switch to evening, and 17 and 18 keep the evening text but change the
            // icon.
            for ((hour, text, icon) in listOf(Triple(0, "Good Morning , ", R.drawable.ic_sunrise),
                Triple(11, "Good Morning , ", R.drawable.ic_sunrise), Triple(12, "Good Afternoon, ", R.drawable.ic_sun),
                Triple(15, "Good Afternoon, ", R.drawable.ic_sun), Triple(16, "Good Evening, ", R.drawable.ic_sunset),
                Triple(17, "Good Evening, ", R.drawable.ic_sunset), Triple(18, "Good Evening, ", R.drawable.ic_night),
                Triple(23, "Good Evening, ", R.drawable.ic_night))) {
                // In the last five seconds of a UTC hour, the test waits six seconds. This stops
                // the hour from rolling over between working out the offset and the dashboard
                // reading the clock.
                if (ZonedDateTime.now(ZoneOffset.UTC).let { it.minute == 59 && it.second > 55 }) Thread.sleep(6000)
                // For example, to show hour 18 when the UTC hour is 20: floorMod(18 - 20, 24) =
                // 22, so the zone is GMT+22:00 and the local time is 20 + 22 = 42, which is 18 on
                // the next day.
                val offset = Math.floorMod(hour - ZonedDateTime.now(ZoneOffset.UTC).hour, 24)
                TimeZone.setDefault(TimeZone.getTimeZone("GMT+%02d:00".format(offset)))
                val d = home()
                // The hour is the assertion message, so a failure names the row.
                assertEquals("$hour", text + "Asha Verma", d.findViewById<TextView>(R.id.good_morning_txt).text.toString())
                assertEquals("$hour", icon, shadowOf(d.findViewById<ImageView>(R.id.good_morning_img).drawable).createdFromResId)
                d.finish()
            }
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun j7RefreshChecksTheSavedMobileAndRoutesTheAnswer() {
        // The saved device field differs from this device, and the check then routes the app back
        // to LoginActivity.
        val seen = record(Harness.backend("""{"users":[${leader("imeino" to "\"elsewhere\"")}],"digitalcards":[${Harness.CARD}]}"""))
        Harness.signIn()
        // An error status: the spinner goes, as on a failed request.
        val api = System.getProperty("lorbevel.api")
        // The first dashboard talks to a server that answers 500. After the failed refresh, the
        // spinner must not be left showing.
        Harness.failWith()
        home().run { findViewById<View>(R.id.refresh_button).performClick(); Harness.settle(); assertFalse(pDialog_Getting_data!!.isShowing) }
        // Points the app back at the proxy, and the recording is cleared so only the next
        // dashboard's traffic counts.
        System.setProperty("lorbevel.api", api)
        seen.clear()
        val d = home()
        d.findViewById<View>(R.id.refresh_button).performClick()
        Harness.settle()
        // single() also checks that launching and refreshing this dashboard sent exactly one
        // request.
        assertTrue(seen.toString(), seen.single().contains("personalcontact=${Harness.MOBILE}"))
        // This query carries 01/01/2000. The next test stores a date and sees that date sent
        // instead.
        assertTrue(seen.single().contains("edate=01/01/2000"))
        assertEquals(LoginActivity::class.java.name, started()!!.component!!.className)
        assertTrue(d.isFinishing)
        // After the answer, the app saves today's date in dd/MM/yyyy form under the "date" key of
        // the "date" preferences.
        assertEquals(SimpleDateFormat("dd/MM/yyyy").format(Date()), app.getSharedPreferences("date", 0).getString("date", null))
        val d2 = home()
        // The network goes away only after launch, so just the refresh sees the offline state. Its
        // OK finishes the screen and starts nothing.
        offline()
        d2.findViewById<View>(R.id.refresh_button).performClick()
        assertEquals("Please Connect To Internet!!!", message())
        press(AlertDialog.BUTTON_POSITIVE)
        assertTrue(d2.isFinishing)
        assertNull(started())
    }

    @Test
    fun resyncShowsTheServersOtherAnswersAndSendsTheStoredDate() {
        // The device id set here matches the first table's imeino, which gives the expiry answer.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "dev-7")
        Harness.backend("""{"users":[${leader("imeino" to "\"elsewhere\"")}],"digitalcards":[${Harness.CARD}]}""")
        Harness.signIn()
        app.getSharedPreferences("date", 0).edit().putString("date", "05/06/2026").commit()
        for ((user, answer) in listOf(leader("imeino" to "\"dev-7\"") to "Your Application Expire",
            leader("unregistered" to "\"true\"") to "Please Register First", "" to "User Not Found")) {
            // A new backend replaces the property, so the proxy is set up after it each round.
            val seen = record(Harness.backend("""{"users":[$user]}"""))
            val d = home()
            d.findViewById<View>(R.id.refresh_button).performClick()
            Harness.settle()
            assertTrue(seen.single().contains("edate=05/06/2026"))
            // Only the start is compared, and the full text is shown if the check fails.
            assertTrue(message(), message().startsWith(answer))
            press(AlertDialog.BUTTON_POSITIVE)
            assertTrue(d.isFinishing)
            assertNull(started())
            // The stored date is written again so that every round sends the same date.
            app.getSharedPreferences("date", 0).edit().putString("date", "05/06/2026").commit()
        }
    }

    @Test
    fun j8DigitalCardsListedSharedCopiedViewed() {
        // The second card differs in its id, its short URL and its long URL slug.
        val second = Harness.CARD.replace("\"urlid\":1", "\"urlid\":2").replace("asha\"", "asha2\"").replace("asha-verma", "asha-verma-2")
        Harness.backend("""{"users":[${Harness.LEADER}],"digitalcards":[${Harness.CARD},$second]}""")
        Harness.signIn()
        tile(home(), 1).performClick()
        // Launches the activity that the tile started, with its intent, and settles.
        val cards = Harness.next()!!
        val rv = cards.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(2, rv.adapter!!.itemCount)
        rv.scrollToPosition(1)
        Harness.settle()
        val row = rv.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("https://card.example/asha2", row.findViewById<TextView>(R.id.text_name).text.toString())
        // Each row shows the short URL as text and loads the long URL in its WebView.
        assertEquals("https://card.example/cards/asha-verma-2", shadowOf(row.findViewById<WebView>(R.id.web_digital)).lastLoadedUrl)
        row.findViewById<View>(R.id.share).performClick()
        val share = started()!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // The shared text is the short URL followed by a sign-off with the leader's name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://card.example/asha2 \n\nThanks & Regards\nAsha Verma"))
        row.findViewById<View>(R.id.copy).performClick()
        assertEquals("https://card.example/asha2", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        assertEquals("Text copied to clipboard", ShadowToast.getTextOfLatestToast())
        row.findViewById<View>(R.id.view_url).performClick()
        // The view button starts an intent whose data is the card's short URL.
        assertEquals(Uri.parse("https://card.example/asha2"), started()!!.data)
    }

    @Test
    fun withoutCardsDigitalCardAsksForTheProfile() {
        Harness.backend("""{"users":[${Harness.LEADER}]}""")
        Harness.signIn()
        tile(home(), 1).performClick()
        // The card screen opens and shows the profile prompt. Its OK starts ProfileActivity, which
        // the next call launches.
        Harness.next()
        assertEquals("Please Update Your Profile...", message())
        press(AlertDialog.BUTTON_POSITIVE)
        val p = Harness.next() as ProfileActivity
        // With no card yet, an upload goes to the server without a customer id and the spinner goes.
        p.findViewById<View>(R.id.upload_pro).performClick()
        Harness.settle()
        assertFalse(p.pDialog_Getting_data!!.isShowing)
    }

    @Test
    fun profileUploadBeforeACropAndALinkNoAppOpensKeepTheScreen() {
        Harness.backend(Harness.data())
        Harness.signIn()
        // Opened directly rather than through a tile, so no photo has been picked or cropped
        // before the upload.
        val p = Harness.launch(ProfileActivity::class.java)
        p.findViewById<View>(R.id.upload_pro).performClick()
        Harness.settle()
        assertFalse(p.pDialog_Getting_data!!.isShowing)
        // Uploaded again, then the picture tapped: the screen's realm is still open, and the chooser opens.
        p.findViewById<View>(R.id.upload_pro).performClick()
        Harness.settle()
        p.findViewById<View>(R.id.profile_image).performClick()
        assertEquals(200, shadowOf(p).nextStartedActivityForResult.requestCode)
        // From here on, Robolectric makes startActivity throw when no activity resolves the
        // intent. The whatsapp link must therefore be handled without finishing the screen.
        shadowOf(app).checkActivities(true)
        val web = p.findViewById<WebView>(R.id.webview1)
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "whatsapp://send?phone=5550100199"))
        assertFalse(p.isFinishing)
    }

    @Test
    fun j9ProfilePhotoPickedCroppedSavedUploaded() {
        val b = Harness.backend(Harness.data())
        Harness.signIn()
        Harness.grantStorage()
        // A blue 90x90 image saved where the profile screen looks for the photo. The centre pixel
        // check below allows for JPEG's small colour changes.
        val saved = File(app.filesDir, "profile/My_profile.jpg")
        saved.outputStream().use { Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        tile(home(), 0).performClick()
        val p = Harness.next() as ProfileActivity
        val img = p.findViewById<ImageView>(R.id.profile_image)
        (img.drawable as BitmapDrawable).bitmap.let { it.getPixel(it.width / 2, it.height / 2) }.let {
            assertTrue(Color.red(it) < 16 && Color.green(it) < 16 && Color.blue(it) > 240)
        }
        img.performClick()
        val pick = shadowOf(p).nextStartedActivityForResult
        assertEquals(200, pick.requestCode)
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.action)
        val photo = File(app.cacheDir, "picked.png")
        photo.outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Returns a red 300x200 file as the picked photo. The app answers by starting the crop
        // screen for a result.
        shadowOf(p).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val crop = shadowOf(p).nextStartedActivityForResult
        assertEquals(CropImageActivity::class.java.name, crop.intent.component!!.className)
        // The crop screen is only created; its result code and intent are then returned to the
        // profile screen as if the crop had finished.
        val cropper = Robolectric.buildActivity(CropImageActivity::class.java, crop.intent).create().get()
        shadowOf(p).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        Harness.settle()
        assertEquals("Profile Uploaded Successfully", message())
        // OK syncs again; answered with an error status, the spinner goes.
        Harness.failWith()
        press(AlertDialog.BUTTON_POSITIVE)
        assertFalse(p.pDialog_Getting_data!!.isShowing)
        System.setProperty("lorbevel.api", b.url())
        // The saved photo is now 200 by 200 pixels, a square cut from the 300x200 pick.
        BitmapFactory.decodeFile(saved.path).let { assertEquals(200, it.width); assertEquals(200, it.height) }
        val answer = APIClient.getClient().create(Api::class.java)
            .checkMobile(Harness.MOBILE, "device-1", "b", "m", "14", "01/01/2026").execute().body()!!
        val cropped = File(shadowOf(cropper).resultIntent.data!!.path!!).readBytes()
        // The file at the profile picture URL the backend now returns is byte for byte the cropped
        // image.
        assertArrayEquals(cropped, URL(answer.dataList[0].profilepicture).readBytes())
    }

    @Test
    fun j10InfoShowsTheCustomerAndDialsOrMails() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "dev-7")
        Harness.backend(Harness.data())
        // Before sign-in nothing is saved, so the info screen shows an empty name.
        assertEquals("", Harness.launch(infoActivity::class.java).findViewById<TextView>(R.id.user_name).text.toString())
        Harness.signIn()
        home().findViewById<View>(R.id.info_button).performClick()
        val info = Harness.next()!!
        assertEquals(infoActivity::class.java, info.javaClass)
        val texts = Harness.texts(info.window.decorView)
        // The info screen shows the device id, the mobile, the name, the batch name, the end date
        // and the app version.
        for (t in listOf("dev-7", Harness.MOBILE, "Asha Verma", "Gold", "31/12/2026", "App Version:- 2.6"))
            assertTrue("$t in $texts", t in texts)
        info.findViewById<View>(R.id.call_off_number).performClick()
        started()!!.let { assertEquals(Intent.ACTION_DIAL, it.action); assertEquals("tel:5550100199", it.dataString) }
        info.findViewById<View>(R.id.office_email).performClick()
        started()!!.let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals("mailto:info@company.example", it.dataString) }
    }

    @Test
    fun j11ContentCardsOpenTheirPages() {
        Harness.backend(Harness.data())
        Harness.signIn()
        tile(home(), 6).performClick()
        val content = Harness.next()!!
        // Each entry is a (card id to toolbar title) pair, then the query suffix that card adds to
        // its page URL.
        val pages = listOf(R.id.about_us_card to "About US" to "&type=1\$2@15!21\$20\$21^19",
            R.id.vision_card to "Vision" to "&type=22!9^19@19%9\$15*14", R.id.service_card to "Service" to "&type=19^5\$18*22!9\$3)5")
        for ((card, key) in pages) {
            content.findViewById<View>(card.first).performClick()
            val page = Harness.next()!!
            assertEquals(WebviewActivity::class.java, page.javaClass)
            assertEquals(card.second, page.findViewById<TextView>(R.id.toolbar_text).text.toString())
            // The page URL is the fixed base, then the leader's auth key as customerid, then the
            // card's suffix.
            assertEquals("https://cardserver.example/digitelcard/Home/index?customerid=${Harness.KEY}$key",
                shadowOf(page.findViewById<WebView>(R.id.webview_content)).lastLoadedUrl)
        }
        // When offline, a content card shows the offline dialog, starts nothing, and its OK
        // finishes the content screen.
        offline()
        content.findViewById<View>(R.id.vision_card).performClick()
        assertEquals("Please Connect To Internet!!!", message())
        assertNull(started())
        press(AlertDialog.BUTTON_POSITIVE)
        assertTrue(content.isFinishing)
    }
}
