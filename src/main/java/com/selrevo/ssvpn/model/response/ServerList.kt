/*
 * Describes one connectable server as read from JSON. It holds the host and port, protocol type
 * and method, v2-prefixed transport settings, network and load figures, and display fields such as
 * country code, country_url, labels, tag and recommend. Some fields are var and can be reassigned
 * after parsing, among them pingMs, actualPosition, group_id, group_name and v2_host.
 */
package com.selrevo.ssvpn.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * The suppression covers property names that copy the JSON keys as written, such as snake_case
 * names and the capitalised Weights.
 */
@Suppress("PropertyName")
@Keep
class ServerList(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("host") val host: String = "",
    @SerializedName("group_id") var group_id: Int = 0,
    @SerializedName("group_name") var group_name: String = "",
    @SerializedName("level") var level: Int = 0,
    @SerializedName("type") val type: String = "",
    @SerializedName("country_code") val country_code: String = "",
    @SerializedName("port") val port: Int = 0,
    @SerializedName("method") val method: String = "",
    @SerializedName("v2_alter_id") val v2_alter_id: Int = 0,
    @SerializedName("v2_net") val v2_net: String = "",
    @SerializedName("v2_type") val v2_type: String = "",
    @SerializedName("v2_host") var v2_host: String = "",
    @SerializedName("v2_path") val v2_path: String = "",
    @SerializedName("v2_tls") val v2_tls: String = "",
    @SerializedName("udp") val udp: Int = 0,
    @SerializedName("network") val network: Double = 0.0,
    @SerializedName("load") val load: Double = 0.0,
    @SerializedName("ping") var pingMs : String = "0",
    @SerializedName("actualPosition") var actualPosition : Int = 0,
    @SerializedName("country_url") var country_url : String = "",
    @SerializedName("lable_list") var lable_list : ArrayList<String> = arrayListOf(),
    @SerializedName("recommend") var recommend : Int = 0,
    @SerializedName("Weights") var Weights : Int = 0,
    @SerializedName("tag") var tag : String = "",
    @SerializedName("encryption") val encryption : String,
    @SerializedName("flow") val flow : String,
    @SerializedName("fp") val fp : String
)
