/*
 * Has the same two fields as SendCode, kept as a separate open class.
 */
package com.selrevo.ssvpn.model.request

open class SendRegisterCode(
    var email: String = "",
    var type:String = "",
)
