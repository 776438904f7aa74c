/*
 * Runs the login screen, where the user signs in with either an email or a phone number plus a
 * password. Selecting a tab sets emailMode, which decides which field is shown and validated and
 * which keys go into the login request. The country-code popup sets countryCode and
 * selectedCountryId, which the phone login and the forgot-password screen both read. Country codes
 * come from AppPrefs and are fetched through PlayerRepository only when none are stored. The
 * AccountPresenter callback then either stores the user and leaves the screen, or shows a dialog
 * that opens LoginWithCodeActivity.
 */
package com.drareren.crickslab.userOnBoarding

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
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

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout

import strings.StringUtil

import app.utils.AppUtils
import app.utils.NetworkUtils

import com.drareren.crickslab.R
import com.drareren.crickslab.Admin.Models.BattingBowlingType
import com.drareren.crickslab.Application.AppController
import com.drareren.crickslab.Models.Cities
import com.drareren.crickslab.Models.Countries
import com.drareren.crickslab.Models.CountryCodes
import com.drareren.crickslab.Models.GeoResponse
import com.drareren.crickslab.Models.Player
import com.drareren.crickslab.Models.PlayerListParentResponse
import com.drareren.crickslab.Models.PlayerRole
import com.drareren.crickslab.Models.SquadListParentResponse
import com.drareren.crickslab.Models.TeamTypes
import com.drareren.crickslab.Models.User
import com.drareren.crickslab.Models.UserPreference
import com.drareren.crickslab.Models.UserTypes
import com.drareren.crickslab.Umpire.Activities.LoginWithCodeActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import app.dialog.CustomAlertDialogBuilder

import extensions.EditTextUtil

import app.callbacks.PlayerCallback
import app.callbacks.UserPreferenceCallback

import app.constants.AppConstants
import app.constants.AppPrefs

import app.adapters2.CountryCodeAdapter

import app.network.AccountPresenter
import app.network.PlayerRepository

import app.location.ui.LocationActivity

class LoginActivity : LocationActivity(), TabLayout.OnTabSelectedListener {

    // =============================
    // Member Variables
    // =============================
    private lateinit var tilPhoneError: TextInputLayout
    private lateinit var tilPhone: TextInputLayout
    private lateinit var tilPassword: TextInputLayout
    lateinit var tilEmail: TextInputLayout
    lateinit var etPhone: TextInputEditText
    lateinit var etPassword: TextInputEditText
    private lateinit var etEmail: TextInputEditText
    lateinit var tabLayout: TabLayout
    private lateinit var btnContinue: Button
    lateinit var clEmail: ConstraintLayout
    private lateinit var clPhone: ConstraintLayout

    /**
     * Starts as true because the email tab is added first and is selected without onTabSelected
     * being called.
     */
    private var emailMode: Boolean = true
    /**
     * Read from the intent; when true, the back arrow is shown and back navigation goes to the
     * home screen.
     */
    private var moveToHome = false
    /**
     * Read from the intent; when true, a successful login finishes with RESULT_OK instead of
     * navigating home.
     */
    private var returnIntent: Boolean = false
    /**
     * Defaults to true, so the sign-up row stays visible when the intent has no such extra.
     */
    private var showSignUpText: Boolean = true
    private lateinit var tvPhoneCode: TextView

    /**
     * Set from the email field by the Continue button, then replaced by the phone text in
     * validateAndLogin when phone mode is active.
     */
    private var loginId: String? = null
    private var password: String? = null

    /**
     * Keeps its initial value until a row is picked in the country-code popup, and is sent as text
     * through toString().
     */
    private var countryCode: String? = ""
    /**
     * Stays 0 until a country is picked in the popup.
     */
    private var selectedCountryId: Int = 0
    private lateinit var countryCodesAdapter: CountryCodeAdapter

