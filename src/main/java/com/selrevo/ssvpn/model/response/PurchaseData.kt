/*
 * Carries the server's reply to a purchase request: the pay method and type, the paymentIntent,
 * ephemeralKey, customer and publishableKey strings, and a url.
 */
package com.selrevo.ssvpn.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class PurchaseData {
    @SerializedName("pay_method")
    val  pay_method: String = ""
    @SerializedName("pay_type")
    val  pay_type: String = ""
    @SerializedName("paymentIntent")
    val paymentIntent: String = ""
    @SerializedName("ephemeralKey")
    val ephemeralKey: String =""
    @SerializedName("customer")
    val customer: String  = ""
    @SerializedName("publishableKey")
    val publishableKey : String = ""
    @SerializedName("url")
    val url: String = ""
}
