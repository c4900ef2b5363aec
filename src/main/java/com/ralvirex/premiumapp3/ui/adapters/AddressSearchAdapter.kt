/*
 * Backs a RecyclerView of address rows by flattening several sources into one list, mergedList:
 * search results while searching, otherwise home and work favourites, a link to the favourites
 * screen, and recent addresses. Every public setter changes AddressLists or the searching flag and
 * then calls addressManagerUpdated, which rebuilds the list from AddressLists, AddressController
 * and BookingController and notifies the view only when the result differs. Row ids come from each
 * entry's hash, and animatedSet remembers which ids already played the fall-down animation. Row
 * taps are forwarded to the ClickListener.
 */
package com.ralvirex.premiumapp3.ui.adapters

import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.ralvirex.premiumapp3.ApplicationInstance
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.AddressSearchListItemBinding
import com.ralvirex.premiumapp3.feeddata.AppAddress
import com.ralvirex.premiumapp3.feeddata.AutocompleteAddress
import com.ralvirex.premiumapp3.feeddata.BookingContent
import com.ralvirex.premiumapp3.feeddata.FavouriteAddress
import com.ralvirex.premiumapp3.feeddata.PopularAddress
import com.ralvirex.premiumapp3.services.AddressController
import com.ralvirex.premiumapp3.services.BookingController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.ui.datatype.AddressLists
import com.ralvirex.premiumapp3.utils.RalvirexIcons
import com.ralvirex.premiumapp3.utils.hideKeyboard
import com.ralvirex.premiumapp3.utils.isSame
import com.google.android.gms.maps.model.LatLng
import com.mikepenz.iconics.IconicsSize
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.size
import java.util.ArrayList
import java.util.HashSet
import java.util.Objects

