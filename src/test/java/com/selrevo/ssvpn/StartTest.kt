/*
 * Robolectric tests of what happens from app start up to MainActivity: registration or reuse of a
 * token, storing the node list, auto selection, switching to backup domains, notices, the update
 * download and the device limit at login. Each test builds an AppHost, may first change host.api's
 * seed, domains or accounts, starts the app and waits for the asynchronous results. Stored results
 * are read through SPHelper, MmkvManager and the MMKV store SETTING, while Common's static
 * IS_TIMED_OUT and getBackupDomain carry the domain failover state from call to call. logIn chains
 * the drawer's logout, LoginActivity and the next MainActivity for the device limit test.
 */
package com.selrevo.ssvpn

import android.app.Notification
import android.app.NotificationManager
import android.view.View
import android.widget.TextView

import com.google.gson.JsonParser
import com.selrevo.ssvpn.service.UpdateService
import com.selrevo.ssvpn.ui.LoginActivity
import com.selrevo.ssvpn.ui.MainActivity
import com.selrevo.ssvpn.ui.SplashActivity
import com.selrevo.ssvpn.util.Common
import com.selrevo.ssvpn.util.MmkvManager
import com.selrevo.ssvpn.util.SPHelper
import com.tencent.mmkv.MMKV

import java.io.File

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun startWithoutTokenRegistersAndLoadsNodes() {
        val main = host.start()
        // Without a stored token, start registers: a token is saved and the API holds exactly one
        // account.
        assertTrue(SPHelper(host.app).getLoginTokenData()!!.access_token.isNotEmpty())
        assertEquals(1, host.api.accounts.size)
        val settings = MMKV.mmkvWithID("SETTING", MMKV.MULTI_PROCESS_MODE)
        // The API config is saved as text; only the word observatory is looked for in it.
        assertTrue(settings.decodeString("api_config")!!.contains("observatory"))
        // nodelist: the servers, flattened with their group, and their core configs
        val servers = SPHelper(host.app).getServerList()!!
        // Five servers, both groups of the seed together, each keeping its group's name.
        assertEquals(5, servers.size)
        assertEquals("VIP", servers.first { it.id == 21 }.group_name)
        // A server's core config is stored under its id as a string.
        assertNotNull(com.selrevo.ssvpn.util.MmkvManager.decodeServerConfig("21"))
        assertEquals(host.api.domain, SPHelper(host.app).getDomainName())
        // auto selection by default, on the recommended server with the highest weight
        assertEquals(main.getString(R.string.auto_selection), main.findViewById<TextView>(R.id.tvServerName).text)
        assertEquals("3", settings.decodeString("pref_routing_mode"))
    }

    @Test
    fun startWithNoRecommendedServerAndAnUnknownTypeStillOpensMain() {
        val groups = host.api.seed.getAsJsonArray("server_groups")
        // No server is recommended any more, so auto selection has no recommended server to pick
        // from.
        groups.forEach { group -> group.asJsonObject.getAsJsonArray("servers").forEach { it.asJsonObject.addProperty("recommend", 0) } }
        // Adds a server of type wireguard, id 14, to the first group.
        groups[0].asJsonObject.getAsJsonArray("servers").add(JsonParser.parseString(
            """{"id": 14, "name": "WG Free 1", "type": "wireguard", "country_code": "us", "recommend": 0, "Weights": 1, "tag": "wg1", "lable_list": [], "load": 0.1, "network": 0.1}"""))
        val main = host.start()
        // 6 is the five seeded servers plus the added one, so the list keeps the server of unknown
        // type.
        assertEquals(6, SPHelper(host.app).getServerList()!!.size)
        // No config is stored for it, yet the load goes on and still stores the one for 21.
        assertNull(MmkvManager.decodeServerConfig("14"))
        assertNotNull(MmkvManager.decodeServerConfig("21"))
        assertEquals(main.getString(R.string.auto_selection), main.findViewById<TextView>(R.id.tvServerName).text)
        host.tap(main.findViewById(R.id.layServerList))
        val list = host.next()
        host.waitUntil { host.texts(list).contains("WG Free 1") }
        // Even with nothing recommended, tapping auto selection closes the list.
        host.tap(list.findViewById(R.id.autoNodeSelectionLay))
        assertTrue(list.isFinishing)
    }

    @Test
    fun startWithTokenCountsDownToMain() {
        // The first start registers and stores a token, so the splash launched next takes the path
        // with a token.
        host.start()
        val splash = host.launch(SplashActivity::class.java)
        assertEquals(0, host.api.accounts.values.count { it.device == null })
        host.waitUntil { splash.isFinishing }
        assertEquals(MainActivity::class.java.name, host.follow().javaClass.name)
        // Still one account: starting with a token registers no new one.
        assertEquals(1, host.api.accounts.size)
    }

    @Test
    fun nodeListFailureSwitchesToBackupDomainThenBlocksPurchases() {
        host.start()
        // The main domain and the only backup are both addresses that do not serve the API.
        host.setDomains("http://127.0.0.1:9", "http://127.0.0.1:7")
        val main = host.launch(MainActivity::class.java)
        // The first failure offers the switch; the one backup domain fails too, and none is left.
        host.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Accepts the offered switch to the backup domain.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk).performClick()
        assertEquals("http://127.0.0.1:7", SPHelper(host.app).getDomainName())
        host.waitUntil { host.dialogShowing(R.string.domain_network_error) }
        // Set once no domain is left; the purchase taps below are refused while it holds.
        assertTrue(Common.IS_TIMED_OUT)
        host.tap(main.findViewById(R.id.ivPackages))
        assertEquals(main.getString(R.string.domain_network_error), ShadowToast.getTextOfLatestToast())
        // Cleared so the second toast check cannot pass on the first toast.
        ShadowToast.reset()
        host.tap(main.findViewById(R.id.layoutMyOrders))
        assertEquals(main.getString(R.string.domain_network_error), ShadowToast.getTextOfLatestToast())
        // Neither tap started an activity.
        assertEquals(null, org.robolectric.Shadows.shadowOf(main).nextStartedActivity)
    }

    @Test
    fun nodeListFailureRecoversOnBackupDomain() {
        host.start()
        // The backup is the working API domain, so the switch recovers.
        host.setDomains("http://127.0.0.1:9", host.api.domain)
        host.launch(MainActivity::class.java)
        host.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk).performClick()
        host.waitUntil { host.dialogShowing(R.string.networkUpdatedSuccessfully) }
        assertEquals(host.api.domain, SPHelper(host.app).getDomainName())
        // A successful switch leaves IS_TIMED_OUT false.
        assertFalse(Common.IS_TIMED_OUT)
    }

    @Test
    fun noticesShowAsDialogsAndNotifications() {
        val main = host.start()
        // A notice shown as a dialog with the text Welcome.
        host.waitUntil { host.dialogWith("Welcome") != null }
        // Each "notification" notice gets a system notification of its own.
        val notifications = org.robolectric.Shadows.shadowOf(host.app.getSystemService(NotificationManager::class.java)).allNotifications
        // The set of titles does not depend on the order in which notifications were posted; the
        // size check below rules out duplicates.
        assertEquals(setOf("Maintenance", "New nodes"), notifications.map { it.extras.getString(Notification.EXTRA_TITLE) }.toSet())
        assertEquals(2, notifications.size)
        // The unread count is shown with a space on each side.
        assertEquals(" 2 ", main.findViewById<TextView>(R.id.tvUnReadCount).text)
    }

    @Test
    fun newerVersionDownloadsTheUpdate() {
        // Higher than the installed version, which the version checks at the end of this file
        // place from 1.0.9 up to below 1.0.46.
        host.api.latestVer = "1.0.46"
        host.start()
        // getExternalFilesDir can return null, and the internal files dir is then the one looked
        // in.
        val file = File(host.app.getExternalFilesDir(null) ?: host.app.filesDir, "update.apk")
        // The service must have started, the file must hold exactly 64 KiB, and host.services must
        // be empty, so a partly written file or a service still running fails the wait.
        host.waitUntil { UpdateService::class.java.name in host.startedServices && file.length() == 64 * 1024L && host.services.isEmpty() }
    }

    /** Logs out from the drawer and logs in again, as the device that Build.MODEL names. */
    private fun logIn(model: String, email: String, password: String): MainActivity {
        host.tap(host.current!!.findViewById(R.id.layoutLogout))
        val login = host.next() as LoginActivity
        // Set before the login request, so each call logs in as a device with its own model.
        org.robolectric.shadows.ShadowBuild.setModel(model)
        host.type(login, R.id.etEmailLogin, email)
        host.type(login, R.id.etPasswordLogin, password)
        host.tap(login.findViewById(R.id.btnLogin))
        return host.next() as MainActivity
    }

    @Test
    fun deviceLimitWarningLeadsToLogin() {
        // A one-device email account: its first device logs in, then a second one.
        val account = host.api.newAccount(null).apply { email = "ann@example.com"; password = "secret1"; userType = 1 }
        host.start()
        logIn("First phone", account.email, account.password)
        val main = logIn("Second phone", account.email, account.password)
        // Both devices are recorded against the one account.
        assertEquals(2, account.loggedIn.size)
        host.waitUntil { host.dialogShowing(R.string.limit_exceeded) }
        // The warning's button is what starts LoginActivity, checked next.
        host.dialogWith(host.app.getString(R.string.limit_exceeded))!!.findViewById<View>(R.id.btnIKnow).performClick()
        assertEquals(LoginActivity::class.java.name, org.robolectric.Shadows.shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun backupDomainOrderAndVersionRule() {
        // Every other domain gets its turn, those before the failed one too; a new walk starts
        // once the API answered.
        host.setDomains("http://b", "http://a,http://b,http://c")
        assertTrue(Common.getBackupDomain(host.app))
        assertEquals("http://a", SPHelper(host.app).getDomainName())
        // c comes after a, and b, the failed one, is skipped.
        assertTrue(Common.getBackupDomain(host.app))
        assertEquals("http://c", SPHelper(host.app).getDomainName())
        // Every other domain has been tried, so the call answers false.
        assertFalse(Common.getBackupDomain(host.app))
        Common.IS_TIMED_OUT = false
        // The walk starts over at a, the first domain other than b.
        assertTrue(Common.getBackupDomain(host.app))
        assertEquals("http://a", SPHelper(host.app).getDomainName())
        // Versions compare part by part as numbers: 1.0.46 counts as newer but 1.0.9 does not,
        // which plain string order, where 1.0.9 sorts after 1.0.46, would reverse.
        assertTrue(Common.checkUpdate(host.app, "1.1.0", "u"))
        assertTrue(Common.checkUpdate(host.app, "1.0.46", "u"))
        assertFalse(Common.checkUpdate(host.app, "1.0.9", "u"))
        // A lower first part gives false however large the later parts are.
        assertFalse(Common.checkUpdate(host.app, "0.9.99", "u"))
    }
}
