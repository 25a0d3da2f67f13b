/*
 * Drives the My Business screens end to end under Robolectric. Each test seeds the server with
 * JSON built from the member, target and business helpers, signs in and opens tile 7 from the home
 * list, then opens a screen from the business list. It then checks three things: what that screen
 * shows, what the server now holds (read back through team()), and what the sync stored in Realm.
 * clean() empties the synced Realm tables and sets a UTC default zone before each test, and zone()
 * restores the saved zone after it. Dates in the data come from day(), so the expected texts hold
 * on any run day.
 */
package com.lorbevel

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.lorbevel.DashBoard.DashBoard
import com.lorbevel.MyBusnessActivity.AddAgent.TeamTargetActivity
import com.lorbevel.MyBusnessActivity.AgencyExpiry.AgencyExpriyActivity
import com.lorbevel.MyBusnessActivity.BirthDayList.BirthdaylistActivity
import com.lorbevel.MyBusnessActivity.BusinessForcast.BusinessForcast_Activity
import com.lorbevel.MyBusnessActivity.DailyactivityReport.DailyReportActivity
import com.lorbevel.MyBusnessActivity.DashBoard.DashboardActivity
import com.lorbevel.MyBusnessActivity.GetTeamTarget.AgentName.AagentNameActivity
import com.lorbevel.MyBusnessActivity.GetTeamTarget.TeamTarget
import com.lorbevel.MyBusnessActivity.OtpReport.OtpReport
import com.lorbevel.MyBusnessActivity.ProspectList.DailyActivityReport
import com.lorbevel.MyBusnessActivity.RankingList.RankingListActivity
import com.lorbevel.MyBusnessActivity.RealmDb.MyTeamRealmModel
import com.lorbevel.MyBusnessActivity.RealmDb.TeamTargetActiviytyhistoryRealmModel
import com.lorbevel.MyBusnessActivity.RealmDb.TeamTargetBuisnessRealmModel
import com.lorbevel.MyBusnessActivity.RealmDb.TeamTargetDailyreportRealmModel
import com.lorbevel.MyBusnessActivity.RealmDb.TeamTargetProspectRealmModel
import com.lorbevel.MyBusnessActivity.RealmDb.TeamTargetTargetRealmModel
import com.lorbevel.Network.APIClient
import com.lorbevel.Network.Api
import com.lorbevel.Network.ApiClientCache
import io.realm.Realm
import io.realm.RealmObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.time.format.DateTimeFormatter
import java.util.TimeZone

