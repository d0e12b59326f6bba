/*
 * Builds the V2Ray core's JSON config from the MMKV stores, then starts and stops the core's loop
 * for whichever service put itself in serviceControl. startV2Ray only starts a service. That
 * service's start command calls startV2rayPoint, which registers the message receiver, runs the
 * loop, hands the config back through serviceControl.startService and reports 31 or 32 to the
 * screens. stopV2rayPoint stops the loop, reports 41 and unregisters the receiver. serviceControl
 * is a SoftReference, so each entry point returns early when no service is attached or the
 * reference was cleared.
 */
package com.selrevo.ssvpn.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log

import com.google.gson.Gson
import com.selrevo.ssvpn.util.MessageUtil
import com.selrevo.ssvpn.util.MmkvManager
import com.tencent.mmkv.MMKV

import libv2ray.Libv2ray
import libv2ray.V2RayPoint
import libv2ray.V2RayVPNServiceSupportsSet

import org.json.JSONArray
import org.json.JSONObject

import java.lang.ref.SoftReference

/**
 * Runs the V2Ray core for the VPN service or the proxy-only service, whichever set serviceControl,
 * and answers the screens' MessageUtil requests while it runs.
 */
object V2RayServiceManager {
    /**
     * One shared core for the whole process; every start, stop and state query reads its
     * isRunning.
     */
    val v2rayPoint: V2RayPoint = Libv2ray.newV2RayPoint(V2RayCallback(), false)
    /**
     * The same instance is registered on start and unregistered on stop, which unregistering
     * needs.
     */
    private val mMsgReceive = ReceiveMessageHandler()

    /**
     * Stays null until a service sets it; get() can also return null later, and every caller then
     * does nothing.
     */
    var serviceControl: SoftReference<ServiceControl>? = null

    /**
     * Opened on first use in multi-process mode, so values written by the screens are visible
     * here.
     */
    private val mainStorage by lazy { MMKV.mmkvWithID(MmkvManager.ID_MAIN, MMKV.MULTI_PROCESS_MODE) }
    private val settingsStorage by lazy { MMKV.mmkvWithID(MmkvManager.ID_SETTING, MMKV.MULTI_PROCESS_MODE) }

    /**
     * pref_mode "VPN" (the default) runs the VpnService; any other mode only the local proxy.
     */
    fun startV2Ray(context: Context) {
        // An absent pref_mode falls back to "VPN", so a fresh install starts the VpnService.
        val service = if (settingsStorage.decodeString("pref_mode", "VPN") == "VPN") {
            V2RayVpnService::class.java
        } else {
            V2RayProxyOnlyService::class.java
        }
        context.startService(Intent(context, service))
    }

    fun startV2rayPoint() {
        val service = serviceControl?.get()?.getService() ?: return
        // Guards against a second start, which would register the receiver twice and restart a
        // running loop.
        if (v2rayPoint.isRunning) {
            return
        }
        try {
            // A failed registration is only logged and the start goes on, so state requests may
            // then get no answer.
            service.registerReceiver(mMsgReceive, IntentFilter("com.selrevo.ssvpn.action.service"), Context.RECEIVER_NOT_EXPORTED)
        } catch (e: Exception) {
            Log.d("com.selrevo.ssvpn", e.toString())
        }
        try {
            // buildConfig throws when no server resolves, and the catch below handles it: the loop
            // never runs and 32 is sent.
            val config = buildConfig()
            v2rayPoint.configureFileContent = config
            // Set to the selected guid even in auto mode; the VPN service uses it as the tunnel's
            // session name.
            v2rayPoint.domainName = mainStorage.decodeString("SELECTED_SERVER").orEmpty()
            // The core starts before the service builds its tunnel, so the SOCKS inbound that
            // tun2socks targets is already listening. If runLoop throws, startService is skipped.
            v2rayPoint.runLoop(false)
            serviceControl?.get()?.startService(config)
        } catch (e: Exception) {
            Log.d("com.selrevo.ssvpn", e.toString())
        }
        // The report is taken from isRunning after the attempt, not from whether an exception
        // occurred.
        MessageUtil.sendMsg2UI(service, if (v2rayPoint.isRunning) 31 else 32, "")
    }

    fun stopV2rayPoint() {
        val service = serviceControl?.get()?.getService() ?: return
        if (v2rayPoint.isRunning) {
            try {
                v2rayPoint.stopLoop()
            } catch (e: Exception) {
                Log.d("com.selrevo.ssvpn", e.toString())
            }
        }
        // 41 and the unregister follow even when the core was not running, so a double stop still
        // reports stopped.
        MessageUtil.sendMsg2UI(service, 41, "")
        try {
            // Android throws IllegalArgumentException for a receiver that is not registered, such
            // as after a failed registration or a second stop; it is only logged.
            service.unregisterReceiver(mMsgReceive)
        } catch (e: Exception) {
            Log.d("com.selrevo.ssvpn", e.toString())
        }
    }

