// Stand-in for the Stripe Android SDK (billing): nothing is charged here and every payment answers unpaid.
package com.stripe.android.payments.paymentlauncher

import com.stripe.android.model.ConfirmPaymentIntentParams

interface PaymentLauncher {
    fun confirm(params: ConfirmPaymentIntentParams)
}
