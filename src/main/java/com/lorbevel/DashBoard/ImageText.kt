/*
 * Builds the fixed tile lists used by the dashboard screens. Each call creates a new ArrayList, so
 * callers can change their copy without affecting later calls. getDashboardTiles gives eight
 * tiles, and DashBoardAdapter maps each one to a screen by its index. getMybusniss gives nine
 * business tiles in display order.
 */
package com.lorbevel.DashBoard

import com.lorbevel.R

class ImageText {



    companion object {
        /**
         * Order is significant: index 5, "E-Brochure", is the tile gated on a profile photo, and
         * index 7, "My Business", opens DashboardActivity. Inserting or removing a tile shifts
         * every later index and so changes the screen each later card opens.
         */
        fun getDashboardTiles(): ArrayList<Dashboarpojo> {

            val dashboarpojoArrayList = ArrayList<Dashboarpojo>()
            dashboarpojoArrayList.add(Dashboarpojo(R.drawable.ic_business_man, "Profile Upload"))
            dashboarpojoArrayList.add(Dashboarpojo(R.drawable.ic_borrow_, "Digital Card"))
            dashboarpojoArrayList.add(Dashboarpojo(R.drawable.ic_rate, "My Team"))
            dashboarpojoArrayList.add(Dashboarpojo(R.drawable.ic_gallery_, "Gallery"))
            dashboarpojoArrayList.add(Dashboarpojo(R.drawable.ic_add_video, "My Video"))
            dashboarpojoArrayList.add(Dashboarpojo(R.drawable.ic_design, "E-Brochure"))
            dashboarpojoArrayList.add(Dashboarpojo(R.drawable.ic_content_update,"Content Update"))
            dashboarpojoArrayList.add(Dashboarpojo(R.drawable.mybusiness,"My Business"))
            return dashboarpojoArrayList

        }

        fun getMybusniss(): ArrayList<Dashboarpojo> {

            val mybusinesslist = ArrayList<Dashboarpojo>()
            mybusinesslist.add(Dashboarpojo(R.drawable.ic_my_team, "My Agency"))
            mybusinesslist.add(Dashboarpojo(R.drawable.ic_my_target, "Team Target"))
            mybusinesslist.add(Dashboarpojo(R.drawable.ic_survey, "Prospect List"))
            mybusinesslist.add(Dashboarpojo(R.drawable.ic_team_forecast, "Business Forecast"))
            mybusinesslist.add(Dashboarpojo(R.drawable.ic_gift_list, "Birthday List"))
            mybusinesslist.add(Dashboarpojo(R.drawable.ic_team_agency, "Agency Expiry"))
            mybusinesslist.add(Dashboarpojo(R.drawable.ic_team_ranking, "Ranking List"))
            mybusinesslist.add(Dashboarpojo(R.drawable.ic_sms, "OTP Report"))
            mybusinesslist.add(Dashboarpojo(R.drawable.ic_daily_activity, "Daily Activity"))

            return mybusinesslist

        }
    }


}
