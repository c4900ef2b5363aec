package com.ralvirex.premiumapp3.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.iconics.utils.colorInt
import com.ralvirex.premiumapp3.databinding.FavouritesListItemBinding
import com.ralvirex.premiumapp3.feeddata.AppAddress
import com.ralvirex.premiumapp3.feeddata.FavouriteAddress
import com.ralvirex.premiumapp3.utils.RalvirexIcons

/** The user's favourite places; a tap on a row picks it, a tap on its pencil edits it. */
class FavouritesListRecyclerAdapter(
    private val colour: Int,
    private val isRtl: Boolean,
    private val listener: (FavouriteAddress, Boolean) -> Unit
) : RecyclerView.Adapter<FavouritesListRecyclerAdapter.ViewHolder>() {

    private var favourites: List<FavouriteAddress> = emptyList()

    fun setFavourites(list: List<FavouriteAddress>?) {
        favourites = list ?: emptyList()
        notifyDataSetChanged()
    }

    override fun getItemCount() = favourites.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(FavouritesListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(favourites[position])

    inner class ViewHolder(private val binding: FavouritesListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(favourite: FavouriteAddress) {
            binding.root.layoutDirection = if (isRtl) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
            binding.icon.icon?.icon = when (favourite.category) {
                FavouriteAddress.Category.Home -> RalvirexIcons.Icon.aci_home
                FavouriteAddress.Category.Work -> RalvirexIcons.Icon.aci_work
                else -> RalvirexIcons.Icon.aci_favourite
            }
            binding.icon.icon?.colorInt = colour
            binding.action.icon?.icon = RalvirexIcons.Icon.aci_pencil
            binding.action.icon?.colorInt = colour
            binding.name.text = favourite.name
            binding.address.text = AppAddress(favourite).addressLines
            binding.root.setOnClickListener { listener(favourite, false) }
            binding.action.setOnClickListener { listener(favourite, true) }
        }
    }
}
