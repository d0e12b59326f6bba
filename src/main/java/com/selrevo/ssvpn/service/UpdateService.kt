/*
 * Downloads an app update in a foreground service and shows its progress in a notification.
 * onStartCommand builds the notification and channel, registers a local receiver for
 * "download-completed-receiver", then hands the URL to DownloadApk with this service as progress
 * listener. Progress callbacks redraw the notification at most about every 500 ms. The completion
 * broadcast unregisters the receiver and stops the service.
 */
package com.selrevo.ssvpn.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.selrevo.ssvpn.R
import com.selrevo.ssvpn.ui.MainActivity
import com.selrevo.ssvpn.util.DownloadApk

import java.util.Date

class UpdateService : Service(), DownloadApk.ProgressUpdate {
    /**
     * Shared by startForeground and every progress notify, so updates replace the foreground
     * notification instead of adding new ones.
     */
    private val mNotificationId = 123
    private var iconNotification: Bitmap? = null
    private var mNotificationManager: NotificationManager? = null
    private var notification: Notification? = null
    lateinit var builder: NotificationCompat.Builder

    /**
     * Throttle state for onProgressUpdate; with startTime at 0 the first measured gap is the full
     * epoch time, so the first redraw happens on the second callback.
     */
    var startTime = 0L
    var elapsedTime = 0L
    var currentProgress = 0

    override fun onBind(intent: Intent): IBinder? {
        TODO("Return the communication channel to the service.")
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Must run first because it initializes the lateinit builder and mNotificationManager that
        // onProgressUpdate uses, and it calls startForeground.
        generateForegroundNotification()
        setupLocalReceivers()
        // A missing extra becomes the string "null" through toString before it reaches
        // DownloadApk.
        downloadFile(intent?.getStringExtra("latestVerUrl"))
        // A restart after the service was killed gets the same intent back, with its URL.
        return START_REDELIVER_INTENT
    }

    private fun getNotificationManager(): NotificationManager? {
        if (mNotificationManager == null) {
            mNotificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        }
        return mNotificationManager
    }

    private fun downloadFile(downloadUrl: String?) {
        val downloadApk = DownloadApk(this@UpdateService, this)
        downloadApk.startDownloadingApk(downloadUrl.toString())
    }

    private fun generateForegroundNotification() {
        val notificationIntent = Intent(this, MainActivity::class.java)
        // Android 12 and later get FLAG_MUTABLE and earlier versions get FLAG_IMMUTABLE; from S
        // onward one of these flags is required when creating a PendingIntent.
        val pendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                this,
                0,
                notificationIntent,
                PendingIntent.FLAG_MUTABLE
            )
        } else {
            PendingIntent.getActivity(
                this,
                0,
                notificationIntent,
                PendingIntent.FLAG_IMMUTABLE
            )

        }
        iconNotification =
            BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher_foreground)

        if (mNotificationManager == null) {
            mNotificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        }
        // Channels exist only from Android O, and the id "update_channel" must match the one given
        // to the builder below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel =
                NotificationChannel("update_channel", "Download Service", NotificationManager.IMPORTANCE_HIGH)
            notificationChannel.enableLights(false)
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            mNotificationManager?.createNotificationChannel(notificationChannel)
        }
        builder = NotificationCompat.Builder(this, "update_channel")
        builder.setContentTitle(getString(R.string.str_downloadingUpdate))
            .setSmallIcon(R.mipmap.ic_launcher_foreground)
            .setPriority(Notification.PRIORITY_HIGH)
            .setOnlyAlertOnce(true)
            .setProgress(100, 0, false)
            .setContentIntent(pendingIntent)
            .setOngoing(true)
        // decodeResource can return null, in which case the notification gets no large icon.
        if (iconNotification != null) {
            builder.setLargeIcon(
                Bitmap.createScaledBitmap(
                    iconNotification!!,
                    128,
                    128,
                    false
                )
            )
        }
        builder.color = resources.getColor(R.color.colorPrimary)
        notification = builder.build()
        startForeground(mNotificationId, notification!!)

    }

    /**
     * Reacts to a "download-completed-receiver" broadcast by unregistering itself and stopping the
     * service.
     */
    private val downloadCompletedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            destroyLocalReceivers()
            stopSelf()
        }
    }

    private fun setupLocalReceivers() {
        LocalBroadcastManager.getInstance(this).registerReceiver(
            downloadCompletedReceiver, IntentFilter(
                "download-completed-receiver"
            )
        )
    }

    private fun destroyLocalReceivers() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadCompletedReceiver)
    }

    /**
     * Also covers a stop before the completion broadcast; LocalBroadcastManager does nothing for a
     * receiver that is not registered, so the second unregister after onReceive has no effect.
     */
    override fun onDestroy() {
        destroyLocalReceivers()
        super.onDestroy()
    }

    /**
     * A call redraws only if the gap recorded by the previous call exceeded 500 ms; otherwise it
     * records the time since startTime. With calls at 300 and 600 ms after a reset, the 600 ms
     * call records 600 and the next call redraws.
     */
    override fun onProgressUpdate(progress: Int) {
        if (elapsedTime > 500) {
            Handler(Looper.getMainLooper()).post {

                builder.setProgress(100, progress, false)
                mNotificationManager?.notify(mNotificationId, builder.build())

                // At 100 the bar is removed with setProgress(0, 0, false) and a completion text
                // replaces it in a second notify.
                if (progress == 100) {
                    builder.setContentText("Download complete")
                        .setProgress(0, 0, false)
                    mNotificationManager?.notify(mNotificationId, builder.build())
                }

                // Reset startTime and elapsedTime
                startTime = System.currentTimeMillis()
                elapsedTime = 0
            }
        }
        else {
            elapsedTime = (Date().time - startTime)
        }
    }
}
