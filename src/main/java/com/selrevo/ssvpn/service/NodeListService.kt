/*
 * Fetches the node list in a started service and spreads the result across shared preferences, a
 * MainViewModel and local broadcasts. Each start command builds a fresh MainViewModel and calls
 * nodeList. Its callback flattens grouped servers, stores notices, user status and domains, then
 * checks the advertised version and the device limit. Network failures retry after
 * Common.RecallServerListTime on the main looper, while API errors and null bodies only log, and a
 * null body also clears localServerList.
 */
package com.selrevo.ssvpn.service

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.selrevo.ssvpn.R
import com.selrevo.ssvpn.model.response.NodeListResponse
import com.selrevo.ssvpn.model.response.ServerList
import com.selrevo.ssvpn.retrofit.CustomCB
import com.selrevo.ssvpn.retrofit.RetrofitClientInstance
import com.selrevo.ssvpn.ui.BaseActivity
import com.selrevo.ssvpn.util.Common
import com.selrevo.ssvpn.viewmodel.MainViewModel

class NodeListService : Service() {
    lateinit var mainViewModel: MainViewModel

    override fun onBind(intent: Intent): IBinder? {
        TODO("Not yet implemented")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A callback still pending reads this field when it fires, so it writes into the newest
        // view model.
        mainViewModel = MainViewModel(application)
        nodeList()
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Index into the backup domain list for printBackupDomains, reset to 0 once the list has been
     * walked.
     */
    var nodeListCount = 0

    fun nodeList() {
        val nodeListLiveData = MutableLiveData<NodeListResponse>()
        // When offline, no request is made and nothing is scheduled to try again.
        if (!Common.isOnline(this)) return
        val service = RetrofitClientInstance.getRetService(this)!!
        service.nodeList().enqueue(
            CustomCB(
                false,
                object : CustomCB.OnAPIResponse {
                    override fun onResponse(response: Any?) {
                        val resp = response as NodeListResponse?
                        nodeListLiveData.value = resp
                        if (response != null) {
                            // Only error_code 0 counts as success; any other code just logs and
                            // leaves stored data untouched.
                            if (resp!!.error_code == 0) {
                                Log.e("ServerListAPI", "Success")
                                // Only notices of type "notification" are persisted, while the
                                // dialog LiveData gets the full unfiltered list.
                                val notificationNotices =
                                    resp.data.user_status.notice.filter { (it.type == "notification") }
                                BaseActivity.spHelper.saveNoticeData(ArrayList(notificationNotices))
                                mainViewModel.dialogNoticeData.value =
                                    resp.data.user_status.notice
                                val serverList = ArrayList<ServerList>()
                                // Flattens the groups into one list and copies each group's id,
                                // name and level onto its servers, so two groups with two servers
                                // each give four entries.
                                resp.data.server_list.forEach {
                                    it.servers.forEach { server ->
                                        server.group_id = it.group_id
                                        server.group_name = it.group_name
                                        server.level = it.level
                                        serverList.add(server)
                                    }
                                }
                                BaseActivity.spHelper.setServerList(serverList)
                                BaseActivity.spHelper.setUserStatus(resp.data.user_status)
                                Common.SERVER_DOMAIN = resp.data.user_status.latest_api_domain
                                BaseActivity.spHelper.setBackupDomains(resp.data.user_status.backup_domain)
                                serverList.forEach {
                                    mainViewModel.addManualServer(it)
                                }
                                mainViewModel.localServerList.value = serverList
                                checkUpdate(
                                    resp.data.user_status.latest_ver,
                                    resp.data.user_status.latest_ver_url
                                )
                                if (resp.data.user_status.device_exceed == 1) {
                                    sendLimitBroadcast()
                                }
                            } else {
                                Log.e("NodeListAPI", "error")
                            }

                        } else {
                            Log.e("NodeListAPI", "null")
                            // A null body clears localServerList so observers see no servers
                            // rather than stale ones.
                            mainViewModel.localServerList.value = null
                        }
                    }

                    // Errors only show a toast and, unlike onFailure, schedule no retry.
                    override fun onError(response: Any?) = Common.showToast(this@NodeListService,"onFailure")

                    override fun onFailure(response: Any?) {
                        // Each failure schedules another full nodeList call after
                        // Common.RecallServerListTime on the main thread, so retries go on until a
                        // call reaches onResponse or onError.
                        Handler(Looper.getMainLooper()).postDelayed({ nodeList() }, Common.RecallServerListTime)
                    }
                }, this@NodeListService
            )
        )
    }

    /**
     * Logs backup domains one per recursive call, from nodeListCount to the end of the list, then
     * logs the domain network error string and resets the index; with three domains and index 0 it
     * logs three domains and then the error.
     */
    private fun printBackupDomains() {
        val backupDomains = Common.getBackupDomainList(this@NodeListService)
        if (backupDomains.size != 0 && backupDomains.size != nodeListCount) {
            Log.d("NodeListCount", backupDomains[nodeListCount])
            nodeListCount++
            printBackupDomains()
            return
        }
        Log.d("NodeListCount", getString(R.string.domain_network_error))
        nodeListCount = 0
    }

    private fun sendUpdateBroadcast(latestVer: String, latestVerUrl: String) {
        Log.d("UpdateRec", "Broadcasting message")
        val intent = Intent("update-receiver")
        intent.putExtra("latestVer", latestVer)
        intent.putExtra("latestVerUrl", latestVerUrl)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    internal fun sendLimitBroadcast() {
        Log.d("LimitRec", "Broadcasting message")
        val intent = Intent("limit-receiver")
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /**
     * Compares major, then minor, then revision, and broadcasts only when the reported version is
     * newer: "1.1.0" against "1.0.45" wins on minor 1 > 0, while "1.0.44" loses on revision 44 <
     * 45. latestVer needs three numeric parts, or the split indexing or toInt throws.
     */
    internal fun checkUpdate(latestVer: String, latestVerUrl: String) {
        val latestVerArray = latestVer.split(".")
        val major = latestVerArray[0].toInt()
        val minor = latestVerArray[1].toInt()
        val revision = latestVerArray[2].toInt()

        val currentVerName = "1.0.45"

        val currentVerArray = currentVerName.split(".")
        var currentMajor = currentVerArray[0].toInt()
        var currentMinor = currentVerArray[1].toInt()
        var currentRevision = 0
        // A current version with only two parts counts as revision 0.
        if (currentVerArray.size > 2) {
            currentRevision = currentVerArray[2].toInt()
        }

        if ((major > currentMajor) || (major == currentMajor && minor > currentMinor) || (major == currentMajor && minor == currentMinor && revision > currentRevision)) {
            sendUpdateBroadcast(latestVer, latestVerUrl)
        }
    }
}
