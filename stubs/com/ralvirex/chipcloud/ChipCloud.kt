// Stands in for the ChipCloud library (renamed package): a cloud of selectable text chips; hands on to Material's
// ChipGroup and Chip. The listener gets the chip's index and whether it is now selected.
package com.ralvirex.chipcloud

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

class ChipCloud(context: Context, attrs: AttributeSet?) : ChipGroup(context, attrs) {
    private var chipListener: ((Int, Boolean) -> Unit)? = null

    fun setChipListener(listener: (Int, Boolean) -> Unit) {
        chipListener = listener
    }

    fun addChip(label: String) {
        val index = childCount
        addView(Chip(context).apply {
            text = label
            isCheckable = true
            setOnCheckedChangeListener { _, checked -> chipListener?.invoke(index, checked) }
        })
    }
}
