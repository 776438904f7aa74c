/*
 * Collects the phone number and country calling code during sign-up, then asks the server to send
 * a phone code before moving on to the OTP step. The user map arrives in the fragment arguments,
 * is filled in by the Continue handler, and is passed through the sign-up call, the auto-fill
 * cache and the OTP navigation bundle. Country codes come from the preference cache, or from the
 * player repository when the cache is empty. The server replies through callbacks on shared
 * singletons, so each callback checks the binding before touching views that may already be gone.
 */
package com.drareren.crickslab.userOnBoarding.NavFrag

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.adapters2.CountryCodeAdapter
import app.callbacks.PlayerCallback
import app.callbacks.UserPreferenceCallback
import app.constants.AppConstants
import app.constants.AppPrefs
import app.network.AccountPresenter
import app.network.PlayerRepository
import app.ui.binding.PhoneFragmentBinding
import app.utils.AppUtils
import app.utils.NetworkUtils
import com.drareren.crickslab.Admin.Models.BattingBowlingType
import com.drareren.crickslab.Models.Cities
import com.drareren.crickslab.Models.Countries
import com.drareren.crickslab.Models.CountryCodes
import com.drareren.crickslab.Models.Player
import com.drareren.crickslab.Models.PlayerListParentResponse
import com.drareren.crickslab.Models.PlayerRole
import com.drareren.crickslab.Models.SignUpReferralParams
import com.drareren.crickslab.Models.SquadListParentResponse
import com.drareren.crickslab.Models.TeamTypes
import com.drareren.crickslab.Models.User
import com.drareren.crickslab.Models.UserPreference
import com.drareren.crickslab.Models.UserTypes
import com.drareren.crickslab.R
import com.drareren.crickslab.userOnBoarding.LoginWithPhoneActivity
import com.drareren.crickslab.userOnBoarding.SignUpActivityNew
import extensions.EditTextUtil
import java.util.Locale
import kotlin.collections.ArrayList
import kotlin.collections.HashMap

class PhoneFragment : Fragment() {
    private lateinit var hostContext: Context
    /**
     * Non-null only between onCreateView and onDestroyView; callbacks that can arrive after the
     * view is destroyed test this field instead of going through binding, which would throw.
     */
    private var _binding: PhoneFragmentBinding? = null
    /**
     * Zero or less means no country has been chosen yet, and the Continue handler rejects that
     * case.
     */
    private var countryId = 0
    private lateinit var countryCodesAdapter: CountryCodeAdapter

    private var cities: ArrayList<Cities>? = null
    private var referralParams: SignUpReferralParams? = null
    /**
     * Shared request map, keyed by strings such as phone_number, country_code and country_id; this
     * same map is sent to the OTP screen and the login screen.
     */
    private var userParams: HashMap<String, String> = HashMap()
    private var countryCode = ""
    private var countryCodes : List<CountryCodes>? = ArrayList()

    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PhoneFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null

    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hostContext = requireContext()
        AppUtils.showKeyboard(hostContext, binding.etPhone)
  // Delayed by 300 ms and cast with a safe cast, so a host that is not the sign-up activity, or no
  // host at all, just skips setting the stepper to step 3.
  Handler(Looper.myLooper()!!).postDelayed({ (activity as SignUpActivityNew?)?.setStepperProgress(3) }, 300)
        countryCodes = ArrayList()
        cities = ArrayList()
        // The keyboard Enter action does nothing while Continue is disabled, so an invalid number
        // cannot be submitted this way.
        FirstNameFragment.bindEnterActionText(binding.etPhone) {
            if (binding.btnContinue.isEnabled) {
                binding.btnContinue.performClick()
            }
        }
        binding.llCountryCode.setOnClickListener {
            showCountryCodesDialog()

        }

