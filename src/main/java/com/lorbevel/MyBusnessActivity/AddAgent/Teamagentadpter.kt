/*
 * Shows the team agents stored in Realm as RecyclerView rows, with buttons on each row to delete,
 * edit, open, share and switch an agent active or inactive. Each row action reads the bound
 * MyTeamRealmModel and the first stored CustomerDetail row, then sends a Retrofit request through
 * deletapi or updateapi. After an update, the reply's first participentid is passed to GetData,
 * which fetches the team again. saveData then replaces every stored MyTeamRealmModel row and
 * rebinds the list. All requests share one progress-dialog field, so only the most recently
 * created dialog is reachable from it.
 */
package com.lorbevel.MyBusnessActivity.AddAgent

import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.lorbevel.MyBusnessActivity.GetTeamTarget.TeamTarget
import com.lorbevel.MyBusnessActivity.RealmDb.MyTeamRealmModel
import com.lorbevel.MyBusnessActivity.RealmDb.TeamTargetTargetRealmModel
import com.lorbevel.Network.APIClient
import com.lorbevel.Network.Api
import com.lorbevel.R
import com.lorbevel.RealmDB.CustomerDetail
import com.google.android.material.textfield.TextInputEditText

import es.dmoral.toasty.Toasty

import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort

import java.text.SimpleDateFormat
import java.util.Calendar

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * items must be non-null by the time RecyclerView asks for the count, because getItemCount
 * dereferences it with !!. applicationContext is used for every dialog, toast, date picker and
 * activity start made by this adapter.
 */
