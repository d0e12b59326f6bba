/*
 * Refresh reply that puts the account data under "data" and a list of BalancerData under a
 * top-level "balancer" key.
 */
package com.selrevo.ssvpn.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

@Keep
data class RefreshStatusResponse(
    @SerializedName("data") val data: RefreshData,
    @SerializedName("balancer") val balancer: ArrayList<BalancerData>

): BaseResponse()
