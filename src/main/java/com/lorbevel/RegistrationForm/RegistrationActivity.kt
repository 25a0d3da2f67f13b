/*
 * Collects a user's registration details on one screen, checks them in a fixed order and posts
 * them, with device facts, to a server through the Retrofit Api service. onCreate binds the views
 * and the Api in initview, opens the default Realm, fills email and phone from the launching
 * intent, and wires the listeners. The designation spinner fills the designation text field,
 * typing in the branch-number and pincode fields starts server lookups that fill division, city
 * and state, and the save button runs getData, validates and calls registrationapi. Values move
 * through mutable fields: getData copies the form into them, getPhnoeDetail fills the device
 * fields, and the branch lookup sets branchid and divisionid, which registration later sends. The
 * three network methods share pDialog_Getting_data, and saveData writes server lists into Realm
 * tables inside transactions.
 */
package com.lorbevel.RegistrationForm

import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.DatePicker
import android.widget.Spinner
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.lorbevel.Model.CheckBranch
import com.lorbevel.Model.CheckMobileModel
import com.lorbevel.Model.CheckPin
import com.lorbevel.Model.RegistrationPojo
import com.lorbevel.Network.APIClient
import com.lorbevel.Network.Api
import com.lorbevel.R
import com.lorbevel.RealmDB.ContentData
import com.lorbevel.RealmDB.CustomerDetail
import com.lorbevel.RealmDB.CustomerDeviceDetail
import com.lorbevel.RealmDB.CustomerProductDetail
import com.lorbevel.RealmDB.DigitalCard
import com.lorbevel.RealmDB.ImageSlider
import com.lorbevel.Tool.Utils
import com.google.android.material.textfield.TextInputEditText

import es.dmoral.toasty.Toasty

import io.realm.Realm
import io.realm.RealmResults

import java.util.Calendar

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Screen that validates and submits the registration form; every view reference and value lives in
 * a mutable field so that listeners, callbacks and helper methods can share it.
 */
class RegistrationActivity : AppCompatActivity() {
    var btnsave: Button? = null

    /**
     * View references stay null until initview runs; the listeners in onCreate are attached only
     * after that call.
     */
    var edtname: TextInputEditText? = null
    var edtdesignation: TextInputEditText? = null
    var edtset_designation: TextInputEditText? = null
    var edtlic_branch_number: TextInputEditText? = null
    var edtdivision: TextInputEditText? = null
    var edtphone: TextInputEditText? = null
    var edtemail: TextInputEditText? = null
    var edtstate: TextInputEditText? = null
    var edtcity: TextInputEditText? = null
    var edtpincode: TextInputEditText? = null
    var edtdesignation_spinner: Spinner? = null
    var edtdob: TextInputEditText? = null

    val utils = Utils()
    /**
     * Trimmed copies of the form fields, refreshed by getData each time it runs, so they reflect
     * the form only as of the last call.
     */
    var name: String? = null
    var designation: String? = null
    var designation_spinner: String? = null
    var dob: String? = null

