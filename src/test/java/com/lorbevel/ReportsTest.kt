/*
 * Drives the team report screens end to end under Robolectric. Each test feeds a fixed team
 * payload to the harness backend, signs in and opens the dashboard, taps one report tile, then
 * compares the rows that the report's RecyclerView draws with expected strings. Most fixture dates
 * are computed from the current day, so expected ages, day counts and the range filter hold
 * whenever the suite runs. A row is read by joining all of its texts with " | ". The default time
 * zone is pinned before each test and put back after it, and tests that check the messaging icons
 * register the messaging packages before opening a tile.
 */
package com.lorbevel

import android.app.Activity
import android.app.DatePickerDialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lorbevel.MyBusnessActivity.AgencyExpiry.AgencyExpriyActivity
import com.lorbevel.MyBusnessActivity.BirthDayList.BirthdaylistActivity
import com.lorbevel.MyBusnessActivity.BusinessForcast.BusinessForcastDetail.BusinesssForcastDetail
import com.lorbevel.MyBusnessActivity.BusinessForcast.BusinessForcast_Activity
import com.lorbevel.MyBusnessActivity.DailyactivityReport.DailyReportActivity
import com.lorbevel.MyBusnessActivity.DailyactivityReport.DailyReportActivityReport.DailyReportActivityReport
import com.lorbevel.MyBusnessActivity.DashBoard.DashboardActivity
import com.lorbevel.MyBusnessActivity.GetTeamTarget.TeamTarget
import com.lorbevel.MyBusnessActivity.OtpReport.OtpReport
import com.lorbevel.MyBusnessActivity.ProspectList.DailyActivityDetailAdapter.DailyActivityDetail
import com.lorbevel.MyBusnessActivity.ProspectList.DailyActivityReport
import com.lorbevel.MyBusnessActivity.RankingList.RanKingListFragement.PolicyTab
import com.lorbevel.MyBusnessActivity.RankingList.RanKingListFragement.PremiumTab
import com.lorbevel.MyBusnessActivity.RankingList.RankingListActivity
import com.lorbevel.MyBusnessActivity.RealmDb.TeamTargetBuisnessRealmModel
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.time.Period
import java.time.format.DateTimeFormatter
import java.util.TimeZone

/** J31–J37: the My Business reports, opened from DashboardActivity's tiles after its sync filled Realm. */
@RunWith(RobolectricTestRunner::class)
class ReportsTest {
    /**
     * A custom getter, so every access asks Robolectric for the current application instead of
     * keeping one captured when the class was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Lazy and per instance (JUnit builds a new instance for each test), so every date derived
     * within one test rests on the same day, even if the run crosses midnight.
     */
    private val today by lazy { LocalDate.now() }
    /**
     * Day and month are zero-padded to two digits. The fixture uses this form for dob,
     * agency_date, close_policy_date and activity_date, and the expected row strings use it for
     * the dates the screens print.
     */
    private fun day(d: LocalDate) = d.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
    /**
     * Gives the ISO date followed by a fixed 10 o'clock time, which is the shape the fixture's
     * edate fields take.
     */
    private fun stamp(d: LocalDate) = d.format(DateTimeFormatter.ISO_LOCAL_DATE) + "T10:00:00"

    // Ravi's birthday is today in a year whose leap-ness differs from this year's; Sita's is tomorrow.
    private val raviDob by lazy { today.withYear(if (today.isLeapYear) 1991 else 1992) }
    /**
     * Tomorrow's month and day moved into another year, so this year's birthday is not yet reached
     * and Period.between yields one year less than the plain year difference. On the last day of a
     * year, plusDays rolls into January and the expected age is still computed the same way.
     */
    private val sitaDob by lazy { today.plusDays(1).withYear(1985) }

    /**
     * Builds one user object. The mobile is "9000000" followed by the id, so id 201 gives
     * 9000000201, the number the dial, SMS and conversation assertions expect. The auth_key is
     * "key" plus the id, and business, prospect, activity, report and target records carry that
     * key. dob and agency_date are passed through raw, so a non-date or an empty string can be fed
     * in.
     */
    private fun member(id: Int, name: String, dob: String, adate: String, otp: String) = """{"participent_id":$id,
        "name":"$name","mobile":"9000000$id","emailid":"m$id@example.com","batchid":1,"imeino":"","model":"","brand":"",
        "android":"","otp":"$otp","otp_ganratetime":"","otp_endtime":"","otpactive":"0","efrom":"","isactive":1,
        "edate":"2024-01-01T10:00:00","auth_key":"key$id","end_date":"","eventid":0,"is_prmote":0,"parentid":101,
        "mydigicard":1,"myvideo":1,"mybuisness":1,"dob":"$dob","agency_date":"$adate"}"""

