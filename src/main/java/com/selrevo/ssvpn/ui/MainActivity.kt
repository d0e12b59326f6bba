/*
 * The main screen of the VPN client. It loads the node list through MainViewModel, turns the
 * server groups into one flat list, stores that list with the user status in spHelper, and shows
 * notices as dialogs or system notifications. A tap on the round button goes through onClick and
 * onStartStopVPN. After a 3000 ms connecting animation, startVPN refreshes the user status, gets
 * VPN consent if needed and calls startV2Ray. The observers set up in setupViewModelObserver turn
 * service and ping results back into the button image and status text, always through
 * setImageToTap. The screen also keeps the routing-mode toggle, falls back to backup domains when
 * the node list fails, and runs Play in-app updates and a broadcast-driven update download.
 */
package com.selrevo.ssvpn.ui

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.VpnService
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.animation.Animation
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.gson.Gson
import com.selrevo.ssvpn.R
import com.selrevo.ssvpn.model.response.NoticeData
import com.selrevo.ssvpn.model.response.PaymentMethodsResponse
import com.selrevo.ssvpn.model.response.ServerList
import com.selrevo.ssvpn.service.UpdateService
import com.selrevo.ssvpn.service.V2RayServiceManager
import com.selrevo.ssvpn.util.Common
import com.selrevo.ssvpn.util.MmkvManager
import com.selrevo.ssvpn.util.SPHelper
import com.selrevo.ssvpn.util.Utils
import com.selrevo.ssvpn.viewmodel.MainViewModel

import de.hdodenhof.circleimageview.CircleImageView

