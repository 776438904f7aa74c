/*
 * A sign-up step that reads a user map and optional referral data from the fragment arguments,
 * shows the phone number, and enables Continue once the password passes its checks. Continue sends
 * the map with the new password through AccountRepository. Its success notice triggers login
 * through AccountPresenter with the stored email and password. A successful login saves the user
 * and opens either home or the referred competition. The callbacks cast the host to
 * SignUpActivityNew to show and hide its progress indicator.
 */
package com.drareren.crickslab.userOnBoarding.NavFrag

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import strings.StringUtil
import app.utils.AppUtils
import app.utils.NetworkUtils
import com.drareren.crickslab.Application.AppController
import com.drareren.crickslab.Models.BannersResponse
import com.drareren.crickslab.Models.Logout
import com.drareren.crickslab.Models.MediaResponseModel
import com.drareren.crickslab.Models.SideMenuConfigResponseNew
import com.drareren.crickslab.Models.SignUpReferralParams
import com.drareren.crickslab.Models.User
import com.drareren.crickslab.Models.UserPreference
import com.drareren.crickslab.Models.UserTypes
import com.drareren.crickslab.R
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity
import com.drareren.crickslab.Umpire.Activities.WebViewPrivacypolicy
import com.drareren.crickslab.userOnBoarding.SignUpActivityNew
import app.ui.binding.SetPasswordFragmentBinding
import extensions.EditTextUtil
import app.callbacks.ScreenCallback
import app.callbacks.UserPreferenceCallback
import app.constants.AppConstants
import app.constants.AppPrefs
import app.network.AccountPresenter
import app.network.AccountRepository

class SetPasswordFragment : Fragment() {
    private lateinit var mContext: Context
    /**
     * Set in onCreateView and cleared in onDestroyView, so b throws if it is read outside that
     * window.
     */
    private var binding: SetPasswordFragmentBinding? = null
    private val b get() = binding!!

    /**
     * Starts empty and stays empty when there are no arguments; submitPassword later adds the
     * password entries to this same map.
     */
    private var userData = HashMap<String, String>()
    /**
     * A null value after login sends the user home, and a non-null value opens the competition
     * details screen instead.
     */
    private var referralParams: SignUpReferralParams? = null
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        binding = SetPasswordFragmentBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mContext = requireContext()
        AppUtils.showKeyboard(mContext, b.etNewPassword)

        // Runs 300 ms later and casts the host to SignUpActivityNew; nothing happens if the
        // fragment has been detached by then.
        Handler(Looper.myLooper()!!).postDelayed({
            (activity as? SignUpActivityNew)?.setStepperProgress(5)
        }, 300)

