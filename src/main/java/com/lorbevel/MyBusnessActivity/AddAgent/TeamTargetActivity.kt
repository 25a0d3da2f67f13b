/*
 * Shows the leader's team from the local Realm store, lets the leader add an agent through a
 * dialog, and then pulls the team and its target data back from the server into Realm. On the add
 * path, add_team_agent validates the dialog and addteamagent posts the agent. Its reply triggers
 * GetData, which fetches the team; saveData replaces the stored team and calls getallTeam, whose
 * reply goes to saveTeamData to rewrite five target tables and rebuild the list. Every step shares
 * the realm field, which realmdb, onCreate and filter reassign; on the main thread each
 * getDefaultInstance call adds a reference to the same cached instance, and each close removes
 * one. Retrofit delivers the callbacks on the main thread, so the Realm writes in them run there
 * too.
 */
package com.lorbevel.MyBusnessActivity.AddAgent

import android.app.Activity
import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blogspot.atifsoftwares.animatoolib.Animatoo
import com.lorbevel.MyBusnessActivity.GetTeamTarget.TeamTargetModel
import com.lorbevel.MyBusnessActivity.RealmDb.MyTeamRealmModel
import com.lorbevel.MyBusnessActivity.RealmDb.TeamTargetActiviytyhistoryRealmModel
import com.lorbevel.MyBusnessActivity.RealmDb.TeamTargetBuisnessRealmModel
import com.lorbevel.MyBusnessActivity.RealmDb.TeamTargetDailyreportRealmModel
import com.lorbevel.MyBusnessActivity.RealmDb.TeamTargetProspectRealmModel
import com.lorbevel.MyBusnessActivity.RealmDb.TeamTargetTargetRealmModel
import com.lorbevel.Network.APIClient
import com.lorbevel.Network.Api
import com.lorbevel.R
import com.lorbevel.RealmDB.CustomerDetail
import com.lorbevel.Tool.Utils
import com.google.android.material.textfield.TextInputEditText

import es.dmoral.toasty.Toasty

import io.realm.Case
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort


