/*
 * Backs the main screen of a VPN client: it fetches the server list from the backend, turns each
 * entry into a proxy config stored in MMKV, and hands results to the UI through LiveData. Most
 * public methods follow one pattern: check connectivity, build a Retrofit call, enqueue it inside
 * CustomCB with a callback that holds a fresh LiveData, and return that LiveData for the activity
 * to observe. setUpServerList chooses between the cached list in SPHelper and a network fetch, and
 * runs addManualServer for each server before publishing the list. Connection state arrives
 * through a broadcast receiver that startListenBroadcast registers and onCleared removes, and is
 * shared through the companion isRunning. Startup helpers pick a default auto server, write
 * first-run settings and rewrite the stored routing config.
 */
package com.selrevo.ssvpn.viewmodel

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.selrevo.ssvpn.AngApplication
import com.selrevo.ssvpn.dto.EConfigType
import com.selrevo.ssvpn.dto.ServerConfig
import com.selrevo.ssvpn.dto.V2rayConfig
import com.selrevo.ssvpn.model.request.ActivatePlan
import com.selrevo.ssvpn.model.request.AutoRegister
import com.selrevo.ssvpn.model.request.LoginRequest
import com.selrevo.ssvpn.model.request.PurchaseRequest
import com.selrevo.ssvpn.model.request.ResetPasswordRequest
import com.selrevo.ssvpn.model.request.SendCode
import com.selrevo.ssvpn.model.request.UpgradeAccountRequest
import com.selrevo.ssvpn.model.response.AllowListResponse
import com.selrevo.ssvpn.model.response.BaseResponse
import com.selrevo.ssvpn.model.response.CheckInResponse
import com.selrevo.ssvpn.model.response.MyOrdersResponse
import com.selrevo.ssvpn.model.response.NodeListResponse
import com.selrevo.ssvpn.model.response.NoticeData
import com.selrevo.ssvpn.model.response.PackagesResponse
import com.selrevo.ssvpn.model.response.PaymentMethodsResponse
import com.selrevo.ssvpn.model.response.PurchaseResponse
import com.selrevo.ssvpn.model.response.ServerList
import com.selrevo.ssvpn.model.response.ServerListResponse
import com.selrevo.ssvpn.model.response.ShareResponse
import com.selrevo.ssvpn.model.response.TermResponse
import com.selrevo.ssvpn.model.response.UserStatusResponse
import com.selrevo.ssvpn.receiver.MsgReceiver
import com.selrevo.ssvpn.retrofit.CustomCB
import com.selrevo.ssvpn.retrofit.RetrofitClientInstance
import com.selrevo.ssvpn.ui.BaseActivity
import com.selrevo.ssvpn.util.Common
import com.selrevo.ssvpn.util.MessageUtil
import com.selrevo.ssvpn.util.MmkvManager
import com.selrevo.ssvpn.util.SPHelper
import com.tencent.mmkv.MMKV

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call

/**
 * AndroidViewModel supplies the Application, which is used for the receiver and for SPHelper, so
 * neither is bound to a single activity instance.
 */
class MainViewModel(application: Application) : AndroidViewModel(application) {

    val updateTestResultAction by lazy { MutableLiveData<Boolean>() }
    /**
     * Set to the flattened server list on success, or to null when the response is null; an error
     * response leaves the previous value in place.
     */
    val localServerList by lazy { MutableLiveData<ArrayList<ServerList>>() }
    /**
     * Receives every notice in the user status, while setUpServerList saves only those of type
     * notification to SPHelper.
     */
    val dialogNoticeData by lazy { MutableLiveData<ArrayList<NoticeData>>() }
    val updateLiveData by lazy { MutableLiveData<Boolean>() }
    /**
     * MULTI_PROCESS_MODE lets MMKV instances with the same ID in other processes of the app share
     * these values, and lazy delays opening the store until first use.
     */
    val mainStorage by lazy { MMKV.mmkvWithID(MmkvManager.ID_MAIN, MMKV.MULTI_PROCESS_MODE) }
    val settingsStorage by lazy { MMKV.mmkvWithID(MmkvManager.ID_SETTING, MMKV.MULTI_PROCESS_MODE) }
    private lateinit var mMsgReceiver: MsgReceiver
    val FAILURE_RESPONSE_CODE = 2512251
    val serverPingData: MutableLiveData<Map<String, Int>> = MutableLiveData()

