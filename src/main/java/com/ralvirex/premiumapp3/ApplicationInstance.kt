package com.ralvirex.premiumapp3

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationManagerCompat
import androidx.emoji.bundled.BundledEmojiCompatConfig
import androidx.emoji.text.EmojiCompat
import androidx.multidex.MultiDexApplication

import com.ralvirex.premiumapp3.utils.RalvirexIcons
import com.ralvirex.premiumapp3.utils.Bus
import com.ralvirex.premiumapp3.utils.TaskClientBuilder
import com.ralvirex.premiumapp3.viewmodels.userprofile.deleteaccount.reasonForLeavingModule
import com.jalvibex.library.LaunchOptions
import com.jalvibex.library.data.VideoMode
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mikepenz.iconics.Iconics
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso

import java.io.File

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.SubscriberExceptionEvent
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin

class ApplicationInstance : MultiDexApplication() {

    companion object {

        @JvmStatic
        lateinit var context: ApplicationInstance
        @JvmStatic
        lateinit var analytics: FirebaseAnalytics

        @JvmStatic
        fun log(msg: String) {

            Log.d("Log", msg)
            FirebaseCrashlytics.getInstance().log(msg)
        }

        @JvmStatic
        val blobPrefsDirectory: File
            get() {
                val directory = File(context.filesDir, "BLOB")
                if (!directory.isDirectory) {
                    directory.mkdirs()
                }
                return directory
            }
    }

    private fun createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel (
                    "EVENT_SERVICE_CHANNEL_ID",
                    this.getString(R.string.event_channel_name),
                    NotificationManager.IMPORTANCE_HIGH
            )
            NotificationManagerCompat.from(this).createNotificationChannel(notificationChannel)
        }
    }

    private val launchOptions: LaunchOptions
        get() {
            val launchOptions = LaunchOptions()
            launchOptions.Video.setVideoMode(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) VideoMode.V2 else VideoMode.V1)
            return launchOptions
        }

    @Subscribe
    fun handleSubscriptionException(subscriberExceptionEvent: SubscriberExceptionEvent) {
        val logMessage = "Could not dispatch event: " +
                subscriberExceptionEvent.causingEvent.javaClass + " to subscribing class " +
                subscriberExceptionEvent.causingSubscriber.javaClass
        FirebaseCrashlytics.getInstance().log(logMessage)
        FirebaseCrashlytics.getInstance().recordException(subscriberExceptionEvent.throwable)
    }

    override fun onCreate() {
        log("App Start")
        context = this
        Bus.registerSubscriber(this)
        GlobalContext.getOrNull() ?: startKoin { modules(reasonForLeavingModule) }
        FirebaseApp.initializeApp(this)
        FirebaseCrashlytics
                .getInstance()
                .also {crashLytics ->
                    crashLytics.setCrashlyticsCollectionEnabled(true)
                    crashLytics.setCustomKey("AGENT_ID", "00000000")
                }

        analytics = FirebaseAnalytics.getInstance(this)

        Iconics.init(applicationContext)
        Iconics.registerFont(RalvirexIcons)
        Iconics.registerFont(FontAwesome)

        Picasso.setSingletonInstance(Picasso.Builder(this)
                .downloader(OkHttp3Downloader(TaskClientBuilder.picassoClient)).build())

        createNotificationChannel()

        // Initialize EmojiCompat with the bundled emoji font
        EmojiCompat.init(BundledEmojiCompatConfig(this))

        super.onCreate()
    }
}
