package com.ralvirex.premiumapp3.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.ralvirex.premiumapp3.databinding.TravelAccountSpinnerBinding
import com.ralvirex.premiumapp3.databinding.TravelAccountSpinnerDropDownBinding
import com.ralvirex.premiumapp3.feeddata.GetPaymentMethodsContent

// The travel accounts a new card can be linked to
class TravelAccountsAdapter(context: Context, items: List<GetPaymentMethodsContent>) :
    ArrayAdapter<GetPaymentMethodsContent>(context, 0, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = TravelAccountSpinnerBinding.inflate(LayoutInflater.from(context), parent, false)
        binding.travelAccountSpinnerName.text = getItem(position)?.description
        return binding.root
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = TravelAccountSpinnerDropDownBinding.inflate(LayoutInflater.from(context), parent, false)
        binding.travelAccountSpinnerNameDropDown.text = getItem(position)?.description
        return binding.root
    }
}
