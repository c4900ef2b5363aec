/*
 * Clickable text span that runs its callback on click and underlines its text, recoloring it only
 * when a color is given.
 */
package com.ralvirex.premiumapp3.ui.controls

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class HyperlinkSpan(
    private val color: Int? = null,
    private val callback: () -> Unit
) : ClickableSpan() {

    override fun onClick(widget: View) {
        callback()
    }

    override fun updateDrawState(ds: TextPaint) {
        color?.let {
            ds.color = it
        }

        ds.isUnderlineText = true
    }
}
