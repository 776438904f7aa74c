/*
 * Collects the last name as the second sign-up step. It receives the "user" map and optional
 * "ReferralObj" from the previous step's arguments and forwards both, with last_name added, to the
 * email step. The greeting uses first_name from that map, and a last name already stored there is
 * prefilled. As in the first step, typing enables continue when the field is non-empty, while the
 * continue click requires at least three characters. A delayed post sets the stepper to 1, and
 * back navigates up to the first-name step.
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
import app.ui.binding.SecondFragmentBinding
import app.utils.AppUtils
import com.drareren.crickslab.Models.SignUpReferralParams
import com.drareren.crickslab.R
import com.drareren.crickslab.userOnBoarding.SignUpActivityNew
import extensions.EditTextUtil

class LastNameFragment : Fragment() {

    private lateinit var mContext: Context

    private var binding: SecondFragmentBinding? = null
    /**
     * Non-null accessor that throws outside the onCreateView to onDestroyView window.
     */
    private val getBinding: SecondFragmentBinding get() = binding!!
    private var referralParams: SignUpReferralParams? = null
    private var userData: HashMap<String, String> = hashMapOf()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        binding = SecondFragmentBinding.inflate(inflater, container, false)
        return getBinding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mContext = requireContext()

        AppUtils.showKeyboard(mContext, binding!!.etName)

        if (arguments != null) {
            // Replaces the empty default with the map built by the first step, which holds
            // first_name and possibly fields from a cached suggestion.
            userData = requireArguments().getSerializable("user") as HashMap<String, String>
            referralParams = requireArguments().getSerializable("ReferralObj") as SignUpReferralParams?
        }

        // The isAdded guard skips the stepper update if the fragment was removed during the 300 ms
        // delay.
        Handler(Looper.myLooper()!!).postDelayed({ if (isAdded) setProgressStepOne() }, 300)
        setupViews()
    }

    private fun setupViews() {
        getBinding.clBack.setOnClickListener(::onBackClicked)
        // Uses the TextInputEditText variant, so Done clicks continue only when it is enabled.
        FirstNameFragment.bindEnterActionText(binding!!.etName) {
            if (getBinding.btnContinue.isEnabled)
                getBinding.btnContinue.performClick()
        }

        getBinding.btnContinue.setOnClickListener(::onNextClicked)

        // first_name fills the greeting's format placeholder and the name label below.
        val firstName = userData["first_name"].toString()

        // A last_name already in the map, such as one from a cached suggestion chosen in the first
        // step, is prefilled and enables continue without typing.
        if (!userData["last_name"].isNullOrEmpty()) {
            EditTextUtil.setText(binding!!.etName, userData["last_name"].toString())
            getBinding.btnContinue.isEnabled = true
        }

        getBinding.labelWelcome.text =  String.format(requireContext().getString(R.string.hey_let_s_begin_what_s_your_last_name) ,  firstName)
        getBinding.labelName.text = firstName

        getBinding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

            override fun afterTextChanged(s: Editable?) {
                // Enabled only while non-empty; the three-character minimum is checked on click.
                getBinding.btnContinue.isEnabled =
                    validateName(s.toString())
            }

        })


    }

    private fun setProgressStepOne() {
        (requireActivity() as SignUpActivityNew)
            .setStepperProgress(1)
    }

    private fun onBackClicked(view: View) {
        NavHostFragment.findNavController(this).navigateUp()
    }

    private fun onNextClicked(view: View) {
        val name = getBinding.etName.text
        // For example, "Li" enables the button but shows the short-name error here, while "Lee"
        // proceeds.
        if (name.isNullOrEmpty() || name.length < 3) {
            AppUtils.setFieldValidationState(
                mContext,
                name.toString(),
                getBinding.etName,
                getBinding.tilName,
                false,
                getString(R.string.error_msg_short_name)
            )
        } else {
            proceedToNext()
        }
    }

    /**
     * Adds last_name to the shared map in place and forwards the referral only when present.
     */
    private fun proceedToNext() {
        val bundle = Bundle().apply {
            putSerializable("user", userData.apply {put("last_name", getBinding.etName.text.toString())
            })
            if (referralParams != null)
                putSerializable("ReferralObj", referralParams)
        }

        NavHostFragment.findNavController(this).navigate(R.id.action_LastNameFragment_to_EmailFragment, bundle)

    }

    /**
     * Sets the field's error display and returns whether the text is non-empty.
     */
    private fun validateName(name: String): Boolean {
        AppUtils.setFieldValidationState(
            mContext,
            name,
            getBinding.etName,
            getBinding.tilName,
            name.isNotEmpty(),
            getString(R.string.error_msg_name)
        )
        return name.isNotEmpty()
    }

}
