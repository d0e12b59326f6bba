/*
 * Wraps one required ShareData in a data class that extends BaseResponse.
 */
package com.selrevo.ssvpn.model.response

data class ShareResponse(
        val data:ShareData
):BaseResponse()
