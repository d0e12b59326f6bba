/*
 * Base class that gives each response type an error code, a message and two level strings.
 */
package com.selrevo.ssvpn.model.response

import java.io.Serializable

open class BaseResponse : Serializable {
    var error_code: Int = 0
    var message: String = ""
    var error_level: String = ""
    var message_level: String = ""
}
