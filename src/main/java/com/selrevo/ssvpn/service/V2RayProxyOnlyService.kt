/*
 * Runs V2RayServiceManager's point as a plain Service rather than a VpnService, registering itself
 * as the manager's serviceControl through a SoftReference on creation. Start commands call
 * startV2rayPoint and destruction calls stopV2rayPoint.
 */
package com.selrevo.ssvpn.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

import java.lang.ref.SoftReference

class V2RayProxyOnlyService : Service(), ServiceControl {
    override fun onCreate() {
        super.onCreate()
        V2RayServiceManager.serviceControl = SoftReference(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        V2RayServiceManager.startV2rayPoint()
        // After a kill the system recreates the service and calls onStartCommand with a null
        // intent, which this method ignores.
        return Service.START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        V2RayServiceManager.stopV2rayPoint()
    }

    override fun onBind(intent: Intent?): IBinder? = null
    override fun vpnProtect(socket: Int): Boolean = true
    override fun getService(): Service = this
    override fun startService(parameters: String) {}
    override fun stopService() = stopSelf()
}
