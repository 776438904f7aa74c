/*
 * Reads the "user" map and the referral object from the arguments and shows the phone number. It
 * chains focus across the digit fields and starts the countdown that hides resend. Continue and
 * resend both register this fragment's callback with the shared AccountPresenter before calling
 * it, and the callback routes each reply. The binding is nulled in onDestroyView, so the timer and
 * the callback check it before touching views.
 */
package com.drareren.crickslab.userOnBoarding.NavFrag

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.callbacks.UserPreferenceCallback
import app.network.AccountPresenter
import app.ui.binding.OtpFragmentBinding
import com.drareren.crickslab.Models.SignUpReferralParams
import com.drareren.crickslab.Models.User
import com.drareren.crickslab.Models.UserPreference
import com.drareren.crickslab.Models.UserTypes
import com.drareren.crickslab.R
import com.drareren.crickslab.userOnBoarding.SignUpActivityNew
import java.util.concurrent.TimeUnit

/**
 * Sign-up step after the phone: the four digits of the code sent to the phone are checked with the
 * backend, then the password step follows with the same "user" map. Resend asks for a new code
 * once the two-minute countdown has run out.
 */
class OtpFragment : Fragment() {

    private var binding: OtpFragmentBinding? = null
    /**
     * Throws once the view is destroyed; late callbacks read binding directly instead.
     */
    private val b get() = binding!!
    private lateinit var mContext: Context
    private var referralParams: SignUpReferralParams? = null
    private var userData: HashMap<String, String> = hashMapOf()
    private var countDownTimer: CountDownTimer? = null
    /**
     * 2 × 60 × 1000 = 120000 ms.
     */
    private val timeoutMillis = 2 * 60 * 1000L

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = OtpFragmentBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the ticks before the views they write to go away.
        countDownTimer?.cancel()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mContext = requireContext()
        // Waits 300 ms before the stepper moves to step 4; as? does nothing if the host is not
        // SignUpActivityNew.
        Handler(Looper.myLooper()!!).postDelayed({
            (activity as? SignUpActivityNew)?.setStepperProgress(4)
        }, 300)
        if (arguments != null) {
            // When arguments exist, they must hold "user": a missing entry makes the cast to a
            // non-null map throw.
            userData = requireArguments().getSerializable("user") as HashMap<String, String>
            referralParams = requireArguments().getSerializable("ReferralObj") as SignUpReferralParams?
        }
        // Missing keys become empty strings; country_code 1 and phone_number 5550100 show
        // "+15550100".
        b.labelBack.text = "+" + userData["country_code"].orEmpty() + userData["phone_number"].orEmpty()
        b.clBack.setOnClickListener { NavHostFragment.findNavController(this).navigateUp() }
        // Focus only moves forward, and the last field has no listener.
        moveOnFilled(b.etDigit1, b.etDigit2)
        moveOnFilled(b.etDigit2, b.etDigit3)
        moveOnFilled(b.etDigit3, b.etDigit4)
        b.btnContinue.setOnClickListener { verify() }
        b.tvResend.setOnClickListener { resend() }
        startCountdown()
    }

    private fun moveOnFilled(digit: EditText, next: EditText) {
        digit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Fires only when the field holds exactly one character, so clearing a digit
                // leaves focus where it is.
                if (s?.length == 1) next.requestFocus()
            }
        })
    }

    /**
     * Empty fields add nothing: "1", "2", "" and "4" give "124".
     */
    private fun code(): String =
        listOf(b.etDigit1, b.etDigit2, b.etDigit3, b.etDigit4).joinToString("") { it.text.toString().trim() }

    private fun showError(message: String?) {
        // Does nothing once the view is gone.
        val v = binding ?: return
        v.labelError.text = message
        // A null or empty message hides the label, which is how verify clears an earlier error.
        v.labelError.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun verify() {
        val code = code()
        // Length 3 from one empty field, as above, stops here with no request sent.
        if (code.length < 4) {
            showError(getString(R.string.otp_incomplete))
            return
        }
        showError(null)
        // The presenter is shared, so the view is set on every call to send the reply to this
        // fragment's callback.
        AccountPresenter.getInstance().setView(callback)
        (requireActivity() as SignUpActivityNew).showProgress()
        // A copy widened to HashMap<String, Any> is sent; userData itself is not changed.
        AccountPresenter.getInstance().verifyPhoneNumberSignup(HashMap<String, Any>(userData), code)
    }

    private fun resend() {
        // Stays disabled until a reply: failure restarts the countdown and warning re-enables it.
        b.tvResend.isEnabled = false
        AccountPresenter.getInstance().setView(callback)
        (requireActivity() as SignUpActivityNew).showProgress()
        AccountPresenter.getInstance().resendOtp2(HashMap<String, Any>(userData))
    }

    private fun openSetPassword() {
        val bundle = Bundle()
        // The same map moves on, so the next step has the phone fields too.
        bundle.putSerializable("user", userData)
        referralParams?.let { bundle.putSerializable("ReferralObj", it) }
        NavHostFragment.findNavController(this).navigate(R.id.action_set_password, bundle)
    }

    private fun startCountdown() {
        b.tvResend.visibility = View.GONE
        b.labelResend.visibility = View.GONE
        // Cancelling first keeps a restart from running two timers.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(timeoutMillis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                binding?.labelTimer?.text = formatMillis(millisUntilFinished)
            }

            override fun onFinish() {
                val v = binding ?: return
                v.labelTimer.text = formatMillis(0)
                v.tvResend.visibility = View.VISIBLE
                v.labelResend.visibility = View.VISIBLE
                v.tvResend.isEnabled = true
            }
        }.start()
    }

    /**
     * 95000 ms gives 1 minute and 95 % 60 = 35 seconds, so "01:35".
     */
    private fun formatMillis(value: Long): String = String.format(
        "%02d:%02d",
        TimeUnit.MILLISECONDS.toMinutes(value),
        TimeUnit.MILLISECONDS.toSeconds(value) % 60
    )

    private val callback = object : UserPreferenceCallback {
        override fun onStatusForId(id: Int, message: String?, objValue: Any?) {
            // The code was accepted: on to the password.
            (activity as? SignUpActivityNew)?.hideProgress()
            if (binding == null) return
            // Only ids 200 and 201 move on; any other id just hides the progress.
            if (id == 200 || id == 201) openSetPassword()
        }

        override fun onPreferenceFailure(message: String) {
            // A new code was sent.
            (activity as? SignUpActivityNew)?.hideProgress()
            showError(message)
            // The countdown restarts, hiding resend again for two minutes.
            if (binding != null) startCountdown()
        }

        override fun onWarning(exception: String) {
            (activity as? SignUpActivityNew)?.hideProgress()
            showError(exception)
            // The user can tap resend again at once.
            binding?.tvResend?.isEnabled = true
        }

        // These events need nothing on this step.
        override fun onUserError(message: String) {}
        override fun onPreferencesLoaded(prefrences: ArrayList<UserPreference>) {}
        override fun onUserLoadedForId(id: Int, user: User) {}
        override fun onUserTypesLoaded(id: Int, userTypes: ArrayList<UserTypes>) {}
        override fun onMessageForId(id: Int, message: String?) {}
    }
}