    var email: String? = null
    var phone: String? = null
    var lic_branch_number: String? = null
    var division: String? = null
    var pincode: String? = null
    var city: String? = null
    var state: String? = null
    var area_edt_pincode: String? = null
    /**
     * Date parts written by the date picker callback; mmYear starts at 0 until a date is chosen.
     */
    var mmDay: String? = null
    var mmMonth: String? = null
    var mmYear: Int = 0
    /**
     * Customer id taken from the "customer_id" intent extra and passed unchanged to the
     * registration request.
     */
    var custid: String? = null
    /**
     * Ids set only by a successful branch lookup; they stay null if no lookup succeeds and are
     * then sent as null.
     */
    var branchid: String? = null
    var divisionid: String? = null
    /**
     * Device facts filled by getPhnoeDetail, which runs before each branch lookup and each
     * registration request.
     */
    var android_id: String? = null
    var brand: String? = null
    var device_model: String? = null
    var mac: String? = null
    var device_version: String? = null
    var app_vr: String? = null
    var product_code: String? = null
    var licbrannumber: String? = null
    var otpid: String? = null
    /**
     * Default Realm instance opened by realmdb; saveData writes nothing while this is null.
     */
    var realm: Realm? = null
    /**
     * One dialog slot shared by all three network methods; each call replaces it with a new
     * dialog, so a callback hides whichever dialog the field holds when it runs.
     */
    var pDialog_Getting_data: ProgressDialog? = null
    var urls: Api? = null
    /**
     * Query results and row objects used as working variables inside saveData's transactions.
     */
    var customerDetails: RealmResults<CustomerDetail>? = null
    var customerDeviceDetails: RealmResults<CustomerDeviceDetail>? = null
    var customerProductDetails: RealmResults<CustomerProductDetail>? = null
    var digitalCards: RealmResults<DigitalCard>? = null
    var imageSliders: RealmResults<ImageSlider>? = null
    var customerDetail: CustomerDetail = CustomerDetail()
    var customerDeviceDetail: CustomerDeviceDetail = CustomerDeviceDetail()
    var customerProductDetail: CustomerProductDetail = CustomerProductDetail()
    var digitalCard: DigitalCard = DigitalCard()
    var imageSlider: ImageSlider = ImageSlider()
    var contentdatas: RealmResults<ContentData>? = null
    var contentdata: ContentData = ContentData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration)
        supportActionBar?.hide()
        utils.setSystemBarColor(this, android.R.color.white)
        utils.setSystemBarLight(this)
        // initview must run before the listeners below, because they dereference the views and the
        // Api service that it assigns.
        initview()
        realmdb()

        // Email and phone come from the launching intent when it has extras, so the user does not
        // retype them.
        if (intent.extras != null) {
            val extras = intent.extras!!
            custid = extras.getString("customer_id")
            phone = extras.getString("mobile_no")
            email = extras.getString("email_id")
        }
        edtemail!!.setText(email)
        edtphone!!.setText(phone)

        edtdesignation_spinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {

                // "Other" clears the designation text field and unlocks it for free text; the
                // match ignores case.
                if(findViewById<Spinner>(R.id.edt_designation).selectedItem.toString().equals("Other",true)){
                    edtset_designation?.setText("")
                    edtset_designation?.isEnabled = true
                }else if(findViewById<Spinner>(R.id.edt_designation).selectedItem.toString().equals("Select Designation",true)){
                    edtset_designation?.setText("")
                    edtset_designation?.isEnabled = false

                }else{
                    // Any other item copies its label into the locked field; validation reads
                    // designation from this field, not from the spinner.
                    edtset_designation?.setText(findViewById<Spinner>(R.id.edt_designation).selectedItem.toString())
                    edtset_designation?.isEnabled = false

                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        edtdob?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                var year :Int?= null
                var month :Int ?= null
                var day :Int? = null
                // The dialog opens on today's date, read from the device's default calendar.
                val c = Calendar.getInstance()
                year = c.get(Calendar.YEAR)
                month = c.get(Calendar.MONTH)
                day = c.get(Calendar.DAY_OF_MONTH)

                val datePickerDialog =
                    DatePickerDialog(this@RegistrationActivity, object : DatePickerDialog.OnDateSetListener {
                        override fun onDateSet(datePicker: DatePicker?, myear: Int, monthOfYear: Int, dayOfMonth: Int) {
                            mmYear = myear
                            // DatePicker months are zero-based, so one is added; choosing March
                            // gives monthOfYear 2 and mmMonth1 3.
                            val mmMonth1 = monthOfYear + 1

                            if (mmMonth1 < 10 && dayOfMonth < 10) {
                                mmMonth = "0$mmMonth1"
                                mmDay = "0$dayOfMonth"
                            } else {
                                mmMonth = mmMonth1.toString()
                            }
                            edtdob?.setText(""+dayOfMonth+"-"+mmMonth+"-"+myear)
                        }
                    },
                        year,
                        month,
                        day
                    )
                // No date in the future can be picked
                datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
                datePickerDialog.show()
            }
        })

        edtlic_branch_number?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                // The raw, untrimmed text is kept here on every change, and the branch lookup
                // sends this value.
                lic_branch_number = s.toString()

                // count is the number of characters inserted by this change, so 0 means a pure
                // deletion: division is cleared and no lookup runs. Typing or pasting one or more
                // characters sends a lookup, once per change.
                if (count == 0) {
                    edtdivision?.setText("")
                }
                else{
                    getBranchCodeData()
                }
            }
        })

        edtpincode?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                // Kept untrimmed for the pincode lookup; getPinCodeData sends this value, not the
                // trimmed pincode field.
                area_edt_pincode = s.toString()
                // A deletion (count 0) clears city and state; each insertion queries the server
                // again, so typing "560004" one digit at a time sends six lookups.
                if (count == 0) {
                    edtcity?.setText("")
                    edtstate?.setText("")
                }
                else{
                    getPinCodeData()
                }
            }
        })

        btnsave?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {

                // The fields are refreshed first, so each check below sees the current trimmed
                // form text.
                getData()
                // The checks run in order and stop at the first failure, so only one error toast
                // shows per tap; registration is sent only when every check passes.
                if (name!!.length <= 0 || name!!.isBlank()) {
                    Toasty.error(applicationContext, "Please Enter UserName", Toast.LENGTH_LONG)
                        .show()
                } else if (designation!!.isBlank() || designation!!.length <= 0) {
                    Toasty.error(applicationContext, "Please Select Designation", Toast.LENGTH_LONG)
                        .show()
                } else if (email!!.length <= 0 || email!!.isBlank()) {
                    Toasty.error(applicationContext, "Please Enter Email Address", Toast.LENGTH_LONG)
                        .show()
                } else if (!isEmailValid(email!!)) {
                    Toasty.error(applicationContext, "Invalid Email Address", Toast.LENGTH_LONG)
                        .show()
                } else if (phone!!.isBlank() || phone!!.length <= 0) {
                    Toasty.error(applicationContext, "Please Enter Mobile Number", Toast.LENGTH_LONG)
                        .show()
                } else if (edtphone!!.length() in 1..9) {
                    Toasty.error(applicationContext, "Invalid Mobile Number", Toast.LENGTH_LONG)
                        .show()
                } else if (dob!!.length <= 0 || dob!!.isBlank()) {
                    Toasty.error(applicationContext, "Please Enter DOB", Toast.LENGTH_LONG)
                        .show()
                } else if (licbrannumber!!.isBlank() || licbrannumber!!.length <= 0) {
                    Toasty.error(applicationContext, "Please Enter Lic Branch Number", Toast.LENGTH_LONG)
                        .show()
                } else if (division!!.length <= 0 || division!!.isBlank()) {
                    Toasty.error(applicationContext, "Please Enter Lic Branch Division", Toast.LENGTH_LONG)
                        .show()
                } else if (pincode!!.isBlank() || pincode!!.length <= 0) {
                    Toasty.error(applicationContext, "Please Enter Pincode", Toast.LENGTH_LONG)
                        .show()
                } else if (city!!.length <= 0 || city!!.isBlank()) {
                    Toasty.error(applicationContext, "Please Enter City", Toast.LENGTH_LONG)
                        .show()
                } else if (state!!.isBlank() || state!!.length <= 0) {
                    Toasty.error(applicationContext, "Please Enter State", Toast.LENGTH_LONG)
                        .show()
                }
                else{
                    // Device fields are passed as they stand at this moment; registrationapi then
                    // refreshes device_version, mac and product_code itself before building the
                    // request.
                    registrationapi(custid,name!!,phone!!,email!!,pincode!!,dob!!,lic_branch_number,designation!!,state!!,city!!,branchid,divisionid,android_id,brand,device_model)
                }
            }

        })

    }

    /**
     * Binds each view by id and builds the Api service from APIClient's Retrofit instance; urls
     * must be set before any lookup or registration call, since those dereference it with !!.
     */
    fun initview() {
        btnsave = findViewById(R.id.btn_save)
        edtcity = findViewById(R.id.edt_city)
        edtstate = findViewById(R.id.edt_state)
        edtdesignation = findViewById(R.id.edt_set_designation)
        edtname = findViewById(R.id.edt_name)
        edtdesignation_spinner = findViewById(R.id.edt_designation)
        edtdob = findViewById(R.id.edt_dob)
        edtemail = findViewById(R.id.edt_email)
        edtlic_branch_number = findViewById(R.id.edt_lic_branch_number)
        edtdivision = findViewById(R.id.edt_division)
        edtpincode = findViewById(R.id.edt_pincode)
        edtphone = findViewById(R.id.edt_phone)
        edtstate = findViewById(R.id.edt_state)
        edtcity = findViewById(R.id.edt_city)
        edtdivision = findViewById(R.id.edt_division)
        edtset_designation = findViewById(R.id.edt_set_designation)
        edtpincode = findViewById(R.id.edt_pincode)
        urls = APIClient.getClient().create(Api::class.java)

    }

    /**
     * Reads every form field into its String field, trimming surrounding spaces; the spinner's
     * current item is stored as text in designation_spinner.
     */
    fun getData() {
        name = edtname?.text.toString().trim()
        designation = edtset_designation?.text.toString().trim()
        designation_spinner = edtdesignation_spinner?.selectedItem.toString()
        email = edtemail?.text.toString().trim()
        phone = edtphone?.text.toString().trim()
        licbrannumber = edtlic_branch_number?.text.toString().trim()
        division = edtdivision?.text.toString().trim()
        pincode = edtpincode?.text.toString().trim()
        city = edtcity?.text.toString().trim()
        state = edtstate?.text.toString().trim()
        dob = edtdob?.text.toString().trim()
    }

    /**
     * Looks up city and state for the pincode typed so far, showing a cancellable spinner dialog
     * until the async call returns.
     */
    fun getPinCodeData() {
        getData()
        val call: Call<CheckPin>? = urls!!.getPinData(area_edt_pincode)
        pDialog_Getting_data = ProgressDialog(this)
        pDialog_Getting_data!!.setMessage("Getting Data...")
        pDialog_Getting_data!!.setIndeterminate(true)
        pDialog_Getting_data!!.setCanceledOnTouchOutside(false)
        pDialog_Getting_data!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        pDialog_Getting_data!!.setCancelable(true)
        pDialog_Getting_data!!.show()

        // Retrofit runs these callbacks on Android's main thread, so the view updates inside them
        // are made on the UI thread.
        call?.enqueue(object : Callback<CheckPin> {
            // A network or parse failure is only logged and the dialog hidden; city and state keep
            // their old text.
            override fun onFailure(call: Call<CheckPin>, t: Throwable) {
                Log.i("======", t.toString())
                pDialog_Getting_data!!.hide()
            }

            override fun onResponse(call: Call<CheckPin>, response: Response<CheckPin>) {
                val pin = response.body()
                pDialog_Getting_data!!.hide()

                // A null body, such as an error status, changes nothing. Fields are filled only
                // when success prints as "true" and message is exactly "Success", and then only
                // from the first result.
                if (pin != null) {

                    var success =pin.success
                    var message =pin.message
                    if(success.toString().equals("true") && message.equals("Success")) {
                        var data = pin.data
                        edtcity?.setText(data!![0].cityName)
                        edtstate?.setText(data!![0].stateName)
                    }

                }
            }
        })
    }

    /**
     * Looks up the division for the branch number typed so far and records the branch and division
     * ids that registration sends; the device fields are refreshed on each lookup.
     */
    fun getBranchCodeData() {
        getData()
        getPhnoeDetail()
        pDialog_Getting_data = ProgressDialog(this)
        pDialog_Getting_data!!.setMessage("Getting Data...")
        pDialog_Getting_data!!.setIndeterminate(true)
        pDialog_Getting_data!!.setCanceledOnTouchOutside(false)
        pDialog_Getting_data!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        pDialog_Getting_data!!.setCancelable(true)
        pDialog_Getting_data!!.show()
        val call: Call<CheckBranch>? =urls!!.getBranchData(lic_branch_number)

        call?.enqueue(object : Callback<CheckBranch> {
            override fun onFailure(call: Call<CheckBranch>, t: Throwable) {
                Log.i("-----",t.toString())
                pDialog_Getting_data!!.hide()
            }

            // body() can be null; the safe calls then make success null, its text "null" fails the
            // check and nothing is filled in.
            override fun onResponse(call: Call<CheckBranch>, response: Response<CheckBranch>) {
                val branch = response.body()
                var success =branch?.success
                var message =branch?.message
                pDialog_Getting_data!!.hide()
                // Both success as "true" and message exactly "Success" are needed; the first
                // element of data supplies the division text and both ids.
                if (success.toString().equals("true"))  {
                    if(message.equals("Success")) {
                        var data = branch?.data
                        edtdivision?.setText(data!![0].division)
                        branchid = data!![0].licbranchid.toString()
                        divisionid = data[0].licdivisionentryid.toString()
                    }
                }

            }
        })

    }

    /**
     * Sends the registration request; the form values come as parameters, while device_version,
     * mac and product_code are read from the fields just refreshed by getPhnoeDetail.
     */
    fun registrationapi(custid:String?,name:String,phone:String,email:String,pincode:String,dob:String,licBranchNumber:String?,designation:String,state:String,city:String,branchid:String?,divisionid:String?,androidId:String?,brand:String?,deviceModel:String?) {

        getPhnoeDetail()
        pDialog_Getting_data = ProgressDialog(this)
        pDialog_Getting_data!!.setMessage("Getting Data...")
        pDialog_Getting_data!!.setIndeterminate(true)
        pDialog_Getting_data!!.setCanceledOnTouchOutside(false)
        pDialog_Getting_data!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        pDialog_Getting_data!!.setCancelable(true)
        pDialog_Getting_data!!.show()
        val call: Call<RegistrationPojo>? = urls!!.registerData(custid,name,phone,email,pincode,dob,licBranchNumber,designation,state,city,branchid,divisionid,androidId,brand,deviceModel,device_version,mac,product_code)
        call?.enqueue(object : Callback<RegistrationPojo> {
            // A failed request only hides the dialog; no message is shown to the user.
            override fun onFailure(call: Call<RegistrationPojo>, t: Throwable) {
                pDialog_Getting_data!!.hide()
            }

            override fun onResponse(call: Call<RegistrationPojo>, response: Response<RegistrationPojo>) {
                val pojo = response.body()
                // success is compared as the string "true". A null body fails this check, and a
                // failed check shows the server's message when there is one.
                if (pojo?.success == "true") {
                    pDialog_Getting_data!!.hide()
                } else {
                    pDialog_Getting_data!!.hide()
                    if (pojo?.message != null) Toasty.error(applicationContext, pojo.message!!, Toast.LENGTH_LONG).show()
                }
            }
        })
    }

    /**
     * Copies server lists into local Realm tables, each inside its own transaction, so a failure
     * inside one transaction leaves the earlier ones committed.
     */
    fun saveData(data: List<CheckMobileModel.Data>,data1: List<CheckMobileModel.Data1>,data2: List<CheckMobileModel.Data2>,data3: List<CheckMobileModel.Data3>,data4: List<CheckMobileModel.Data4>) {

        if (realm != null) {
            realm!!.executeTransaction(object : Realm.Transaction {
                override fun execute(realm: Realm) {
                    // An empty list leaves the stored customer row as it was; otherwise every
                    // CustomerDetail row is deleted and one new row is built from the first
                    // element only.
                    if (!data.isEmpty()) {
                        customerDetails = realm.where(CustomerDetail::class.java).findAll()
                        customerDetails!!.deleteAllFromRealm()
                        customerDetail = realm.createObject(CustomerDetail::class.java)
                        customerDetail.participent_id = data.get(0).participent_id
                        customerDetail.name = data.get(0).name
                        customerDetail.mobile = data.get(0).mobile
                        customerDetail.emailid = data.get(0).emailid
                        customerDetail.batchid = data.get(0).batchid
                        customerDetail.imeino = data.get(0).imeino
                        customerDetail.model = data.get(0).model
                        customerDetail.brand = data.get(0).brand
                        customerDetail.android = data.get(0).android
                        customerDetail.otp = data.get(0).otp
                        customerDetail.otp_ganratetime = data.get(0).otp_ganratetime
                        customerDetail.otp_endtime = data.get(0).otp_endtime
                        customerDetail.otpactive = data.get(0).otpactive
                        customerDetail.efrom = data.get(0).efrom
                        customerDetail.isactive = data.get(0).isactive
                        customerDetail.edate = data.get(0).edate
                        customerDetail.auth_key = data.get(0).auth_key
                        customerDetail.end_date = data.get(0).end_date
                        customerDetail.batchid1 = data.get(0).batchid1
                        customerDetail.batchname = data.get(0).batchname
                        customerDetail.location = data.get(0).location
                        customerDetail.startdate = data.get(0).startdate
                        customerDetail.enddate = data.get(0).enddate
                        customerDetail.efrom1 = data.get(0).efrom1
                        customerDetail.edate1 = data.get(0).edate1
                        customerDetail.isactive1 = data.get(0).isactive1
                        customerDetail.batchtype = data.get(0).batchtype
                    }

                }
            })
        }

        if (realm != null) {
            realm!!.executeTransaction(object : Realm.Transaction {
                override fun execute(realm: Realm) {
                }
            })
        }

        if (realm != null) {
            realm!!.executeTransaction(object : Realm.Transaction {
                override fun execute(realm: Realm) {
                    // An empty data1 list leaves the stored cards as they are; the loop writes
                    // each element's fields into a new DigitalCard row.
                    if (!data1.isEmpty()) {
                        for (i in data1.indices) {
                            digitalCards = realm.where(DigitalCard::class.java).findAll()
                            digitalCards!!.deleteAllFromRealm()
                            digitalCard = realm.createObject(DigitalCard::class.java)
                            digitalCard.url = data1.get(i).url
                            digitalCard.urlid = data1.get(i).urlid
                            digitalCard.longurl = data1.get(i).longurl
                            digitalCard.auth_key = data1.get(i).authKey
                            digitalCard.createdon = data1.get(i).createdon
                            digitalCard.tempid = data1.get(i).tempid
                            digitalCard.customerid = data1.get(i).customerid
                        }

                    }

                }
            })
        }

        if (realm != null) {
            realm!!.executeTransaction(object : Realm.Transaction {
                override fun execute(realm: Realm) {
                    if (!data3.isEmpty()) {
                        contentdatas = realm.where(ContentData::class.java).findAll()
                        contentdatas!!.deleteAllFromRealm()
                        for (i in data2.indices) {
                            contentdata = realm.createObject(ContentData::class.java)
                            contentdata.to_date = data2.get(i).to_date
                            contentdata.content_id = data2.get(i).content_id
                            contentdata.parent_id = data2.get(i).parent_id
                            contentdata.sub_menu_id = data2.get(i).sub_menu_id
                            contentdata.heading_name = data2.get(i).heading_name
                            contentdata.heading_description = data2.get(i).heading_description
                            contentdata.content_type = data2.get(i).content_type
                            contentdata.file_type = data2.get(i).file_type
                            contentdata.content_status = data2.get(i).content_status
                            contentdata.demo_version = data2.get(i).demo_version
                            contentdata.license_version = data2.get(i).license_version
                            contentdata.article_source = data2.get(i).article_source
                            contentdata.article_date = data2.get(i).article_date
                            contentdata.language = data2.get(i).language
                            contentdata.color = data2.get(i).color
                            contentdata.concat = data2.get(i).concat
                            contentdata.publishdate = data2.get(i).publishdate
                            contentdata.enddate = data2.get(i).enddate
                            contentdata.eventid = data2.get(i).eventid
                            contentdata.action = data2.get(i).action
                            contentdata.edate = data2.get(i).edate
                        }
                    }

                }
            })
        }

        if (realm != null) {
            realm!!.executeTransaction(object : Realm.Transaction {
                override fun execute(realm: Realm) {
                }
            })
        }

    }

    fun isEmailValid(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()

    }

    /**
     * Fills the device fields for requests: ANDROID_ID from secure settings, manufacturer, model
     * and OS release from Build, and fixed literal strings for mac, app_vr and product_code.
     */
    fun getPhnoeDetail(){
        android_id= Settings.Secure.getString(applicationContext.getContentResolver(), Settings.Secure.ANDROID_ID)
        brand= Build.MANUFACTURER
        device_model= Build.MODEL
        mac="02:00:00:00:00:00"
        device_version= Build.VERSION.RELEASE
        app_vr="2.6"
        product_code="125"

    }

    /**
     * Opens the default Realm configuration for this thread; saveData checks this field and does
     * nothing when it is null.
     */
    fun realmdb() {
        realm = Realm.getDefaultInstance()
    }
}
