/*
 * Keeps a background service that writes the latest log lines to a text file every two seconds.
 * onCreate stores the service as context and starts the Timer, and onDestroy cancels that same
 * Timer.
 */
package com.selrevo.ssvpn.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

import com.selrevo.ssvpn.util.Common

import java.util.Timer
import java.util.TimerTask

class LogUploadService : Service() {

    var timer = Timer()
    var context: Context? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        context = this@LogUploadService
        startService()
    }

    private fun startService() {
        // The first run is immediate (delay 0) and then repeats every 2000 ms, asking for a fresh
        // file name on every run.
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                context?.let {
                    Common.generateLogTxtFile(it, Common.getFormattedDateLogFileName(), Common.getLastLogs())
                }
            }
        }, 0, 2000)

    }

    override fun onDestroy() {
        // Turning logging off stops the dumps.
        timer.cancel()
        super.onDestroy()
    }
}
