package com.selrevo.ssvpn.service

import android.app.Service
import android.content.Intent
import android.net.LocalSocket
import android.net.LocalSocketAddress
import android.net.VpnService
import android.os.ParcelFileDescriptor
import android.util.Log

import com.selrevo.ssvpn.util.MmkvManager
import com.tencent.mmkv.MMKV

import java.io.File
import java.lang.ref.SoftReference
import kotlin.concurrent.thread

/**
 * The VPN mode: the core runs as in proxy-only mode, and a TUN interface takes the device's
 * traffic, limited to the chosen apps when per-app proxy is on. tun2socks, a native program in the
 * app's native library folder, carries the tunnel's packets to the core's local SOCKS inbound.
 */
class V2RayVpnService : VpnService(), ServiceControl {
    private var mInterface: ParcelFileDescriptor? = null
    private var tun2socks: Process? = null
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
        tun2socks?.destroy()
        tun2socks = null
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
        } else {
            runTun2socks()
        }
    }

    /**
     * Starts tun2socks on the tunnel (this side 26.26.26.1, tun2socks's virtual router 26.26.26.2)
     * and hands it the tunnel's descriptor over a local socket in the app's files.
     */
    private fun runTun2socks() {
        val sockPath = File(filesDir, "sock_path").absolutePath
        val cmd = listOf(
            File(applicationInfo.nativeLibraryDir, "libtun2socks.so").absolutePath,
            "--netif-ipaddr", "26.26.26.2",
            "--netif-netmask", "255.255.255.252",
            "--socks-server-addr", "127.0.0.1:10808",
            "--tunmtu", "1500",
            "--sock-path", sockPath,
            "--enable-udprelay"
        )
        tun2socks = try {
            ProcessBuilder(cmd).directory(filesDir).redirectErrorStream(true).start()
        } catch (e: Exception) {
            Log.d("com.selrevo.ssvpn", "tun2socks did not start: $e")
            return
        }
        val fd = mInterface!!.fileDescriptor
        // tun2socks opens its socket once it is up: the descriptor is sent after a short wait,
        // up to five times.
        thread(isDaemon = true) {
            for (tries in 1..5) {
                try {
                    Thread.sleep(50L shl tries)
                    LocalSocket().use { socket ->
                        socket.connect(LocalSocketAddress(sockPath, LocalSocketAddress.Namespace.FILESYSTEM))
                        socket.setFileDescriptorsForSend(arrayOf(fd))
                        socket.outputStream.write(42)
                    }
                    return@thread
                } catch (e: Throwable) {
                    if (tries == 5) Log.d("com.selrevo.ssvpn", "tunnel descriptor not sent to tun2socks: $e")
                }
            }
        }
    }

    override fun stopService() {
        V2RayServiceManager.stopV2rayPoint()
        stopSelf()
    }

    override fun vpnProtect(socket: Int): Boolean = protect(socket)
}
