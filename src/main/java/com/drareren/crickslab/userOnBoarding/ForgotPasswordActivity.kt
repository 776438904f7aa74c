/*
 * Collects a phone number and country dialing code, asks the account presenter to start a password
 * reset for that number, and opens the code-login screen when the reply reports success. A user
 * map comes in through the "user" intent extra and pre-fills the phone field and code label. The
 * country picker updates that map, and the whole map is sent to the presenter and passed on to the
 * next screen. Country codes come from saved preferences or, when absent or empty, from the player
 * repository callback, and both the picker dialog and its search read that list. Location handling
 * can set the dialing code from the device's country by reverse geocoding a single fix.
 */
package com.drareren.crickslab.userOnBoarding

import android.Manifest
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import strings.StringUtil
import app.utils.AppUtils
import app.utils.NetworkUtils
import app.constants.AppConstants
import app.constants.AppPrefs
import app.adapters2.CountryCodeAdapter
import app.callbacks.PlayerCallback
import app.callbacks.UserPreferenceCallback
import app.network.AccountPresenter
import app.network.PlayerRepository
import app.location.ui.LocationActivity
import app.dialog.CustomAlertDialogBuilder
import extensions.EditTextUtil
import com.drareren.crickslab.Admin.Models.BattingBowlingType
import com.drareren.crickslab.Models.Cities
import com.drareren.crickslab.Models.Countries
import com.drareren.crickslab.Models.CountryCodes
import com.drareren.crickslab.Models.Player
import com.drareren.crickslab.Models.PlayerListParentResponse
import com.drareren.crickslab.Models.PlayerRole
import com.drareren.crickslab.Models.SquadListParentResponse
import com.drareren.crickslab.Models.TeamTypes
import com.drareren.crickslab.Models.User
import com.drareren.crickslab.Models.UserPreference
import com.drareren.crickslab.Models.UserTypes
import com.drareren.crickslab.R
import com.drareren.crickslab.Umpire.Activities.LoginWithCodeActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.io.IOException
import java.util.Locale

class ForgotPasswordActivity : LocationActivity() {
    /**
     * Shared state that moves between screens: the keys read and written here are "phone_number",
     * "country_code" and "country_id". The picker writes the country keys and submitPhoneNumber
     * writes the phone before sending.
     */
    private var userData = hashMapOf<String, Any>()
    private lateinit var tvPhoneCode: TextView
    private lateinit var countryCodesAdapter: CountryCodeAdapter
    /**
     * Dialing code of the current selection as it comes from the list or map. The label shows it
     * with a "+" prefix, except in selectCountryByName, which shows it unchanged.
     */
    private var countryCode: String? = ""
    private var countryIndex: Int = 1
    /**
     * Zero means no country chosen, and Continue refuses to submit while this is zero or below.
     * Only the intent map and the picker set it; selectCountryByName changes the code and label
     * but leaves this id alone.
     */
    private var selectedCountryId: Int = 0
    /**
     * Replaced by the saved list in initViews. The picker adapter is built from whatever list is
     * here at the moment the dialog opens.
     */
    private var countryCodes: List<CountryCodes>? = ArrayList<CountryCodes>()
    private var cities: ArrayList<Cities>? = null
    /**
     * Last known fix read in requestCurrentLocation. If it is still null when no provider is
     * enabled, the permission check is run.
     */
    private var lastLocation: Location? = null
    // Only the first location update is used to pick the country
    private var locationUpdatePending = true

    private lateinit var tilPhoneError: TextInputLayout
    private lateinit var tilPhone: TextInputLayout
    private lateinit var btnContinue: Button
    private lateinit var etPhone: TextInputEditText
    private lateinit var locationManager: LocationManager

    private val updateIntervalMs = 1000

    // Location permission
    private val locationPermissionRequestCode = 95
    /**
     * Set only by results for locationPermissionRequestCode (95), which is a different request
     * code from the 109 that requestCurrentLocation uses.
     */
    private var locationPermissionGranted = false
    /**
     * Passed with the app-settings intent in openAppSettings.
     */
    private val settingsRequestCode = 55

