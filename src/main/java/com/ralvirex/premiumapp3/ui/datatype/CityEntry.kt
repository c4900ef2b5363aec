package com.ralvirex.premiumapp3.ui.datatype

/** A city the partner service covers, with its county. */
data class CityEntry(val city: String, val county: String)
