package com.ralvirex.premiumapp3.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.ralvirex.premiumapp3.services.ImageController
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

/** A marker the map view model keeps; the map fragment adds it to its map. */
abstract class BaseMarker(position: LatLng) {

    var position: LatLng = position
        protected set

    protected var marker: Marker? = null

    protected abstract fun markerOptions(): MarkerOptions

    fun addMarker(map: GoogleMap?) {
        marker?.remove()
        marker = map?.addMarker(markerOptions().position(position))
    }

    fun removeMarker() {
        marker?.remove()
        marker = null
    }

    protected fun moveTo(newPosition: LatLng) {
        position = newPosition
        marker?.setPosition(newPosition)
    }
}

/** A journey stage (pickup, vias, drop-off): a dot in the stage's colour, titled with the ETA in minutes if any. */
class AddressMarker(position: LatLng, private var eta: Int?, private var colour: Int) : BaseMarker(position) {

    override fun markerOptions(): MarkerOptions = MarkerOptions()
        .icon(BitmapDescriptorFactory.fromBitmap(dot(colour)))
        .anchor(0.5f, 0.5f)
        .title(eta?.toString())

    fun updateMarker(newMarker: AddressMarker) {
        eta = newMarker.eta
        colour = newMarker.colour
        moveTo(newMarker.position)
        marker?.setIcon(BitmapDescriptorFactory.fromBitmap(dot(colour)))
        marker?.setTitle(eta?.toString())
    }

    private fun dot(colour: Int): Bitmap {
        val size = UiUtility.getDPToPixels(DOT_DP).toInt().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = colour }
        Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f, paint)
        return bitmap
    }

    companion object {
        private const val DOT_DP = 16
    }
}

/** A vehicle: its marker icon turned to its heading, smaller as the map zooms out below minZoom. */
class VehicleMarker(
    position: LatLng,
    private var heading: Float,
    private var zoom: Float,
    private val callSign: String?,
    private val vendorId: String,
    private val minZoom: Float,
    private val shrinkRate: Float
) : BaseMarker(position) {

    /** One marker per vehicle of a vendor. */
    val key: String get() = "$vendorId/$callSign"

    override fun markerOptions(): MarkerOptions = MarkerOptions()
        .icon(BitmapDescriptorFactory.fromBitmap(icon()))
        .anchor(0.5f, 0.5f)
        .rotation(heading)
        .flat(true)
        .title(callSign)

    fun setZoom(zoom: Float) {
        this.zoom = zoom
        marker?.setIcon(BitmapDescriptorFactory.fromBitmap(icon()))
    }

    fun updateMarker(newMarker: VehicleMarker, duration: Long = 0) {
        heading = newMarker.heading
        marker?.setRotation(heading)
        moveTo(newMarker.position)
    }

    private fun scale(): Float {
        var scale = 1f
        var z = zoom
        while (z < minZoom && scale > 0.1f) {
            scale /= shrinkRate
            z += 1f
        }
        return scale
    }

    private fun icon(): Bitmap {
        val size = (UiUtility.getDPToPixels(ICON_DP) * scale()).toInt().coerceAtLeast(1)
        val source = ImageController.getVehicleMarkerIconBitmap(0)
        if (source != null) return Bitmap.createScaledBitmap(source, size, size, true)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawRect(size * 0.3f, 0f, size * 0.7f, size.toFloat(), Paint().apply { color = Color.DKGRAY })
        return bitmap
    }

    companion object {
        private const val ICON_DP = 32
    }
}
