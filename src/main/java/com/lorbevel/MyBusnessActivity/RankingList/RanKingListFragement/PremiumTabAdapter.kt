/*
 * Binds each PremiumPojo row to a card showing an agent's name, target period and closed-policy
 * premium totals, all read from Realm by the row's auth_key. The Realm instance is opened on the
 * first onCreateViewHolder and reused by every later bind, so binding depends on view creation
 * having run first. Each bind runs three queries: team member for the name, target for the date
 * range, and closed business between from_date and to_date for the count and the premium sums.
 * Tapping a card opens the forecast detail screen for that agent, passing the adapter's from and
 * to strings.
 */
package com.lorbevel.MyBusnessActivity.RankingList.RanKingListFragement

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.blogspot.atifsoftwares.animatoolib.Animatoo
import com.lorbevel.MyBusnessActivity.BusinessForcast.BusinessForcastDetail.BusinesssForcastDetail
import com.lorbevel.MyBusnessActivity.RealmDb.MyTeamRealmModel
import com.lorbevel.MyBusnessActivity.RealmDb.TeamTargetBuisnessRealmModel
import com.lorbevel.MyBusnessActivity.RealmDb.TeamTargetTargetRealmModel
import com.lorbevel.R
import io.realm.Realm
import io.realm.Sort
import java.util.Date

class PremiumTabAdapter(var items: ArrayList<PremiumPojo>?,
                        val applicationContext: Context,
                        val to_date: Date?,
                        val from_date: Date?,
                        val from: String,
                        val to: String) : RecyclerView.Adapter<PremiumTabAdapter.ViewHolder>() {

    var pDialog_Getting_data: ProgressDialog? = null

    /**
     * Shared by all binds; stays null until the first view holder is created.
     */
    var realm: Realm? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.premium_tab_layout_rev, parent, false)

        // for realm
        if (realm == null) realm = Realm.getDefaultInstance()
        return ViewHolder(v)

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {


        var userDto: PremiumPojo? = items?.get(position)


        // The `!!` throws if realm is still null, which is why the instance must be opened in
        // onCreateViewHolder first.
        val members = realm?.where<MyTeamRealmModel>(MyTeamRealmModel::class.java)?.equalTo("auth_key", userDto?.auth_key)?.findAll()!!
        for (i in members.indices) {
            // Each match overwrites the text, so with several members the last one's name is
            // shown.
            holder.agentnametext?.text = Html.fromHtml("<b>Name :-  </b>" + members[i]?.name)
        }

        val targets = realm?.where<TeamTargetTargetRealmModel>(TeamTargetTargetRealmModel::class.java)?.equalTo("Auth_key", userDto?.auth_key)?.findAll()!!

        if (targets.size > 0) {
            // As with the name, only the last target's dates stay visible.
            for (i in targets.indices) {

                var to_date: String? = targets[i]?.to_date
                var to_from: String? = targets[i]?.from_date

                holder.agenttargetfromtodatetext?.text = Html.fromHtml("<b> Date From :-  </b> " + to_from + "<b> To :-  </b> " + to_date)
            }

        } else {

            holder.agenttargetfromtodatetext?.text = Html.fromHtml("<b> Date From :-  </b> No Date")

        }


        // Keeps only this agent's records whose To_Date falls in the from_date to to_date range
        // and whose status is exactly "Close Policy". The descending premium sort changes only the
        // order, not the totals below.
        val closedPolicies = realm?.where<TeamTargetBuisnessRealmModel>(TeamTargetBuisnessRealmModel::class.java)

                ?.equalTo("Auth_key", userDto?.auth_key)?.
                sort("Premium", Sort.DESCENDING)?.between("To_Date", from_date, to_date)?.equalTo("Business_status", "Close Policy")?.findAll()!!

        holder.agentnoofpolicyclose?.text = Html.fromHtml("<b>Total No. Of Policy Close :-  </b> " + closedPolicies.size)

        if (closedPolicies.size > 0) {

            var annual_premium = 0
            var single_premium = 0
            for (i in closedPolicies.indices) {

                // ppt is the premium paying term; a null value throws here.
                var ppt: Int = closedPolicies[i]?.ppt!!

                // a premium paying term above 1 counts as regular premium
                if (ppt > 1) {
                    // Adds premium amounts rather than counting policies. Example: ppt 12 with
                    // premium 2000, ppt 3 with 1000 and ppt 1 with 5000 give regular 3000 and
                    // single 5000. A missing premium adds 0.
                    annual_premium += (closedPolicies[i]?.premium?.toInt() ?: 0)
                } else {

                    single_premium += (closedPolicies[i]?.premium?.toInt() ?: 0)
                }
            }



            holder.agentnoofregularpre?.text = Html.fromHtml("<b>Total No. Of Regular Premium :-  </b> " + annual_premium)

            holder.agentnoofsinglepre?.text = Html.fromHtml("<b>Total No. Of Single Premium :-  </b> " + single_premium)

        } else {

            // Rewrites every field to zero, so a recycled holder does not keep values from an
            // earlier agent.
            holder.agentnoofregularpre?.text = Html.fromHtml("<b>Total No. Of Regular Premium :-  </b> 0")

            holder.agentnoofsinglepre?.text = Html.fromHtml("<b>Total No. Of Single Premium :-  </b> 0")

            holder.agentnoofpolicyclose?.text = Html.fromHtml("<b>Total No. Of Policy Close :-  </b> 0")

            holder.agentnoofcount?.text = Html.fromHtml("<b>Total No. Of Policy :-  </b> 0")

        }


        holder.cardclick?.setOnClickListener {


            val mIntent = Intent(applicationContext, BusinesssForcastDetail::class.java)
            // The detail screen receives the original from and to strings, not the Date values
            // used in the query.
            mIntent.putExtra("auth_key", userDto?.auth_key)
            mIntent.putExtra("Date_To", to)
            mIntent.putExtra("Date_from", from)
            mIntent.putExtra("Date", "date")
            mIntent.putExtra("Title", "Ranking List")
            applicationContext.startActivity(mIntent)
            Animatoo.animateSlideLeft(applicationContext)

        }

    }

    override fun getItemCount(): Int {
        // items must be non-null here, or the `!!` throws.
        return items?.size!!
    }


    class ViewHolder(row: View) : RecyclerView.ViewHolder(row) {
        var agentnametext: TextView? = null
        var agenttargetfromtodatetext: TextView? = null
        var agentnoofsinglepre: TextView? = null
        var agentnoofregularpre: TextView? = null
        var agentnoofpolicyclose: TextView? = null
        var agentnoofcount: TextView? = null
        var cardclick: CardView? = null


        /**
         * Looks up the views once per holder, so binding only sets their text and listener.
         */
        init {
            agentnametext = row.findViewById(R.id.agent_name_text)
            agenttargetfromtodatetext = row.findViewById(R.id.agent_target_from_to_date_text)
            agentnoofsinglepre = row.findViewById(R.id.agent_no_of_single_pre)
            agentnoofregularpre = row.findViewById(R.id.agent_no_of_regular_pre)
            agentnoofpolicyclose = row.findViewById(R.id.agent_no_of_policy_close)
            agentnoofcount = row.findViewById(R.id.agent_no_of_count)
            cardclick = row.findViewById(R.id.card_click)
        }


    }


}
