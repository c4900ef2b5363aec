package com.ralvirex.premiumapp3.utils

import android.text.Editable
import android.widget.EditText
import com.ralvirex.premiumapp3.ui.controls.CardViewEditText

/** An android.text.TextWatcher that overrides only what it needs. */
abstract class TextWatcher : android.text.TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable) {}
}

/** Calls the block with the new text after each change. */
class SimpleTextWatcher(private val onChanged: (String) -> Unit) : TextWatcher() {
    override fun afterTextChanged(s: Editable) = onChanged(s.toString())
}

fun EditText.onAfterTextChanged(block: (Editable) -> Unit) {
    addTextChangedListener(object : TextWatcher() {
        override fun afterTextChanged(s: Editable) = block(s)
    })
}

fun CardViewEditText.onAfterTextChanged(block: (Editable) -> Unit) = editText.onAfterTextChanged(block)

/** The block gets the editor action id and answers whether it handled it. */
fun EditText.onEditorAction(block: (Int) -> Boolean) {
    setOnEditorActionListener(SimpleActionListener(block))
}

fun CardViewEditText.onEditorAction(block: (Int) -> Boolean) = editText.onEditorAction(block)
