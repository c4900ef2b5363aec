package com.ralvirex.premiumapp3.utils

import android.view.KeyEvent
import android.widget.TextView

/** An editor action listener given the action id only. */
class SimpleActionListener(private val onAction: (Int) -> Boolean) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean = onAction(actionId)
}
