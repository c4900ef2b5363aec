/*
 * Displays a journey's stages as a list of rows: a pickup, up to two vias and a drop-off, each
 * built from a nullable address in the shared list. Each row's role is set only by its position,
 * and that role decides its title, hint, icons and connector lines. Adding or removing a via and
 * starting a drag are passed to the StagesListener. Tapping an address opens address entry; the
 * edit icon opens the location picker. The adapter reads the caller's own MutableList, so the
 * caller changes it and notifies the adapter.
 */
package com.ralvirex.premiumapp3.ui.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.StageBoxBinding
import com.ralvirex.premiumapp3.feeddata.AppAddress
import com.ralvirex.premiumapp3.feeddata.BookingContent.StageType
import com.ralvirex.premiumapp3.services.AddressController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.ui.fragments.AddAddressFragment
import com.ralvirex.premiumapp3.ui.fragments.StageLocationPickerFragment

/**
 * popToTag is only passed on to AddAddressFragment.show when an address row is tapped.
 */
class StagesAdapterRecyclerView(private val mList: MutableList<AppAddress?>,
                                private val listener: StagesListener,
                                private val popToTag: String) : RecyclerView.Adapter<StagesAdapterRecyclerView.StageViewHolder>() {

    override fun getItemCount(): Int {
        return mList.size
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: StageViewHolder, position: Int) {
        // Index 0 is PICKUP, the last index is DROP_OFF, index 1 is VIA_1 and any other middle
        // index is VIA_2. For size 4 that gives 0 PICKUP, 1 VIA_1, 2 VIA_2, 3 DROP_OFF. A one-item
        // list is treated as pickup, because the first check wins.
        val stageType: StageType

        // pickup: hide move icon
        if (position == 0) {
            stageType = StageType.PICKUP
            holder.binding.title.setText(R.string.pickup_title)
            holder.binding.moveIcon.visibility = INVISIBLE
            holder.binding.txtAddress.setHint(R.string.enter_a_pickup)
            holder.binding.addViaIcon.visibility = GONE
            holder.binding.removeViaIcon.visibility = GONE
            holder.binding.dottedLine.visibility = VISIBLE
            holder.binding.div.visibility = VISIBLE
        }
        else if (position == mList.size - 1) {
            // drop-off: hide move icon
            stageType = StageType.DROP_OFF
            holder.binding.title.setText(R.string.dropoff_title)
            holder.binding.txtAddress.setHint(R.string.enter_a_destination)
            holder.binding.moveIcon.visibility = INVISIBLE
            // Four stages fill every slot (pickup, two vias, drop-off), so add-via is hidden. With
            // size 3 it still shows on the drop-off row.
            holder.binding.addViaIcon.visibility = if (mList.size >= 4) GONE else VISIBLE
            holder.binding.removeViaIcon.visibility = GONE
            holder.binding.dottedLine.visibility = GONE
            holder.binding.div.visibility = GONE
        }
        else {
            // else is one of the via's
            stageType = if (position == 1) StageType.VIA_1 else StageType.VIA_2
            holder.binding.moveIcon.visibility = VISIBLE
            holder.binding.title.setText(R.string.via_title)
            holder.binding.txtAddress.setHint(R.string.enter_a_stop)
            holder.binding.addViaIcon.visibility = GONE
            holder.binding.removeViaIcon.visibility = VISIBLE
            holder.binding.dottedLine.visibility = VISIBLE
            holder.binding.div.visibility = VISIBLE
        }

        // raise elevation
        ViewCompat.setTranslationZ(holder.binding.getRoot(), 10f);


        // hide edit fields.
        holder.binding.selected.visibility = GONE
        // Holders are recycled, so each bind resets these views to the non-editing state.
        holder.binding.editAddress.visibility = GONE
        holder.binding.txtAddress.visibility = VISIBLE

        holder.binding.txtAddress.setOnClickListener {
            // Both position and stageType are captured at bind time. If the list changes without a
            // rebind, this row can open the wrong stage.
            AddAddressFragment.show(stageType, mList[position], true, popToTag)
        }
        holder.binding.addViaIcon.setOnClickListener {
            listener.addVia()
        }
        // The listener gets the position captured at bind time, not the holder's current adapter
        // position.
        holder.binding.removeViaIcon.setOnClickListener { view: View? ->
            listener.removeVia(
                position
            )
        }

        // Start a drag when a move icon is touched
        holder.binding.moveIcon.setOnTouchListener { view: View?, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_DOWN) listener.onStartDrag(holder)
            // Returning false leaves the touch unconsumed, so the icon's other touch handling
            // still runs after the drag starts.
            false }

        // Set stroke colour of all cards
        holder.binding.card
            .setStrokeColor(SettingsController.secondaryColour)

        // display item text
        val itemAddress = mList[position] // capture the address assigned to this view

        if (itemAddress != null) {
            holder.binding.txtAddress.setText(itemAddress.addressText) // if we can find the address, add it
        }
        else {
            // Clearing is needed because a recycled view would otherwise keep the previous row's
            // text.
            holder.binding.txtAddress.setText("")
        }

        // show/hide 'Edit' icon if needs be
        if (SettingsController.isAllowAddressEdit && itemAddress != null) {
            holder.binding.editIcon.setVisibility(VISIBLE)
            holder.binding.editIcon.setOnClickListener {
                // The GPS pickup flag is cleared before the picker opens for this row's stage.
                AddressController.setPickupFromGPS(false)
                StageLocationPickerFragment.show(stageType, "CurrentLocationFragment", true)
            }
        }
        else {
            holder.binding.editIcon.setVisibility(GONE)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StageViewHolder {
        // inflates the item layout
        val binding = StageBoxBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StageViewHolder(binding)
    }

    // Holds the binding of one stage row
    class StageViewHolder(val binding: StageBoxBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Implemented by the screen that owns the list. removeVia gets the row's bound index, and
     * onStartDrag gets the touched holder.
     */
    interface StagesListener {
        fun removeVia(pos: Int)
        fun addVia()
        fun onStartDrag(holder: StageViewHolder)
    }
}
