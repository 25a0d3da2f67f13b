/*
 * Turns the server's reply to the mobile-number check into the next login step. A failed call or
 * an unsuccessful response only dismisses the activity's progress dialog. Otherwise the first
 * dataList entry, if there is one, fills MOBILE, emailaddres and cutId, and the reply's message
 * text chooses the path. Each path saves the five data lists through saveData, opens registration
 * or the dashboard, starts OTP verification, or shows a dialog whose button listeners get this
 * callback and reach the screen through its activity property. Every path dismisses
 * pDialog_Getting_data with !!, so the activity must create it before the request.
 */
package com.lorbevel.Login

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.blogspot.atifsoftwares.animatoolib.Animatoo
import com.lorbevel.DashBoard.DashBoard
import com.lorbevel.Model.CheckMobileModel
import com.lorbevel.R
import com.lorbevel.RegistrationForm.RegistrationActivity
import com.google.android.material.textfield.TextInputEditText
import es.dmoral.toasty.Toasty
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * activity is public so the dialog and image listeners built with this callback can call back into
 * the login screen.
 */
internal class CheckMobileCallback(val activity: LoginActivity) : Callback<CheckMobileModel> {
    override fun onFailure(call: Call<CheckMobileModel>, t: Throwable) {
        // Only logs the throwable under a fixed tag; the user sees no message.
        Log.i("===============", t.toString())
        activity.pDialog_Getting_data!!.dismiss()
    }

