package com.ralvirex.premiumapp3.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.DrawerRowBinding
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.ui.fragments.BookingListFragment
import com.ralvirex.premiumapp3.ui.fragments.FavouritesListFragment
import com.ralvirex.premiumapp3.ui.fragments.RewardsFragment
import com.ralvirex.premiumapp3.ui.fragments.userprofile.UserProfileFragment
import com.ralvirex.premiumapp3.utils.RalvirexIcons

/** The drawer's menu: the user's bookings, favourites, rewards (where the scheme is on) and profile. */
class DrawerRecyclerAdapter(private val context: Context) : RecyclerView.Adapter<DrawerRecyclerAdapter.ViewHolder>() {

    private class MenuItem(val title: Int, val icon: IIcon, val open: () -> Unit)

    private var items: List<MenuItem> = emptyList()

    init {
        updateMenuItems()
    }

    /** Rebuilds the menu from the current settings. */
    fun updateMenuItems() {
        items = listOfNotNull(
            MenuItem(R.string.menu_my_bookings, FontAwesome.Icon.faw_list) { BookingListFragment.show() },
            MenuItem(R.string.menu_favourites, RalvirexIcons.Icon.aci_favourite) { FavouritesListFragment.show(false, null, "CurrentLocationFragment") },
            if (SettingsController.isLoyaltyEnabled) MenuItem(R.string.menu_rewards, RalvirexIcons.Icon.aci_gift) { RewardsFragment.show() } else null,
            MenuItem(R.string.menu_profile, FontAwesome.Icon.faw_user) { UserProfileFragment.show() }
        )
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(DrawerRowBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.rowItem.setText(item.title)
        holder.binding.menuIcon.icon?.icon = item.icon
        holder.binding.root.setOnClickListener { item.open() }
    }

    class ViewHolder(val binding: DrawerRowBinding) : RecyclerView.ViewHolder(binding.root)
}
