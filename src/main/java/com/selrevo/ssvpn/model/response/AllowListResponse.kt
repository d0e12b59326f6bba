/*
 * Response holding a string list plus BaseResponse's shared error and message fields.
 */
package com.selrevo.ssvpn.model.response

import java.util.ArrayList

data class AllowListResponse(
    val allow_list:ArrayList<String>
): BaseResponse()