/** My Business (tile 7): the team and its targets, J22–J30. */
@RunWith(RobolectricTestRunner::class)
class TeamTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Default zone saved by clean() and put back by zone(); it is null only before the first
     * clean().
     */
    private var zone: TimeZone? = null

    /**
     * Formats today plus n days as dd/MM/yyyy, for example day(-5) is five days ago; both the
     * seeded data and the expected texts use it, so they move together with the run date.
     */
    private fun day(n: Long) = LocalDate.now().plusDays(n).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))

    /**
     * One user row under leader 101 (parentid). auth_key is key plus the id, so member 102 owns
     * every row whose auth_key is key102. active goes into isactive, which the tests expect to
     * show as Is-Active for 1 and Is-InActive for 0.
     */
    private fun member(id: Int, name: String, mobile: String, active: Int) = """{"participent_id":$id,"name":"$name",
        "mobile":"$mobile","emailid":"m$id@example.com","batchid":1,"imeino":"","model":"","brand":"","android":"",
        "otp":"","otp_ganratetime":"","otp_endtime":"","otpactive":"0","efrom":"","isactive":$active,
        "edate":"2024-01-01T10:00:00","auth_key":"key$id","end_date":"","eventid":0,"is_prmote":0,"parentid":101,
        "mydigicard":0,"myvideo":0,"mybuisness":1,"dob":"04/03/1992","agency_date":"30/06/2027"}"""

    /**
     * A target running from five days ago to `to` days ahead, 10 by default, which the tests
     * expect as Remaining Days 10; key ties it to a member, by default 102.
     */
    private fun target(id: Int, type: String, value: Int, key: String = "key102", to: Long = 10) = """{"target_id":$id,
        "target_name":"$type goal","discription":"","from_date":"${day(-5)}","to_date":"${day(to)}","target_type":"$type",
        "target_value":"$value","efrom":"app","edate":"2024-01-01T10:00:00","appid":1,"auth_key":"$key","target_done":"0"}"""

    /**
     * A business entry whose commission_amount is a tenth of the premium, for example 3000 gives
     * 300; the target tests expect Close Policy entries to count as done and Open ones as
     * follow-up.
     */
    private fun business(id: Int, status: String, premium: Int, key: String = "key102") = """{"member_id":$id,"plan":"914",
        "term":"20","ppt":"20","sum":"500000","premium":"$premium","commision":"","close_policy_date":"${day(-1)}",
        "activity_date":"${day(-2)}","activity_time":"10:00","remark":"","edate":"2024-01-02T10:00:00","efrom":"app",
        "appid":1,"auth_key":"$key","commission_amount":"${premium / 10}","business_status":"$status","businessentry_id":"$id"}"""

    /**
     * Leader plus Ravi (102, active) and Meena (103, inactive); tests add member 104 by replacing
     * the closing bracket with a further member and a bracket.
     */
    private val users = """"users":[${Harness.LEADER},${member(102, "Ravi Kumar", "9000000002", 1)},
        ${member(103, "Meena Shah", "9000000003", 0)}]"""
    /**
     * Every target, business, prospect, activity and report row carries key102, so all belong to
     * Ravi and none to Meena. Ravi has three targets (Premium 10000, Commission 2000, Policy 5)
     * and two closed entries of 3000 and 2000. He also has one open entry of 1500.
     */
    private val tables = """"target":[${target(1, "Premium", 10000)},${target(2, "Commission", 2000)},${target(3, "Policy", 5)}],
        "buisness":[${business(11, "Close Policy", 3000)},${business(12, "Close Policy", 2000)},${business(13, "Open", 1500)}],
        "prospect":[{"prospect_id":21,"prospect_name":"Kiran","prospect_mobile":"9111111111","prospect_dob":"01/01/1980",
          "head_id":"0","prospect_city":"Pune","efrom":"app","edate":"2024-01-01T10:00:00","auth_key":"key102","appid":1,
          "prospect_state":"MH","head_member_no":1}],
        "activiytyhistory":[{"activity_id":31,"prospect_id":21,"activity_date":"${day(0)}","activity_time":"10:00",
          "remark":"met","efrom":"app","edate":"2024-01-01T10:00:00","appid":1,"auth_key":"key102","prospect_status":"Open"}],
        "dailyreport":[{"drid":41,"date":"${day(0)}","heading":"Calls","details":"5 calls","efrom":"app",
          "edate":"2024-01-01T10:00:00","appid":1,"auth_key":"key102"}]"""

    /**
     * The whole server data file; callers pass another users part or patch the result with string
     * replace to vary one field.
     */
    private fun data(users: String = this.users) = """{$users,"digitalcards":[${Harness.CARD}],$tables}"""

    @Before
    @Suppress("UNCHECKED_CAST")
    fun clean() {
        // Saved before overriding so zone() can restore it after the test.
        zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        val realm = Realm.getDefaultInstance()
        // Empties each synced table so that counts and single() below see only what this test's
        // syncs stored; the unchecked cast is needed because the list holds classes of different
        // RealmObject subtypes.
        listOf(MyTeamRealmModel::class.java, TeamTargetTargetRealmModel::class.java, TeamTargetBuisnessRealmModel::class.java,
            TeamTargetProspectRealmModel::class.java, TeamTargetActiviytyhistoryRealmModel::class.java,
            TeamTargetDailyreportRealmModel::class.java).forEach { realm.where(it as Class<RealmObject>).findAll().deleteAllFromRealm() }
    }

    @After
    fun zone() = TimeZone.setDefault(zone)

    private fun <T : RealmObject> rows(cls: Class<T>) = Realm.getDefaultInstance().where(cls).findAll()
    /**
     * Asks the server for leader 101's team directly, bypassing the app's screens and Realm, so
     * assertions check what the app actually sent; a reply without a body fails on the !!.
     */
    private fun team() = APIClient.getClient().create(Api::class.java).getTeamDetail(101).execute().body()!!.dataList

    private fun row(a: Activity, list: Int, pos: Int): View {
        val rv = a.findViewById<RecyclerView>(list)
        // Scrolling first makes the RecyclerView bind a holder for pos;
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, which the !!
        // turns into a test failure.
        rv.scrollToPosition(pos)
        Harness.settle()
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /**
     * Counts adapter items, not visible rows, so rows scrolled off screen are included.
     */
    private fun count(a: Activity, list: Int) = a.findViewById<RecyclerView>(list).adapter!!.itemCount
    private fun click(v: View) { v.performClick(); Harness.settle() }
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    /**
     * android.R.id.message is the message view of an AlertDialog; used to read notices and
     * confirmations.
     */
    private fun message(d: Dialog = dialog()) = d.findViewById<TextView>(android.R.id.message).text.toString()
    /**
     * Works only when the latest dialog is an AlertDialog, since the cast fails for any other
     * kind.
     */
    private fun press(which: Int, d: Dialog = dialog()) = click((d as AlertDialog).getButton(which))

    /** Releases every reference to the realm on this thread, as in a process where only the screen under test was restored. */
    private fun release() = Realm.getDefaultInstance().run { while (!isClosed) close() }

    /** Lets the calls in flight answer, then fails every later call with 500. */
    private fun failAfterCalls() {
        // Polls the HTTP client's dispatcher every 10 ms until no call is running. This lets the
        // calls already sent get normal answers before Harness.failWith switches later calls to
        // 500.
        while (ApiClientCache.client.dispatcher().runningCallsCount() > 0) Thread.sleep(10)
        Harness.failWith(500)
        Harness.settle()
    }

    /**
     * Robolectric's connectivity shadow then reports no active network, which the screens here
     * answer with the Please Connect To Internet!!! dialog.
     */
    private fun offline() = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)

    /** Home (signed in) → tile 7 → the business dashboard, synced from the stand-in. */
    private fun business(json: String = data()): Activity {
        // Seeded before sign-in so the dashboard's sync on opening reads this data.
        Harness.backend(json)
        Harness.signIn()
        val home = Harness.launch(DashBoard::class.java)
        // Position 7 of the home list is the My Business card; Harness.next() returns the activity
        // it started.
        click(row(home, R.id.sample_recyclerView, 7).findViewById(R.id.dash_card))
        return Harness.next()!!
    }

    /**
     * Opens the business list entry at pos; as j22 checks, 0 starts My Agency (TeamTargetActivity)
     * and 1 the agents-with-targets list (AagentNameActivity).
     */
    private fun tile(dash: Activity, pos: Int): Activity {
        click(row(dash, R.id.mybusiness_recyclerView, pos).findViewById(R.id.dash_card))
        return Harness.next()!!
    }

    @Test
    fun j22DashboardSyncsTeamAndTargets() {
        val dash = business()
        assertEquals(DashboardActivity::class.java, dash.javaClass)
        val sync = dash.findViewById<TextView>(R.id.last_sync_text).text.toString()
        // The label must end with today's date in dd/MM/yyyy, showing that the sync ran during
        // this test.
        assertTrue(sync, sync.startsWith("Last Sync :-") && sync.endsWith(day(0)))
        // Only the team is stored, not the leader: participant ids 102 and 103.
        assertEquals(listOf("102", "103"), rows(MyTeamRealmModel::class.java).map { it.participent_id!! }.sorted())
        assertEquals(listOf(1, 2, 3), rows(TeamTargetTargetRealmModel::class.java).map { it.target_id!! }.sorted())
        assertEquals(3, rows(TeamTargetBuisnessRealmModel::class.java).size)
        assertEquals("Kiran", rows(TeamTargetProspectRealmModel::class.java).single().prospect_name)
        assertEquals("met", rows(TeamTargetActiviytyhistoryRealmModel::class.java).single().remark)
        assertEquals("Calls", rows(TeamTargetDailyreportRealmModel::class.java).single().heading)

        val opens = listOf(TeamTargetActivity::class.java, AagentNameActivity::class.java, DailyActivityReport::class.java,
            BusinessForcast_Activity::class.java, BirthdaylistActivity::class.java, AgencyExpriyActivity::class.java,
            RankingListActivity::class.java, OtpReport::class.java, DailyReportActivity::class.java)
        // Nine entries in the order of opens; each click must start exactly the class at its
        // index.
        assertEquals(9, count(dash, R.id.mybusiness_recyclerView))
        opens.forEachIndexed { i, cls ->
            click(row(dash, R.id.mybusiness_recyclerView, i).findViewById(R.id.dash_card))
            // nextStartedActivity removes the intent it returns, so each loop pass reads the one
            // started by its own click.
            assertEquals(cls.name, shadowOf(app).nextStartedActivity.component!!.className)
        }

        // A refresh syncs again: an agent added meanwhile on the server shows up.
        Harness.backend(data(users.replace("]", ",${member(104, "Arun Rao", "9000000004", 1)}]")))
        click(dash.findViewById(R.id.refresh_mybussiness_button))
        // Three rows: 102 and 103 from the first sync plus 104 from the refresh.
        assertEquals(3, rows(MyTeamRealmModel::class.java).size)

        offline()
        click(dash.findViewById(R.id.refresh_mybussiness_button))
        assertEquals("Please Connect To Internet!!!", message())
        // A dashboard opened afresh while offline shows the same message from its opening sync.
        Harness.launch(Intent(app, DashboardActivity::class.java), DashboardActivity::class.java)
        assertEquals("Please Connect To Internet!!!", message())
    }

    @Test
    fun j23MyAgencyListsTeamAndSearches() {
        val agency = tile(business(), 0)
        // Two rows, the team without the leader, ordered so Meena (103) is row 0 and Ravi (102)
        // row 1.
        assertEquals(2, count(agency, R.id.team_target_rv))
        val ravi = Harness.texts(row(agency, R.id.team_target_rv, 1))
        // Whitespace in each text is trimmed and collapsed so the layout's padding and line breaks
        // do not affect the comparison.
        assertEquals(listOf("Name :- Ravi Kumar", "E-Mail :- m102@example.com", "Phone Number :- 9000000002",
            "D.O.B :- 04/03/1992", "Renewal Date :- 30/06/2027", "Is-Active"), ravi.map { it.trim().replace(Regex("\\s+"), " ") })
        assertTrue(row(agency, R.id.team_target_rv, 1).findViewById<Switch>(R.id.switch1).isChecked)
        // Switches mirror isactive: Ravi's 1 is on, Meena's 0 is off.
        assertFalse(row(agency, R.id.team_target_rv, 0).findViewById<Switch>(R.id.switch1).isChecked)

        // Search ignores case: RAVI matches Ravi Kumar and leaves one row.
        agency.findViewById<EditText>(R.id.search_text).setText("RAVI")
        Harness.settle()
        assertEquals(1, count(agency, R.id.team_target_rv))
        assertTrue(Harness.texts(row(agency, R.id.team_target_rv, 0)).toString().contains("Ravi Kumar"))
    }

    /** Opens the add dialog of My Agency and fills it. */
    private fun addDialog(agency: Activity, name: String, mobile: String, email: String = "new@example.com"): Dialog {
        click(agency.findViewById(R.id.add_team_agent))
        // Fills only name, mobile and email and leaves the date fields as the dialog opens them;
        // j24 submits like this and succeeds, and addDialogChecksEachField blanks those fields to
        // get their errors.
        return dialog().apply {
            findViewById<EditText>(R.id.enter_name).setText(name)
            findViewById<EditText>(R.id.enter_number).setText(mobile)
            findViewById<EditText>(R.id.enter_email).setText(email)
        }
    }

    @Test
    fun j24AddAgent() {
        val agency = tile(business(), 0)
        // Submit sends the new member to the server; team() then finds it by mobile.
        click(addDialog(agency, "Sunil Das", "9000000005", "sunil@example.com").findViewById(R.id.submit_agent))
        val added = team().single { it.mobile == "9000000005" }
        assertEquals("Sunil Das" to "sunil@example.com", added.name to added.emailid)
        // The list reloads to three rows: Ravi, Meena and Sunil.
        assertEquals(3, count(agency, R.id.team_target_rv))
        assertTrue((0..2).any { "Sunil Das" in Harness.texts(row(agency, R.id.team_target_rv, it)).toString() })
        // Business entries without a ppt (the sync after the add stores them as 0, as the dashboard's does).
        Harness.backend(data().replace("\"ppt\":\"20\"", "\"ppt\":\"\""))
        click(addDialog(agency, "Arun Rao", "9000000004").findViewById(R.id.submit_agent))
        // distinct() must collapse the ppt of all three business entries to the single value 0.
        assertEquals(listOf(0), rows(TeamTargetBuisnessRealmModel::class.java).map { it.ppt }.distinct())
    }

    @Test
    fun addDialogChecksEachField() {
        val agency = tile(business(), 0)
        val checks = listOf(
            { d: Dialog -> d.findViewById<EditText>(R.id.enter_name).setText("") } to "Please Enter Name",
            { d: Dialog -> d.findViewById<EditText>(R.id.enter_number).setText("") } to "Please Enter Mobile Number",
            { d: Dialog -> d.findViewById<EditText>(R.id.enter_number).setText("90000") } to "Invalid Mobile Number",
            { d: Dialog -> d.findViewById<EditText>(R.id.enter_date).setText("") } to "Please Enter DOB",
            { d: Dialog -> d.findViewById<EditText>(R.id.a_enter_date).setText("") } to "Please Enter Expiry Date")
        // Each pass opens a freshly filled dialog, spoils one field and expects that field's toast
        // while the dialog stays open; for example 90000 has five digits and gives Invalid Mobile
        // Number.
        for ((spoil, msg) in checks) {
            val d = addDialog(agency, "Sunil Das", "9000000005")
            spoil(d)
            click(d.findViewById(R.id.submit_agent))
            assertEquals(msg, ShadowToast.getTextOfLatestToast())
            assertTrue(msg, d.isShowing)
            d.dismiss()
        }
        // The leader's own mobile: nothing is sent.
        click(addDialog(agency, "Asha", Harness.MOBILE).findViewById(R.id.submit_agent))
        // team() still counts two, so the server got no add for the leader's mobile.
        assertEquals(2, team().size)
    }

    @Test
    fun j25EditAgent() {
        val agency = tile(business(), 0)
        // Row 1 is Ravi; his edit dialog must open filled with his mobile.
        click(row(agency, R.id.team_target_rv, 1).findViewById(R.id.team_agent_edit))
        val d = dialog()
        assertEquals("9000000002", d.findViewById<EditText>(R.id.enter_number).text.toString())
        d.findViewById<EditText>(R.id.enter_name).setText("Ravi Sharma")
        click(d.findViewById(R.id.submit_agent))
        // Found by participentid 102, so the edit changed Ravi rather than adding a member.
        assertEquals("Ravi Sharma", team().single { it.participentid == "102" }.name)
        assertTrue(Harness.texts(row(agency, R.id.team_target_rv, 1)).toString().contains("Ravi Sharma"))
    }

    @Test
    fun j26ActiveSwitch() {
        val agency = tile(business(), 0)
        // Each click flips one agent: Meena at row 0 goes from 0 to 1, Ravi at row 1 from 1 to 0.
        click(row(agency, R.id.team_target_rv, 0).findViewById(R.id.switch1))
        click(row(agency, R.id.team_target_rv, 1).findViewById(R.id.switch1))
        // The server holds the flipped values, and below the labels and switches of both rows
        // follow them.
        assertEquals(mapOf("102" to 0, "103" to 1), team().associate { it.participentid to it.isactive })
        assertEquals(listOf("Is-Active", "Is-InActive"), (0..1).map {
            row(agency, R.id.team_target_rv, it).findViewById<TextView>(R.id.active_in).text.toString() })
        assertEquals(listOf(true, false), (0..1).map {
            row(agency, R.id.team_target_rv, it).findViewById<Switch>(R.id.switch1).isChecked })
    }

    @Test
    fun j27DeleteAgent() {
        // With member 104 added, the expected rows run 104, 103, 102, so row 2 is Ravi, who owns
        // every business entry.
        val agency = tile(business(data(users.replace("]", ",${member(104, "Arun Rao", "9000000004", 1)}]"))), 0)
        click(row(agency, R.id.team_target_rv, 2).findViewById(R.id.team_agent_delete))
        // Ravi has business entries, so deletion is refused; the positive button only closes the
        // notice and the server keeps three members.
        assertEquals("This Prospect Has Business Entry. Unable to Delete.", message())
        press(DialogInterface.BUTTON_POSITIVE)
        assertEquals(3, team().size)

        // Row 0 is member 104, who has no entries, so a confirmation is asked and its positive
        // button deletes him on the server and in Realm.
        click(row(agency, R.id.team_target_rv, 0).findViewById(R.id.team_agent_delete))
        assertEquals("Are You Sure You Want to Delete This Agent.", message())
        press(DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf("102", "103"), team().map { it.participentid }.sorted())
        assertEquals(listOf("102", "103"), rows(MyTeamRealmModel::class.java).map { it.participent_id!! }.sorted())
        assertEquals(2, count(agency, R.id.team_target_rv))
        // The rows left show each agent's own state, not that of the row's former agent.
        assertEquals(listOf(false to "Is-InActive", true to "Is-Active"), (0..1).map { row(agency, R.id.team_target_rv, it).run {
            findViewById<Switch>(R.id.switch1).isChecked to findViewById<TextView>(R.id.active_in).text.toString() } })
    }

    @Test
    fun j28ShareAppText() {
        val agency = tile(business(), 0)
        click(row(agency, R.id.team_target_rv, 1).findViewById(R.id.team_share))
        // Sharing first shows the text in a dialog; only its positive button starts the send.
        assertTrue(message().startsWith("Dear Ravi Kumar,"))
        press(DialogInterface.BUTTON_POSITIVE)
        val sent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        val text = sent.getStringExtra(Intent.EXTRA_TEXT)!!
        // The sent text starts like the preview, includes Ravi's mobile and ends with the leader's
        // name and a newline.
        assertTrue(text, text.startsWith("Dear Ravi Kumar,") && "Mobile no.: 9000000002" in text && text.endsWith("Asha Verma\n"))
    }

    @Test
    fun j29AgentsWithTargets() {
        val agents = tile(business(), 1)
        // Only agents with targets are listed: Ravi has three and Meena none, so there is one row.
        assertEquals(1, count(agents, R.id.team_target_recyclerView))
        assertEquals("[Name :- Ravi Kumar, Total Target :- 3]",
            Harness.texts(row(agents, R.id.team_target_recyclerView, 0)).map { it.replace(Regex("\\s+"), " ") }.toString())
        // meena gives no rows since Meena has no targets; kum then matches Ravi Kumar and leaves
        // him at row 0 for the click.
        agents.findViewById<EditText>(R.id.search_text).setText("meena")
        Harness.settle()
        assertEquals(0, count(agents, R.id.team_target_recyclerView))
        agents.findViewById<EditText>(R.id.search_text).setText("kum")
        Harness.settle()
        click(row(agents, R.id.team_target_recyclerView, 0).findViewById(R.id.layout_change_device))
        val targets = Harness.next()!!
        assertEquals(TeamTarget::class.java, targets.javaClass)
        // The target screen lists Ravi's three targets.
        assertEquals(3, count(targets, R.id.team_target_recyclerView))
    }

    /**
     * Row texts trimmed and with whitespace collapsed, as the figure assertions compare them.
     */
    private fun targetTexts(targets: Activity, pos: Int) =
        Harness.texts(row(targets, R.id.team_target_recyclerView, pos)).map { it.trim().replace(Regex("\\s+"), " ") }

    @Test
    fun j30TeamTargetFigures() {
        val agents = tile(business(), 1)
        click(row(agents, R.id.team_target_recyclerView, 0).findViewById(R.id.layout_change_device))
        // Row 2 is Premium. Closed entries of 3000 + 2000 make 5000 done, leaving 10000 - 5000 =
        // 5000, shown after Business Done. Over 10 days that is 5000 / 10 = 500 per day, and the
        // open 1500 is the follow-up.
        val targets = Harness.next()!!
        // Highest target id first: Policy, Commission, Premium; 10 days left; closed 3000 + 2000, open 1500.
        assertEquals(listOf("Agent Name :- Ravi Kumar", "Target Name :- Premium goal",
            "Target From :- ${day(-5)} To :- ${day(10)}", "Remaining Days :- 10", "Premium Target :- 10000",
            "Per Day Required Premium : - 500", "Business Done :- 5000 / 5000", "Premium FllowUp : - 1500"),
            targetTexts(targets, 2))
    }

    @Test
    fun eachTargetTypesFigures() {
        // Adds target 4, Premium 1000, which ended three days ago; with the highest id it becomes
        // row 0.
        val past = data().replace("\"target\":[", "\"target\":[${target(4, "Premium", 1000, to = -3)},")
        val targets = tile(business(past), 1).let {
            click(row(it, R.id.team_target_recyclerView, 0).findViewById(R.id.layout_change_device)); Harness.next()!! }
        // drop(3) skips the agent, target name and date lines, leaving the figures; figures[3],
        // the Premium 10000 target, is not checked here.
        val figures = (0..3).map { targetTexts(targets, it).drop(3) }
        // Past target: 1000 minus 5000 done gives -4000 remaining with -3 days. Entries closed
        // yesterday, after this target's end, still count as done.
        assertEquals(listOf("Remaining Days :- -3", "Premium Target :- 1000", "Per Day Required Premium : - 1",
            "Business Done :- 5000 / -4000", "Premium FllowUp : - 1500"), figures[0])
        // Policy 5: two closed entries done, 3 remaining, and one open entry as follow-up.
        assertEquals(listOf("Remaining Days :- 10", "Policy Target :- 5", "Per Day Required Policy : - 1",
            "Business Done :- 2 / 3", "Policy FllowUp : - 1"), figures[1])
        // Commission 2000: closed commissions 300 + 200 = 500 done, 1500 left, 1500 / 10 days =
        // 150 a day, and the open entry's 150 as follow-up.
        assertEquals(listOf("Remaining Days :- 10", "Commission Target :- 2000", "Per Day Required Commission : - 150",
            "Business Done :- 500 / 1500", "Commission FllowUp : - 150"), figures[2])
    }

    /** A sync closes only the reference it opened, also with no other screen holding the realm. */
    @Test
    fun syncsWithNoOtherRealmReference() {
        // Only the leader, so the team starts empty and after the stored add the list holds one
        // row.
        Harness.backend(data(""""users":[${Harness.LEADER}]"""))
        Harness.signIn()
        // Closes every Realm reference opened on this thread so far, so the screen launched next
        // holds only the references it opens itself.
        release()
        val agency = Harness.launch(TeamTargetActivity::class.java)
        Harness.failWith(500) // a first add fails, the second is stored
        click(addDialog(agency, "Sunil Das", "9000000005").findViewById(R.id.submit_agent))
        // Reseeding lets the second add succeed, so the 500 failures set above no longer apply.
        Harness.backend(data(""""users":[${Harness.LEADER}]"""))
        click(addDialog(agency, "Sunil Das", "9000000005").findViewById(R.id.submit_agent))
        assertEquals(1, count(agency, R.id.team_target_rv))
        release()
        // Launched after another release, its sync must still store Sunil and show the Last Sync
        // label.
        val dash = Harness.launch(DashboardActivity::class.java)
        assertTrue(dash.findViewById<TextView>(R.id.last_sync_text).text.startsWith("Last Sync"))
        assertEquals("Sunil Das", rows(MyTeamRealmModel::class.java).single().name)
    }

    /** Replies without a body (error statuses) or without data are failures, not crashes. */
    @Test
    fun failedRepliesReported() {
        val agency = tile(business(), 0)
        // Meena is gone from the server meanwhile: her update answers "Not Found" with no data.
        APIClient.getClient().create(Api::class.java).deleteTermdata("103", 101).execute()
        click(row(agency, R.id.team_target_rv, 0).findViewById(R.id.switch1))
        // Ravi's update is stored, the team reload after it fails.
        row(agency, R.id.team_target_rv, 1).findViewById<View>(R.id.switch1).performClick()
        failAfterCalls()
        assertEquals("Something went wrong!!", ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
        // With every call now failing, the add reports the same toast.
        click(addDialog(agency, "Sunil Das", "9000000005").findViewById(R.id.submit_agent))
        assertEquals("Something went wrong!!", ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
        // A dashboard launched now has its opening sync fail as well.
        Harness.launch(DashboardActivity::class.java)
        assertEquals("Something went wrong!!", ShadowToast.getTextOfLatestToast())
        // The team answers, the targets after it fail: the team is stored, the targets stay.
        Harness.backend(data())
        addDialog(agency, "Arun Rao", "9000000004").findViewById<View>(R.id.submit_agent).performClick()
        // Runs main-looper tasks one at a time until the progress dialog reads Getting Data...,
        // meaning the add has answered and the team request has started. failAfterCalls then lets
        // that request answer and fails the ones after it.
        while ((ShadowDialog.getLatestDialog() as? ProgressDialog)?.let { shadowOf(it).message?.toString() } != "Getting Data...")
            shadowOf(Looper.getMainLooper()).runOneTask() // the add has answered, the team is asked for
        failAfterCalls()
        // Three rows, Ravi, Meena and the new member 104, so the team reload was applied although
        // the target requests failed.
        assertEquals(3, count(agency, R.id.team_target_rv))
        Harness.backend(data())
        // The dashboard is reseeded and refreshed, then failed mid-sync; the three targets stored
        // by the first sync must stay in Realm.
        Harness.launch(DashboardActivity::class.java).findViewById<View>(R.id.refresh_mybussiness_button).performClick()
        failAfterCalls()
        assertEquals(3, rows(TeamTargetTargetRealmModel::class.java).size)
    }

    /** A target whose end date does not parse: the agents and the target still show, with 0 days left. */
    @Test
    fun targetEndDateUnreadable() {
        // Target 4's end date is rewritten with dashes, which the dd/MM/yyyy pattern of the other
        // dates does not match.
        val odd = data().replace("\"target\":[", "\"target\":[${target(4, "Premium", 1000).replace(day(10), "31-12-2026")},")
        val targets = tile(business(odd), 1).let {
            click(row(it, R.id.team_target_recyclerView, 0).findViewById(R.id.layout_change_device)); Harness.next()!! }
        // Row 0 is target 4: its figures show 0 days left and 1 per day instead of failing the
        // screen.
        assertEquals(listOf("Remaining Days :- 0", "Premium Target :- 1000", "Per Day Required Premium : - 1"),
            targetTexts(targets, 0).drop(3).take(3))
    }
}
