/*
 * Provides a second sign-up host on the same SignUpBinding layout, looking views up by id rather
 * than through the binding. It sends the toolbar back button to onBackPressed and enables the
 * continue button. It also adds one stepper radio button for each entry in the list returned by
 * getSignUpForms.
 */
package com.drareren.crickslab.userOnBoarding

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.viewpager2.widget.ViewPager2
import app.location.ui.LocationActivity
import app.ui.binding.SignUpBinding
import com.drareren.crickslab.Models.SignUpFormModel
import com.drareren.crickslab.R
import java.util.ArrayList

class SignupNewActivity : LocationActivity() {

    private lateinit var binding: SignUpBinding

    private lateinit var context: Context
    private var signUpForms: ArrayList<SignUpFormModel> = ArrayList()
    private lateinit var btnNext: Button

    private lateinit var radioGroup: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SignUpBinding.inflate(layoutInflater)
        setContentView(binding.root)

        context = this

        setupViews()
    }

    private fun setupViews() {

        // These lookups must run after setContentView so the ids resolve against the inflated
        // layout.
        btnNext = findViewById(R.id.btnContinue)
        val backButton = findViewById<ImageView>(R.id.btnToolbarBack)

        backButton.setOnClickListener {
            onBackClicked(it)
        }

        addStepperButtons()

        btnNext.isEnabled = true
        btnNext.setOnClickListener {

            onNextClicked(it)

        }
    }

    private fun addStepperButtons() {

        radioGroup = findViewById(R.id.rgSteppers)
        // Unlike SignUpActivityNew's fixed count, the number of buttons follows the size of the
        // forms list at the moment this runs.
        for (i in 0 until getSignUpForms().size) {
            // Inflate the radio button from XML
            val itemView = layoutInflater.inflate(R.layout.item_rb_stepper, null) as LinearLayout
            val radioButton = itemView.findViewById<RadioButton>(R.id.rbStepper)

            // Remove the RadioButton from its parent (itemView)
            val parentView = radioButton.parent as? ViewGroup
            // Detaching is required, since a view that still has a parent cannot be added to
            // another group.
            parentView?.removeView(radioButton)

            // Add the RadioButton to the RadioGroup
            radioGroup.addView(radioButton)
        }
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)

        }
    }

    private fun onBackClicked(view: View) {
        // Delegates to the activity's standard back handling.
        onBackPressed()
    }

    private fun onNextClicked(view: View) {

    }

    /**
     * Returns the live list rather than a copy, so entries added before addStepperButtons runs
     * change the stepper count.
     */
    fun getSignUpForms(): ArrayList<SignUpFormModel> {
        return signUpForms
    }

}
