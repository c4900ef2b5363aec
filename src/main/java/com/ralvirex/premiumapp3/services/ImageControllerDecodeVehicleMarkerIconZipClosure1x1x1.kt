/*
 * Decodes one zip entry per call into a vehicle-marker bitmap and registers it with
 * ImageController, keyed by the first run of digits in the entry name. The caller must have moved
 * the shared ZipInputStream to that entry, for example with getNextEntry, before invoking.
 */
package com.ralvirex.premiumapp3.services

import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import kotlinx.coroutines.CoroutineScope

internal class ImageControllerDecodeVehicleMarkerIconZipClosure1x1x1(
    private val scope: CoroutineScope,
    private val zipInputStream: ZipInputStream
) : (ZipEntry) -> Unit {

    override fun invoke(it: ZipEntry) {
        // Read the current zip entry byte by byte
        val byteArrayOutputStream = ByteArrayOutputStream()
        var ind: Int
        // ZipInputStream.read returns -1 at the end of the current entry, not of the whole
        // archive, so each call reads exactly one entry.
        while (zipInputStream.read().also { ind = it } != -1) byteArrayOutputStream.write(ind)
        val bytes = byteArrayOutputStream.toByteArray()
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // The first number in the entry name identifies the marker
        "\\d+".toRegex().find(it.name)!!.value.let { status ->
            ImageController.addVehicleMarkerBitmap(bitmap, status)
        }
    }

}
