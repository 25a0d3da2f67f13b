/*
 * Shows one card per agent in a ranking list, filling each card from the default Realm by matching
 * the agent's auth key. For each row it reads the target period and the agent's name. It also
 * counts business records whose To_Date falls between from_date and to_date, split by whether
 * their status contains "Open" or "Close Policy". Tapping a card opens the forecast detail screen
 * for that agent, passing the string dates from and to rather than the Date values. A single Realm
 * instance, opened when the first holder is created, serves every bind.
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

/**
 * from_date and to_date bound the Realm query, while from and to are only forwarded as extras on
 * click; items must be non-null once the list is sized.
 */
class PolicyTabAdapter(var items: ArrayList<PremiumPojo>?, val applicationContext: Context, val to_date: Date?, val from_date: Date?, val from: String, val to: String) : RecyclerView.Adapter<PolicyTabAdapter.ViewHolder>() {


    /**
     * Looks each card view up once, so binds only set text and the click listener.
     */
    class ViewHolder(row: View) : RecyclerView.ViewHolder(row) {
        var agentnametext: TextView? = null
        var agenttargetfromtodatetext: TextView? = null
        var agentcountactivitytext: TextView? = null
        var agentnoofpolicyopen: TextView? = null
        var agentnoofpolicyclose: TextView? = null

        var cardclick: CardView? = null

        init {
            agentnametext = row.findViewById<TextView>(R.id.agent_name_text)
            agenttargetfromtodatetext = row.findViewById<TextView>(R.id.agent_target_from_to_date_text)
            agentcountactivitytext = row.findViewById<TextView>(R.id.agent_count_activity_text)
            agentnoofpolicyopen = row.findViewById<TextView>(R.id.agent_no_of_policy_open)
            agentnoofpolicyclose = row.findViewById<TextView>(R.id.agent_no_of_policy_close)

            cardclick=row.findViewById<CardView>(R.id.card_click)
        }
    }

    /**
     * Shared by every bind; it stays null until onCreateViewHolder has run at least once.
     */
    var realm: Realm? = null
    var pDialog_Getting_data: ProgressDialog? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var v =

                LayoutInflater.from(parent.context)
                        .inflate(

                                R.layout.policy_tab_rev_layout

                                , parent, false)

        // The first holder opens the default instance and later ones reuse it, so at least one
        // holder must be created before any bind.
        if (realm == null) realm = Realm.getDefaultInstance()

        return ViewHolder(v)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val agent = items?.get(position)
        var spto_date: String? = null
        var spfrom_date: String? = null

        // Each matching target overwrites the date text in turn, so the last result is what shows;
        // with no match, "No Date" is shown instead.
        realm!!.where(TeamTargetTargetRealmModel::class.java).equalTo("Auth_key", agent?.auth_key).findAll().also {
            if (it.size > 0) {
                for (i in 0 until it.size) {
                    spto_date = it[i]?.to_date
                    spfrom_date = it[i]?.from_date

                    holder.agenttargetfromtodatetext?.text =
                        Html.fromHtml("<b> Date From :-  </b> " + spfrom_date + "<b>" + " To :-  " + "</b> " + spto_date)
                }
            } else {
                holder.agenttargetfromtodatetext?.text =
                    Html.fromHtml("<b> Date From :-  </b> " + "No Date")
            }
        }


        // As with the dates, the last matching team member's name wins; with no match, this bind
        // leaves the name text as it was.
        realm!!.where(MyTeamRealmModel::class.java).equalTo("auth_key", agent?.auth_key).findAll().also {
            for (i in 0 until it.size) {
                holder.agentnametext?.text = Html.fromHtml("<b>Name :-  </b>" + it[i]?.name)
            }


        }

        // All three queries share the same key and inclusive To_Date range, so the close and open
        // lists are subsets of this one, and the sort has no effect on the sizes shown. Status is
        // matched by substring, so open plus closed need not equal the total: five records, two
        // containing "Open" and two containing "Close Policy", show 5, 2 and 2.
        realm!!.where(TeamTargetBuisnessRealmModel::class.java).equalTo("Auth_key", agent?.auth_key)
                .between("To_Date", from_date, to_date).sort("Premium", Sort.DESCENDING).findAll().also { sort_detail_list ->


                    realm!!.where(TeamTargetBuisnessRealmModel::class.java).equalTo("Auth_key", agent?.auth_key)
                            .between("To_Date", from_date, to_date).sort("Premium", Sort.DESCENDING).contains("Business_status", "Close Policy").findAll().also { close_policy_list ->


                                realm!!.where(TeamTargetBuisnessRealmModel::class.java).equalTo("Auth_key", agent?.auth_key)
                                        .between("To_Date", from_date, to_date).sort("Premium", Sort.DESCENDING).contains("Business_status", "Open").findAll().also { open_policy ->





                                            if (sort_detail_list.size > 0) {
                                                // Every pass writes the same three sizes, so one
                                                // record or many give the same text.
                                                for (i in 0 until sort_detail_list.size) {


                                                    holder.agentcountactivitytext?.text = Html.fromHtml("<b>" + "Total No. Of Policy :-  " + "</b> " + sort_detail_list.size)
                                                    holder.agentnoofpolicyopen?.text = Html.fromHtml("<b>" + "Total No. Of Policy Open :-  " + "</b> " + open_policy.size)
                                                    holder.agentnoofpolicyclose?.text = Html.fromHtml("<b>" + "Total No. Of Policy Close :-  " + "</b> " + close_policy_list.size)

                                                }
                                            } else {
                                                // With no records in range, zeros are written rather
                                                // than leaving a recycled holder's old counts.
                                                holder.agentcountactivitytext?.text = Html.fromHtml("<b>" + "Total No. Of Policy :-  " + "</b> " + "0")
                                                holder.agentnoofpolicyopen?.text = Html.fromHtml("<b>" + "Total No. Of Policy Open :-  " + "</b> " + "0")
                                                holder.agentnoofpolicyclose?.text = Html.fromHtml("<b>" + "Total No. Of Policy Close :-  " + "</b> " + "0")

                                            }

                                        }


                            }


                }
        // The listener captures this row's agent, so a recycled holder gets a fresh listener on
        // each bind.
        holder.cardclick?.setOnClickListener {
            val intent = Intent(applicationContext,BusinesssForcastDetail::class.java)
            intent.putExtra("auth_key",agent?.auth_key)
            intent.putExtra("Date_To",to)
            intent.putExtra("Date_from",from)
            // The Date and Title extras are fixed strings, the same for every row.
            intent.putExtra("Date","date")
            intent.putExtra("Title","Ranking List")
            applicationContext.startActivity(intent)
            Animatoo.animateSlideLeft(applicationContext)
        }

    }


    override fun getItemCount(): Int {
        // Throws if items is null, so a null list must not reach the RecyclerView.
        return items!!.size
    }


}
