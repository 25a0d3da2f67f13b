/*
 * Drives the start, login, OTP and registration screens through Robolectric against the HTTP
 * backend that Harness sets up, then checks the latest dialog, toast or started Intent after each
 * step. Each test first points Harness.backend at a data set, often signs in, and then launches
 * SplashScreen, LoginActivity or RegistrationActivity. The private helpers wrap Robolectric
 * shadows so that each tap or typed text is followed by Harness.settle(), which lets posted work
 * and network answers land before the next assertion. The dialog and toast helpers read only the
 * latest one, so each check has to come right after the step that produces it. Server rows are
 * shaped by leader(), which overrides one field of Harness.LEADER.
 */
package com.lorbevel

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.lorbevel.Login.CheckMobileCallback
import com.lorbevel.Login.LoginActivity
import com.lorbevel.Model.CheckMobileModel
import com.lorbevel.Network.APIClient
import com.lorbevel.Network.Api
import com.lorbevel.RegistrationForm.RegistrationActivity
import com.lorbevel.interfaces.OtpReceivedInterface
import com.lorbevel.receiver.SmsBroadcastReceiver
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import retrofit2.Response
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.net.InetSocketAddress

/** J1–J5: start and route, mobile login, OTP, registration, the companion-app message; and the backend setting. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * A getter rather than a stored value, so each use reads the application of the current
     * Robolectric run.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The ANDROID_ID these tests write. leader("imeino", device) makes the server row match this
     * device, and any other imeino makes it differ.
     */
    private val device = "device-7"

    /** The stand-in's users: the leader with [key] set to [value]. */
    private fun leader(key: String, value: String) =
        """{"users":[${JsonParser.parseString(Harness.LEADER).asJsonObject.apply { addProperty(key, value) }}]}"""

    /**
     * Writes [device] as the secure ANDROID_ID. Tests that compare against the row's imeino call
     * this before launching a screen.
     */
    private fun setDevice() = Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, device)

    /**
     * ShadowDialog keeps the last dialog shown in any activity, so if the step under test shows no
     * dialog, an older one from an earlier step is returned.
     */
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    /**
     * android.R.id.message is the standard message view of an AlertDialog. By default it is read
     * from the latest dialog.
     */
    private fun message(d: Dialog = dialog()) = d.findViewById<TextView>(android.R.id.message).text.toString()
    /**
     * getButton comes from the androidx AlertDialog, so the cast fails if the latest dialog is,
     * for example, the OTP BottomSheetDialog.
     */
    private fun press(which: Int = DialogInterface.BUTTON_POSITIVE, d: Dialog = dialog()) {
        (d as androidx.appcompat.app.AlertDialog).getButton(which).performClick()
        // Settles after the click so that the button's effects, such as finish(), a started screen
        // or a request, can be observed.
        Harness.settle()
    }
    /**
     * Null when no toast has been shown yet. Because it returns the latest text, an older toast
     * can still satisfy an assertion.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    /**
     * Settles after setText so that work started by text watchers, such as the branch and pincode
     * look-ups in registration, finishes first.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text).also { Harness.settle() }
    /**
     * Clicks then settles, so a request started by the tap has answered before the caller asserts.
     */
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick().also { Harness.settle() }
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Puts [number] in the mobile field and taps Login, which is the order in which the screen
     * reads them.
     */
    private fun LoginActivity.submit(number: String) { type(R.id.mobile_number, number); click(R.id.Login) }

    /**
     * nextStartedActivity removes the Intent from the shadow's queue, so a second call returns the
     * next started screen or null.
     */
    private fun started(a: Activity): Intent? = shadowOf(a).nextStartedActivity

    /**
     * With no active network, the screens' connectivity check sees no connection.
     */
    private fun offline() = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)

    /**
     * Builds the broadcast that SmsRetriever delivers. The Status carries the code (SUCCESS or
     * TIMEOUT), and the message extra may be null, as on a timeout.
     */
    private fun sms(status: Int, text: String?) = Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
        .putExtra(SmsRetriever.EXTRA_STATUS, Status(status)).putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, text)

    /** What the stand-in printed (its SMS gateway) while [block] ran. */
    private fun printed(block: () -> Unit): String {
        // The real stdout is kept so it can be restored and echoed.
        val old = System.out
        val buf = ByteArrayOutputStream()
        // Auto-flush pushes each println into buf at once, so nothing is still buffered when it is
        // read.
        System.setOut(PrintStream(buf, true))
        // finally restores stdout even when [block] throws, so later output is not lost into buf.
        try { block() } finally { System.setOut(old) }
        // Echoes the captured text to the real stdout so it still shows in the test log, and
        // returns it.
        return buf.toString().also { old.print(it) }
    }

    /**
     * Months are zero-based, as in DatePicker: (1990, 4, 15) is shown as "15-5-1990".
     */
    private fun pickDate(a: Activity, year: Int, month: Int, day: Int) {
        // Tapping the date field opens a DatePickerDialog, which then becomes the latest dialog.
        a.click(R.id.edt_dob)
        (dialog() as DatePickerDialog).run { updateDate(year, month, day); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        Harness.settle()
    }

    // ---- J1 start and route ----

    @Test
    fun startWithSavedRowShowsTheSubscriptionAnswer() {
        // signIn runs against the full data set. Only after that does the backend change to a
        // single user bound to this device.
        Harness.backend(Harness.data())
        Harness.signIn()
        Harness.backend(leader("imeino", device))
        setDevice()
        // Storage is granted before launch, so the splash skips the permission request that the
        // next test shows.
        Harness.grantStorage()
        val splash = Harness.launch(SplashScreen::class.java)
        // A saved row with a matching device leads to the subscription message.
        assertEquals("Your Application Expire", message())
        press()
        // OK on that message finishes the splash.
        assertTrue(splash.isFinishing)
    }

    @Test
    fun startRoutesByPermissionRowNetworkAndServerMessage() {
        // No argument: a backend without the sign-in data, so nothing is saved and a grant goes on
        // to Login.
        Harness.backend()
        // No permission yet: it is asked for; a denial stays, a grant goes on to Login (no customer row).
        var splash = Harness.launch(SplashScreen::class.java)
        // The permission is not held, so the splash requests it at launch.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(splash).lastRequestedPermission.requestedPermissions[0])
        // Takes the permission screen's Intent off the queue, so the later started() checks see
        // only what comes after the result.
        started(splash) // the system's permission screen
        // The result is delivered by hand with request code 1. A denial shows a toast and starts
        // nothing.
        splash.onRequestPermissionsResult(1, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("Permission Denied", toast())
        assertNull(started(splash))
        // The grant is recorded before the result is delivered, so any re-check of the permission
        // passes.
        Harness.grantStorage()
        splash.onRequestPermissionsResult(1, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(LoginActivity::class.java.name, started(splash)!!.component!!.className)

        // A saved row: New User and Device Not Match go to Login; User Not Found is shown and Ok closes.
        Harness.backend(Harness.data())
        Harness.signIn()
        setDevice()
        // An empty imeino ("New User") and a different one ("Device Not Match") both lead to
        // Login. The imeino labels each assertion.
        for (imeino in listOf("", "another-device")) {
            Harness.backend(leader("imeino", imeino))
            splash = Harness.launch(SplashScreen::class.java)
            assertEquals(imeino, LoginActivity::class.java.name, started(splash)?.component?.className)
            assertTrue(splash.isFinishing)
        }
        // An empty users list makes the server answer User Not Found.
        Harness.backend("""{"users":[]}""")
        splash = Harness.launch(SplashScreen::class.java)
        assertEquals("User Not Found", message())
        press()
        assertTrue(splash.isFinishing)

        // An error status: the progress bar goes, as on a failed request.
        Harness.failWith()
        splash = Harness.launch(SplashScreen::class.java)
        assertEquals(View.GONE, splash.findViewById<View>(R.id.progressBar2).visibility)

        // Offline: the dialog; No closes.
        offline()
        // Launched after offline(), the splash shows the connect dialog instead of making a
        // request.
        splash = Harness.launch(SplashScreen::class.java)
        assertEquals("Please Connect To Internet!!!", message())
        press(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun syncThatClosesTheScreenStillSavesTheProfilePicture() {
        // A 30×20 PNG encoded in memory. Width 30 is later checked to show that the saved file is
        // this picture.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // Port 0 lets the system choose a free port, which is read back through pics.address.port.
        val pics = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Every path answers 200 with the PNG bytes and their exact length.
        pics.createContext("/") { it.sendResponseHeaders(200, png.size.toLong()); it.responseBody.use { o -> o.write(png) } }
        pics.start()
        try {
            // The leader's profilepicture points at the local server, so saving the row downloads
            // the PNG.
            Harness.backend(leader("profilepicture", "http://127.0.0.1:${pics.address.port}/p.png"))
            // Calls checkMobile directly to get the five lists that both saveData methods take.
            val m = APIClient.getClient().create(Api::class.java).checkMobile(Harness.MOBILE, device, "", "", "", "").execute().body()!!
            val saved = File(app.filesDir, "profile/My_profile.jpg")
            // The sync of the start and of the login, each followed by finish(): the picture is still saved.
            for (cls in listOf(SplashScreen::class.java, LoginActivity::class.java)) {
                // Deleted first, so each pass proves its own save.
                saved.delete()
                val c = Robolectric.buildActivity(cls).setup()
                val a = c.get()
                // SplashScreen and LoginActivity each have a saveData with the same parameters but
                // no shared type, hence two checks.
                if (a is SplashScreen) a.saveData(m.dataList, m.dataList1, m.dataList2, m.dataList3, m.dataList4)
                if (a is LoginActivity) a.saveData(m.dataList, m.dataList1, m.dataList2, m.dataList3, m.dataList4)
                a.finish()
                // The activity is driven to destroyed right after finish(), so the picture must be
                // written even though the screen is gone.
                c.pause().stop().destroy()
                // Polls for up to 5 s, idling the main looper and sleeping 30 ms each round,
                // because the file may appear only after posted work runs.
                val end = System.currentTimeMillis() + 5000
                while (!saved.exists() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30) }
                // decodeFile returns null for a missing file, so the width is null and the failure
                // is labelled with the class name.
                assertEquals(cls.name, 30, BitmapFactory.decodeFile(saved.path)?.width)
            }
        } finally {
            // The server is stopped in finally with no delay, so a failed assertion does not leave
            // the port open.
            pics.stop(0)
        }
    }

    // ---- J2 mobile login ----

    @Test
    fun loginChecksTheNumberThenAsksTheServer() {
        Harness.backend(Harness.data())
        val login = Harness.launch(LoginActivity::class.java)
        // Nine digits are rejected on the device. No dialog appears, so no request was made.
        login.submit("987654321")
        assertEquals("Please Enter Valid Mobile Number", toast())
        assertNull(ShadowDialog.getLatestDialog())
        // An error status: the spinner goes, as on a failed request.
        Harness.failWith()
        login.submit(Harness.MOBILE)
        // After an error status the waiting dialog is dismissed.
        assertFalse(login.pDialog_Getting_data!!.isShowing)
        Harness.backend(Harness.data())
        // New User without data (a number not registered yet) and a valid e-mail: the OTP sheet, for participant 0.
        login.type(R.id.email_address, "new@example.com")
        // A New User answer with empty Data is built with Gson and passed straight to the callback
        // instead of coming from the backend.
        val answer = Gson().fromJson("""{"Success":"true","Message":"New User","Data":[]}""", CheckMobileModel::class.java)
        // The Call passed here is only a parameter to onResponse and is never executed.
        CheckMobileCallback(login).onResponse(APIClient.getClient().create(Api::class.java)
            .checkMobile(Harness.MOBILE, device, "", "", "", ""), Response.success(answer))
        assertTrue(dialog() is BottomSheetDialog)
        // With no Data, the OTP sheet is opened for participant id 0.
        assertEquals(0, login.participent_id)
        // A number missing from the data set gets the User Not Found dialog, and OK finishes
        // Login.
        login.submit("9000000000")
        assertEquals("User Not Found", message())
        press()
        assertTrue(login.isFinishing)
    }

    // ---- J3 OTP ----

    @Test
    fun otpFromTheSmsVerifiesAndBindsTheDevice() {
        // The returned backend is kept so its url() can be put back after failWith below.
        val backend = Harness.backend(Harness.data())
        setDevice()
        val login = Harness.launch(LoginActivity::class.java)
        login.submit(Harness.MOBILE)
        // For this user, the first submit reveals the e-mail field and asks for an address.
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.email_layout).visibility)
        assertEquals("Please Enter Valid Email Address", toast())
        // An address without a dotted domain is rejected with a different toast.
        login.type(R.id.email_address, "asha@example")
        login.click(R.id.Login)
        assertEquals("Invalid Email Address", toast())

        login.type(R.id.email_address, "asha@example.com")
        // The backend prints the SMS it would send, so capturing stdout during the tap yields the
        // message text.
        val out = printed { login.click(R.id.Login) }
        val sheet = dialog() as BottomSheetDialog
        assertTrue(sheet.isShowing)
        assertTrue(ShadowToast.showedToast("OTP Sent"))
        // Takes the first line that starts with "SMS to <MOBILE>" and keeps the text after ": " as
        // the SMS body.
        val text = out.lines().first { it.startsWith("SMS to ${Harness.MOBILE}") }.substringAfter(": ")
        // Broadcast with SUCCESS, the message reaches the receiver that Login registered, and the
        // code ends up in otp_recive.
        app.sendBroadcast(sms(CommonStatusCodes.SUCCESS, text))
        Harness.settle()
        val otp = login.otp_recive!!
        assertEquals("Otp Received $otp", toast())
        // The code that was received must be part of the sent SMS.
        assertTrue(text.contains(otp))

        // Verification answered with an error status and no body: the spinner goes, the sheet stays.
        Harness.failWith()
        sheet.findViewById<View>(R.id.submit_otp)!!.performClick()
        Harness.settle()
        assertFalse(login.pDialog_Getting_data!!.isShowing)
        assertTrue(sheet.isShowing)
        // Sets the lorbevel.api system property to the URL of the backend from the start of the
        // test, so the next submits reach it again.
        System.setProperty("lorbevel.api", backend.url())
        // A wrong code of the same length: "0427" becomes "0428", and "9999" wraps to "0000".
        sheet.findViewById<EditText>(R.id.enter_otp)!!.setText("%04d".format((otp.toInt() + 1) % 10000))
        sheet.findViewById<View>(R.id.submit_otp)!!.performClick()
        Harness.settle()
        assertEquals("Invalid OTP", toast())
        // The received code is submitted, so verification succeeds.
        sheet.findViewById<EditText>(R.id.enter_otp)!!.setText(otp)
        sheet.findViewById<View>(R.id.submit_otp)!!.performClick()
        Harness.settle()
        // Bound to this device now, the next checkMobile meets the subscription check.
        assertEquals("Your Application Expire", message())
        press()
        assertTrue(login.isFinishing)
    }

    @Test
    fun smsReceiverHandsOnTheCodeOrTheTimeout() {
        val got = mutableListOf<String>()
        val receiver = SmsBroadcastReceiver()
        receiver.setOnOtpListeners(object : OtpReceivedInterface {
            // Each code is recorded in the order it arrives.
            override fun onOtpReceived(otp: String) { got += otp }
            // A timeout is recorded as the word "timeout" so both kinds share one list.
            override fun onOtpTimeout() { got += "timeout" }
        })
        receiver.onReceive(app, sms(CommonStatusCodes.SUCCESS, "<#> Your OTP is 0427 FA9qCX9VSuT"))
        receiver.onReceive(app, sms(CommonStatusCodes.SUCCESS, "<#> Your OTP is on its way FA9qCX9VSuT"))
        receiver.onReceive(app, sms(CommonStatusCodes.TIMEOUT, null))
        // The message with no code adds nothing, so only the first message and the timeout appear.
        assertEquals(listOf("0427", "timeout"), got)
    }

    @Test
    fun loginRoutesDeviceChangeOfflineAndNewUserAfterOtp() {
        // A row bound to another device makes the server answer Device Not Match.
        Harness.backend(leader("imeino", "another-device"))
        setDevice()
        val login = Harness.launch(LoginActivity::class.java)
        // Device Not Match: the confirm dialog; NO leaves the screen as it was, Yes opens the OTP sheet.
        login.submit(Harness.MOBILE)
        assertEquals("Are You Sure You Want To change Devices?", message())
        press(DialogInterface.BUTTON_NEGATIVE)
        // NO dismisses the confirm dialog only. The screen stays, and no sheet opens.
        assertFalse(login.isFinishing)
        assertFalse(dialog() is BottomSheetDialog)
        // A second submit shows the confirm dialog again, and Yes sends the OTP.
        login.click(R.id.Login)
        press()
        assertTrue(dialog() is BottomSheetDialog)
        assertTrue(ShadowToast.showedToast("OTP Sent"))

        // After a verified OTP the server still says New User without data: the registration screen.
        login.status_one_run = "2"
        val answer = Gson().fromJson("""{"Success":"true","Message":"New User","Data":[]}""", CheckMobileModel::class.java)
        CheckMobileCallback(login).onResponse(APIClient.getClient().create(Api::class.java)
            .checkMobile(Harness.MOBILE, device, "", "", "", ""), Response.success(answer))
        assertEquals(RegistrationActivity::class.java.name, started(login)!!.component!!.className)

        // Offline: the dialog; No closes.
        offline()
        // With no network, the Login tap shows the connect dialog instead of a request.
        login.click(R.id.Login)
        assertEquals("Please Connect To Internet!!!", message())
        press(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(login.isFinishing)
    }

    // ---- J4 registration ----

    private fun registration() =
        Harness.launch(Intent(app.applicationContext, RegistrationActivity::class.java), RegistrationActivity::class.java)

    @Test
    fun registrationLooksUpAndRegistersTheUser() {
        // A backend without the sign-in data, where 9123456780 is not yet registered.
        Harness.backend()
        val reg = registration()
        reg.type(R.id.edt_name, "Ravi Kumar")
        reg.type(R.id.edt_phone, "9123456780")
        reg.type(R.id.edt_email, "ravi@example.com")
        // (Robolectric's setSelection(int) hands the listener a null view, as after a configuration change; (int, false)
        // selects through layout, as a tap does.)
        reg.findViewById<Spinner>(R.id.edt_designation).setSelection(1, false)
        Harness.settle()
        // Spinner position 1 copies "Agent" into the designation text.
        assertEquals("Agent", reg.text(R.id.edt_set_designation))
        pickDate(reg, 1990, 4, 15)
        assertEquals("15-5-1990", reg.text(R.id.edt_dob))
        // Typing a branch number looks up its division: 951 gives Pune.
        reg.type(R.id.edt_lic_branch_number, "951")
        assertEquals("Pune", reg.text(R.id.edt_division))
        // The pincode look-up fills both city and state.
        reg.type(R.id.edt_pincode, "411001")
        assertEquals("Pune", reg.text(R.id.edt_city))
        assertEquals("Maharashtra", reg.text(R.id.edt_state))
        // The first save registers the user. The second save below is refused as a duplicate.
        reg.click(R.id.btn_save)
        // Saved again: the server refuses the number; its message is shown and the spinner goes.
        reg.click(R.id.btn_save)
        assertEquals("Mobile Number Already Registered", toast())
        assertFalse(reg.pDialog_Getting_data!!.isShowing)

        // Asks the server directly to confirm the saved row. The answer is still New User, but its
        // Data now holds the registered fields.
        val answer = APIClient.getClient().create(Api::class.java)
            .checkMobile("9123456780", device, "", "", "", "").execute().body()!!
        assertEquals("New User", answer.message)
        assertEquals("Ravi Kumar", answer.dataList[0].name)
        assertEquals("Agent", answer.dataList[0].designation)
    }

    @Test
    fun registrationShowsTheFirstFailingCheck() {
        Harness.backend()
        val reg = registration()
        // Saves and returns the latest toast, which is the message of the first check that failed.
        fun save(): String? { reg.click(R.id.btn_save); return toast() }
        assertEquals("Please Enter UserName", save())
        reg.type(R.id.edt_name, "Ravi Kumar")
        assertEquals("Please Select Designation", save())
        // Position 5 enables the designation text field for a value of one's own.
        reg.findViewById<Spinner>(R.id.edt_designation).setSelection(5)
        Harness.settle()
        assertTrue(reg.findViewById<View>(R.id.edt_set_designation).isEnabled)
        reg.type(R.id.edt_set_designation, "Trainer")
        assertEquals("Please Enter Email Address", save())
        reg.type(R.id.edt_email, "ravi@")
        assertEquals("Invalid Email Address", save())
        reg.type(R.id.edt_email, "ravi@example.com")
        assertEquals("Please Enter Mobile Number", save())
        reg.type(R.id.edt_phone, "912345678")
        assertEquals("Invalid Mobile Number", save())
        reg.type(R.id.edt_phone, "9123456780")
        assertEquals("Please Enter DOB", save())
        // Month 0 is January.
        pickDate(reg, 1985, 0, 3)
        assertEquals("Please Enter Lic Branch Number", save())
        // Branch 000 finds no division, so the division check fails next.
        reg.type(R.id.edt_lic_branch_number, "000")
        assertEquals("Please Enter Lic Branch Division", save())
        // With an error status, the look-up for 111 leaves the division empty.
        Harness.failWith() // the branch look-up answers an error status: no division
        reg.type(R.id.edt_lic_branch_number, "111")
        assertEquals("", reg.text(R.id.edt_division))
        // Restores the normal answers, so retyping 111 fills in New Delhi.
        Harness.backend()
        reg.type(R.id.edt_lic_branch_number, "111")
        assertEquals("New Delhi", reg.text(R.id.edt_division))
        assertEquals("Please Enter Pincode", save())
        // 999999 is an unknown pincode (see the last test), so the city stays empty.
        reg.type(R.id.edt_pincode, "999999")
        assertEquals("Please Enter City", save())
    }

    // ---- J5 companion-app message ----

    @Test
    fun unregisteredUserIsSentToTheCompanionStorePage() {
        Harness.backend(Harness.data())
        Harness.signIn()
        // After sign-in, the row is marked unregistered.
        Harness.backend(leader("unregistered", "true"))
        Harness.grantStorage()
        val splash = Harness.launch(SplashScreen::class.java)
        assertTrue(message().startsWith("Please Register First "))
        press()
        val store = started(splash)!!
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The register-first dialog opens a market: link.
        assertEquals("market", store.data!!.scheme)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun companionDialogOnLoginOpensTheStorePageOrTheInstalledApp() {
        Harness.backend(leader("unregistered", "true"))
        var login = Harness.launch(LoginActivity::class.java)
        login.submit(Harness.MOBILE)
        // On Login the companion message asks for a download while the companion app is not
        // installed.
        assertTrue(message().startsWith("Please  Download "))
        press()
        val store = started(login)!!
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The OK button opens the store page over https, and Login finishes.
        assertEquals("play.google.com", store.data!!.host)
        assertTrue(login.isFinishing)

        // Installed: the dialog launches it.
        val pkg = store.data!!.getQueryParameter("id")!!
        val pm = shadowOf(app.packageManager)
        // Installs the package with a launcher activity, so a launch Intent for it can be
        // resolved.
        pm.installPackage(PackageInfo().apply { packageName = pkg })
        val main = ComponentName(pkg, "$pkg.Main")
        pm.addActivityIfNotPresent(main)
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        login = Harness.launch(LoginActivity::class.java)
        login.submit(Harness.MOBILE)
        assertTrue(message().startsWith("Please Register "))
        press()
        // With the app present, OK launches that package instead of the store.
        assertEquals(pkg, started(login)!!.component!!.packageName)
    }

    // ---- the backend setting ----

    @Test
    fun appRequestsReachTheStandInAndParse() {
        Harness.backend()
        // The client's base URL is https, even though it reaches the backend that Harness
        // configures.
        assertEquals("https", APIClient.getClient().baseUrl().scheme())
        val api = APIClient.getClient().create(Api::class.java)
        // Pincode 110001 is found, and its first entry holds city and state.
        val pin = api.getPinData("110001").execute().body()!!
        assertEquals(true, pin.success)
        assertEquals("New Delhi", pin.data!![0].cityName)
        assertEquals("Delhi", pin.data!![0].stateName)
        // An unknown pincode answers success false with a message instead of an error status.
        val none = api.getPinData("999999").execute().body()!!
        assertEquals(false, none.success)
        assertEquals("Pincode Not Found", none.message)
    }
}
