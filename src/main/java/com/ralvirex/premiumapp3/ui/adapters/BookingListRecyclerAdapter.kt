package com.ralvirex.premiumapp3.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.BookingListItemBinding
import com.ralvirex.premiumapp3.databinding.StageBoxBookingListBinding
import com.ralvirex.premiumapp3.feeddata.BookingAddress
import com.ralvirex.premiumapp3.feeddata.BookingContent
import com.ralvirex.premiumapp3.utils.dateFormat
import com.ralvirex.premiumapp3.utils.timeFormat

/** The user's bookings: date, status and stops of each; a tap opens the booking. */
class BookingListRecyclerAdapter(private val onClick: (BookingContent) -> Unit) :
    RecyclerView.Adapter<BookingListRecyclerAdapter.BookingListViewHolder>() {

    var data: List<BookingContent> = emptyList()
        private set
    private var displayCompleted = false

    fun setBookingList(list: List<BookingContent>) {
        data = list
        notifyDataSetChanged()
    }

    /** The completed tab shows each booking's end status; the upcoming tab its pickup time. */
    fun setDisplayCompleted(completed: Boolean) {
        if (displayCompleted != completed) {
            displayCompleted = completed
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BookingListViewHolder(BookingListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BookingListViewHolder, position: Int) = holder.bind(data[position])

    inner class BookingListViewHolder(private val binding: BookingListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(booking: BookingContent) {
            val pickup = booking.pickupDate_2
            binding.bookingDate.text = if (booking.pickUpASAP && !displayCompleted) {
                binding.root.context.getString(R.string.booking_status_bookedactive)
            } else {
                "${dateFormat(pickup)} ${timeFormat(pickup)}"
            }
            binding.bookingStatus.setText(booking.bookingStatus.statusAsString)
            binding.stagesContainer.removeAllViews()
            addStage(R.string.pickup_title, booking.fromAddress)
            if (booking.hasVia1()) addStage(R.string.via_title, booking.via1Address)
            if (booking.hasVia2()) addStage(R.string.via_title, booking.via2Address)
            if (booking.hasDestination()) addStage(R.string.dropoff_title, booking.toAddress)
            binding.root.setOnClickListener { onClick(booking) }
        }

        private fun addStage(title: Int, address: BookingAddress?) {
            val stage = StageBoxBookingListBinding.inflate(LayoutInflater.from(binding.root.context), binding.stagesContainer, true)
            stage.title.setText(title)
            stage.address.text = address?.addressFirstLine
        }
    }
}
