/*
 * Holds the account state returned by a status refresh. It covers the enable and status flags, VIP
 * traffic quota and usage, expiry time, email, latest purchase and API domains, latest version and
 * a notice text.
 */
package com.selrevo.ssvpn.model.response

import com.google.gson.annotations.SerializedName

class RefreshData(
    @SerializedName("user_enable") val user_enable: Int = 0,
    @SerializedName("vip_traffic") val vip_traffic: String = "",
    @SerializedName("vip_used_traffic") val vip_used_traffic: Long = 0,
    @SerializedName("expire_time") val expire_time: String = "",
    @SerializedName("user_status")  val user_status: Int = 0,
    @SerializedName("latest_buy_domain") val latest_buy_domain: String = "",
    @SerializedName("latest_ver") val latest_ver: String = "",
    @SerializedName("user_email") val user_email: String = "",
    @SerializedName("latest_api_domain") val latest_api_domain: String = "",
    @SerializedName("notice")  val notice: String = ""


)