    /**
     * readUserFromIntent has to run before initViews, because initViews pre-fills the fields from
     * userData.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password_new)
        readUserFromIntent()
        initViews()
    }


    /**
     * Replaces the empty default map with the serialized map from the "user" extra, so the keys
     * checked in initViews come from the previous screen.
     */
    private fun readUserFromIntent() {
        if (intent != null) {
            userData = intent.getSerializableExtra("user") as HashMap<String, Any>
        }
    }

    /**
     * Binds views, pre-fills from userData, makes sure a country-code list exists, and wires the
     * back, text-change and Continue handlers.
     */
    private fun initViews() {
        tilPhoneError = findViewById(R.id.tilPhoneError)
        tilPhone = findViewById(R.id.tilPhone)
        etPhone = findViewById(R.id.etPhone)
        tvPhoneCode = findViewById(R.id.tvPhoneCode)
        btnContinue = findViewById(R.id.btnContinue)

        if (userData.isNotEmpty()) {
            if (userData.containsKey("phone_number"))
                // Setting the text here fires the TextWatcher only if it is already attached, and
                // it is attached further down, so a pre-filled number is not validated until the
                // user edits it.
                EditTextUtil.setText(etPhone, userData["phone_number"].toString())

            if (userData.containsKey("country_code")) {
                // An empty stored code is skipped, so the label keeps its layout default instead
                // of showing a bare "+".
                if (userData["country_code"].toString().isNotEmpty()) {
                    countryCode =
                        StringUtil.ensurePrefix(userData["country_code"].toString(), "+")
                    tvPhoneCode.text = countryCode
                }
            }
            if (userData.containsKey("country_id"))
                // The stored value must be an Int; a country id set by the picker is stored as
                // Int, so a map returned through this flow matches.
                selectedCountryId = userData["country_id"] as Int



        }

        // Fresh empty lists. countryCodes is overwritten a few lines below by the saved
        // preferences.
        countryCodes = ArrayList<CountryCodes>()
        cities = ArrayList<Cities>()


        findViewById<LinearLayout>(R.id.llCountryCode).setOnClickListener { v ->
            showCountryPickerDialog(true)
        }
        countryCodes = AppPrefs.loadCountryCodes(this)

        // A missing list and an empty saved list are handled the same way: both trigger a network
        // load, which fills countryCodes through onCountryCodesLoaded.
        if (countryCodes != null) {
            if (countryCodes!!.isEmpty()) {
                loadCountryCodes()
            }
        } else {
            loadCountryCodes()
        }
        findViewById<ImageView>(R.id.btn_toolbar_back).setOnClickListener { v -> onBackPressed() }
        etPhone.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                val phone = EditTextUtil.getText(etPhone)
                val value = EditTextUtil.getText(etPhone)
                // validatePhoneNumber runs first because it is an argument, so every keystroke
                // also enables or disables Continue before the field state is drawn.
                AppUtils.setFieldValidationStateLenient(this@ForgotPasswordActivity, value, etPhone,tilPhoneError, validatePhoneNumber(phone), "")
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })
        // Checks are ordered: a chosen country first, then connectivity. Without a network only a
        // message is logged and nothing is sent.
        btnContinue.setOnClickListener { v ->
            if (selectedCountryId <= 0) {
                showPhoneError(getString(R.string.error_msg_country_code))
                return@setOnClickListener
            }
            val phone = EditTextUtil.getText(etPhone)
            if (NetworkUtils.isConnected(this)) {
                submitPhoneNumber(phone)
            } else {
                AppUtils.logMessage(this, AppConstants.noInternetMessage)
            }
        }

    }

    /** Phone Number Country code List Screen*/

    private fun loadCountryCodes() {
        // The callback is registered on the repository singleton before the request is fired, so
        // the reply comes back here. Only the country-code and error replies act; the other
        // members are required by the interface.
        PlayerRepository.getInstance().setPlayerCallback(object : PlayerCallback {
            override fun onCountryCodesLoaded(resp: List<CountryCodes>) {
                // A picker that is already open keeps its old adapter list, because the adapter is
                // created only when the dialog is shown.
                countryCodes = resp
                hideProgress()
            }

            override fun onSquadsLoaded(resp: SquadListParentResponse) {

            }

            override fun onError(message: String) {
                hideProgress()
                // The reply may come after the user left; a finished screen can't show a dialog.
                if (!isFinishing)
                    AppUtils.showInfoDialog(this@ForgotPasswordActivity, message)

            }

            override fun onCountriesLoaded(resp: ArrayList<Countries>) {}

            override fun onPlayersLoaded(resp: PlayerListParentResponse) {

            }

            override fun onRolesLoaded(resp: ArrayList<PlayerRole>) {}

            override fun onBattingTypesLoaded(
                response: java.util.ArrayList<BattingBowlingType>,
                filtertype: Int
            ) {

            }

            override fun onPlayerUpdated(arg1: Int, response: Player) {

            }

            override fun onPlayerSaved(players: Player) {

            }

            override fun onNotice(resp: String) {}

            override fun onTeamTypesForId(arg1: Int, response: ArrayList<TeamTypes>) {

            }
        })
        // Fires the request; the result arrives later through the callback registered above.
        PlayerRepository.getInstance().getCountryCodes2()
    }

    /**
     * Builds a fresh dialog each time it is called. isPhoneCode picks the search hint and is
     * handed to the adapter to control how rows are shown.
     */
    fun showCountryPickerDialog(isPhoneCode: Boolean) {

        val alertDialog = Dialog(this)
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        alertDialog.setCancelable(true)
        alertDialog.setContentView(R.layout.countries_cities_list_popup)

        val list = alertDialog.findViewById<ListView>(R.id.list)
        val bottomLayout = alertDialog.findViewById<LinearLayout>(R.id.bottomLayout)
        bottomLayout.visibility = View.GONE
        val etSearch = alertDialog.findViewById<EditText>(R.id.etSearchCity)
        val heading = alertDialog.findViewById<TextView>(R.id.heading)
        etSearch.visibility = View.VISIBLE
        etSearch.hint = resources.getString(if (isPhoneCode) R.string.hint_search_country_code else R.string.hint_search_country)
        heading.visibility = View.GONE

        // The watcher is attached before countryCodesAdapter is assigned below. This works because
        // the watcher reads the field only when text changes, which happens after the dialog is
        // shown.
        attachCountrySearch(etSearch, false)

        countryCodesAdapter = CountryCodeAdapter(this, countryCodes, isPhoneCode)
        list!!.adapter = countryCodesAdapter
        // A pick updates the id, the code, the label and userData together, so Continue's check,
        // the request body and the next screen all see the same country.
        list.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val selectedCountry = countryCodesAdapter.getItem(position) as CountryCodes
            selectedCountryId = selectedCountry.id
            countryCode = selectedCountry.countryCode
            tvPhoneCode.setText(StringUtil.ensurePrefix(countryCode.toString(), "+"))
            userData["country_id"] = selectedCountryId
            userData["country_code"] = countryCode.toString()
            alertDialog.dismiss()
        };

        val colorDrawable = ColorDrawable(Color.TRANSPARENT)
        // The 20-pixel inset around a transparent background leaves a margin between the dialog
        // content and the window edges.
        val insetDrawable = InsetDrawable(colorDrawable, 20)
        alertDialog.window!!.setBackgroundDrawable(insetDrawable)
        alertDialog.show()

    }

    /**
     * The isCountryCode argument is not read; filtering always goes through countryCodesAdapter.
     */
    private fun attachCountrySearch(editText: EditText, isCountryCode: Boolean) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Deleting text resets the full list before filtering. For example, typing "ind"
                // and then deleting "d" reports before=1 and count=0, so all codes are restored
                // and then filtered by "in".
                if (count < before) {
                    countryCodesAdapter.showAllCountryCodes()
                }
                countryCodesAdapter.filter.filter(s.toString())
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    /** Location Changed Event Handling **/

    inner class LocationChangeListener : LocationListener {
        /**
         * locationUpdatePending makes this a one-shot: the first call clears it and does the
         * lookup, and every later call returns at once.
         */
        override fun onLocationChanged(loc: Location) {
            if (locationUpdatePending) {
                locationUpdatePending = false
            } else {
                return
            }
            val latitude = loc.latitude
            val longitude = loc.longitude
            // Country names come back in the default locale and are then matched
            // case-insensitively against the list's names in selectCountryByName.
            var gcd = Geocoder(baseContext, Locale.getDefault())
            val addresses: List<Address>
            try {
                // Asks for at most one address; a null result becomes an empty list, so the check
                // below covers both cases.
                addresses = gcd.getFromLocation(
                    latitude,
                    longitude, 1
                ) ?: emptyList()
                if (addresses.isNotEmpty() && addresses[0].countryName != null) {

                    val countryName: String = addresses[0].countryName
                    selectCountryByName(countryName)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        override fun onProviderDisabled(p0: String) {

        }

        override fun onProviderEnabled(p0: String) {

        }

        override fun onStatusChanged(
            provider: String, status: Int,
            extras: Bundle
        ) {
        }
    }

    /**
     * Linear scan in which the first name match wins. It changes only countryCode and the label,
     * shown without a "+" prefix, and leaves selectedCountryId and userData unchanged.
     */
    private fun selectCountryByName(countryName: String?) {
        if (countryName == null || countryCodes == null) {
            return;
        }
        for (index in countryCodes!!.indices) {
            val country = countryCodes!![index];
            if (StringUtil.equalsIgnoreCase(countryName, country.countryName, true)) {
                countryCode = country.countryCode

                tvPhoneCode.setText(countryCode)
                break;

            }
        }
    }

    /**
     * Without the fine-location permission it requests it with code 109, and
     * onRequestPermissionsResult calls this method again after a grant. With the permission, it
     * uses a cached fix if there is one, or else subscribes to updates.
     */
    private fun requestCurrentLocation() {
        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, permissions, 109)
        } else {
            val locationListener: LocationListener = LocationChangeListener()
            locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
            val isNetworkLocationEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            val isGpsLocationEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            // The network provider is preferred over GPS when both are enabled.
            if (isNetworkLocationEnabled) {
                lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            } else if (isGpsLocationEnabled) {
                lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            } else if (lastLocation == null) {
                checkLocationPermission(false)
            }
            // With a cached fix, geocoding runs at once and no listener is registered. This branch
            // mirrors the work done in LocationChangeListener.
            lastLocation?.let {
                val gcd = Geocoder(baseContext, Locale.getDefault())
                val addresses: List<Address>
                try {
                    addresses = gcd.getFromLocation(it.latitude, it.longitude, 1) ?: emptyList()
                    if (addresses.isNotEmpty() && addresses[0].countryName != null) {
                        val countryName: String = addresses[0].countryName
                        selectCountryByName(countryName)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } ?: run {
                // The listener uses zero time and distance thresholds, and its one-shot flag keeps
                // only the first update. If neither provider is enabled, nothing is registered.
                if (isNetworkLocationEnabled) {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0f, locationListener)
                } else if (isGpsLocationEnabled) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0f, locationListener)
                }
            }
        }
        // Runs on every path, including while the permission prompt is still open.
        hideProgress()
    }

    /**
     * The view callback is set on the presenter singleton before the request, so replies reach
     * this screen. The full userData map is sent, carrying the country id and code as well as the
     * phone.
     */
    private fun submitPhoneNumber(phone: String) {
        val presenter = AccountPresenter.getInstance()
        presenter.setView(object : UserPreferenceCallback {
            override fun onUserTypesLoaded(requestId: Int, resp: ArrayList<UserTypes>) {

            }

            override fun onUserError(reason: String) {

            }

            override fun onUserLoadedForId(requestId: Int, resp: User) {

            }

            override fun onStatusForId(requestId: Int, message: String, payload: Any?) {

            }

            override fun onPreferencesLoaded(resp: ArrayList<UserPreference>) {

            }

            // A raw response is only logged, and the user stays on this screen.
            override fun onWarning(rawResponse: String) {
                hideProgress()
                AppUtils.logMessage(this@ForgotPasswordActivity, rawResponse)
            }

            // Every message is shown as a toast, but only codes 200 and 201 move on to the login
            // screen.
            override fun onMessageForId(requestCode: Int, message: String) {
                hideProgress()
                AppUtils.showLongToast(this@ForgotPasswordActivity,message)
                if (requestCode == 200 || requestCode == 201) {
                    navigateToLoginDelayed()
                }
            }

            override fun onPreferenceFailure(message: String) {
                hideProgress()
                AppUtils.showInfoDialog(this@ForgotPasswordActivity, message)
            }
        })

        showProgress()
        userData["phone_number"] = phone
        presenter.forgotPasswordByPhone(userData)
    }


    /**
     * Has a side effect: Continue's enabled state follows the result of each validation.
     */
    private fun validatePhoneNumber(phone: String): Boolean {
        val isValid = AppUtils.validatePhoneField(this@ForgotPasswordActivity,phone, tilPhoneError, getString(R.string.phone_number))
        btnContinue.isEnabled = isValid
        return isValid
    }

    /**
     * Both layouts are marked invalid; only tilPhoneError gets the message text, while tilPhone
     * gets an empty one.
     */
    private fun showPhoneError(message: String?) {
        AppUtils.setFieldValidationStateLenient(this, message ?: "", etPhone, tilPhoneError, false, message)
        AppUtils.setFieldValidationStateLenient(this, message ?: "", etPhone, tilPhone, false, "")
    }

    private fun onCancelDialogClicked(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Choosing yes leads to a second dialog that explains the steps before opening settings.
     */
    private fun onEnableLocationConfirmed(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        showSettingsPrompt()
    }

    private fun showSettingsPrompt() {
        CustomAlertDialogBuilder(this)
            .setMessage("On Settings screen,tap on Permissions , then tap on Location to enable location access!")
            .setTitleLayoutVisibility(View.GONE)
            .setPositiveButtonResource(R.string.ok) { dialog, which -> openAppSettings(dialog, which)
            }
            .createDefaultDialog()
            .show()
    }

    /**
     * The "package" URI opens this app's own details page in system settings, where location
     * permission can be granted by hand.
     */
    private fun openAppSettings(dialog: DialogInterface, whichButton: Int) {
        dialog.dismiss()
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivityForResult(intent, settingsRequestCode)
    }

    /**
     * A zero delay still posts to the main looper, so the screen starts after the current callback
     * returns instead of inside it.
     */
    private fun navigateToLoginDelayed() {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            startLoginWithCodeActivity()
        }, 0)
    }

    /**
     * The map is passed on as the "user" extra, so the next screen receives the phone and country
     * just submitted.
     */
    private fun startLoginWithCodeActivity() {
        startActivity(Intent(this, LoginWithCodeActivity::class.java).apply {
            putExtra("user", this@ForgotPasswordActivity.userData)
        })
    }


    private fun showEnableLocationDialog() {
        CustomAlertDialogBuilder(this)
                .setMessage("Enable location access?")
                .setTitleLayoutVisibility(View.GONE)
                .setNegativeButtonResource(R.string.no) { dialog, which -> onCancelDialogClicked(dialog, which)
                }
                .setPositiveButtonResource(R.string.yes) { dialog, which -> onEnableLocationConfirmed(dialog, which)
                }
                .createDefaultDialog()
                .show()
    }

    /**
     * Code 109 retries requestCurrentLocation after a grant. Code 95 records the result; on a
     * denial where Android gives no rationale, as happens after the user chose not to be asked
     * again, it offers the route to settings.
     */
    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 109) {
            // An empty result array, as when the prompt is interrupted, counts as not granted, so
            // nothing happens for code 109.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestCurrentLocation()
            }
        } else if (requestCode == locationPermissionRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationPermissionGranted = true
                onLocationPermitted()
            } else {
                locationPermissionGranted = false
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    showEnableLocationDialog()
                }
            }
        }
    }

}
