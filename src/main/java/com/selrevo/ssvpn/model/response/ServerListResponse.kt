/*
 * Top-level server list reply, holding a ServerData under "data" alongside BaseResponse's fields.
 */
package com.selrevo.ssvpn.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ServerListResponse(
    @SerializedName("data") val data: ServerData
) : BaseResponse()
