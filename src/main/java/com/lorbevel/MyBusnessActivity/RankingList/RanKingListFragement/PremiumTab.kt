/*
 * Shows the team members who have target-business records with a To_Date inside a chosen date
 * range. Two date labels open DatePickerDialogs that write dd/MM/yyyy text into them, and a submit
 * icon passes that text to dateconvet. dateconvet parses both strings, queries Realm once per
 * MyTeamRealmModel, collects the matching members into premiumPojo and installs a new
 * PremiumTabAdapter. The Realm instance opened in onCreateView is read by dateconvet, so
 * onCreateView must run before any call to dateconvet.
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
import android.widget.DatePicker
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

class PremiumTab : Fragment() {

    val pDialog: ProgressDialog? = null
    var data1: RealmResults<TeamTargetBuisnessRealmModel>? = null

    val output: String? = null
    var fromdate: TextView?= null
    val fileSize: Long = 0
    var todate: TextView? = null
    val processedBitmap2: Bitmap? = null

    var todatesubmit: ImageView?=null
    /**
     * Assigned in onCreateView; dateconvet dereferences it with !!, so calling dateconvet earlier
     * throws a NullPointerException.
     */
    var realm: Realm? = null
    var policyTabAdapter: PolicyTabAdapter? = null
    var data: RealmResults<MyTeamRealmModel>? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_premium_tab, container, false)
        recyclerView = rootView.findViewById(R.id.premium_recyl)
        fromdate = rootView.findViewById(R.id.from_date)
        todate = rootView.findViewById(R.id.to_date)
        todatesubmit =rootView.findViewById(R.id.to_date_submit)
        // Views and the Realm instance are bound before the listeners and the first dateconvet
        // call, because both read these fields.
        realm = Realm.getDefaultInstance()
        recyclerView?.setHasFixedSize(true)
        fromdate?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                var mmYear:Int=0
                var mmMonth:String?=null
                var mmDay:String?=null
                val c = Calendar.getInstance()
                val year = c.get(Calendar.YEAR)
                val month = c.get(Calendar.MONTH)
                val day = c.get(Calendar.DAY_OF_MONTH)
                val datePickerDialog = activity?.let {
                    DatePickerDialog(
                        it,
                        object : DatePickerDialog.OnDateSetListener {

                            override fun onDateSet(
                                view: DatePicker?,
                                year: Int,
                                monthOfYear: Int,
                                dayOfMonth: Int
                            ) {
                                // Pads day and month to two digits. For example, day 5 with
                                // monthOfYear 2 gives mmMonth2 3, mmMonth "03" and dayString "05",
                                // so the label reads "05/03/" followed by the year, matching the
                                // dd/MM/yyyy pattern dateconvet parses.
                                var dayString = dayOfMonth.toString()
                                mmYear = year
                                // DatePicker months are zero-based, so one is added before
                                // formatting.
                                val mmMonth2 = monthOfYear + 1
                                if (mmMonth2 < 10) {
                                    mmMonth = "0" + mmMonth2.toString()
                                    mmDay = "0" + dayOfMonth
                                }
                                if (dayOfMonth < 10) {
                                    dayString = "0" + dayOfMonth.toString()
                                }
                                if (mmMonth2 >= 10) {
                                    mmMonth = mmMonth2.toString()
                                }
                                // Display Selected date in TextView
                                fromdate?.text = "$dayString/$mmMonth/$mmYear"

                            }
                        }, year, month, day
                    )
                }
                // The from date can only be picked up to the current moment, not in the future.
                datePickerDialog?.datePicker?.maxDate = System.currentTimeMillis()

                datePickerDialog?.show()



                val imm = activity?.let { ContextCompat.getSystemService(it, InputMethodManager::class.java) }!!

            }

        })
        todate?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                var mmYear:Int=0
                var mmMonth:String?=null
                var mmDay:String?=null
                val c = Calendar.getInstance()
                val year = c.get(Calendar.YEAR)
                val month = c.get(Calendar.MONTH)
                val day = c.get(Calendar.DAY_OF_MONTH)
                val datePickerDialog = activity?.let {
                    DatePickerDialog(
                        it,
                        object : DatePickerDialog.OnDateSetListener {

                            override fun onDateSet(
                                view: DatePicker?,
                                year: Int,
                                monthOfYear: Int,
                                dayOfMonth: Int
                            ) {
                                // Same two-digit padding as the from-date picker, so both labels
                                // share one format.
                                var dayString = dayOfMonth.toString()
                                mmYear = year
                                val mmMonth2 = monthOfYear + 1
                                if (mmMonth2 < 10) {
                                    mmMonth = "0" + mmMonth2.toString()
                                    mmDay = "0" + dayOfMonth
                                }
                                if (dayOfMonth < 10) {
                                    dayString = "0" + dayOfMonth.toString()
                                }
                                if (mmMonth2 >= 10) {
                                    mmMonth = mmMonth2.toString()
                                }
                                todate?.text = "$dayString/$mmMonth/$mmYear"

                            }
                        }, year, month, day
                    )
                }
                // The to date can only be picked from the current moment onward, which is the
                // mirror of the from-date limit.
                datePickerDialog?.datePicker?.minDate = System.currentTimeMillis()

                datePickerDialog?.show()



                val imm = activity?.let { ContextCompat.getSystemService(it, InputMethodManager::class.java) }!!
            }
        })
        // A vertical, non-reversed list of the matched members.
        val mLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recyclerView?.layoutManager = mLayoutManager
        // Initial load with a wide fixed range, so the list is filled before the user picks any
        // dates.
        dateconvet("20/02/2000","20/02/2100")


       todatesubmit?.setOnClickListener(object :View.OnClickListener{

           override fun onClick(view: View?) {
               val fromText=fromdate?.text.toString()
               val toText=todate?.text.toString()
               // The request is skipped while either label still holds its literal prompt text,
               // so dateconvet only gets two picked dates.
               if(fromText.equals("From Date")||toText.equals("To Date"))
               {
                   activity?.let { Toasty.normal(it,"Please select Date",Toast.LENGTH_LONG).show() }
               }
               else {
                   // Reads the label text again rather than reusing fromText and toText, though
                   // both hold the same strings.
                   dateconvet(fromdate?.text.toString(),todate?.text.toString())
               }

           }
       })



        return rootView
    }
   /**
    * One list instance that dateconvet clears and refills on each call, and then hands to the
    * adapter it creates.
    */
   val  premiumPojo=ArrayList<PremiumPojo>()
    /**
     * Parses both dates, keeps each team member who has at least one TeamTargetBuisnessRealmModel
     * record with that member's auth_key and a To_Date within the range, then replaces the list
     * adapter.
     */
    fun dateconvet(from: String, to: String) {
        premiumPojo.clear()
        var dateclose: Date?=null
        var startdate:Date?=null
        // If parsing fails, the stack trace is printed and the date stays null, and that null is
        // still passed to the between query and the adapter.
        val toFormat = SimpleDateFormat("dd/MM/yyyy")

        try {

            dateclose = toFormat.parse(to)
            Log.i("closepolicydate",dateclose.toString())

        } catch (e: ParseException) {
            e.printStackTrace()
        }


        val fromFormat = SimpleDateFormat("dd/MM/yyyy")

        try {
            startdate = fromFormat.parse(from)
            Log.i("closepolicydate",startdate.toString())

        } catch (e: ParseException) {
            e.printStackTrace()
        }


        // Loads every team member; each one then costs a separate record query in the loop.
        val data = realm!!.where(MyTeamRealmModel::class.java).findAll()
        for (i in 0..data.size-1)
        {

            // Realm's between is inclusive at both ends, so records dated exactly on the from or
            // to day count as matches.
            val records = realm!!.where(TeamTargetBuisnessRealmModel::class.java).equalTo("Auth_key", data[i]?.auth_key).between("To_Date", startdate, dateclose).findAll()


            // Adds one entry per member however many records match, so a member with three
            // matching records still appears once.
            if(records.size>0)
            {

                premiumPojo.add(PremiumPojo(data[i]?.name,data[i]?.auth_key,data[i]?.mobile))
            }



        }

        // A fresh adapter is built on each call with both the parsed dates and the raw strings. If
        // the fragment has no activity, the result is null and the list is left without an
        // adapter.
        adapter = activity?.let { PremiumTabAdapter(premiumPojo,it,dateclose,startdate,from,to) }
        recyclerView?.adapter = adapter
    }


    /**
     * Replaced on every dateconvet call rather than updated in place.
     */
    var adapter: PremiumTabAdapter? = null
    var recyclerView: RecyclerView? = null

    companion object {

        /**
         * Returns a new fragment with no arguments; all of its state is set up in onCreateView.
         */
        fun newInstance(): PremiumTab {
            return PremiumTab()
        }
    }


}
