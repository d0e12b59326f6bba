/*
 * Pairs the purchase payload with a separate top-level url, along with whatever BaseResponse
 * declares.
 */
package com.selrevo.ssvpn.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PurchaseResponse(
    @SerializedName("data") val data: PurchaseData,
    @SerializedName("url") val url: String

) : BaseResponse()
