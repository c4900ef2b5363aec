/*
 * Suspends the caller until ImageController's vehicle-marker job completes; only completion
 * matters, since the awaited value is discarded.
 */
package com.ralvirex.premiumapp3.services

import kotlinx.coroutines.CoroutineScope

internal class ImageControllerGetVehicleMarkerIconBitmapClosure : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ImageController.jobVehicleMarker.await()
    }

}
