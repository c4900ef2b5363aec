package com.ralvirex.preloadpreferences

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * Helps to define download configuration parameters.
 *
 * [clientApiApplicationId] is sent as the client application of the app preferences request.
 *
 * [agentId] is sent as the agent of the app preferences request.
 *
 * [target] contains data as IP address and port, e.g. 192.168.1.1:1234
 *
 * [scheme] defines connection type, e.g. http or https
 *
 * Every name in [preloadBlobPreferences] is looked up among the downloaded app preferences; when
 * it has a non-empty value, that value is downloaded as a URL into a resource file named
 * `preload_` followed by the lowercased preference name, e.g. `preload_latestdownload` for
 * `latestDownload`. The app preferences themselves are saved as `preload_app_preferences.json`.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class PreloadConfig(
    val clientApiApplicationId: String,
    val agentId: String,
    val target: String,
    val scheme: String,
    val preloadBlobPreferences: Array<String>,
)