    override fun onResponse(
        call: Call<CheckMobileModel>,
        response: Response<CheckMobileModel>
    ) {
        val model = response.body()
        // In the when below, Kotlin's null-safe String?.equals makes a null message match no case,
        // so it reaches the final dialog.
        val message = model?.message

        // A response that isn't successful only dismisses the progress dialog, as a failed request
        // does.
        if (response.isSuccessful) {
            val status = model!!.status
            val dataList = model.dataList
            val dataList1 = model.dataList1
            val dataList2 = model.dataList2
            val dataList3 = model.dataList3
            val dataList4 = model.dataList4

            // An empty dataList sets only cutId, leaving MOBILE and emailaddres with whatever
            // values they already held.
            if (dataList.isEmpty()) {
                activity.cutId = 0
            } else {
                activity.apply {
                    MOBILE = dataList[0].mobile
                    emailaddres = dataList[0].emailid
                    cutId = dataList[0].participent_id
                }
            }

            when {
                // Messages are compared exactly and case-sensitively, so any other wording, even a
                // change of case, lands in the else dialog.
                message.equals("New User") -> {
                    when {
                        // When status_one_run is "2" the user is only stored or sent to
                        // registration; any other value goes through email entry and OTP.
                        activity.status_one_run.equals("2") -> {
                            when {
                                dataList.isNotEmpty() -> {
                                    activity.saveData(dataList, dataList1, dataList2, dataList3, dataList4)
                                    activity.pDialog_Getting_data!!.dismiss()
                                }
                                else -> {
                                    activity.pDialog_Getting_data!!.dismiss()
                                    // An empty dataList opens RegistrationActivity without
                                    // finishing this activity, so Back returns to login.
                                    activity.startActivity(Intent(activity.applicationContext, RegistrationActivity::class.java))
                                }
                            }
                        }
                        else -> {
                            activity.pDialog_Getting_data!!.dismiss()
                            // The email field is revealed and read in the same pass, so a field
                            // the user has not filled yet produces the empty-address toast.
                            activity.email_layout?.visibility = View.VISIBLE
                            // This replaces the email copied from dataList above with whatever the
                            // field holds.
                            activity.emailaddres = activity.findViewById<TextInputEditText>(R.id.email_address).text.toString()
                            when {
                                activity.findViewById<TextInputEditText>(R.id.email_address).text.toString().isEmpty() -> {
                                    Toasty.error(
                                        activity.applicationContext, "Please Enter Valid Email Address", Toast.LENGTH_LONG
                                    ).show()
                                }
                                // The !! holds because emailaddres was just set from the field's
                                // non-null text.
                                activity.isEmailValid(activity.emailaddres!!) -> {
                                    activity.pDialog_Getting_data!!.dismiss()
                                    // The id of the first entry, or 0 when the server sent none.
                                    activity.participent_id = activity.cutId
                                    activity.verifyOtp()
                                }
                                else -> {
                                    activity.pDialog_Getting_data!!.dismiss()
                                    Toasty.error(
                                        activity.applicationContext, "Invalid Email Address", Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                        }
                    }
                }
                // Success saves all five lists, opens DashBoard with a slide-left animation and
                // finishes login, so Back does not return here.
                message.equals("Success") -> {
                    activity.saveData(
                        dataList, dataList1, dataList2, dataList3, dataList4
                    )
                    activity.pDialog_Getting_data!!.dismiss()
                    val intent = Intent(activity.applicationContext, DashBoard::class.java)
                    activity.startActivity(intent)
                    Animatoo.animateSlideLeft(activity)
                    activity.finish()
                }
                message.equals("Device Not Match") -> {
                    // ser_otp is set before the status check, so it stays "3" even if the user
                    // answers No.
                    activity.ser_otp = "3"
                    when {
                        // The Yes listener reads model.dataList[0], so this path expects the
                        // server to send at least one entry.
                        activity.status_one_run.equals("1") -> {
                            activity.pDialog_Getting_data!!.dismiss()
                            val builder = AlertDialog.Builder(activity)
                            builder.setMessage("Are You Sure You Want To change Devices?")
                            builder.setPositiveButton(
                                "Yes", ChangeDeviceClickListener(this@CheckMobileCallback,model)
                            )
                            builder.setNegativeButton("NO", CancelChangeDeviceClickListener)
                            builder.show()
                        }
                        else -> {
                            // For any status_one_run other than "1" the data is stored without
                            // asking, and the screen is left open.
                            activity.saveData(
                                dataList, dataList1, dataList2, dataList3, dataList4
                            )
                            activity.pDialog_Getting_data!!.dismiss()
                        }
                    }
                }
                // The expiry, batch-wait and user-not-found cases each show the server text in a
                // dialog whose Ok button finishes the activity.
                message.equals("Your Application Expire") -> {
                    activity.pDialog_Getting_data!!.dismiss()
                    val builder = AlertDialog.Builder(activity)
                    builder.setMessage(message)
                    builder.setPositiveButton("Ok", ExpiredOkListener(this@CheckMobileCallback))
                    builder.show()
                }
                message.equals("Please Wait For Batch Start") -> {
                    activity.pDialog_Getting_data!!.dismiss()
                    val builder = AlertDialog.Builder(activity)
                    builder.setMessage(message)
                    builder.setPositiveButton("Ok", BatchWaitOkListener(this@CheckMobileCallback))
                    builder.show()
                }
                message.equals("Please Register First Bimagyan Plus Application") -> {
                    activity.pDialog_Getting_data!!.dismiss()
                    // The !! holds because message has just equalled a literal.
                    activity.openApp(message!!)
                }
                message.equals("User Not Found") -> {
                    activity.pDialog_Getting_data!!.dismiss()
                    val builder = AlertDialog.Builder(activity)
                    builder.setMessage(message)
                    builder.setPositiveButton("Ok", UserNotFoundOkListener(this@CheckMobileCallback))
                    builder.show()
                }
                else -> {
                    // Unrecognised messages get the same dialog shape, and Ok likewise finishes
                    // the activity.
                    activity.pDialog_Getting_data!!.dismiss()
                    val builder = AlertDialog.Builder(activity)
                    builder.setMessage(message)
                    builder.setPositiveButton("Ok", DefaultOkListener(this@CheckMobileCallback))
                    builder.show()
                }
            }
        } else {
            activity.pDialog_Getting_data!!.dismiss()
        }
    }
}
