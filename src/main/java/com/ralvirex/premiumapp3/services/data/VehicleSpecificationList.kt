package com.ralvirex.premiumapp3.services.data

/** The vehicle marker lists by vehicle specification id. */
class VehicleSpecificationList : HashMap<Int, VehicleMarkerList>()