import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class TeamTargetActivity : AppCompatActivity() {
    /**
     * Retrofit service built in initview; GetData and getallTeam dereference it with !!, so
     * initview must have run before either is reached.
     */
    var urls: Api? = null
    val utils = Utils()
    /**
     * Realm reference used by every query and write here. Several methods reassign it, and each
     * transaction runs on whatever instance it points at when it executes.
     */
    var realm: Realm? = null
    var add_team_img: ImageView? = null
    var team_target_rv: RecyclerView? = null
     /**
      * Spinner shared by addteamagent and GetData; each builds a new dialog and stores it here, so
      * a callback's hide acts on whichever dialog was stored last.
      */
     var pDialog_Getting_data: ProgressDialog? = null
    /**
     * Holds the team rows only long enough for saveData to delete them before rewriting; the five
     * target fields below play the same role for saveTeamData.
     */
    var teamAgentData: RealmResults<MyTeamRealmModel>? = null
    var teamTargettargetRealmModel: RealmResults<TeamTargetTargetRealmModel>? = null
    var teamTargetprospectRealmModel: RealmResults<TeamTargetProspectRealmModel>? = null
    var teamTargetbuisnessRealmModel: RealmResults<TeamTargetBuisnessRealmModel>? = null
    var teamTargetactiviytyhistoryRealmModel: RealmResults<TeamTargetActiviytyhistoryRealmModel>? = null
    var teamTargetdailyreportRealmModel: RealmResults<TeamTargetDailyreportRealmModel>? = null
    var searchView: EditText? = null
    /**
     * Rows the list shows: sorted by participent_id descending after onCreate and saveTeamData,
     * but left in query order after filter.
     */
    var data: RealmResults<MyTeamRealmModel>? = null
    /**
     * Never updated in place; every requery builds a new adapter and sets it on the RecyclerView.
     */
    var adapter: Teamagentadpter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_team_target)
        supportActionBar?.hide()
        initview()
        searchView = findViewById(R.id.search_text)
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        team_target_rv?.setLayoutManager(linearLayoutManager)
        add_team_img?.setOnClickListener {
            // When offline, the Ok button finishes the whole activity, not just the dialog.
            if (utils.isNetworkEnabled(applicationContext)) {
                add_team_agent()
            } else {
                val builder = AlertDialog.Builder(this)
                builder.setMessage("Please Connect To Internet!!!").setPositiveButton(
                    "Ok"
                ) { dialog, which -> finish() }
                builder.show()
            }
        }
        // initview has already opened an instance; on the same thread this returns the cached one
        // and adds a second reference.
        realm = Realm.getDefaultInstance()
        // A read wrapped in a transaction; the live results are handed straight to the adapter
        // below.
        realm!!.executeTransaction(Realm.Transaction { realm ->
            data = realm.where(
                MyTeamRealmModel::class.java
            ).sort("participent_id", Sort.DESCENDING).findAll()
            Log.i("Data", data.toString())
        })
        adapter = Teamagentadpter(data, this)
        team_target_rv?.setAdapter(adapter)
        // Each edit runs filter with the whole text of the box, not just the change.
        searchView?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                filter(s.toString())
            }
        })


    }

    private fun hideSoftKeyboard(activity: Activity) {
        activity.currentFocus?.let {
            val inputMethodManager = ContextCompat.getSystemService(
                activity, InputMethodManager::class.java
            )!!
            inputMethodManager.hideSoftInputFromWindow(
                it.windowToken, 0
            )
        }

    }
    internal fun add_team_agent() {

        // Ends as the mobile of the last CustomerDetail row, since forEach overwrites it on each
        // row, or stays empty when there is none; mobile!! throws if that row's mobile is null.
        var customerNumber=""
        realm!!.where(CustomerDetail::class.java).findAll().forEach{

            customerNumber=it.mobile!!
        }

        val context: Context = this

        //Inflate the dialog with custom view
        val dialogView =
            LayoutInflater.from(context).inflate(R.layout.add_team_agent_layout, null)

        // show() puts the dialog on screen at once; the views below are then looked up in
        // dialogView, which the dialog already holds.
        val alertDialog =
            AlertDialog.Builder(context)
                .setView(dialogView)
                .show()
        val submit_agent = dialogView.findViewById<Button>(R.id.submit_agent)
        val enter_date = dialogView.findViewById<TextInputEditText>(R.id.enter_date)
        val date_team = dialogView.findViewById<RelativeLayout>(R.id.date_team)
        val adate_team = dialogView.findViewById<RelativeLayout>(R.id.adate_team)
        val a_enter_date = dialogView.findViewById<TextInputEditText>(R.id.a_enter_date)
        val enterName = dialogView.findViewById<TextInputEditText>(R.id.enter_name)
        // The name field capitalises the first letter of each sentence as it is typed.
        enterName?.inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_CLASS_TEXT

        // Both date fields start at today's date in dd/MM/yyyy, the same pattern the pickers
        // write, so submit sees a filled date even if no picker is opened.
        val format = SimpleDateFormat("dd/MM/yyyy")
        val cal = Calendar.getInstance()
        enter_date.setText(format.format(cal.getTime()))
        a_enter_date.setText(format.format(cal.getTime()))
        enter_date.isActivated = false
        a_enter_date.isActivated = false
        // Opens a picker set to today's date whose chosen value overwrites the first date field.
        enter_date.setOnClickListener {
            val c = Calendar.getInstance()
            var mDay: String? = null
            var mMonth: String? = null
            var mYear = 0
            val mYr = c[Calendar.YEAR]
            val mMn = c[Calendar.MONTH]
            val mDy = c[Calendar.DAY_OF_MONTH]
            val datePickerDialog = DatePickerDialog(
                this,
                { view, year, monthOfYear, dayOfMonth ->
                    var mDays = dayOfMonth.toString()
                    mYear = year
                    // Month and day are padded to two digits: day 5 of month index 2 gives
                    // "05/03/" followed by the year. One of the two month branches always runs,
                    // because monthOfYear + 1 is either below 10 or not.
                    if (monthOfYear + 1 < 10) {
                        mMonth = "0" + (monthOfYear + 1).toString()
                        mDay = "0" + dayOfMonth.toString()
                    }
                    if (dayOfMonth < 10) {
                        mDays = "0$dayOfMonth"
                    }
                    if (monthOfYear + 1 >= 10) {
                        mMonth = (monthOfYear + 1).toString()
                    }
                    enter_date.setText("$mDays/$mMonth/$year")
                },
                mYr,
                mMn,
                mDy
            )
            val dp = datePickerDialog.datePicker
            // The upper bound is the current time, so days after today cannot be picked for the
            // first date.
            dp.maxDate = System.currentTimeMillis()
            datePickerDialog.show()
            // Hides any keyboard that focusing the field may have raised behind the picker.
            val inputMethodManager = ContextCompat.getSystemService(
                this, InputMethodManager::class.java
            )!!
            inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)

        }

        // Same picker for the second date, except that it is bounded from below instead of above.
        a_enter_date.setOnClickListener {
            val c = Calendar.getInstance()
            var mDay: String? = null
            var mMonth: String? = null
            var mYear = 0
            val mYr = c[Calendar.YEAR]
            val mMn = c[Calendar.MONTH]
            val mDy = c[Calendar.DAY_OF_MONTH]
            val datePickerDialog = DatePickerDialog(
                this,
                { view, year, monthOfYear, dayOfMonth ->
                    var mDays = dayOfMonth.toString()
                    mYear = year
                    // Padding works as in the first picker: month index 10 gives "11" unpadded,
                    // and day 9 gives "09".
                    if (monthOfYear + 1 < 10) {
                        mMonth = "0" + (monthOfYear + 1).toString()
                        mDay = "0" + dayOfMonth.toString()
                    }
                    if (dayOfMonth < 10) {
                        mDays = "0$dayOfMonth"
                    }
                    if (monthOfYear + 1 >= 10) {
                        mMonth = (monthOfYear + 1).toString()
                    }
                    a_enter_date.setText("$mDays/$mMonth/$year")
                },
                mYr,
                mMn,
                mDy
            )
            val dp = datePickerDialog.datePicker
            // The lower bound is the current time, so days before today cannot be chosen for the
            // expiry date.
            dp.minDate = System.currentTimeMillis()
            datePickerDialog.show()
            val inputMethodManager = ContextCompat.getSystemService(
                this, InputMethodManager::class.java
            )!!
            inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
        }

        val enterNumber = dialogView.findViewById<TextInputEditText>(R.id.enter_number)
        // Marks the field with an error as soon as the typed number equals the leader's own; the
        // submit handler repeats the same comparison before sending.
        enterNumber?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                if (s.toString()==customerNumber) {
                    dialogView.findViewById<TextInputEditText>(R.id.enter_number)?.error="You Are Team Leader. You Can't Create Team With Flowing Mobile No."

                }
            }
        })
        // Checks run in a fixed order and stop at the first failure with a toast: name, a
        // non-empty number, at least 10 characters, date of birth, expiry date. Only when all pass
        // is the dialog dismissed.
        submit_agent.setOnClickListener { view ->

            val email = dialogView.findViewById<TextInputEditText>(R.id.enter_email).text.toString()
            // Values are read fresh from the dialog on each submit; this enterNumber is the
            // field's text and shadows the view found earlier.
            val enterNumber = dialogView.findViewById<TextInputEditText>(R.id.enter_number).text.toString()
            val enterDate = dialogView.findViewById<TextInputEditText>(R.id.enter_date).text.toString()
            val expiryDate = dialogView.findViewById<TextInputEditText>(R.id.a_enter_date).text.toString()
            val enterName = dialogView.findViewById<TextInputEditText>(R.id.enter_name).text.toString()
            if (enterName.length > 0) {
                if (enterNumber.length > 0) {
                    // Counts characters in the field: 9 are rejected, 10 or more pass, and no
                    // upper limit is checked here.
                    if (dialogView.findViewById<TextInputEditText>(R.id.enter_number)!!.length() < 10) {
                        Toasty.error(applicationContext, "Invalid Mobile Number", Toast.LENGTH_LONG)
                            .show()

                    } else {
                        // True only for an empty string, so a value of spaces passes; because the
                        // fields are prefilled, this fires only if the text was cleared.
                        if (enterDate.isEmpty() && enterDate.isBlank()) {
                            Toasty.error(applicationContext, "Please Enter DOB", Toast.LENGTH_LONG)
                                .show()
                        } else {
                            if (expiryDate.isEmpty() && expiryDate.isBlank()) {
                                Toasty.error(
                                    applicationContext,
                                    "Please Enter Expiry Date",
                                    Toast.LENGTH_LONG
                                ).show()
                            } else {
                                alertDialog.dismiss()
                                // A number equal to the leader's own sends no request.
                                if(customerNumber==enterNumber){
                                    dialogView.findViewById<TextInputEditText>(R.id.enter_number)?.error="You Are Team Leader. You Can't Create Team With Flowing Mobile No."
                                }
                                else {


                                    // The text of enter_email goes in as the third argument. The
                                    // flags 0, 0, 1, the participent_id 0 and isactive 1 are always
                                    // the same for a new agent. The expiry date is sent as adate.
                                    addteamagent(
                                        enterNumber,
                                        enterName,
                                        email,
                                        enterDate,
                                        0,
                                        0,
                                        1,
                                        0,
                                        expiryDate,
                                        1
                                    )
                                }
                            }
                        }
                    }
                } else {
                    Toasty.error(applicationContext, "Please Enter Mobile Number", Toast.LENGTH_LONG).show()
                }

            } else {
                Toasty.error(applicationContext, "Please Enter Name", Toast.LENGTH_LONG).show()
            }

        }

    }

    private fun alertDailodagent(customerNumber: String) {
        val builder = AlertDialog.Builder(applicationContext)
        builder.setMessage("You Are Team Leader. You Can't Create Team With Flowing Mobile No. "+customerNumber)
        builder.setPositiveButton("Ok"){dialog, which ->


        }
        val dialog: AlertDialog = builder.create()
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Posts the new agent with the leader's participent_id added to the arguments, shows a spinner
     * while the call runs, and refreshes the team once the server answers.
     */
    private fun addteamagent(
        enterNumber: String,
        enterName: String,
        email: String,
        enterDate: String,
        digicard: Int,
        videoapp: Int,
        buisness: Int,
        agentParticipentId: Int,
        expiryDate: String,
        isactive: Int
    ) {
        // A local instance that shadows the field; closing it below removes only this reference
        // and leaves the field's instance open.
        val realm = Realm.getDefaultInstance()
        val data = realm.where(CustomerDetail::class.java).findAll()
        // The participent_id comes from the first CustomerDetail row; the !! in the call below
        // throws before any request when it is null.
        var participent_id = data[0]?.participent_id

        realm.close()
        val api = APIClient.getClient().create(Api::class.java)
        val call =
            api.addTeamDetail(
                enterNumber,
                enterName,
                email,
                enterDate,
                digicard,
                videoapp,
                buisness,
                agentParticipentId,
                participent_id!!,
                expiryDate,
                isactive
            )

        // Shown after the call is built and before enqueue, so the spinner covers the request;
        // back can cancel it but touching outside cannot.
        pDialog_Getting_data = ProgressDialog(this)
        pDialog_Getting_data!!.setMessage("Adding Data...")
        pDialog_Getting_data!!.setIndeterminate(true)
        pDialog_Getting_data!!.setCanceledOnTouchOutside(false)
        pDialog_Getting_data!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        pDialog_Getting_data!!.setCancelable(true)
        pDialog_Getting_data!!.show()
        // Any response, even an error status, hides the spinner and refetches the team, since the
        // body is never read; only onFailure shows the toast and skips the refresh.
        call?.enqueue(object : Callback<TeamAgentModel> {
            override fun onResponse(
                call: Call<TeamAgentModel>,
                response: Response<TeamAgentModel>
            ) {

                // hide keeps this dialog object; GetData then builds and stores a new one.
                pDialog_Getting_data!!.hide()
                GetData()

            }

            override fun onFailure(call: Call<TeamAgentModel>, t: Throwable) {
                Toasty.normal(applicationContext, "Something went wrong!!", Toast.LENGTH_LONG).show()

                pDialog_Getting_data!!.hide()
            }

        })
    }


    /**
     * Fetches the team for the leader's participent_id and hands a non-empty list to saveData;
     * when no participent_id is stored, nothing is requested and no spinner appears.
     */
    private fun GetData() {
        // Takes its own reference, which the close below releases; the activity's stays open for
        // saveData and the list.
        realmdb()
        val data = realm!!.where(CustomerDetail::class.java).findAll()
        var participent_id = data[0]?.participent_id
        realm!!.close()
        if (participent_id != null) {
            val response = urls!!.getTeamDetail(participent_id)
            // The spinner from addteamagent is only hidden, not replaced in place; this new one
            // covers the team request.
            pDialog_Getting_data = ProgressDialog(this)
            pDialog_Getting_data!!.setMessage("Getting Data...")
            pDialog_Getting_data!!.setIndeterminate(true)
            pDialog_Getting_data!!.setCanceledOnTouchOutside(false)
            pDialog_Getting_data!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            pDialog_Getting_data!!.setCancelable(true)
            pDialog_Getting_data!!.show()
            response?.enqueue(object : Callback<TeamAgentModel> {
                override fun onResponse(
                    call: Call<TeamAgentModel>,
                    response: Response<TeamAgentModel>
                ) {
                    pDialog_Getting_data!!.hide()
                    val post = response.body()
                    // A reply without a body (an error status) is reported as a failure. An empty
                    // list leaves the stored team untouched.
                    if (post == null) {
                        Toasty.normal(applicationContext, "Something went wrong!!", Toast.LENGTH_LONG).show()
                        return
                    }
                    val dataList: List<TeamAgentModel.Data> = post.dataList
                    if (dataList.isNotEmpty()) {
                        saveData(dataList)
                    }

                }

                override fun onFailure(call: Call<TeamAgentModel>, t: Throwable) {
                    Toasty.normal(applicationContext, "Something went wrong!!", Toast.LENGTH_LONG)
                        .show()
                    pDialog_Getting_data!!.hide()
                }


            })
        }
    }

    /**
     * Replaces the whole MyTeamRealmModel table with dataList in one transaction, then starts the
     * target sync.
     */
    private fun saveData(dataList: List<TeamAgentModel.Data>) {

        // With a null realm field the safe call skips the whole write and the target sync with it.
        realm?.executeTransaction {
            if (dataList.isNotEmpty()) {
                teamAgentData = realm!!.where(MyTeamRealmModel::class.java).findAll()
                // Clearing first means rows missing from the server reply are gone after the sync.
                teamAgentData!!.deleteAllFromRealm()
                for (i in dataList.indices) {
                    val myTeamRealmModel = MyTeamRealmModel()
                    myTeamRealmModel.participent_id = dataList[i].participentid
                    myTeamRealmModel.name = dataList[i].name
                    myTeamRealmModel.mobile = dataList[i].mobile
                    myTeamRealmModel.emailid = dataList[i].emailid
                    myTeamRealmModel.batchid = dataList[i].batchid
                    myTeamRealmModel.imeino = dataList[i].imeino
                    myTeamRealmModel.model = dataList[i].model
                    myTeamRealmModel.brand = dataList[i].brand
                    myTeamRealmModel.android = dataList[i].android
                    myTeamRealmModel.otp = dataList[i].otp
                    myTeamRealmModel.otpganratetime = dataList[i].otpganratetime
                    myTeamRealmModel.otpendtime = dataList[i].otpendtime
                    myTeamRealmModel.otpactive = dataList[i].otpactive
                    myTeamRealmModel.efrom = dataList[i].efrom
                    myTeamRealmModel.isactive = dataList[i].isactive
                    myTeamRealmModel.edate = dataList[i].edate
                    myTeamRealmModel.auth_key = dataList[i].auth_key
                    myTeamRealmModel.end_date = dataList[i].end_date
                    myTeamRealmModel.eventid = dataList[i].eventid
                    myTeamRealmModel.isprmote = dataList[i].isprmote
                    myTeamRealmModel.parentid = dataList[i].parentid
                    myTeamRealmModel.mydigicard = dataList[i].mydigicard
                    myTeamRealmModel.myvideo = dataList[i].myvideo
                    myTeamRealmModel.mybuisness = dataList[i].mybuisness
                    myTeamRealmModel.dob = dataList[i].dob

                    myTeamRealmModel.adate_a = dataList[i].adate


                    // The table was just cleared, so a match here can only be an earlier entry in
                    // this same list with that participent_id; in that case the stored rows are
                    // copied back instead of the new entry, so the first entry with a given id is
                    // what remains.
                    var r: MyTeamRealmModel? = null
                    r = realm!!.where(MyTeamRealmModel::class.java)
                        .equalTo("participent_id", dataList[i].participentid).findFirst()

                    if (r == null) {
                        realm!!.copyToRealmOrUpdate(myTeamRealmModel)
                    } else {
                        val objects: RealmResults<MyTeamRealmModel?> = realm!!.where(
                            MyTeamRealmModel::class.java
                        ).equalTo("participent_id", dataList[i].participentid)
                            .findAll()

                        realm!!.copyToRealmOrUpdate(objects)
                    }
                }
                Log.i("nnnn", "bbb")
                // Runs inside this transaction, but enqueue only schedules the request; its
                // callback arrives later on the main thread, after this transaction has committed.
                getallTeam()
            }
        }
    }


    /**
     * Requests the team target data using the leader's auth_key and passes the five lists of the
     * reply to saveTeamData.
     */
    private fun getallTeam(){
        // Called inside saveData's transaction: the close below releases only this reference.
        realmdb()
        val data = realm!!.where(CustomerDetail::class.java).findAll()
        // The auth_key comes from the first CustomerDetail row; the !! below throws before any
        // request when it is null.
        var auth_key = data[0]?.auth_key
        realm!!.close()
        // The second argument is always the fixed string "01/01/2000".
        val get = urls!!.getteamtarget(auth_key!!,"01/01/2000")

        get?.enqueue(object : Callback<TeamTargetModel> {


            override fun onResponse(call: Call<TeamTargetModel>, response: Response<TeamTargetModel>) {

                val post = response.body()

                // A reply without a body (an error status) leaves the tables as a failure does.
                // Otherwise each of the five lists is passed on as received.
                if (post == null) return

                saveTeamData(post.dataList0, post.dataList1, post.dataList2, post.dataList3, post.dataList4)
            }

            // A failed request is dropped silently: no toast is shown and every stored table keeps
            // its old rows.
            override fun onFailure(call: Call<TeamTargetModel>, t: Throwable) {
            }
        })
    }

    /**
     * Rewrites five tables, each in its own transaction, so an exception in one, such as a ppt
     * that toInt cannot read, leaves the earlier tables committed and skips the later ones. A
     * table is cleared and refilled only when its list is non-empty; an empty list keeps the old
     * rows. It ends by rereading the team and rebuilding the adapter.
     */
    private fun saveTeamData(
        targetList: List<TeamTargetModel.target>,
        prospectList: List<TeamTargetModel.prospect>,
        buisnessList: List<TeamTargetModel.buisness>,
        activityList: List<TeamTargetModel.activiytyhistory>,
        dailyreportList: List<TeamTargetModel.dailyreport>
    ) {
        realm?.executeTransaction {
            if (targetList.isNotEmpty()) {
                teamTargettargetRealmModel = realm!!.where(TeamTargetTargetRealmModel::class.java).findAll()
                teamTargettargetRealmModel!!.deleteAllFromRealm()
                for (i in targetList.indices) {
                    val teamTargetTargetRealmModel = TeamTargetTargetRealmModel()
                    teamTargetTargetRealmModel.target_id = targetList[i].targetid
                    teamTargetTargetRealmModel.target_name = targetList[i].targetname
                    teamTargetTargetRealmModel.discription = targetList[i].discription
                    teamTargetTargetRealmModel.from_date = targetList[i].fromdate
                    teamTargetTargetRealmModel.to_date = targetList[i].todate
                    teamTargetTargetRealmModel.target_type = targetList[i].targettype
                    teamTargetTargetRealmModel.target_value = targetList[i].targetvalue
                    teamTargetTargetRealmModel.efrom = targetList[i].efrom1
                    teamTargetTargetRealmModel.edate= targetList[i].edate1
                    teamTargetTargetRealmModel.appid = targetList[i].appid1
                    teamTargetTargetRealmModel.auth_key = targetList[i].authkey
                    teamTargetTargetRealmModel.target_done = targetList[i].targetdone


                    // Same rule as in saveData: after the clear, a match can only come from an
                    // earlier entry with this Target_id, and that stored row is kept.
                    var r: TeamTargetTargetRealmModel? = null
                    r = realm!!.where(TeamTargetTargetRealmModel::class.java)
                        .equalTo("Target_id", targetList[i].targetid).findFirst()

                    if (r == null) {
                        realm!!.copyToRealmOrUpdate(teamTargetTargetRealmModel)
                    } else {
                        val objects: RealmResults<TeamTargetTargetRealmModel?> = realm!!.where(
                            TeamTargetTargetRealmModel::class.java
                        ).equalTo("Target_id", targetList[i].targetid)
                            .findAll()

                        realm!!.copyToRealmOrUpdate(objects)
                    }
                }
            }
        }
        realm?.executeTransaction {
            if (prospectList.isNotEmpty()) {
                teamTargetprospectRealmModel = realm!!.where(TeamTargetProspectRealmModel::class.java).findAll()
                teamTargetprospectRealmModel!!.deleteAllFromRealm()
                for (i in prospectList.indices) {
                    val teamTargetProspectRealmModel = TeamTargetProspectRealmModel()
                    teamTargetProspectRealmModel.prospect_id = prospectList[i].prospectid
                    teamTargetProspectRealmModel.prospect_name = prospectList[i].prospect_name
                    teamTargetProspectRealmModel.prospect_mobile= prospectList[i].prospectmobile
                    teamTargetProspectRealmModel.prospect_dob = prospectList[i].prospectdob
                    teamTargetProspectRealmModel.head_id = prospectList[i].headid
                    teamTargetProspectRealmModel.prospect_city = prospectList[i].prospectcity
                    teamTargetProspectRealmModel.efrom = prospectList[i].efrom
                    teamTargetProspectRealmModel.edate= prospectList[i].edate
                    teamTargetProspectRealmModel.auth_key = prospectList[i].authkey
                    // appid is stored as text, converted with toString whatever its type in the
                    // reply.
                    teamTargetProspectRealmModel.appid = prospectList[i].appid.toString()
                    teamTargetProspectRealmModel.prospect_state = prospectList[i].prospectstate
                    teamTargetProspectRealmModel.head_member_no = prospectList[i].headmemberno


                    // Keyed on Prospect_id, keeping the first entry when an id repeats in the
                    // list.
                    var r: TeamTargetProspectRealmModel? = null
                    r = realm!!.where(TeamTargetProspectRealmModel::class.java)
                        .equalTo("Prospect_id", prospectList[i].prospectid).findFirst()

                    if (r == null) {
                        realm!!.copyToRealmOrUpdate(teamTargetProspectRealmModel)
                    } else {
                        val objects: RealmResults<TeamTargetProspectRealmModel?> = realm!!.where(
                            TeamTargetProspectRealmModel::class.java
                        ).equalTo("Prospect_id", prospectList[i].prospectid)
                            .findAll()

                        realm!!.copyToRealmOrUpdate(objects)
                    }
                }
            }
        }
        realm?.executeTransaction {
            if (buisnessList.isNotEmpty()) {
                teamTargetbuisnessRealmModel = realm!!.where(TeamTargetBuisnessRealmModel::class.java).findAll()
                teamTargetbuisnessRealmModel!!.deleteAllFromRealm()
                for (i in buisnessList.indices) {
                    val teamTargetBuisnessRealmModel = TeamTargetBuisnessRealmModel()
                    teamTargetBuisnessRealmModel.member_id = buisnessList[i].memberid
                    teamTargetBuisnessRealmModel.plan = buisnessList[i].plan
                    teamTargetBuisnessRealmModel.term = buisnessList[i].term
                    // An empty ppt is stored as 0, as the dashboard's sync does.
                    teamTargetBuisnessRealmModel.ppt = if (buisnessList[i].ppt.isEmpty()) 0 else buisnessList[i].ppt.toInt()
                    teamTargetBuisnessRealmModel.sum = buisnessList[i].sum
                    teamTargetBuisnessRealmModel.premium = buisnessList[i].premium
                    teamTargetBuisnessRealmModel.commision = buisnessList[i].commision
                    // The close date is kept as text here and also parsed below into from_Date.
                    teamTargetBuisnessRealmModel.close_policy_date = buisnessList[i].closepolicydate.toString()
                    teamTargetBuisnessRealmModel.activity_date = buisnessList[i].activitydate.toString()
                    teamTargetBuisnessRealmModel.activity_time = buisnessList[i].activitytime
                    teamTargetBuisnessRealmModel.remark = buisnessList[i].remark
                    teamTargetBuisnessRealmModel.efrom = buisnessList[i].efrom
                    teamTargetBuisnessRealmModel.appid = buisnessList[i].appid.toString()
                    teamTargetBuisnessRealmModel.auth_key = buisnessList[i].auth_key
                    teamTargetBuisnessRealmModel.commission_amount = buisnessList[i].commissionamount
                    teamTargetBuisnessRealmModel.business_status = buisnessList[i].businessstatus
                    teamTargetBuisnessRealmModel.businessentry_id = buisnessList[i].businessentryid
                    // SimpleDateFormat.parse reads from the start of the string and ignores
                    // trailing text, so extra characters after the seconds still parse; text that
                    // does not match logs the stack trace and leaves to_Date unset.
                    val strOutputDateFormat = "yyyy-MM-dd'T'HH:mm:ss"
                    val edate: String = buisnessList[i].edate

                    val convertEdateStringToDateFormat = SimpleDateFormat(strOutputDateFormat)

                    try {
                        val toDate: Date = convertEdateStringToDateFormat.parse(edate)
                        teamTargetBuisnessRealmModel.to_Date = toDate
                        Log.i("Edate", toDate.toString())

                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }


                    val closepolicydate = buisnessList[i].closepolicydate

                    // The close date is read as day/month/year into from_Date; text that does not
                    // match leaves from_Date unset.
                    val closeDateStringToDateFormat = SimpleDateFormat("dd/MM/yyyy")

                    try {
                        val fromDate: Date = closeDateStringToDateFormat.parse(closepolicydate)
                        teamTargetBuisnessRealmModel.from_Date = fromDate
                        Log.i("closepolicydate", fromDate.toString())

                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }


                    // Keyed on Member_id, keeping the first entry when an id repeats in the list.
                    var r: TeamTargetBuisnessRealmModel? = null
                    r = realm!!.where(TeamTargetBuisnessRealmModel::class.java)
                        .equalTo("Member_id", buisnessList[i].memberid).findFirst()

                    if (r == null) {
                        realm!!.copyToRealmOrUpdate(teamTargetBuisnessRealmModel)
                    } else {
                        val objects: RealmResults<TeamTargetBuisnessRealmModel?> = realm!!.where(
                            TeamTargetBuisnessRealmModel::class.java
                        ).equalTo("Member_id", buisnessList[i].memberid)
                            .findAll()

                        realm!!.copyToRealmOrUpdate(objects)
                    }
                }
            }
        }
        realm?.executeTransaction {
            if (activityList.isNotEmpty()) {
                teamTargetactiviytyhistoryRealmModel = realm!!.where(TeamTargetActiviytyhistoryRealmModel::class.java).findAll()
                teamTargetactiviytyhistoryRealmModel!!.deleteAllFromRealm()
                for (i in activityList.indices) {
                    val teamTargetActiviytyhistoryRealmModel = TeamTargetActiviytyhistoryRealmModel()
                    teamTargetActiviytyhistoryRealmModel.activity_id = activityList[i].activityid
                    teamTargetActiviytyhistoryRealmModel.prospect_id = activityList[i].prospectid
                    teamTargetActiviytyhistoryRealmModel.activity_date = activityList[i].activitydate
                    teamTargetActiviytyhistoryRealmModel.activity_time = activityList[i].activitytime
                    teamTargetActiviytyhistoryRealmModel.remark = activityList[i].remark
                    teamTargetActiviytyhistoryRealmModel.efrom = activityList[i].efrom
                    teamTargetActiviytyhistoryRealmModel.edate= activityList[i].edate
                    teamTargetActiviytyhistoryRealmModel.appid = activityList[i].appid.toString()
                    teamTargetActiviytyhistoryRealmModel.auth_key = activityList[i].auth_key
                    teamTargetActiviytyhistoryRealmModel.prospect_status = activityList[i].prospect_status



                    // Keyed on Activity_id, keeping the first entry when an id repeats in the
                    // list.
                    var r: TeamTargetActiviytyhistoryRealmModel? = null
                    r = realm!!.where(TeamTargetActiviytyhistoryRealmModel::class.java)
                        .equalTo("Activity_id", activityList[i].activityid).findFirst()

                    if (r == null) {
                        realm!!.copyToRealmOrUpdate(teamTargetActiviytyhistoryRealmModel)
                    } else {
                        val objects: RealmResults<TeamTargetActiviytyhistoryRealmModel?> = realm!!.where(
                            TeamTargetActiviytyhistoryRealmModel::class.java
                        ).equalTo("Activity_id", activityList[i].activityid)
                            .findAll()

                        realm!!.copyToRealmOrUpdate(objects)
                    }
                }
            }
        }

        realm?.executeTransaction {
            if (dailyreportList.isNotEmpty()) {
                teamTargetdailyreportRealmModel = realm!!.where(TeamTargetDailyreportRealmModel::class.java).findAll()
                teamTargetdailyreportRealmModel!!.deleteAllFromRealm()
                for (i in dailyreportList.indices) {
                    val teamTargetDailyreportRealmModel = TeamTargetDailyreportRealmModel()
                    teamTargetDailyreportRealmModel.drid = dailyreportList[i].drid
                    teamTargetDailyreportRealmModel.date = dailyreportList[i].date
                    teamTargetDailyreportRealmModel.heading = dailyreportList[i].heading
                    teamTargetDailyreportRealmModel.details = dailyreportList[i].details
                    teamTargetDailyreportRealmModel.efrom = dailyreportList[i].efrom
                    teamTargetDailyreportRealmModel.edate= dailyreportList[i].edate
                    teamTargetDailyreportRealmModel.appid = dailyreportList[i].appid
                    teamTargetDailyreportRealmModel.auth_key = dailyreportList[i].auth_key



                    // Keyed on Drid, keeping the first entry when an id repeats in the list.
                    var r: TeamTargetDailyreportRealmModel? = null
                    r = realm!!.where(TeamTargetDailyreportRealmModel::class.java)
                        .equalTo("Drid", dailyreportList[i].drid).findFirst()

                    if (r == null) {
                        realm!!.copyToRealmOrUpdate(teamTargetDailyreportRealmModel)
                    } else {
                        val objects: RealmResults<TeamTargetDailyreportRealmModel?> = realm!!.where(
                            TeamTargetDailyreportRealmModel::class.java
                        ).equalTo("Drid", dailyreportList[i].drid)
                            .findAll()

                        realm!!.copyToRealmOrUpdate(objects)
                    }
                }

            }
        }

        // After all five tables, the team is read again in participent_id order and a new adapter
        // is set, so the list shows the rows saveData wrote.
        realm!!.executeTransaction(Realm.Transaction { realm ->
            data = realm.where(
                MyTeamRealmModel::class.java
            ).sort("participent_id", Sort.DESCENDING).findAll()
            Log.i("Data", data.toString())
        })
        adapter = Teamagentadpter(data, this)
        team_target_rv?.setAdapter(adapter)

    }

    /**
     * Runs first in onCreate: binds the button and the list, builds the API service and opens the
     * first Realm reference.
     */
    private fun initview() {
        add_team_img = findViewById(R.id.add_team_agent)
        team_target_rv = findViewById(R.id.team_target_rv)
        urls = APIClient.getClient().create(Api::class.java)
        realmdb()
    }

    /**
     * Each call adds a reference on this thread; GetData and getallTeam pair it with a close.
     */
    fun realmdb() {
        realm = Realm.getDefaultInstance()
    }

    /**
     * Plays the slide-right transition after the default back handling has finished the activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        Animatoo.animateSlideRight(this)
    }

    /**
     * Opens another Realm reference on every edit and matches names that contain the query,
     * ignoring case. The result is not sorted, unlike the onCreate list, and a new adapter
     * replaces the old one.
     */
    private fun filter(query: String) {
        realm = Realm.getDefaultInstance()
        realm!!.executeTransaction(Realm.Transaction { realm ->
            data = realm.where(
                MyTeamRealmModel::class.java
            ).contains("name", query, Case.INSENSITIVE).findAll()
            Log.i("Data", data.toString())
        })
        adapter = Teamagentadpter(data, this)
        team_target_rv?.setAdapter(adapter)
    }
}