    /**
     * Builds one business record. close_policy_date stays empty for status "Open" and is the
     * record's day otherwise. activity_date is always four days ahead, which is the date the
     * forecast detail shows as the coming meeting. appid is 10 plus the id, so records 1 and 2
     * carry the appids of the two prospects, whose names the detail test expects on them; records
     * 7 and up carry appids that no prospect has.
     */
    private fun business(id: Int, key: String, plan: String, ppt: Int, premium: Int, status: String, on: LocalDate) =
        """{"member_id":$id,"plan":"$plan","term":"20","ppt":"$ppt","sum":"100000","premium":"$premium","commision":"",
        "close_policy_date":"${if (status == "Open") "" else day(on)}","activity_date":"${day(today.plusDays(4))}","activity_time":"11:00","remark":"",
        "edate":"${stamp(on)}","efrom":"app","appid":${10 + id},"auth_key":"$key","commission_amount":"0",
        "business_status":"$status","businessentry_id":"$id"}"""

    /** Ravi: 2 open, 2 closed lately (ppt 5 and 1); Sita: 1 open lately, 1 closed in 2010; Mohan: nothing. */
    private val team by lazy { Harness.data("""
        "users":[${Harness.LEADER},
          ${member(201, "Ravi Kumar", day(raviDob), day(today.plusDays(30)), "1111")},
          ${member(202, "Sita Rao", day(sitaDob), day(today.minusDays(5)), "2222")},
          ${member(203, "Mohan Das", "not a date", "", "3333")}],
        "buisness":[${business(1, "key201", "Jeevan Anand", 15, 1200, "Open", today.minusDays(10))},
          ${business(2, "key201", "Jeevan Labh", 10, 800, "Open", today.minusDays(10))},
          ${business(3, "key201", "Single Premium Endowment", 1, 5000, "Close Policy", today.minusDays(10))},
          ${business(4, "key201", "Jeevan Umang", 5, 2500, "Close Policy", today.minusDays(10))},
          ${business(5, "key202", "Jeevan Akshay", 12, 3000, "Close Policy", LocalDate.of(2010, 1, 5))},
          ${business(6, "key202", "Tech Term", 10, 700, "Open", today.minusDays(3))}],
        "prospect":[{"prospect_id":1,"prospect_name":"Anil Mehta","prospect_mobile":"9111111111","prospect_dob":"",
            "head_id":"","prospect_city":"Pune","efrom":"app","edate":"","auth_key":"key201","appid":11,
            "prospect_state":"MH","head_member_no":0},
          {"prospect_id":2,"prospect_name":"Bina Shah","prospect_mobile":"9222222222","prospect_dob":"","head_id":"",
            "prospect_city":"Pune","efrom":"app","edate":"","auth_key":"key201","appid":12,"prospect_state":"MH",
            "head_member_no":0}],
        "activiytyhistory":[{"activity_id":1,"prospect_id":1,"activity_date":"21/12/2026","activity_time":"10:30 AM",
            "remark":"Call back","efrom":"app","edate":"","appid":11,"auth_key":"key201","prospect_status":"Open"},
          {"activity_id":2,"prospect_id":1,"activity_date":"01/12/2026","activity_time":"09:00 AM","remark":"Met",
            "efrom":"app","edate":"","appid":11,"auth_key":"key201","prospect_status":"Close"},
          {"activity_id":3,"prospect_id":2,"activity_date":"22/12/2026","activity_time":"04:00 PM",
            "remark":"Bring papers","efrom":"app","edate":"","appid":12,"auth_key":"key201","prospect_status":"Open"}],
        "dailyreport":[{"drid":1,"date":"2026-12-15","heading":"Field visit","details":"Met three families",
            "efrom":"app","edate":"","appid":1,"auth_key":"key201"},
          {"drid":2,"date":"2026-12-10","heading":"Seminar","details":"Spoke on pensions","efrom":"app","edate":"",
            "appid":2,"auth_key":"key201"},
          {"drid":3,"date":"2026-12-12","heading":"Calls","details":"Ten calls","efrom":"app","edate":"","appid":3,
            "auth_key":"key202"}],
        "target":[{"target_id":1,"target_name":"December","discription":"","from_date":"01/12/2026",
            "to_date":"31/12/2026","target_type":"Premium","target_value":"50000","efrom":"app","edate":"","appid":1,
            "auth_key":"key201","target_done":"0"}]""") }

