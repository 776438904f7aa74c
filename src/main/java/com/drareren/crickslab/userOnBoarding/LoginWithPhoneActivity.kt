/*
 * Runs a login screen where a user signs in with either an email or a phone number plus a
 * password, picked through two tabs. onCreate reads the intent extras before binding the views,
 * because bindViews relies on hasUser, userParams, showSignUpText and moveToHome. The Continue
 * button runs validateAndLogin, then login, which sends the request through AccountPresenter. The
 * callback either saves the user and leaves the screen, or offers the code-login screen. Country
 * codes come from AppPrefs or PlayerRepository, and the picker dialog writes the chosen code into
 * countryId, countryCode and the shared userParams map, which later feeds the forgot-password and
 * sign-up screens.
 */
package com.drareren.crickslab.userOnBoarding

import app.adapters2.CountryCodeAdapter
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import strings.StringUtil
import app.callbacks.PlayerCallback
import app.callbacks.UserPreferenceCallback
import com.drareren.crickslab.Admin.Models.BattingBowlingType
import com.drareren.crickslab.Application.AppController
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
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.constants.AppConstants
import app.constants.AppPrefs
import app.dialog.CustomAlertDialogBuilder
import app.location.ui.LocationActivity
import app.network.AccountPresenter
import app.network.PlayerRepository
import app.utils.AppUtils
import app.utils.NetworkUtils
import views.getFormattedPhone
import views.setFormattedPhone

class LoginWithPhoneActivity : LocationActivity(), TabLayout.OnTabSelectedListener {

    /**
     * Read from the "moveToHome" extra. When true, the back button is shown and back navigation
     * goes home instead of to the previous screen.
     */
    private var moveToHome: Boolean = false
    private lateinit var tilPassword: TextInputLayout
    lateinit var tilEmail: TextInputLayout
    lateinit var etPassword: TextInputEditText
    private lateinit var etEmail: TextInputEditText
    lateinit var etPhone: TextInputEditText
    lateinit var tabLayout: TabLayout
    lateinit var clEmail: ConstraintLayout
    private lateinit var clPhone: ConstraintLayout

    private lateinit var tilPhone: TextInputLayout
    /**
     * Set from the email field on Continue, and replaced by the phone text in validateAndLogin
     * when the phone tab is active.
     */
    private var login: String = ""
    /**
     * Trimmed password from the last Continue press. showCodeDialog reuses it for the code-login
     * user.
     */
    private var password: String = ""
    private lateinit var tvPhoneCode: TextView
    /**
     * Stays 0 until the picker or a prefilled user map sets it. Phone logins send it as
     * "country_id".
     */
    private var countryId: Int = 0
    private var cities: ArrayList<Cities>? = null
    /**
     * True only when the intent carries a non-null "user" extra. userParams then holds that map,
     * and the phone fields are prefilled from it.
     */
    private var hasUser: Boolean = false
    private lateinit var countryCodesAdapter: CountryCodeAdapter
    /**
     * Mirrors the selected tab. It decides which keys login and openForgotPassword put in their
     * maps.
     */
    private var emailLogin: Boolean = false
    /**
     * When true, a successful login finishes with RESULT_OK instead of navigating home.
     */
    private var returnIntent: Boolean = false
    private var showSignUpText: Boolean = true
    /**
     * Shared map passed as the "user" extra to ForgotPasswordActivity and SignUpActivityNew. The
     * picker and openForgotPassword both write their keys into it.
     */
    private var userParams: HashMap<String, Any> = HashMap()
    /**
     * Held without a leading "+". Every place that displays it adds the "+" at that point.
     */
    private var countryCode: String? = ""
    private var countryCodes: List<CountryCodes>? = ArrayList()

