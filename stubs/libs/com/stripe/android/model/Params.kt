// Stand-in for the Stripe Android SDK (billing): nothing is charged here and every payment answers unpaid.
package com.stripe.android.model

class PaymentMethod(val id: String?)

/**
 * Keeps only the type, while the SDK's params also carry billing details and metadata.
 */
class PaymentMethodCreateParams private constructor(val type: String) {
    companion object {
        @JvmStatic
        fun createWeChatPay() = PaymentMethodCreateParams("wechat_pay")
    }
}

sealed class PaymentMethodOptionsParams {
    class WeChatPay(val appId: String) : PaymentMethodOptionsParams()
}

class ConfirmPaymentIntentParams private constructor(
    val paymentMethodId: String, val clientSecret: String, val paymentMethodOptionsParams: PaymentMethodOptionsParams?
) {
    companion object {
        @JvmStatic
        fun createWithPaymentMethodId(
            paymentMethodId: String, clientSecret: String, paymentMethodOptionsParams: PaymentMethodOptionsParams? = null
        ) = ConfirmPaymentIntentParams(paymentMethodId, clientSecret, paymentMethodOptionsParams)
    }
}