    private var zone: TimeZone? = null

    /** India's zone (no summer time), as the app's users have it, so day counts do not depend on the machine. */
    @Before
    fun zone() {
        // Read before replacing it, or restore would only put back the pinned zone.
        zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
    }

    @After
    fun restore() = TimeZone.setDefault(zone)

    /** The leader signed in, My Business opened (its sync fills Realm), then tile [tile] tapped. */
    private fun openTile(tile: Int, data: String = team): Activity {
        // Set before the dashboard launches, because the dashboard's sync is what loads this
        // payload into Realm.
        Harness.backend(data)
        Harness.signIn()
        val dash = Harness.launch(DashboardActivity::class.java)
        val tiles = dash.findViewById<RecyclerView>(R.id.mybusiness_recyclerView)
        // tile is an adapter position: 2 is the prospect list, 3 the forecast, 4 birthdays, 5
        // agency expiry, 6 ranking, 7 OTP and 8 the daily report. findViewHolderForAdapterPosition
        // returns null for a position that is not laid out, so the list scrolls first and settles
        // to let the layout pass run.
        tiles.scrollToPosition(tile)
        Harness.settle()
        // The !! fails the test at once if the tile is still not laid out.
        tiles.findViewHolderForAdapterPosition(tile)!!.itemView.findViewById<View>(R.id.dash_card).performClick()
        // The !! fails the test if the tap started no activity.
        return Harness.next()!!
    }

    private fun list(a: Activity, id: Int) = a.findViewById<RecyclerView>(id)

    /**
     * Covers only children currently attached, in child order, so a long list yields just its
     * visible rows. Each text is trimmed, so an empty value leaves "Renewal Date :-" rather than a
     * trailing space.
     */
    private fun rows(rv: RecyclerView) =
        (0 until rv.childCount).map { Harness.texts(rv.getChildAt(it)).joinToString(" | ") { t -> t.trim() } }

    /**
     * Returns the first attached row with a text containing the string (case-sensitive). first()
     * throws when none matches, so a missing name fails the test.
     */
    private fun row(rv: RecyclerView, text: String) = (0 until rv.childCount).map { rv.getChildAt(it) }
        .first { v -> Harness.texts(v).any { it.contains(text) } }

    /**
     * Settles after typing so that the filtering and relayout have run before rows are read.
     */
    private fun search(a: Activity, text: String) {
        a.findViewById<EditText>(R.id.search_text).setText(text)
        Harness.settle()
    }

    /**
     * Settles after the click so that any started intent, dialog or relayout exists before the
     * test asserts.
     */
    private fun click(v: View, id: Int) {
        v.findViewById<View>(id).performClick()
        Harness.settle()
    }

    /**
     * Each call takes the next intent from the shadow application's queue, so calls must follow
     * their clicks in order. If nothing was started, the non-null return type makes Kotlin throw.
     */
    private fun started(): Intent = shadowOf(app).nextStartedActivity

