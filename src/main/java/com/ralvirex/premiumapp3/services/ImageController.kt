/*
 * Keeps the app's images in memory and produces tinted variants of them. Picasso downloads go into
 * Target subclasses, and each Target stores its bitmap in a map or field here and then posts a
 * load event. Background coroutines decode the vehicle marker zip and the startup logo, and their
 * getters block in runBlocking before reading the result. EventBus log-out and initialise events
 * clear some of the caches. The Target objects are held in targetList between the start of a load
 * and its callback.
 */
package com.ralvirex.premiumapp3.services

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.VectorDrawable
import android.net.Uri
import android.util.Base64
import android.util.SparseArray
import androidx.core.content.ContextCompat
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.events.EVENT_DRAWER_BACKGROUND_BITMAP_LOADED
import com.ralvirex.premiumapp3.events.EVENT_DRIVER_BITMAP_LOADED
import com.ralvirex.premiumapp3.events.EVENT_INITIALISE
import com.ralvirex.premiumapp3.events.EVENT_LOG_OUT
import com.ralvirex.premiumapp3.events.EVENT_PROFILE_BITMAP_LOADED
import com.ralvirex.premiumapp3.events.EVENT_VEHICLE_BITMAP_LOADED
import com.ralvirex.premiumapp3.feeddata.BookingContent
import com.ralvirex.premiumapp3.utils.Bus
import com.ralvirex.premiumapp3.utils.CircleTransformGrey
import com.ralvirex.premiumapp3.utils.Timer
import com.ralvirex.premiumapp3.utils.forEach
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.picasso.Picasso
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.Subscribe
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.util.Objects
import java.util.zip.ZipInputStream

/// <summary>
/// Download and cache the bitmaps used by the app (profile, driver, vehicle, drawer background, startup logo).
/// </summary>
object ImageController {
    /**
     * Picks the gradient direction and colour stops that addRewardsGradient uses.
     */
    enum class RewardGraphic {
        GIFT, STARS, LINE
    }

    /**
     * Keyed by vehicle image index. The driver map is keyed by Objects.hash(bookingId, callSign),
     * which must be computed the same way in addDriverBitmap and getDriverBitmap.
     */
    private val vehicleBitmapMap = SparseArray<Bitmap?>()
    private val driverBitmapMap = SparseArray<Bitmap?>()

    /**
     * Keyed by the integer parsed from the string index passed to addVehicleMarkerBitmap.
     */
    private val vehicleMarkerBitmapMap = SparseArray<Bitmap?>()

    /**
     * Set only through addProfileBitmap. Reset to null on log out and on initialise.
     */
    var profileBitmap: Bitmap? = null
        private set

    var drawerBackgroundBitmap: Bitmap? = null
        private set

    /**
     * Assigned by decodeVehicleMarkerIconZip. Because it is lateinit, reading it before that call
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var jobVehicleMarker: Deferred<Unit>

    // startup branding
    internal var startupLogoBitmap: Bitmap? = null
    /**
     * Assigned by createStartupLogoBitmap. Until then it has the same lateinit rule as
     * jobVehicleMarker.
     */
    internal lateinit var jobStartupLogo: Deferred<Unit>

    // strong references to the Picasso targets created here
    private val targetList: MutableList<Target> = mutableListOf()

    /**
     * The object registers on the bus the first time it is accessed, so the event handlers below
     * only receive events posted after that.
     */
    init {
        Bus.registerSubscriber(this)
    }

    private fun addDrawerBackgroundBitmap(bitmap: Bitmap) {
        drawerBackgroundBitmap = bitmap
    }

    private fun addDriverBitmap(bookingId: Int, vehicleCallSign: String, bitmap: Bitmap) {
        driverBitmapMap.put(Objects.hash(bookingId, vehicleCallSign), bitmap)
    }

    private fun addVehicleBitmap(bitmap: Bitmap, index: Int) {
        vehicleBitmapMap.put(index, bitmap)
    }