class AddressSearchAdapter(
    private val addFavourites: Boolean,
    private val showFavourites: Boolean,
    private val listener: ClickListener
) :
    RecyclerView.Adapter<AddressSearchAdapter.AddressViewHolder>() {
    /**
     * Source of the search-side rows; only read through getSearchAddressList while isSearching is
     * true.
     */
    private val addressLists = AddressLists()
    /**
     * Ids of rows that have already animated in. Pruned by cleanAnimatedList so an entry that
     * leaves and later returns animates again.
     */
    private val animatedSet: MutableSet<Long> = HashSet()
    /**
     * The exact rows on screen. It is replaced as a whole, never edited in place. Entries that are
     * not AppAddress are drawn as the favourites link by bindAddress.
     */
    private var mergedList: List<Any> = ArrayList()
    /**
     * Chooses between the search-results view and the favourites-and-recents view in
     * addressManagerUpdated.
     */
    private var isSearching: Boolean = false

    var stageType: BookingContent.StageType? = null

    init {
        // Stable ids let RecyclerView match rows by getItemId across the notifyDataSetChanged
        // calls issued by addressManagerUpdated.
        setHasStableIds(true)
    }

    /**
     * Stateless marker type for the favourites-link row. With no equals override, equality and
     * hash come from identity, so only the one shared instance is used.
     */
    class GoToFavourites

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        val addressSearchListItemBinding = AddressSearchListItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return AddressViewHolder(addressSearchListItemBinding)
    }

    /**
     * Plays the entry animation at most once per id. For example, binding id 42 twice animates
     * only the first time, until cleanAnimatedList drops 42.
     */
    private fun animate(holder: AddressViewHolder, position: Int) {
        val itemId = getItemId(position)
        if (!animatedSet.contains(itemId)) {
            animatedSet.add(itemId)
            holder.itemView.startAnimation(
                AnimationUtils.loadAnimation(
                    ApplicationInstance.context,
                    R.anim.item_animation_fall_down
                )
            )
        }
    }

    /**
     * Stops any running animation on a view leaving the window, so a recycled view is not reused
     * mid-animation.
     */
    override fun onViewDetachedFromWindow(holder: AddressViewHolder) {
        holder.clearAnimation()
    }

    override fun getItemCount() = mergedList.size

    /**
     * The id is derived from the entry itself rather than its position, so a row keeps its id when
     * it moves.
     */
    override fun getItemId(position: Int): Long {
        return getItemId(mergedList[position]).toLong()
    }

    fun setAutocompleteAddressList(addressesToAdd: List<AutocompleteAddress>?) {
        // The parameter is nullable, but !! throws on null, so callers must pass a list.
        addressLists.setAutocompleteAddressList(addressesToAdd!!)
        addressManagerUpdated()
    }

    fun setCustomAddressList(addressesToAdd: List<PopularAddress>?) {
        addressLists.setCustomAddressList(addressesToAdd!!)
        addressManagerUpdated()
    }

    /**
     * Rebuilds only when the flag actually flips, which avoids redundant list diffs on repeated
     * calls.
     */
    fun setSearching(isSearching: Boolean) {
        if (this.isSearching != isSearching) {
            this.isSearching = isSearching
            addressManagerUpdated()
        }
    }

    /**
     * Unlike setSearching, this always rebuilds, even if the flag was already false.
     */
    fun startLoading() {
        isSearching = false
        addressManagerUpdated()
    }

    fun clearSearchResults() {
        addressLists.clearSearchResults()
        addressManagerUpdated()
    }

    /**
     * Rebuilds the visible list from scratch on each call. Its inputs are read from shared
     * controllers, so calling it again after they change refreshes the rows.
     */
    fun addressManagerUpdated() {
        val newMergedList: MutableList<Any> = ArrayList()
        newMergedList.clear()

        if (isSearching) {
            // When favourites are allowed, search results are shown as-is. Otherwise any favourite
            // entry is filtered out.
            if (showFavourites) {
                newMergedList.addAll(addressLists.getSearchAddressList())
            } else {
                for (address in addressLists.getSearchAddressList()) {
                    if (!address.isFavourite) {
                        newMergedList.add(address)
                    }
                }
            }
        } else {
            if (showFavourites) {
                // Current route stops. Any of them may be null, and each one is checked against
                // the home and work locations with isSame and the value 100.
                val existingRoutePoints: Array<LatLng?> = arrayOf(
                    BookingController.pickupLatLng,
                    BookingController.via1LatLng,
                    BookingController.via2LatLng,
                    BookingController.destinationLatLng
                )

                // Home/work favourites are only offered when they are not already part of the route
                val homeFavourite = AddressController.getHomeFavourites()
                val pickupIsHome = BookingController.hasPickup()
                        && BookingController.pickup!!.favouriteCategory == FavouriteAddress.Category.Home

                // Home is offered only if the pickup is not already categorised as Home, the
                // favourite is either set or adding is allowed, and no route stop matches its
                // location. For example, with addFavourites false and an empty home favourite, no
                // home row appears.
                if ((!pickupIsHome && (addFavourites || !homeFavourite.isEmptyFavourite)
                            && existingRoutePoints.none { isSame(homeFavourite.latLng, it, 100) })
                ) {
                    newMergedList.add(homeFavourite)
                }

                // Same rule as for home, applied to the work favourite.
                val workFavourite = AddressController.getWorkFavourites()
                val pickupIsWork = BookingController.hasPickup()
                        && BookingController.pickup!!.favouriteCategory == FavouriteAddress.Category.Work

                if ((!pickupIsWork && (addFavourites || !workFavourite.isEmptyFavourite)
                            && existingRoutePoints.none { isSame(workFavourite.latLng, it, 100) })
                ) {
                    newMergedList.add(workFavourite)
                }

                // In this branch the favourites link is always added, and it always follows home
                // and work.
                newMergedList.add(GO_TO_FAVOURITES)

                // Home and work entries are dropped from recents because they already have their
                // own rows above or were deliberately excluded.
                for (address in AddressController.getRecentAddresses()) {
                    if ((address.favouriteCategory != FavouriteAddress.Category.Home)
                        && (address.favouriteCategory != FavouriteAddress.Category.Work)
                    ) newMergedList.add(address)
                }
            } else {
                // Without favourites, recents that are favourites of any category are hidden.
                for (address in AddressController.getRecentAddresses()) {
                    if (!address.isFavourite) {
                        newMergedList.add(address)
                    }
                }
            }
        }

        // While a booking exists, favourites already used as a route stop are removed. The
        // favouriteId null check keeps non-favourites from matching a stop whose favouriteId is
        // also null.
        if (BookingController.hasBooking()) {
            newMergedList.removeAll {
                if (it is AppAddress && it.favouriteId != null) {
                    (it.favouriteId ==
                            BookingController.pickup?.favouriteId ||
                            it.favouriteId ==
                            BookingController.via1?.favouriteId ||
                            it.favouriteId ==
                            BookingController.via2?.favouriteId ||
                            it.favouriteId ==
                            BookingController.destination?.favouriteId)
                } else {
                    false
                }
            }
        }

        // List equality compares elements with equals. An unchanged rebuild therefore skips the
        // notify and leaves bound views and animations alone.
        if (mergedList != newMergedList) {
            mergedList = newMergedList
            // Pruning must use the new mergedList, so it happens after the assignment.
            cleanAnimatedList()
            notifyDataSetChanged()
        }
    }

    /**
     * Removes every animated id that no longer appears in mergedList. Removals are collected first
     * because the set is being iterated.
     */
    private fun cleanAnimatedList() {
        val removals = HashSet<Long>()
        for (idAnimated in animatedSet) {
            var found = false
            for (objectToNews in mergedList) {
                if (idAnimated == getItemId(objectToNews).toLong()) {
                    found = true

                    break
                }
            }
            if (!found) {
                removals.add(idAnimated)
            }
        }
        animatedSet.removeAll(removals)
    }

    /**
     * Objects.hash with a single argument gives 31 plus item.hashCode(), so entries that are equal
     * share an id. The Int is widened to Long by the caller.
     */
    private fun getItemId(item: Any): Int {
        return Objects.hash(item)
    }

    /**
     * Binds first and then animates, so the animation runs on the freshly filled view.
     */
    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        val addressToBind = mergedList[position]
        holder.bindAddress(addressToBind)
        animate(holder, position)
    }

    inner class AddressViewHolder(
        private val binding: AddressSearchListItemBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Holders are recycled, so each bind resets the loader placeholders and every view it
         * conditionally changes before filling it in.
         */
        fun bindAddress(entry: Any?) {
            binding.iconCard.visibility = VISIBLE
            binding.addressTextView.visibility = VISIBLE
            binding.iconCardLoader.visibility = GONE
            binding.addressTextViewLoader.visibility = GONE
            binding.subAddressTextViewLoader.visibility = GONE

            if (entry is AppAddress) {
                // Clears any plus-button state a previous row left behind on this recycled holder.
                binding.favIcon.visibility = GONE
                binding.favIcon.setOnClickListener(null)
                binding.favIcon.isClickable = false

                if (entry.isAirport) {
                    binding.icon.icon?.apply {
                        icon = RalvirexIcons.Icon.aci_plane
                        size = IconicsSize.dp(26.toFloat())
                    }
                } else if (entry.isFavourite) {
                    // A favourite must carry a category, because !! throws otherwise. Home and
                    // work icons are drawn at 22dp and all others at 26dp.
                    when (entry.favouriteCategory!!) {
                        FavouriteAddress.Category.Custom -> {
                            binding.icon.icon?.apply {
                                icon = RalvirexIcons.Icon.aci_favourite_outline
                                size = IconicsSize.dp(26.toFloat())
                            }
                        }

                        FavouriteAddress.Category.Home -> {
                            binding.icon.icon?.apply {
                                icon = RalvirexIcons.Icon.aci_home
                                size = IconicsSize.dp(22.toFloat())
                            }
                        }

                        FavouriteAddress.Category.Work -> {
                            binding.icon.icon?.apply {
                                icon = RalvirexIcons.Icon.aci_work
                                size = IconicsSize.dp(22.toFloat())
                            }
                        }
                    }
                } else if (entry.isRecent) {
                    binding.icon.icon?.apply {
                        icon = RalvirexIcons.Icon.aci_recents
                        size = IconicsSize.dp(26.toFloat())
                    }
                } else {
                    binding.icon.icon?.apply {
                        icon = RalvirexIcons.Icon.aci_poi
                        size = IconicsSize.dp(26.toFloat())
                    }
                }

                // Applied after the branch so that every icon choice gets the same tint.
                binding.icon.icon?.colorInt = SettingsController.secondaryDarkenedColour

                // Favourite rows show their own name. An empty favourite shows an add prompt and a
                // plus button that asks the listener to create one for that category.
                if (entry.isFavourite) {
                    binding.addressTextView.text = entry.favouriteName
                    if (entry.isEmptyFavourite) {
                        binding.subAddressTextView.setText(R.string.favourite_add)
                        binding.favIcon.icon?.icon = RalvirexIcons.Icon.aci_plus
                        binding.favIcon.visibility = VISIBLE
                        binding.favIcon.setOnClickListener {
                            binding.hideKeyboard()
                            listener.onAddFavourite(entry.favouriteCategory)
                        }
                    } else {
                        binding.subAddressTextView.text = entry.addressLines
                        // INVISIBLE rather than GONE keeps the button's space, so set favourites
                        // line up with empty ones.
                        binding.favIcon.visibility = INVISIBLE
                    }
                } else {
                    binding.addressTextView.text = entry.addressFirstLine
                    binding.subAddressTextView.text = entry.addressSecondLine
                }

                // Hides the second line whenever its text ended up empty, for example an empty
                // addressSecondLine.
                binding.subAddressTextView.visibility =
                    if (binding.subAddressTextView.length() > 0) VISIBLE else GONE

                // Tap priority: an empty favourite opens the add flow, an autocomplete entry
                // requests a lookup (its autocompleteAddress must be non-null), and anything else
                // is chosen as the address.
                binding.addressItemView.setOnClickListener {
                    if (entry.isEmptyFavourite) {
                        binding.hideKeyboard()
                        listener.onAddFavourite(entry.favouriteCategory)
                    } else if (entry.isAutoCompleteAddress) {
                        listener.sendLookUp(entry.autocompleteAddress!!)
                    } else {
                        listener.onAddAddress(entry)
                    }
                }
            } else {
                // Any entry other than AppAddress, in practice GO_TO_FAVOURITES, is rendered as
                // the link to the favourites list. Both the row and the arrow open that list.
                binding.subAddressTextView.visibility = VISIBLE
                binding.icon.icon?.icon = RalvirexIcons.Icon.aci_favourite
                binding.icon.icon?.colorInt = SettingsController.secondaryDarkenedColour
                binding.addressTextView.setText(R.string.my_favourites)
                binding.subAddressTextView.setText(R.string.view_my_favourites)
                binding.addressItemView.setOnClickListener {
                    listener.onShowFavouritesList()
                    binding.hideKeyboard()
                }
                binding.favIcon.icon?.icon = RalvirexIcons.Icon.aci_right_arrow
                binding.favIcon.visibility = VISIBLE
                binding.favIcon.setOnClickListener {
                    listener.onShowFavouritesList()
                    binding.hideKeyboard()
                }
            }
        }

        fun clearAnimation() {
            itemView.clearAnimation()
        }
    }

    /**
     * Receives every user action from a row. The adapter itself never changes the booking or the
     * favourites.
     */
    interface ClickListener {
        fun sendLookUp(autocompleteAddress: AutocompleteAddress)
        fun onAddAddress(entry: AppAddress)
        fun onAddFavourite(favouriteCategory: FavouriteAddress.Category?)
        fun onShowFavouritesList()
    }

    companion object {
        /**
         * The single shared link entry. Reusing it keeps its identity-based hash, and therefore
         * its row id, the same across rebuilds.
         */
        val GO_TO_FAVOURITES = GoToFavourites()
    }
}
