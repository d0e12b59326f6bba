/*
 * Carries a code, a password and its confirmation for an account upgrade.
 */
package com.selrevo.ssvpn.model.request

open class UpgradeAccountRequest(
     var code:String="",
     var password:String="",
     var password_confirmation:String="",
)
