/*
 * Shows each Dashboarpojo as a card with its title and icon. Tapping a card opens a screen chosen
 * by the card's position, with a slide-left transition and a long toast of the tile's name. A
 * default Realm instance is opened in the first onCreateViewHolder call and shared by all holders.
 * The E-Brochure tap queries the first stored CustomerDetail from it and, when no profile image is
 * found, shows a dialog that leads to the profile screen instead. Positions above 7 have no
 * action.
 */
package com.lorbevel.DashBoard

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.blogspot.atifsoftwares.animatoolib.Animatoo
import com.lorbevel.DigitalCard.DigitalCard
import com.lorbevel.Gallery.GalleryActivity
import com.lorbevel.MyBusnessActivity.DashBoard.DashboardActivity
import com.lorbevel.ProfileUpload.ProfileActivity
import com.lorbevel.R
import com.lorbevel.RealmDB.CustomerDetail
import com.lorbevel.TabActivity.TabActivityImage
import com.lorbevel.Testimonial.TestimonialActivity
import com.lorbevel.Video.VideoActivity
import com.lorbevel.WebviewContentActivity
import es.dmoral.toasty.Toasty
import io.realm.Realm

/**
 * Each card's destination is chosen by its index, so the order of tiles must match
 * the position checks in onBindViewHolder. ImageText.getDashboardTiles supplies that order.
 */
class DashBoardAdapter(val context: Context, val tiles: ArrayList<Dashboarpojo>) : RecyclerView.Adapter<DashBoardAdapter.ViewHolder>() {
    /**
     * Stays null until the first holder is created; click handlers only run on bound holders,
     * which always come from onCreateViewHolder, so the realm!! in the brochure branch finds it
     * set.
     */
    var realm: Realm? = null

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The title view is nullable and set with a safe call. The image and card are declared
         * non-null, so a layout missing either id throws when the holder is built.
         */
        val txtTitle: TextView? = itemView.findViewById(R.id.appOSTitle_txtVw)
        val image: ImageView = itemView.findViewById(R.id.appOS_imageVw)
        val dashcard : CardView =itemView.findViewById(R.id.dash_card)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the item view itself; passing the parent
        // only supplies its layout params.
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.dashboard_rv_layout, viewGroup, false)
        if (realm == null) realm = Realm.getDefaultInstance()
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.txtTitle?.text = tiles[position].codeName
        // Dashboarpojo's constructor always stores a non-null Int here, so the !! fails only if
        // imgResId is later set to null.
        viewHolder.image.setImageResource(tiles[position].imgResId!!)
        // The position captured here is the one at bind time; each rebind replaces the listener,
        // so a recycled card gets its new position.
        viewHolder.dashcard.setOnClickListener {
            if (position==0)
            {
                val intent = Intent(context, ProfileActivity::class.java)
                context.startActivity(intent)
                Animatoo.animateSlideLeft(context)
                Toasty.normal(context, tiles[position].codeName, Toast.LENGTH_LONG).show()
            } else if(position ==1){
                val intent = Intent(context, DigitalCard::class.java)
                context.startActivity(intent)
                Animatoo.animateSlideLeft(context)
                Toasty.normal(context, tiles[position].codeName, Toast.LENGTH_LONG).show()
            } else if(position ==2){
              val intent = Intent(context, TestimonialActivity::class.java)
                context.startActivity(intent)
                Animatoo.animateSlideLeft(context)
                Toasty.normal(context, tiles[position].codeName, Toast.LENGTH_LONG).show()
            } else if(position ==3) {
                val intent = Intent(context, GalleryActivity::class.java)
                context.startActivity(intent)
                Animatoo.animateSlideLeft(context)
                Toasty.normal(context, tiles[position].codeName, Toast.LENGTH_LONG).show()

            }
            else if(position ==4) {
                val intent = Intent(context, VideoActivity::class.java)
                context.startActivity(intent)
                Animatoo.animateSlideLeft(context)
                Toasty.normal(context, tiles[position].codeName, Toast.LENGTH_LONG).show()

            }
            else if(position ==5) {
                // The brochure screen needs a profile photo; otherwise send the user to the profile screen
                    val customerDetail = realm!!.where(CustomerDetail::class.java).findAll()
                    // firstOrNull returns null on an empty table. A missing customer and a
                    // customer without a profileImage both make the check below true; for example,
                    // a fresh install with no CustomerDetail rows shows the dialog.
                    val customer = customerDetail.firstOrNull()
                if(customer?.profileImage==null)
                {
                    val alertDialog = AlertDialog.Builder(context)
                    alertDialog.setMessage("Please Update Your Profile Photo First")
                    // Back presses and outside taps cannot dismiss the dialog, so Ok, which opens
                    // the profile screen, is the only way out; no toast is shown on this path.
                    alertDialog.setCancelable(false)
                    alertDialog.setPositiveButton("Ok", DialogInterface.OnClickListener{dialog, which ->
                        val intent = Intent(context, ProfileActivity::class.java)
                        context.startActivity(intent)
                        Animatoo.animateSlideLeft(context)
                    })
                    alertDialog.show()
                }
                else{
                    val intent = Intent(context, TabActivityImage::class.java)
                    context.startActivity(intent)
                    Animatoo.animateSlideLeft(context)
                    Toasty.normal(context, tiles[position].codeName, Toast.LENGTH_LONG).show()
                }




            }
            else if(position ==6) {
                val intent = Intent(context, WebviewContentActivity::class.java)
                context.startActivity(intent)
                Animatoo.animateSlideLeft(context)
                Toasty.normal(context, tiles[position].codeName, Toast.LENGTH_LONG).show()



            }else if(position ==7) {
                val intent = Intent(context, DashboardActivity::class.java)
                context.startActivity(intent)
                Animatoo.animateSlideLeft(context)
                Toasty.normal(context, tiles[position].codeName, Toast.LENGTH_LONG).show()



            }

            }

        }


    private fun profil_photo()
    {
    }

    /**
     * With getDashboardTiles this is 8, which covers exactly the positions 0 to 7 handled above.
     */
    override fun getItemCount(): Int {
        return tiles.size
    }

}
