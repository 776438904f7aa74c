/*
 * Collects the user's first name as the opening sign-up step and passes it, with any referral
 * data, to the next navigation destination. The view binding exists only between onCreateView and
 * onDestroyView. A main-looper handler posts a delayed runnable that reads referral arguments from
 * the host SignUpActivityNew and sets the stepper, and onDestroyView removes that runnable before
 * clearing the binding. Typing toggles the continue button through validateName, while the
 * continue click applies a stricter length check before navigating. Picking a cached suggestion
 * swaps userData for that entry's stored map, so the next step also receives its saved fields.
 */
package com.drareren.crickslab.userOnBoarding.NavFrag

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.ui.binding.NameFragmentBinding
import app.utils.AppUtils
import com.drareren.crickslab.Models.SignUpReferralParams
import com.drareren.crickslab.R
import com.drareren.crickslab.userOnBoarding.SignUpActivityNew
import com.google.android.material.textfield.TextInputEditText

class FirstNameFragment : Fragment() {

    private var binding: NameFragmentBinding? = null

    /**
     * Non-null accessor that throws if used before onCreateView or after onDestroyView has cleared
     * binding.
     */
    private val getBinding: NameFragmentBinding get() = binding!!
    private lateinit var mContext: Context
    private var referralParams: SignUpReferralParams? = null
    private var userData: HashMap<String, String> = hashMapOf()
    /**
     * Runs on the main looper so the posted runnable can touch views, and is kept in a field so
     * onDestroyView can cancel the pending post.
     */
    private val referralHandler = Handler(Looper.getMainLooper())
    private val showReferralRunnable = Runnable { showReferralAndStep() }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = NameFragmentBinding.inflate(inflater, container, false)
        return getBinding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling before nulling binding stops showReferralAndStep from running on a destroyed
        // view, where binding!! would throw.
        referralHandler.removeCallbacks(showReferralRunnable)
        binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mContext = requireContext()

        AppUtils.showKeyboardFor(mContext, binding!!.nameInput)

        setupViews()

    }

    private fun setupViews() {
        getBinding.continueButton.setOnClickListener(::onNextClicked)

        // Resolves to the companion's AutoCompleteTextView variant, so the IME Done action only
        // clicks continue when it is enabled and then goes through the same onNextClicked checks.
        bindEnterAction(binding!!.nameInput) {
            if (getBinding.continueButton.isEnabled) {
                getBinding.continueButton.performClick()
            }
        }

        getBinding.backContainer.setOnClickListener(::onBackClicked)

        // The referral label and stepper update happen 300 ms after setup rather than immediately.
        referralHandler.postDelayed(showReferralRunnable, 300)

        getBinding.nameInput.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // The enabled state tracks non-emptiness only; the minimum length is enforced in
                // onNextClicked.
                getBinding.continueButton.isEnabled = validateName(s.toString())
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
        })

        val prefs = AppUtils.loadCachedPreferences(requireContext())

        // Suggestions are attached only when the cache has entries; its keys are the names offered
        // in the dropdown.
        if (prefs != null && prefs.isNotEmpty()){
            val listName = ArrayList<String>()
            listName.addAll(AppUtils.loadCachedPreferences(requireContext()).keys)
            val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, listName)
            binding!!.nameInput.setAdapter(adapter)
            binding!!.nameInput.setOnItemClickListener( ::onSuggestionSelected)
        }

    }

    private fun onSuggestionSelected(a: AdapterView<*>, v: View, i: Int, l: Long) {
        val selectedName = binding!!.nameInput.adapter.getItem(i).toString()
        val preferenceList = AppUtils.loadCachedPreferences(requireContext())
        // Replaces rather than merges the collected data with the selected entry's map, which
        // proceedToNext later extends with first_name.
        userData = preferenceList[selectedName] as HashMap<String, String>

    }



    /**
     * Updates the field's error display as a side effect and returns the same non-empty test; for
     * example "" shows error_msg_name and returns false.
     */
    private fun validateName(name: String): Boolean {
        AppUtils.setFieldValidationState(
            mContext, name, getBinding.nameInput, getBinding.nameLayout, name.isNotEmpty(), getString(R.string.error_msg_name)
        )
        return name.isNotEmpty()
    }

    private fun showReferralAndStep() {
        // The label is made visible only when a "ReferralObj" is found in the activity's nav args,
        // and its text is replaced only when the message is non-empty.
        referralParams = (activity as SignUpActivityNew).getNavArgs()?.getSerializable("ReferralObj") as SignUpReferralParams?
        if (referralParams != null) {
            binding!!.referralLabel.visibility = View.VISIBLE
            if (!referralParams?.message.isNullOrEmpty()) {
                binding!!.referralLabel.text = referralParams?.message
            }
        }
        (requireActivity() as SignUpActivityNew).setStepperProgress(0)

    }

    /**
     * Writes first_name into userData in place, bundles it under "user", adds "ReferralObj" only
     * when present, then navigates to the second fragment.
     */
    private fun proceedToNext() {
        val bundle = Bundle().apply {
            putSerializable("user", userData.apply { put("first_name",
                getBinding.nameInput.text.toString()
            ) })
            if (referralParams != null) {
                putSerializable("ReferralObj", referralParams)
            }
        }
        NavHostFragment.findNavController(this).navigate(R.id.action_FirstFragment_to_SecondFragment, bundle)
    }

    private fun onNextClicked(view: View) {
        val name = getBinding.nameInput.text
        // For example, "Al" passes validateName and enables the button but is rejected here with
        // the short-name error, while "Ali" proceeds.
        if (name.isNullOrEmpty() || name.length < 3) {
            AppUtils.setFieldValidationState(
                mContext,
                name.toString(),
                getBinding.nameInput,
                getBinding.nameLayout,
                false,
                getString(R.string.error_msg_short_name)
            )
        } else {
            proceedToNext()
        }
    }

    /**
     * Back finishes the host activity instead of navigating up.
     */
    private fun onBackClicked(view: View) { requireActivity().finish() }

    /**
     * Helpers shared by both name steps: each forces a single-line field with the Done IME action
     * and runs the lambda on Done, returning false so the event is not reported as consumed.
     */
    companion object bindEnterAction{
        fun bindEnterActionText(et: TextInputEditText, clickLambda: () -> Unit) {

            fun onEnterKey(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    clickLambda.invoke()
                }
                return false
            }
            // The labelled lambda is invoked immediately, so the configuration applies at call
            // time.
            xyz@{
                et.imeOptions = EditorInfo.IME_ACTION_DONE
                et.maxLines = 1
                et.setOnEditorActionListener(::onEnterKey)
            }()
        }

        /**
         * Same behaviour as bindEnterActionText, for an AutoCompleteTextView.
         */
        fun bindEnterAction(et: AutoCompleteTextView, clickLambda: () -> Unit) {

            fun onEnterKey(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    clickLambda.invoke()
                }
                return false
            }
            xyz@{
                et.imeOptions = EditorInfo.IME_ACTION_DONE
                et.maxLines = 1
                et.setOnEditorActionListener(::onEnterKey)
            }()
        }

    }

}
