/*
 * Collects the user's email as one step of the navigation-based sign-up flow hosted by
 * SignUpActivityNew. It reads a user map and an optional referral object from its arguments,
 * pre-fills the field, and re-validates on each edit to decide whether continue is enabled.
 * Continue first checks connectivity. It then registers an anonymous callback on the shared
 * AccountPresenter singleton, shows the host's progress and asks the presenter to verify the
 * email. A status reply navigates on through action_phone with the map and referral object, while
 * a warning marks the field invalid.
 */
package com.drareren.crickslab.userOnBoarding.NavFrag

import android.content.Context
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
import app.callbacks.UserPreferenceCallback
import app.constants.AppConstants
import app.network.AccountPresenter
import app.ui.binding.EmailBinding
import app.utils.AppUtils
import app.utils.NetworkUtils
import com.drareren.crickslab.Models.SignUpReferralParams
import com.drareren.crickslab.Models.User
import com.drareren.crickslab.Models.UserPreference
import com.drareren.crickslab.Models.UserTypes
import com.drareren.crickslab.R
import com.drareren.crickslab.userOnBoarding.SignUpActivityNew
import extensions.EditTextUtil
import java.util.ArrayList
import java.util.HashMap

class EmailFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; getBinding throws outside that window, so
     * delayed and network callbacks test binding != null before touching views.
     */
    private var binding: EmailBinding? = null
    private lateinit var mContext: Context
    /**
     * Starts empty so that key lookups return null when the fragment was opened without arguments.
     */
    private var userData: HashMap<String, String> = HashMap()
    private var referralParams: SignUpReferralParams? = null

    private val getBinding: EmailBinding get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EmailBinding.inflate(inflater, container, false)

        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mContext = requireContext()

        AppUtils.showKeyboard(mContext, getBinding.emailInput)

        // onViewCreated runs on the main thread, so this handler posts to the main looper; the 300
        // ms delay is skipped harmlessly if the view is destroyed first, thanks to the binding
        // check.
        val handler = Handler(Looper.myLooper()!!)
        handler.postDelayed({
            if (binding != null) this.setStepperPhase()
        }, 300)

        setupViews()
    }

    /**
     * Progress 2 ticks the first two stepper buttons in the host activity.
     */
    private fun setStepperPhase() {
        (requireActivity() as SignUpActivityNew).setStepperProgress(2)
    }

    private fun setupViews() {
        if (arguments != null) {
            // Unchecked casts: an argument stored under these keys with another type throws
            // ClassCastException here.
            userData =
                requireArguments().getSerializable("user") as HashMap<String, String>
            referralParams =
                requireArguments().getSerializable("ReferralObj") as SignUpReferralParams?
        }

        getBinding.backLabel.text = userData["last_name"].toString()

        if (!userData["email"].isNullOrEmpty()) {
            // The text watcher is attached only further down, so this pre-fill does not run
            // validateEmail; the button is enabled directly instead.
            EditTextUtil.setText(getBinding.emailInput, userData["email"].toString())
            getBinding.continueButton.isEnabled = true
        }

        // Lets the keyboard's enter action submit, but only under the same gate as the button.
        FirstNameFragment.bindEnterActionText(getBinding.emailInput) {
            if (getBinding.continueButton.isEnabled)
                getBinding.continueButton.performClick()
        }

        getBinding.continueButton.setOnClickListener {

            // When offline, only a message is shown and no request is sent.
            if (NetworkUtils.isConnected(requireContext()))
                checkEmailAvailability()
            else
                AppUtils.logMessage(requireContext(), AppConstants.noInternetMessage)

        }

        getBinding.backContainer.setOnClickListener {
            onBackPressedButton()
        }

        getBinding.emailInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Runs on every edit, so the button state and the field's error display always
                // match the current text.
                getBinding.continueButton.isEnabled = validateEmail(s.toString())
            }
        })
    }

    private fun checkEmailAvailability() {
        // Replaces the singleton's listener on each click; only onStatusForId and onWarning act,
        // and the other callbacks are ignored.
        AccountPresenter.getInstance().setView(object : UserPreferenceCallback {
            override fun onPreferencesLoaded(preferenceList: ArrayList<UserPreference>?) {

            }

            override fun onMessageForId(userId: Int, message: String?) {

            }

            override fun onUserError(error: String?) {

            }

            override fun onUserLoadedForId(userId: Int, userMatch: User?) {

            }

            override fun onUserTypesLoaded(userId: Int, userTypes: ArrayList<UserTypes>?) {

            }

            override fun onStatusForId(pId: Int, result: String?, status: Any?) {
                (activity as SignUpActivityNew?)?.hideProgress()
                // Progress is hidden before this check so the spinner is cleared even if the view
                // is already gone.
                if (binding == null) return

                proceedToPhone()
            }

            override fun onWarning(message: String?) {
                (activity as SignUpActivityNew?)?.hideProgress()
                if (binding == null) return

                // Passes the server message as both the field value argument and the error text,
                // with the valid flag false.
                AppUtils.setFieldValidationState(
                    mContext,
                    message!!,
                    getBinding.emailInput,
                    getBinding.emailLayout,
                    false,
                    message
                )
            }

            override fun onPreferenceFailure(message: String?) {

            }
        })

        (requireActivity() as SignUpActivityNew).showProgress()

        val params = HashMap<String, String>()
        params["email"] =
            EditTextUtil.getText(getBinding.emailInput)

        // The reply arrives through the callback registered above, which is why setView must come
        // first.
        AccountPresenter.getInstance().verifyEmail2(params)
    }

    private fun proceedToPhone() {

        val bundle = Bundle()
        bundle.putSerializable("user", userData)

        // The referral entry is added only when present, so the next destination finds no
        // ReferralObj key otherwise.
        if (referralParams != null)
            bundle.putSerializable("ReferralObj", referralParams)

        // Records the typed email in the shared user map before navigating.
        userData["email"] =
            getBinding.emailInput.text.toString()

        NavHostFragment.findNavController(this).navigate(R.id.action_phone, bundle)
    }

    /**
     * Returns validity and, as a side effect, updates the input's error state, showing
     * error_msg_email when invalid.
     */
    private fun validateEmail(email: String): Boolean {
        val isValid = AppUtils.isValidEmail(email)

        AppUtils.setFieldValidationState(
            mContext,
            email,
            getBinding.emailInput,
            getBinding.emailLayout,
            isValid,
            mContext.getString(R.string.error_msg_email)
        )
        return isValid
    }

    private fun onBackPressedButton() {
        // Pops back to the previous destination in the sign-up graph.
        NavHostFragment.findNavController(this).navigateUp()
    }

}
