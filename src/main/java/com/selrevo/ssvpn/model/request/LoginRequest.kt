/*
 * Pairs an email and password with device and system details for a login request.
 */
package com.selrevo.ssvpn.model.request

open class LoginRequest(
    var email: String = "",
    var password: String = "",
    var device_brand:String="",
    var device_model:String="",
    var system_language:String="",
    var system_version:String="",
)
