package com.selrevo.ssvpn.service

import android.app.Service
import android.content.Intent
import android.net.VpnService
import android.os.ParcelFileDescriptor
import android.util.Log

import com.selrevo.ssvpn.util.MmkvManager
import com.tencent.mmkv.MMKV

import java.lang.ref.SoftReference

/**
 * The VPN mode: the core runs as in proxy-only mode, and a TUN interface takes the device's
 * traffic, limited to the chosen apps when per-app proxy is on.
 */
class V2RayVpnService : VpnService(), ServiceControl {
    private var mInterface: ParcelFileDescriptor? = null
    private val settingsStorage by lazy { MMKV.mmkvWithID(MmkvManager.ID_SETTING, MMKV.MULTI_PROCESS_MODE) }

    override fun onCreate() {
        super.onCreate()
        V2RayServiceManager.serviceControl = SoftReference(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        V2RayServiceManager.startV2rayPoint()
        return Service.START_STICKY
    }

    override fun onRevoke() {
        stopService()
    }

    override fun onDestroy() {
        super.onDestroy()
        V2RayServiceManager.stopV2rayPoint()
        mInterface?.close()
        mInterface = null
    }

    override fun getService(): Service = this

    override fun startService(parameters: String) {
        // Without the user's consent, or on a system that gives no descriptor, there is no tunnel
        // and the service stops, as it could carry no traffic.
        mInterface = try {
            val builder = Builder()
                .setSession(V2RayServiceManager.v2rayPoint.domainName)
                .setMtu(1500)
                .addAddress("26.26.26.1", 30)
                .addRoute("0.0.0.0", 0)
            if (settingsStorage.getBoolean("pref_local_dns_enabled", false)) {
                settingsStorage.decodeString("pref_domestic_dns", "223.5.5.5").orEmpty().split(",")
                    .map { it.trim() }.filter { it.isNotEmpty() }.forEach { builder.addDnsServer(it) }
            }
            if (settingsStorage.getBoolean("pref_per_app_proxy", false)) {
                val bypass = settingsStorage.getBoolean("pref_bypass_apps", false)
                settingsStorage.decodeStringSet("pref_per_app_proxy_set").orEmpty().forEach {
                    if (bypass) builder.addDisallowedApplication(it) else builder.addAllowedApplication(it)
                }
            }
            builder.establish()
        } catch (e: Throwable) {
            Log.d("com.selrevo.ssvpn", "VPN interface failed: $e")
            null
        }
        if (mInterface == null) {
            Log.d("com.selrevo.ssvpn", "VPN interface not established")
            stopService()
        }
    }

    override fun stopService() {
        V2RayServiceManager.stopV2rayPoint()
        stopSelf()
    }

    override fun vpnProtect(socket: Int): Boolean = protect(socket)
}
