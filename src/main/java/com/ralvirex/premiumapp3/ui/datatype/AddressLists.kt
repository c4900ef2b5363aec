package com.ralvirex.premiumapp3.ui.datatype

import com.ralvirex.premiumapp3.feeddata.AppAddress
import com.ralvirex.premiumapp3.feeddata.AutocompleteAddress
import com.ralvirex.premiumapp3.feeddata.PopularAddress

/** The results of an address search: the company's popular places first, then the autocomplete suggestions. */
class AddressLists {
    private var autocompleteAddresses: List<AutocompleteAddress> = emptyList()
    private var customAddresses: List<PopularAddress> = emptyList()

    fun setAutocompleteAddressList(addresses: List<AutocompleteAddress>) {
        autocompleteAddresses = addresses
    }

    fun setCustomAddressList(addresses: List<PopularAddress>) {
        customAddresses = addresses
    }

    fun clearSearchResults() {
        autocompleteAddresses = emptyList()
        customAddresses = emptyList()
    }

    fun getSearchAddressList(): List<AppAddress> =
        customAddresses.map { AppAddress(it) } + autocompleteAddresses.map { AppAddress(it) }
}
