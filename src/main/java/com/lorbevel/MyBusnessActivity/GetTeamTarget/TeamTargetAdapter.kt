/*
 * Fills each row of a list of team targets from the local Realm store. For one target record, it
 * finds the agent's name by auth_key, counts whole days from today to the target's to_date, and
 * totals that agent's closed and open business records according to target_type ("Premium",
 * "Commission" or "Policy"). These totals give the per-day figure still needed, the business-done
 * text and the progress of two read-only seek bars. The Realm instance is opened in
 * onCreateViewHolder and reused by every later bind, so binding depends on at least one holder
 * having been created first.
 */
package com.lorbevel.MyBusnessActivity.GetTeamTarget

import android.app.ProgressDialog
import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorbevel.MyBusnessActivity.RealmDb.MyTeamRealmModel
import com.lorbevel.MyBusnessActivity.RealmDb.TeamTargetBuisnessRealmModel
import com.lorbevel.MyBusnessActivity.RealmDb.TeamTargetTargetRealmModel
import com.lorbevel.R
import io.realm.Realm
import io.realm.RealmResults
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * items must be non-null by the time RecyclerView asks for the count, because getItemCount
 * dereferences it with !!.
 */
class TeamTargetAdapter (var items: RealmResults<TeamTargetTargetRealmModel>?, val applicationContext: Context) :
    RecyclerView.Adapter<TeamTargetAdapter.ViewHolder>() {

    /**
     * Overwritten on every bind with today's date as dd/MM/yyyy text, then parsed back so the time
     * of day is dropped.
     */
    var current_date: String? = null
    /**
     * Opened lazily from the default configuration and shared by all bind calls; onBindViewHolder
     * uses it with !!.
     */
    var realm: Realm? = null
    /**
     * Whole days until the end date, as text; it is rewritten on each bind and used as the divisor
     * for the per-day figure.
     */
    var total_days:String?= null

    var pDialog_Getting_data: ProgressDialog? = null

    /**
     * Looks up the row's views once per holder; any id missing from the layout leaves its field
     * null, and each later write checks for that.
     */
    class ViewHolder(row: View) : RecyclerView.ViewHolder(row) {
        var agenttargetnametext: TextView? = null
        var agenttargettypetext: TextView? = null
        var agentdurationtext: TextView? = null
        var agentstatustext: TextView? = null
        var statusseekBar: SeekBar? = null
        var agentnametext: TextView? = null
        var agenttargetfromtodatetext: TextView? = null
        var agentflowuptext: TextView? = null
        var flowupseekBar: SeekBar?= null
        var agentperdaytext: TextView? = null

        init {
            agenttargetnametext = row.findViewById(R.id.agent_target_name_text)
            agenttargettypetext = row.findViewById(R.id.agent_target_type_text)
            agentdurationtext = row.findViewById(R.id.agent_duration_text)
            agentstatustext = row.findViewById(R.id.agent_status_text)
            statusseekBar = row.findViewById(R.id.status_seekBar)
            agentnametext = row.findViewById(R.id.agent_name_text)
            agenttargetfromtodatetext = row.findViewById(R.id.agent_target_from_to_date_text)
            agentflowuptext = row.findViewById(R.id.agent_flowup_text)
            flowupseekBar = row.findViewById(R.id.flowup_seekBar)
            agentperdaytext = row.findViewById(R.id.agent_perday_text)
        }
    }

    /**
     * Passes false for attachToRoot because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.team_target_layout_rv, parent, false)
        if (realm == null) realm = Realm.getDefaultInstance()
        return ViewHolder(view)

    }

    override fun getItemCount(): Int {
        return items!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null model makes the queries below match a null auth_key, and the target_type
        // comparisons then all fail.
        var model: TeamTargetTargetRealmModel? = items?.get(position)
        current_date = SimpleDateFormat("dd/MM/yyyy").format(Date())

        //agent name
        var results_agent_name = realm!!.where(MyTeamRealmModel::class.java).equalTo("auth_key",model?.auth_key).findAll()
        // With several matching team members the last name written wins; with none, the label is
        // left unchanged.
        for (j in results_agent_name.indices) {
            var model_agent_name: MyTeamRealmModel? = results_agent_name.get(j)
            if (holder.agentnametext != null) {
                holder.agentnametext!!.setText(Html.fromHtml("<b> Agent Name :-  </b> " + model_agent_name?.name))

            }
        }
        val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy")

        // An end date that does not parse leaves 0 days.
        var difference: Long? = 0
        try {
            // Both dates are parsed at midnight, so a to_date ten days ahead gives 864,000,000 ms,
            // which converts to 10; a to_date in the past gives a negative count.
            val today = simpleDateFormat.parse(current_date)
            val endDate = simpleDateFormat.parse(model?.to_date)

            difference = endDate.getTime() - today.getTime()

            println("Days: " + TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS))
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        // TimeUnit.convert truncates toward zero, so any span shorter than a full day counts as 0.
        var remaining_days = TimeUnit.DAYS.convert(difference!!, TimeUnit.MILLISECONDS).toString()
        var issued: String? = null
        var remaining: String? = null
        var target_value: String? = null
        var result = ""
      if (holder.agenttargetnametext != null) {
    holder.agenttargetnametext!!.setText(Html.fromHtml("<b> Target Name :-  </b>" + model?.target_name))

}
        if (holder.agentdurationtext != null) {
            holder.agentdurationtext!!.setText(Html.fromHtml("<b> Remaining Days :-  </b>"+remaining_days))
        }



        total_days = TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS).toString()
        // Uses contains rather than equalTo, so any status that includes "Close Policy" is
        // counted; only the Policy branch reads this result.
        var results_policy_issue = realm!!.where(TeamTargetBuisnessRealmModel::class.java).equalTo(
            "Auth_key",
            model?.auth_key
        ).contains("Business_status", "Close Policy").findAll()
        // equals on a nullable String is false for null, so a record without a type skips all
        // three branches.
        if (model?.target_type.equals("Premium")){
            var results_premium = realm!!.where(TeamTargetBuisnessRealmModel::class.java).equalTo(
                "Auth_key",
                model?.auth_key
            ).equalTo("Business_status","Close Policy").findAll()
            var issued_sum = 0
            for (j in results_premium.indices) {
                var model_premium = results_premium.get(j)
                // Each record's premium is converted to Int and summed in Int; a missing one counts 0.
                issued_sum = issued_sum + (model_premium?.premium?.toInt() ?: 0)
            }
            issued = issued_sum.toString()

            //remaining
            target_value = model?.target_value
            // target_value must be integer text, or toInt throws NumberFormatException; issued is
            // always the Int total just built.
            var remaining_sum = target_value!!.toInt() - issued.toInt()

            if (remaining_sum >0) {
                if (total_days!!.toInt() >0){
                  // The Float division is rounded half up, for example remaining 25 over 10 days
                  // gives round(2.5) = 3, and remaining 60 over 10 days gives 6.
                  result = Math.round(remaining_sum.toFloat()/total_days!!.toInt()).toString()
                }else{
                    result = 0.toString()
                }

            }else{
                result = 0.toString()
            }

            if (holder.agentperdaytext != null) {


                // A zero is shown as 1 whether the target is already met, no days are left, or the
                // rate rounds down, for example 2 over 10 days gives round(0.2) = 0, which is
                // shown as 1.
                if (result.toInt() == 0) {
                    result = 1.toString()
                }
                holder.agentperdaytext!!.setText(Html.fromHtml("<b> Per Day Required Premium : -  </b> " + result))
            }

              if (holder.agenttargettypetext != null) {
        // Shows the target amount itself, not the remainder.
        holder.agenttargettypetext!!.setText(Html.fromHtml("<b> "+model?.target_type + " Target  :-  </b>" + target_value))

            }


        }
        if (model?.target_type.equals("Commission")){
            var results_commission = realm!!.where(TeamTargetBuisnessRealmModel::class.java).equalTo(
                "Auth_key",
                model?.auth_key
            ).equalTo("Business_status","Close Policy").findAll()
            var issued_sum = 0
            for (j in results_commission.indices) {
                var model_commission = results_commission.get(j)
                // Sums commission_amount the same way as premium above, with a missing amount
                // counted as 0.
                issued_sum = issued_sum + (model_commission?.commission_amount?.toInt() ?: 0)
            }
            issued = issued_sum.toString()

            //remaining
            target_value = model?.target_value
            // Same remainder and per-day rules as the Premium branch, applied to commission
            // totals.
            var remaining_sum = target_value!!.toInt() - issued.toInt()

            if (remaining_sum >0) {
                if (total_days!!.toInt() >0){
                  result = Math.round(remaining_sum.toFloat()/total_days!!.toInt()).toString()
                }else{
                    result = 0.toString()
                }

            }else{
                result = 0.toString()
            }

            if (holder.agentperdaytext != null) {


                if (result.toInt() == 0) {
                    result = 1.toString()
                }
                holder.agentperdaytext!!.setText(Html.fromHtml("<b> Per Day Required Commission : -  </b> " + result))
            }

              if (holder.agenttargettypetext != null) {
        holder.agenttargettypetext!!.setText(Html.fromHtml("<b> "+model?.target_type + " Target  :-  </b>" + target_value))

            }


        }
        if (model?.target_type.equals("Policy")){
            //total
            issued = results_policy_issue.size.toString()

            //remaining
            target_value = model?.target_value
            var remaining_sum = target_value!!.toInt() - issued.toInt()

            if (remaining_sum >0) {
                if (total_days!!.toInt() >0){
                  result = Math.round(remaining_sum.toFloat()/total_days!!.toInt()).toString()
                }else{
                    result = 0.toString()
                }

            }else{
                result = 0.toString()
            }

            if (holder.agentperdaytext != null) {


                if (result.toInt() == 0) {
                    result = 1.toString()
                }
                holder.agentperdaytext!!.setText(Html.fromHtml("<b> Per Day Required Policy : -  </b> " + result))
            }

              if (holder.agenttargettypetext != null) {
        holder.agenttargettypetext!!.setText(Html.fromHtml("<b> "+model?.target_type + " Target  :-  </b>" + target_value))

            }
        }





        // Open records are the follow-up pipeline; contains matches any status that includes
        // "Open", while the Premium and Commission branches below require an exact "Open".
        var results_policy_flowup = realm!!.where(TeamTargetBuisnessRealmModel::class.java).equalTo(
            "Auth_key",
            model?.auth_key
        ).contains("Business_status", "Open").findAll()
        if (model?.target_type.equals("Premium")){
            var results_flowup_premium = realm!!.where(TeamTargetBuisnessRealmModel::class.java).equalTo(
                "Auth_key",
                model?.auth_key
            ).equalTo("Business_status","Open").findAll()
            var issued_sum = 0
            for (j in results_flowup_premium.indices) {
                var model_premium_flowup = results_flowup_premium.get(j)
                issued_sum = issued_sum + (model_premium_flowup?.premium?.toInt() ?: 0)
            }
            // Here remaining holds the open total, not what is left of the target; it drives the
            // follow-up bar below.
            remaining = issued_sum.toString()
            if (holder.agentflowuptext != null) {
holder.agentflowuptext!!.setText(Html.fromHtml("<b> Premium FllowUp : - </b> " + remaining))

}

        }
        if (model?.target_type.equals("Commission")){
            var results_flowup_commission = realm!!.where(TeamTargetBuisnessRealmModel::class.java).equalTo(
                "Auth_key",
                model?.auth_key
            ).equalTo("Business_status","Open").findAll()
            var issued_sum = 0
            for (j in results_flowup_commission.indices) {
                var model_commission_flowup = results_flowup_commission.get(j)
                issued_sum = issued_sum + (model_commission_flowup?.commission_amount?.toInt() ?: 0)
            }
            remaining = issued_sum.toString()
            if (holder.agentflowuptext != null) {
holder.agentflowuptext!!.setText(Html.fromHtml("<b> Commission FllowUp : - </b> " + remaining))

}

        }
        if (model?.target_type.equals("Policy")){
            // Policy follow-up is the count of open records.
            remaining = results_policy_flowup.size.toString()
            if (holder.agentflowuptext != null) {
holder.agentflowuptext!!.setText(Html.fromHtml("<b> Policy FllowUp : - </b> " + remaining))

}

        }


        if (holder.agentstatustext != null) {
// The second figure is target minus issued, not the target: 40 done against a target of 100 shows
// "40 / 60".
holder.agentstatustext!!.setText(Html.fromHtml("<b> Business Done :-  </b>" + issued+" / "+(target_value!!.toInt().minus(issued!!.toInt()))))

}

        if (holder.statusseekBar != null) {
            // Both bars use target_value as their maximum, so the done bar and the follow-up bar
            // share one scale.
            holder.statusseekBar!!.setMax(model!!.target_value!!.toInt())
        }
        if (holder.flowupseekBar != null) {
            holder.flowupseekBar!!.setMax(model!!.target_value!!.toInt())
        }
        if (issued != null) {
            if (holder.statusseekBar != null) {
                // ProgressBar clamps progress to its maximum, so business above the target shows a
                // full bar.
                holder.statusseekBar!!.setProgress((issued.toInt()))
            }
        }
        if (remaining != null) {
            if (holder.flowupseekBar != null) {
                // The follow-up bar shows open business against the same target maximum, for
                // example 30 open on a target of 100 fills 30 percent.
                holder.flowupseekBar!!.setProgress((remaining.toInt()))
            }
        }
        // The seek bars only display progress, so touches are consumed
        if (holder.statusseekBar != null) {
            // A new listener replaces the previous one each time a recycled holder is bound.
            holder.statusseekBar!!.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    return true
                }

            })
        }
        if (holder.flowupseekBar != null) {
            holder.flowupseekBar!!.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    return true
                }

            })
        }

        if (holder.agenttargetfromtodatetext != null) {
// The from and to dates are shown as stored, without reformatting.
holder.agenttargetfromtodatetext!!.setText(Html.fromHtml("<b>Target From :-  </b> " + model?.from_date + "<b> To :-  </b> "+ model?.to_date))

}


    }
}
