/*
 * Renders one row per daily activity record in a RecyclerView, showing its follow-up time, date,
 * remark and status as bold-labelled HTML plus a prospect name looked up in Realm. The Realm
 * instance is opened when the first view holder is created and reused by every bind, which queries
 * TeamTargetProspectRealmModel by the record's auth key and app id.
 */
package com.lorbevel.MyBusnessActivity.ProspectList.DailyActivityDetailAdapter

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorbevel.MyBusnessActivity.RealmDb.TeamTargetProspectRealmModel
import com.lorbevel.R

import io.realm.Realm

class DailyActivityDeatilAdapter(val items: ArrayList<DailyactivityDetailPojo>, val applicationContext: Context) : RecyclerView.Adapter<DailyActivityDeatilAdapter.ViewHolder>(){

    var pDialog_Getting_data: ProgressDialog? = null
    var realm: Realm? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
       val view = LayoutInflater.from(parent.context).inflate(R.layout.daily_activity_rv, parent, false)
        // Binding always follows holder creation, so realm is set before onBindViewHolder
        // dereferences it with !!.
        if (realm == null) realm = Realm.getDefaultInstance()
        return ViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val activity: DailyactivityDetailPojo = items[position]
        // Each label sits in <b> tags so Html.fromHtml shows it bold and the appended value in
        // normal weight.
        holder.agentfollowuptimetext?.text = Html.fromHtml("<b> Follow Up Time :-  </b>" + activity.activitytime)
        holder.agentfollowupdatetext?.text = Html.fromHtml("<b> Follow Up Date :-  </b>" + activity.activitydate)
        holder.agentremarktext?.text = Html.fromHtml("<b>Remark :-  </b>" + activity.remark)
        holder.agentstatustext?.text = Html.fromHtml("<b> Status :-  </b>" + activity.prospect_status)
        // Appid is matched as text, so the Int app id is turned into a string for the query.
        val teamTargetProspectRealmModel = realm!!.where(TeamTargetProspectRealmModel::class.java).equalTo("Auth_key", activity.auth_key).equalTo("Appid", activity.appid.toString()).findAll()
        // Each match overwrites the name text, so with several matches the last one is shown.
        for (m in teamTargetProspectRealmModel.indices) {

            holder.agentnametext?.text = Html.fromHtml("<b> Name :-  </b>" + teamTargetProspectRealmModel[m]?.prospect_name)

        }
    }

    override fun getItemCount(): Int  = items.size

    /**
     * Looks up each row view once, when the holder is created, so later binds reuse the
     * references.
     */
    class ViewHolder(row: View) : RecyclerView.ViewHolder(row)  {
        var agentnametext: TextView? = row.findViewById(R.id.agent_name_text)
        var layoutchangedevice: RelativeLayout? = row.findViewById(R.id.layout_change_device)
        var agentfollowupdatetext: TextView? = row.findViewById(R.id.agent_follow_up_date_text)
        var agentfollowuptimetext: TextView? = row.findViewById(R.id.agent_follow_up_time_text)
        var agentremarktext: TextView? = row.findViewById(R.id.agent_remark_text)
        var agentstatustext: TextView? = row.findViewById(R.id.agent_status_text)
    }

}
