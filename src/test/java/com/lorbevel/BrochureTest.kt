/*
 * Robolectric tests for the brochure screens: they sign in against a backend fed with JSON content
 * rows whose concat field points at poster PNGs written to a temporary folder, then open the
 * dashboard tile or the screens directly and check what the user sees and sends. Cards are checked
 * by pixels: assertCard looks for the poster colour, a filled photo window and red text at fixed
 * fractions of the image, so it works at both the 800 px shown size and the 1080 px file size.
 * Share, PDF and open actions are checked through the intents read back with started() and the
 * bytes behind their content URIs. Asynchronous work is awaited by until, which pumps the main
 * looper between checks.
 */
package com.lorbevel

import android.app.Activity
import android.app.ProgressDialog
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.itextpdf.text.pdf.PdfName
import com.itextpdf.text.pdf.PdfReader
import com.itextpdf.text.pdf.parser.ImageRenderInfo
import com.itextpdf.text.pdf.parser.PdfReaderContentParser
import com.itextpdf.text.pdf.parser.RenderListener
import com.itextpdf.text.pdf.parser.TextRenderInfo
import com.lorbevel.BitmapImageEditor.BitmapImageActivity
import com.lorbevel.DashBoard.DashBoard
import com.lorbevel.ImageEditLayout.ImageEditLayout
import com.lorbevel.ImageEditor.ImageDownloadEdit
import com.lorbevel.ImageEditor.ImageEditor
import com.lorbevel.ImageEditor.ImageEditorEdit
import com.lorbevel.ImageEditor.ImageToPdf
import com.lorbevel.RealmDB.ContentData
import com.lorbevel.RealmDB.CustomerDetail
import com.lorbevel.TabActivity.TabActivityImage
import com.rtugeek.android.colorseekbar.ColorSeekBar
import com.sun.net.httpserver.HttpServer
import io.realm.Realm
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.InetSocketAddress

/** E-brochure (J17–J21): the content cards of tile 5, their share, PDF, editor and download buttons. */
@RunWith(RobolectricTestRunner::class)
class BrochureTest {
    /**
     * Poster files live here and are deleted after each test, so posters from one test never reach
     * the next.
     */
    @get:Rule val tmp = TemporaryFolder()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Content id to poster file, filled as a side effect of row(); used to compare downloaded
     * bytes and to serve posters over HTTP.
     */
    private val posters = mutableMapOf<Int, File>()