        // A cached list skips the network; the server path stores its result here for the next
        // time.
        countryCodes = AppPrefs.loadCountryCodes(requireContext())
        if (countryCodes.isNullOrEmpty()) {
         loadCountryCodesFromServer()
        }
        setupViews()
    }

    private fun setupViews() {
        if (arguments != null) {
            // The arguments must hold the user map under "user"; navigateToOtp writes the same
            // keys.
            userParams =
                requireArguments().getSerializable("user") as HashMap<String, String>
            referralParams = requireArguments().getSerializable("ReferralObj") as SignUpReferralParams?
            if (requireArguments().containsKey("isChange")) {
                if (requireArguments().getBoolean("isChange")) {
                    EditTextUtil.setText(binding.etPhone, userParams["phone_number"].toString())
                    binding.tvPhoneCode.text =userParams["country_code"].toString()
                    countryId = userParams["country_id"].toString().toInt()
                    countryCode = userParams["country_code"].toString()
                }
            }
        }
        binding.labelBack.text = userParams["email"].toString()
        // Restores an earlier entry when coming back to this screen. The stored code has no "+",
        // and "+91" would show as "91", so Continue is enabled at once without waiting for a text
        // change.
        if (!userParams["phone_number"].isNullOrEmpty()) {
            EditTextUtil.setText(binding.etPhone, userParams["phone_number"].toString())
            binding.tvPhoneCode.text = userParams["country_code"]?.removePrefix("+")
            // A missing or non-numeric stored id keeps the current countryId instead of failing.
            countryId = userParams["country_id"].toString().toIntOrNull() ?: countryId
            binding.btnContinue.isEnabled = true
        }

        binding.btnContinue.setOnClickListener {
            when {

                // The checks run in order: a missing country first, then connectivity, and only
                // then the request.
                countryId <= 0 -> {
                    showPhoneError(getString(R.string.error_msg_country_code))
                }


                !NetworkUtils.isConnected(requireContext()) -> AppUtils.logMessage(
                    requireContext(),
                    AppConstants.noInternetMessage
                )


                else -> {
                    userParams["phone_number"] = binding.etPhone.text.toString()
                    // The code is stored as digits only; a label of "+44" becomes "44".
                    userParams["country_code"] = binding.tvPhoneCode.text.toString().removePrefix("+")
                    userParams["country_id"] = countryId.toString()
                    // Locale.ROOT keeps the uppercase result the same on every device locale.
                    userParams["provider"] = "Wicketbase".uppercase(Locale.ROOT)

                    sendPhoneOtp()
                }
            }
        }
        binding.clBack.setOnClickListener {
            NavHostFragment.findNavController(this@PhoneFragment).popBackStack()
        }
        binding.etPhone.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Each edit runs validatePhone, which also turns the Continue button on or off.
            override fun afterTextChanged(s: Editable?) {
                AppUtils.setFieldValidationStateLenient(requireContext(), EditTextUtil.getText(binding.etPhone), binding.etPhone, binding.tilPhoneError, validatePhone(s.toString()),
                    "")
            }

        })

    }


    private fun navigateToOtp() {
        val bundle = Bundle()
        bundle.putSerializable("user", userParams)
        referralParams?.let {bundle.putSerializable("ReferralObj",it)}
        NavHostFragment.findNavController(this@PhoneFragment).navigate(R.id.action_otp, bundle)

    }

    /**
     * Waits one second so the server message logged just before can be seen; the isAdded check
     * drops the start if the fragment was detached in the meantime.
     */
    private fun redirectToLogin() {
        Handler(Looper.getMainLooper()).postDelayed({
            if (!isAdded) return@postDelayed
            startActivity(
                Intent(
                    requireContext(),
                    LoginWithPhoneActivity::class.java
                ).putExtra("user",userParams)
            )

        }, 1000)
    }

    private fun showCountryCodesDialog() {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.countries_cities_list_popup)
        val rcCountryCodes = dialog.findViewById<View>(R.id.list) as ListView
        val heading = dialog.findViewById<View>(R.id.heading) as TextView
        val find_by_name_edt = dialog.findViewById<View>(R.id.etSearchCity) as EditText
        val linBottomLayout = dialog.findViewById<View>(R.id.bottomLayout) as LinearLayout
        linBottomLayout.visibility = View.GONE
        find_by_name_edt.visibility = View.VISIBLE
        find_by_name_edt.hint = resources.getString(R.string.hint_search_country_code)
        heading.visibility = View.GONE
        // Runs before the adapter below is assigned; its listener reads the adapter only when text
        // changes, and by then the adapter exists.
        setupCountryCodeFilter(find_by_name_edt)
        // Built from whatever countryCodes holds when the dialog opens, so a server load still in
        // progress is not shown until the dialog is opened again.
        countryCodesAdapter = CountryCodeAdapter(requireContext(), countryCodes,true)
        rcCountryCodes.adapter = countryCodesAdapter
        rcCountryCodes.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
            val selectedCountry = countryCodesAdapter.getItem(position) as CountryCodes
            // A selection updates the fields and the user map together, so the Continue handler
            // and the OTP step see the same country.
            countryId = selectedCountry.id
            countryCode = selectedCountry.countryCode
            binding.tvPhoneCode.text = "+$countryCode"
            userParams["country_id"] = countryId.toString()
            userParams["country_code"] = countryCode.toString()

            dialog.dismiss()
        }
        dialog.window!!.setBackgroundDrawable(
            InsetDrawable(ColorDrawable(Color.TRANSPARENT), 20)
        )
        dialog.show()
    }


    private fun loadCountryCodesFromServer() {
        // The repository holds one callback at a time, and this assignment replaces any earlier
        // one; only country codes and errors are handled here.
        PlayerRepository.getInstance().playerCallback = object : PlayerCallback {
            override fun onRolesLoaded(roles: ArrayList<PlayerRole>) {

            }

            override fun onPlayerUpdated(position: Int, players: Player) {

            }

            override fun onPlayerSaved(players: Player) {

            }

            override fun onBattingTypesLoaded(
                battingbowlingtype: ArrayList<BattingBowlingType>,
                callType: Int
            ) {

            }

            override fun onCountriesLoaded(countrie: ArrayList<Countries>) {

            }

            override fun onCountryCodesLoaded(countrycode: List<CountryCodes>) {
                this@PhoneFragment.countryCodes = countrycode
                // Uses the nullable context, so a response that arrives after the fragment
                // detaches is kept in memory but not cached.
                context?.let { AppPrefs.saveCountryCodes(it ,this@PhoneFragment.countryCodes) }
                (activity as SignUpActivityNew?)?.hideProgress()
            }

            override fun onTeamTypesForId(position: Int, teamTypes: ArrayList<TeamTypes>) {

            }

            override fun onSquadsLoaded(squadListParentResponse: SquadListParentResponse) {

            }

            override fun onPlayersLoaded(playerListParentResponse: PlayerListParentResponse) {

            }

            override fun onError(error: String) {
                (activity as SignUpActivityNew?)?.hideProgress()
                // The error shows under the phone field only while the view still exists.
                if (_binding != null) showPhoneError(error)
            }

            override fun onNotice(message: String) {

            }

        }
        (requireActivity() as SignUpActivityNew).showProgress()
        PlayerRepository.getInstance().getCountryCodes2()

    }

    private fun sendPhoneOtp() {
        // Replaces the presenter's view callback before the request starts, so the reply for this
        // request is delivered to the handlers below.
        AccountPresenter.getInstance().setView(object : UserPreferenceCallback {
            override fun onPreferencesLoaded(userPreferences: ArrayList<UserPreference>?) {

            }

            override fun onMessageForId(positionForMessage: Int, message: String?) {

            }

            override fun onUserError(error: String?) {

            }

            override fun onUserLoadedForId(position: Int, user: User?) {

            }

            override fun onUserTypesLoaded(position: Int, roles: java.util.ArrayList<UserTypes>?) {

            }

            override fun onStatusForId(
                position: Int,
                message: String?,
                nextStepFlagObject: Any?
            ) {
                (activity as SignUpActivityNew?)?.hideProgress()
                if (_binding == null) return
                // 200 and 201 mean the request succeeded, so the map is saved and the user goes to
                // OTP. 409 follows the server's next-step flag, and any other status only hides
                // progress.
                if (position == 200 || position == 201)
                {
                    AppUtils.logMessage(requireContext(), message)
                    saveAutoFillAndNavigate()
                }else if (position == 409){
                    AppUtils.logMessage(requireContext(), message)

                    try {
                        // The flag is lowercased on both sides, so "SETPASSWORD" and "SetPassword"
                        // both match "setpassword". Any other flag value only shows the message.
                        when (nextStepFlagObject.toString().lowercase(Locale.ROOT)) {
                            "ResetPassword".lowercase(Locale.ROOT) -> {
                                redirectToLogin()
                            }
                            "Setpassword".lowercase(Locale.ROOT) -> {
                                saveAutoFillAndNavigate()
                            }

                        }
                    } catch (e: Exception) {
                        AppUtils.showLongTopToast(hostContext, e.toString())
                    }
                }
            }

            override fun onWarning(error: String?) {
                (activity as SignUpActivityNew?)?.hideProgress()
                if (_binding == null) return
                showPhoneError(error)
            }

            override fun onPreferenceFailure(error: String?) {

            }
        })
            (requireActivity() as SignUpActivityNew).showProgress()
        // the referral pair is built but the sign-up call gets no referral
        referralParams to null
        // Sends a shallow copy, so later changes to userParams do not affect the map handed to the
        // presenter.
        AccountPresenter.getInstance()

            .signUpByPhone(userParams.clone() as HashMap<String, String>,AppUtils.geoResponse, null)
    }

    /**
     * Caches the entered fields under the first name as the key, so userParams must contain
     * first_name for the String cast to succeed. The stored value is the same map object, not a
     * copy.
     */
    private fun saveAutoFillAndNavigate() {
        val key = userParams["first_name"] as String
        val value = userParams
        val listData = HashMap<String,HashMap<String,String>>()
        listData[key] = value
        AppPrefs.saveSignUpAutoFill(requireContext(), listData)
        navigateToOtp()
    }

    private fun setupCountryCodeFilter(searchTxt: EditText) {

        searchTxt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // A deletion shows up as count < before; for example, going from "ind" to "in"
                // gives count 0 and before 1. The full list is restored first so the filter widens
                // instead of narrowing an already filtered list.
                if (count < before) {
                    countryCodesAdapter.showAllCountryCodes()
                }
                countryCodesAdapter.filter.filter(s.toString())
            }})
    }

    private fun validatePhone(phone: String): Boolean {

        val isPhoneValid = AppUtils.validatePhoneField(
            hostContext,
            phone,
            binding.tilPhone,
            hostContext.getString(R.string.phone_number)
        )
        // Validation also controls the button, so a valid number is the only way to reach the
        // Continue handler through normal input.
        binding.btnContinue.isEnabled = isPhoneValid
        return isPhoneValid
    }

    /**
     * The message goes to the main layout, and the secondary error layout is marked invalid with
     * empty text, so both fields show the error state.
     */
    private fun showPhoneError(msg: String?) {
        AppUtils.setFieldValidationStateLenient(
            hostContext,
            msg.orEmpty(),
            binding.etPhone,
            binding.tilPhone,
            false,
            msg
        )
        AppUtils.setFieldValidationStateLenient(
            hostContext,
           msg.orEmpty(),
            binding.etPhone,
            binding.tilPhoneError,
            false,
            ""
        )

    }
}
