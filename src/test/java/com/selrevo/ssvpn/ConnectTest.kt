/*
 * Drives the connect button, the routing switch and the home-screen widget of a started app under
 * Robolectric, and checks the status text, the running services and the JSON configuration the
 * core was given. Each test gets a fresh AppHost, which points the app at host.api and gives the
 * device an internet-capable network; tearDown resets the VPN service shadow and closes the host,
 * which ends the screens, the services and the API server. Mode and server choices are written
 * into the SETTING and MAIN MMKV stores after start() returns and before the connect tap. Every
 * wait goes through host.waitUntil, which turns the main looper and runs the services the app
 * starts until the condition holds.
 */
package com.selrevo.ssvpn

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.net.ConnectivityManager
import android.widget.ImageView
import android.widget.TextView

import com.selrevo.ssvpn.receiver.WidgetProvider
import com.selrevo.ssvpn.service.V2RayProxyOnlyService
import com.selrevo.ssvpn.service.V2RayServiceManager
import com.selrevo.ssvpn.service.V2RayVpnService
import com.selrevo.ssvpn.ui.MainActivity
import com.selrevo.ssvpn.viewmodel.MainViewModel
import com.tencent.mmkv.MMKV

import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowVpnService

@RunWith(RobolectricTestRunner::class)
class ConnectTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own host and API
     * server, and AppHost's init clears the app's static state.
     */
    private val host = AppHost()
    /**
     * This is a getter, so each use fetches the store by its ID instead of keeping a handle. The
     * tests write pref_mode and pref_routing_mode here.
     */
    private val settings get() = MMKV.mmkvWithID("SETTING", MMKV.MULTI_PROCESS_MODE)
    /**
     * This store holds AUTO_SERVER and SELECTED_SERVER, which the tests set to choose one server
     * instead of automatic selection.
     */
    private val main get() = MMKV.mmkvWithID("MAIN", MMKV.MULTI_PROCESS_MODE)

    @After
    fun tearDown() {
        // This clears the static VPN-service shadow before the host closes, so no consent state
        // carries over to the next test.
        ShadowVpnService.reset()
        host.close()
    }

    private fun status(activity: MainActivity) = activity.findViewById<TextView>(R.id.tvVPNStatus).text.toString()

    /**
     * The tap waits out the one-second click guard and idles the looper, so the status must read
     * connecting straight after it. Tests that retry call this again and expect the same change
     * each time.
     */
    private fun connect(activity: MainActivity) {
        host.tap(activity.findViewById(R.id.imgOnTapTemp))
        assertEquals(activity.getString(R.string.connecting), status(activity))
    }

    @Test
    fun proxyOnlyConnectsAndDisconnects() {
        val activity = host.start()
        // With PROXY mode the assertions below expect V2RayProxyOnlyService. Tests that leave the
        // mode unset go through the VPN consent path instead.
        settings.encode("pref_mode", "PROXY")
        connect(activity)
        host.waitUntil { status(activity) == activity.getString(R.string.connected_status) }
        assertTrue(host.services.containsKey(V2RayProxyOnlyService::class.java.name))
        assertTrue(V2RayServiceManager.v2rayPoint.isRunning)
        // Auto selection runs every recommended server behind the API's balancer.
        val config = JSONObject(V2RayServiceManager.v2rayPoint.configureFileContent)
        // Tags are compared as a set, so the order of the outbounds is not checked.
        assertEquals(setOf("auto-us1", "auto-jp1", "direct", "block"),
            (0 until config.getJSONArray("outbounds").length()).map { config.getJSONArray("outbounds").getJSONObject(it).getString("tag") }.toSet())
        // The first inbound is the local SOCKS port, the same port that tun2socks is given in
        // vpnModeRunsTheTunnelThroughTun2socks.
        assertEquals(10808, config.getJSONArray("inbounds").getJSONObject(0).getInt("port"))

        host.tap(activity.findViewById(R.id.imgOnTapTemp))
        // A second tap stops the connection. The services map empties once pumpServices sees the
        // service stopped or stopping itself.
        host.waitUntil { status(activity) == activity.getString(R.string.start_status) && host.services.isEmpty() }
        assertFalse(V2RayServiceManager.v2rayPoint.isRunning)
    }

    @Test
    fun chosenServerIsTestedThroughTheLocalSocksPort() {
        val activity = host.start()
        settings.encode("pref_mode", "PROXY")
        // With automatic selection off, the saved server ID decides the single proxy outbound
        // checked below.
        main.encode("AUTO_SERVER", false)
        main.encode("SELECTED_SERVER", "12")
        connect(activity)
        host.waitUntil { status(activity) == activity.getString(R.string.connected_status) }
        val outbound = JSONObject(V2RayServiceManager.v2rayPoint.configureFileContent).getJSONArray("outbounds").getJSONObject(0)
        assertEquals("shadowsocks", outbound.getString("protocol"))
        assertEquals("proxy", outbound.getString("tag"))
        // "Connected" came from the connection test through the core's SOCKS inbound.
        assertTrue(host.api.calls.contains("/"))
    }

    @Test
    fun closedServerShowsFailureAfterRetries() {
        val activity = host.start()
        settings.encode("pref_mode", "PROXY")
        main.encode("AUTO_SERVER", false)
        main.encode("SELECTED_SERVER", "22")
        // waitUntil(30) gives the repeated connection tests three times the default ten seconds of
        // wall-clock time.
        connect(activity)
        // The core's outbound server accepts no connection: the connection test fails each time.
        host.waitUntil(30) { status(activity) == activity.getString(R.string.failure) }
    }

    @Test
    fun vpnModeRunsTheTunnelThroughTun2socks() {
        // No pref_mode is set here, and the test expects V2RayVpnService, which needs the consent
        // answer given below.
        val activity = host.start()
        connect(activity)
        // The test waits for three things: the status still reads connecting, host.api has created
        // an account, and a request-code start is queued.
        host.waitUntil { status(activity) == activity.getString(R.string.connecting) && host.api.accounts.isNotEmpty() && consentAsked(activity) }
        answerConsent(activity, android.app.Activity.RESULT_OK)
        host.waitUntil { status(activity) == activity.getString(R.string.connected_status) }
        assertTrue(host.services.containsKey(V2RayVpnService::class.java.name))
        // AppHost links libtun2socks.so to an executable, so the tunnel runs as a child process of
        // this JVM. get() throws if no child has tun2socks in its command line.
        val tun2socks = ProcessHandle.current().descendants()
            .filter { it.info().commandLine().orElse("").contains("tun2socks") }.findFirst().get()
        val options = tun2socks.info().commandLine().get()
        // The full command line is the assertion message, so a failure prints what was actually
        // passed.
        assertTrue(options, options.contains("--netif-ipaddr 26.26.26.2 --netif-netmask 255.255.255.252 --socks-server-addr 127.0.0.1:10808 --tunmtu 1500"))

        host.tap(activity.findViewById(R.id.imgOnTapTemp))
        // The wait also covers the child process exiting, so disconnecting must end tun2socks too.
        host.waitUntil { status(activity) == activity.getString(R.string.start_status) && host.services.isEmpty() && !tun2socks.isAlive }
        assertFalse(V2RayServiceManager.v2rayPoint.isRunning)
    }

    /**
     * Activity.startActivity is recorded as a start-for-result with request code -1, so plain
     * starts are dropped here. The first entry with a request code of zero or more is left at the
     * head for answerConsent. The result is false once the queue is empty.
     */
    private fun consentAsked(activity: MainActivity): Boolean {
        while (true) {
            val next = shadowOf(activity).peekNextStartedActivityForResult() ?: return false
            if (next.requestCode >= 0) return true
            shadowOf(activity).nextStartedActivityForResult
        }
    }

    /** The user answers the system's VPN consent screen. */
    private fun answerConsent(activity: MainActivity, result: Int) {
        // The result goes back to the activity for the request that consentAsked left at the head
        // of the queue.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, result, null)
    }

    @Test
    fun declinedVpnConsentOrUnreachableApiPutsTheButtonBack() {
        val activity = host.start()
        connect(activity)
        host.waitUntil { status(activity) == activity.getString(R.string.connecting) && host.api.accounts.isNotEmpty() && consentAsked(activity) }
        answerConsent(activity, android.app.Activity.RESULT_CANCELED)
        // The test waits for any change first, then asserts that a declined consent means the
        // start status and no services.
        host.waitUntil { status(activity) != activity.getString(R.string.connecting) }
        assertEquals(activity.getString(R.string.start_status), status(activity))
        assertTrue(host.services.isEmpty())
        // The domain moves to a loopback port with no backup domains, so the connect attempt
        // cannot reach the API and must end in the start status.
        host.setDomains("http://127.0.0.1:9", "")
        connect(activity)
        host.waitUntil { status(activity) == activity.getString(R.string.start_status) }
        val connectivity = host.app.getSystemService(ConnectivityManager::class.java)
        // An empty capabilities object undoes the internet capability that AppHost added, so the
        // third attempt sees no internet.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        connect(activity)
        host.waitUntil { status(activity) == activity.getString(R.string.start_status) }
    }

    @Test
    fun accountStatesStopTheConnection() {
        val activity = host.start()
        settings.encode("pref_mode", "PROXY")
        val account = host.api.accounts.values.first()
        account.expireAt = System.currentTimeMillis() - 1000
        connect(activity)
        host.waitUntil { status(activity) == activity.getString(R.string.account_expired_status) }
        account.expireAt = System.currentTimeMillis() + 100000
        account.enabled = 0
        connect(activity)
        host.waitUntil { status(activity) == activity.getString(R.string.account_disabled_status) }
        account.enabled = 1
        account.vipUsed = account.vipTraffic
        connect(activity)
        host.waitUntil { status(activity) == activity.getString(R.string.vip_traffic_status) }
        // Unlike the two earlier states, the VIP-traffic state leaves a service in the map, as
        // checked here.
        assertTrue(host.services.isNotEmpty())
    }

    @Test
    fun routingToggleSavesModeAndStopsRunningConnection() {
        val activity = host.start()
        settings.encode("pref_mode", "PROXY")
        connect(activity)
        host.waitUntil { MainViewModel.isRunning.value == true }
        host.tap(activity.findViewById(R.id.tvGlobalRoute))
        assertEquals("1", settings.decodeString("pref_routing_mode"))
        assertEquals(R.drawable.ic_yellow_rounded_end, highlight(activity))
        // Switching routing while connected stops the running connection.
        host.waitUntil { MainViewModel.isRunning.value == false && host.services.isEmpty() }
        // The saved mode is restored on the next start.
        val again = host.launch(MainActivity::class.java)
        assertEquals("1", settings.decodeString("pref_routing_mode"))
        assertEquals(R.drawable.ic_yellow_rounded_end, highlight(again))
        host.tap(again.findViewById(R.id.tvSmartRoute))
        assertEquals("3", settings.decodeString("pref_routing_mode"))
        assertEquals(R.drawable.ic_yellow_rounded_start, highlight(again))
    }

    /**
     * This returns the resource ID that the routing image's drawable was created from, which tells
     * the two highlight positions apart.
     */
    private fun highlight(activity: MainActivity) =
        shadowOf(activity.findViewById<ImageView>(R.id.imgRoutingMode).drawable).createdFromResId

    @Test
    fun widgetTapTogglesTheConnection() {
        host.start()
        settings.encode("pref_mode", "PROXY")
        val widgets = shadowOf(AppWidgetManager.getInstance(host.app))
        val id = widgets.createWidget(WidgetProvider::class.java, R.layout.widget_switch)
        // The same broadcast is sent twice; the first starts the core and the second stops it.
        val tap = Intent(host.app, WidgetProvider::class.java).setAction("com.selrevo.ssvpn.action.widget.click")
        host.app.sendBroadcast(tap)
        host.waitUntil { V2RayServiceManager.v2rayPoint.isRunning }
        // The widget's background resource shows the state: ic_rounded_corner_theme while running
        // and ic_rounded_corner_grey once stopped.
        host.waitUntil { shadowOf(widgets.getViewFor(id).background).createdFromResId == R.drawable.ic_rounded_corner_theme }
        host.app.sendBroadcast(tap)
        host.waitUntil { !V2RayServiceManager.v2rayPoint.isRunning && host.services.isEmpty() }
        host.waitUntil { shadowOf(widgets.getViewFor(id).background).createdFromResId == R.drawable.ic_rounded_corner_grey }
    }
}
