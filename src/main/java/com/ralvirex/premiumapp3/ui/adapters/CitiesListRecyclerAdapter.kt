/*
 * Binds a list of CityEntry values into RecyclerView rows, each showing the entry's city and
 * county text. The list is taken at construction and has no setter, so getItemCount and
 * onBindViewHolder read the same list reference. onCreateViewHolder inflates a row binding, and
 * ViewHolder.bind fills it for each position.
 */
package com.ralvirex.premiumapp3.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvirex.premiumapp3.databinding.IgoListItemBinding
import com.ralvirex.premiumapp3.ui.datatype.CityEntry

class CitiesListRecyclerAdapter(private val mCities: List<CityEntry>) : RecyclerView.Adapter<CitiesListRecyclerAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return mCities.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mCities[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = IgoListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    class ViewHolder(private val binding: IgoListItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(entry: CityEntry) {
            binding.city.text = entry.city
            binding.county.text = entry.county
        }
    }
}
