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
import com.google.gson.JsonParser
import com.lorbevel.Login.LoginActivity
import com.lorbevel.Model.CheckMobileModel
import com.lorbevel.Network.APIClient
import com.lorbevel.Network.Api
import com.lorbevel.Network.ApiClientCache
import com.sun.net.httpserver.HttpServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetSocketAddress

/** Runs the app as a user would under Robolectric: the backend stand-in, the looper, the screens it starts. */
object Harness {
    private var backend: Backend? = null
    private var failing: HttpServer? = null

    init {
        // Retrofit picks its callback thread once, by java.vm.name: on Android (Dalvik) the main looper. On the JVM it
        // would run the app's callbacks on OkHttp's threads, where dialogs and views cannot be touched.
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try { Class.forName("retrofit2.Platform", true, Harness::class.java.classLoader) } finally { System.setProperty("java.vm.name", vm) }
    }

    const val MOBILE = "9876543210"
    const val KEY = "key101"

    /** The leader of the tests: registered, no device bound yet, one digital card. */
    val LEADER = """{"participent_id":101,"name":"Asha Verma","mobile":"$MOBILE","emailid":"asha@example.com",
        "emailid1":"asha@example.com","batchid":"1","imeino":"","model":"","brand":"","android":"","otp":"",
        "otp_ganratetime":"","otp_endtime":"","otpactive":"0","efrom":"","isactive":"1","edate":"2024-01-01T10:00:00",
        "auth_key":"$KEY","end_date":"31/12/2026","batchid1":"1","batchname":"Gold","location":"Pune",
        "startdate":"01/01/2024","enddate":"31/12/2026","efrom1":"","edate1":"","isactive1":"1","batchtype":"Paid",
        "profilepicture":"","subcategoryid":"1","callme":"","whatsapp":"","direction":"","linkedin":"",
        "designation":"Agent","parentid":0,"dob":"1990-05-01","agency_date":"2026-12-31"}"""
    val CARD = """{"urlid":1,"url":"https://card.example/asha","customerid":101,"auth_key":"$KEY",
        "createdon":"2024-01-01","longurl":"https://card.example/cards/asha-verma","tempid":1}"""

    /**
     * Starts the backend stand-in and points the app at it. Its tables: stubs/backend/data.json (or
     * -Dlorbevel.data), each key of [json] replacing that table.
     */
    fun backend(json: String? = null): Backend {
        backend?.stop()
        failing?.stop(0)
        val db = JsonParser.parseString(File(System.getProperty("lorbevel.data", "stubs/backend/data.json")).readText()).asJsonObject
        if (json != null) JsonParser.parseString(json).asJsonObject.entrySet().forEach { db.add(it.key, it.value) }
        val file = File.createTempFile("data", ".json").apply { writeText(db.toString()); deleteOnExit() }
        return Backend.start(file, 0).also { backend = it; System.setProperty("lorbevel.api", it.url()) }
    }

    /** Points the app at a server that answers every request with [status] and no body (the stand-in keeps running). */
    fun failWith(status: Int = 500) {
        failing?.stop(0)
        failing = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { it.sendResponseHeaders(status, -1); it.close() }
            start()
            System.setProperty("lorbevel.api", "http://127.0.0.1:${address.port}")
        }
    }

    /** The tables of the usual test: the leader and the card, plus [more] (e.g. `"content":[...]`). */
    fun data(more: String = "") = """{"users":[$LEADER],"digitalcards":[$CARD]${if (more.isEmpty()) "" else ",$more"}}"""

    /**
     * Begins behind the subscription check: the server's answer for the leader's mobile (the stand-in
     * answers "New User" with the leader's rows) saved by the app's own LoginActivity.saveData.
     */
    fun signIn(mobile: String = MOBILE): CheckMobileModel {
        val model = APIClient.getClient().create(Api::class.java)
            .checkMobile(mobile, "device-1", "brand", "model", "14", "01/01/2024").execute().body()!!
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.saveData(model.dataList, model.dataList1, model.dataList2, model.dataList3, model.dataList4)
        settle()
        login.finish()
        return model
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