    internal fun addVehicleMarkerBitmap(bitmap: Bitmap, index: String) {
        // toInt throws NumberFormatException if the index is not numeric, for example "12a".
        vehicleMarkerBitmapMap.put(index.toInt(), bitmap)
    }

    @JvmStatic
    fun decodeVehicleMarkerIconZip() {
        // Each call starts a new IO job and replaces the stored Deferred. When no zip is
        // configured, the job completes without adding any markers.
        jobVehicleMarker = CoroutineScope(Dispatchers.IO).async {
            val vehicleMarkerIconZip = SettingsController.vehicleMarkerIconZip
            if (vehicleMarkerIconZip != null) {
                val zipStream = ZipInputStream(BufferedInputStream(ByteArrayInputStream(vehicleMarkerIconZip)))
                // Each zip entry is handed to the closure along with the coroutine scope and the
                // open stream.
                zipStream.forEach(ImageControllerDecodeVehicleMarkerIconZipClosure1x1x1(this, zipStream))
            }
        }
    }

    /**
     * Renders at the drawable's intrinsic size, so a 24x24 vector gives a 24x24 ARGB_8888 bitmap.
     * createBitmap throws IllegalArgumentException if either dimension is zero or negative.
     */
    private fun getBitmapFromVectorDrawable(vectorDrawable: VectorDrawable): Bitmap {
        val bitmap = Bitmap.createBitmap(
            vectorDrawable.intrinsicWidth,
            vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // The bounds must be set before draw, otherwise the drawable paints into empty bounds.
        vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
        vectorDrawable.draw(canvas)
        return bitmap
    }

    private fun removeTarget(imageTarget: Target) {
        targetList.remove(imageTarget)
    }


    /**
     * On success it stores the bitmap under the booking and call-sign key, then posts the event
     * carrying the booking id. Failure is handled by the base class.
     */
    class DriverImageTarget(private val bookingId: Int, private val callSign: String) :
        Target() {
        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom?) {
            addDriverBitmap(bookingId, callSign, bitmap)
            EVENT_DRIVER_BITMAP_LOADED(bookingId)
        }
    }

    class ProfileImageTarget : Target() {

        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom?) {
            addProfileBitmap(bitmap)
            EVENT_PROFILE_BITMAP_LOADED()
        }