    private var countryCodes: List<CountryCodes>? = ArrayList()
    private var cities: ArrayList<Cities>? = null
    /**
     * Shared between the popup selection and openForgotPassword; login builds its own local map
     * instead.
     */
    private val params: HashMap<String, Any> = HashMap()

    // =============================
    // Lifecycle Methods
    // =============================
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_new)
        // Must run before bindViews, which reads moveToHome and showSignUpText to set view
        // visibility.
        readIntentExtras()
        bindViews()
    }

    // =============================
    // Initialization
    // =============================
    private fun fetchCountryCodes() {
        // Keeps a reference to the activity, because inside the anonymous callback below this
        // refers to the callback object.
        val mContext = this
        // Only onError and onCountryCodesLoaded do anything here; every other repository event is
        // ignored on this screen.
        PlayerRepository.getInstance().setPlayerCallback(object : PlayerCallback {
            override fun onPlayersLoaded(playerListParentResponse: PlayerListParentResponse) {}
            override fun onRolesLoaded(roles: ArrayList<PlayerRole>) {}
            override fun onPlayerUpdated(id: Int, player: Player) {}
            override fun onError(error: String) = hideProgress()
            override fun onNotice(message: String) {}
            override fun onPlayerSaved(player: Player) {}
            override fun onBattingTypesLoaded(battingBowlingTypes: ArrayList<BattingBowlingType>, id: Int) {}
            override fun onCountriesLoaded(countries: ArrayList<Countries>) {}
            override fun onCountryCodesLoaded(codes: List<CountryCodes>) {
                // Stores the codes so that a later bindViews finds them in AppPrefs and does not
                // request them again.
                countryCodes = codes
                AppPrefs.saveCountryCodes(mContext, countryCodes)
                hideProgress()
            }
            override fun onTeamTypesForId(id: Int, teamTypes: ArrayList<TeamTypes>) {}
            override fun onSquadsLoaded(squadListParentResponse: SquadListParentResponse) {}
        })
        // Runs after the callback is registered, so the reply is delivered to the handler above.
        PlayerRepository.getInstance().getCountryCodes2()
    }

    private fun readIntentExtras() {
        moveToHome = intent.getBooleanExtra("moveToHome", false)
        returnIntent = intent.getBooleanExtra("returnIntent", false)
        // The extra is read as a Serializable and cast to Boolean, and only when it is present.
        if (intent.getSerializableExtra("showSignUpText") != null) {
            showSignUpText = intent.getSerializableExtra("showSignUpText") as Boolean
        }
    }

    private fun bindViews() {
        tilPhoneError = findViewById(R.id.tilPhoneError)
        tilPhone = findViewById(R.id.tilPhone)
        tilPassword = findViewById(R.id.tilPassword)
        tilEmail = findViewById(R.id.tilEmail)
        etPassword = findViewById(R.id.etPassword)
        etEmail = findViewById(R.id.etEmail)
        etPhone = findViewById(R.id.etPhone)
        tvPhoneCode = findViewById(R.id.tvPhoneCode)
        tabLayout = findViewById(R.id.tlLogin)
        clEmail = findViewById(R.id.clEmail)
        clPhone = findViewById(R.id.clPhone)
        val backArrow = findViewById<ImageView>(R.id.btn_toolbar_back)
        val linearLayoutCompatCategories = findViewById<LinearLayoutCompat>(R.id.llSignUp)

        val tabEmail = tabLayout.newTab()
        val tabPhone = tabLayout.newTab()
        tabEmail.text = getString(R.string.tv_email)
        tabPhone.text = getString(R.string.phone_number)
        // onTabSelected tells the tabs apart by these tags, not by their translated text.
        tabEmail.tag = "tabEmail"
        tabPhone.tag = "tabPhone"
        tabLayout.addTab(tabEmail)
        tabLayout.addTab(tabPhone)

        countryCodes = ArrayList()
        cities = ArrayList()

        findViewById<LinearLayout>(R.id.llCountryCode).setOnClickListener { showCountryCodePopup() }

        // Replaces the empty list set just above with any cached codes; the network fetch runs
        // only when the cache is null or empty.
        countryCodes = AppPrefs.loadCountryCodes(this)
        if (countryCodes == null || countryCodes!!.isEmpty()) {
            fetchCountryCodes()
        }

        // Added after both tabs exist, so the automatic selection of the first tab does not reach
        // onTabSelected.
        tabLayout.addOnTabSelectedListener(this)

        // Otherwise the back arrow keeps whatever visibility the layout gives it.
        if (AppConstants.isOfflineMode || moveToHome) {
            backArrow.visibility = View.VISIBLE
        }

        if (showSignUpText) {
            linearLayoutCompatCategories.visibility = View.VISIBLE
        } else {
            linearLayoutCompatCategories.visibility = View.GONE
        }

        backArrow.setOnClickListener { onBackPressed() }

        findViewById<TextView>(R.id.tvForgotPassword).setOnClickListener {
            openForgotPassword()
        }

        findViewById<Button>(R.id.btnSignUp).setOnClickListener {
            startActivity(Intent(this, SignUpActivityNew::class.java))
        }

        etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // Revalidates the email on every edit, so the error shows or clears while the user
                // types.
                AppUtils.setFieldValidationState(
                    this@LoginActivity,
                    editable.toString(),
                    etEmail,
                    tilEmail,
                    AppUtils.isValidEmail(editable.toString()),
                    getString(R.string.error_msg_email)
                )
            }
        })

        etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // Only clears the error; an empty password keeps any error set earlier by
                // validatePasswordField.
                if (editable?.length!! > 0) {
                    tilPassword.error = null
                }
            }
        })

        etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // validatePhone itself calls validatePhoneField on tilPhoneError, and the result
                // is then passed to the lenient helper with an empty message.
                AppUtils.setFieldValidationStateLenient(
                    this@LoginActivity,
                    EditTextUtil.getText(etPhone),
                    etPhone,
                    tilPhoneError,
                    validatePhone(EditTextUtil.getText(etPhone)),
                    ""
                )
            }
        })

        btnContinue = findViewById(R.id.btnContinue)
        btnContinue.setOnClickListener {
            AppUtils.hideKeyboard(this@LoginActivity)
            loginId = etEmail.text.toString().trim { it <= ' ' }
            password = etPassword.text.toString().trim { it <= ' ' }
            validateAndLogin()
        }
    }

    private fun filterCountryCodes(etSearchCity: EditText) {
        etSearchCity.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // A deletion makes count smaller than before (deleting one character gives before
                // 1 and count 0), so the full list is restored before the whole current query is
                // filtered again.
                if (count < before) {
                    countryCodesAdapter.showAllCountryCodes()
                }
                countryCodesAdapter.filter.filter(s.toString())
            }
            override fun afterTextChanged(s: Editable) {}
        })
    }

    // =============================
    // Authentication
    // =============================
    private fun showOtpDialog(message: String, email: String) {
        // Cancel hides the progress indicator that login left showing; the positive button leaves
        // it and closes the screen instead.
        val alertDialog = CustomAlertDialogBuilder(this)
            .setMessage(message)
            .setTitleLayoutVisibility(View.GONE)
            .setNegativeButtonResource(R.string.cancel, DialogInterface.OnClickListener { dialog, _ ->
                hideProgress()
                dialog.dismiss()
            })
            .setPositiveButtonResource(R.string.show_me_code, DialogInterface.OnClickListener { dialog, _ ->
                val user = User()
                // The single login id, which is an email or a phone number depending on the mode,
                // is copied into all three user fields.
                user.phone_number = email
                user.email = email
                user.name = email
                user.password = password
                // The password is taken from the field set by the Continue button, not from a
                // parameter.
                openLoginWithCode(user)
                dialog.dismiss()
            })
            .createDefaultDialog()
        alertDialog.show()
    }

    private fun openLoginWithCode(user: User) {
        val intent = Intent(this, LoginWithCodeActivity::class.java)
        intent.putExtra("user", user)
        intent.putExtra("isLogin", true)
        startActivity(intent)
        // Removes the login screen, so going back from the code screen does not return here.
        finish()
    }

    private fun login(email: String, password: String) {
        // Registers the handler on the shared presenter before loginUser is called at the end of
        // this method.
        AccountPresenter.getInstance().setView(object : UserPreferenceCallback {
            override fun onWarning(exception: String) {
                AppUtils.logMessage(this@LoginActivity, exception)
                hideProgress()
            }

            override fun onUserError(message: String) {
                // Progress stays visible here; the dialog's cancel button hides it.
                showOtpDialog(message, email)
            }

            override fun onPreferencesLoaded(prefrences: ArrayList<UserPreference>) {}

            override fun onUserLoadedForId(id: Int, user: User) {
                // Only id 200 counts as a success; any other id hides progress and shows the
                // invalid-user message.
                if (id == 200) {
                    AppPrefs.saveUser(applicationContext, user)
                    hideProgress()
                    if (returnIntent) {
                        // The caller receives RESULT_OK with no data and reads the saved user from
                        // AppPrefs if it needs it.
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        AppController.getInstance().navigateToHome(this@LoginActivity)
                    }
                } else {
                    hideProgress()
                    AppUtils.logMessage(this@LoginActivity, getString(R.string.invalid_user))
                }
            }

            override fun onUserTypesLoaded(id: Int, userTypes: ArrayList<UserTypes>) {}
            override fun onMessageForId(id: Int, message: String?) {}
            override fun onPreferenceFailure(message: String) {}
            override fun onStatusForId(id: Int, status: String?, objValue: Any?) {}
        })

        showProgress()

        // This local map hides the params field, so the phone keys here come straight from
        // countryCode and selectedCountryId.
        val params = HashMap<String, Any>()
        if (emailMode) {
            params["email"] = email
        } else {
            params["phone_number"] = email
            params["country_code"] = countryCode.toString()
            params["country_id"] = selectedCountryId
        }
        params["password"] = password
        // The location is attached only when AppUtils already holds a GeoResponse; otherwise the
        // request has no login_location key.
        var geoResponse: GeoResponse? = null
        if (AppUtils.geoResponse != null) {
            geoResponse = AppUtils.geoResponse
        }
        if (geoResponse != null) {
            params["login_location"] = geoResponse
        }
        // emailMode is passed as well as the map.
        AccountPresenter.getInstance().loginUser(params, emailMode)
    }

    /**
     * Sends whatever is in the active field, untrimmed and unvalidated, so the next screen can
     * fill in the email or phone.
     */
    private fun openForgotPassword() {
        val intentForgot = Intent(this, ForgotPasswordActivity::class.java)
        intentForgot.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (emailMode) {
            params["email"] = etEmail.text.toString()
        } else {
            params["phone_number"] = etPhone.text.toString()
            params["country_code"] = countryCode.toString()
            params["country_id"] = selectedCountryId
        }
        // The HashMap goes in as a Serializable extra under the key "user".
        intentForgot.putExtra("user", params)
        startActivity(intentForgot)
    }

    // =============================
    // Validation
    // =============================
    private fun validateAndLogin() {
        // With no connection, only the no-internet message is shown and no field is validated.
        if (NetworkUtils.isConnected(applicationContext)) {
            val emailFieldTitle = getString(R.string.email)
            val phoneFieldTitle = getString(R.string.phone_number)
            var isValid = false

            if (emailMode) {
                // The && short-circuits, so a bad email stops the check before the password field
                // gets its error.
                if (AppUtils.validateEmailField(this, loginId, tilEmail, emailFieldTitle) &&
                    AppUtils.validatePasswordField(this, password, tilPassword)
                ) {
                    isValid = true
                }
            } else {
                // In phone mode the phone text replaces the email value that the Continue button
                // put in loginId.
                loginId = etPhone.text.toString().trim { it <= ' ' }
                if (AppUtils.validatePhoneField(this, loginId, tilPhoneError, phoneFieldTitle) &&
                    AppUtils.validatePasswordField(this, password, tilPassword)
                ) {
                    isValid = true
                }
            }

            if (isValid) {
                // Both values were assigned in the Continue handler just before this call.
                login(loginId!!, password!!)
            }
        } else {
            AppUtils.logMessage(this, AppConstants.noInternetMessage)
        }
    }

    /**
     * Also sets or clears the error on tilPhoneError as a side effect, which the phone watcher
     * relies on.
     */
    private fun validatePhone(s: String): Boolean {
        return AppUtils.validatePhoneField(this, s, tilPhoneError, getString(R.string.phone_number))
    }

    // =============================
    // UI Helpers / Widgets
    // =============================
    private fun showCountryCodePopup() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.countries_cities_list_popup)

        val lvCities = dialog.findViewById<ListView>(R.id.list)
        dialog.findViewById<LinearLayout>(R.id.bottomLayout).visibility = View.GONE
        val etSearchCity = dialog.findViewById<EditText>(R.id.etSearchCity)
        val title = dialog.findViewById<TextView>(R.id.heading)
        etSearchCity.visibility = View.VISIBLE
        etSearchCity.hint = resources.getString(R.string.hint_search_country_code)
        title.visibility = View.GONE

        // Attaching the watcher before the adapter exists works because it reads
        // countryCodesAdapter only when text changes, and by then the adapter has been assigned.
        filterCountryCodes(etSearchCity)
        // A new adapter over the current countryCodes is built each time the popup opens, so any
        // earlier filter is dropped.
        countryCodesAdapter = CountryCodeAdapter(this, countryCodes, true)
        lvCities.adapter = countryCodesAdapter
        lvCities.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            val selectedCountryCode = countryCodesAdapter.getItem(position) as CountryCodes
            // The selection updates the fields that login reads, the visible prefix (shown with a
            // leading "+"), and the shared params used by forgot password.
            selectedCountryId = selectedCountryCode.id
            countryCode = selectedCountryCode.countryCode
            tvPhoneCode.text = StringUtil.ensurePrefix(countryCode.toString(), "+")
            params["country_id"] = selectedCountryId
            params["country_code"] = countryCode.toString()
            dialog.dismiss()
        }

        val d = ColorDrawable(Color.TRANSPARENT)
        // The transparent inset leaves a 20-pixel gap around the dialog's content on every side.
        val margin = InsetDrawable(d, 20)
        dialog.window!!.setBackgroundDrawable(margin)
        dialog.show()
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Any tab without the email tag, including a null tab, switches to phone mode. INVISIBLE
        // keeps both forms' space in the layout.
        if (tab?.tag == "tabEmail") {
            clPhone.visibility = View.INVISIBLE
            clEmail.visibility = View.VISIBLE
            emailMode = true
        } else {
            clPhone.visibility = View.VISIBLE
            clEmail.visibility = View.INVISIBLE
            emailMode = false
        }
    }

    // =============================
    // Activity Results
    // =============================
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Both request codes are inherited from LocationActivity; returning from the
            // permission screen or the GPS settings screen continues the location flow.
            activityRequestCode, gpsSettingsRequestCode -> onLocationPermitted()
        }
    }

    // =============================
    // Navigation Overrides
    // =============================
    override fun onBackPressed() {
        // When the screen was opened with moveToHome, back goes to the home screen instead of the
        // previous activity.
        if (moveToHome) {
            AppController.getInstance().navigateToHome(this)
        } else {
            super.onBackPressed()
        }
    }
}
