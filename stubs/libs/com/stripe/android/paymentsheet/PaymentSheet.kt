// Stand-in for the Stripe Android SDK (billing): nothing is charged here and every payment answers unpaid.
package com.stripe.android.paymentsheet

import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity

sealed class PaymentSheetResult {
    object Completed : PaymentSheetResult()
    object Canceled : PaymentSheetResult()
    class Failed(val error: Throwable) : PaymentSheetResult()
}

class PaymentSheet(activity: ComponentActivity, private val callback: (PaymentSheetResult) -> Unit) {
    class CustomerConfiguration(val id: String, val ephemeralKeySecret: String)

    // The sheet closes without a payment: the result is Canceled.
    fun presentWithPaymentIntent(paymentIntentClientSecret: String) {
        Handler(Looper.getMainLooper()).post { callback(PaymentSheetResult.Canceled) }
    }
}
