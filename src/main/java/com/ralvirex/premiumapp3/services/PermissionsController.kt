package com.ralvirex.premiumapp3.services

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.ralvirex.premiumapp3.ApplicationInstance
import com.ralvirex.premiumapp3.events.EVENT_PERMISSION_ACTION_REQUEST

/**
 * Asks for the runtime permissions of the app's modules and posts EVENT_PERMISSION_ACTION_REQUEST once a module may run.
 */
object PermissionsController {

    enum class Modules(val permissions: Array<String>) {
        Location(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)),
        Camera(arrayOf(Manifest.permission.CAMERA))
    }

    private const val REQUEST_CODE_BASE = 700

    private var activity: Activity? = null

    // Modules already asked for by an automatic check: those are not asked again until the user asks
    private val requested = mutableSetOf<Modules>()

    fun setActivity(activity: Activity) {
        this.activity = activity
    }

    fun onDestroy() {
        activity = null
    }

    fun hasModulePermission(module: Modules): Boolean = module.permissions.any {
        ContextCompat.checkSelfPermission(ApplicationInstance.context, it) == PackageManager.PERMISSION_GRANTED
    }

    /** Lets [module] run: at once if permitted, else after the user grants it. */
    fun checkModulePermission(module: Modules, userInitiated: Boolean) {
        if (hasModulePermission(module)) {
            EVENT_PERMISSION_ACTION_REQUEST(module)
            return
        }
        val activity = activity ?: return
        if (!userInitiated && !requested.add(module)) return
        ActivityCompat.requestPermissions(activity, module.permissions, REQUEST_CODE_BASE + module.ordinal)
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        val module = Modules.values().firstOrNull { REQUEST_CODE_BASE + it.ordinal == requestCode } ?: return
        if (grantResults.any { it == PackageManager.PERMISSION_GRANTED }) {
            EVENT_PERMISSION_ACTION_REQUEST(module)
        }
    }
}
