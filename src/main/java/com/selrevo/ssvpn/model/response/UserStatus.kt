/*
 * Groups account status fields, each with a default, so the no-argument form UserStatus() is
 * valid.
 */
package com.selrevo.ssvpn.model.response

class UserStatus(
        val user_enable: Int = 0,
        val high_speed_traffic: String = "",
        val vipTraffic: Long = 0,
        var vipUsedTraffic: Long = 0,
        val expireDate: String = "",
        val allow_devices_num: Int = 0,
        val reset_day: String = "",
        val balance: Double = 0.00,
        val dollar_to_rmb: Double = 0.00,
        val email: String = "",
        val speed_level: String = "",
        val user_type: Int = 0,
        val user_id: Int = 0
)
