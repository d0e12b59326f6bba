/*
 * Declares the app's HTTP API for Retrofit: each method maps a relative path to a GET or POST and
 * yields an unexecuted Call that the caller must enqueue or execute, typically with a CustomCB as
 * the Callback. Request models go in as bodies, and responses come back as typed models except
 * where the raw body is kept.
 */
package com.selrevo.ssvpn.retrofit

import com.selrevo.ssvpn.model.request.ActivatePlan
import com.selrevo.ssvpn.model.request.AutoRegister
import com.selrevo.ssvpn.model.request.LoginRequest
import com.selrevo.ssvpn.model.request.PurchaseRequest
import com.selrevo.ssvpn.model.request.ResetPasswordRequest
import com.selrevo.ssvpn.model.request.SendCode
import com.selrevo.ssvpn.model.request.SendRegisterCode
import com.selrevo.ssvpn.model.request.UpgradeAccountRequest
import com.selrevo.ssvpn.model.response.AllowListResponse
import com.selrevo.ssvpn.model.response.BaseResponse
import com.selrevo.ssvpn.model.response.CheckInResponse
import com.selrevo.ssvpn.model.response.MyOrdersResponse
import com.selrevo.ssvpn.model.response.NodeListResponse
import com.selrevo.ssvpn.model.response.PackagesResponse
import com.selrevo.ssvpn.model.response.PaymentMethodsResponse
import com.selrevo.ssvpn.model.response.PurchaseResponse
import com.selrevo.ssvpn.model.response.RefreshStatusResponse
import com.selrevo.ssvpn.model.response.ServerListResponse
import com.selrevo.ssvpn.model.response.ShareResponse
import com.selrevo.ssvpn.model.response.TermResponse
import com.selrevo.ssvpn.model.response.UserStatusResponse

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface GetDataService {
    /**
     * login and autoRegister return the raw ResponseBody, so callers parse it themselves rather
     * than getting a converted model.
     */
    @POST("login")
    fun login(@Body model: LoginRequest?): Call<ResponseBody>

    @POST("vregister")
    fun autoRegister(@Body model: AutoRegister?): Call<ResponseBody>

    /**
     * The server list is fetched with POST and reuses the AutoRegister body.
     */
    @POST("serverlist")
    fun getServerList(@Body model: AutoRegister?): Call<ServerListResponse>

    /**
     * Takes a LoginRequest body even though it serves the forgotten password flow.
     */
    @POST("get_edpawdcode")
    fun forgotPassword(@Body model: LoginRequest?): Call<BaseResponse>

    @GET("allowpay")
    fun paymentMethods(): Call<PaymentMethodsResponse>

    @POST("purchase")
    fun purchase(@Body model: PurchaseRequest?): Call<PurchaseResponse>

    @POST("cancelpay")
    fun cancelPlan(@Body model: ActivatePlan?): Call<BaseResponse>

    /**
     * POST with no body parameter, so Retrofit sends an empty request body.
     */
    @POST("checkin")
    fun checkPlan(): Call<CheckInResponse>

    @POST("activePrePlan")
    fun activatePrePlan(@Body model: ActivatePlan?): Call<BaseResponse>

    /**
     * resetPasswordInternal posts an UpgradeAccountRequest, unlike resetPassword below, which
     * sends a ResetPasswordRequest to a different path.
     */
    @POST("resetpassword")
    fun resetPasswordInternal(@Body model: UpgradeAccountRequest?): Call<BaseResponse>

    @POST("updatepassword")
    fun resetPassword(@Body model: ResetPasswordRequest?): Call<BaseResponse>

    @GET("share")
    fun share(): Call<ShareResponse>

    @POST("sendregistercode")
    fun sendregistercode(@Body model: SendRegisterCode?): Call<BaseResponse>

    @POST("sendcode")
    fun sendCode(@Body model: SendCode?): Call<BaseResponse>

    @POST("updateuser")
    fun upgradeAccount(@Body model: UpgradeAccountRequest?): Call<BaseResponse>

    @GET("userstatus")
    fun userStatus(): Call<UserStatusResponse>

    @GET("goodslist")
    fun packages(): Call<PackagesResponse>

    @GET("nodelist")
    fun nodeList(): Call<NodeListResponse>

    @GET("allowlist")
    fun allowList(): Call<AllowListResponse>

    @GET("term")
    fun term(): Call<TermResponse>

    @GET("orderlist")
    fun myOrders(): Call<MyOrdersResponse>

    @GET("refreshstatus")
    fun refreshStatus(): Call<RefreshStatusResponse>

    /**
     * Multipart upload with a single part; the caller builds the MultipartBody.Part, including its
     * file name and content.
     */
    @Multipart
    @POST("logupload")
    fun uploadLogsFile(@Part filename: MultipartBody.Part): Call<BaseResponse>
}
