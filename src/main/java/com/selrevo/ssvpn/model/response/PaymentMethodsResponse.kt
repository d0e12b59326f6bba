/*
 * Holds the payment-method payload read from the JSON "data" key, with an empty AllowPay() as its
 * default.
 */
package com.selrevo.ssvpn.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PaymentMethodsResponse(
    @SerializedName("data") val data: AllowPay = AllowPay()
): BaseResponse(),Serializable
