package com.selrevo.ssvpn.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import com.selrevo.ssvpn.service.V2RayServiceManager
import com.tencent.mmkv.MMKV

import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.Socket
import java.net.URL

object Utils {
    fun stopVService(context: Context) {
        MessageUtil.sendMsg2Service(context, 4, "")
    }

    /**
     * The widget cannot ask for VPN consent, so it starts only with a selected server.
     */
    fun startVServiceFromToggle(context: Context): Boolean {
        val guid = MMKV.mmkvWithID(MmkvManager.ID_MAIN, MMKV.MULTI_PROCESS_MODE).decodeString("SELECTED_SERVER")
        if (guid.isNullOrEmpty()) {
            return false
        }
        V2RayServiceManager.startV2Ray(context)
        return true
    }

    /**
     * TCP connect time to host:port in whole milliseconds, rounded up so that a connection made
     * counts at least 1; -1 when the connection fails.
     */
    fun tcping(host: String, port: Int): Long {
        val start = System.nanoTime()
        return try {
            Socket().use { it.connect(InetSocketAddress(host, port), 3000) }
            (System.nanoTime() - start + 999_999) / 1_000_000
        } catch (e: Exception) {
            -1
        }
    }

    /**
     * A real request through the local SOCKS inbound to the app's current API domain. True when any
     * HTTP answer comes back.
     */
    fun testConnection(port: Int): Boolean {
        val proxy = Proxy(Proxy.Type.SOCKS, InetSocketAddress("127.0.0.1", port))
        return try {
            val connection = URL(Common.SERVER_DOMAIN).openConnection(proxy) as HttpURLConnection
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            val code = connection.responseCode
            connection.disconnect()
            code > 0
        } catch (e: Exception) {
            false
        }
    }

    fun setClipboard(context: Context, content: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, content))
    }
}