    /**
     * The core config: the API's client_config (api_config) with its routing, observatory and log,
     * the local SOCKS inbound, the chosen server's outbound (or every auto-selection candidate,
     * tagged for the balancer), and the DNS and routing-mode settings.
     */
    internal fun buildConfig(): String {
        // A missing api_config gives an empty object; malformed JSON throws JSONException into
        // startV2rayPoint's catch.
        val config = JSONObject(settingsStorage.decodeString("api_config") ?: "{}")
        // Replaces any inbounds the API sent; port 10808 must match tun2socks's
        // --socks-server-addr.
        config.put("inbounds", JSONArray().put(JSONObject()
            .put("tag", "socks").put("port", 10808).put("listen", "127.0.0.1").put("protocol", "socks")
            .put("settings", JSONObject().put("auth", "noauth").put("udp", true))))

        val outbounds = JSONArray()
        if (mainStorage.getBoolean("AUTO_SERVER", false)) {
            // The stored list is parsed by hand. For example, "[a1, b2]" loses its brackets,
            // splits into "a1" and "b2", and each gets as its tag the string stored under its
            // guid, or the guid itself. An empty value yields no candidates.
            mainStorage.decodeString("AUTO_SERVERP_GUID").orEmpty().trim('[', ']').split(",").map { it.trim() }
                .filter { it.isNotEmpty() }.forEach { guid ->
                    outbound(guid, mainStorage.decodeString(guid) ?: guid)?.let { outbounds.put(it) }
                }
        } else {
            // A blank SELECTED_SERVER makes decodeServerConfig return null, which leaves outbounds
            // empty.
            outbound(mainStorage.decodeString("SELECTED_SERVER").orEmpty(), "proxy")?.let { outbounds.put(it) }
        }
        // Guids without a stored config or outboundBean are skipped silently; the start fails only
        // when none resolve.
        if (outbounds.length() == 0) {
            throw IllegalStateException("no server config")
        }
        // Appended after the servers, so a server stays first, the outbound V2Ray uses when no
        // rule matches.
        outbounds.put(JSONObject().put("tag", "direct").put("protocol", "freedom"))
        outbounds.put(JSONObject().put("tag", "block").put("protocol", "blackhole"))
        config.put("outbounds", outbounds)

        // An empty DNS setting means local DNS is off.
        val dns = settingsStorage.decodeString("pref_domestic_dns", "223.5.5.5").orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() }
        // Both checks are needed: an enabled setting whose list is empty after trimming adds no
        // dns block, and the API's own dns, if any, is kept.
        if (settingsStorage.getBoolean("pref_local_dns_enabled", false) && dns.isNotEmpty()) {
            config.put("dns", JSONObject().put("servers", JSONArray(dns)))
        }
        // Global mode ("1") sends everything to the proxy: the API's rules apply in smart mode
        // ("3") only.
        if (settingsStorage.decodeString("pref_routing_mode", "3") == "1") {
            // Only the rules are cleared; other routing fields from the API, such as balancers,
            // are kept, and a routing object is created if absent.
            val routing = config.optJSONObject("routing") ?: JSONObject()
            routing.put("rules", JSONArray())
            config.put("routing", routing)
        }
        return config.toString()
    }

    /**
     * Returns null for a blank or unknown guid or a config without an outbound. The tag is set on
     * a freshly decoded copy, so the stored config is unchanged, then Gson turns it back into
     * JSON.
     */
    private fun outbound(guid: String, tag: String): JSONObject? {
        val serverConfig = MmkvManager.decodeServerConfig(guid) ?: return null
        val outbound = serverConfig.outboundBean ?: return null
        outbound.tag = tag
        return JSONObject(Gson().toJson(outbound))
    }

    /**
     * Status messages are only logged; both callbacks return 0.
     */
    private class V2RayCallback : V2RayVPNServiceSupportsSet {
        override fun shutdown(): Long {
            return 0
        }

        override fun onEmitStatus(code: Long, message: String): Long {
            Log.d("com.selrevo.ssvpn", message)
            return 0
        }
    }

    /**
     * 1 asks for the state (11 running, 12 not), 4 stops the service.
     */
    private class ReceiveMessageHandler : BroadcastReceiver() {
        /**
         * Broadcasts are ignored while no service is attached; a missing key reads as 0, which
         * matches no case.
         */
        override fun onReceive(ctx: Context?, intent: Intent?) {
            val serviceControl = serviceControl?.get() ?: return
            when (intent?.getIntExtra("key", 0)) {
                1 -> MessageUtil.sendMsg2UI(serviceControl.getService(), if (v2rayPoint.isRunning) 11 else 12, "")
                4 -> serviceControl.stopService()
            }
        }
    }
}
