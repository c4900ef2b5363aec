/*
 * Wraps one of three address sources (enhanced, autocomplete, or an empty one that carries only
 * coordinates) and derives display text, position and favourite details from whichever source is
 * set. The address getter picks a source in a fixed order: autocomplete, then enhanced, then
 * empty. The text properties split the user's edited text on commas, or else the platform Address
 * lines, so an edit overrides the source wording. compareWithFavourites may swap the source for a
 * matching saved favourite and then fires a booking update event.
 */
package com.ralvirex.premiumapp3.feeddata

import android.location.Address
import com.ralvirex.premiumapp3.events.EVENT_BOOKING_UPDATE
import com.ralvirex.premiumapp3.services.AddressController
import com.ralvirex.premiumapp3.utils.addressLines
import com.ralvirex.premiumapp3.utils.isNullIsland
import com.ralvirex.premiumapp3.utils.isSame
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Locale
import java.util.Objects

class AppAddress : Serializable {

    @SerializedName("autocompleteAddress")
    var autocompleteAddress: AutocompleteAddress? = null
        private set

    @SerializedName("emptyAddress")
    private var emptyAddress: EmptyAddress? = null

    @SerializedName("enhancedAddress")
    var enhancedAddress: EnhancedAddress? = null
        private set

    @SerializedName("editedAddress")
    private var editedAddress: String? = null

    @SerializedName("isGPS")
    var isGPS = false

    /**
     * Each constructor sets exactly one source and leaves the other two null.
     */
    constructor(baseAddress: EnhancedAddress) {
        enhancedAddress = baseAddress
    }

    constructor(emptyAddress: EmptyAddress) {
        this.emptyAddress = emptyAddress
    }

    constructor(autocompleteAddress: AutocompleteAddress) {
        this.autocompleteAddress = autocompleteAddress
    }

    /**
     * Favourite details come from the enhanced source first and fall back to the autocomplete one.
     */
    private val favourite
        get() = enhancedAddress?.favourite ?: autocompleteAddress?.favourite

    /**
     * Non-blank edited text wins over the Address lines. For example, "12 High St, , Town " gives
     * ["12 High St", "Town"], because pieces are trimmed and empty ones are dropped. Returns an
     * empty list when neither source yields lines.
     */
    private fun getAddressParts(address: Address?, editedAddress: String?): List<String> {
        val addressLines = if (editedAddress.isNullOrBlank()) {
            address?.addressLines
        } else {
            editedAddress.split(",")
                .map { it.trim() }
                .filter { it.isNotEmpty() }
                .toMutableList()
        }
        return addressLines ?: mutableListOf()
    }

    /**
     * Does nothing when no favourites are loaded or when isNullIsland rejects this position. On a
     * match, the favourite replaces all three sources and the booking update event is raised.
     */
    fun compareWithFavourites() {
        val favouriteList = AddressController.favourites ?: return
        val newFavourite = favouriteList.firstOrNull {
            !isNullIsland(latLng) && isSame(it.latLng, latLng)
        }
        if (newFavourite != null) {
            enhancedAddress = newFavourite
            emptyAddress = null
            autocompleteAddress = null
            EVENT_BOOKING_UPDATE()
        }
    }

    /**
     * Compares the three sources and the edited text but ignores isGPS, which matches the fields
     * used by hashCode.
     */
    override fun equals(other: Any?) = when {
        this === other -> true
        (other == null || other::class != AppAddress::class) -> false
        else -> {
            other as AppAddress
            (this.emptyAddress == other.emptyAddress) && (this.autocompleteAddress == other.autocompleteAddress) && (this.enhancedAddress == other.enhancedAddress) && (this.editedAddress == other.editedAddress)
        }
    }

    val address: Address?
        get() = when {
            autocompleteAddress != null ->
                autocompleteAddress?.getAddress()
            enhancedAddress != null ->
                enhancedAddress?.getAddress()
            // Builds a platform Address in the default locale that carries only the empty source's
            // coordinates.
            emptyAddress != null -> {
                val localAddress = emptyAddress
                Address(Locale.getDefault()).apply {
                    latitude = localAddress!!.latitude
                    longitude = localAddress.longitude
                }
            }
            else -> null
        }

