/*
 * Shows a list of saved videos, each row with a title, a YouTube thumbnail and buttons to edit,
 * delete, play, share and copy its link. Binding reads the first CustomerDetail record from Realm
 * to sign shared messages. Delete and edit read that record's participent_id and send it with the
 * video id through the Api client. The edit dialog checks the title and URL before submitVideoUrl
 * sends them, and each reply redraws the list. onCreateViewHolder opens the Realm instance that
 * onBindViewHolder queries, so a holder must exist before any row is bound.
 */
package com.lorbevel.Video

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lorbevel.Network.APIClient
import com.lorbevel.Network.Api
import com.lorbevel.R
import com.lorbevel.RealmDB.CustomerDetail
import com.google.android.material.textfield.TextInputEditText
import es.dmoral.toasty.Toasty
import io.realm.Realm
import retrofit2.Call
import retrofit2.Callback

/**
 * items is the backing list that the delete button changes in place. applicationContext is used
 * for Glide, intents, dialogs and toasts.
 */
class VideoDetailAdapter (private var items: ArrayList<VideoDetailPojo.VideoDetail>?,val applicationContext: Context)  : RecyclerView.Adapter<VideoDetailAdapter.ViewHolder>() {
    /**
     * Assigned in onCreateViewHolder and queried in onBindViewHolder, so it stays null until the
     * first holder is created.
     */
    var realm: Realm? = null
    /**
     * items must be non-null here, because the !! throws on null.
     */
    override fun getItemCount(): Int {
        return items!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item: VideoDetailPojo.VideoDetail? = items?.get(position)
        holder.videourltitle?.text = item?.title
        // The label is bold text built from HTML, not a plain string.
        holder.videourltitl?.text =Html.fromHtml("<b>Video Title :-  </b>")

        // Load the YouTube thumbnail built from the video id in the URL
        if (item?.videoURL!!.contains("https://youtu.be/"))
        {
            val url = item?.videoURL!!
            val parts = url.split("https://youtu.be/")
        val imgPath = "https://img.youtube.com/vi/"+parts[1]+"/0.jpg"
            Glide.with(applicationContext).asBitmap() .placeholder(R.drawable.ic_add_video).load(imgPath).into(holder.testrvimage!!)

        }
        else if (item?.videoURL!!.contains("https://www.youtube.com/"))
        {
            val url = item?.videoURL!!
            val parts = url.split("https://www.youtube.com/watch?v=")
            val params = parts.getOrElse(1) { "" }.split("&")
            val imgPath = "https://img.youtube.com/vi/"+params[0]+"/0.jpg"

            Glide.with(applicationContext).asBitmap().load(imgPath).placeholder(R.drawable.ic_add_video).into(holder.testrvimage!!)

        }
        holder.edit_ic?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {


                // edit_video only opens the dialog; the save happens later and asynchronously in
                // submitVideoUrl.
                edit_video(item?.video_id!!,item?.title!!,item?.videoURL!!)
                notifyDataSetChanged()
            }
        })

        holder.delet_ic?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // The server request is only queued, and the row is removed from items at once,
                // before any reply. The position used is the one captured when this row was bound.
                deleteVideo(item?.video_id!!)
                items?.removeAt(position)



                notifyDataSetChanged()
            }
        })

        holder.icplay?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var url = item?.videoURL
                // Opens the link in whatever app handles it. If no app can, the exception is
                // caught and nothing is shown.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                try {
                    applicationContext.startActivity(intent)

                } catch (ex: ActivityNotFoundException) {

                }
            }
        })

        // At least one CustomerDetail record must exist, or the !! and get(0) throw while binding.
        val customers = realm?.where(CustomerDetail::class.java)?.findAll()

        var username = customers!!.get(0)?.name
        holder.icshare?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The first customer's name signs the shared message under the video link.
                val message = "Hi, \n" +
                        "Please Check Given Video By Clicking On Link\n"+item?.videoURL+"\n" +
                        "Thanks\n"+username
                // Sends plain text through the system chooser, so the user picks the target app.
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here")
                shareIntent.putExtra(Intent.EXTRA_TEXT, message)
                applicationContext.startActivity(Intent.createChooser(shareIntent, "DoDigitalCard"))
            }
        })
        holder.iccopy?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val textToCopy = item?.videoURL
                // Puts the video URL on the clipboard under the label "text" and confirms with a
                // toast.
                val clipboard = applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("text", textToCopy)
                clipboard.setPrimaryClip(clip)
                Toasty.info(applicationContext, "Text copied to clipboard", Toast.LENGTH_LONG).show()
            }
        })
    }






    /**
     * Reads participent_id from the first stored customer and closes Realm before building the
     * request. The call carries only the video id and that participant id.
     */
    private fun deleteVideo(videoId: Int) {


        val realm = Realm.getDefaultInstance()

        var customers = realm?.where(CustomerDetail::class.java)?.findAll()
        var participent_id = customers!!.get(0)?.participent_id
        realm.close()





        val api = APIClient.getClient().create(Api::class.java)
        val call = api.delete_videoUrl(videoId,participent_id)

        // Retrofit runs the call in the background and reports to these callbacks.
        call?.enqueue(object : Callback<VideoUploadPojo> {
            // The row is already gone from the list, so a failed delete is shown.
            override fun onFailure(call: Call<VideoUploadPojo>, t: Throwable) {
                Toasty.normal(applicationContext, "Something went wrong!!", Toast.LENGTH_LONG).show()
            }

            override fun onResponse(call: Call<VideoUploadPojo>, response: retrofit2.Response<VideoUploadPojo>) {
                val reply = response.body()
                // A missing body shows the same toast as a failure. The list is redrawn in either
                // case.
                if (reply == null) Toasty.normal(applicationContext, "Something went wrong!!", Toast.LENGTH_LONG).show()



                notifyDataSetChanged()







            }
        })
    }




    /**
     * Each new holder re-assigns the shared realm field.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val mView = LayoutInflater.from(parent.context).inflate(R.layout.video_detail_rv_layout, parent, false)
        realm = Realm.getDefaultInstance()
        return ViewHolder(mView)

    }
    /**
     * The dialog is filled with the current title and URL so the user edits rather than retypes
     * them.
     */
    fun edit_video(videoId: Int,videotilte:String,videourl:String,){


        val  mDialogView =
            LayoutInflater.from(applicationContext).inflate(R.layout.video_dailog_layout, null)
        //AlertDialogBuilder
        val mBuilder = AlertDialog.Builder(applicationContext)
            .setView(mDialogView)

        //show dialog
        val  mAlertDialog = mBuilder.show()

        // The nullable cast means a layout without this button just leaves the dialog with no
        // submit action.
        val submitButton = mDialogView.findViewById(R.id.submit_video_url) as Button?



        val video_title = mDialogView.findViewById(R.id.enter_video_title) as TextInputEditText
        video_title.setText(videotilte)
        val video_url = mDialogView.findViewById(R.id.enter_video_url) as TextInputEditText
        video_url.setText(videourl)


        submitButton?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val entervideotitle = mDialogView.findViewById(R.id.enter_video_title) as TextInputEditText
                var title = entervideotitle.text.toString()
                val entervideourl = mDialogView.findViewById(R.id.enter_video_url) as TextInputEditText
                var url = entervideourl.text.toString()

                // Checks run in order. If both fields are filled, the URL must contain one of the
                // two YouTube prefixes. Otherwise only the first empty field is reported, so with
                // both empty only the title message appears.
                if(title.length>0&&url.length>0){

                    if(url.contains("https://www.youtube.com/")||url.contains("https://youtu.be/")){
                        // The dialog closes only on valid input. A non-YouTube URL sets an error
                        // on the field and keeps the dialog open.
                        mAlertDialog.dismiss()
                        submitVideoUrl(videoId,title,url)
                    }else{
                        entervideourl.error="Please Enter YouTube URL Only."
                    }

                }
                else if (title.length<=0) {
                    Toasty.error(applicationContext, "Please Enter Video Title", Toast.LENGTH_LONG)
                        .show()


                }
                else if (url.length<=0) {
                    Toasty.error(applicationContext, "Please Enter Video URL", Toast.LENGTH_LONG)
                        .show()


                }

            }
        })
    }
    /**
     * Sends the edit through upload_videoUrl with the existing video id, the new URL and title,
     * and participent_id as a string (null if the customer has none).
     */
    fun submitVideoUrl(videoId: Int, videotilte: String, videourl: String){

        val realm = Realm.getDefaultInstance()

        var customers = realm?.where(CustomerDetail::class.java)?.findAll()
        var participent_id = customers!!.get(0)?.participent_id
        realm.close()


            val api = APIClient.getClient().create(Api::class.java)
            val call = api.upload_videoUrl(videoId, videourl, participent_id?.toString(),videotilte)

            call?.enqueue(object : Callback<VideoUploadPojo> {
                override fun onFailure(call: Call<VideoUploadPojo>, t: Throwable) {
                    Toasty.normal(applicationContext, "Something went wrong!!", Toast.LENGTH_LONG)
                        .show()
                }

                override fun onResponse(
                    call: Call<VideoUploadPojo>,
                    response: retrofit2.Response<VideoUploadPojo>
                ) {
                    // Any response, even one without a body, makes a VideoActivity context reload
                    // its data. Any other context only redraws from the current items.
                    if (applicationContext is VideoActivity) {

                        applicationContext.getVideoDetail()
                    }
                    notifyDataSetChanged()



                }
            })

    }






    /**
     * Looks up the row's views once, when the holder is built, so binding only sets their content.
     */
    class ViewHolder(row: View) : RecyclerView.ViewHolder(row) {
        var testrvimage: ImageView? = null
        var edit_ic:ImageView?=null
        var delet_ic:ImageView?=null
        var icshare:ImageView?=null
        var icplay:ImageView?=null
        var iccopy:ImageView?=null
        var videourltitle:TextView?=null
        var videourltitl:TextView?=null
        init {
            testrvimage = row?.findViewById<ImageView>(R.id.test_rv_image)
            edit_ic = row?.findViewById<ImageView>(R.id.edit_ic)
            delet_ic = row?.findViewById<ImageView>(R.id.delet_ic)
            videourltitle = row?.findViewById<TextView>(R.id.video_url_title)
            videourltitl = row?.findViewById<TextView>(R.id.video_url_titl)
            icshare = row?.findViewById<ImageView>(R.id.ic_share)
            icplay = row?.findViewById<ImageView>(R.id.ic_play)
            iccopy = row?.findViewById<ImageView>(R.id.copy)
        }

    }



}
