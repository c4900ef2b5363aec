package com.ralvirex.premiumapp3.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvirex.premiumapp3.databinding.TravelProgramListItemBinding
import com.ralvirex.premiumapp3.feeddata.GetTravelProgramContent
import com.ralvirex.premiumapp3.services.SettingsController

/** The travel programmes of the account; a tap picks one. */
class TravelProgramsRecyclerAdapter(
    private val programs: List<GetTravelProgramContent>,
    private val onClick: (GetTravelProgramContent) -> Unit
) : RecyclerView.Adapter<TravelProgramsRecyclerAdapter.ViewHolder>() {

    override fun getItemCount() = programs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(TravelProgramListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val program = programs[position]
        holder.binding.txtPaymentTitle.text = program.name
        holder.binding.txtPaymentDescription.text = program.balance?.let { SettingsController.getCurrencyFormattedString(SettingsController.defaultCurrency, it) }
        holder.binding.card.setOnClickListener { onClick(program) }
    }

    class ViewHolder(val binding: TravelProgramListItemBinding) : RecyclerView.ViewHolder(binding.root)
}
