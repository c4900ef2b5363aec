package com.ralvirex.premiumapp3.services.data

/** Where the ETA shown before booking comes from: the route of the nearest vehicle, or the agent's average. */
enum class EtaSource {
    GOOGLE, GHOST
}
