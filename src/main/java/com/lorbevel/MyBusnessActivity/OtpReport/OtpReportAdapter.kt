/*
 * Binds each OTP record to a row that shows the name, mobile and OTP, each after a bold label
 * rendered from HTML. The list passed in is kept as given, and getItemCount counts a null list as
 * empty. onCreateViewHolder opens a Realm instance on its first call, and onBindViewHolder relies
 * on that instance being open.
 */
package com.lorbevel.MyBusnessActivity.OtpReport

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorbevel.R
import com.lorbevel.RealmDB.ContentData
import com.lorbevel.RealmDB.CustomerDetail
import io.realm.Realm
import io.realm.RealmResults

class OtpReportAdapter(items: ArrayList<OtpreportPojo.Data>?, applicationContext: Context) : RecyclerView.Adapter<OtpReportAdapter.ViewHolder>() {


    /**
     * The same list object the activity holds, read by position.
     */
    private var items: ArrayList<OtpreportPojo.Data>? = null
    var realm:Realm?=null
    val applicationContext: Context
    var contentDatas: RealmResults<ContentData>?=null

    init {
        this.items = items
        this.applicationContext = applicationContext
    }


    override fun getItemCount(): Int {
        // A response without a body leaves no list; show it as empty
        return items?.size ?: 0


    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // RecyclerView binds only positions below getItemCount, so a null list is never indexed
        // here.
        val data: OtpreportPojo.Data? = items?.get(position)
            val customerDetails: RealmResults<CustomerDetail> = realm!!.where(CustomerDetail::class.java).findAll()
            // The values are interpolated as they are, so a null record or field shows as the text
            // "null".
            holder.txtName?.text = Html.fromHtml("<b>Name :-  </b>${data?.name}")
            holder.agentnumber?.text = Html.fromHtml("<b>Mobile :-  </b>${data?.mobile}")
        holder.agentotp?.text = Html.fromHtml("<b>Otp :-  </b>${data?.otp}")

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view: View = inflater.inflate(R.layout.otpreport_rv, parent, false)
        // Opened once per adapter; RecyclerView creates a holder before it binds it, so realm is
        // set before onBindViewHolder uses it with !!.
        if (realm == null) realm = Realm.getDefaultInstance()
        return ViewHolder(view)
    }

    /**
     * Looks up the three row TextViews once per inflated row, so binding does no view search.
     */
    class ViewHolder(row: View) : RecyclerView.ViewHolder(row){
        var txtName: TextView?
        var agentnumber: TextView?
        var agentotp: TextView?

        init {
            txtName = row.findViewById(R.id.agent_name_text)
            agentnumber= row.findViewById(R.id.agent_number)
            agentotp = row.findViewById(R.id.agent_otp)


        }

    }

}