    /** WhatsApp and WhatsApp Business (or [apps]) installed, each sharing plain text. */
    private fun installWhatsApp(vararg apps: String = arrayOf("com.whatsapp", "com.whatsapp.w4b")) {
        // Each package gets an application icon and an ACTION_SEND text/plain resolve entry, so a
        // lookup of either kind finds it.
        val pm = shadowOf(app.packageManager)
        for (p in apps) {
            pm.setApplicationIcon(p, ColorDrawable(Color.GREEN))
            pm.addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("text/plain"),
                ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = p; name = "$p.Share" } })
        }
    }

    /**
     * The cast fails unless the click opened a DatePickerDialog. updateDate takes a zero-based
     * month, so monthValue 12 is passed as 11.
     */
    private fun pick(field: View, date: LocalDate) {
        field.performClick()
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        dialog.updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Harness.settle()
    }

    /**
     * single() throws on zero or several fragments of type T, and requireView throws if the
     * fragment has no view yet.
     */
    private inline fun <reified T : Fragment> tab(a: Activity) =
        (a as AppCompatActivity).supportFragmentManager.fragments.filterIsInstance<T>().single().requireView()

    @Test
    fun prospectListShowsOpenBusinessAndFollowUps() {
        val a = openTile(2)
        assertEquals(DailyActivityReport::class.java, a.javaClass)
        val rv = list(a, R.id.team_daily_activity_recyclerView)
        // Counts match each member's Open business records: two for 201 and one for 202. Member
        // 203 has none and gets no row here, unlike in the daily report.
        assertEquals(listOf("Name :- Ravi Kumar | Total Prospect :- 2", "Name :- Sita Rao | Total Prospect :- 1"), rows(rv))
        // The upper-case query still finds the row, so the filter is expected to ignore case.
        search(a, "SITA")
        assertEquals(listOf("Name :- Sita Rao | Total Prospect :- 1"), rows(rv))
        // Clears the filter before picking a row; otherwise row() would search only the filtered
        // list.
        search(a, "")
        click(row(rv, "Ravi"), R.id.layout_change_device)
        val detail = Harness.next()!!
        assertEquals(DailyActivityDetail::class.java, detail.javaClass)
        // Activity 2 is absent because its status is Close. Each remaining follow-up is shown with
        // its prospect's name.
        assertEquals(listOf(
            "Name :- Anil Mehta | Follow Up Date :- 21/12/2026 | Follow Up Time :- 10:30 AM | Remark :- Call back | Status :- Open",
            "Name :- Bina Shah | Follow Up Date :- 22/12/2026 | Follow Up Time :- 04:00 PM | Remark :- Bring papers | Status :- Open"),
            rows(list(detail, R.id.team_daily_activity_detail_recyclerView)))
    }

    @Test
    fun businessForecastShowsPoliciesPremiumAndDetail() {
        val a = openTile(3)
        assertEquals(BusinessForcast_Activity::class.java, a.javaClass)
        val rv = list(a, R.id.team_business_forecast_recyclerView)
        // Only Open records count. Member 201 has 2 policies at 1200 + 800 = 2000. Member 202 has
        // 1 policy at 700, because its 3000 record is closed.
        assertEquals(listOf(
            "Agent Name :- Ravi Kumar | Mobile Number :- 9000000201 | Number Of Policy :- 2 | Total Premium :- 2000",
            "Agent Name :- Sita Rao | Mobile Number :- 9000000202 | Number Of Policy :- 1 | Total Premium :- 700"), rows(rv))
        click(row(rv, "Ravi"), R.id.layout_change_device)
        val detail = Harness.next()!!
        assertEquals(BusinesssForcastDetail::class.java, detail.javaClass)
        // The business builder always sets activity_date four days ahead.
        val meeting = day(today.plusDays(4))
        assertEquals(listOf(
            "Name :- Anil Mehta | Plan :- Jeevan Anand | Term :- 20 | PPT :- 15 | Premium :- 1200 | Status :- Open | Coming Meeting :- $meeting",
            "Name :- Bina Shah | Plan :- Jeevan Labh | Term :- 20 | PPT :- 10 | Premium :- 800 | Status :- Open | Coming Meeting :- $meeting"),
            rows(list(detail, R.id.team_business_forecast_detail_recyclerView)))
    }

    @Test
    fun birthdayListSearchAndActions() {
        // The packages are registered before the tile opens, so the rows are bound with the icons
        // present.
        installWhatsApp()
        val a = openTile(4)
        assertEquals(BirthdaylistActivity::class.java, a.javaClass)
        val rv = list(a, R.id.team_birthday_recyclerView)
        search(a, "ravi")
        // The birthday is today, so the age is the full year difference.
        val age = Period.between(raviDob, today).years
        assertEquals(listOf("Name :- Ravi Kumar | Number :- 9000000201 | D.O.B :- ${day(raviDob)} | Age :- $age"), rows(rv))
        val ravi = rv.getChildAt(0)
        click(ravi, R.id.prospect_call)
        started().let { assertEquals(Intent.ACTION_DIAL, it.action); assertEquals("tel:9000000201", it.dataString) }
        click(ravi, R.id.prospect_message)
        started().let { assertEquals(Intent.ACTION_SENDTO, it.action); assertEquals("smsto:9000000201", it.dataString) }
        assertEquals(View.VISIBLE, ravi.findViewById<View>(R.id.prospect_wa).visibility)
        click(ravi, R.id.prospect_wa)
        started().let {
            // The consumer icon targets that package's Conversation component, with a jid of 91
            // followed by the ten-digit number.
            assertEquals(ComponentName("com.whatsapp", "com.whatsapp.Conversation"), it.component)
            assertEquals("919000000201@s.whatsapp.net", it.getStringExtra("jid"))
        }
    }

    @Test
    fun agencyExpirySearchAndActions() {
        installWhatsApp()
        val a = openTile(5)
        assertEquals(AgencyExpriyActivity::class.java, a.javaClass)
        val rv = list(a, R.id.team_agency_exp_recyclerView)
        search(a, "sita")
        // A renewal date five days past gives a negative count.
        assertEquals(listOf("Name :- Sita Rao | Number :- 9000000202 | Renewal Date :- ${day(today.minusDays(5))} | Days :- -5"), rows(rv))
        val sita = rv.getChildAt(0)
        click(sita, R.id.prospect_call)
        assertEquals("tel:9000000202", started().dataString)
        click(sita, R.id.prospect_message)
        assertEquals("smsto:9000000202", started().dataString)
        assertEquals(View.VISIBLE, sita.findViewById<View>(R.id.prospect_wb).visibility)
        // The business icon opens the same component in the business package.
        click(sita, R.id.prospect_wb)
        started().let {
            assertEquals(ComponentName("com.whatsapp.w4b", "com.whatsapp.Conversation"), it.component)
            assertEquals("919000000202@s.whatsapp.net", it.getStringExtra("jid"))
        }
    }

    /** Ages (birthday today across a leap-year difference, birthday tomorrow, no date) and days left (ahead, past, none). */
    @Test
    fun ageAndDaysLeftArithmetic() {
        val birthdays = openTile(4)
        assertEquals(listOf(
            "Name :- Ravi Kumar | Number :- 9000000201 | D.O.B :- ${day(raviDob)} | Age :- ${Period.between(raviDob, today).years}",
            "Name :- Sita Rao | Number :- 9000000202 | D.O.B :- ${day(sitaDob)} | Age :- ${Period.between(sitaDob, today).years}",
            "Name :- Mohan Das | Number :- 9000000203 | D.O.B :- not a date | Age :- 0"),
            rows(list(birthdays, R.id.team_birthday_recyclerView)).sortedBy { !it.contains("Ravi") }.sortedBy { it.contains("Mohan") })
        val expiry = openTile(5)
        assertEquals(listOf(
            "Name :- Ravi Kumar | Number :- 9000000201 | Renewal Date :- ${day(today.plusDays(30))} | Days :- 30",
            "Name :- Sita Rao | Number :- 9000000202 | Renewal Date :- ${day(today.minusDays(5))} | Days :- -5",
            "Name :- Mohan Das | Number :- 9000000203 | Renewal Date :- | Days :- null"),
            rows(list(expiry, R.id.team_agency_exp_recyclerView)).sortedBy { !it.contains("Ravi") }.sortedBy { it.contains("Mohan") })
    }

    /** All dates on open; a picked range leaves out Sita's policy of 2010; PPT 1 counts as single premium, above 1 as regular. */
    @Test
    fun rankingTabsAndDateRange() {
        val a = openTile(6)
        assertEquals(RankingListActivity::class.java, a.javaClass)
        val premium = tab<PremiumTab>(a)
        val policy = tab<PolicyTab>(a)
        // Member 201's range comes from its target record. Member 202 has no target, hence "No
        // Date".
        val ravi = "Name :- Ravi Kumar | Date From :- 01/12/2026 To :- 31/12/2026"
        val sita = "Name :- Sita Rao | Date From :- No Date"
        assertEquals(listOf(
            "$ravi | Total No. Of Policy Close :- 2 | Total No. Of Single Premium :- 5000 | Total No. Of Regular Premium :- 2500",
            "$sita | Total No. Of Policy Close :- 1 | Total No. Of Single Premium :- 0 | Total No. Of Regular Premium :- 3000"),
            rows(premium.findViewById(R.id.premium_recyl)))
        assertEquals(listOf(
            "$ravi | Total No. Of Policy :- 4 | Total No. Of Policy Open :- 2 | Total No. Of Policy Close :- 2",
            "$sita | Total No. Of Policy :- 2 | Total No. Of Policy Open :- 1 | Total No. Of Policy Close :- 1"),
            rows(policy.findViewById(R.id.policy_recyl)))

        // Submitting with neither date set only shows the toast.
        click(premium, R.id.to_date_submit)
        assertEquals("Please select Date", ShadowToast.getTextOfLatestToast())
        for (t in listOf(premium, policy)) {
            // Reset, so the next toast check cannot pass on the earlier toast.
            ShadowToast.reset()
            pick(t.findViewById(R.id.from_date), today.minusDays(30))
            click(t, R.id.to_date_submit) // one date alone: both are asked for
            assertEquals("Please select Date", ShadowToast.getTextOfLatestToast())
            // Both ends are picked again, from thirty days back to today, before submitting.
            pick(t.findViewById(R.id.from_date), today.minusDays(30))
            pick(t.findViewById(R.id.to_date), today)
            click(t, R.id.to_date_submit)
        }
        assertEquals(listOf(
            "$ravi | Total No. Of Policy Close :- 2 | Total No. Of Single Premium :- 5000 | Total No. Of Regular Premium :- 2500",
            "$sita | Total No. Of Policy :- 0 | Total No. Of Policy Close :- 0 | Total No. Of Single Premium :- 0 | Total No. Of Regular Premium :- 0"),
            rows(premium.findViewById(R.id.premium_recyl)))
        assertEquals(listOf(
            "$ravi | Total No. Of Policy :- 4 | Total No. Of Policy Open :- 2 | Total No. Of Policy Close :- 2",
            "$sita | Total No. Of Policy :- 1 | Total No. Of Policy Open :- 1 | Total No. Of Policy Close :- 0"),
            rows(policy.findViewById(R.id.policy_recyl)))

        click(row(premium.findViewById(R.id.premium_recyl), "Ravi"), R.id.card_click)
        val closed = Harness.next()!!
        assertEquals(BusinesssForcastDetail::class.java, closed.javaClass)
        assertEquals("Ranking List", closed.findViewById<TextView>(R.id.title_text).text.toString())
        // Tapping a premium card opens the forecast detail screen titled for the ranking list,
        // listing member 201's closed plans: PPT 1 first, then PPT 5.
        assertEquals(listOf("Single Premium Endowment", "Jeevan Umang"), rows(list(closed, R.id.team_business_forecast_detail_recyclerView))
            .map { it.substringAfter("Plan :- ").substringBefore(" |") })
    }

    @Test
    fun otpReportListsTeamNewestFirst() {
        val a = openTile(7)
        assertEquals(OtpReport::class.java, a.javaClass)
        // Rows come in reverse member order: 203, 202, then 201.
        assertEquals(listOf("Name :- Mohan Das | Mobile :- 9000000203 | Otp :- 3333",
            "Name :- Sita Rao | Mobile :- 9000000202 | Otp :- 2222", "Name :- Ravi Kumar | Mobile :- 9000000201 | Otp :- 1111"),
            rows(list(a, R.id.otp_rv)))
        // The empty-state view is hidden while rows exist.
        assertEquals(View.GONE, a.findViewById<View>(R.id.block_icon_gallery).visibility)
    }

    @Test
    fun otpReportEmptyAndOffline() {
        // The screen is launched directly, without the dashboard, under a payload for which an
        // empty list is expected.
        Harness.backend(Harness.data())
        Harness.signIn()
        val empty = Harness.launch(OtpReport::class.java)
        assertEquals(0, list(empty, R.id.otp_rv).childCount)
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.block_icon_gallery).visibility)

        // Clearing the active network makes the next launch see no connection. Its alert's
        // positive button is expected to finish the activity.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val offline = Harness.launch(OtpReport::class.java)
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("Please Connect To Internet!!!", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Harness.settle()
        assertTrue(offline.isFinishing)
    }

    @Test
    fun dailyActivityCountsAndReport() {
        val a = openTile(8)
        assertEquals(DailyReportActivity::class.java, a.javaClass)
        val rv = list(a, R.id.team_daily_activity_report_recyclerView)
        // Here the count is daily reports per auth_key (two for key201, one for key202), and
        // member 203 still gets a row showing 0.
        assertEquals(listOf("Name :- Ravi Kumar | Total Prospect :- 2", "Name :- Sita Rao | Total Prospect :- 1",
            "Name :- Mohan Das | Total Prospect :- 0"), rows(rv))
        click(row(rv, "Ravi"), R.id.layout_change_device)
        val report = Harness.next()!!
        assertEquals(DailyReportActivityReport::class.java, report.javaClass)
        // The earlier report comes first, though the fixture lists the later one first. The detail
        // label and its text are separate views, hence the extra " | ".
        assertEquals(listOf(
            "Activity Heading :- Seminar | Activity Date :- 2026-12-10 | Activity Detail :- | Spoke on pensions",
            "Activity Heading :- Field visit | Activity Date :- 2026-12-15 | Activity Detail :- | Met three families"),
            rows(list(report, R.id.team_daily_activity_report_recyclerView)))
    }

    /** Only WhatsApp Business installed: its icon shows. */
    @Test
    fun businessWhatsAppAlone() {
        installWhatsApp("com.whatsapp.w4b")
        // For the birthday and expiry tiles, the first row's business icon must show.
        for ((tile, id) in listOf(4 to R.id.team_birthday_recyclerView, 5 to R.id.team_agency_exp_recyclerView))
            assertEquals(View.VISIBLE, list(openTile(tile), id).getChildAt(0).findViewById<View>(R.id.prospect_wb).visibility)
    }

    /** A record with no prospect shows no name, also in a row that showed another record's before. */
    @Test
    fun forecastDetailRowsWithoutProspect() {
        // Adds twelve Open records, ids 7 to 18, for key201. Their appids, 17 to 28, match no
        // prospect.
        val more = (7..18).joinToString("") { ",${business(it, "key201", "Plan $it", 10, 100, "Open", today)}" }
        // The group captures the business array up to its first closing bracket, which is its end
        // because the records contain none. "\$1" writes the group back, with the new records
        // placed before the bracket.
        val a = openTile(3, team.replace(Regex("(\"buisness\":\\[[^\\]]*)\\]"), "\$1$more]"))
        click(row(list(a, R.id.team_business_forecast_recyclerView), "Ravi"), R.id.layout_change_device)
        val rv = list(Harness.next()!!, R.id.team_business_forecast_detail_recyclerView)
        // 14 is the 2 original Open records plus the 12 added ones.
        assertEquals(14, rv.adapter!!.itemCount)
        repeat(14) {
            rv.scrollBy(0, 150)
            Harness.settle()
            // Positions 0 and 1 are skipped because they carry prospect names. Every later row,
            // including recycled holders that showed a name before, must show an empty name after
            // fourteen scrolls of 150 pixels.
            for (i in 0 until rv.childCount) rv.getChildAt(i).let { v -> if (rv.getChildAdapterPosition(v) > 1)
                assertEquals("", v.findViewById<TextView>(R.id.agent_name_text).text.toString()) }
        }
    }

    /** A record stored without a premium (the server sent null) adds 0 to every sum. */
    @Test
    fun recordWithoutPremiumAddsZero() {
        // Opening the tile runs the sync that fills Realm. Records 2 (open, 800) and 4 (closed,
        // PPT 5, 2500) then lose their premium; the builder sets member_id to the record id.
        openTile(3)
        Realm.getDefaultInstance().executeTransaction { r -> r.where(TeamTargetBuisnessRealmModel::class.java).findAll()
            .filter { it.member_id == 2 || it.member_id == 4 }.forEach { it.premium = null } }
        val forecast = list(Harness.launch(BusinessForcast_Activity::class.java), R.id.team_business_forecast_recyclerView)
        // Member 201's open premium is now 1200 alone.
        assertTrue(rows(forecast)[0].endsWith("Total Premium :- 1200"))
        val premium = tab<PremiumTab>(Harness.launch(RankingListActivity::class.java))
        // The only regular closed record lost its premium, so the regular sum is 0.
        assertTrue(rows(premium.findViewById(R.id.premium_recyl))[0].endsWith("Total No. Of Regular Premium :- 0"))
        val targets = Harness.launch(Intent(app, TeamTarget::class.java).putExtra("authg_key", "key201"), TeamTarget::class.java)
        val figures = rows(list(targets, R.id.team_target_recyclerView))[0]
        // 5000 is the one closed premium left, 45000 is the 50000 target minus it, and 1200 is the
        // open premium left. The row is passed as the message so a failure prints it.
        assertTrue(figures, "Business Done :- 5000 / 45000" in figures && figures.endsWith("Premium FllowUp : - 1200"))
    }
}