        setupViews()
    }

    private fun setupViews() {
        if (arguments != null) {
            // This is an unchecked cast, so a "user" argument of another type fails only when the
            // map is read.
            userData = requireArguments().getSerializable("user") as HashMap<String, String>
            referralParams =
                requireArguments().getSerializable("ReferralObj") as SignUpReferralParams?
        }
        b.labelBack.text =
            StringUtil.ensurePrefix(userData["country_code"].toString(), "+") + userData["phone_number"]
        b.labelAgree.setOnClickListener {
            startActivity(
                Intent(
                    requireContext(),
                    WebViewPrivacypolicy::class.java
                )
            )
        }
        b.btnContinue.setOnClickListener {
            // Without a connection, only the no-internet message is shown and no request is sent.
            if (NetworkUtils.isConnected(requireContext())) {
                submitPassword()
            } else {
                AppUtils.logMessage(requireContext(), AppConstants.noInternetMessage)
            }
        }
        // This runs after the label text is set above, so the gradient is applied to the label's
        // final text.
        AppUtils.applyGradientText(userData["last_name"].toString(), b.labelBack)

        b.clBack.setOnClickListener {
            NavHostFragment.findNavController(this).navigateUp()
        }

        b.etNewPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Both checks run again on every edit, and Continue is enabled only when both
                // pass; for example, seven characters keep it disabled whatever they contain.
                b.cbMinLength.isChecked = EditTextUtil.getText(b.etNewPassword).length >= 8
                b.cbSpecialChar.isChecked =
                    AppUtils.hasSpecialCharsAndDigits(EditTextUtil.getText(b.etNewPassword))
                b.btnContinue.isEnabled =
                    b.cbSpecialChar.isChecked && b.cbMinLength.isChecked
            }
        })
    }

    private fun login(email: String, password: String) {
        // The callback is registered before loginUser is called, so it is in place when the
        // response arrives.
        AccountPresenter.getInstance().setView(object : UserPreferenceCallback {
            override fun onUserLoadedForId(what: Int, user: User) {
                // The response can arrive after the fragment is detached, and requireActivity
                // would throw then, so this returns early.
                if (!isAdded) return
                (requireActivity() as SignUpActivityNew).hideProgress()
                // Codes 200 and 201 count as success, and the user is saved before navigating so
                // the next screen can read it.
                if (what == 200 || what == 201) {
                    AppPrefs.saveUser(requireContext(), user)
                    (requireActivity() as SignUpActivityNew).hideProgress()
                    if (referralParams == null) {
                        AppController.getInstance().navigateToHome(requireActivity())
                    } else {
                        openCompetitionDetails(referralParams)
                    }
                } else {
                    AppUtils.logMessage(requireContext(), getString(R.string.invalid_user))

                }
            }


            override fun onWarning(exception: String) {
                if (!isAdded) return
                (requireActivity() as SignUpActivityNew).hideProgress()
                AppUtils.logMessage(requireContext(), exception)
            }

            override fun onPreferencesLoaded(prefrences: ArrayList<UserPreference>) {}

            override fun onMessageForId(what: Int, message: String?) {}

            override fun onUserError(message: String) {}

            override fun onUserTypesLoaded(code: Int, userTypes: ArrayList<UserTypes>) {}

            override fun onStatusForId(what: Int, message: String?, data: Any?) {}

            override fun onPreferenceFailure(message: String) {}
        })
        val params = HashMap<String, Any>()
        params["email"] = email
        params["password"] = password
        val geoResponse = AppUtils.geoResponse
        // The login location is sent only when AppUtils already holds a geo response.
        if (geoResponse != null) {
            params["login_location"] = geoResponse
        }
        AccountPresenter.getInstance().loginUser(params, true)
    }

    /**
     * The competition from the referral is passed on, and the sign-up activity is finished so Back
     * does not return to it.
     */
    private fun openCompetitionDetails(params: SignUpReferralParams?) {
        val intent = Intent(mContext, PublicCompetitionDetailsActivity::class.java)
        intent.putExtra("competeObjectDet", params?.competition)




        intent.putExtra("isLogin", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        activity?.finish()
    }

    private fun submitPassword() {

        // The listener is set before the progress indicator and the request, so no reply is
        // missed. On success the progress stays visible until the login callbacks hide it.
        AccountRepository.getInstance().setListener(object : ScreenCallback {
            override fun onUserLoaded(what: String, user: User) {}
            override fun onLogoutResult(what: String, logout: Logout) {}
            override fun onLoaded(what: String?, data: Any?) {}
            override fun onError(message: String) {
                if (!isAdded) return
                (requireActivity() as SignUpActivityNew).hideProgress()
                AppUtils.logMessage(requireContext(), message)
            }

            override fun onNotice(message: String) {
                if (!isAdded) return
                AppUtils.showLongToast(requireContext(), message)
                // The saved sign-up auto-fill is cleared only after the password step succeeds.
                AppPrefs.saveSignUpAutoFill(requireContext(), null);
                // "confirmed" holds the password written below; a missing email becomes an empty
                // string rather than null.
                login(userData["email"] ?: "", userData["confirmed"] ?: "")
            }

            override fun onSideMenuConfigLoaded(
                what: String,
                response: SideMenuConfigResponseNew
            ) {

            }

            override fun onMediaLoaded(what: String, response: MediaResponseModel) {

            }

            override fun onBannersLoaded(what: String, response: BannersResponse) {

            }
        })
        (requireActivity() as SignUpActivityNew).showProgress()
        // Both keys get the same text because the screen has a single password field.
        userData["password"] = EditTextUtil.getText(b.etNewPassword)
        userData["confirmed"] = EditTextUtil.getText(b.etNewPassword)
        // The same map object is passed, cast to the value type that setSignUpPassword expects.
        AccountRepository.getInstance().setSignUpPassword(userData as HashMap<String, Any>)
    }


}
