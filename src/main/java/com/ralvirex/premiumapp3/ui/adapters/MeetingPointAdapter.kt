package com.ralvirex.premiumapp3.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvirex.premiumapp3.databinding.MeetingPointListItemBinding
import com.ralvirex.premiumapp3.feeddata.EnhancedPopular

/** The meeting points of a place; a tap picks one. */
class MeetingPointAdapter(
    private val meetingPoints: List<EnhancedPopular.MeetingPoint>,
    private val listener: MeetingPointAdapterListener
) : RecyclerView.Adapter<MeetingPointAdapter.ViewHolder>() {

    interface MeetingPointAdapterListener {
        fun itemClicked(position: Int, meetingPoint: EnhancedPopular.MeetingPoint)
    }

    override fun getItemCount() = meetingPoints.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(MeetingPointListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val meetingPoint = meetingPoints[position]
        holder.binding.txtText.text = meetingPoint.name
        holder.binding.root.setOnClickListener { listener.itemClicked(holder.bindingAdapterPosition, meetingPoint) }
    }

    class ViewHolder(val binding: MeetingPointListItemBinding) : RecyclerView.ViewHolder(binding.root)
}
