/*
 * Suspends the calling coroutine until ImageController's startup-logo job completes, then discards
 * its result.
 */
package com.ralvirex.premiumapp3.services

import kotlinx.coroutines.CoroutineScope

internal class ImageControllerGetStartupLogoBitmapClosure : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ImageController.jobStartupLogo.await()
    }

}