    /**
     * A single part is returned alone, and several parts give the first with a trailing comma:
     * ["Flat 2", "Town"] gives "Flat 2,". No parts give an empty string.
     */
    val addressFirstLine: String
        get() {
            val addressParts = getAddressParts(this.address, editedAddress)
            return when {
                addressParts.size == 1 -> addressParts[0]
                addressParts.isNotEmpty() -> "${addressParts[0]},"
                else -> ""
            }
        }

    /**
     * Edited text is returned verbatim, keeping its spacing and empty pieces; otherwise the source
     * parts are joined with ", ".
     */
    val addressLines: String
        get() = if (this.editedAddress.isNullOrBlank()) {
            val addressParts = getAddressParts(this.address, this.editedAddress)
            addressParts.joinToString(", ")
        } else {
            this.editedAddress!!
        }

    val addressName: String
        get() {
            val addressParts = getAddressParts(this.address, editedAddress)
            return if (addressParts.isNotEmpty()) addressParts.first() else ""
        }

    val addressSecondLine: String
        get() {
            val addressParts = getAddressParts(this.address, editedAddress)
            return if (addressParts.size > 1) {
                addressParts.drop(1).joinToString(", ")
            } else {
                ""
            }
        }

    /**
     * A favourite shows its saved name instead of the address lines, or an empty string if that
     * name is null.
     */
    val addressText: String
        get() = if (isFavourite) {
            favourite?.getName() ?: ""
        } else {
            addressLines
        }

    val favouriteCategory: FavouriteAddress.Category?
        get() = if (isFavourite) {
            favourite?.category
        } else null

    val favouriteId: Long?
        get() = if (isFavourite) {
            favourite?.favouriteId
        } else null

    val favouriteName: String?
        get() = if (isFavourite) {
            favourite?.getName()
        } else null

    val firstLine: String
        get() {
            val addressParts = getAddressParts(this.address, editedAddress)
            return if (addressParts.isNotEmpty()) addressParts.first() else ""
        }

    /**
     * The cast fails for any enhanced type other than FlightDetails, so callers should check
     * isFlight first.
     */
    val flightDetails
        get() = enhancedAddress as FlightDetails?

    // Autocomplete addresses carry no position of their own
    val latLng
        get() = (if (autocompleteAddress == null) {
            // The enhanced position is preferred, with the empty source as fallback; the result is
            // null when neither exists.
            if (enhancedAddress != null) enhancedAddress?.latLng else emptyAddress?.latLng
        } else null)

    /**
     * Ignores any edit and gives the first part of the source address.
     */
    val originalFirstLine: String
        get() {
            val addressParts = getAddressParts(this.address, null)
            return if (addressParts.isNotEmpty())
                addressParts.first()
            else
                ""
        }

    val placeId: String?
        get() = enhancedAddress?.placeId

    val pointOfInterestId: String?
        get() = enhancedAddress?.pointOfInterestId

    /**
     * Meeting points are offered only for enhanced addresses that are neither selected nor flights
     * and whose popular data lists at least one.
     */
    fun hasMeetingPoints() = !isSelectedAddress && !isFlight &&
            (enhancedAddress?.enhancedPopular?.meetingPoints?.isNotEmpty() == true)

    override fun hashCode() = Objects.hash(
        emptyAddress,
        autocompleteAddress,
        enhancedAddress,
        editedAddress
    )

    /**
     * True if either the enhanced popular data or the autocomplete source is categorised as an
     * airport.
     */
    val isAirport
        get() = enhancedAddress?.enhancedPopular?.locationCategory == LocationCategory.AIRPORT ||
            autocompleteAddress?.locationCategory == LocationCategory.AIRPORT

    val isAutoCompleteAddress
        get() = autocompleteAddress != null

    val isEdited
        get() = !editedAddress.isNullOrBlank()

    val isEmpty
        get() = emptyAddress != null

    val isEmptyFavourite
        get() = (enhancedAddress as? FavouriteAddress)?.isEmpty == true

    val isFavourite
        get() = enhancedAddress?.favourite != null || autocompleteAddress?.favourite != null

    val isFlight
        get() = enhancedAddress is FlightDetails

    val isGeocode
        get() = enhancedAddress is GeocodeAddress

    val isRecent
        get() = (enhancedAddress as? PopularAddress)?.isRecent == true

    val isSelectedAddress
        get() = enhancedAddress is SelectedAddress

    /**
     * Null or blank text removes the edit's effect, since every reader treats blank as no edit.
     */
    fun setEditedAddressLines(editedAddress: String?) {
        this.editedAddress = editedAddress
    }

}
