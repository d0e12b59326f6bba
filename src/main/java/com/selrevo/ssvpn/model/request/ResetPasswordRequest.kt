/*
 * Carries the email, code and new password for a password reset.
 */
package com.selrevo.ssvpn.model.request

open class ResetPasswordRequest(
    var code: String = "",
    var new_password: String = "",
    var email:String=""
)
