/*
 * Shows countries in a RecyclerView, each row with the entry's drawable and either its name or its
 * dial code followed by the name. The list starts empty and is swapped as a whole through filter,
 * which redraws every row. Tapping a row hands that row's CountryEntry to the listener given at
 * construction.
 */
package com.ralvirex.premiumapp3.ui.adapters

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralvirex.premiumapp3.ApplicationInstance
import com.ralvirex.premiumapp3.databinding.CountryPickerItemBinding
import com.ralvirex.premiumapp3.services.data.CountryEntry

class CountryPickerAdapter(private val dialing: Boolean = false, private val listener: (CountryEntry) -> Unit) :
    RecyclerView.Adapter<CountryPickerAdapter.ViewHolder>() {

    private var entries: List<CountryEntry> = emptyList()

    /**
     * Replaces the current entries rather than narrowing them, so the caller does the actual
     * filtering and passes in the result.
     */
    fun filter(filteredEntries: List<CountryEntry>) {
        entries = filteredEntries
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return entries.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(entries[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = CountryPickerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * Inner so that bind can read the adapter's dialing flag and listener.
     */
    inner class ViewHolder(private val binding: CountryPickerItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(entry: CountryEntry) {
            binding.countryPickerItemIcon.setImageDrawable(ContextCompat.getDrawable(ApplicationInstance.context, entry.res))
            binding.countryPickerItemTxt.text = if (dialing) {
                // Bold covers only the dial code. For dialCode "+44" the text is "+44 " followed
                // by the name, and characters 0 to 2 are bold, leaving the space and the name
                // plain.
                val string = SpannableString("${entry.dialCode} ${entry.name}")
                string.setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    entry.dialCode.length,
                    SPAN_EXCLUSIVE_EXCLUSIVE
                )
                string
            } else {
                entry.name
            }
            // Set on every bind so that a recycled row reports the entry it currently shows, not
            // the one it first held.
            binding.root.setOnClickListener { listener(entry) }
        }
    }
}
