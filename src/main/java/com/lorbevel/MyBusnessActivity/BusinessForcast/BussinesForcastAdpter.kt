/*
 * Shows one row per team member, with the member's name, mobile number, number of open records and
 * total premium. Tapping a row opens BusinesssForcastDetail for that member. The adapter reads the
 * record count and premium from Realm each time a row is bound, so they are not stored in
 * PremiumPojo. The Realm instance is opened when the first view holder is created, and
 * RecyclerView always creates a holder before it binds one.
 */
package com.lorbevel.MyBusnessActivity.BusinessForcast

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blogspot.atifsoftwares.animatoolib.Animatoo
import com.lorbevel.MyBusnessActivity.BusinessForcast.BusinessForcastDetail.BusinesssForcastDetail
import com.lorbevel.MyBusnessActivity.RankingList.RanKingListFragement.PremiumPojo
import com.lorbevel.MyBusnessActivity.RealmDb.TeamTargetBuisnessRealmModel
import com.lorbevel.R
import io.realm.Realm

class BussinesForcastAdpter(var items: ArrayList<PremiumPojo>?, val applicationContext: Context) : RecyclerView.Adapter<BussinesForcastAdpter.ViewHolder>() {
    var realm: Realm? = null
    var pDialog_Getting_data: ProgressDialog? = null



    class ViewHolder(row: View) : RecyclerView.ViewHolder(row) {

        var agentnametext: TextView? = null
        var agentpolicytext: TextView? = null
        var agentpolicynametext: TextView? = null
        var agentmobilenumbertext: TextView? = null
        var layoutchangedevice:RelativeLayout?=null

        init {
            agentnametext = row.findViewById(R.id.agent_name_text)
            agentpolicynametext = row.findViewById(R.id.agent_policy_name_text)
            agentpolicytext = row.findViewById(R.id.agent_policy_text)
            agentmobilenumbertext=row.findViewById(R.id.agent_mobile_number_text)
            layoutchangedevice=row.findViewById(R.id.layout_change_device)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.acrtivity_bussiness_forecast_layout, parent, false)
        // The first view holder opens the instance that onBindViewHolder reads from; later ones
        // reuse it.
        if (realm == null) realm = Realm.getDefaultInstance()
        return ViewHolder(v)

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var userDto = items?.get(position)
        holder.agentnametext!!.text=   Html.fromHtml("<b> Agent Name :-  </b>" + userDto?.name)
        // This runs the same open-record query the activity uses to pick the members, so every
        // listed member has at least one result here.
        val results = realm!!.where(TeamTargetBuisnessRealmModel::class.java).equalTo("Auth_key",userDto?.auth_key).equalTo("Business_status","Open").findAll()
        holder.agentpolicynametext!!.text= Html.fromHtml("<b> Number Of Policy :-  </b>" + results.size)
        holder.agentmobilenumbertext!!.text=  Html.fromHtml("<b> Mobile Number :-  </b>" + userDto?.mobile)
        // Sums each open record's premium as an Int. For example, two records with premiums 1200
        // and 800 show "Number Of Policy" as 2 and "Total Premium" as 2000.
        var premium=0
        for (i in results.indices){
            val record = results[i]
            // A record stored without a premium adds 0.
            premium+=record?.premium?.toInt() ?: 0
        }
        holder.agentpolicytext!!.text=  Html.fromHtml("<b> Total Premium :-  </b>" + premium)
        // Holders are recycled, so the listener is set again on every bind. This way the click
        // always carries the auth key of the item now shown in the row.
        holder.layoutchangedevice?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                var intent=Intent(applicationContext, BusinesssForcastDetail::class.java)
                // BusinesssForcastDetail receives the member's auth key under the extra name
                // "auth_key".
                intent.putExtra("auth_key",userDto?.auth_key)
                applicationContext.startActivity(intent)
                // The transition uses the context given to the constructor, and the activity
                // passes itself as that context.
                Animatoo.animateSlideLeft(applicationContext)
            }
        })
    }
    override fun getItemCount(): Int {
        // The row count follows the list that the activity clears and refills while the user
        // searches.
        return items!!.size
    }

}
