/*
 * Streams the HTTP body in 8 KB chunks on a new thread named "download-apk" and reports progress
 * from that thread. Only the final broadcast is posted to the main looper, after success or
 * failure alike.
 */
package com.selrevo.ssvpn.util

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import java.io.File
import java.net.HttpURLConnection
import java.net.URL

import kotlin.concurrent.thread

/**
 * Downloads the update file into the app's files, reporting progress in percent, then sends the
 * local broadcast "download-completed-receiver" that UpdateService waits for.
 */
class DownloadApk(private val context: Context, private val listener: ProgressUpdate) {

    /**
     * Called on the download thread, so an implementation must switch threads before touching
     * views.
     */
    interface ProgressUpdate {
        fun onProgressUpdate(progress: Int)
    }

    fun startDownloadingApk(url: String) {
        thread(name = "download-apk") {
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                // -1 when the server sends no length, in which case only the final 100 is
                // reported.
                val total = connection.contentLengthLong
                // A fixed name, so each download overwrites the previous file.
                val target = File(context.getExternalFilesDir(null) ?: context.filesDir, "update.apk")
                connection.inputStream.use { input ->
                    target.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        var done = 0L
                        var read = input.read(buffer)
                        while (read >= 0) {
                            output.write(buffer, 0, read)
                            done += read
                            // Computed in Long: total 200000 with 8192 done gives 819200 / 200000
                            // = 4.
                            if (total > 0) listener.onProgressUpdate((done * 100 / total).toInt())
                            read = input.read(buffer)
                        }
                    }
                }
                // Reached only on success, possibly after a 100 already sent from the loop.
                listener.onProgressUpdate(100)
                Log.d("DownloadApk", "Saved ${target.length()} bytes to $target")
            } catch (e: Exception) {
                // A failed download reports no further progress.
                Log.e("DownloadApk", "Download failed: ${e.message}")
            }
            // The service stops either way, as a finished download or a failed one leaves it
            // nothing to show.
            Handler(Looper.getMainLooper()).post {
                // Sent on both paths, so the waiting side always hears back.
                LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("download-completed-receiver"))
            }
        }
    }
}
