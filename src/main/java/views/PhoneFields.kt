package views

import android.telephony.PhoneNumberUtils
import android.widget.EditText
import java.util.Locale

/**
 * Shows the phone number grouped the way the device's country writes numbers.
 */
fun EditText.setFormattedPhone(phone: String) {
    setText(PhoneNumberUtils.formatNumber(phone, Locale.getDefault().country) ?: phone)
}

/**
 * The phone number as the field shows it.
 */
fun EditText.getFormattedPhone(): String = text.toString()
