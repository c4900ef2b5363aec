package com.ralvirex.premiumapp3.utils

import android.util.Patterns
import android.widget.EditText

object ValidationUtility {

    fun isValidEmail(email: String): Boolean = email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /** Digits, optionally after a '+', with spaces allowed between them. */
    fun isTelephoneNumber(telephone: String): Boolean = Regex("^\\+?[0-9][0-9 ]{5,19}$").matches(telephone)

    fun containsSpaceAsFirstCharacter(editText: EditText): Boolean = editText.text.startsWith(" ")
}
