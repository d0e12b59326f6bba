/*
 * Collects device, system, app and referral fields for automatic registration; each defaults to an
 * empty string.
 */
package com.selrevo.ssvpn.model.request

open class AutoRegister(
    var device_brand: String = "",
    var device_model: String = "",
    var system_language: String = "",
    var system_version: String = "",
    var app_version: String = "",
    var inviter_id: String = "",
    var chanel: String = "",
    var agent: String = "",
    var share_trace:String="",
)