class Teamagentadpter (var items: RealmResults<MyTeamRealmModel>?, val applicationContext: Context):
    RecyclerView.Adapter<Teamagentadpter.ViewHolder>() {
    /**
     * Opened lazily in onCreateViewHolder, so it is set before any row exists. The delete handler
     * reads it with !! when it looks up the agent's targets.
     */
    var realm: Realm? = null
    /**
     * Shared by deletapi, updateapi and GetData. Each call overwrites it with a new dialog, and a
     * callback hides whichever dialog the field holds when that callback runs.
     */
    var pDialog_Getting_data: ProgressDialog? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.team_management_rv_layout, parent, false)
        // The instance is only created on the first call, so later view holders reuse it.
        if (realm == null) realm = Realm.getDefaultInstance()
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null items throws here instead of reporting an empty list.
        return items!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Every listener below captures this userDto. A rebind calls setOnClickListener again,
        // which replaces the previous listener, so a recycled row always acts on the item it
        // currently shows.
        val userDto = items?.get(position)
        // Html.fromHtml makes only the label bold. The value is concatenated as is, so a null
        // field shows as the text "null".
        holder.agentemiltext?.text = Html.fromHtml("<b>E-Mail :-  </b>" + userDto?.emailid)
        holder.agentmobiletext?.text = Html.fromHtml("<b>Phone Number :-  </b>" + userDto?.mobile)
        holder.agentnametext?.text = Html.fromHtml("<b> Name :-  </b>" + userDto?.name)
        holder.agentrenewaldateagencytext?.text = Html.fromHtml("<b> Renewal Date :-  </b>" + userDto?.adate_a)

        holder.agentdobtext?.text = Html.fromHtml("<b> D.O.B :-  </b> " + userDto?.dob)

        holder.teamagentdelete?.setOnClickListener {
            var agentTargets: RealmResults<TeamTargetTargetRealmModel>? = null
            // executeTransaction runs synchronously on this thread, so agentTargets is already
            // assigned when the check below reads it.
            realm!!.executeTransaction(Realm.Transaction {
                // Looks for target rows whose Auth_key matches this agent's auth_key. Any match at
                // all blocks the deletion below.
                agentTargets = it.where(TeamTargetTargetRealmModel::class.java).equalTo(
                    "Auth_key",
                    userDto?.auth_key
                ).sort("Target_id", Sort.DESCENDING).findAll()
                Log.i("Data",agentTargets.toString())
            })
            // A single matching target is enough to show the refusal dialog, and no request is
            // sent.
            if (agentTargets!!.size > 0) {
                val builder = AlertDialog.Builder(applicationContext)
                builder.setMessage("This Prospect Has Business Entry. Unable to Delete.")

                builder.setPositiveButton("Ok") { dialog, which ->
                }
                val dialog: AlertDialog = builder.create()
                dialog.setCancelable(false)
                dialog.show()

            } else {

                val builder = AlertDialog.Builder(applicationContext)
                builder.setMessage("Are You Sure You Want to Delete This Agent.")

                builder.setPositiveButton("Delete") { dialog, which ->

                    val pid = userDto?.participent_id
                    val realmInstance = Realm.getDefaultInstance()
                    // findAll()[0] needs at least one stored CustomerDetail row, otherwise it
                    // throws. That row's participent_id becomes the uid sent to the server.
                    val uid = realmInstance.where(CustomerDetail::class.java).findAll()[0]?.participent_id
                    realmInstance.close()
                    // deletapi throws at its !! if either id is null, before its progress dialog
                    // is shown.
                    deletapi(pid, uid)
                    realmInstance.executeTransaction {
                        val data =
                            it.where(MyTeamRealmModel::class.java).equalTo("participent_id", pid).findAll()
                        // Deletes every stored team row with this participent_id, not just the
                        // bound one.
                        data.deleteAllFromRealm()
                    }
                    notifyDataSetChanged()
                }

                builder.setNeutralButton("Cancel") { dialog, which ->

                }
                val dialog: AlertDialog = builder.create()
                dialog.setCancelable(false)
                dialog.show()
            }
        }
        holder.teamagentedit?.setOnClickListener {
            // participent_id is stored as a string and parsed here. A non-numeric value throws
            // NumberFormatException before the dialog opens.
            val pid = userDto?.participent_id?.toInt()
            val realmInstance = Realm.getDefaultInstance()
            // Same precondition as the delete path: at least one CustomerDetail row must exist.
            val uid = realmInstance.where(CustomerDetail::class.java).findAll()[0]?.participent_id
            val number = userDto?.mobile
            val name = userDto?.name
            val email = userDto?.emailid
            val date = userDto?.dob
            val a_date = userDto?.adate_a
            realmInstance.close()
            // Opens the edit form prefilled with the agent's current values. Nothing is sent until
            // the form's submit button passes validation.
            update_dailog(number, name, email, date, pid, uid, a_date)
            // Runs as soon as the form opens, not after the edit is submitted.
            notifyDataSetChanged()
        }
        holder.teamagentview?.setOnClickListener {
            val intent = Intent(applicationContext, TeamTarget::class.java)
            // Kotlin's toString on a null value gives the string "null", so TeamTarget receives
            // "null" rather than a missing extra when auth_key or name is null.
            intent.putExtra("authg_key", userDto?.auth_key.toString())
            intent.putExtra("agentname", userDto?.name.toString())
            applicationContext.startActivity(intent)
        }

        val isactive = userDto?.isactive
        // isactive equal to 1 checks the switch, anything else unchecks it. A null isactive throws through the !!.
        val value = (isactive?.equals(1))!!
        if (value) {
            holder.switch?.isChecked = true
            holder.activein?.text = "Is-Active"
        } else {
            holder.switch?.isChecked = false
            holder.activein?.text = "Is-InActive"
        }
        holder.switch?.setOnClickListener {
            // The first stored CustomerDetail row supplies the id that updateapi receives as uid.
            // The agent's own participent_id goes as pid.
            val pid = Realm.getDefaultInstance().where(CustomerDetail::class.java).findAll()[0]?.participent_id
            // The switch has already toggled by the time its click listener runs, so isChecked
            // holds the new state. Checked sends isAcitve 1 and unchecked sends 0.
            if (holder.switch!!.isChecked) {
                holder.activein?.text = "Is-Active"
                // The request is sent only when email, dob, adate_a and name are all non-null. If
                // any one is null, the label still changes but nothing reaches the server. The
                // fixed values 0, 0, 1 match those sent by the edit form.
                userDto?.emailid?.let { email ->
                    userDto?.dob?.let { dob ->
                        userDto?.adate_a?.let { adate ->
                            userDto?.name?.let { name ->
                                updateapi(
                                    userDto?.mobile.toString(),
                                    name, email, dob, 0, 0, 1, userDto?.participent_id?.toInt(),
                                    pid,
                                    adate, 1
                                )
                            }
                        }
                    }
                }
            } else {
                // The label changes right away, whatever the request later returns.
                holder.activein?.text = "Is-InActive"
                userDto?.emailid?.let { email ->
                    userDto?.dob?.let { dob ->
                        userDto?.adate_a?.let { adate ->
                            userDto?.name?.let { name ->
                                updateapi(
                                    userDto?.mobile.toString(),
                                    name, email, dob, 0, 0, 1, userDto?.participent_id?.toInt(),
                                    pid,
                                    adate, 0
                                )
                            }
                        }
                    }
                }
            }
        }

        holder.teamshare?.setOnClickListener {
            // The sender name shown in the shared message comes from the first CustomerDetail row,
            // so at least one row must exist.
            var data = Realm.getDefaultInstance().where(CustomerDetail::class.java).findAll()
            sharemybussinessurl(userDto?.name,userDto?.mobile,data[0]?.name)
        }
    }

    /**
     * Sends the delete request and shows a spinner. Both callbacks only hide the spinner, and a
     * failure also shows a toast. The response body is never read.
     */
    private fun deletapi(pid: String?, uid: Int?) {
        val apiService = APIClient.getClient().create(Api::class.java)
        // Both ids are unwrapped here, so a null id throws before any dialog appears.
        val call = apiService.deleteTermdata(pid!!, uid!!)

        pDialog_Getting_data = ProgressDialog(applicationContext)
        pDialog_Getting_data!!.setMessage("Deleting Data...")
        pDialog_Getting_data!!.isIndeterminate = true
        pDialog_Getting_data!!.setCanceledOnTouchOutside(false)
        pDialog_Getting_data!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        pDialog_Getting_data!!.setCancelable(true)
        pDialog_Getting_data!!.show()

        call?.enqueue(object : Callback<TeamAgentModel> {
            override fun onFailure(call: Call<TeamAgentModel>, t: Throwable) {
                Toasty.normal(applicationContext, "Something went wrong!!", Toasty.LENGTH_LONG)
                    .show()
                // hide keeps the dialog object alive; it does not dismiss it.
                pDialog_Getting_data!!.hide()

            }

            override fun onResponse(
                call: Call<TeamAgentModel>,
                response: Response<TeamAgentModel>
            ) {

                pDialog_Getting_data!!.hide()

            }
        })

    }

    /**
     * Builds the edit form from add_team_agent_layout, fills it with the agent's current values
     * and wires two date pickers. On submit it validates the fields and calls updateapi. pid and
     * uid are carried through unchanged to that call.
     */
    private fun update_dailog(
        number: String?,
        name1: String?,
        email1: String?,
        date1: String?,
        pid: Int?,
        uid: Int?,
        a_date: String?
    ) {

        val mDialogView =
            LayoutInflater.from(applicationContext).inflate(R.layout.add_team_agent_layout, null)
        val mBuilder = AlertDialog.Builder(applicationContext).setView(mDialogView)
        // show() both creates and displays the dialog. The returned instance is kept so submit can
        // dismiss it.
        val mAlertDialog = mBuilder.show()
        val submit = mDialogView.findViewById<Button>(R.id.submit_agent)
        val enter_date = mDialogView.findViewById<TextInputEditText>(R.id.enter_date)
        val date_team = mDialogView.findViewById<RelativeLayout>(R.id.date_team)
        val enter_name = mDialogView.findViewById<TextInputEditText>(R.id.enter_name)
        val enter_number = mDialogView.findViewById<TextInputEditText>(R.id.enter_number)
        val enter_email = mDialogView.findViewById<TextInputEditText>(R.id.enter_email)
        val a_enter_date = mDialogView.findViewById<TextInputEditText>(R.id.a_enter_date)


        enter_date.setText(date1)
        enter_name.setText(name1)
        enter_number.setText(number)
        enter_email.setText(email1)
        a_enter_date.setText(a_date)
        val sdf = SimpleDateFormat("dd/MM/yyyy")
        val c = Calendar.getInstance()
        enter_date.isActivated = false
        a_enter_date.isActivated = false
        // Tapping the date-of-birth field opens a picker that starts on today's date.
        enter_date.setOnClickListener {

            val c = Calendar.getInstance()
            val dobYear = c.get(Calendar.YEAR)
            val dobMonth = c.get(Calendar.MONTH)
            val dobDay = c.get(Calendar.DAY_OF_MONTH)

            // dobDayfinal and dobYearfinal are written by the listener but never used to build the
            // text. Only date, dobMonthfinal and year make up the result.
            var dobDayfinal = ""
            var dobMonthfinal = ""
            var dobYearfinal = 0

            // Formats the picked date as dd/MM/yyyy
            val datePickerDialog1 = DatePickerDialog(applicationContext,
                DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                    var date = "" + dayOfMonth
                    var dobD = "" + dayOfMonth
                    dobYearfinal = year
                    // DatePicker months start at 0, so 1 is added. For example, dayOfMonth 7 with
                    // monthOfYear 10 gives d 11, and the text becomes "07/11/" followed by the
                    // year.
                    val d = monthOfYear + 1
                    // Months 1 to 9 get a leading zero here and months 10 to 12 are set at the d
                    // >= 10 branch. Together the two branches always fill dobMonthfinal before it
                    // is used.
                    if (d < 10) {
                        dobMonthfinal = "0" + d.toString()
                        dobDayfinal = "0" + dobD.toString()
                    }
                    if (dayOfMonth < 10) {
                        date = "0" + dayOfMonth.toString()
                    }
                    if (d >= 10) {
                        dobMonthfinal = "" + d.toString()
                    }
                    if (enter_date != null) {
                        enter_date.setText(date + "/" + dobMonthfinal + "/" + year)
                    }
                }, dobYear, dobMonth, dobDay)

            val datePicker1: DatePicker = datePickerDialog1.datePicker
            // Caps the birth date at the current moment, so no future date can be picked.
            datePicker1.maxDate = System.currentTimeMillis()
            datePickerDialog1.show()


            // Hides the soft keyboard that the tap on the text field may have raised, so it does
            // not cover the picker.
            val imm = ContextCompat.getSystemService(applicationContext, InputMethodManager::class.java)!!
            imm.hideSoftInputFromWindow(it.windowToken, 0)

        }

        a_enter_date.setOnClickListener {

            // Same picker and formatting as the date-of-birth field, but the limit points the
            // other way.
            val c = Calendar.getInstance()
            val dobYear = c.get(Calendar.YEAR)
            val dobMonth = c.get(Calendar.MONTH)
            val dobDay = c.get(Calendar.DAY_OF_MONTH)

            var dobDayfinal = ""
            var dobMonthfinal = ""
            var dobYearfinal = 0

            // Formats the picked date as dd/MM/yyyy
            val datePickerDialog1 = DatePickerDialog(applicationContext,
                DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                    var date = "" + dayOfMonth
                    var dobD = "" + dayOfMonth
                    dobYearfinal = year
                    val d = monthOfYear + 1
                    if (d < 10) {
                        dobMonthfinal = "0" + d.toString()
                        dobDayfinal = "0" + dobD.toString()
                    }
                    if (dayOfMonth < 10) {
                        date = "0" + dayOfMonth.toString()
                    }
                    if (d >= 10) {
                        dobMonthfinal = "" + d.toString()
                    }
                    if (a_enter_date != null) {
                        a_enter_date.setText(date + "/" + dobMonthfinal + "/" + year)
                    }
                }, dobYear, dobMonth, dobDay)

            val datePicker1: DatePicker = datePickerDialog1.datePicker
            // The renewal date cannot be earlier than the current moment, so only today or later
            // can be picked.
            datePicker1.minDate = System.currentTimeMillis()
            datePickerDialog1.show()


            val imm = ContextCompat.getSystemService(applicationContext, InputMethodManager::class.java)!!
            imm.hideSoftInputFromWindow(it.windowToken, 0)

        }

        // The fields are read again from the dialog view on each tap, so any text typed after the
        // dialog opened is included.
        submit.setOnClickListener {
            val name = mDialogView.findViewById<TextInputEditText>(R.id.enter_name).text.toString()
            val email = mDialogView.findViewById<TextInputEditText>(R.id.enter_email).text.toString()
            val number = mDialogView.findViewById<TextInputEditText>(R.id.enter_number).text.toString()
            val date = mDialogView.findViewById<TextInputEditText>(R.id.enter_date).text.toString()
            val a_date =
                mDialogView.findViewById<TextInputEditText>(R.id.a_enter_date).text.toString()

            // Checks run in a fixed order: name, mobile present, mobile length, date of birth,
            // renewal date. Only the first failure is reported as a toast, and the dialog stays
            // open.
            if (name.length > 0) {
                if (number.length > 0) {
                    // Fewer than 10 characters is rejected. For example, 9 digits fail and 10 or
                    // more pass, with no upper limit.
                    if (mDialogView!!.findViewById<TextInputEditText>(R.id.enter_number).length()
                        < 10
                    ) {
                        Toasty.error(
                            applicationContext,
                            "Invalid Mobile Number",
                            Toasty.LENGTH_LONG
                        ).show()
                    } else {
                        // Only an empty field is rejected here; a field holding only spaces has a
                        // non-zero length and passes.
                        if ((date.length == 0) && (date.isBlank())) {
                            Toasty.error(
                                applicationContext,
                                "Please Enter DOB",
                                Toasty.LENGTH_LONG
                            ).show()
                        } else {
                            if ((a_date.length == 0) && (a_date.isBlank())) {
                                Toasty.error(
                                    applicationContext,
                                    "Please Enter Expiry Date",
                                    Toasty.LENGTH_LONG
                                ).show()
                            } else {
                                // The dialog closes before the request is sent, so a failed
                                // request leaves no form to retry from.
                                mAlertDialog.dismiss()
                                // An edit always sends digicard 0, videoapp 0, buisness 1 and
                                // isAcitve 1. Submitting the form therefore marks the agent active
                                // even if the switch showed inactive.
                                updateapi(number, name, email, date, 0, 0, 1, pid, uid, a_date, 1)

                            }
                        }
                    }
                } else {
                    Toasty.error(applicationContext, "Please Enter Mobile Number", Toasty.LENGTH_LONG)
                        .show()
                }
            } else {
                Toasty.error(applicationContext, "Please Enter Name", Toasty.LENGTH_LONG).show()
            }

        }

    }

    /**
     * Sends the agent's details to addTeamDetail with a spinner showing. On success, the first
     * returned participentid is passed to GetData to reload the team. Used both by the edit form
     * and by the active switch.
     */
    private fun updateapi(
        number: String?,
        name: String?,
        email: String?,
        date: String?,
        digicard: Int,
        videoapp: Int,
        buisness: Int,
        pid: Int?,
        uid: Int?,
        a_date: String?,
        isAcitve: Int?
    ) {
        val apiService = APIClient.getClient().create(Api::class.java)
        // pid, uid and isAcitve are unwrapped with !!, so a null in any of them throws before the
        // spinner is created.
        val call = apiService.addTeamDetail(
            number,
            name,
            email,
            date,
            digicard,
            videoapp,
            buisness,
            pid!!,
            uid!!,
            a_date,
            isAcitve!!)

        pDialog_Getting_data = ProgressDialog(applicationContext)
        pDialog_Getting_data!!.setMessage("Updating Data...")
        pDialog_Getting_data!!.isIndeterminate = true
        pDialog_Getting_data!!.setCanceledOnTouchOutside(false)
        pDialog_Getting_data!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        pDialog_Getting_data!!.setCancelable(true)
        pDialog_Getting_data!!.show()

        call?.enqueue(object : Callback<TeamAgentModel> {
            override fun onFailure(call: Call<TeamAgentModel>, t: Throwable) {
                Toasty.normal(applicationContext, "Something went wrong!!", Toasty.LENGTH_LONG)
                    .show()
                pDialog_Getting_data!!.hide()

            }

            override fun onResponse(
                call: Call<TeamAgentModel>,
                response: Response<TeamAgentModel>
            ) {

                // An error status leaves body() null. The safe calls below then skip the refresh
                // without any toast.
                val data = response.body()

                pDialog_Getting_data!!.hide()

                val dataList = data?.dataList

                // Only the first entry's participentid drives the refresh. An empty dataList
                // refreshes nothing.
                dataList?.firstOrNull()?.participentid?.let { GetData(it) }

            }
        })

    }


    /**
     * participentId is parsed to Int, so it must be numeric. A null id skips the request and shows no
     * dialog.
     */
    private fun GetData(participentId: String?) {
        // Uses its own Realm instance, which is closed right away; the request does not depend on
        // it.
        val realm = Realm.getDefaultInstance()
        val data = realm!!.where(CustomerDetail::class.java)!!.findAllAsync()
        realm.close()
        val apiService = APIClient.getClient().create(Api::class.java)
        // A null id ends the method here with no request and no dialog.
        if (participentId != null) {
            val call = apiService!!.getTeamDetail(participentId.toInt())

            pDialog_Getting_data = ProgressDialog(applicationContext)
            pDialog_Getting_data!!.setMessage("Getting Data...")
            pDialog_Getting_data!!.isIndeterminate = true
            pDialog_Getting_data!!.setCanceledOnTouchOutside(false)
            pDialog_Getting_data!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            pDialog_Getting_data!!.setCancelable(true)
            pDialog_Getting_data!!.show()

            call?.enqueue(object : Callback<TeamAgentModel> {
                override fun onFailure(call: Call<TeamAgentModel>, t: Throwable) {
                    Toasty.normal(applicationContext, "Something went wrong!!", Toasty.LENGTH_LONG)
                        .show()
                    pDialog_Getting_data!!.hide()

                }

                override fun onResponse(
                    call: Call<TeamAgentModel>,
                    response: Response<TeamAgentModel>
                ) {

                    // The spinner is hidden before the body is checked, so it closes on every
                    // response.
                    pDialog_Getting_data!!.hide()
                    val data = response.body()

                    // A reply without a body (an error status) is reported as a failure.
                    if (data == null) {
                        Toasty.normal(applicationContext, "Something went wrong!!", Toasty.LENGTH_LONG).show()
                        return
                    }
                    val dataList = data.dataList

                    // An empty list leaves the stored team untouched rather than clearing it. A
                    // null dataList throws at the !! below.
                    if (dataList!!.isNotEmpty()) {
                        // saveData replaces the whole stored team with this list and then rebinds
                        // the adapter.
                        saveData(dataList)
                    }

                }
            })
        }
    }


    /**
     * Replaces every stored MyTeamRealmModel row with the given list inside one Realm transaction,
     * then rebinds all rows. If anything throws inside the transaction, executeTransaction cancels
     * it, and the old rows remain.
     */
    private fun saveData(data: List<TeamAgentModel.Data?>) {

        val realm = Realm.getDefaultInstance()
        realm?.let {
            it.executeTransaction {
                if (data.isNotEmpty()) {
                    var team = it.where(MyTeamRealmModel::class.java)?.findAll()
                    // All team rows are cleared first, so agents missing from the reply disappear
                    // from the list.
                    team!!.deleteAllFromRealm()

                    for (i in 0 until data.size) {
                        val filterData = MyTeamRealmModel()
                        // Each entry is unwrapped with !!, so a null entry throws and cancels the
                        // whole transaction.
                        filterData.participent_id = data.get(i)!!.participentid
                        filterData.name = data.get(i)!!.name
                        filterData.mobile = data.get(i)!!.mobile
                        filterData.emailid = data.get(i)!!.emailid
                        filterData.batchid = data.get(i)!!.batchid
                        filterData.imeino = data.get(i)!!.imeino
                        filterData.model = data.get(i)!!.model
                        filterData.brand = data.get(i)!!.brand
                        filterData.android = data.get(i)!!.android
                        filterData.otp = data.get(i)!!.otp
                        filterData.otpganratetime = data.get(i)!!.otpganratetime
                        filterData.otpendtime = data.get(i)!!.otpendtime
                        filterData.otpactive = data.get(i)!!.otpactive
                        filterData.efrom = data.get(i)!!.efrom
                        filterData.isactive = data.get(i)!!.isactive
                        filterData.edate = data.get(i)!!.edate
                        filterData.auth_key = data.get(i)!!.auth_key
                        filterData.end_date = data.get(i)!!.end_date
                        filterData.eventid = data.get(i)!!.eventid
                        filterData.isprmote = data.get(i)!!.isprmote
                        filterData.parentid = data.get(i)!!.parentid
                        filterData.mydigicard = data.get(i)!!.mydigicard
                        filterData.myvideo = data.get(i)!!.myvideo
                        filterData.mybuisness = data.get(i)!!.mybuisness
                        filterData.dob = data.get(i)!!.dob
                        // The server field adate is stored under the local name adate_a, which the
                        // row text and edit form read.
                        filterData.adate_a = data.get(i)!!.adate

                        // Since the table was cleared above, a row can only exist here if an
                        // earlier entry in this same list had the same participentid.
                        val existing = it.where(MyTeamRealmModel::class.java)!!.equalTo("participent_id", data.get(i)!!.participentid)?.findFirst()
                        // For a new id the built object is written. For a repeated id the rows
                        // already written are copied back unchanged, so the first entry with that
                        // id wins. For example, two entries with id 12 keep the first one's name.
                        if (existing==null){
                            it.copyToRealmOrUpdate(filterData)
                        }else{
                            var matches = it.where(MyTeamRealmModel::class.java)!!.equalTo("participent_id", data.get(i)!!.participentid)?.findAll()
                            it.copyToRealmOrUpdate(matches!!)
                        }
                    }
                    Log.i("nnnn", "bbb")
                }
            }
        }
        // Runs on the calling thread after executeTransaction returns, so the transaction has
        // already committed.
        notifyDataSetChanged()
    }

    /**
     * Shows the invitation text in a dialog. If the user taps Share, the same text is sent through
     * an ACTION_SEND chooser as plain text. A null name, mobile or sender name appears as "null"
     * in the message.
     */
    fun sharemybussinessurl(name: String?, mobile: String?, senderName: String?) {
        val builder = AlertDialog.Builder(applicationContext)
        builder.setMessage("Dear "+name + ",\n\nI am Sharing you A Business Monitor Application " +
                "Link for Downloading in Android Mobile, After Installing App Register" +
                " With Mobile no.: "+ mobile
                +"\n\nApp Url:- https://play.google.com/store/apps/details?id=com.example.business"
                + "\nThis Application Help You to Monitor And Track You Pre Sales Business Activity."
                + "\n\nFor Any Help And Query feel Free To Contact us."+"\nThanks\n" + senderName + "\n")

        builder.setPositiveButton("Share") { dialog, which ->
            var intent = Intent()
            intent.action = Intent.ACTION_SEND

            // This text is built again rather than reused from the dialog message, so any change
            // must be made in both places to keep them matching.
            intent.putExtra(Intent.EXTRA_TEXT, "Dear "+ name + ",\n\nI am Sharing you A Business Monitor Application " +
                    "Link for Downloading in Android Mobile, After Installing App Register" +
                    " With Mobile no.: "+ mobile
                    +"\n\nApp Url:- https://play.google.com/store/apps/details?id=com.example.business"
                    + "\nThis Application Help You to Monitor And Track You Pre Sales Business Activity."
                    + "\n\nFor Any Help And Query feel Free To Contact us."+"\nThanks\n" + senderName + "\n")

            // NEW_TASK lets startActivity work when applicationContext is not an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.type = "text/plain"
            applicationContext.startActivity(intent)
        }

        val dialog: AlertDialog = builder.create()
        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * Each view is looked up once per holder. Every field is nullable, and most uses go through ?.
     * so a view missing from the layout is simply skipped. The switch is the exception: its click
     * handler reads it with !!.
     */
    class ViewHolder(row: View) : RecyclerView.ViewHolder(row) {
        var teamagentdelete: ImageView? = row.findViewById(R.id.team_agent_delete)
        var teamagentedit: ImageView? = row.findViewById(R.id.team_agent_edit)
        var agentnametext: TextView? = row.findViewById(R.id.agent_name_text)
        var agentemiltext: TextView? = row.findViewById(R.id.agent_emil_text)
        var agentmobiletext: TextView? = row.findViewById(R.id.agent_mobile_text)
        var teamagentview: ImageView? = row.findViewById(R.id.team_agent_view)
        var agentrenewaldateagencytext: TextView? =
            row.findViewById(R.id.agent_renewal_date_agency_text)
        var agentdobtext: TextView? = row.findViewById(R.id.agent_dob_text)
        var switch: Switch? = row.findViewById(R.id.switch1)
        var activein: TextView? = row.findViewById(R.id.active_in)
        var teamshare: ImageView? = row.findViewById(R.id.team_share)

    }
}
