package com.ralvirex.premiumapp3.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvirex.premiumapp3.databinding.TravelProgramListItemBinding
import com.ralvirex.premiumapp3.feeddata.GetPaymentMethodsContent

/** The user's payment methods, each with its name and description; a tap picks one. */
class PaymentMethodListRecyclerAdapter(private val listener: (GetPaymentMethodsContent) -> Unit) :
    RecyclerView.Adapter<PaymentMethodListRecyclerAdapter.ViewHolder>() {

    private var paymentMethods: List<GetPaymentMethodsContent> = emptyList()

    fun setPaymentMethods(paymentMethods: List<GetPaymentMethodsContent>) {
        this.paymentMethods = paymentMethods
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = paymentMethods.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(paymentMethods[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(TravelProgramListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class ViewHolder(private val binding: TravelProgramListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(paymentMethod: GetPaymentMethodsContent) {
            binding.txtPaymentTitle.text = paymentMethod.paymentName
            binding.txtPaymentDescription.text = paymentMethod.paymentDescription
            binding.card.setOnClickListener { listener(paymentMethod) }
        }
    }
}
