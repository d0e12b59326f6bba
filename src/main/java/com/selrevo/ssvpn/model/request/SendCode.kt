/*
 * Holds an email and a type string for requesting a code.
 */
package com.selrevo.ssvpn.model.request

open class SendCode(
    var email: String = "",
    var type:String = "",
)
