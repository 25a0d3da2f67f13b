/*
 * Adapter that turns each stored card into a row. The row shows the card's url as text and loads
 * its longurl into an embedded WebView with JavaScript on. Three buttons act on the short url: one
 * shares it, one copies it and one opens it. The Realm instance is opened lazily in
 * onCreateViewHolder, which RecyclerView calls before any bind, so onBindViewHolder can use
 * realm!!. Each bind also reads all CustomerDetail records, and the share message is signed with
 * the first record's name. A nested WebViewClient keeps link navigation inside the row and toggles
 * the row's progress bar around each page load.
 */
package com.lorbevel.DigitalCard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.lorbevel.R
import com.lorbevel.RealmDB.ContentData
import com.lorbevel.RealmDB.CustomerDetail

import es.dmoral.toasty.Toasty

import io.realm.Realm
import io.realm.RealmResults

class Digitalcardadapter(

    private var items: RealmResults<com.lorbevel.RealmDB.DigitalCard>?,
    val applicationContext: Context

) : RecyclerView.Adapter<Digitalcardadapter.ViewHolder>() {

    var realm: Realm? = null
    var contentDatas: RealmResults<ContentData>? = null
    /**
     * The adapter must be built with non-null items; the activity assigns the query result before
     * constructing it.
     */
    override fun getItemCount(): Int = items!!.size

    override fun onBindViewHolder(holder: Digitalcardadapter.ViewHolder, position: Int) {

        val userDto = items?.get(position)


        // Queried on every bind, but read only inside the share listener below.
        val customerDetails = realm!!.where(CustomerDetail::class.java).findAll()



            holder.txtName?.text  =   userDto?.url
            // Clearing the cache and history stops a recycled row from keeping the previous card's
            // page or back stack.
            holder.webView?.clearCache(true)
            holder.webView?.clearHistory()


            if (userDto != null) {
                // Only longurl is rendered; url is what the row displays, shares, copies and
                // opens.
                userDto?.longurl?.let { holder.webView?.loadUrl(it) }
            }

              holder.webView?.settings?.javaScriptEnabled = true
              // A new client is made on each bind and captures this holder, so progress changes
              // reach the row now showing the card.
              holder.webView?.webViewClient = WebViewClient(applicationContext, holder, position)

                holder.share_url?.setOnClickListener(object: View.OnClickListener{
                override fun onClick(view: View?) {

                    var url = userDto?.url
                    // The sender is always the first customer record, whichever card is shared.
                    var senderName = customerDetails[0]?.name

                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND
                    shareIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        "\n " +
                                "    Hello,\n" +
                                "     \n" +
                                "To Know more about our provided services click on given link...\n" + url + " " +
                                "\n\nThanks & Regards\n" + senderName
                    )
                    // NEW_TASK lets startActivity run even when the given context is not an
                    // activity.
                    shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    shareIntent.type = "text/plain"
                    applicationContext.startActivity(shareIntent)
                }
            })

            holder.copy_url?.setOnClickListener(object: View.OnClickListener{
                override fun onClick(view: View?) {
                    var url = userDto?.url
                    val clipboard: ClipboardManager = applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // The short url goes onto the clipboard as plain text under the label text.
                    val clip = ClipData.newPlainText("text", url)
                    clipboard.setPrimaryClip(clip)
                    Toasty.info(applicationContext, "Text copied to clipboard", Toast.LENGTH_LONG).show()
                }

            })

              holder.view_url?.setOnClickListener(object: View.OnClickListener{
                override fun onClick(view: View?) {
                    var url = userDto?.url
                    // Hands the short url to any app that handles ACTION_VIEW for it.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    applicationContext.startActivity(intent)
                }

            })
        }


    override  fun onCreateViewHolder(parent: ViewGroup, viewType:Int): Digitalcardadapter.ViewHolder {

        var view = LayoutInflater.from(parent.context).inflate(R.layout.digtlcard_layout, parent, false)
        // Opened once and reused for all later rows and binds.
        if (realm == null) realm = Realm.getDefaultInstance()
        return ViewHolder(view)

    }

    /**
     * Looks up each row's views once when the row is inflated. Each field is nullable, so an id
     * missing from the layout gives null and the ?. calls skip that view.
     */
    class ViewHolder(row: View) : RecyclerView.ViewHolder(row) {

        var txtName: TextView? = row.findViewById(R.id.text_name)
        var webView: WebView? =row.findViewById(R.id.web_digital)
        var share_url: ImageView? = row.findViewById(R.id.share)
        var copy_url: ImageView? = row.findViewById(R.id.copy)
        var view_url: ImageView? = row.findViewById(R.id.view_url)
        var progress_Bar: ProgressBar? = row.findViewById(R.id.progressBar)



    }


    /**
     * Toggles the captured row's progress bar at page start and finish.
     */
    class WebViewClient(val applicationContext: Context,val holder:ViewHolder,val position: Int):
        android.webkit.WebViewClient(){
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)

            holder.progress_Bar?.visibility = View.VISIBLE
        }

        /**
         * Loading the url itself and returning true keeps clicked links inside this WebView rather
         * than passing them to another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true

        }
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)

            holder.progress_Bar?.visibility = View.GONE

        }

    }

}