    // Function to start ping test for the given server list
    fun startPingTest(serverList: ArrayList<ServerList>) {
        // The work runs on the IO dispatcher, off the main thread, and delegates to the
        // two-argument startPingTest with this view model; viewModelScope cancels it when the view
        // model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            startPingTest(serverList, this@MainViewModel)
        }
    }

    fun startListenBroadcast() {
        // LiveData.value may only be set on the main thread, so this method must be called from
        // the UI. The state starts at false, and the same LiveData is handed to MsgReceiver.
        isRunning.value = false
        mMsgReceiver = MsgReceiver(isRunning)
        // The receiver is registered before the message goes out, so any broadcast sent in reply
        // can already be caught; RECEIVER_NOT_EXPORTED restricts it to broadcasts from this app.
        getApplication<AngApplication>().registerReceiver(mMsgReceiver, IntentFilter("com.selrevo.ssvpn.action.activity"), Context.RECEIVER_NOT_EXPORTED)
        // Sends message 1 with empty content to the service through MessageUtil.
        MessageUtil.sendMsg2Service(getApplication<Application>(), 1, "")
    }

    override fun onCleared() {
        // If startListenBroadcast never ran, reading the lateinit receiver throws, and
        // unregistering a receiver that is not registered also throws; the catch logs both, so
        // clearing still reaches super.onCleared.
        try {
            getApplication<AngApplication>().unregisterReceiver(mMsgReceiver)
            Log.i("com.selrevo.ssvpn", "Main ViewModel is cleared")
        } catch (e: Exception) {
            Log.e("com.selrevo.ssvpn", "Error unregistering receiver: ${e.message}")
        }
        super.onCleared()
    }

    /**
     * Returns a new LiveData on each call. When there is no connection or no service, it sets null
     * at once and returns. Otherwise the LiveData goes to the callback inside CustomCB, which is
     * where the response can reach observers.
     */
    private fun getServerList(context: AppCompatActivity, progressShow: Boolean = true): MutableLiveData<ServerListResponse?> {
        val data = MutableLiveData<ServerListResponse?>()
        if (!Common.isOnline(context)) {
            Log.e("getServerList", "No internet connection.")
            data.value = null
            return data
        }
        val service = RetrofitClientInstance.getRetService(context)
        if (service == null) {
            Log.e("getServerList", "Failed to get API service.")
            data.value = null
            return data
        }
        val call: Call<ServerListResponse> = service.getServerList(Common.getServerParamsRequest())
        call.enqueue(CustomCB(progressShow, MainViewModelGetServerListCallback(data), context))
        return data
    }

    /**
     * loadNewList false with a non-empty cache serves the cache without a request. Any other case
     * fetches: with loadNewList true there is no progress display, and with false and an empty
     * cache progress is shown.
     */
    fun setUpServerList(context: AppCompatActivity, loadNewList: Boolean) {
        val cachedList = BaseActivity.spHelper.getServerList()

        // Check if we should use cached data
        if (!loadNewList && !cachedList.isNullOrEmpty()) {
            // Restores the saved latest API domain, so later requests from the cached path use the
            // same domain as the last fetch.
            BaseActivity.spHelper.getUserStatus()?.let { userStatusData ->
                Common.setLatestDomain(context, userStatusData.latest_api_domain)
            }
            localServerList.value = cachedList
            return
        }
        Log.e("ServerListAPI", "Call")
        // Only show progress if not loading a new list
        getServerList(context, !loadNewList)?.observe(context) { response ->
            when {
                // A null response means the fetch could not start, because the device was offline
                // or there was no service; observers of localServerList get null.
                response == null -> {
                    Log.e("ServerListAPI", "API response is null")
                    localServerList.value = null
                }
                // An error_code of 0 marks success; any other code goes to the error branch.
                response.error_code == 0 -> {
                    Log.e("ServerListAPI", "Success")
                    val notice = response.data.user_status.notice
                    // Only notices whose type is exactly notification are saved, but the dialog
                    // LiveData below gets the whole list.
                    val notificationNoticeList = notice.filter { it.type == "notification" }
                    BaseActivity.spHelper.saveNoticeData(ArrayList(notificationNoticeList))
                    dialogNoticeData.value = response.data.user_status.notice

                    // Flattens groups into one list and copies group_id, group_name and level from
                    // the group onto each server. Two groups with 3 and 2 servers give 5 entries,
                    // each carrying its own group's fields.
                    val serverLists = ArrayList<ServerList>()
                    response.data.server_list.forEach { data ->
                        data.servers.forEach { server ->
                            server.apply {
                                group_id = data.group_id
                                group_name = data.group_name
                                level = data.level
                            }
                            serverLists.add(server)
                        }
                    }

                    // Save and set data
                    BaseActivity.spHelper.setServerList(serverLists)
                    BaseActivity.spHelper.setUserStatus(response.data.user_status)
                    Common.setLatestDomain(context, response.data.user_status.latest_api_domain)
                    // Configs are written before localServerList is set, so an observer that
                    // reacts to the new list can already read each server's config from MMKV.
                    for (server in serverLists) { addManualServer(server) }
                    localServerList.value = serverLists
                }
                else -> {
                    Log.e("ServerListAPI", "Error in API response")
                    // Passes the whole response to Common with the button label; localServerList
                    // is not changed here.
                    Common.manageErrorMessageAndType(context, response, "知道了")
                }
            }
        } ?: run {
            Log.e("ServerListAPI", "Failed to fetch server list: LiveData is null")
            localServerList.value = null
        }
    }

    /**
     * Builds a ServerConfig from one server entry and stores it under the server id. A later call
     * with the same id writes under the same key.
     */
    internal fun addManualServer(
        serverData: ServerList
    ) {
        // The server type must map to a known EConfigType. A server of an unknown scheme gets no
        // config, and the loops go on with the next server.
        val config = ServerConfig.create(EConfigType.fromProtocolScheme(serverData.type) ?: return)
        config.remarks = serverData.name
        config.outboundBean?.protocol = serverData.type
        // Only the first vnext or server entry is filled. Which of these blocks applies depends on
        // the shape ServerConfig.create gives for the protocol; each block is skipped when its
        // part is null.
        config.outboundBean?.settings?.vnext?.get(0)?.let { vnext -> saveVnext(vnext, config, serverData) }
        config.outboundBean?.settings?.servers?.get(0)?.let { servers -> saveServers(servers, config, serverData) }
        config.outboundBean?.streamSettings?.let { streamSetting -> saveStreamSettings(streamSetting, config, serverData) }
        config.country_url = serverData.country_url
        config.country_code = serverData.country_code
        // The key is the decimal text of the server id, the same form setDefaultAutoServer writes
        // to SELECTED_SERVER.
        MmkvManager.encodeServerConfig(serverData.id.toString(), config)
    }

    /**
     * Fills the first vnext user from the server entry; the user id is the UUID of the stored
     * login token.
     */
    private fun saveVnext(
        vnext: V2rayConfig.OutboundBean.OutSettingsBean.VnextBean,
        config: ServerConfig,
        server: ServerList
    ) {
        vnext.address = server.host
        vnext.port = server.port
        // With no login token, ?.uuid yields null and toString turns it into the text null, which
        // is then stored as the id.
        vnext.users[0].id = SPHelper(getApplication<Application>()).getLoginTokenData()?.uuid.toString()
        // VMESS gets alterId and security, VLESS also gets encryption and flow, and any other type
        // keeps only address, port and id.
        if (config.configType == EConfigType.VMESS) {
            vnext.users[0].alterId = server.v2_alter_id
            vnext.users[0].security =  server.method
        } else if (config.configType == EConfigType.VLESS) {
            vnext.users[0].alterId =  server.v2_alter_id
            vnext.users[0].security =  server.method
            vnext.users[0].encryption = server.encryption
            vnext.users[0].flow = server.flow
        }
    }

    /**
     * SHADOWSOCKS gets the token UUID as password plus the cipher method, TROJAN gets only the
     * password, and other types get address and port alone.
     */
    private fun saveServers(
        server: V2rayConfig.OutboundBean.OutSettingsBean.ServersBean,
        config: ServerConfig,
        serverlist: ServerList
    ) {
        server.address = serverlist.host
        server.port = serverlist.port
        if (config.configType == EConfigType.SHADOWSOCKS) {
            server.password = SPHelper(getApplication<Application>()).getLoginTokenData()?.uuid.toString()
            server.method = serverlist.method
        } else if (config.configType == EConfigType.TROJAN) {
            server.password = SPHelper(getApplication<Application>()).getLoginTokenData()?.uuid.toString()
        }
    }

    /**
     * Transport settings are filled first, because their return value, held as sni, feeds the TLS
     * settings.
     */
    private fun saveStreamSettings(
        streamSetting: V2rayConfig.OutboundBean.StreamSettingsBean,
        config: ServerConfig,
        serverlist: ServerList
    ) {
        val host = serverlist.v2_host
        val path = serverlist.v2_path
        // The server's v2_host and v2_path are passed in several argument positions of
        // populateTransportSettings.
        val sni = streamSetting.populateTransportSettings(
            serverlist.v2_net, serverlist.v2_type, host, path, path, host, path
        )
        streamSetting.populateTlsSettings(serverlist.v2_tls, false, sni)
        Log.d("manulconfig", streamSetting.toString())
    }

    /**
     * Unlike getServerList, this returns null rather than a LiveData when offline, so callers must
     * handle a null return before observing. The other request methods below follow the same
     * pattern.
     */
    fun login(
        context: AppCompatActivity, loginRequest: LoginRequest, progressShow: Boolean = true
    ): MutableLiveData<ResponseBody?>? {
        val data = MutableLiveData<ResponseBody?>()
        if (!Common.isOnline(context)) {
            return null
        }
        // !! throws if RetrofitClientInstance can't supply a service, so this path assumes one
        // exists whenever the device is online.
        val service = RetrofitClientInstance.getRetService(context)!!
        val call: Call<ResponseBody> = service.login(loginRequest)
        call.enqueue(CustomCB(progressShow, MainViewModelLoginCallback(data), context))
        return data
    }

    /**
     * Same request pattern as login, with the result delivered as a raw ResponseBody.
     */
    fun autoRegister(
        context: AppCompatActivity, autoRegister: AutoRegister, progressShow: Boolean = true
    ): MutableLiveData<ResponseBody?>? {
        val data = MutableLiveData<ResponseBody?>()
        if (!Common.isOnline(context)) {
            return null
        }
        val service = RetrofitClientInstance.getRetService(context)!!
        val call: Call<ResponseBody> = service.autoRegister(autoRegister)
        call.enqueue(CustomCB(progressShow, MainViewModelAutoRegisterCallback(data), context))
        return data
    }

    /**
     * Reuses LoginRequest as the body of the forgot-password request.
     */
    fun forgotPassword(
        context: AppCompatActivity, loginRequest: LoginRequest, progressShow: Boolean = true
    ): MutableLiveData<BaseResponse?>? {
        val data = MutableLiveData<BaseResponse?>()
        if (!Common.isOnline(context)) {
            return null
        }
        val service = RetrofitClientInstance.getRetService(context)!!
        val call: Call<BaseResponse> = service.forgotPassword(loginRequest)
        call.enqueue(CustomCB(progressShow, MainViewModelForgotPasswordCallback(data), context))
        return data
    }

    fun sendCode(
        context: AppCompatActivity, sendCode: SendCode, progressShow: Boolean = true
    ): MutableLiveData<BaseResponse?>? {
        val data = MutableLiveData<BaseResponse?>()
        if (!Common.isOnline(context)) {
            return null
        }
        val service = RetrofitClientInstance.getRetService(context)!!
        val call: Call<BaseResponse> = service.sendCode(sendCode)
        call.enqueue(CustomCB(progressShow, MainViewModelSendCodeCallback(data), context))
        return data
    }

    /**
     * Takes a ResetPasswordRequest. The overload that takes an UpgradeAccountRequest calls a
     * different endpoint, so the argument type decides which request is sent.
     */
    fun resetPassword(
        context: AppCompatActivity, resetPasswordRequest: ResetPasswordRequest, progressShow: Boolean = true
    ): MutableLiveData<BaseResponse?>? {
        val data = MutableLiveData<BaseResponse?>()
        if (!Common.isOnline(context)) {
            return null
        }
        val service = RetrofitClientInstance.getRetService(context)!!
        val call: Call<BaseResponse> = service.resetPassword(resetPasswordRequest)
        call.enqueue(
            CustomCB(
                progressShow, MainViewModelResetPasswordCallback(
                    data
                ), context
            )
        )
        return data
    }

    /**
     * The result comes back through UpgradeAccountCallback.
     */
    fun upgradeAccount(
        context: AppCompatActivity, upgradeAccountRequest: UpgradeAccountRequest, progressShow: Boolean = true
    ): MutableLiveData<BaseResponse?>? {
        val data = MutableLiveData<BaseResponse?>()
        if (!Common.isOnline(context)) {
            return null
        }
        val service = RetrofitClientInstance.getRetService(context)!!
        val call: Call<BaseResponse> = service.upgradeAccount(upgradeAccountRequest)
        call.enqueue(CustomCB(progressShow, UpgradeAccountCallback(data), context))
        return data
    }

    /**
     * Before sending, logs the serialized purchase request at debug level.
     */
    fun purchase(
        context: AppCompatActivity, purchaseRequest: PurchaseRequest, progressShow: Boolean = true
    ): MutableLiveData<BaseResponse?>? {
        val data = MutableLiveData<BaseResponse?>()
        if (!Common.isOnline(context)) {
            return null
        }
        // DEBUG: Print JSON before sending
        val gson = Gson()
        // Gson serializes the request object field by field, giving the JSON that is logged.
        val jsonPayload = gson.toJson(purchaseRequest)
        Log.d("API_Raw_Request", "购买请求参数: $jsonPayload")
        val service = RetrofitClientInstance.getRetService(context)!!
        val call: Call<PurchaseResponse> = service.purchase(purchaseRequest)
        call.enqueue(CustomCB(progressShow, MainViewModelPurchaseCallback(data), context))
        return data
    }

    /**
     * The activity is passed to the callback as well as to CustomCB, unlike the login and code
     * callbacks.
     */
    fun activatePlan(
        context: AppCompatActivity, activatePlanRequest: ActivatePlan, progressShow: Boolean = true
    ): MutableLiveData<BaseResponse?>? {
        val data = MutableLiveData<BaseResponse?>()
        if (!Common.isOnline(context)) {
            return null
        }
        val service = RetrofitClientInstance.getRetService(context)!!
        val call: Call<BaseResponse> = service.activatePrePlan(activatePlanRequest)
        call.enqueue(
            CustomCB(
                progressShow, MainViewModelActivatePlanCallback(
                    data,
                    context
                ), context
            )
        )
        return data
    }

    /**
     * Uses the ActivatePlan type for the cancel body, and passes the activity to the callback.
     */
    fun cancelPlan(
        context: AppCompatActivity, cancelPlanRequest: ActivatePlan, progressShow: Boolean = true
    ): MutableLiveData<BaseResponse?>? {
        val data = MutableLiveData<BaseResponse?>()
        if (!Common.isOnline(context)) {
            return null
        }
        val service = RetrofitClientInstance.getRetService(context)!!
        val call: Call<BaseResponse> = service.cancelPlan(cancelPlanRequest)
        call.enqueue(CustomCB(progressShow, MainViewModelCancelPlanCallback(data, context), context))
        return data
    }

    /**
     * Sends the UpgradeAccountRequest to resetPasswordInternal, with a callback that also receives
     * the activity.
     */
    fun resetPassword(
        context: AppCompatActivity, resetPasswordRequest: UpgradeAccountRequest, progressShow: Boolean = true
    ): MutableLiveData<BaseResponse?>? {
        val data = MutableLiveData<BaseResponse?>()
        if (!Common.isOnline(context)) {
            return null
        }
        val service = RetrofitClientInstance.getRetService(context)!!
        val call: Call<BaseResponse> = service.resetPasswordInternal(resetPasswordRequest)
        call.enqueue(
            CustomCB(
                progressShow, MainViewModelResetPasswordInternalCallback(
                    data, context
                ), context
            )
        )
        return data
    }

    /**
     * Fetches the terms with no request body; the callback also gets the activity.
     */
    fun term(context: AppCompatActivity, progressShow: Boolean = true): MutableLiveData<TermResponse?>? {
        val data = MutableLiveData<TermResponse?>()
        if (!Common.isOnline(context)) {
            return null
        }
        val service = RetrofitClientInstance.getRetService(context)!!
        val call: Call<TermResponse> = service.term()
        call.enqueue(CustomCB(progressShow, TermCallback(data, context), context))
        return data
    }

    /**
     * Fetches the allow list through allowList; the callback also receives the activity.
     */
    fun proxyAppList(context: AppCompatActivity, progressShow: Boolean = true): MutableLiveData<AllowListResponse?>? {
        val data = MutableLiveData<AllowListResponse?>()
        if (!Common.isOnline(context)) {
            return null
        }
        val service = RetrofitClientInstance.getRetService(context)!!
        val call: Call<AllowListResponse> = service.allowList()
        call.enqueue(CustomCB(progressShow, MainViewModelProxyAppListCallback(data, context), context))
        return data
    }

    /**
     * Fetches the user status; UserStatusCallback also receives the activity.
     */
    fun userStatus(context: AppCompatActivity, progressShow: Boolean = true): MutableLiveData<UserStatusResponse?>? {
        val data = MutableLiveData<UserStatusResponse?>()
        if (!Common.isOnline(context)) {
            return null
        }
        val service = RetrofitClientInstance.getRetService(context)!!
        val call: Call<UserStatusResponse> = service.userStatus()
        call.enqueue(CustomCB(progressShow, UserStatusCallback(data, context), context))
        return data
    }

    /**
     * Fetches the available packages with no request body.
     */
    fun premiumPackages(
        context: AppCompatActivity, progressShow: Boolean = true
    ): MutableLiveData<PackagesResponse?>? {
        val data = MutableLiveData<PackagesResponse?>()
        if (!Common.isOnline(context)) {
            return null
        }
        val service = RetrofitClientInstance.getRetService(context)!!
        val call: Call<PackagesResponse> = service.packages()
        call.enqueue(CustomCB(progressShow, MainViewModelPremiumPackagesCallback(data), context))
        return data
    }

    /**
     * Fetches the payment methods with no request body.
     */
    fun paymentMethods(
        context: AppCompatActivity, progressShow: Boolean = true
    ): MutableLiveData<PaymentMethodsResponse?>? {
        val data = MutableLiveData<PaymentMethodsResponse?>()
        if (!Common.isOnline(context)) {
            return null
        }
        val service = RetrofitClientInstance.getRetService(context)!!
        val call: Call<PaymentMethodsResponse> = service.paymentMethods()
        call.enqueue(CustomCB(progressShow, MainViewModelPaymentMethodsCallback(data), context))
        return data
    }

    /**
     * Fetches the user's orders with no request body.
     */
    fun myOrders(
        context: AppCompatActivity, progressShow: Boolean = true
    ): MutableLiveData<MyOrdersResponse?>? {
        val data = MutableLiveData<MyOrdersResponse?>()
        if (!Common.isOnline(context)) {
            return null
        }
        val service = RetrofitClientInstance.getRetService(context)!!
        val call: Call<MyOrdersResponse> = service.myOrders()
        call.enqueue(CustomCB(progressShow, MainViewModelMyOrdersCallback(data), context))
        return data
    }

    /**
     * Calls the checkPlan endpoint and wraps the result as a CheckInResponse.
     */
    fun checkIn(
        context: AppCompatActivity, progressShow: Boolean = true
    ): MutableLiveData<CheckInResponse?>? {
        val data = MutableLiveData<CheckInResponse?>()
        if (!Common.isOnline(context)) {
            return null
        }
        val service = RetrofitClientInstance.getRetService(context)!!
        val call: Call<CheckInResponse> = service.checkPlan()
        call.enqueue(CustomCB(progressShow, MainViewModelCheckInCallback(data), context))
        return data
    }

    /**
     * Fetches share data with no request body.
     */
    fun share(
        context: AppCompatActivity, progressShow: Boolean = true
    ): MutableLiveData<ShareResponse?>? {
        val data = MutableLiveData<ShareResponse?>()
        if (!Common.isOnline(context)) {
            return null
        }
        val service = RetrofitClientInstance.getRetService(context)!!
        val call: Call<ShareResponse> = service.share()
        call.enqueue(CustomCB(progressShow, MainViewModelShareCallback(data), context))
        return data
    }

    /**
     * Uploads the given multipart log file and reports a BaseResponse.
     */
    fun uploadErrorLogFile(
        context: AppCompatActivity, multiPart: MultipartBody.Part, progressShow: Boolean = true
    ): MutableLiveData<BaseResponse?>? {
        val data = MutableLiveData<BaseResponse?>()
        if (!Common.isOnline(context)) {
            return null
        }
        val service = RetrofitClientInstance.getRetService(context)!!
        val call: Call<BaseResponse> = service.uploadLogsFile(multiPart)
        call.enqueue(CustomCB(progressShow, UploadErrorLogCallback(data), context))
        return data
    }

    /**
     * Progress is off by default here, and this view model is passed to the callback.
     */
    fun callNodeList(context: AppCompatActivity, progressShow: Boolean = false):
            MutableLiveData<NodeListResponse?>? {
        val data = MutableLiveData<NodeListResponse?>()
        if (!Common.isOnline(context)) {
            return null
        }
        val service = RetrofitClientInstance.getRetService(context)!!
        val call: Call<NodeListResponse> = service.nodeList()
        call.enqueue(CustomCB(progressShow, MainViewModelCallNodeListCallback(data, this), context))
        return data
    }

    /**
     * Reads the JSON config saved in SPHelper, runs it through the helper below and stores the
     * result under api_config in the settings store. A JSONException from parsing propagates, and
     * then nothing is stored.
     */
    @Throws(JSONException::class)
    fun updateConfigFile() {
        val jsonConfigurations = updateAssetsBasedOnTagAndBalancer(BaseActivity.spHelper.getJSONConfigurations())
        settingsStorage.putString("api_config", jsonConfigurations)
    }

    /**
     * getJSONObject throws JSONException when routing, observatory or log is missing or is not an
     * object, so the config must have all three. Putting each object back under its own key leaves
     * the content as parsed, and the result is the re-serialized text.
     */
    @Throws(JSONException::class)
    private fun updateAssetsBasedOnTagAndBalancer(jsonConfigurations: String): String {
        // Parse the JSON configuration
        val apiObjJson = JSONObject(jsonConfigurations)
        // Update or extract "routing" section
        val routingJsonObj = apiObjJson.getJSONObject("routing")
        val observatoryJsonObj = apiObjJson.getJSONObject("observatory")
        val logJsonObj = apiObjJson.getJSONObject("log")
        apiObjJson.put("routing", routingJsonObj)
        apiObjJson.put("observatory", observatoryJsonObj)
        apiObjJson.put("log", logJsonObj)
        // This write happens only after all three sections have been read without an exception.
        settingsStorage.putBoolean("pref_speed_enabled", true)
        return apiObjJson.toString()
    }

    /**
     * Acts only when no server is selected, meaning SELECTED_SERVER is null, blank or -1. A stored
     * selection is left as it is.
     */
    fun setDefaultAutoServer(){
        if (mainStorage.decodeString("SELECTED_SERVER").isNullOrBlank() || mainStorage.decodeString("SELECTED_SERVER") == "-1") {
            // Auto mode is switched on before the candidate check, so it stays on even when no
            // server can be chosen.
            mainStorage.encode("AUTO_SERVER", true)
            // Candidates are recommended servers, highest id first. With no cached list or none
            // recommended, no server is chosen yet.
            val serverList  = BaseActivity.spHelper.getServerList().orEmpty().filter { it.recommend == 1 }.sortedByDescending { it.id }
            if (serverList.isEmpty()) return
            // With recommended ids 4, 9 and 7, sorting gives 9, 7, 4 and SELECTED_SERVER becomes
            // 9.
            mainStorage.encode("SELECTED_SERVER", serverList[0].id.toString())
            val guidIdList = ArrayList<String>()
            for (server in serverList) {
                guidIdList.add(server.id.toString())
                mainStorage.encode(server.id.toString(), server.tag)
            }
            // ArrayList.toString gives the form [9, 7, 4]; each id in the list was also mapped to
            // its server tag just above.
            mainStorage.encode("AUTO_SERVERP_GUID", guidIdList.toString())
        }
    }

    /**
     * Runs the three-argument testCurrentServerRealPing on the IO dispatcher in GlobalScope, so
     * the job is not cancelled when this view model is cleared.
     */
    fun testCurrentServerRealPing() {
        val port = 10808
        GlobalScope.launch(Dispatchers.IO) {
            testCurrentServerRealPing(this, port, this@MainViewModel)
        }
    }

    /**
     * Runs only on the first launch that SPHelper reports, writing defaults for domestic DNS and
     * routing mode.
     */
    fun setDefaultDNSAndMode(spHelper:SPHelper){
        if (spHelper.isFirstTime()) {
            // The flag is cleared before the defaults are written, so they are applied once and
            // never again on later launches.
            spHelper.setFirstTime(false)
            settingsStorage.edit()?.putString("pref_domestic_dns", "223.5.5.5")?.apply()
            settingsStorage.edit()?.putString("pref_routing_mode", "3")?.apply()
        }
    }

    companion object {
        /**
         * One LiveData shared by all instances, which startListenBroadcast resets and gives to
         * MsgReceiver.
         */
        val isRunning = MutableLiveData<Boolean>()
    }
}
