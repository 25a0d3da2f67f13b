package com.lorbevel.Testimonial

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.lorbevel.Network.APIClient
import com.lorbevel.Network.Api
import com.lorbevel.R
import com.lorbevel.RealmDB.CustomerDetail

import es.dmoral.toasty.Toasty

import io.realm.Realm

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Testimonial_adapter(private var items: ArrayList<Testimonial_model.Data>?,  val applicationContext: Context)
    : RecyclerView.Adapter<Testimonial_adapter.ViewHolder>() {
    // Gets the number of testimonials in the list
    override fun getItemCount(): Int {
        // items must be non-null by the time the RecyclerView asks for the count, or this throws.
        return items!!.size
    }

    // Holds the item views
    class ViewHolder(row: View) : RecyclerView.ViewHolder(row) {
        /**
         * share_ic is never looked up from the row, so it stays null.
         */
        var share_ic: ImageView?= null
        var testrvimage: ImageView? = row.findViewById(R.id.test_rv_image)
        var edit_ic: ImageView? = row.findViewById(R.id.edit_ic)
        var delet_ic: ImageView? = row.findViewById(R.id.delet_ic)

    }
    // Binds each testimonial in the ArrayList to a view
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val userDto = items?.get(position)
        // findViewById gives null for an id missing from the layout, so each part is bound only
        // when its view exists.
        if (holder.testrvimage!=null) {
            Glide.with(applicationContext)
                .load(userDto?.imageurl)
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.testrvimage!!)
        }
        if (holder.edit_ic!=null){
            holder.edit_ic!!.setOnClickListener(object :View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent = Intent(applicationContext,TestimonialImageUpload::class.java)
                    intent.putExtra("name",userDto?.name)
                    intent.putExtra("des",userDto?.testimonialdes)
                    intent.putExtra("id",userDto?.testimonialid)
                    intent.putExtra("Image",userDto?.imageurl)
                    // Starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    applicationContext.startActivity(intent)
                }
            })
        }
        if (holder.delet_ic!=null) {
            holder.delet_ic!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                 // The row is removed locally as soon as the request is queued, without waiting
                 // for the server's reply.
                 deleteTestimonial(userDto?.testimonialid)
                 items?.removeAt(position)
                 notifyDataSetChanged()
                }
            })

        }
    }

    // Called when RecyclerView needs a new ViewHolder of the given type to represent an item
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflate the custom layout
        val contactView = LayoutInflater.from(parent.context).inflate(R.layout.testimonial_rv_layout, parent, false)

        // Return a new holder instance
        return ViewHolder(contactView)
    }
    // Sends the delete request for the testimonial with the stored auth key
    private fun deleteTestimonial(id: String?){
        var auth_key:String?= null
        val realm = Realm.getDefaultInstance()
        val customers = realm.where(CustomerDetail::class.java).findAll()
        // Only the first stored CustomerDetail supplies the auth key.
        val customer = customers[0]
        auth_key = customer?.auth_key
        // The key is read into a local string before close, because a managed Realm object can't
        // be read after its instance is closed.
        realm.close()

        val api = APIClient.getClient().create(Api::class.java)
        val call: Call<Deletecontent_model>? = api.getTestitq(id,auth_key,"1")
        call?.enqueue(object :
            Callback<Deletecontent_model> {
            // Failures and replies leave the list unchanged; a failure is shown, since the row is
            // already gone from the list but still on the server.
            override fun onFailure(call: Call<Deletecontent_model>, t: Throwable) {
                Toasty.normal(applicationContext, "Something went wrong!!", Toast.LENGTH_LONG).show()
            }

            override fun onResponse(call: Call<Deletecontent_model>, response: Response<Deletecontent_model>) {
                val apiState = response.body()
                if (apiState == null) Toasty.normal(applicationContext, "Something went wrong!!", Toast.LENGTH_LONG).show()

            }
        })
    }
}
