/*
 * One payment entry pairing a method string with a pay type, both empty by default.
 */
package com.selrevo.ssvpn.model.response

import java.io.Serializable

class AllowpayData (
    var method: String = "",
    var pay_type: String = ""
): Serializable {}
