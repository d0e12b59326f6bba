/*
 * Describes one purchasable plan as read from JSON: its price, speed, traffic, device count, days
 * and several integer flags. Every parameter has a default, so Kotlin also generates a no-argument
 * constructor, and any key missing from the JSON keeps the value shown here.
 */
package com.selrevo.ssvpn.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Plans (
    @SerializedName("id") var id :Int = 0,
    @SerializedName("name") var name :String = "",
    @SerializedName("amount") var amount : Double = 0.0,
    @SerializedName("speed") val  speed : Int = 0,
    @SerializedName("traffic") val traffic : Double = 0.00,
    @SerializedName("devices") var devices :Int = 0,
    @SerializedName("days") var days :Int = 0,
    @SerializedName("resetday")var resetday : Int = 0,
    @SerializedName("is_hot")var is_hot : Int = 0,
    @SerializedName("free_node")var free_node : Int = 0,
    @SerializedName("vip_node")var vip_node : Int = 0
): Serializable