import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class MainActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener,
    View.OnClickListener, Common.DialogOkButtonListener {
    /**
     * Holds the elapsedRealtime of the last click that onClick accepted. All clickable views share
     * this one guard, so a click on any view blocks clicks on every other view for 1000 ms. For
     * example, with a click accepted at 5000, a click at 5600 is dropped and one at 6000 passes,
     * because 6000 - 5000 is not below 1000.
     */
    private var mLastClickTime: Long = 0
    /**
     * Holds the single blinking animator for the status text. startConnectingAnimation cancels a
     * running one before replacing it, and stopConnectingAnimation cancels it and sets the colour
     * back to black.
     */
    private var textColorAnim: ObjectAnimator? = null

    /**
     * Set by the first FAILURE_RESPONSE_CODE from the node list, whose dialog offers the move to a
     * backup domain. While it is set, another failure moves on to the next backup domain, and a
     * success shows the "network updated" dialog.
     */
    private var isTimeoutDisplayed = false

    /**
     * Counts consecutive failed real-ping tests. Failures seen with the counter at 0, 1 and 2 each
     * add one and test again. A fourth failure finds 3, resets the counter to 0 and shows the
     * failure image. A success resets the counter in manageConnectedStatus.
     */
    private var checkPingStatus = 0
    /**
     * This value is serialized with Gson into the "allowPay" extra when the orders screen opens.
     */
    var paymentMethodsResponse: PaymentMethodsResponse? = null

    companion object {
        /**
         * The request code for the system VPN consent screen started in startVPN. onActivityResult
         * uses it to tell that result apart.
         */
        private const val REQUEST_CODE_VPN_PREPARE = 0
        /**
         * Lives in the companion object, so it is shared by every instance and keeps its entries
         * when the activity is recreated, for example by the restart in isLanguageChanged.
         */
        val serverPingData: HashMap<String, Int> = HashMap()

        /**
         * Created on first access and not tied to any lifecycle, so coroutines launched in it can
         * outlive the activity.
         */
        val tcpingTestScope by lazy { CoroutineScope(Dispatchers.IO) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setupUIImages()
        pullMap()
        setUpBackAndTopView()
        val status = getString(R.string.start_status)
        setImageToTap(R.drawable.ic_start, status)
        // Registered before callNodeList, whose success path calls Common.checkUpdate, so that the
        // update broadcast is received. onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, IntentFilter("update-receiver"))
        callNodeList()
        // Runs on every new list value. A null list schedules a delayed reload. onResume is then
        // called directly, so the server row, unread badge, sign-out check and drawer email are
        // refreshed for the new list.
        mainViewModel.localServerList.observe(this) { localServer ->
            if (localServer == null) {
                recallServerList()
            }
            mainViewModel.setDefaultAutoServer()
            onResume()
        }
        mainViewModel.dialogNoticeData.observe(this) { noticeData ->
            getUnShowDialogNotifications(noticeData)
        }
        mainViewModel.updateLiveData.observe(this) { updateLiveData ->
            Common.showToast(this, "Update Available")
        }
        mainViewModel.setDefaultDNSAndMode(spHelper)
        // Defers the margin work until the tap image has been measured, because its height is 0
        // before the first layout.
        checkHeightAndUpdateLayout()
        setupViewModelObserver()
        manageClicks()
        // Must run after manageClicks: getRoutingMode uses performClick, which reaches onClick
        // only once the route views have their listeners.
        getRoutingMode()
        // The manager must exist before checkInAppUpdate runs, because every call on it is skipped
        // while it is null.
        appUpdateManager = AppUpdateManagerFactory.create(this)
        checkInAppUpdate()
    }

    /**
     * Reloads the node list only to refresh spHelper.userStatus. The callback runs only when
     * error_code is 0. Offline, or on an error code or a null response, the button goes back to
     * its start state. Each call adds another observer, tied to this activity's lifecycle.
     */
    private fun refreshUserStatus(callback: () -> Unit) {
        val nodeListData = mainViewModel.callNodeList(this@MainActivity)
        if (nodeListData == null) setImageToTap(R.drawable.ic_start, getString(R.string.start_status))
        // The observer fires on each value the LiveData emits. A success therefore runs the
        // callback, and with it the start flow, each time the data arrives.
        nodeListData?.observe(this@MainActivity) {
            if (it != null) {
                if (it.error_code == 0) {
                    Log.e("refreshUserStatus", "Success")
                    spHelper.setUserStatus(it.data.user_status)
                    callback.invoke()
                } else {
                    Log.e("refreshUserStatus", "error")
                    setImageToTap(R.drawable.ic_start, getString(R.string.start_status))
                }

            } else {
                Log.e("refreshUserStatus", "null")
                setImageToTap(R.drawable.ic_start, getString(R.string.start_status))
            }
        }

    }


    /**
     * Loads the node list and handles three outcomes. error_code 0 stores the servers, notices,
     * user status and domains. FAILURE_RESPONSE_CODE starts the backup-domain fallback. Any other
     * code, or a null response, is only logged. onOkButtonClicked calls this again after a domain
     * switch, and each call adds a new observer.
     */
    private fun callNodeList() {
        val nodeListData = mainViewModel.callNodeList(this)
        nodeListData?.observe(this) {
            if (it != null) {
                if (it.error_code == 0) {
                    // This flag is true only if a failure was seen earlier. A success after a
                    // domain switch therefore confirms the new network to the user.
                    if (isTimeoutDisplayed) {
                        val msg = getString(R.string.networkUpdatedSuccessfully)
                        Common.showAlertDialog(this, msg, null)
                    }
                    Log.e("ServerListAPI", "Success")
                    // Only "notification" notices are saved, for the unread badge and the
                    // notification screen. The full notice list goes to dialogNoticeData, whose
                    // observer shows the dialogs and posts the notifications.
                    val notificationNotices = it.data.user_status.notice.filter { notice -> notice.type == "notification" }

                    spHelper.saveNoticeData(ArrayList(notificationNotices))
                    mainViewModel.dialogNoticeData.value = it.data.user_status.notice
                    // Flattens the groups: each server copies its group's id, name and level. A
                    // group with 3 servers gives 3 entries that carry the same group fields.
                    val list: ArrayList<ServerList> = ArrayList()
                    for (group in it.data.server_list) {
                        for (server in group.servers) {
                            server.group_id = group.group_id
                            server.group_name = group.group_name
                            server.level = group.level
                            list.add(server)
                        }
                    }
                    // Clearing this flag enables the packages and orders entries in onClick again.
                    Common.IS_TIMED_OUT = false
                    spHelper.setServerList(list)
                    spHelper.setUserStatus(it.data.user_status)
                    Common.setLatestDomain(this, it.data.user_status.latest_api_domain)
                    spHelper.setBackupDomains(it.data.user_status.backup_domain)
                    // Each server is added to the view model before the list is published. Setting
                    // localServerList then fires the observer in onCreate.
                    for (server in list) {
                        mainViewModel.addManualServer(server)
                    }
                    mainViewModel.localServerList.value = list
                    // When checkUpdate reports a newer version, the method stops here, so the
                    // device-limit check below is skipped for this response.
                    if (Common.checkUpdate(
                            this@MainActivity,
                            it.data.user_status.latest_ver, it.data.user_status.latest_ver_url
                        )
                    ) {
                        return@observe
                    }

                    // A device_exceed of 1 shows a warning that carries an intent to the login
                    // screen. CLEAR_TOP together with NEW_TASK clears the activities above it.
                    if (it.data.user_status.device_exceed == 1) {
                        val backIntent = Intent(this, LoginActivity::class.java)
                        backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        backIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        val msg = getString(R.string.limit_exceeded)
                        val ok = getString(R.string.ok)
                        Common.showWarningErrorDialog(this, msg, ok, backIntent)
                        return@observe
                    }

                } else if (it.error_code == mainViewModel.FAILURE_RESPONSE_CODE) {
                    // On the first failure, a dialog is shown whose OK button calls
                    // onOkButtonClicked, because this activity is passed as its listener. Later
                    // failures skip the dialog and go straight to the next backup domain.
                    if (!isTimeoutDisplayed) {
                        Log.d("NodeListAPI", "Update Dialog")
                        isTimeoutDisplayed = true
                        Common.showAlertDialog(this, getString(R.string.domain_network_error), this)
                    } else {
                        onOkButtonClicked()
                    }

                } else {
                    Log.e("NodeListAPI", "error")
                }

            } else {
                Log.e("NodeListAPI", "null")
            }
        }
    }

    /**
     * Runs on the main looper after Common.RecallServerListTime milliseconds. The `true` argument
     * is passed through to setUpServerList.
     */
    private fun recallServerList() {
        Handler(Looper.getMainLooper()).postDelayed({
            Log.d("RecallList", "Called Again")
            mainViewModel.setUpServerList(this, true)
        }, Common.RecallServerListTime)
    }

    /**
     * Splits the notices by type. Notices of any other type are neither shown nor posted. Every
     * successful node list load posts the notifications again, and the per-notice id in
     * showNotifications keeps them from stacking up.
     */
    private fun getUnShowDialogNotifications(noticeData: ArrayList<NoticeData>) {
        val dialogNoticeData = noticeData.filter { it.type == "dialog" }
        val notificationNoticeData = noticeData.filter { it.type == "notification" }
        dialogNoticeData.forEach {
            Common.showDialogNotification(this, it)
        }
        notificationNoticeData.forEach {
            showNotifications(it)
        }
    }

    /**
     * A tap on the notification opens NotificationActivity. The intent carries no notice data, so
     * every notification opens the same screen.
     */
    private fun showNotifications(noticeData: NoticeData) {
        val intent = Intent(this, NotificationActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_MUTABLE)
        // The channel id "101" must match the channel created below. On Android O and later, a
        // notification posted to a channel that does not exist is not shown.
        val notificationBuilder = NotificationCompat.Builder(this, "101")
            .setSmallIcon(R.drawable.ic_start_connected)
            .setContentTitle(noticeData.title)
            .setContentText(noticeData.content)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setContentIntent(pendingIntent)

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Runs on every call. Creating a channel that already exists with the same values does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "101",
                getString(R.string.app_name),
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(channel)
        }

        // Each notice has its own id: posting the same notice again replaces only its own
        // notification.
        val notificationId = noticeData.id.hashCode()
        notificationManager.notify(notificationId, notificationBuilder.build())
    }

    private fun setupUIImages() {
        Common.loadDrawableUsingGlide(this@MainActivity, findViewById(R.id.imgMap), R.drawable.map_2)
        Common.loadDrawableUsingGlide(this@MainActivity, findViewById(R.id.imgMainBottomMap), R.drawable.ic_map)
    }

    /**
     * Pushes the two top cards below the status bar. The top margin is statusBarHeight + _10sdp: a
     * 63 px status bar plus a 30 px dimension gives 93. setMargins also sets the other three
     * margins to 0.
     */
    private fun setUpBackAndTopView() {
        val topMargin = statusBarHeight + resources.getDimensionPixelSize(R.dimen._10sdp)
        val getFreeLayoutParams = (findViewById<CardView>(R.id.cardViewGetFree).layoutParams as ViewGroup.MarginLayoutParams)
        getFreeLayoutParams.setMargins(0, topMargin, 0, 0)
        findViewById<CardView>(R.id.cardViewGetFree).requestLayout()
        val settingLayoutParams = (findViewById<CardView>(R.id.cardSetting).layoutParams as ViewGroup.MarginLayoutParams)
        settingLayoutParams.setMargins(0, topMargin, 0, 0)
        findViewById<CardView>(R.id.cardSetting).requestLayout()
    }

    /**
     * Called from onResume, so the drawer shows the current login email, or the anonymous label
     * when none is stored.
     */
    private fun setupDrawer() {
        findViewById<TextView>(R.id.email).text =
            spHelper.get("loginEmail", getString(R.string.anonymous_user)).toString()
    }


    /**
     * Turns local DNS on at every start while a DNS is set. A missing mode defaults to "1". Only
     * "1" (global) and "3" (smart) move the toggle; other values leave the layout default.
     * performClick goes through onClick, so it saves the mode, stops a running service and starts
     * the 1000 ms click guard.
     */
    private fun getRoutingMode() {
        // Recomputed at every start: local DNS is true when pref_domestic_dns is non-empty, and
        // false when that key is missing or empty.
        mainViewModel.settingsStorage.encode("pref_local_dns_enabled", !mainViewModel.settingsStorage.decodeString("pref_domestic_dns").isNullOrEmpty())
        when (mainViewModel.settingsStorage.decodeString("pref_routing_mode", "1")) {
            "1" -> {
                findViewById<TextView>(R.id.tvGlobalRoute).performClick()
            }

            "3" -> {
                findViewById<TextView>(R.id.tvSmartRoute).performClick()
            }
        }
    }

    /**
     * Runs once: the listener removes itself on the first global layout. The margin is half the
     * tap image height plus _5sdp, so a 300 px image and a 15 px dimension give 165. The
     * background and map get 165 as their bottom margin, and the status text gets 165 + _25sdp as
     * its top margin. setMargins replaces all four margins of each view.
     */
    private fun checkHeightAndUpdateLayout() {
        val viewTreeObserver: ViewTreeObserver? = findViewById<ImageView>(R.id.imgOnTap).viewTreeObserver
        viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                findViewById<ImageView>(R.id.imgOnTap).viewTreeObserver
                    .removeOnGlobalLayoutListener(this)
                val imgHeight = findViewById<ImageView>(R.id.imgOnTap).measuredHeight
                val neededMargin = (imgHeight / 2) + (resources.getDimensionPixelSize(R.dimen._5sdp))
                var layoutParams =
                    findViewById<ImageView>(R.id.imgMainBg).layoutParams as RelativeLayout.LayoutParams
                layoutParams.setMargins(0, 0, 0, neededMargin)
                findViewById<ImageView>(R.id.imgMainBg).layoutParams = layoutParams
                findViewById<ImageView>(R.id.imgMainBg).invalidate()
                layoutParams =
                    findViewById<ImageView>(R.id.imgMap).layoutParams as RelativeLayout.LayoutParams
                layoutParams.setMargins(0, 0, 0, neededMargin)
                findViewById<ImageView>(R.id.imgMap).layoutParams = layoutParams
                findViewById<ImageView>(R.id.imgMap).invalidate()

                layoutParams =
                    findViewById<TextView>(R.id.tvVPNStatus).layoutParams as RelativeLayout.LayoutParams
                layoutParams.setMargins(
                    0,
                    neededMargin + (resources.getDimensionPixelSize(R.dimen._25sdp)),
                    0,
                    0
                )
                findViewById<TextView>(R.id.tvVPNStatus).layoutParams = layoutParams
                findViewById<TextView>(R.id.tvVPNStatus).invalidate()
            }
        })
    }

    private fun setupViewModelObserver() {
        // Null values are ignored. When the service runs with the auto server enabled, the
        // connected state is shown at once. Otherwise a real-ping test on the current server
        // decides, and its result arrives through updateTestResultAction.
        MainViewModel.isRunning.observe(this) { it ?: return@observe
            if (it) {
                if (mainViewModel.mainStorage.getBoolean("AUTO_SERVER", false)) {
                    manageConnectedStatus()
                } else {
                    mainViewModel.testCurrentServerRealPing()
                }

            } else {
                val status = getString(R.string.start_status)
                setImageToTap(R.drawable.ic_start, status)
            }
        }

        mainViewModel.startListenBroadcast()
        mainViewModel.updateTestResultAction.observe(this) { it ?: return@observe
            if (it) {
                manageConnectedStatus()
            } else {
                // Retries the ping test while fewer than 3 retries have run. With the first test,
                // at most 4 tests run before the failure image appears.
                if (checkPingStatus < 3) {
                    checkPingStatus++
                    mainViewModel.testCurrentServerRealPing()
                } else {
                    checkPingStatus = 0
                    val status = getString(R.string.failure)
                    setImageToTap(R.drawable.ic_disabled, status)
                }
            }
        }
    }

    /**
     * Requires a stored user status, because each getUserStatus()!! throws when it is null.
     * Traffic counts as left only while used traffic is strictly below the limit: 9 of 10 shows
     * connected, while 10 of 10 shows the VIP traffic image and text.
     */
    private fun manageConnectedStatus() {
        checkPingStatus = 0
        val status =
            if (spHelper.getUserStatus()!!.vip_usedTraffic < spHelper.getUserStatus()!!.vip_traffic) {
                getString(R.string.connected_status)
            } else {
                getString(R.string.vip_traffic_status)
            }
        val drawable =
            if (spHelper.getUserStatus()!!.vip_usedTraffic < spHelper.getUserStatus()!!.vip_traffic) {
                R.drawable.ic_connected
            } else
                R.drawable.ic_vip_traffic
        setImageToTap(drawable, status)
    }


    /**
     * Every final button state passes through here. It sets both images, shows imgOnTapTemp again,
     * which is the tap target, and stops the text blink that startConnectingAnimation began.
     */
    private fun setImageToTap(drawable: Int, vpnStatus: String) {
        findViewById<ImageView>(R.id.imgOnTap).setImageDrawable(
            ContextCompat.getDrawable(
                this,
                drawable
            )
        )
        findViewById<CircleImageView>(R.id.imgOnTapTemp).setImageDrawable(
            ContextCompat.getDrawable(
                this,
                drawable
            )
        )
        findViewById<CircleImageView>(R.id.imgOnTapTemp).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvVPNStatus).text = vpnStatus
        stopConnectingAnimation()
    }

    /**
     * With no selected server, nothing starts and the button goes back to its start state.
     */
    private fun startV2Ray() {
        val guid = mainViewModel.mainStorage.decodeString("SELECTED_SERVER")
        if (guid.isNullOrEmpty()) {
            setImageToTap(R.drawable.ic_start, getString(R.string.start_status))
            return
        }
        V2RayServiceManager.startV2Ray(this)
    }


    override fun onResume() {
        super.onResume()
        isLanguageChanged()
        notificationUnReadCount()
        checkSignOutStatus()
        setSelectedServer()
        setupDrawer()
    }

    /**
     * Counts unread "notification" notices. Counts below 10 get a space on each side, so 3 shows
     * as " 3 " and 12 as "12".
     */
    private fun notificationUnReadCount() {
        var selectedNotifications =
            spHelper.getNoticeData().filter { it.type == "notification" && !it.isRead }
        if (selectedNotifications.isNotEmpty()) {
            if (selectedNotifications.size < 10) {
                findViewById<TextView>(R.id.tvUnReadCount).text =
                    " " + selectedNotifications.size.toString() + " "
            } else {
                findViewById<TextView>(R.id.tvUnReadCount).text =
                    selectedNotifications.size.toString()
            }
            findViewById<CardView>(R.id.cvNotificationCount).visibility = View.VISIBLE
        } else {
            // No unread items, so hide the count view
            findViewById<CardView>(R.id.cvNotificationCount).visibility = View.GONE
            findViewById<TextView>(R.id.tvUnReadCount).text = ""
        }
    }

    /**
     * Auto server takes precedence over any stored guid. With neither set, or a guid whose config
     * is gone, the row is left unchanged. The flag URL is domainName followed by the server's
     * country_url.
     */
    private fun setSelectedServer() {
        val selectedServerGuid = mainViewModel.mainStorage.decodeString("SELECTED_SERVER")
        val isAutoServer = mainViewModel.mainStorage.getBoolean("AUTO_SERVER", false)
        if (isAutoServer) {
            currentelyActivatedServer(getString(R.string.auto_selection), null)
        } else if (!selectedServerGuid.isNullOrEmpty()) {
            val server = MmkvManager.decodeServerConfig(selectedServerGuid) ?: return
            currentelyActivatedServer(
                server.remarks,
                SPHelper(this).getDomainName() + server.country_url
            )
        }
    }

    /**
     * The flag is a shared field on SettingActivity. It is cleared before the restart, so the new
     * instance's onResume does not restart again.
     */
    private fun isLanguageChanged() {
        if (SettingActivity.isLanguageChange) {
            SettingActivity.isLanguageChange = false
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    /**
     * Checked on every onResume, so the screen leaves as soon as the stored token is missing or
     * its access_token is empty.
     */
    private fun checkSignOutStatus() {
        if (spHelper.getLoginTokenData() == null || spHelper.getLoginTokenData()!!.access_token.isEmpty()) {
            signOut()
        }
    }

    /**
     * The session is cleared before the login screen starts. finish() then removes this activity
     * as well.
     */
    private fun signOut() {
        spHelper.clearLoginSession()
        val intent = Intent(this, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    /**
     * A null flag means auto selection, and the fixed auto-select icon is shown in place of a
     * loaded image. isSelected is set so that a marquee-ellipsized name can scroll.
     */
    private fun currentelyActivatedServer(
        selectedServerName: String,
        selectedServerFlag: String?
    ) {
        findViewById<TextView>(R.id.tvServerName).text = selectedServerName
        findViewById<TextView>(R.id.tvServerName).isSelected = true

        if (selectedServerFlag == null) {
            findViewById<ImageView>(R.id.imgSelectedServerFlag).setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_auto_select
                )
            )

        } else
            Common.loadImageUsingGlide(
                this, findViewById<ImageView>(R.id.imgSelectedServerFlag),
                selectedServerFlag
            )
    }


    override fun onPause() {
        super.onPause()
    }

    /**
     * Handles only the VPN consent result. Granting it starts V2Ray, while a refusal or back press
     * puts the button back to its start state.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_VPN_PREPARE -> if (resultCode == RESULT_OK) {
                startV2Ray()
            } else {
                val status = getString(R.string.start_status)
                setImageToTap(R.drawable.ic_start, status)
            }

        }
    }

    /**
     * Closes the drawer for any item and reports the item as handled. The drawer rows themselves
     * are wired through onClick.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        return true
    }


    /**
     * A running service is stopped at once. Otherwise isClickRunning blocks repeat starts during
     * the 3000 ms wait. A tap at 0 s starts the wait, and a second tap at 1.5 s passes the 1000 ms
     * guard in onClick but does nothing here. A null isRunning counts as not running.
     */
    private fun onStartStopVPN() {
        Log.e("isrunning value", MainViewModel.isRunning.value.toString())
        if (MainViewModel.isRunning.value == true) {
            Utils.stopVService(this)
        } else if (isClickRunning) {
            isClickRunning = false
            startConnectingAnimation()
            Handler(Looper.getMainLooper()).postDelayed({
                startVPN()
                isClickRunning = true
            }, 3000)
        }

    }

    /**
     * Runs the checks in order on the fresh user status: user_status -1 shows expired, user_enable
     * 0 shows disabled, and anything else starts the connection. In the default "VPN" mode,
     * VpnService.prepare returns null when consent is already granted, so V2Ray starts at once.
     * Otherwise the consent screen opens and onActivityResult continues the flow. Other modes skip
     * consent.
     */
    private fun startVPN() {
        refreshUserStatus {
            if (spHelper.getUserStatus()!!.user_status == -1) {
                val msg = getString(R.string.account_expired_status)
                setImageToTap(R.drawable.ic_expired, msg)
                stopConnectingAnimation()
            } else if (spHelper.getUserStatus()!!.user_enable == 0) {
                val msg = getString(R.string.account_disabled_status)
                setImageToTap(R.drawable.ic_disabled, msg)
                stopConnectingAnimation()
            } else {
                if (mainViewModel.settingsStorage.decodeString("pref_mode", "VPN") == "VPN") {
                    val intent = VpnService.prepare(this)
                    if (intent == null) {
                        startV2Ray()
                    } else {
                        startActivityForResult(intent, REQUEST_CODE_VPN_PREPARE)
                    }
                } else {
                    startV2Ray()
                }
            }
        }

    }


    /**
     * Moves the yellow highlight to the start side of tempView, with a start margin of _63sdp and
     * _3sdp above and below, and stores mode "1". A running service is stopped, not restarted, so
     * the new mode applies on the next start. Because getRoutingMode clicks this view during
     * onCreate, a service already marked running at that moment is stopped here.
     */
    private fun onGlobalRouting() {
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            resources.getDimensionPixelSize(R.dimen._35sdp)
        )
        layoutParams.addRule(
            RelativeLayout.START_OF,
            findViewById<View>(R.id.tempView).id
        )
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, 0)
        layoutParams.setMargins(
            resources.getDimensionPixelSize(R.dimen._63sdp), resources.getDimensionPixelSize(
                R.dimen._3sdp
            ), 0, resources.getDimensionPixelSize(
                R.dimen._3sdp
            ),
        )
        findViewById<ImageView>(R.id.imgRoutingMode).layoutParams = layoutParams
        findViewById<ImageView>(R.id.imgRoutingMode).invalidate()
        findViewById<ImageView>(R.id.imgRoutingMode).setImageDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.ic_yellow_rounded_end
            )
        )
        mainViewModel.settingsStorage.putString(
            "pref_routing_mode",
            "1"
        )
        if ((MainViewModel.isRunning.value == true)) {
            Utils.stopVService(this)
        }
    }

    /**
     * Mirrors onGlobalRouting: the highlight moves to the end side of tempView with an end margin
     * of _63sdp, uses the start-rounded drawable, and mode "3" is stored.
     */
    private fun onSmartRouting() {
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            resources.getDimensionPixelSize(R.dimen._35sdp)
        )
        layoutParams.addRule(RelativeLayout.END_OF, findViewById<View>(R.id.tempView).id)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, 0)
        layoutParams.setMargins(
            0, resources.getDimensionPixelSize(R.dimen._3sdp), resources.getDimensionPixelSize(
                R.dimen._63sdp
            ), resources.getDimensionPixelSize(R.dimen._3sdp)
        )
        findViewById<ImageView>(R.id.imgRoutingMode).layoutParams = layoutParams
        findViewById<ImageView>(R.id.imgRoutingMode).invalidate()
        findViewById<ImageView>(R.id.imgRoutingMode).setImageDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.ic_yellow_rounded_start
            )
        )
        mainViewModel.settingsStorage.putString(
            "pref_routing_mode",
            "3"
        )

        if ((MainViewModel.isRunning.value == true)) {
            Utils.stopVService(this)
        }
    }

    /**
     * Hiding imgOnTapTemp also removes the tap target until setImageToTap shows it again, so the
     * button cannot be tapped while it connects.
     */
    private fun startConnectingAnimation() {
        findViewById<CircleImageView>(R.id.imgOnTapTemp).visibility = View.GONE
        Common.loadGIFUsingGlide(
            this@MainActivity,
            findViewById(R.id.imgOnTap),
            R.drawable.start_animation
        )
        findViewById<TextView>(R.id.tvVPNStatus).text = getString(R.string.connecting)
        if (textColorAnim != null && (textColorAnim!!.isRunning || textColorAnim!!.isStarted)) {
            textColorAnim!!.cancel()
        }
        // The text fades from black to transparent over 700 ms and then back, repeating without
        // end, so one blink takes 1400 ms. ArgbEvaluator blends each colour channel; plain int
        // steps between the two packed values would pass through unrelated colours.
        textColorAnim = ObjectAnimator.ofInt(
            findViewById<TextView>(R.id.tvVPNStatus),
            "textColor",
            Color.BLACK,
            Color.TRANSPARENT
        )
        textColorAnim!!.duration = 700
        textColorAnim!!.setEvaluator(ArgbEvaluator())
        textColorAnim!!.repeatCount = Animation.INFINITE
        textColorAnim!!.repeatMode = Animation.REVERSE
        textColorAnim!!.start()
        Log.d("textAnimation", "start")
    }

    /**
     * Cancelling leaves the text at whatever colour the fade had reached, so black is set again.
     * The animator is kept, so later calls cancel it again, which does no harm.
     */
    private fun stopConnectingAnimation() {
        if (textColorAnim != null) {
            textColorAnim!!.cancel()
            findViewById<TextView>(R.id.tvVPNStatus).setTextColor(Color.BLACK)
            Log.d("textAnimation", "cancel")
        }
    }

    /**
     * Every view here, the drawer rows included, goes to onClick, so all of them share its 1000 ms
     * guard.
     */
    private fun manageClicks() {
        findViewById<LinearLayout>(R.id.ivPackages).setOnClickListener(this)
        findViewById<CardView>(R.id.cardSetting).setOnClickListener(this)
        findViewById<CircleImageView>(R.id.imgOnTapTemp).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layServerList).setOnClickListener(this)
        findViewById<TextView>(R.id.tvGlobalRoute).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSmartRoute).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layNotification).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.accountLayout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layoutMyAcc).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layoutBuy).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layoutMyOrders).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.settingsLayout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layoutContactUs).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ivContactUs).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layoutLogout).setOnClickListener(this)
        findViewById<CardView>(R.id.cardViewGetFree).setOnClickListener(this)
    }

    /**
     * A click within 1000 ms of the last accepted one is dropped before any view is looked at, and
     * such a click does not update mLastClickTime.
     */
    override fun onClick(view: View?) {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return
        }
        mLastClickTime = SystemClock.elapsedRealtime()
        when (view?.id) {
            R.id.cardSetting -> {
                findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(Gravity.LEFT)
            }

            R.id.imgOnTapTemp -> {
                onStartStopVPN()
            }

            R.id.layServerList -> {
                startActivity(Intent(this, ServerListActivity::class.java))
            }

            R.id.tvGlobalRoute -> {
                onGlobalRouting()
            }

            R.id.tvSmartRoute -> {
                onSmartRouting()
            }

            R.id.layNotification -> {
                startActivity(Intent(this, NotificationActivity::class.java))
            }

            R.id.accountLayout, R.id.layoutMyAcc -> {
                startActivity(Intent(this, MyAccountActivity::class.java))
                findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.LEFT)
            }

            R.id.ivPackages, R.id.layoutBuy -> {
                // Blocked while IS_TIMED_OUT is set. Only a successful node list in callNodeList
                // clears it here.
                if (!Common.IS_TIMED_OUT) {
                    startActivity(Intent(this, PackagesActivity::class.java))
                    findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.LEFT)
                } else
                    Common.showToast(this, getString(R.string.domain_network_error))
            }

            R.id.layoutMyOrders -> {
                if (!Common.IS_TIMED_OUT) {
                    startActivity(
                        Intent(this, MyOrderActivity::class.java)
                            .putExtra("allowPay", Gson().toJson(paymentMethodsResponse))
                    )
                    findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.LEFT)
                } else
                    Common.showToast(this, getString(R.string.domain_network_error))
            }

            R.id.settingsLayout -> {
                startActivity(Intent(this, SettingActivity::class.java))
                findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.LEFT)
            }

            R.id.layoutContactUs, R.id.ivContactUs -> {
                startActivity(Intent(this, ContactUsActivity::class.java))
                findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.LEFT)
            }

            R.id.layoutLogout -> {
                signOut()
                findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.LEFT)
            }

            R.id.cardViewGetFree -> {
                startActivity(Intent(this, ShareActivity::class.java))
            }
        }
    }


    /**
     * Prefers FLEXIBLE and falls back to IMMEDIATE, keeping the previous type when neither is
     * allowed. An available update with priority 5 or more starts the immediate flow at once.
     * Priority 0 to 4 asks first, so priority 3 shows the dialog, and accepting it starts the
     * flexible flow with updateType.
     */
    private fun checkInAppUpdate() {
        val appUpdateInfoTask = appUpdateManager?.appUpdateInfo
        appUpdateInfoTask?.addOnSuccessListener { appUpdateInfo ->
            updateType = when {
                appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) -> AppUpdateType.FLEXIBLE
                appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) -> AppUpdateType.IMMEDIATE
                else -> updateType
            }

            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.updatePriority() >= 5) {
                launchImmediateUpdate(appUpdateInfo)
            } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                appUpdateInfo.updatePriority() <= 4
            ) {
                showUpdateDialog ({
                    launchFlexibleUpdate(appUpdateInfo)
                })
            }
        }?.addOnFailureListener {
            Log.d("InAppUpdate", it.message.toString())
        }
    }

    /**
     * True while a new start may begin. onStartStopVPN clears it for the 3000 ms delay and sets it
     * again after calling startVPN.
     */
    private var isClickRunning = true

    private fun showUpdateDialog(
        btnUpdateClick: (() -> Unit)?,
    ) {
        val updateDialog = Dialog(this)
        updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        updateDialog.window?.setBackgroundDrawableResource(R.color.transparent)
        updateDialog.setContentView(R.layout.layout_update_dialog)
        updateDialog.setCancelable(true)
        updateDialog.setCanceledOnTouchOutside(false) // Prevent dismissing by touching outside

        // Show the dialog
        updateDialog.show()


        val btnCancelUpdate = updateDialog.findViewById<Button>(R.id.btnCancelUpdate)
        val btnUpdate = updateDialog.findViewById<Button>(R.id.btnUpdate)
        btnUpdate.setOnClickListener {
            updateDialog.dismiss()
            btnUpdateClick?.invoke()
        }
        btnCancelUpdate.setOnClickListener {
            updateDialog.dismiss()
        }
    }

    /**
     * Called from the first failure dialog and directly on later failures. When getBackupDomain
     * returns true, the node list is requested again. Otherwise a final error dialog with no
     * listener is shown, so the retry chain ends there.
     */
    override fun onOkButtonClicked() {
        if (Common.getBackupDomain(this)) {
            callNodeList()
            Log.d("NodeListRecall", "Changing Domain")
        } else {
            Common.showAlertDialog(this, getString(R.string.domain_network_error), null)
        }
    }

    private val PERMISSIONS_REQUEST_CODE =
        1234567890 // Request code for permission
    private var appUpdateManager: AppUpdateManager? = null
    /**
     * Starts as FLEXIBLE and is overwritten by checkInAppUpdate. It decides the options in
     * launchFlexibleUpdate and whether onDestroy unregisters the listener.
     */
    private var updateType = AppUpdateType.FLEXIBLE

    /**
     * Acts only on DOWNLOADED. It shows a snackbar that stays until acted on, and its RESTART
     * action calls completeUpdate to install the downloaded update.
     */
    private val listener: InstallStateUpdatedListener =
        InstallStateUpdatedListener { state ->
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                contentView?.let {
                    val snackBar =
                        Snackbar.make(
                            it,
                            "An update has just been downloaded.",
                            Snackbar.LENGTH_INDEFINITE
                        )
                    snackBar.setAction("RESTART") { appUpdateManager?.completeUpdate() }
                    snackBar.setActionTextColor(ColorStateList.valueOf(Color.WHITE))
                    snackBar.show()
                }
            }
        }


    /**
     * The listener is registered before the flow starts, so the DOWNLOADED state is not missed.
     * Since this uses updateType, it runs as IMMEDIATE when checkInAppUpdate found only that type
     * allowed.
     */
    internal fun launchFlexibleUpdate(appUpdateInfo: AppUpdateInfo) {
        // Registers a listener to be notified of updates
        appUpdateManager?.registerListener(listener)

        appUpdateManager?.startUpdateFlowForResult(
            appUpdateInfo,
            activityResultLauncher,
            AppUpdateOptions.newBuilder(updateType).build()
        )
    }

    /**
     * Always uses IMMEDIATE, whatever updateType holds, and registers no install listener.
     */
    private fun launchImmediateUpdate(appUpdateInfo: AppUpdateInfo) {
        appUpdateManager?.startUpdateFlowForResult(
            appUpdateInfo,
            activityResultLauncher,
            AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
        )
    }

    /**
     * Registered as a property initializer, because registerForActivityResult must be called
     * before the activity is started. It reports the result of either update flow as a toast.
     */
    private val activityResultLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result: ActivityResult ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    Toast.makeText(this, "Downloading Start", Toast.LENGTH_SHORT).show()
                }

                Activity.RESULT_CANCELED -> {
                    Toast.makeText(this, "Operation Canceled", Toast.LENGTH_SHORT).show()
                }

                else -> {
                    Toast.makeText(this, "Unknown Result Code: " + result.resultCode, Toast.LENGTH_SHORT).show()
                }
            }
        }



    /**
     * Common.checkUpdate announces a newer version: the update is downloaded by UpdateService.
     */
    private val updateReceiver = object : BroadcastReceiver() {
        // Setting updateLiveData fires the toast observer from onCreate. UpdateService then gets
        // the download URL taken from the broadcast's "latestVerUrl" extra.
        override fun onReceive(context: Context, intent: Intent) {
            mainViewModel.updateLiveData.value = true
            startService(
                Intent(this@MainActivity, UpdateService::class.java)
                    .putExtra("latestVerUrl", intent.getStringExtra("latestVerUrl"))
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registration made in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver)

        if (updateType == AppUpdateType.FLEXIBLE) {
            appUpdateManager?.unregisterListener(listener)
        }
    }
}
