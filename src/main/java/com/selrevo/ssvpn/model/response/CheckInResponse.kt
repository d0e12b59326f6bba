/*
 * Response carrying one CheckinData object alongside the inherited error and message fields.
 */
package com.selrevo.ssvpn.model.response

data class CheckInResponse(
    val data: CheckinData
) : BaseResponse ()
