/*
 * Robolectric tests of the server list screen, run through AppHost, whose api records each request
 * the app makes by name and holds the seed data it serves. Each test goes through openList, which
 * starts MainActivity, taps its server row and waits until the list screen has laid out its two
 * group layouts; openList also sets main, which later steps resume to read the outcome. A refresh
 * is fired by calling the layout's private listener. Choices are checked in the MMKV store MAIN,
 * through keys such as SELECTED_SERVER and AUTO_SERVER, and probes in MainActivity.serverPingData,
 * a static map read across screens.
 */
package com.selrevo.ssvpn

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.selrevo.ssvpn.ui.MainActivity
import com.selrevo.ssvpn.ui.PackagesActivity
import com.selrevo.ssvpn.ui.ServerListActivity
import com.selrevo.ssvpn.util.ServerGroupLayout
import com.tencent.mmkv.MMKV

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ServerListTest {
    private val host = AppHost()
    /**
     * A getter, so the store is opened at each use instead of once when the test object is built.
     */
    private val storage get() = MMKV.mmkvWithID("MAIN", MMKV.MULTI_PROCESS_MODE)
    /**
     * Set only by openList; a test that resumes main without calling openList first fails on the
     * uninitialized lateinit.
     */
    private lateinit var main: MainActivity

    @After
    fun tearDown() = host.close()

    private fun openList(): ServerListActivity {
        main = host.start()
        host.tap(main.findViewById(R.id.layServerList))
        val list = host.next() as ServerListActivity
        // The list loads asynchronously; two children are the Free and VIP groups of the seed, so
        // each test starts only once both are laid out.
        host.waitUntil { list.findViewById<LinearLayout>(R.id.layServerList).childCount == 2 }
        return list
    }

    private fun tapServer(list: ServerListActivity, name: String) {
        var row = host.viewWithText(list, name)
        // The text found is a label inside the row; the loop climbs parent by parent to the view
        // with id layServer, which takes the tap, and a text outside any such row ends in a failed
        // cast.
        while (row.id != R.id.layServer) row = row.parent as View
        host.tap(row)
    }

    @Test
    fun listShowsGroupsAndRefreshes() {
        val list = openList()
        val groups = list.findViewById<LinearLayout>(R.id.layServerList)
        assertTrue(groups.getChildAt(0) is ServerGroupLayout)
        assertEquals(listOf("Free", "VIP"), (0..1).map { groups.getChildAt(it).findViewById<TextView>(R.id.tvServerGroupTitle).text.toString() })
        // Looked up only to check that a row of the VIP group is shown.
        host.viewWithText(list, "HK VIP 1")
        // Counted before the refresh, so the wait below needs exactly one new serverlist request.
        val calls = host.api.calls.count { it == "serverlist" }
        val refresh = list.findViewById<SwipeRefreshLayout>(R.id.serverRefreshLayout)
        // The refresh listener is a private field of SwipeRefreshLayout; it is read by reflection
        // and called as a pull gesture would call it.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        // Set first, as the gesture would show the spinner, so the wait below also proves that the
        // finished load turns it off.
        refresh.isRefreshing = true
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        host.waitUntil { host.api.calls.count { it == "serverlist" } == calls + 1 && !refresh.isRefreshing }
    }

    @Test
    fun failedLoadRetriesAfterTheRecallTime() {
        val list = openList()
        val domain = host.api.domain
        // No backup list and an address that does not serve the API, so the refresh started next
        // fails.
        host.setDomains("http://127.0.0.1:9", "")
        val refresh = list.findViewById<SwipeRefreshLayout>(R.id.serverRefreshLayout)
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // A task scheduled ahead on the main looper is taken as the pending retry of the failed
        // load.
        host.waitUntil { shadowOf(android.os.Looper.getMainLooper()).nextScheduledTaskTime.toMillis() > 0 }
        // The working domain is back before the retry runs, so the retry can reach the API and be
        // counted.
        host.setDomains(domain, "")
        val calls = host.api.calls.count { it == "serverlist" }
        // Advances the main looper's clock by the recall time, which runs the scheduled retry.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(com.selrevo.ssvpn.util.Common.RecallServerListTime))
        host.waitUntil { host.api.calls.count { it == "serverlist" } == calls + 1 }
    }

    @Test
    fun livePingProbesEachServer() {
        val list = openList()
        // This run's probes: each server's own result, the closed one failing.
        host.waitUntil(15) { MainActivity.serverPingData.size == 5 && (MainActivity.serverPingData["US Free 1"] ?: 0) > 0 }
        // -1 is the value stored for a failed probe.
        assertEquals(-1, MainActivity.serverPingData["DE VIP 1"])
        host.waitUntil { host.texts(list).contains(list.getString(R.string.server_failed)) }
        // At least one row shows a successful time such as 42ms; the regex rejects 0ms and a
        // leading zero such as 07ms.
        assertTrue(host.texts(list).any { Regex("[1-9][0-9]*ms").matches(it) })
        // Once the screen has closed, as choosing a server closes it, its probes stop.
        list.finish()
        host.resume(main)
        // Real time, not the looper clock: 200 ms let probes already under way land before the map
        // is cleared, and 2.5 s with no new entry shows that none are still running.
        Thread.sleep(200)
        MainActivity.serverPingData.clear()
        Thread.sleep(2500)
        assertTrue(MainActivity.serverPingData.isEmpty())
    }

    @Test
    fun rowReusedForAServerWithoutLoadShowsNoLoad() {
        // Gives the first group's third server a load of 0 before the app reads the seed.
        host.api.seed.getAsJsonArray("server_groups")[0].asJsonObject.getAsJsonArray("servers")[2].asJsonObject.addProperty("load", 0)
        val list = openList()
        val adapter = (list.findViewById<LinearLayout>(R.id.layServerList).getChildAt(0) as ServerGroupLayout).serverListAdapter!!
        // One holder, created directly and not through a RecyclerView, so every bind below lands
        // on the same views.
        val holder = adapter.onCreateViewHolder(list.findViewById(R.id.layServerList), 0)
        // Bound in turn, as a scrolled list reuses one row: the last is the server without load.
        (0 until adapter.itemCount).first { adapter.onBindViewHolder(holder, it); holder.tvServerName.text == "SG Free 1" }
        // Only the gray bar: a load of 0 shows none of the colored ones.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE, View.GONE),
            listOf(holder.pbLoadGray, holder.pbLoadGreen, holder.pbLoadYellow, holder.pbLoadRed).map { it.visibility })
    }

    @Test
    fun tappingAServerOfTheUsersLevelSelectsIt() {
        val list = openList()
        tapServer(list, "SG Free 1")
        assertTrue(list.isFinishing)
        // 13 is the id of SG Free 1, stored as a string.
        assertEquals("13", storage.decodeString("SELECTED_SERVER"))
        // The default is true, so this passes only when the key was written as false.
        assertFalse(storage.getBoolean("AUTO_SERVER", true))
        host.resume(main)
        assertEquals("SG Free 1", main.findViewById<TextView>(R.id.tvServerName).text)
    }

    @Test
    fun serverAboveTheUsersLevelOffersPlans() {
        val list = openList()
        tapServer(list, "HK VIP 1")
        host.answerDialog(list.getString(R.string.this_node_cannot_used_at_your_account_level), R.id.btnIKnow)
        assertEquals(PackagesActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
        // Passes whether the key is empty or holds another id; it fails only if 21, the id of a
        // VIP server, was stored.
        assertEquals(null, storage.decodeString("SELECTED_SERVER").takeIf { it == "21" })
    }

    @Test
    fun autoSelectionPicksTheHeaviestRecommendedServer() {
        // A manual choice of 13 is set first, so the tap must rewrite both keys.
        storage.encode("SELECTED_SERVER", "13")
        storage.encode("AUTO_SERVER", false)
        val list = openList()
        host.tap(list.findViewById(R.id.autoNodeSelectionLay))
        assertTrue(storage.getBoolean("AUTO_SERVER", false))
        // 12 is the recommended server chosen; AUTO_SERVERP_GUID keeps the recommended ids as text
        // starting with 12, and the key 12 holds the value auto-jp1.
        assertEquals("12", storage.decodeString("SELECTED_SERVER"))
        assertEquals("[12, 11]", storage.decodeString("AUTO_SERVERP_GUID"))
        assertEquals("auto-jp1", storage.decodeString("12"))
        // Resumed so MainActivity rereads the store and shows auto selection instead of a server
        // name.
        host.resume(main)
        assertEquals(main.getString(R.string.auto_selection), main.findViewById<TextView>(R.id.tvServerName).text)
    }
}
