package com.lorbevel

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.Backend
import com.lorbevel.Network.ApiClientCache
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Runs the app as a user would under Robolectric: the backend stand-in, the looper, the screens it starts. */
object Harness {
    private var backend: Backend? = null

    /** Starts the backend stand-in on a data file (a test's JSON, else stubs/backend/data.json) and points the app at it. */
    fun backend(json: String? = null): Backend {
        backend?.stop()
        val file = if (json == null) File(System.getProperty("lorbevel.data", "stubs/backend/data.json"))
        else File.createTempFile("data", ".json").apply { writeText(json); deleteOnExit() }
        return Backend.start(file, 0).also { backend = it; System.setProperty("lorbevel.api", it.url()) }
    }

    fun grantStorage() = shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

    /** Lets the main looper and the app's HTTP calls finish. */
    fun settle(timeoutMs: Long = 10000) {
        val end = System.currentTimeMillis() + timeoutMs
        val dispatcher = ApiClientCache.client.dispatcher()
        var quiet = 0
        while (System.currentTimeMillis() < end && quiet < 3) {
            shadowOf(Looper.getMainLooper()).idle()
            if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0) quiet++ else quiet = 0
            Thread.sleep(30)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun <T : Activity> launch(intent: Intent, cls: Class<T>): T =
        Robolectric.buildActivity(cls, intent).setup().get().also { settle() }

    fun <T : Activity> launch(cls: Class<T>): T = launch(Intent(RuntimeEnvironment.getApplication(), cls), cls)

    /** The activity the app started last, launched as Android would; null when it started none. */
    fun next(): Activity? {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return null
        val name = intent.component?.className ?: return null
        @Suppress("UNCHECKED_CAST")
        return launch(intent, Class.forName(name) as Class<Activity>)
    }

    /** Follows every activity the app starts from here on, and returns the last. */
    fun follow(from: Activity): Activity {
        var at = from
        while (true) at = next() ?: return at
    }

    fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Draws the screen into target/screens/NAME.png. */
    fun png(a: Activity, name: String): File {
        val root = a.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        return File("target/screens", "$name.png").apply { parentFile!!.mkdirs(); outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }
}
