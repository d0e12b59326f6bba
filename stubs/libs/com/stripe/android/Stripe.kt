// Stand-in for the Stripe Android SDK (billing): nothing is charged here and every payment answers unpaid.
package com.stripe.android

import android.content.Context
import android.content.Intent
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams

class PaymentConfiguration {
    companion object {
        var publishableKey: String? = null

        @JvmStatic
        fun init(context: Context, publishableKey: String) {
            this.publishableKey = publishableKey
        }
    }
}

interface ApiResultCallback<in ResultType> {
    fun onSuccess(result: ResultType)
    fun onError(e: Exception)
}

class PaymentIntentResult

class Stripe(context: Context, val publishableKey: String) {
    // No Stripe flow ever starts here, so no result is ever handled.
    fun onPaymentResult(requestCode: Int, data: Intent?, callback: ApiResultCallback<PaymentIntentResult>): Boolean = false
}

// No payment method is created without the service.
suspend fun Stripe.createPaymentMethod(params: PaymentMethodCreateParams): PaymentMethod? = null
