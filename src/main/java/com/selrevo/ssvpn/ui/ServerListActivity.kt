/*
 * Shows the server list in groups and keeps it live. The view model's list is copied and grouped
 * by group_id into ServerGroupLayout views, then two one-second timers start: one tests one server
 * per tick with Utils.tcping into MainActivity.serverPingData, and one tells each group adapter to
 * redraw. Both timers are cancelled whenever the list is rebuilt, on back and on destroy.
 * serverPosition and localServerList are shared between the UI thread and the timer threads. The
 * auto-selection card writes the recommended servers to MMKV and closes the screen, and notices
 * from the view model become dialogs or system notifications.
 */
package com.selrevo.ssvpn.ui

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.app.NotificationCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.selrevo.ssvpn.R
import com.selrevo.ssvpn.model.response.NoticeData
import com.selrevo.ssvpn.model.response.ServerList
import com.selrevo.ssvpn.util.Common
import com.selrevo.ssvpn.util.MmkvManager
import com.selrevo.ssvpn.util.ServerGroupLayout
import com.selrevo.ssvpn.util.Utils
import com.tencent.mmkv.MMKV

import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ServerListActivity : BaseActivity() {

    private val TAG = "ServerListActivity"
    private var refreshTimer: Timer? = null
    var tcpingTimer: Timer? = null
    /**
     * Opened on first use in MMKV multi-process mode under MmkvManager.ID_MAIN; the auto-selection
     * keys below are written here.
     */
    private val mainStorage by lazy { MMKV.mmkvWithID(MmkvManager.ID_MAIN, MMKV.MULTI_PROCESS_MODE) }
    /**
     * Index of the next server to tcping; reset to 0 by setUpAdapter and advanced or wrapped by
     * the tcping timer thread.
     */
    var serverPosition = 0
    /**
     * Latest copy of the view model's list, replaced as a whole on each update, which lets the
     * tcping timer take one consistent read per tick.
     */
    var localServerList = ArrayList<ServerList>()
    /**
     * Created on first use; each single tcping runs here, off the timer thread, so a slow host
     * does not hold up the next tick.
     */
    val tcpingTestScope by lazy { CoroutineScope(Dispatchers.Default) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_server_list)
        getServerList()
        setUpActionbar()
        serverListRefreshLayout()
        findViewById<CardView>(R.id.autoNodeSelectionLay).setOnClickListener {
            // The running VPN service is stopped before the stored selection changes, and the !!
            // below throws if spHelper holds no server list.
            Utils.stopVService(this@ServerListActivity)
            mainStorage?.encode("AUTO_SERVER",true)
            // Recommended servers, highest weight first
            spHelper.getServerList()!!.filter { it.recommend == 1 }
                .sortedWith(compareByDescending { it.Weights })
                .also {
                    // The highest-weight recommended server becomes the selection. With none, no
                    // server is chosen yet.
                    it.firstOrNull()?.let { first -> mainStorage?.encode("SELECTED_SERVER",first.id.toString()) }
                    // Example: recommended id 3 with Weights 5 and id 7 with Weights 9 sort to 7
                    // then 3, so SELECTED_SERVER becomes "7" and AUTO_SERVERP_GUID the list's text
                    // form "[7, 3]".
                    val recommendServerGuid = arrayListOf<String>()
                    it.forEach {
                        recommendServerGuid.add(it.id.toString())
                        // Each recommended id is also stored as a key whose value is that server's
                        // tag.
                        mainStorage?.encode(it.id.toString(),it.tag)
                    }
                    mainStorage?.encode("AUTO_SERVERP_GUID",recommendServerGuid.toString())
                }
            // The screen closes whether or not any server was recommended.
            finish()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun serverListRefreshLayout() {
        // A pull to refresh asks the view model again with true; the spinner is cleared only when
        // the observer in getServerList receives a non-null list.
        findViewById<SwipeRefreshLayout>(R.id.serverRefreshLayout).setOnRefreshListener {
            mainViewModel.setUpServerList(this, true)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun getServerList() {
        // The first load passes false, unlike the swipe refresh and the retry; the observer
        // registered below handles every list the view model publishes, later refreshes included.
        mainViewModel.setUpServerList(this, false)
        mainViewModel.localServerList.observe(this) { serverList ->
            if (serverList == null) {
                // A null list schedules a forced reload after Common.RecallServerListTime. It
                // keeps retrying until a list arrives.
                recallServerList()
            } else {
                findViewById<SwipeRefreshLayout>(R.id.serverRefreshLayout).isRefreshing = false
                // The copy gives the group views and the tcping timer a list whose membership
                // later changes to the observed list cannot alter.
                val tempLocalServerList = java.util.ArrayList<ServerList>().also { localList ->
                    localList.addAll(serverList)
                }
                localServerList = tempLocalServerList
                setUpAdapter(tempLocalServerList)
            }
        }
        // Notices are split by type each time the view model publishes them.
        mainViewModel.dialogNoticeData.observe(this) { noticeDataLst ->
            getUnShowDialogNotifications(noticeDataLst)
        }
    }

    private fun recallServerList() {
        // The retry is posted to the main looper, so the reload call runs on the UI thread.
        Handler(Looper.getMainLooper()).postDelayed({
            mainViewModel.setUpServerList(this, true)
        }, Common.RecallServerListTime)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both timers are cancelled so that their non-daemon threads stop with the screen.
        refreshTimer?.cancel()
        tcpingTimer?.cancel()
    }

    private fun setUpActionbar() {
        findViewById<TextView>(R.id.tvFasterTitle).isSelected = true
        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.server_list)
        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            onBackPressed()
        }
    }

    private fun setUpAdapter(serverList: ArrayList<ServerList>) {
        // The list is rebuilt from scratch on every update.
        findViewById<LinearLayout>(R.id.layServerList).removeAllViews()
        // groupBy keeps groups in order of first appearance: group ids A, B, A give group A with
        // the first and third servers, then group B.
        val groupedList = serverList.groupBy { it.group_id }
        // The !! throws if no user status is stored; the same level is passed to every group view.
        val level = spHelper.getUserStatus()!!.user_level
        for ((_, subList) in groupedList) {
            findViewById<LinearLayout>(R.id.layServerList).addView(
                ServerGroupLayout(
                    this,
                    subList as ArrayList<ServerList>,
                    level
                )
            )
            findViewById<LinearLayout>(R.id.layServerList).invalidate()
        }
        // The cycle restarts from the first server of the new list, and both old timers are
        // stopped before getPingAndUpdate starts new ones, so only one pair runs per list.
        serverPosition = 0
        refreshTimer?.cancel()
        tcpingTimer?.cancel()
        getPingAndUpdate()
    }

    private fun getPingAndUpdate() {
            // The tcping timer is created inside a coroutine on MainActivity's scope, so
            // refreshAdapter below may start before it exists.
            MainActivity.tcpingTestScope.launch {
                val timer = Timer("tcping", false)
                // The timer is stored so that setUpAdapter, onBackPressed and onDestroy can cancel
                // it, and its thread, later. Any timer stored before it is cancelled here.
                tcpingTimer?.cancel()
                tcpingTimer = timer
                // Test one server per second, cycling through the list
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        // When the position passes the end, that tick only resets it. So a full
                        // cycle over 3 servers takes 4 seconds: indices 0, 1, 2, then a reset.
                        // One read of the list, which a refresh may replace meanwhile.
                        val servers = localServerList
                        if (servers.size > serverPosition) {
                            val it = servers[serverPosition]
                            tcpingTestScope.launch {
                                // The server is taken once per tick, so its result is stored under
                                // the name of the server actually tested, even if the list changes
                                // meanwhile.
                                val result = Utils.tcping(it.host, it.port)
                                // Results are keyed by server name, so servers sharing a name
                                // overwrite each other's value.
                                MainActivity.serverPingData[it.name] = result.toInt()
                            }
                            serverPosition++
                        } else {
                            serverPosition = 0
                        }
                    }
                }, 0, 1000)
            }
        refreshAdapter()
    }

    private fun getPingInBackground(serverData: ServerList) {
        try {
            // Runs ping on an I/O thread and records the result under the server name. The text
            // with " ms" removed must parse as an Int; an empty result or any parse failure stores
            // -1.
            Observable.fromCallable {
                val pingText = ping(serverData.host)
                try {
                    if (pingText.isNotEmpty()) {
                        MainActivity.serverPingData[serverData.name] =
                            pingText.replace(" ms", "").toInt()
                    } else {
                        MainActivity.serverPingData[serverData.name] = -1
                    }
                } catch (e: Exception) {
                    MainActivity.serverPingData[serverData.name] = -1
                }
                true
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { throwable ->
                    Log.e(TAG, "Throwable ${throwable.localizedMessage}")
                }
                .onErrorResumeNext(Observable.empty())
                .subscribe()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    fun ping(url: String): String {
        var ping = ""
        try {
            // Runs the system ping once and reads its whole standard output in chunks of up to
            // 4096 characters until read returns nothing more.
            val process = Runtime.getRuntime().exec("ping -c 1 $url")
            val stdInput = BufferedReader(InputStreamReader(process.inputStream))
            val buffer = CharArray(4096)
            val output = StringBuffer()
            var read: Int
            while (stdInput.read(buffer).also { read = it } > 0) output.append(
                buffer,
                0,
                read
            )
            stdInput.close()
            // Second output line holds "... time=<value>"
            val lines = output.toString().split("\n").toTypedArray()
            // If the output has fewer than two lines, or no "time=" in the second one, the index
            // throws, the catch logs it and the empty string is returned.
            val timeParts = lines[1].split("time=").toTypedArray()
            // The result is everything after "time=", units included, which getPingInBackground
            // strips.
            ping = timeParts[1].toString()
            Log.i("Pinger", "Ping: " + timeParts[1])
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ping
    }

    private fun refreshAdapter() {
        // This timer is not cancelled here; setUpAdapter cancels the previous one before calling
        // getPingAndUpdate.
        val timer = Timer("refresh", false)
        refreshTimer = timer
        timer.schedule(object : TimerTask() {
            override fun run() {
                // Each tick finds the group views from the timer thread and posts
                // notifyDataSetChanged for each to the UI thread, so values written to
                // serverPingData show up about once a second.
                val count =
                    findViewById<LinearLayout>(R.id.layServerList).childCount
                for (i in 0 until count) {
                    findViewById<LinearLayout>(R.id.layServerList).getChildAt(i)
                        .let { childAt ->
                            if (childAt is ServerGroupLayout) {
                                runOnUiThread {
                                    childAt.serverListAdapter?.notifyDataSetChanged()
                                }

                            }
                        }
                }
            }
        }, 0, 1000)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        refreshTimer?.cancel()
        tcpingTimer?.cancel()
    }

    private fun getUnShowDialogNotifications(noticeData: ArrayList<NoticeData>) {
        // Notices of any other type are ignored.
        val dialogNoticeData = noticeData.filter { it.type == "dialog" }
        val notificationNoticeData = noticeData.filter { it.type == "notification" }

        dialogNoticeData.forEach {
            Common.showDialogNotification(this, it)
        }

        notificationNoticeData.forEach {
            showNotifications(it)
        }
    }

    private fun showNotifications(notificationNoticeData: NoticeData) {
        val intent = Intent(this, NotificationActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Tapping opens NotificationActivity with FLAG_ACTIVITY_CLEAR_TOP; every notice uses
        // request code 0 with the same intent, and the PendingIntent is one-shot and immutable.
        val pendingIntent =
            PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        val builder = NotificationCompat.Builder(this, "101")
            .setSmallIcon(R.drawable.ic_start_connected)
            .setContentTitle(notificationNoticeData.title)
            .setContentText(notificationNoticeData.content)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setContentIntent(pendingIntent)
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // From Android O a notification needs an existing channel; creating channel "101" again is
        // allowed, so this runs before every notify.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    "101",
                    this.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH
                )
            )

        }
        // Each notice has its own id: posting the same notice again replaces only its own
        // notification.
        notificationManager.notify(notificationNoticeData.id.hashCode(), builder.build())
    }
}