        /**
         * The event is still posted on failure so that listeners stop waiting. A non-null
         * exception is also reported to Crashlytics.
         */
        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            EVENT_PROFILE_BITMAP_LOADED()
            e?.let { FirebaseCrashlytics.getInstance().recordException(e) }
        }
    }

    class VehicleImageTarget(private val index: Int) : Target() {
        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom?) {
            addVehicleBitmap(bitmap, index)
            EVENT_VEHICLE_BITMAP_LOADED(index)
        }

        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            // Retries the same index after 15000 ms. A download that keeps failing therefore
            // retries every 15 seconds with no limit.
            Timer.schedule(15000) { downloadVehicleImage(index) }
        }
    }

    class DrawerBackgroundTarget : Target() {
        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom?) {
            addDrawerBackgroundBitmap(bitmap)
            EVENT_DRAWER_BACKGROUND_BITMAP_LOADED()
        }

        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            // Posts the same event on failure so the UI can proceed without a background image.
            EVENT_DRAWER_BACKGROUND_BITMAP_LOADED()
        }
    }

    /**
     * Picasso keeps only weak references to Targets. For that reason every instance is added to
     * targetList before loading, and the base callbacks remove it again.
     */
    abstract class Target : com.squareup.picasso.Target {
        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}

        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom?) {
            removeTarget(this)
        }

        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            removeTarget(this)
        }
    }

    @Subscribe
    fun handle(event: EVENT_LOG_OUT) {
        // Log out drops only user-specific images. Vehicle, drawer and marker bitmaps stay cached.
        profileBitmap = null
        driverBitmapMap.clear()
    }

    @Subscribe
    fun handle(event: EVENT_INITIALISE) {
        // Initialise clears everything downloaded, but leaves the marker icons and the startup
        // logo in place.
        profileBitmap = null
        drawerBackgroundBitmap = null
        driverBitmapMap.clear()
        vehicleBitmapMap.clear()
    }

    fun addProfileBitmap(bitmap: Bitmap?) {
        profileBitmap = bitmap
    }

    /**
     * Draws the original bitmap, then fills a rect with the gradient in SRC_IN mode. The gradient
     * therefore shows only where the original has alpha, which tints the shape. GIFT runs
     * diagonally from bottom-left to top-right. LINE and STARS run left to right. STARS uses four
     * colours (3, 2, 3, 2) spaced evenly at 0, 1/3, 2/3 and 1, because positions is null.
     */
    fun addRewardsGradient(originalBitmap: Bitmap, graphic: RewardGraphic): Bitmap? {
        val width = originalBitmap.width
        val height = originalBitmap.height
        val updatedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(updatedBitmap)
        var linearGradient: LinearGradient? = null
        when (graphic) {
            RewardGraphic.GIFT -> {
                linearGradient = LinearGradient(
                    0f, height.toFloat(), width.toFloat(), 0f, intArrayOf(
                        SettingsController.loyaltyColour3,
                        SettingsController.loyaltyColour2,
                        SettingsController.loyaltyColour1
                    ), null, Shader.TileMode.CLAMP
                )
            }
            RewardGraphic.LINE -> {
                linearGradient = LinearGradient(
                    0f, 0f, width.toFloat(), 0f, intArrayOf(
                        SettingsController.loyaltyColour3,
                        SettingsController.loyaltyColour2,
                        SettingsController.loyaltyColour1
                    ), null, Shader.TileMode.CLAMP
                )
            }
            RewardGraphic.STARS -> {
                linearGradient = LinearGradient(
                    0f, 0f, width.toFloat(), 0f, intArrayOf(
                        SettingsController.loyaltyColour3,
                        SettingsController.loyaltyColour2,
                        SettingsController.loyaltyColour3,
                        SettingsController.loyaltyColour2
                    ), null, Shader.TileMode.CLAMP
                )
            }
        }
        canvas.drawBitmap(originalBitmap, 0f, 0f, null)
        val paint = Paint()
        paint.shader = linearGradient
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        return updatedBitmap
    }

    fun createStartupLogoBitmap() {
        jobStartupLogo = CoroutineScope(Dispatchers.IO).async {
            val startupLogo = SettingsController.startupLogo
            if (startupLogo != null) {
                startupLogoBitmap = CircleTransformGrey().transform(
                    BitmapFactory.decodeByteArray(
                        startupLogo, 0, startupLogo.size
                    )
                )
            }
        }
    }

    fun downloadDrawerBackgroundBitmap() {
        val uri = SettingsController.drawerBackgroundImage
        // A null or empty URI skips the download, so no drawer event is posted.
        if (uri != null && uri.isNotEmpty()) {
            val target = DrawerBackgroundTarget()
            // The target is stored before into() runs, because on a memory-cache hit Picasso can
            // call back immediately.
            targetList.add(target)
            Picasso.get().load(uri).into(target)
        }
    }

    fun downloadDriverImage(bookingId: Int, callSign: String) {
        val target = DriverImageTarget(bookingId, callSign)
        targetList.add(target)
        // The scheme falls back to https when SERVER or its scheme is null.
        val url = Uri.Builder()
            .scheme(AppGlobals.SERVER?.scheme ?: "https")
            .encodedAuthority(AppGlobals.host("booking-api.example"))
            .appendPath("TaxiProApi.svc")
            .appendPath("GetDriverImageForBooking")
            .appendPath("CLIENT_ID_PLACEHOLDER")
            .appendPath("USER_PUBLIC_ID_PLACEHOLDER")
            .appendPath(bookingId.toString())
            .build()
            .toString()
        // The URL depends only on bookingId. Putting the call sign in the stable key caches a
        // separate image when the vehicle on a booking changes.
        Picasso
            .get()
            .load(url)
            .stableKey("DriverImage $bookingId $callSign")
            .into(target)
    }

    fun downloadProfileImage() {
        val target = ProfileImageTarget()
        targetList.add(target)
        // The key includes the image date in millis, so a new date bypasses the cached copy.
        // centerInside keeps the aspect ratio within the configured width and height.
        Picasso
            .get()
            .load(AppGlobals.passengerImage)
            .stableKey("PassengerImage ${ProfileController.userId} ${PreferencesController.passengerImageDate.timeInMillis}")
            .resize(
                SettingsController.getUserProfileImageWidth(),
                SettingsController.getUserProfileImageHeight()
            )
            .centerInside()
            .into(target)
    }

    fun downloadVehicleImage(index: Int) {
        // An index outside vehicleImages does nothing. Inside run, value and signature belong to
        // the list element.
        SettingsController.vehicleImages.getOrNull(index)?.run {
            val target = VehicleImageTarget(index)
            targetList.add(target)
            // The signature in the key makes a changed image load again. The decoded image is
            // bounded to 512x512.
            Picasso
                .get()
                .load(value)
                .stableKey("VehicleImage $index ${this.signature}")
                .resize(512, 512)
                .centerInside()
                .into(target)
        }
    }

    /// <summary>
    /// Get bitmap from drawable resource (which supports different types).
    /// </summary>
    fun getBitmapFromDrawableResource(context: Context, drawableId: Int): Bitmap {
        // A null drawable matches neither type and falls to the else branch, so it also throws.
        val drawable = ContextCompat.getDrawable(context, drawableId)
        return when (drawable) {
            is BitmapDrawable -> {
                drawable.bitmap
            }
            is VectorDrawable -> {
                getBitmapFromVectorDrawable(drawable)
            }
            else -> {
                throw IllegalArgumentException("unsupported drawable type")
            }
        }
    }

    fun getDriverBitmap(booking: BookingContent): Bitmap? {
        // The !! throws NullPointerException before the try block if the booking has no
        // vehicleDetails.
        val hash = Objects.hash(
            booking.bookingId,
            booking.vehicleDetails!!.vehicleCallSign
        )
        var result = driverBitmapMap[hash]
        if (result == null) {
            try {
                // Falls back to the Base64 image carried in the booking. The result is cached only
                // when decoding yields a bitmap, so bad data is retried on every call. Base64
                // errors are swallowed by the catch.
                val imageEncoded = booking.vehicleDetails!!.imageEncoded
                if (imageEncoded != null) {
                    val byteArray: ByteArray = Base64.decode(
                        imageEncoded,
                        Base64.DEFAULT
                    )
                    result = BitmapFactory.decodeByteArray(
                        byteArray, 0, byteArray.size
                    )
                    if (result != null) {
                        driverBitmapMap.put(hash, result)
                    }
                }
            } catch (ex: Exception) {
                // undecodable image data: no driver bitmap
            }
        }
        return result
    }

    fun getRewardsGradientDrawable(cornerRadius: Float): GradientDrawable {
        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(
                SettingsController.loyaltyColour3,
                SettingsController.loyaltyColour2,
                SettingsController.loyaltyColour1
            )
        ).apply {
            // mutate stops the corner radius change from affecting other drawables that share the
            // same constant state.
            mutate()
            this.cornerRadius = cornerRadius
        }
        return gradientDrawable
    }

    @Throws(InterruptedException::class)
    fun getStartupLogoBitmap(): Bitmap? {
        // Blocks the calling thread until the closure finishes, then returns whatever logo has
        // been set. That value is null if no logo was configured.
        runBlocking(block = ImageControllerGetStartupLogoBitmapClosure())
        return startupLogoBitmap
    }

    fun getVehicleBitmap(index: Int): Bitmap? {
        // Returns null until the target for this index has loaded, and again after initialise.
        return vehicleBitmapMap[index]
    }

    fun getVehicleMarkerIconBitmap(index: Int): Bitmap? {
        // Blocks until the closure completes. An index with no decoded marker returns null.
        runBlocking(block = ImageControllerGetVehicleMarkerIconBitmapClosure())
        return vehicleMarkerBitmapMap[index]
    }
}
