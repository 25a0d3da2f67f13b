/*
 * Shows ContentData records as cards in a RecyclerView, each with an image loaded by Glide from
 * the record's concat value and with the name and mobile number of a stored CustomerDetail, both
 * tinted with the record's color. Each bind opens the default Realm and reads every CustomerDetail
 * row, keeping the values of the last one. Tapping the pdf icon starts DownloadAndSaveImageTask,
 * which fetches the same image off the main thread and writes it as a JPEG into the app's private
 * Images directory. The share and copy icons send fixed text through an ACTION_SEND intent or the
 * clipboard.
 */
package com.lorbevel.ImageEditor

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.AsyncTask
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions
import com.lorbevel.R
import com.lorbevel.RealmDB.ContentData
import com.lorbevel.RealmDB.CustomerDetail
import es.dmoral.toasty.Toasty
import io.realm.Realm
import io.realm.RealmResults
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.lang.ref.WeakReference

/**
 * items is nullable, but getItemCount dereferences it with !!, so it must be set before the
 * RecyclerView first asks for the count.
 */
class ImagetopdfAdapter(private var items: RealmResults<ContentData>?,val applicationContext: Context):
    RecyclerView.Adapter<ImagetopdfAdapter.ViewHolder>() {
    var customerDetail: RealmResults<CustomerDetail>? = null
    var realm: Realm? = null
     var source1: Uri? = null

    override fun getItemCount(): Int {
        return items!!.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val listData: ContentData? = items?.get(position)
        // Runs on every bind, so the field always holds the instance opened by the latest bind.
        realm = Realm.getDefaultInstance()
var mName:String?=null
var mNumber:String?=null

        // The last stored customer supplies the name and number shown on the card
        val results = realm!!.where(CustomerDetail::class.java).findAll()
        // Each pass overwrites both values. With zero CustomerDetail rows both stay null, and the
        // TextViews below are set to null, which shows no text.
        for (i in 0 until results.size){
            mName = results[i]?.name
            mNumber = results[i]?.mobile

        }
        viewHolder.content_imag?.apply {
            Glide.with(applicationContext).load(listData?.concat).into(this)
        }
        viewHolder.name_txt?.text = mName
        // parseColor takes forms such as "#RRGGBB", so "#FF0000" turns both the number and the
        // name red.
        viewHolder.number_text?.setTextColor(Color.parseColor(listData?.color))
        viewHolder.name_txt?.setTextColor(Color.parseColor(listData?.color))
        viewHolder.number_text?.text = mNumber


        viewHolder.iv_pdf?.setOnClickListener {
            // A new task is built on every click because an AsyncTask instance can be executed
            // only once.
            DownloadAndSaveImageTask(applicationContext).execute(listData?.concat)
        }
        viewHolder.share_url?.setOnClickListener {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            val url = "\"$\"url\"\""
            val title = "$\"Blank"
            sendIntent.putExtra(
                Intent.EXTRA_TEXT,
                "\n" + "     Hello,\n" + "     \n" +
                        "     To Know more about our provided services click on given link..." + url + "\n" + "     \n" +
                        "     Thanks & Regards\n" + "     " + title
            )
            // The intent is started from the context passed to the constructor rather than from an
            // Activity, so it asks Android to start it in a new task.
            sendIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            sendIntent.type = "text/plain"
            applicationContext.startActivity(sendIntent)
        }
        viewHolder.copy_url?.setOnClickListener {
            val clipboard = applicationContext
                .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val text = "url"
            val clip = ClipData.newPlainText("text", text)
            clipboard.setPrimaryClip(clip)
            Toasty.info(
                applicationContext, "Text copied to clipboard", Toasty.LENGTH_LONG
            ).show()
        }
        viewHolder.view_url?.setOnClickListener {

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.content_layout, parent, false)

        return ViewHolder(view)
    }

    class DownloadAndSaveImageTask(context: Context) :
        AsyncTask<String?, Unit, Unit>() {
        var mContext: WeakReference<Context>

        override fun doInBackground(vararg sUrl: String?) {
            val imageUrl = sUrl[0]
            // With a 100-pixel target and CENTER_INSIDE, the image is shrunk to fit inside 100x100
            // and keeps its aspect ratio: a 400x200 source becomes 100x50. Both caches are
            // skipped, so every click loads the image from its source again.
            val requestOptions: RequestOptions = RequestOptions()
                .override(100)
                .downsample(DownsampleStrategy.CENTER_INSIDE)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
            // If the Context has already been garbage-collected, the task ends without loading or
            // saving anything.
            val context: Context? = mContext.get()
            if (context != null) {
                try {
                    // get() blocks until the image is loaded, which is allowed here because
                    // doInBackground runs off the main thread; a failed load throws into the catch.
                    val bitmap = Glide.with(context)
                        .asBitmap()
                        .load(imageUrl)
                        .apply(requestOptions)
                        .submit()
                        .get()

                    // Every download is written to the same img.jpg, so each save replaces the
                    // previous one.
                    val path = File(context.getDir("Images", Context.MODE_PRIVATE), "img.jpg")
                    val stream: OutputStream = FileOutputStream(path)
                    // 85 is the JPEG quality on Glide's 0 to 100 scale, trading some detail for a
                    // smaller file.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream)
                    stream.flush()
                    stream.close()

                    Log.i("ImageSaver", "Image saved.")
                } catch (e: Exception) {
                    Log.i("ImageSaver", "Failed to save image.")
                }
            }
        }

        override fun onPostExecute(result: Unit) {
            super.onPostExecute(result)
        }

        init {
            // The WeakReference lets the Context be freed while the download is still running.
            mContext = WeakReference<Context>(context)
        }
    }

    /**
     * Each row's views are looked up once, here, and onBindViewHolder then reuses them for every
     * item bound to this holder.
     */
    class ViewHolder(row: View) :
        RecyclerView.ViewHolder(row) {
        var txtName = row.findViewById<TextView>(R.id.text_name)
        var content_imag = row.findViewById<ImageView>(R.id.content_imag)
        var share_url = row.findViewById<ImageView>(R.id.share)
        var copy_url = row.findViewById<ImageView>(R.id.copy)
        var view_url = row.findViewById<ImageView>(R.id.view_url)
        var iv_pdf =row.findViewById<ImageView>(R.id.iv_pdf)
        var number_text = row.findViewById<TextView>(R.id.number_text)
        var name_txt = row.findViewById<TextView>(R.id.name_txt)
    }
}
