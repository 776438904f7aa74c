/*
 * Hosts the navigation-graph sign-up flow and draws a row of stepper radio buttons that fragments
 * tick to show progress. During onCreate it inflates the layout, finds the NavController and reads
 * the launching intent. A referral deep link stores a referral object in navArgs, and an isChange
 * flag stores the user map and jumps at once through action_phone. Fragments reach this activity
 * by casting requireActivity() and call setStepperProgress and getNavArgs on it.
 */
package com.drareren.crickslab.userOnBoarding

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.core.view.get
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.ui.AppBarConfiguration
import app.location.ui.LocationActivity
import app.ui.binding.SignUpBinding
import com.drareren.crickslab.Models.SignUpFormModel
import com.drareren.crickslab.Models.SignUpReferralParams
import com.drareren.crickslab.R
import java.util.ArrayList
import java.util.HashMap

class SignUpActivityNew : LocationActivity() {

    private var appBarConfiguration: AppBarConfiguration? = null

    lateinit var binding: SignUpBinding

    private lateinit var context: Context
    /**
     * Both addStepperButtons and setStepperProgress loop to stepCount - 1, so 6 yields five
     * buttons, indices 0 to 4.
     */
    private val stepCount = 6
    private lateinit var radioGroup: LinearLayout

    private var signUpForms: ArrayList<SignUpFormModel> = ArrayList()

    /**
     * A single bundle filled from the intent and handed out unchanged by getNavArgs.
     */
    private val navArgs: Bundle = Bundle()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SignUpBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val navController =
            Navigation.findNavController(this, R.id.nav_host_fragment_content_sign_up_activity_new)

        // Runs inside onCreate, so an isChange launch navigates before the stepper buttons are
        // added.
        handleIntentNavigation(navController)

        val appBarConfiguration = AppBarConfiguration.Builder(navController.graph).build()

        this.appBarConfiguration = appBarConfiguration

        context = this

        binding.backButton.setOnClickListener {
            onCloseClicked(it)
        }

        addStepperButtons()
    }

    private fun handleIntentNavigation(navController: NavController) {

        intent?.let {

            // The referral object is stored only when isDeepLink is true and linkType equals
            // referralPointsSignup.
            if (it.hasExtra("isDeepLink") && it.getBooleanExtra("isDeepLink", false)) {
                if (it.getStringExtra("linkType") == "referralPointsSignup") {
                    val referralData =
                        it.getSerializableExtra("ReferralObj") as SignUpReferralParams
                    navArgs.putSerializable("ReferralObj", referralData)
                }
            }

            if (it.hasExtra("isChange")) {
                val isChange = it.getBooleanExtra("isChange", false)
                if (isChange) {
                    val user = it.getSerializableExtra("user") as HashMap<String, Any>
                    navArgs.putSerializable("user", user)
                    navArgs.putBoolean("isChange", isChange)

                    // Any referral object stored above travels in the same bundle.
                    navController.navigate(
                        R.id.action_phone, navArgs
                    )
                }
            }
        }


    }

    private fun addStepperButtons() {
        radioGroup = binding.steppers
        // Each button is inflated without a parent and then detached from its wrapper, because
        // addView throws when a view already has a parent.
        for (i in 0 until stepCount - 1) {
            // Inflate the radio button from XML
            val itemView =
                layoutInflater.inflate(R.layout.item_rb_stepper, null) as LinearLayout
            val radioButton = itemView.findViewById<RadioButton>(R.id.rbStepper)

            // Remove the RadioButton from its parent (itemView)
            val parentView = radioButton.parent as? ViewGroup
            parentView?.removeView(radioButton)

            // Add the RadioButton to the RadioGroup
            radioGroup.addView(radioButton)
        }
    }

    /**
     * Finishes the whole activity rather than stepping back through the navigation stack.
     */
    private fun onCloseClicked(view: View) {
        finish()
    }

    /**
     * For progress 2, indices 0 and 1 are checked and 2 to 4 are unchecked. This needs
     * addStepperButtons to have run and steppers to hold only these buttons, in order.
     */
    fun setStepperProgress(progress: Int) {

        for (i in 0 until stepCount - 1) {
            (radioGroup[i] as RadioButton).isChecked = i < progress
        }
    }

    /**
     * Returns the field itself, so callers see and share the same bundle.
     */
    fun getNavArgs(): Bundle {
        return navArgs
    }
}
