package com.ralvirex.premiumapp3.utils

import android.text.Editable
import android.text.InputFilter
import android.widget.EditText

/** Hands each new text of a card detail field to the block. */
open class CreditCardTextWatcher(private val onChanged: (String) -> Unit) : TextWatcher() {
    override fun afterTextChanged(s: Editable) = onChanged(s.toString())
}

/** Writes a card number in groups of four digits. */
class CreditCardNumberTextWatcher(private val onChanged: (String) -> Unit) : TextWatcher() {
    private var editing = false

    override fun afterTextChanged(s: Editable) {
        if (editing) return
        val digits = s.filter { it.isDigit() }
        val grouped = digits.chunked(4).joinToString(" ")
        if (grouped != s.toString()) {
            editing = true
            s.replace(0, s.length, grouped)
            editing = false
        }
        onChanged(digits.toString())
    }
}

/** Keeps the CVV to the length the block answers for the card type. */
class CreditCardCvvTextWatcher(private val editText: EditText, private val onChanged: (String) -> Int?) : TextWatcher() {
    override fun afterTextChanged(s: Editable) {
        val length = onChanged(s.toString()) ?: return
        editText.filters = arrayOf(InputFilter.LengthFilter(length))
        if (s.length > length) s.delete(length, s.length)
    }
}

/** Writes a card date as MM/YY. */
class CreditCardDateTextWatcher(private val editText: EditText, private val onChanged: (String) -> Unit) : TextWatcher() {
    private var editing = false

    override fun afterTextChanged(s: Editable) {
        if (editing) return
        val digits = s.filter { it.isDigit() }.take(4)
        val formatted = if (digits.length > 2) "${digits.substring(0, 2)}/${digits.substring(2)}" else digits.toString()
        if (formatted != s.toString()) {
            editing = true
            s.replace(0, s.length, formatted)
            editText.setSelection(formatted.length.coerceAtMost(editText.text.length))
            editing = false
        }
        onChanged(formatted)
    }
}
