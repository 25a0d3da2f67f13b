/*
 * Turns each TeamTargetDailyreportRealmModel in a RealmResults into a list row showing its
 * heading, details and date, with bold labels built from HTML. Rows are read by position straight
 * from the results passed in, so row order and count follow that query's sorting.
 * onCreateViewHolder opens a default Realm instance the first time a row is inflated and keeps it
 * in the realm field.
 */
package com.lorbevel.MyBusnessActivity.DailyactivityReport.DailyReportActivityReport

import android.app.ProgressDialog
import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorbevel.MyBusnessActivity.RealmDb.TeamTargetDailyreportRealmModel
import com.lorbevel.R

import io.realm.Realm
import io.realm.RealmResults

class DailyReportActivityReportAdapter(
        var items: RealmResults<TeamTargetDailyreportRealmModel>?,
        val applicationContext: Context
) : RecyclerView.Adapter<DailyReportActivityReportAdapter.ViewHolder>() {
    var realm: Realm? = null
    var pDialog_Getting_data: ProgressDialog?=null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.daliyactivytreport_rv, parent, false)
        if (realm == null) realm = Realm.getDefaultInstance()
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {


        // If items is null, item is null; the heading line then shows the text "null" because
        // toString on a null receiver returns "null".
        val item = items?.get(position)

        // The heading is joined to the label before parsing, so any HTML markup inside the heading
        // is rendered rather than shown literally.
        holder.agentnametext?.text = Html.fromHtml("<b>Activity Heading :-  </b>" + item?.heading.toString())
        holder.agentcountactivitytext?.text = item?.details
        // This view holds only the static label; the details themselves go into
        // agentcountactivitytext as plain text without HTML parsing.
        holder.agentcountactivitytext1?.text = Html.fromHtml("<b>Activity Detail  :-   </b>")
        holder.agentdateactivitytext?.text = Html.fromHtml("<b>Activity Date  :-  </b>" + item?.date)


    }

    class ViewHolder(row: View) : RecyclerView.ViewHolder(row) {
        var agentnametext: TextView? = row.findViewById(R.id.agent_name_text)
        var layoutchangedevice: RelativeLayout? = row.findViewById(R.id.layout_change_device)
        var agentcountactivitytext: TextView? = row.findViewById(R.id.agent_count_activity_text)

        var agentdateactivitytext: TextView? = row.findViewById(R.id.agent_date_activity_text)
        var agentcountactivitytext1: TextView? = row.findViewById(R.id.agent_count_activity_text1)
    }

    override fun getItemCount(): Int {
        // Requires items to be non-null; the activity passes the result of findAll.
        return items!!.size
    }

}