    /**
     * Builds a new dialog on each call, with an adapter over whatever countryCodes holds at that
     * moment. If the fetch has not finished yet, the list shows the cached or empty codes.
     */
    private fun showCountryPicker() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.countries_cities_list_popup)

        val lv = dialog.findViewById<ListView>(R.id.list)
        val bottom = dialog.findViewById<LinearLayout>(R.id.bottomLayout)
        bottom.visibility = View.GONE

        val edSearch = dialog.findViewById<EditText>(R.id.etSearchCity)
        val tvHeading = dialog.findViewById<TextView>(R.id.heading)
        edSearch.visibility = EditText.VISIBLE
        edSearch.hint = resources.getString(R.string.hint_search_country_code)
        tvHeading.visibility = TextView.GONE
        // The watcher reads the countryCodesAdapter field only when text changes, so attaching it
        // before the adapter is created on the next line works.
        this.watchCountryFilter(edSearch)
        countryCodesAdapter = CountryCodeAdapter(this, countryCodes, true)
        lv.adapter = countryCodesAdapter

        // The position is resolved through the adapter, so it points into the filtered list rather
        // than into countryCodes.
        lv.setOnItemClickListener { arg0, _, position, _ ->
            val selectedCountry = countryCodesAdapter.getItem(position) as CountryCodes

            countryId = selectedCountry.id
            countryCode = selectedCountry.countryCode
            tvPhoneCode.text = StringUtil.ensurePrefix(countryCode.toString(), "+")
            userParams["country_id"] = countryId
            userParams["country_code"] = countryCode.toString()
            dialog.dismiss()
        }

        // A transparent background inset by 20 pixels leaves a margin around the popup content.
        val back = ColorDrawable(Color.TRANSPARENT)
        val inset = InsetDrawable(back, 20)
        dialog.window!!.setBackgroundDrawable(inset)

        dialog.show()
    }

    /**
     * The callback must be registered on the singleton before getCountryCodes2 is called, so the
     * reply reaches this screen. Only onCountryCodesLoaded and onError do anything here.
     */
    private fun fetchCountryCodes() {
        PlayerRepository.getInstance().setPlayerCallback(object : PlayerCallback {
            override fun onCountryCodesLoaded(countrycode: List<CountryCodes>) {
                countryCodes = countrycode
                // Caching the codes lets later launches load them from prefs in bindViews and skip
                // this request.
                AppPrefs.saveCountryCodes(this@LoginWithPhoneActivity, countryCodes)
                hideProgress()
            }

            override fun onError(error: String) {
                hideProgress()
            }

            override fun onPlayersLoaded(playerListParentResponse: PlayerListParentResponse) {}

            override fun onRolesLoaded(roles: ArrayList<PlayerRole>) {}

            override fun onBattingTypesLoaded(battingbowlingtype: ArrayList<BattingBowlingType>, code: Int) {}

            override fun onCountriesLoaded(countrie: ArrayList<Countries>) {}

            override fun onNotice(message: String) {}

            override fun onPlayerSaved(players: Player) {}

            override fun onPlayerUpdated(code: Int, players: Player) {}

            override fun onTeamTypesForId(teamCode: Int, teamTypes: ArrayList<TeamTypes>) {}

            override fun onSquadsLoaded(squadListParentResponse: SquadListParentResponse) {}

        })
        PlayerRepository.getInstance().getCountryCodes2()
    }

    /**
     * Copies the current input into userParams for the active mode. Email mode adds only "email",
     * while phone mode adds the number together with the country code and id.
     */
    private fun openForgotPassword() {
        val intent = Intent(this, ForgotPasswordActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (emailLogin)
            userParams["email"] = etEmail.text.toString()
        else {
            userParams["phone_number"] = etPhone.text.toString()
            userParams["country_code"] = countryCode.toString()
            userParams["country_id"] = countryId
        }
        intent.putExtra("user", userParams)
        startActivity(intent)
    }

    /**
     * Finishing this activity removes the login screen, so back from the code screen does not
     * return here.
     */
    private fun openLoginWithCode(user: User) {
        val intent = Intent(this, LoginWithCodeActivity::class.java)
        intent.putExtra("user", user)
        intent.putExtra("isLogin", true)
        startActivity(intent)
        finish()
    }

    private fun bindViews() {
        tilPhone = findViewById(R.id.tilPhoneError)
        tilPassword = findViewById(R.id.tilPassword)
        tilEmail = findViewById(R.id.tilEmail)
        etPassword = findViewById(R.id.etPassword)
        etEmail = findViewById(R.id.etEmail)
        etPhone = findViewById(R.id.etPhone)
        tvPhoneCode = findViewById(R.id.tvPhoneCode)
        tabLayout = findViewById(R.id.tlLogin)
        clEmail = findViewById(R.id.clEmail)
        clPhone = findViewById(R.id.clPhone)
        val btnBack: ImageView = findViewById(R.id.btn_toolbar_back)
        val llSignUp: LinearLayoutCompat = findViewById(R.id.llSignUp)

        // The email tab is added first and gets index 0, and the phone tab gets index 1.
        // getTabAt(1) relies on this order.
        val tabEmail = tabLayout.newTab()
        val tabPhone = tabLayout.newTab()

        tabEmail.setText(getString(R.string.tv_email))
        tabPhone.setText(getString(R.string.phone_number))
        // onTabSelected compares against these tags to pick the mode.
        tabEmail.setTag("tabEmail")
        tabPhone.setTag("tabPhone")
        tabLayout.addTab(tabEmail)
        tabLayout.addTab(tabPhone)

        countryCodes = java.util.ArrayList()
        cities = java.util.ArrayList()
        findViewById<LinearLayout>(R.id.llCountryCode).onClick {
            showCountryPicker()
        }

        // Replaces the empty list created above. A network fetch runs when prefs give back null or
        // an empty list.
        countryCodes = AppPrefs.loadCountryCodes(this)
        if (countryCodes != null) {
            if (countryCodes?.isEmpty()!!)
                fetchCountryCodes()
        } else fetchCountryCodes()


        // The listener is attached after both tabs exist, so the automatic selection made by
        // addTab never reaches onTabSelected.
        tabLayout.addOnTabSelectedListener(this)
        // Adding the email tab selected it, while the phone fields show; select the phone tab.
        tabLayout.getTabAt(1)?.select()

        if (AppConstants.isOfflineMode || moveToHome)
            btnBack.visibility = View.VISIBLE

        // Expects "country_id", "country_code" and "phone_number" in the map as Strings. A value
        // of another type makes these casts throw. With country_code "92", the label shows "+92".
        if (hasUser) {
            // The phone tab is already selected at this point, so this call only reaches
            // onTabReselected. Because hasUser is true, onTabSelected never changes clPhone's
            // visibility.
            tabLayout.getTabAt(1)?.select()
            // get country code & id and put in the views
            countryId = (userParams["country_id"] as String).toInt()
            countryCode = userParams["country_code"] as String
            tvPhoneCode.text = "+$countryCode"

            etPhone.setFormattedPhone(userParams["phone_number"] as String)

            findViewById<TextView>(R.id.label_desc_welcome1).text = String.format(getString(R.string.your_phone_number_is_n_already_in_our_system),
                    "+$countryCode${etPhone.getFormattedPhone()}")
        }

        if (showSignUpText)
            llSignUp.visibility = View.VISIBLE
        else
            llSignUp.visibility = View.GONE

        findViewById<TextView>(R.id.tvForgotPassword)
                .onClick { openForgotPassword() }
        btnBack.onClick { onBackPressed() }
        // A prefilled user opens sign-up with userParams and the "isChange" flag, while a plain
        // visit opens it empty.
        findViewById<Button>(R.id.btnSignUp).onClick {
            if (!hasUser)
                startActivity(Intent(this, SignUpActivityNew::class.java))
            else
                startActivity(Intent(this, SignUpActivityNew::class.java)
                        .putExtra("user", userParams)
                        .putExtra("isChange", true)
                )
        }


        // Validates the email on every edit and shows or clears the error on tilEmail.
        etEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                AppUtils.setFieldValidationState(this@LoginWithPhoneActivity, p0.toString(),
                        etEmail,
                        tilEmail,
                        AppUtils.isValidEmail(p0.toString()),
                        getString(R.string.error_msg_email)
                )
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })

        etPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p: Editable?) {
                // Only clears the error. Validation itself happens in validateAndLogin.
                if (p?.length!! > 0)
                    tilPassword.error = null
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        })
        etPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p: Editable?) {
                if (p?.length!! > 0)
                    tilPhone.error = null
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        })
        // Reads the email field even in phone mode. validateAndLogin then overwrites login with
        // the phone text.
        findViewById<TextView>(R.id.btnContinue).onClick {
            AppUtils.hideKeyboard(this)
            login = etEmail.text.toString().trim()
            password = etPassword.text.toString().trim()
            validateAndLogin()
        }
    }

    override fun onBackPressed() {
        if (moveToHome)
            AppController.getInstance().navigateToHome(this)
        else
            super.onBackPressed()
    }

    /**
     * Returns the view so calls can be chained.
     */
    private fun View.onClick(onClick: () -> Unit): View {
        setOnClickListener { onClick() }

        return this
    }

    override fun onCreate(savedInstanceState:
    Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_with_phone_new)
        readIntentExtras()
        bindViews()
    }

    /**
     * "showSignUpText" is read as a serializable Boolean and left at its default when absent. The
     * "user" extra is cast unchecked to a String-keyed map.
     */
    private fun readIntentExtras() {
        moveToHome = intent.getBooleanExtra("moveToHome", false)
        returnIntent = intent.getBooleanExtra("returnIntent", false)
        if (intent.getSerializableExtra("showSignUpText") != null)
            showSignUpText = intent.getSerializableExtra("showSignUpText") as Boolean
        if (intent.hasExtra("user")) {
            if (intent.getSerializableExtra("user") != null) {
                hasUser = true
                userParams = intent.getSerializableExtra("user") as HashMap<String, Any>
            }
        }
    }

    /**
     * Filters the picker list as the user types.
     */
    private fun watchCountryFilter(edSearch: EditText) {
        edSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {


                // Fewer characters than were replaced means text was deleted. For example, erasing
                // one letter of "ind" gives before=1 and count=0, so the full list is restored
                // before the shorter query is filtered.
                if (count < before) {
                    countryCodesAdapter.showAllCountryCodes()
                }

                countryCodesAdapter.filter.filter(s.toString())
            }

            override fun afterTextChanged(s: Editable) {


            }
        })
    }

    /**
     * Shown when the server reports a user error, with its message. The positive button builds a
     * User whose phone_number, email and name all hold the typed login, plus the current password,
     * and opens the code-login screen.
     */
    private fun showCodeDialog(message: String, user: String) {
        CustomAlertDialogBuilder(this)
                .setMessage(message)
                .setTitleLayoutVisibility(View.GONE)
                .setNegativeButtonResource(R.string.cancel) { dialog, _ ->
                    hideProgress()
                    dialog.dismiss()
                }
                .setPositiveButtonResource(R.string.show_me_code) { di, _ ->
                    val usr = User()
                    usr.phone_number = user
                    usr.email = user
                    usr.name = user
                    usr.password = password
                    openLoginWithCode(usr)
                    di.dismiss()
                }
                .createDefaultDialog()
                .show()
    }

    /**
     * Registers this screen's callback on the AccountPresenter singleton before calling loginUser,
     * so the reply comes back here.
     */
    private fun login(login: String, password: String) {
        AccountPresenter.getInstance().setView(object : UserPreferenceCallback {
            override fun onPreferencesLoaded(prefrences: ArrayList<UserPreference>) {}

            override fun onMessageForId(code: Int, status: String?) {}

            override fun onUserError(message: String) {
                showCodeDialog(message, login)
            }

            override fun onUserLoadedForId(code: Int, user: User) {
                // Only code 200 counts as success. Any other code hides progress and shows the
                // invalid-user message without saving anything.
                if (code == 200) {
                    AppPrefs.saveUser(applicationContext, user)
                    hideProgress()

                    // returnIntent decides whether the app navigates home or simply returns
                    // RESULT_OK to the caller.
                    if (!returnIntent) {
                        AppController.getInstance().navigateToHome(this@LoginWithPhoneActivity)
                    } else {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }

                } else {
                    hideProgress()
                    AppUtils.logMessage(this@LoginWithPhoneActivity, getString(R.string.invalid_user))
                }
            }

            override fun onUserTypesLoaded(code: Int, userTypes: ArrayList<UserTypes>) {}

            // Warnings show the text to the user and stop the progress indicator, and the screen
            // stays open.
            override fun onWarning(exception: String) {
                AppUtils.logMessage(this@LoginWithPhoneActivity, exception)
                hideProgress()
            }

            override fun onPreferenceFailure(message: String) {}


            override fun onStatusForId(code: Int, status: String?, o: Any?) {}

        })
        // Progress stays visible until a callback hides it.
        showProgress()
        val params = HashMap<String, Any>()
        // Email mode sends only "email", while phone mode adds the country code and id. The same
        // emailLogin flag is passed on to loginUser.
        if (emailLogin)
            params["email"] = login
        else {
            params["phone_number"] = login
            params["country_code"] = countryCode.toString()
            params["country_id"] = countryId
        }

        params["password"] = password
        AccountPresenter.getInstance().loginUser(params, emailLogin)
    }

    /**
     * Checks connectivity first, and with no connection only shows the offline message.
     */
    private fun validateAndLogin() {
        if (NetworkUtils.isConnected(applicationContext)) {
            val userName = getString(R.string.email)
            var stopQ = false
            if (!emailLogin) {
                login = etPhone.text.toString().trim()

                // The checks short-circuit, so if the phone is invalid the password check is
                // skipped and its error is not shown.
                stopQ = !AppUtils.validatePhoneField(this, login, tilPhone, getString(R.string.phone_number))
                        || !AppUtils.validatePasswordField(this, password, tilPassword)
            } else {
                stopQ = !AppUtils.validateEmailField(this, login, tilEmail, userName)
                        || !AppUtils.validatePasswordField(this, password, tilPassword)
            }
            // The request is sent only when both fields pass.
            if (!stopQ) {
                login(login, password)
            }
        } else
            AppUtils.logMessage(this, AppConstants.noInternetMessage)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    /**
     * Switches which input block is shown and sets emailLogin to match the tab.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // "tabEmail" is the tag given to the email tab in bindViews; anything else
        // counts as the phone tab.
        if (tab?.tag == "tabEmail") {
            // INVISIBLE keeps the hidden block's space, so the layout does not shift between tabs.
            clPhone.visibility = View.INVISIBLE
            clEmail.visibility = View.VISIBLE
            emailLogin = true
        } else {
            // With a prefilled user, clPhone's visibility is left as it is, so the phone block is
            // not forced visible.
            if (!hasUser)
                clPhone.visibility = View.VISIBLE
            clEmail.visibility = View.INVISIBLE
            emailLogin = false
        }
    }

    override fun onTabUnselected(p0: TabLayout.Tab?) {
    }
}
