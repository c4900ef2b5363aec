package com.ralvirex.preloadpreferences

import com.beust.klaxon.Json

/**
 * The GetAppPreferences response as [RequiredBlobAnnotationProcessor] reads it (Klaxon):
 * the name and value of each preference.
 */
class AppPreferencesResult(
    @Json(name = "GetAppPreferencesResult")
    val payload: Payload? = null,
) {
    class Payload(
        @Json(name = "Content")
        val content: Content? = null,
    )

    class Content(
        @Json(name = "preferences")
        val preferences: List<Preference>? = null,
    )

    class Preference(
        @Json(name = "Name")
        val name: String? = null,
        @Json(name = "Value")
        val value: Any? = null,
    )
}
