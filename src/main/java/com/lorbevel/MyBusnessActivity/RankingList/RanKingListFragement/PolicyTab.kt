/*
 * Lists team members who have at least one business record whose To_Date falls inside a chosen
 * date range. Two text views open date pickers that write the chosen day as dd/MM/yyyy text, and
 * the submit icon passes that text to dateconvet. dateconvet parses both strings and reads every
 * team member from the default Realm. For each member it queries business records by Auth_key and
 * To_Date range, then shows the matching members through a new PolicyTabAdapter. onCreateView must
 * open the Realm before any query runs, and it triggers one wide-range load right away.
 */
package com.lorbevel.MyBusnessActivity.RankingList.RanKingListFragement

import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorbevel.MyBusnessActivity.RealmDb.MyTeamRealmModel
import com.lorbevel.MyBusnessActivity.RealmDb.TeamTargetBuisnessRealmModel
import com.lorbevel.R

import es.dmoral.toasty.Toasty

import io.realm.Realm
import io.realm.RealmResults

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class PolicyTab : Fragment() {
    /**
     * Opened in onCreateView and dereferenced with !! in dateconvet, so dateconvet must not be
     * called before onCreateView.
     */
    var realm: Realm? = null

    var policyTabAdapter: PolicyTabAdapter? = null
    val output: String? = null
    val fileSize: Long = 0
    var recyclerView: RecyclerView? = null
    var data: RealmResults<MyTeamRealmModel>? = null
    val pDialog: ProgressDialog? = null
    val processedBitmap2: Bitmap? = null

    var adapter: PolicyTabAdapter? = null

    var todate: TextView? = null
    var fromdate: TextView? = null
    var todatesubmit: ImageView? = null

    /**
     * Shared result list that dateconvet clears and refills on each query, and is handed to the
     * adapter.
     */
    val premiumPojo = ArrayList<PremiumPojo>()



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.activity_policy_tab, container, false)
        recyclerView = v.findViewById(R.id.policy_recyl)
        fromdate = v.findViewById(R.id.from_date)
        todate = v.findViewById(R.id.to_date)
        todatesubmit = v.findViewById(R.id.to_date_submit)
        realm = Realm.getDefaultInstance()



        fromdate?.setOnClickListener(View.OnClickListener { view ->
            var mmMonth: String? = null
            var mmDay: String? = null
            var mmYear = 0

            val calendar_date = Calendar.getInstance()
            val calYear = calendar_date.get(Calendar.YEAR)
            val calMonth = calendar_date.get(Calendar.MONTH)
            val calDay = calendar_date.get(Calendar.DAY_OF_MONTH)
            // The picker opens on today's date and is only built while the fragment is attached to
            // an activity.
            val dpd = activity?.let { DatePickerDialog(it, DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->

                var mDay = dayOfMonth.toString()
                mmYear = year
                // The month is zero-padded below ten and the day below ten separately, to match
                // the dd/MM/yyyy pattern parsed later. For example, monthOfYear 2 and dayOfMonth 5
                // produce 05/03/ followed by the year.
                if (monthOfYear + 1 < 10) {
                    mmMonth = "0" + (monthOfYear + 1)
                    mmDay = "0$dayOfMonth"
                }
                if (dayOfMonth < 10){
                    mDay = "0"+ dayOfMonth.toString()
                }
                if(monthOfYear+1 >= 10){
                    mmMonth = (monthOfYear + 1).toString()
                }
                fromdate?.setText("" + mDay + "/" + mmMonth + "/" + year)

            }, calYear, calMonth, calDay) }
            if (dpd != null) {
                // Capping the picker at the current time keeps the from date from being set in the
                // future.
                dpd.getDatePicker()?.setMaxDate(System.currentTimeMillis())
            }
            if (dpd != null) {
                dpd.show()
            }
            val inputManager = activity?.let { ContextCompat.getSystemService(it, InputMethodManager::class.java) }!!
        })
        todate?.setOnClickListener(View.OnClickListener { view ->


            var mmDay: String? = null
            var mmMonth: String? = null
            var mmYear = 0

            val calendar_date = Calendar.getInstance()
            val calYear = calendar_date.get(Calendar.YEAR)
            val calMonth = calendar_date.get(Calendar.MONTH)
            val calDay = calendar_date.get(Calendar.DAY_OF_MONTH)
            val dpd = activity?.let { DatePickerDialog(it, DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                var mDay = dayOfMonth.toString()
                mmYear = year
                if (monthOfYear + 1 < 10) {
                    mmMonth = "0" + (monthOfYear + 1)
                    mmDay = "0$dayOfMonth"
                }
                if (dayOfMonth < 10){
                    mDay = "0"+ dayOfMonth.toString()
                }
                if(monthOfYear+1 >= 10){
                    mmMonth = (monthOfYear + 1).toString()
                }


                    todate?.setText("" + mDay + "/" + mmMonth + "/" + year)

            }, calYear, calMonth, calDay) }
            if (dpd != null) {
                // The minimum is the current time, so the to date can only be today or later.
                dpd.getDatePicker()?.setMinDate(System.currentTimeMillis())
            }
            if (dpd != null) {
                dpd.show()
            }
            val inputManager = activity?.let { ContextCompat.getSystemService(it, InputMethodManager::class.java) }!!
        })


        // The list uses a vertical linear layout manager that is set before the first adapter is
        // attached.
        recyclerView?.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recyclerView?.layoutManager = layoutManager

        // Initial load covers a wide range so every record is shown
        dateconvet("20/02/2000","20/02/2100")
        todatesubmit?.setOnClickListener(View.OnClickListener {
            val from_Date = fromdate?.text.toString()
            val to_date = todate?.text.toString()
            // A toast appears while either field still shows its placeholder text. Only with
            // both dates picked does the query run.
            if(from_Date.equals("From Date") || to_date.equals("To Date")){
                activity?.let { Toasty.normal(it, "Please select Date", Toast.LENGTH_LONG).show() }
            }else{

                dateconvet( fromdate?.text.toString(),todate?.text.toString())

            }

        })



        return v
    }

    /**
     * Rebuilds the list for the range from..to, both as dd/MM/yyyy text. The pattern must match
     * what the pickers write, or parsing fails and the Date stays null.
     */
    fun dateconvet ( from:String, to:String){
        // Clearing first stops repeated submits from stacking earlier results into the list.
        premiumPojo.clear()
        val sdf = SimpleDateFormat("dd/MM/yyyy")
        var toDate: Date? = null
        try {
            toDate = sdf.parse(to)
            Log.i("closepolicydate", toDate!!.toString())
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        val sdf1 = SimpleDateFormat("dd/MM/yyyy")
        var fromDate: Date? = null
        try {
            fromDate = sdf1.parse(from)
            Log.i("closepolicydate", fromDate!!.toString())
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // All team members are loaded, and one records query then runs per member, so the cost
        // grows with team size.
        val data = realm!!.where(MyTeamRealmModel::class.java)
                .findAll()
        for (i in 0 until data.size) {
            // Matches records belonging to this member whose To_Date lies between the two parsed
            // dates.
            val records = realm!!.where(TeamTargetBuisnessRealmModel::class.java).equalTo("Auth_key", data.get(i)?.auth_key)
                    .between("To_Date", fromDate,toDate).findAll()

            // Each member is added at most once, however many records match, carrying name,
            // auth_key and mobile.
            if (records.size > 0) {
                premiumPojo.add((PremiumPojo(data.get(i)?.name, data.get(i)?.auth_key,data.get(i)?.mobile)))


            }
        }
        // The adapter receives both the parsed dates and the raw strings. It stays null when no
        // activity is attached, which leaves the list empty.
        adapter = activity?. let {

            PolicyTabAdapter( premiumPojo, it,toDate,fromDate,from,to) };


        recyclerView?.adapter = adapter

    }
    companion object {
        /**
         * Returns a new fragment with no arguments, because all state is set up in onCreateView.
         */
        fun newInstance(): PolicyTab {
            return PolicyTab()
        }
    }}