    /** FileProvider keeps its roots in a static cache, which would outlive this test's folders. */
    @Before
    fun freshFileProvider() = (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

    /** Room on the device for the downloads (Robolectric's StatFs reports none until told). */
    private fun room() = ShadowStatFs.registerStats(app.filesDir, 100000, 100000, 100000)

    /** A 1080 px poster of one colour with a clear window where the customer's photo shows through. */
    private fun poster(id: Int, color: Int): File {
        val b = Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888)
        val c = Canvas(b)
        c.drawColor(color)
        // CLEAR makes the rectangle fully transparent: x 810 to 1010 and y 670 to 860 of 1080,
        // about 0.75 to 0.94 by 0.62 to 0.80, which contains the point (0.84, 0.71) that
        // assertCard samples for the photo.
        c.drawRect(810f, 670f, 1010f, 860f, Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) })
        // PNG is lossless, so bytes read back after a download can be compared with this file
        // exactly.
        return tmp.newFile("poster$id.png").apply { outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) } }
            .also { posters[id] = it }
    }

    /**
     * Building a row writes its poster, and concat carries that poster's path; the color field is
     * red unless a test replaces it.
     */
    private fun row(id: Int, language: String, edate: String, color: Int) = """{"to_date":"2026-12-31","content_id":"$id",
        "parent_id":"1","sub_menu_id":"1","heading_name":"Poster $id","heading_description":"","content_type":"1",
        "file_type":"image","content_status":"1","demo_version":"","license_version":"","article_source":"",
        "article_date":"","language":"$language","color":"#FF0000","concat":"${poster(id, color).absolutePath}",
        "publishdate":"2024-01-01","enddate":"2026-12-31","eventid":"0","action":"0","edate":"$edate"}"""

    /** The leader signed in, with two Hindi posters (11 older, blue; 12 newer, green) and one English (21, cyan). */
    private fun signedInWithContent() {
        // Two Hindi rows and one English row; row 12 has the later edate, and the tests expect it
        // at position 0 of the Hindi list.
        Harness.backend(Harness.data("\"content\":[${row(11, "Hindi", "2024-02-01T10:00:00", Color.BLUE)}," +
            "${row(12, "Hindi", "2024-03-01T10:00:00", Color.GREEN)},${row(21, "English", "2024-02-01T10:00:00", Color.CYAN)}]"))
        Harness.grantStorage()
        Harness.signIn()
    }

    /**
     * Installs a package whose activity accepts ACTION_SEND of any type, so share intents aimed at
     * that package can resolve.
     */
    private fun fakeApp(pkg: String) {
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = ApplicationInfo().apply { packageName = pkg } })
        val c = ComponentName(pkg, "$pkg.Share")
        pm.addActivityIfNotPresent(c)
        pm.addIntentFilterForActivity(c, IntentFilter(Intent.ACTION_SEND).apply { addDataType("*/*") })
        pm.setApplicationIcon(pkg, ColorDrawable(Color.GREEN))
    }

    /**
     * Checks the deadline before each pump, then idles the main looper and sleeps 30 ms so
     * background threads can post their results; a condition still false after timeoutMs fails
     * with "timed out".
     */
    private fun until(timeoutMs: Long = 20000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!cond()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(30)
        }
    }

    private fun started(): Intent {
        var sent: Intent? = null
        // nextStartedActivity removes the intent from the queue, so each call returns a different
        // launch.
        until { sent = shadowOf(app).nextStartedActivity; sent != null }
        return sent!!
    }

    /**
     * Fails with a null-pointer exception if the row at that position has no laid-out view holder.
     */
    private fun item(a: Activity, list: Int, position: Int): View =
        a.findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView

    /** The card an item shows once its poster is drawn (the placeholder is 48 px). */
    private fun drawn(item: View): Bitmap {
        val image = item.findViewById<ImageView>(R.id.content_imag)
        // Only a bitmap wider than 100 px counts as the drawn card.
        until { ((image.drawable as? BitmapDrawable)?.bitmap?.width ?: 0) > 100 }
        return (image.drawable as BitmapDrawable).bitmap
    }

    /**
     * Loose thresholds allow for blending at glyph edges; a yellow pixel (255, 255, 0) fails
     * because its green is above 100.
     */
    private fun red(p: Int) = Color.red(p) > 150 && Color.green(p) < 100 && Color.blue(p) < 100

    /**
     * Bounds are fractions of the bitmap, so one call fits both card sizes: on an 800 px card,
     * 0.35 to 0.6 covers x 280 to 479.
     */
    private fun redIn(b: Bitmap, l: Double, t: Double, r: Double, bottom: Double) =
        (((l * b.width).toInt() until (r * b.width).toInt()).sumOf { x ->
            ((t * b.height).toInt() until (bottom * b.height).toInt()).count { y -> red(b.getPixel(x, y)) }
        })

    /** The poster with the customer's photo in its window and the red mobile below, name and designation beside it. */
    private fun assertCard(b: Bitmap, poster: Int) {
        // OR-ing in the alpha byte makes the check compare colour only; the point (0.5, 0.33) lies
        // above both the window and the text.
        assertEquals(poster, b.getPixel(b.width / 2, b.height / 3) or 0xFF000000.toInt())
        val photo = b.getPixel((0.84 * b.width).toInt(), (0.71 * b.height).toInt())
        // An opaque pixel that differs from the poster shows the photo was drawn behind the
        // transparent window.
        assertEquals(255, Color.alpha(photo))
        assertNotEquals(poster, photo)
        // More than 50 red pixels in a region is taken as text present there.
        assertTrue("mobile", redIn(b, 0.35, 0.9, 0.6, 0.97) > 50)
        assertTrue("name and designation", redIn(b, 0.7, 0.82, 1.0, 1.0) > 50)
    }

    /**
     * Row-major: pixel (x, y) lands at index y * width + x, which lets watermark() compare two
     * bitmaps index by index.
     */
    private fun pixels(b: Bitmap) = IntArray(b.width * b.height).also { b.getPixels(it, 0, b.width, 0, 0, b.width, b.height) }

    private fun read(uri: Uri): Bitmap = app.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }

    /** Robolectric's WebView has no engine: pages load at once, and the test answers the page's HTML as a WebView does. */
    private fun print(button: View, web: WebView) {
        // Page-load callbacks run before the click; the button then asks the page for its HTML
        // through evaluateJavascript, which the wait below detects.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks()
        button.performClick()
        until { shadowOf(web).lastEvaluatedJavascriptCallback != null }
        // evaluateJavascript hands back a JSON-encoded string, hence the HTML is quoted before it
        // reaches the callback.
        shadowOf(web).lastEvaluatedJavascriptCallback.onReceiveValue(JSONObject.quote(shadowOf(web).lastLoadDataWithBaseURL.data))
    }

    /** The PDF the chooser opens: its links and the page's picture. */
    private fun openedPdf(): Pair<List<String>, Bitmap> {
        val chooser = started()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real ACTION_VIEW intent in EXTRA_INTENT.
        val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("application/pdf", view.type)
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // The file is located by the URI's last segment in the app's documents folder under
        // mydigipdf.
        val pdf = File(File(app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "mydigipdf"), view.data!!.lastPathSegment!!)
        assertTrue(pdf.exists())
        val reader = PdfReader(pdf.path)
        // Each link annotation on page 1 yields its URI action string, in annotation order.
        val links = reader.getPageN(1).getAsArray(PdfName.ANNOTS)
            .let { a -> (0 until a.size()).map { a.getAsDict(it).getAsDict(PdfName.A).getAsString(PdfName.URI).toString() } }
        var page: Bitmap? = null
        // Text is ignored; the last image drawn on page 1 is taken as the page's picture, and
        // page!! fails if there was none.
        PdfReaderContentParser(reader).processContent(1, object : RenderListener {
            override fun renderImage(info: ImageRenderInfo) {
                val png = info.image.imageAsBytes
                page = BitmapFactory.decodeByteArray(png, 0, png.size)
            }
            override fun beginTextBlock() {}
            override fun renderText(info: TextRenderInfo) {}
            override fun endTextBlock() {}
        })
        return links to page!!
    }

    /** Answers the Hindi tab's download prompt with yes and waits until every row has its file. */
    private fun download(): ProgressDialog {
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Do You Want to Download Image...?", prompt.findViewById<TextView>(android.R.id.message)!!.text.toString())
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The progress dialog replaces the prompt once the download starts; waiting for it to
        // close means every row was handled.
        until { ShadowDialog.getLatestDialog() is ProgressDialog }
        val progress = ShadowDialog.getLatestDialog() as ProgressDialog
        until { !progress.isShowing }
        // Returned so callers can read max, the number of rows counted for download.
        return progress
    }

    @Test
    fun j17TileFiveListsHindiAndEnglishCardsAndDownloadsTheirImages() {
        signedInWithContent()
        room()
        val home = Harness.launch(DashBoard::class.java)
        val tiles = home.findViewById<RecyclerView>(R.id.sample_recyclerView)
        // The tile at position 5 must be scrolled into view before its view holder exists.
        tiles.scrollToPosition(5)
        Harness.settle()
        tiles.findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        val a = Harness.next() as TabActivityImage
        val pager = a.findViewById<ViewPager>(R.id.viewPager)
        // Tab titles are read from the pager adapter in page order, Hindi first.
        assertEquals(listOf("Hindi", "English"), (0..1).map { pager.adapter!!.getPageTitle(it).toString() })
        assertEquals(2, a.findViewById<RecyclerView>(R.id.hindi_recyl).adapter!!.itemCount)
        assertEquals(1, a.findViewById<RecyclerView>(R.id.english_recyl).adapter!!.itemCount)
        // Hindi position 0 is the newer green row 12, position 1 the older blue row 11.
        for ((list, position, color) in listOf(Triple(R.id.hindi_recyl, 0, Color.GREEN), Triple(R.id.hindi_recyl, 1, Color.BLUE),
                Triple(R.id.english_recyl, 0, Color.CYAN))) {
            val card = item(a, list, position)
            val b = drawn(card)
            // Cards on screen are 800 px wide, smaller than the 1080 px poster.
            assertEquals(800, b.width)
            assertCard(b, color)
            // A narrower strip than assertCard's, with a lower count of 10, for the designation
            // alone.
            assertTrue("designation", redIn(b, 0.75, 0.87, 0.9, 0.9) > 10)
            // The first two texts of the card are the signed-in user's name and mobile.
            assertEquals(listOf("Asha Verma", "9876543210"), Harness.texts(card).take(2))
            // This test installs no share app, and the card keeps this button hidden.
            assertEquals(View.GONE, card.findViewById<View>(R.id.iv_wa).visibility)
        }
        Harness.png(a, "brochure")

        download()
        assertEquals("Download Successfully !!", ShadowToast.getTextOfLatestToast())
        // Each stored row now points at filesDir/contentImage/<content_id>, and that file's bytes
        // equal its poster's.
        for (row in Realm.getDefaultInstance().where(ContentData::class.java).findAll()) {
            val file = File(app.filesDir, "contentImage/${row.content_id}")
            assertEquals(file.absolutePath, row.imagePath)
            assertArrayEquals(posters[row.content_id!!.toInt()]!!.readBytes(), file.readBytes())
        }
    }

    @Test
    fun j18ShareButtonsSendTheCardToEachApp() {
        // Fake share targets are installed before signing in and opening the screen.
        listOf("com.whatsapp", "com.whatsapp.w4b", "com.facebook.katana").forEach(::fakeApp)
        signedInWithContent()
        val card = item(Harness.launch(TabActivityImage::class.java), R.id.hindi_recyl, 0)
        drawn(card)
        // Every share writes this one file; deleting it before each button makes the check read
        // what that click wrote.
        val shared = File(app.cacheDir, "MyDigiCard/shared_image.png")
        // null stands for the plain share button, whose intent names no package.
        for ((button, pkg) in listOf(R.id.iv_wa to "com.whatsapp", R.id.ic_wb to "com.whatsapp.w4b",
                R.id.ic_fb to "com.facebook.katana", R.id.share to null)) {
            shared.delete()
            assertEquals(View.VISIBLE, card.findViewById<View>(button).visibility)
            card.findViewById<View>(button).performClick()
            val sent = started()
            assertEquals(Intent.ACTION_SEND, sent.action)
            assertEquals(pkg, sent.`package`)
            val uri = sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
            assertEquals("content://com.lorbevel.fileprovider/shared_images/shared_image.png", uri.toString())
            assertTrue(sent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
            // The shared image is the full 1080 px, not the 800 px card on screen.
            assertEquals(1080, read(uri).width)
            assertCard(read(uri), Color.GREEN)
        }
    }

    @Test
    fun j19PdfButtonPrintsTheCardWithCallAndWhatsAppLinksAndOpensIt() {
        signedInWithContent()
        val card = item(Harness.launch(TabActivityImage::class.java), R.id.hindi_recyl, 0)
        drawn(card)
        print(card.findViewById(R.id.iv_pdf), card.findViewById(R.id.webview_layout))
        val (links, page) = openedPdf()
        // Two link annotations in order: a tel link, then a web chat link, both built from the
        // signed-in mobile.
        assertEquals(listOf("tel:9876543210", "https://api.whatsapp.com/send?phone=+919876543210"), links)
        // The PDF page is taller than the card, so its top width-by-width square is checked as the
        // card.
        assertCard(Bitmap.createBitmap(page, 0, 0, page.width, page.width), Color.GREEN)
    }

    @Test
    fun j20EditorRedrawsTheWatermarkFromTheSliderAndSendsTheCardAsShown() {
        listOf("com.whatsapp", "com.whatsapp.w4b", "com.facebook.katana").forEach(::fakeApp)
        signedInWithContent()
        val card = item(Harness.launch(TabActivityImage::class.java), R.id.hindi_recyl, 0)
        drawn(card)
        card.findViewById<View>(R.id.ic_edit).performClick()
        val opened = started()
        // The edit button opens the editor screen with the mobile and name as extras.
        assertEquals(ImageEditLayout::class.java.name, opened.component!!.className)
        assertEquals("9876543210", opened.getStringExtra("number"))
        assertEquals("Asha Verma", opened.getStringExtra("name"))
        // Launching from the captured intent hands those extras to the editor.
        val editor = Harness.launch(opened, ImageEditLayout::class.java)
        // The unmarked card is read from the static ImageEditorEdit.processedBitmap2 and checked
        // as a green card.
        val base = ImageEditorEdit.processedBitmap2
        assertCard(base, Color.GREEN)
        val image = editor.findViewById<ImageView>(R.id.im)
        fun shown() = (image.drawable as? BitmapDrawable)?.bitmap
        until { shown() != null }
        val first = shown()!!
        // the watermark: the pixels that differ from the card, black at first
        val before = pixels(base)
        // Any pixel that differs from the base card at the same index counts as watermark.
        fun watermark(b: Bitmap) = pixels(b).filterIndexed { i, p -> p != before[i] }
        assertTrue(watermark(first).size > 100)
        // The watermark starts black, so every such pixel has red under 10.
        assertTrue(watermark(first).all { Color.red(it) < 10 })

        val bar = editor.findViewById<ColorSeekBar>(R.id.colorSlider)
        fun touch(fraction: Float, alphaRow: Boolean) {
            // The slider track is inset by a 7.5 dp radius on each side: at density 1 and width
            // 200, fraction 0.5 lands at x = 7.5 + 0.5 * 185 = 100.
            val r = 7.5f * bar.resources.displayMetrics.density
            val x = r + fraction * (bar.width - 2 * r)
            // The upper quarter hits the colour row, the lower quarter the alpha row.
            val y = bar.height * (if (alphaRow) 0.75f else 0.25f)
            // Only ACTION_DOWN is sent; that single event is expected to pick the value.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0))
        }
        touch(1 / 7f, false)
        touch(0.5f, true)
        // red at alpha 140 over the green poster
        until { watermark(shown()!!).maxOf { Color.red(it) } in 129..145 }
        val now = shown()!!
        // The move, zoom and rotate label takes the colour chosen on the slider.
        assertEquals(bar.color, editor.findViewById<TextView>(R.id.im_move_zoom_rotate).currentTextColor)

        for ((button, pkg) in listOf(R.id.share to null, R.id.iv_wa to "com.whatsapp", R.id.ic_wb to "com.whatsapp.w4b",
                R.id.ic_fb to "com.facebook.katana")) {
            assertEquals(View.VISIBLE, editor.findViewById<View>(button).visibility)
            editor.findViewById<View>(button).performClick()
            val sent = started()
            assertEquals(pkg, sent.`package`)
            // Every target receives exactly the pixels shown after the change, not the original
            // card.
            assertArrayEquals(pixels(now), pixels(read(sent.getParcelableExtra(Intent.EXTRA_STREAM)!!)))
        }
        print(editor.findViewById(R.id.iv_pdf), editor.findViewById(R.id.webview_layout))
        val (links, page) = openedPdf()
        assertEquals(listOf("tel:9876543210", "https://api.whatsapp.com/send?phone=+919876543210"), links)
        assertCard(Bitmap.createBitmap(page, 0, 0, page.width, page.width), Color.GREEN)
    }

    @Test
    fun j21DownloadButtonSavesTheCardAndOpensIt() {
        signedInWithContent()
        room()
        val a = Harness.launch(TabActivityImage::class.java)
        // a card not saved yet has no file to open
        item(a, R.id.hindi_recyl, 0).findViewById<View>(R.id.download_ic).performClick()
        assertNull(shadowOf(app).nextStartedActivity)
        // After the download the same button opens the saved image.
        download()
        item(a, R.id.hindi_recyl, 0).findViewById<View>(R.id.download_ic).performClick()
        val opened = started()
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("image/*", opened.type)
        // Opening goes through the same shared_image.png URI that sharing uses.
        assertEquals("content://com.lorbevel.fileprovider/shared_images/shared_image.png", opened.data.toString())
        assertTrue(opened.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        assertEquals(1080, read(opened.data!!).width)
        assertCard(read(opened.data!!), Color.GREEN)
    }

    @Test
    fun downloadPromptCountsRowsWithoutAFileAndCardsThenComeFromTheFiles() {
        signedInWithContent()
        Harness.launch(TabActivityImage::class.java)
        // no room: nothing stored, asked again on the next visit; the count covers the rows of both tabs
        assertEquals(3, download().max)
        assertEquals("Insufficient Storage Memory !!!", ShadowToast.getTextOfLatestToast())
        assertTrue(Realm.getDefaultInstance().where(ContentData::class.java).findAll().all { it.imagePath!!.isEmpty() })
        room()
        Harness.launch(TabActivityImage::class.java)
        assertEquals(3, download().max)
        assertEquals("Download Successfully !!", ShadowToast.getTextOfLatestToast())
        // Dialog count before the third launch; equality after it means no new prompt once every
        // row has a file.
        val asked = ShadowDialog.getShownDialogs().size
        val a = Harness.launch(TabActivityImage::class.java)
        assertEquals(asked, ShadowDialog.getShownDialogs().size)
        val fromFile = drawn(item(a, R.id.hindi_recyl, 0))
        // Drawn from the saved file, the card comes back at the file's 1080 px instead of 800.
        assertEquals(1080, fromFile.width)
        assertCard(fromFile, Color.GREEN)
    }

    @Test
    fun registeredScreensNothingStartsOpenByIntent() {
        signedInWithContent()
        // Each screen is opened straight by intent with no extras and must stay open and visible.
        for (screen in listOf(ImageEditor::class.java, ImageEditorEdit::class.java, ImageDownloadEdit::class.java,
                ImageToPdf::class.java, BitmapImageActivity::class.java)) {
            val a = Harness.launch(screen)
            assertFalse(screen.simpleName, a.isFinishing)
            assertTrue(screen.simpleName, a.window.decorView.isShown)
        }
    }

    /** Row 12's text is yellow, row 11's red; with no photo file saved yet the cards and the editor use the app's photo. */
    @Test
    fun cardsTakeTheirOwnRowsColourAndTheAppsPhotoWhileNoPhotoFileIsSaved() {
        // Only row 12's colour becomes #FFFF00, by replacing the red code in its JSON.
        Harness.backend(Harness.data("\"content\":[${row(11, "Hindi", "2024-02-01T10:00:00", Color.BLUE)}," +
            "${row(12, "Hindi", "2024-03-01T10:00:00", Color.GREEN).replace("#FF0000", "#FFFF00")}]"))
        Harness.grantStorage()
        Harness.signIn()
        File(app.filesDir, "profile/My_profile.jpg").delete()
        room()
        val a = Harness.launch(TabActivityImage::class.java)
        assertCard(drawn(item(a, R.id.hindi_recyl, 1)), Color.BLUE)
        val yellow = drawn(item(a, R.id.hindi_recyl, 0))
        // Yellow text has green 255, so red() rejects every pixel and the mobile strip counts 0.
        assertEquals(0, redIn(yellow, 0.35, 0.9, 0.6, 0.97))
        download()
        // The edit button still opens the editor after the download.
        item(a, R.id.hindi_recyl, 0).findViewById<View>(R.id.ic_edit).performClick()
        assertEquals(ImageEditLayout::class.java.name, started().component!!.className)
    }

    @Test
    fun downloadOfARowWhoseIdIsNoNumberEndsWithTheFailureMessage() {
        // The quoted "11" matches only the content_id value, so the id becomes P11 while the
        // poster path and heading keep 11.
        Harness.backend(Harness.data("\"content\":[${row(11, "Hindi", "2024-02-01T10:00:00", Color.BLUE).replace("\"11\"", "\"P11\"")}]"))
        Harness.grantStorage()
        Harness.signIn()
        room()
        // Both screens go through the download prompt and end on the same message.
        for (screen in listOf(TabActivityImage::class.java, ImageEditorEdit::class.java)) {
            Harness.launch(screen)
            download()
            assertEquals("Please Check Your Internet Connection", ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun screensOpenAndComeBackWithoutAProfilePhoto() {
        signedInWithContent()
        // Realm changes need a write transaction, hence executeTransaction to clear profileImage.
        Realm.getDefaultInstance().executeTransaction { it.where(CustomerDetail::class.java).findFirst()!!.profileImage = null }
        assertTrue(Harness.launch(TabActivityImage::class.java).window.decorView.isShown)
        // setup() drives the screen from create to resume; the prompt it shows is answered with
        // the negative button before the lifecycle continues.
        val edit = Robolectric.buildActivity(ImageEditorEdit::class.java).setup()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // A full stop and restart checks that coming back to the screen works with no profile
        // image.
        edit.pause().stop().restart().start().resume()
        assertTrue(edit.get().window.decorView.isShown)
    }

    @Test
    fun imageEditorSharesTheRenderedImageAsAnAttachment() {
        // convertMe starts a chooser, and the ACTION_SEND inside it carries the rendered image.
        Harness.launch(ImageEditor::class.java).findViewById<View>(R.id.convertMe).performClick()
        val send = started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        assertTrue(read(uri).width > 0)
    }

    @Test
    fun imageDownloadEditKeepsEachEditedImageFromAServerThatSendsNoLength() {
        // Port 0 takes any free port, read back later from server.address.port; the handler turns
        // a path such as /11 into id 11 and sends posters[11].
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // length 0: chunked, so the app reads a content length of -1
            createContext("/") { ex -> ex.sendResponseHeaders(200, 0); ex.responseBody.use { it.write(posters[ex.requestURI.path.drop(1).toInt()]!!.readBytes()) } }
            start()
        }
        // row() runs before replace, so posters[it] already exists when its path is swapped for
        // the server URL.
        Harness.backend(Harness.data("\"content\":[" + listOf(11, 12).joinToString(",") {
            row(it, "Hindi", "2024-02-01T10:00:00", Color.BLUE).replace(posters[it]!!.absolutePath, "http://127.0.0.1:${server.address.port}/$it") } + "]"))
        Harness.signIn()
        Harness.launch(ImageDownloadEdit::class.java)
        until { ShadowToast.getTextOfLatestToast() == "Download Successfully !!" }
        // Each edited image is stored as <content_id>.png under filesDir/EditedImage, though the
        // server sent no length.
        assertEquals(listOf("11.png", "12.png"), File(app.filesDir, "EditedImage").list()!!.sorted())
        // stop(0) closes the server at once without waiting for open exchanges.
        server.stop(0)
    }
}
