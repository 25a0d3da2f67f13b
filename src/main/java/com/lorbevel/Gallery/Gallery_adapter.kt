/*
 * Shows gallery entries as RecyclerView rows, loading each image with Glide and wiring an edit
 * icon and a delete icon on every row. The edit icon opens GalleryImageUpload with the entry's
 * description, id and image URL as extras. The delete icon queues a Retrofit request authorized by
 * the auth key stored in Realm. It then removes the entry from the shared items list and redraws
 * at once, so the server's reply can only produce an error toast.
 */
package com.lorbevel.Gallery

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
import com.lorbevel.Testimonial.Deletecontent_model

import es.dmoral.toasty.Toasty

import io.realm.Realm
import io.realm.RealmResults

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Gallery_adapter(private var items: ArrayList<Gallery_model.Data>?, val applicationContext: Context) :
    RecyclerView.Adapter<Gallery_adapter.ViewHolder>()
{
    override fun getItemCount(): Int
    {
        // The list is force-unwrapped, so a null list throws here; pass an empty list to show no
        // rows.
        return items!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int)
    {


            val item = items?.get(position)
            // The views are nullable, so a row layout that lacks one of the ids just skips that
            // binding.
            holder.testrvimage?.let {
                Glide.with(applicationContext)
                    .load(item?.imageurl)
                    .placeholder(R.mipmap.ic_launcher)
                    .into(it)
            }
            holder.edit_ic?.setOnClickListener {
                val intent = Intent(applicationContext, GalleryImageUpload::class.java)
                intent.putExtra("des", item?.imagedesc)
                intent.putExtra("id", item?.galleryid)
                intent.putExtra("Image", item?.imageurl)
                // Starting an activity from a Context that is not an Activity requires this flag;
                // without it, Android throws from startActivity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                applicationContext.startActivity(intent)
            }

            // The request is only queued, so the row disappears before the server answers, and
            // notifyDataSetChanged rebinds every visible row.
            holder.delet_ic?.setOnClickListener {
                deleteImage(item?.galleryid)
                items?.removeAt(position)
                notifyDataSetChanged()
            }
        }

    // Sends the delete request for the given gallery item using the stored auth key
    private fun deleteImage(id:String?)
    {
        val realm = Realm.getDefaultInstance()
        val customers: RealmResults<CustomerDetail>  = realm.where(CustomerDetail::class.java).findAll()
        // Expects at least one stored CustomerDetail, and the first row's auth_key is sent with
        // the request.
        val customer = customers[0]
        val auth_key= customer?.auth_key
        realm.close()
        val urls =  APIClient.getClient().create(Api::class.java)
        val call = urls!!.getTestitq(id,auth_key,"2")
        // Neither callback puts the removed row back; they only show a toast.
        call?.enqueue(object : Callback<Deletecontent_model> {
            override fun onResponse(call: Call<Deletecontent_model>, response: Response<Deletecontent_model>)
            {
                val responseData = response.body()

                // An error status or empty body means the row removed above is still on the server.
                if (responseData == null) Toasty.normal(applicationContext, "Something went wrong!!", Toast.LENGTH_LONG).show()
            }
            override fun onFailure(call: Call<Deletecontent_model>, t: Throwable)
            { Toasty.normal(applicationContext, "Something went wrong!!", Toast.LENGTH_LONG).show() }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder
    {val view = LayoutInflater.from(parent.context).inflate(R.layout.testimonial_rv_layout, parent, false)

        return ViewHolder(view)
    }

    class ViewHolder(row: View) : RecyclerView.ViewHolder(row)
    {
        var testrvimage: ImageView? = null
        var edit_ic: ImageView? = null
        var delet_ic: ImageView? = null
        init
        {
            this.testrvimage = row.findViewById(R.id.test_rv_image)
            this.edit_ic = row.findViewById(R.id.edit_ic)
            this.delet_ic = row.findViewById(R.id.delet_ic)
        }
    }

}
